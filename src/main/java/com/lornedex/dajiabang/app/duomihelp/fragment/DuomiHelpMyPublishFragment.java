/*
 * Shows the user's own published reward tasks in a paged pull-to-refresh list. When a row reports
 * a click, it asks the server to return that task's gold. Pages come from queryoffertasklist with
 * publishOwnType "1" and arrive in onServiceApiSucess. That method resets mPublishedTasks on page
 * 1 and appends later pages. A successful gold return reloads from page 1 through initApiData.
 * Failures appear as a toast, which uses a String payload in preference to the message.
 */
package com.lornedex.dajiabang.app.duomihelp.fragment;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.duomihelp.model.OfferTaskDetail;
import com.lornedex.dajiabang.app.duomihelp.model.OfferTaskInfo;
import com.lornedex.dajiabang.app.mine.adapter.MyPublishTaskAdapter;
import com.lornedex.dajiabang.base.LazyLoadFragment;
import com.lornedex.dajiabang.base.OnViewItemListener;
import com.lornedex.dajiabang.network.OkGoUtils;
import com.lornedex.dajiabang.network.ServiceApiCallback;
import com.lornedex.dajiabang.widget.DJBToast;
import com.lornedex.dajiabang.widget.commonRecycleViewAdapter.CommonRecycleViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 悬赏任务  我的发布中 悬赏任务
 */
public class DuomiHelpMyPublishFragment extends LazyLoadFragment implements XRecyclerView.LoadingListener, ServiceApiCallback, OnViewItemListener {

    @BindView(R.id.xrv_mine_publish_task)
    XRecyclerView mXRecyclerView;

    @BindView(R.id.ib_no_data)
    ImageView mImageView;

    private Integer pageIndex;

    /**
     * initData creates this list before setUpRecyclerView builds the adapter. It is cleared and
     * refilled in place, so the adapter keeps the same list.
     */
    private List<OfferTaskInfo> mPublishedTasks;//已发布的任务 集合

    private CommonRecycleViewAdapter mMyPublishTaskAdapter;


    @Override
    public void initView() {
        setUpRecyclerView();
    }

    public void setUpRecyclerView() {
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter receives the list itself and this fragment as its item listener, so row
        // clicks arrive in onItemClickListener.
        mMyPublishTaskAdapter = MyPublishTaskAdapter.initCommonRecycleViewAdapter(mPublishedTasks, getContext(), this);
        mXRecyclerView.setAdapter(mMyPublishTaskAdapter);
        mXRecyclerView.setRefreshProgressStyle(22);//设置Header样式
        mXRecyclerView.setLoadingMoreProgressStyle(7);//设置Footer样式

        mXRecyclerView.getDefaultFootView().setLoadingHint(getString(R.string.xrecycleview_footer_refreshing_label));
        mXRecyclerView.getDefaultFootView().setNoMoreHint(getString(R.string.xrecycleview_footer_refreshed_label));
        mXRecyclerView.setLoadingListener(this);
    }

    @Override
    public void onItemClickListener(View view, int position) {
        Map<String, Object> map = new HashMap<>();
        // Any click the adapter reports, whatever view it came from, starts a gold return for the
        // task at that position. The position is used directly as the list index.
        map.put("offerTaskId", mPublishedTasks.get(position).getOfferTaskId());
        OkGoUtils.getServiceApi().findbackgold(this.getContext(), map, new ServiceApiCallback() {
            @Override
            public void onServiceApiSucess(Object data, String message, String apiName) {
                // A null payload counts as no result, so there is no toast and no reload.
                if (data != null) {
                    DJBToast.showText(getContext(), "退币成功");
                    initApiData();
                }

            }

            @Override
            public void onServiceApiFailure(Object data, String message, String apiName) {
                if (data != null && data instanceof String) {
                    DJBToast.showText(getContext(), (String) data);
                } else {
                    DJBToast.showText(getContext(), message);
                }

            }
        });
    }

    @Override
    public void initData() {
        mPublishedTasks = new ArrayList<>();

    }

    @Override
    public void initApiData() {
        super.initApiData();
        // Each api-driven load starts again at page 1.
        pageIndex = 1;
        queryoffertasklist();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_mine_publish;
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        queryoffertasklist();

        // A Handler made on the calling thread closes the refresh header after one second,
        // whatever the state of the reply.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mXRecyclerView.refreshComplete();
            }
        }, 1000);
    }


    @Override
    public void onLoadMore() {
        pageIndex++;
        queryoffertasklist();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mXRecyclerView.loadMoreComplete();
            }
        }, 1000);
    }

    public void queryoffertasklist() {
        Map<String, Object> map = new HashMap<>();
        // "1" selects this fragment's list; the reward tab sends "2" to the same endpoint.
        map.put("publishOwnType", "1");
        map.put("pageIndex", String.valueOf(pageIndex));
        OkGoUtils.getServiceApi().queryoffertasklist(getContext(), map, this);
    }

    @Override
    public void onServiceApiSucess(Object data, String message, String apiName) {
        if (apiName.equals("queryoffertasklist")) {
            ArrayList<OfferTaskInfo> offerTaskInfos = (ArrayList<OfferTaskInfo>) data;
            if (pageIndex == 1) {
                mPublishedTasks.clear();
                mMyPublishTaskAdapter.notifyDataSetChanged();
            }
            // A short first page also ends paging here. For example, 8 rows on page 1 already show
            // the no-more footer.
            if (offerTaskInfos.size() < 15) {
                mXRecyclerView.setNoMore(true);
            }

            mPublishedTasks.addAll(offerTaskInfos);
            mMyPublishTaskAdapter.notifyDataSetChanged();
            if (mPublishedTasks.size() == 0) {
                mImageView.setVisibility(View.VISIBLE);
            } else {
                mImageView.setVisibility(View.GONE);
            }
        } else if (apiName.equals("offertaskdetail")) {
            OfferTaskDetail offerTaskDetail = (OfferTaskDetail) data;
        }


    }

    @Override
    public void onServiceApiFailure(Object data, String message, String apiName) {
        if (apiName.equals("queryoffertasklist")) {
            // Stepping back keeps the failed page for the next load-more. If page 3 fails,
            // pageIndex returns to 2.
            if (pageIndex > 1) {
                pageIndex--;
            }
            if (data != null && data instanceof String) {
                DJBToast.showText(getContext(), (String) data);
            } else {
                DJBToast.showText(getContext(), message);
            }
        }
    }

}
