/*
 * Shows a paged list of recommended products, fetched from queryhdkselecteditems with a minId
 * cursor. initData creates the list that initView hands to the adapter, and the request callbacks
 * fill that same list. A refresh resets the cursor to 1, and each successful reply supplies the
 * next cursor. Tapping an item opens its product detail, tapping its coupon fetches full detail
 * and opens the share screen, and tapping an image opens the image browser.
 */
package com.lornedex.dajiabang.app.community.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.widget.Toast;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lornedex.dajiabang.app.hotSell.activity.ProductDetailActivity;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.community.adapter.MoldbabyRecommendAdapter;
import com.lornedex.dajiabang.app.community.model.MoldbabyRecommend;
import com.lornedex.dajiabang.app.duomihelp.activity.ImageBrowseActivity;
import com.lornedex.dajiabang.app.hotSell.activity.ShareProductActivity;
import com.lornedex.dajiabang.app.hotSell.model.ProductSharedInfo;
import com.lornedex.dajiabang.base.LazyLoadFragment;
import com.lornedex.dajiabang.net.result.ProductDetail;
import com.lornedex.dajiabang.network.OkGoUtils;
import com.lornedex.dajiabang.network.ServiceApiCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoldbabyRecommendFragment extends LazyLoadFragment implements XRecyclerView.LoadingListener, MoldbabyRecommendAdapter.OnPromotionMaterialListener {

    @BindView(R.id.rlv_content)
    XRecyclerView mXRecyclerView;

    private MoldbabyRecommendAdapter mMoldbabyRecommendAdapter;
    private List<MoldbabyRecommend> mMoldbabyRecommendList;

    /**
     * Paging cursor sent as minId. A value of 1 means a fresh first page; after that it holds the
     * value the server returned with the last page.
     */
    private int minId;

    @Override
    protected void initData() {
        super.initData();
        minId = 1;
        mMoldbabyRecommendList = new ArrayList<>();
    }

    @Override
    protected void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false);
        mXRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is given the same list object that the callbacks fill, so
        // notifyDataSetChanged is enough to show changes.
        mMoldbabyRecommendAdapter = new MoldbabyRecommendAdapter(getContext(), mMoldbabyRecommendList);
        mXRecyclerView.setAdapter(mMoldbabyRecommendAdapter);

        mXRecyclerView.setRefreshProgressStyle(22);
        mXRecyclerView.setLoadingMoreProgressStyle(7);
        mXRecyclerView.getDefaultFootView().setLoadingHint(getString(R.string.xrecycleview_footer_refreshing_label));
        mXRecyclerView.getDefaultFootView().setNoMoreHint(getString(R.string.xrecycleview_footer_refreshed_label));
        // Pull-to-refresh and scrolling to the end call onRefresh and onLoadMore on this fragment.
        mXRecyclerView.setLoadingListener(this);
        mMoldbabyRecommendAdapter.setOnPromotionMaterialListener(this);
    }

    @Override
    public void onItemContentViewClick(int position) {
        // The position indexes mMoldbabyRecommendList directly, so it must be a data position
        // within that list.
        MoldbabyRecommend itemDatas = mMoldbabyRecommendList.get(position);

        Bundle bundle = new Bundle();
        bundle.putString("num_iid", itemDatas.getItemid());
        startActivity(ProductDetailActivity.class, bundle);
    }

    @Override
    public void onItemFindCouponViewClick(int position) {
        MoldbabyRecommend itemDatas = mMoldbabyRecommendList.get(position);
        getItemDetail(itemDatas);
    }

    @Override
    public void onImagesItemsClick(int itemPosition, int imagePosition, String url, List<String> images) {
        // The cast requires the adapter to pass an ArrayList; any other List type would throw
        // ClassCastException.
        ImageBrowseActivity.openActivity(getContext(), (ArrayList< String >) images, imagePosition);
    }

    /**
     * Requests full product detail by item id, then merges it with the recommendation's own copy
     * text and pictures into a ProductSharedInfo and opens the share screen.
     */
    public void getItemDetail(final MoldbabyRecommend recommend){
        Map<String, Object> params = new HashMap<>(1);
        params.put("num_iid", recommend.getItemid());

        //获取商品信息
        OkGoUtils.getServiceApi().getitemdetail(getContext(), params, new ServiceApiCallback() {
            @Override
            public void onServiceApiSucess(Object data, String message, String desc) {
                ProductDetail detailData = (ProductDetail) data;

                ProductSharedInfo sharedInfo = new ProductSharedInfo();
                sharedInfo.setTk_price(detailData.getTk_price());
                sharedInfo.setTitle(detailData.getTitle());
                sharedInfo.setReserve_price(detailData.getReserve_price());
                sharedInfo.setZk_final_price(detailData.getZk_final_price());
                sharedInfo.setCoupon_money(detailData.getCoupon_money());

                // The share link is the coupon click URL; the plain item URL is kept separately.
                sharedInfo.setClick_url(detailData.getCoupon_click_url());
                sharedInfo.setItem_url(detailData.getItem_url());
                sharedInfo.setVolume(detailData.getVolume());
                sharedInfo.setShareUrl(detailData.getShareUrl());
                // The copy text and the images to save come from the recommendation, not from the
                // detail reply.
                sharedInfo.setSharedContent(recommend.getFuzhi_content());
                sharedInfo.setSaveImages(recommend.getItempic());

                // Prefers the first small image; when that list is missing or empty the main picture
                // URL is used instead.
                String picUrl = detailData.getSmall_images() == null || detailData.getSmall_images().size() <= 0 ? detailData.getPict_url() : detailData.getSmall_images().get(0);
                ShareProductActivity.openShareProductActivity(getContext(), sharedInfo, picUrl);
            }

            @Override
            public void onServiceApiFailure(Object data, String message,String desc) {
                // The fragment may have been detached before the reply arrived, so the toast is
                // shown only while a context exists.
                if (getContext() != null) {
                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Both refresh and load-more call this; which page comes back depends only on the current
     * minId.
     */
    public void updateApiData() {
        initApiData();
    }

    @Override
    protected void initApiData() {
        super.initApiData();
        Map<String, Object> params = new HashMap<>();
        params.put("minId", String.valueOf(minId));
        params.put("type", "1");

        OkGoUtils.getServiceApi().queryhdkselecteditems(getContext(), params, new ServiceApiCallback() {
            @Override
            public void onServiceApiSucess(Object data, String message, String desc) {
                // A cursor of 1 marks a fresh load, so the old rows are dropped before the new
                // ones are added; later pages are appended.
                if (minId == 1) {
                    mMoldbabyRecommendList.clear();
                    mMoldbabyRecommendAdapter.notifyDataSetChanged();
                }
                Map<String, Object> dataMap = (Map<String, Object>) data;
                List<MoldbabyRecommend> list = (List<MoldbabyRecommend>) dataMap.get("selectedItemList");
                // The server supplies the next cursor. For example, a reply carrying minId 57
                // makes the next load-more request minId 57.
                minId = Integer.valueOf(dataMap.get("minId").toString());

                // An empty page means the feed has ended, so the footer switches to its no-more
                // hint.
                if (list.size() > 0) {
                    mMoldbabyRecommendList.addAll(list);
                    mMoldbabyRecommendAdapter.notifyDataSetChanged();
                } else {
                    mMoldbabyRecommendAdapter.notifyDataSetChanged();
                    mXRecyclerView.setNoMore(true);
                }
            }

            @Override
            public void onServiceApiFailure(Object data, String message,String desc) {

            }
        });
    }

    @Override
    public void onRefresh() {
        // Resetting the cursor first makes the success handler clear the list. Clearing the
        // no-more state lets loading resume after an earlier end of feed.
        minId = 1;
        mXRecyclerView.setNoMore(false);
        updateApiData();
        // The refresh spinner is stopped after one second, whatever state the request is in.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mXRecyclerView.refreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        updateApiData();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mXRecyclerView.loadMoreComplete();
            }
        }, 1000);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_community_moldbaby_recommend;
    }
}
