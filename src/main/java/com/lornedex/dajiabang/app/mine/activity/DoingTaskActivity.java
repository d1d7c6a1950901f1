/*
 * Lists the user's work items with workState 0 as a paged pull-to-refresh list, where each row can
 * give up its work or open its task detail. initApiData, which runs again on every onResume, and
 * onRefresh load page 1; onLoadMore loads the next page. querymyworklist replies through a
 * page-checking callback, while offertaskdetail and giveupwork reply straight to this activity.
 * onServiceApiSucess dispatches on apiName: list data fills the shared list, a task detail opens
 * TaskDetailActivity with the stored workId, and a give-up reloads page 1.
 */
package com.lornedex.dajiabang.app.mine.activity;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.duomihelp.activity.TaskDetailActivity;
import com.lornedex.dajiabang.app.duomihelp.model.OfferTaskDetail;
import com.lornedex.dajiabang.app.duomihelp.model.TaskWorkInfo;
import com.lornedex.dajiabang.app.mine.adapter.OnGoingTaskAdapter;
import com.lornedex.dajiabang.base.BaseActivity;
import com.lornedex.dajiabang.base.OnViewItemListener;
import com.lornedex.dajiabang.network.OkGoUtils;
import com.lornedex.dajiabang.network.ServiceApiCallback;
import com.lornedex.dajiabang.utils.LogUtil;
import com.lornedex.dajiabang.widget.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoingTaskActivity extends BaseActivity implements OnViewItemListener, XRecyclerView.LoadingListener, ServiceApiCallback {

    @BindView(R.id.tb_titleBar_main)
    TitleBar mTitleBar;

    @BindView(R.id.xrv_doing_task)
    XRecyclerView mXRecyclerView;

    private OnGoingTaskAdapter mOnGoingTaskAdapter;

    private List<TaskWorkInfo> mPublishedTasks;

    /**
     * Page last asked for. It stays null until initApiData or onRefresh sets it.
     */
    private Integer pageIndex;
    /**
     * Carries the work id from a row click to the offertaskdetail reply, which does not include
     * it. A second click before that reply arrives overwrites it.
     */
    private String workId;
    @BindView(R.id.ib_no_data)
    ImageView mImageView;

    @Override
    public void initView() {
        setUpTitleBar();
        setUpRecyclerView();
    }

    public void setUpTitleBar() {
        initBaseTitleBar(mTitleBar);
        mTitleBar.setTitle(R.string.earning_rewarding_title);
    }

    public void setUpRecyclerView() {
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter keeps the list from initData, which is only cleared and appended to
        // afterwards, so this step relies on initData having run first.
        mXRecyclerView.setAdapter(mOnGoingTaskAdapter = new OnGoingTaskAdapter(mContext, mPublishedTasks));
        mXRecyclerView.setRefreshProgressStyle(22);
        mXRecyclerView.setLoadingMoreProgressStyle(7);
        mXRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        mXRecyclerView.getDefaultFootView().setLoadingHint(getString(R.string.xrecycleview_footer_refreshing_label));
        mXRecyclerView.getDefaultFootView().setNoMoreHint(getString(R.string.xrecycleview_footer_refreshed_label));
        mXRecyclerView.setLoadingListener(this);
        mOnGoingTaskAdapter.setOnViewItemListener(this);
    }

    @Override
    public void initApiData() {
        pageIndex = 1;
        querymyworklist();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 each time the activity returns to the foreground, so the list reflects
        // any state that changed while another screen was on top.
        initApiData();
    }

    @Override
    public void initData() {
        mPublishedTasks = new ArrayList<>();
    }


    @Override
    public void onRefresh() {
        pageIndex = 1;
        querymyworklist();
        // The indicator closes after one second, whether or not the reply has arrived.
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
        querymyworklist();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mXRecyclerView.loadMoreComplete();
            }
        }, 1000);
    }

    @Override
    public void onItemClickListener(View view, int position) {
        int id = view.getId();
        switch (id) {
            case R.id.btn_giveup: {
                //我放弃了
                LogUtil.e("我放弃了");
                // Row positions run one above list indexes, so position 1 maps to the first item;
                // position must be at least 1.
                giveupwork(mPublishedTasks.get(position - 1).getWorkId());
                break;
            }
            case R.id.btn_accomplish: {
                //我完成了
                LogUtil.e("我完成了");
                TaskWorkInfo taskWorkInfo = mPublishedTasks.get(position - 1);
                // workId is saved before the detail request so the reply can pass it on to
                // TaskDetailActivity.
                workId = taskWorkInfo.getWorkId();
                offertaskdetail(taskWorkInfo.getOfferTaskId());
                break;
            }
            case R.id.ll_rootView:{
                //我点击了父视图
                LogUtil.e("我点击了父视图");
                TaskWorkInfo taskWorkInfo = mPublishedTasks.get(position - 1);
                workId = taskWorkInfo.getWorkId();
                offertaskdetail(taskWorkInfo.getOfferTaskId());
            }
            default:
                break;
        }
    }

    /**
     * 任务列表页面
     * workState 未完成传0 审核中传1
     * pageIndex
     */
    public void querymyworklist() {
        Map<String, Object> params = new HashMap<>();
        params.put("workState", "0");
        params.put("pageIndex", String.valueOf(pageIndex));
        final int requestPage = pageIndex;
        OkGoUtils.getServiceApi().querymyworklist(mContext, params, new ServiceApiCallback() {
            @Override
            public void onServiceApiSucess(Object data, String msg, String apiName) {
                // Same page filter as CheckingTaskActivity: a reply for a page above the current
                // one is dropped, and a failure counts only for the current page.
                if (requestPage <= pageIndex) {
                    DoingTaskActivity.this.onServiceApiSucess(data, msg, apiName);
                }
            }

            @Override
            public void onServiceApiFailure(Object data, String msg, String apiName) {
                if (requestPage == pageIndex) {
                    DoingTaskActivity.this.onServiceApiFailure(data, msg, apiName);
                }
            }
        });
    }


    /**
     * 获取任务详情的接口
     */
    public void offertaskdetail(String offerTaskID) {
        Map<String, Object> params = new HashMap<>();
        params.put("offerTaskId", offerTaskID);
        // The activity itself is the callback, so this reply reaches onServiceApiSucess without
        // the page filter.
        OkGoUtils.getServiceApi().offertaskdetail(mContext, params, this);
    }

    /**
     * 放弃任务接口
     */
    public void giveupwork(String workId) {
        Map<String, Object> params = new HashMap<>();
        params.put("workId", workId);
        // This reply also bypasses the page filter; its success triggers a reload from page 1.
        OkGoUtils.getServiceApi().giveupwork(mContext, params, this);
    }

    @Override
    public void onServiceApiSucess(Object data, String msg, String apiName) {
        if (apiName.equals("querymyworklist")) {
            ArrayList<TaskWorkInfo> items = (ArrayList<TaskWorkInfo>) data;
            // Responses for a page above the current pageIndex are dropped before reaching here.
            if (pageIndex == 1) {
                mPublishedTasks.clear();
                mOnGoingTaskAdapter.notifyDataSetChanged();
            }
            // A page beyond the first with fewer than 15 items is taken as the last page. For
            // example, page 3 with 4 items sets no-more, while page 1 with 4 items does not.
            if (items.size() < 15 && pageIndex > 1) {
                mXRecyclerView.setNoMore(true);
            }
            mPublishedTasks.addAll(items);
            mOnGoingTaskAdapter.notifyDataSetChanged();

            // 判断显示无数据时的情况
            if (mPublishedTasks.size() == 0) {
                mImageView.setVisibility(View.VISIBLE);
            } else {
                mImageView.setVisibility(View.GONE);
            }
        } else if (apiName.equals("offertaskdetail")) {
            OfferTaskDetail offerTaskDetail = (OfferTaskDetail) data;
            // Uses the workId stored by the click that requested this detail.
            TaskDetailActivity.openActivity(mContext, offerTaskDetail, workId, 1);
        } else if (apiName.equals("giveupwork")) {
            // After a give-up, paging restarts from page 1 so the list is rebuilt from a fresh
            // query.
            pageIndex = 1;
            querymyworklist();
        }
    }

    @Override
    public void onServiceApiFailure(Object data, String msg, String apiName) {
        // Stepping back lets the next load-more retry the failed page; a failure on page 1 leaves
        // pageIndex unchanged.
        if ("querymyworklist".equals(apiName) && pageIndex > 1) {
            pageIndex--;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_doing_task;
    }
}
