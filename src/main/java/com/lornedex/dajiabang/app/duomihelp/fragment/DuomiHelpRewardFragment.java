/*
 * Lists reward tasks requested with publishOwnType "2" in a paged pull-to-refresh list, and opens
 * TaskDetailActivity for a tapped row. A tap stores the row's offer task id and requests its
 * detail. The reply is routed by api name through onServiceApiSucess and opens the detail screen
 * with that stored id and mode 0. Each resume reloads page 1. Refresh restarts at page 1, and
 * load-more advances pageIndex, stepping back if the request fails.
 */
package com.lornedex.dajiabang.app.duomihelp.fragment;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.duomihelp.activity.TaskDetailActivity;
import com.lornedex.dajiabang.app.duomihelp.model.OfferTaskDetail;
import com.lornedex.dajiabang.app.duomihelp.model.OfferTaskInfo;
import com.lornedex.dajiabang.app.mine.adapter.PublishedTaskAdapter;
import com.lornedex.dajiabang.base.LazyLoadFragment;
import com.lornedex.dajiabang.base.OnViewItemListener;
import com.lornedex.dajiabang.network.OkGoUtils;
import com.lornedex.dajiabang.network.ServiceApiCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DuomiHelpRewardFragment extends LazyLoadFragment implements OnViewItemListener, XRecyclerView.LoadingListener, ServiceApiCallback {
    @BindView(R.id.xrv_earnmoney_reward)
    XRecyclerView mXRecyclerView;
    private PublishedTaskAdapter mPublishedTaskAdapter;
    /**
     * initData creates this list and initView hands it to the adapter, so initData must run first.
     * Replies clear and refill it in place.
     */
    private List<OfferTaskInfo> mPublishedTasks;
    private Integer pageIndex;
    /**
     * Holds the offer task id of the last tapped row until the detail reply arrives.
     * TaskDetailActivity receives it as its id argument.
     */
    private String workId;

    @BindView(R.id.ib_no_data)
    ImageView mImageView;

    @Override
    protected void initData() {
        super.initData();
        mPublishedTasks = new ArrayList<>();
    }

    @Override
    protected void initView() {
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mPublishedTaskAdapter = new PublishedTaskAdapter<>(getActivity(), 1, mPublishedTasks);
        mXRecyclerView.setAdapter(mPublishedTaskAdapter);
        mXRecyclerView.setRefreshProgressStyle(22);//设置Header样式
        mXRecyclerView.setLoadingMoreProgressStyle(7);//设置Footer样式

        mXRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        mXRecyclerView.getDefaultFootView().setLoadingHint(getString(R.string.xrecycleview_footer_refreshing_label));
        mXRecyclerView.getDefaultFootView().setNoMoreHint(getString(R.string.xrecycleview_footer_refreshed_label));
        mXRecyclerView.setLoadingListener(this);
        mPublishedTaskAdapter.setOnViewItemListener(this);
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_earn_money_reward_list;
    }

    /**
     * offertaskdetail(悬赏任务详情)
     * 参数说明：offerTaskId（悬赏任务ID）
     */
    public void offertaskdetail(String offerTaskId) {
        Map<String, Object> map = new HashMap<>();
        map.put("offerTaskId", offerTaskId);
        OkGoUtils.getServiceApi().offertaskdetail(getContext(), map, this);
    }


    @Override
    public void onItemClickListener(View view, int position) {
        // Only taps on the row root are handled; any other view id the adapter reports is ignored.
        switch (view.getId()) {
            case R.id.ll_rootView:
                // One is subtracted from the reported position to get the list index, so a
                // reported 1 reads element 0.
                OfferTaskInfo offerTaskInfo = mPublishedTasks.get(position - 1);
                workId = offerTaskInfo.getOfferTaskId();
                offertaskdetail(offerTaskInfo.getOfferTaskId());
                break;
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        queryoffertasklist();
        // The refresh header closes after one second, whether or not the page has arrived.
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


    public void fragmentOnVisible() {
        pageIndex = 1;
        queryoffertasklist();
    }


    @Override
    public void onResume() {
        super.onResume();
        fragmentOnVisible();
    }

    /**
     * queryoffertasklist(悬赏任务列表)
     * <p>
     * 参数说明：publishOwnType、pageIndex（分页参数）
     */
    public void queryoffertasklist() {
        Map<String, Object> map = new HashMap<>();
        map.put("publishOwnType", "2");
        map.put("pageIndex", String.valueOf(pageIndex));
        OkGoUtils.getServiceApi().queryoffertasklist(getContext(), map, this);
    }

    @Override
    public void onServiceApiSucess(Object data, String message, String apiName) {
        if (apiName.equals("queryoffertasklist")) {
            ArrayList<OfferTaskInfo> offerTaskInfos = (ArrayList<OfferTaskInfo>) data;
            // A page-1 reply clears earlier rows, so refresh and resume replace the list rather
            // than append to it.
            if (pageIndex == 1) {
                mPublishedTasks.clear();
                mPublishedTaskAdapter.notifyDataSetChanged();
            }
            // Only a short later page ends paging. With 15 rows on page 2 load-more stays on; with
            // 14 the footer shows no more. A short page 1 does not end paging.
            if (offerTaskInfos.size() < 15 && pageIndex > 1) {
                mXRecyclerView.setNoMore(true);
            }
            mPublishedTasks.addAll(offerTaskInfos);
            mPublishedTaskAdapter.notifyDataSetChanged();
            // The empty image reflects the whole merged list, not just this page.
            if(mPublishedTasks.size() == 0){
                mImageView.setVisibility(View.VISIBLE);
            }else {
                mImageView.setVisibility(View.GONE);
            }
        } else if (apiName.equals("offertaskdetail")) {
            OfferTaskDetail offerTaskDetail = (OfferTaskDetail) data;
            TaskDetailActivity.openActivity(getContext(), offerTaskDetail, workId, 0);

        }
    }

    @Override
    public void onServiceApiFailure(Object data, String message, String apiName) {
        // The null check stops a failure from unboxing null if it arrives before any page was set.
        // Only pages above 1 step back, so the failed page is requested again on the next
        // load-more.
        if ("queryoffertasklist".equals(apiName) && pageIndex != null && pageIndex > 1) {
            pageIndex--;
        }
    }
}
