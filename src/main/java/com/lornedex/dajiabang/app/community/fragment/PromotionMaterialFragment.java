/*
 * Shows a page-numbered list of promotion materials fetched from postslist. Tapping share on an
 * item opens a share dialog, and tapping an image opens the image browser. initData creates the
 * list that initView hands to the adapter, and the request callbacks fill that same list.
 * onRefresh and onLoadMore set pageIndex before each request, and the failure handler can undo a
 * load-more step.
 */
package com.lornedex.dajiabang.app.community.fragment;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.community.adapter.PromotionMaterialAdapter;
import com.lornedex.dajiabang.app.community.model.PromotionMaterial;
import com.lornedex.dajiabang.app.duomihelp.activity.ImageBrowseActivity;
import com.lornedex.dajiabang.app.superSearch.model.SharedModel;
import com.lornedex.dajiabang.base.LazyLoadFragment;
import com.lornedex.dajiabang.network.OkGoUtils;
import com.lornedex.dajiabang.network.ServiceApiCallback;
import com.lornedex.dajiabang.utils.LogUtil;
import com.lornedex.dajiabang.utils.SharedHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PromotionMaterialFragment extends LazyLoadFragment implements XRecyclerView.LoadingListener, PromotionMaterialAdapter.OnPromotionMaterialListener {

    @BindView(R.id.rlv_content)
    XRecyclerView mXRecyclerView;

    private PromotionMaterialAdapter mPromotionMaterialAdapter;
    private List<PromotionMaterial> mPromotionMaterialList;

    /**
     * Page number sent to postslist, starting at 1. onLoadMore raises it before each request, and
     * a failed load-more lowers it again.
     */
    private int pageIndex;

    @Override
    protected void initData() {
        super.initData();
        pageIndex = 1;
        mPromotionMaterialList = new ArrayList<>();
    }

    @Override
    protected void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false);
        mXRecyclerView.setLayoutManager(linearLayoutManager);
        mPromotionMaterialAdapter = new PromotionMaterialAdapter(getContext(), mPromotionMaterialList);
        mXRecyclerView.setAdapter(mPromotionMaterialAdapter);

        mXRecyclerView.setRefreshProgressStyle(22);
        mXRecyclerView.setLoadingMoreProgressStyle(7);
        mXRecyclerView.getDefaultFootView().setLoadingHint(getString(R.string.xrecycleview_footer_refreshing_label));
        mXRecyclerView.getDefaultFootView().setNoMoreHint(getString(R.string.xrecycleview_footer_refreshed_label));
        mXRecyclerView.setLoadingListener(this);
        mPromotionMaterialAdapter.setOnPromotionMaterialListener(this);
    }

    @Override
    public void onShareItemClick(int position) {
        PromotionMaterial itemData = mPromotionMaterialList.get(position);
        // The first image becomes the share icon, so an item with an empty image list would throw
        // here.
        String picUrl = itemData.getImageList().get(0);

        SharedModel sharedModel = new SharedModel();
        sharedModel.setTitle("多米APP，你的专属砍价神器");
        sharedModel.setContent(itemData.getContent());
        sharedModel.setSharedIconUrl(picUrl);
        sharedModel.setType(1);
        sharedModel.setSaveImages(itemData.getImageList());
        // The dialog gets the item's text and all of its images; the title is the same for every
        // item.
        SharedHelper.getInstance().createSharedDialog(getContext(), sharedModel);
    }

    @Override
    public void onImagesItemsClick(int itemPosition, int imagePosition, String url, List<String> images) {
        ImageBrowseActivity.openActivity(getContext(), (ArrayList< String >) images, imagePosition);
    }

    public void updateApiData() {
        initApiData();
    }

    @Override
    protected void initApiData() {
        super.initApiData();
        Map<String, Object> params = new HashMap<>();
        params.put("page", String.valueOf(pageIndex));
        // Keeps the page this request asks for, so the failure handler can tell whether pageIndex
        // has moved since the request was sent.
        final int requestedPage = pageIndex;

        OkGoUtils.getServiceApi().postslist(getContext(), params, new ServiceApiCallback() {
            @Override
            public void onServiceApiSucess(Object data, String message, String desc) {
                // Page 1 replaces the list and later pages are appended. This reads pageIndex when
                // the reply arrives, not the page that was requested.
                if (pageIndex == 1) {
                    mPromotionMaterialList.clear();
                }
                List<PromotionMaterial> list = (List<PromotionMaterial>) data;
                // An empty page ends paging by showing the no-more hint.
                if (list.size() > 0) {
                    mPromotionMaterialList.addAll(list);
                    mPromotionMaterialAdapter.notifyDataSetChanged();
                } else {
                    mPromotionMaterialAdapter.notifyDataSetChanged();
                    mXRecyclerView.setNoMore(true);
                }
            }

            @Override
            public void onServiceApiFailure(Object data, String message,String desc) {
                // A failed request logs the message and leaves the list as it is; a failed
                // load-more steps pageIndex back so the same page is requested again.
                LogUtil.d( message);
                // Example: pageIndex is 2, load-more raises it to 3, and the request fails;
                // pageIndex returns to 2, so the next load-more asks for page 3 again. If a
                // refresh set it to 1 in the meantime, it is left alone, and a failed page 1 is
                // never stepped back.
                if (requestedPage > 1 && pageIndex == requestedPage) {
                    pageIndex--;
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Returns to page 1 and clears the no-more state, so loading can resume after the feed had
        // ended.
        pageIndex = 1;
        mXRecyclerView.setNoMore(false);
        updateApiData();
        // The spinner stops after one second, whether or not the reply has arrived.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mXRecyclerView.refreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request, so pageIndex holds the page being fetched.
        pageIndex++;
        updateApiData();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mXRecyclerView.loadMoreComplete();
            }
        }, 1000);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_community_promotion_material;
    }
}
