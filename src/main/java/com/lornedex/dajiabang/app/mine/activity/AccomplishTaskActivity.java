/*
 * Lists the user's finished tasks, requested with workState "2", in a pull-to-refresh list that
 * loads more pages on demand. pageIndex is the shared cursor: the first load and refresh set it to
 * 1, load more raises it, and a failed later page lowers it again. Each request remembers its page
 * so late answers can be filtered before the shared success handler merges them into
 * mFinishedTasks, the list the adapter shows. Tapping a row's status button opens a feedback form
 * in a web view.
 */
package com.lornedex.dajiabang.app.mine.activity;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.duomihelp.model.TaskWorkInfo;
import com.lornedex.dajiabang.app.mine.adapter.PublishedAccomplishTaskAdapter;
import com.lornedex.dajiabang.base.BaseActivity;
import com.lornedex.dajiabang.base.BaseWebviewActivity;
import com.lornedex.dajiabang.base.OnViewItemListener;
import com.lornedex.dajiabang.network.OkGoUtils;
import com.lornedex.dajiabang.network.ServiceApiCallback;
import com.lornedex.dajiabang.utils.LogUtil;
import com.lornedex.dajiabang.widget.TitleBar;
import com.lornedex.dajiabang.widget.commonRecycleViewAdapter.CommonRecycleViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccomplishTaskActivity extends BaseActivity implements OnViewItemListener, XRecyclerView.LoadingListener, ServiceApiCallback{

    @Override
    public int getLayoutId() {
        return R.layout.activity_accomplish_task;
    }

    @BindView(R.id.tb_titleBar_main)
    TitleBar mTitleBar;

    @BindView(R.id.xrv_accomplish_task)
    XRecyclerView mXRecyclerView;

    @BindView(R.id.ib_no_data)
    ImageView mImageView;



    /**
     * Refreshed pages replace its contents through clear and addAll; the field is not reassigned
     * after initData.
     */
    private List<TaskWorkInfo> mFinishedTasks;

    private CommonRecycleViewAdapter mPublishedTaskAdapter;

    /**
     * Boxed and null until initApiData sets it to 1; the failure handler checks for null before
     * comparing.
     */
    private Integer pageIndex;

    @Override
    public void initView() {
        setUpTitleBar();

        setUpRecyclerView();

    }


    public void setUpTitleBar(){
        initBaseTitleBar(mTitleBar);
        mTitleBar.setTitle(R.string.earning_accomplish_task);
        mTitleBar.setLeftVisible(true);
    }

    protected void setUpRecyclerView(){
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        mPublishedTaskAdapter = PublishedAccomplishTaskAdapter.initCommonRecycleViewAdapter(mFinishedTasks, false, this);

        mXRecyclerView.setAdapter(mPublishedTaskAdapter);

        //设置刷新样式
        mXRecyclerView.setRefreshProgressStyle(22);
        mXRecyclerView.setLoadingMoreProgressStyle(7);
        mXRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);

        //设置底部的文字提示
        mXRecyclerView.getDefaultFootView().setLoadingHint(this.getString(R.string.xrecycleview_footer_refreshing_label));
        mXRecyclerView.getDefaultFootView().setNoMoreHint(this.getString(R.string.xrecycleview_footer_refreshed_label));

        mXRecyclerView.setLoadingListener(this);
    }


    @Override
    public void onItemClickListener(View view, int position) {
        // Only the status button reacts; taps elsewhere in a row do nothing.
        if(view.getId() == R.id.btn_task_status){
            LogUtil.e("开始申诉");
            BaseWebviewActivity.openActivity(mContext, "http://feedback.example/form", "意见反馈");
        }
    }

    @Override
    public void initData() {

        mFinishedTasks = new ArrayList<>();
    }

    @Override
    public void initApiData() {

        pageIndex = 1;
        querymyworklist();
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        querymyworklist();

        // The refresh spinner closes after a fixed 1000 ms, whether or not the response has
        // arrived yet.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mXRecyclerView.refreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {

        // The page is advanced before the request. onServiceApiFailure steps it back, so the
        // next load more asks for the failed page again.
        pageIndex++;
        querymyworklist();
        // As with refresh, the footer spinner is closed on a timer, not by the response.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mXRecyclerView.loadMoreComplete();
            }
        }, 1000);
    }

    /**
     * 获取已完成的任务列表
     */
    public void querymyworklist() {
        Map<String,Object> params = new HashMap<>();
        params.put("workState", "2");
        params.put("pageIndex", String.valueOf(pageIndex));

        // Responses for a page above the current one, sent before a refresh, are dropped.
        final int requestPage = pageIndex;
        OkGoUtils.getServiceApi().querymyworklist(mContext, params, new ServiceApiCallback() {
            @Override
            public void onServiceApiSucess(Object data, String msg, String apiName) {
                // Pages at or below the cursor are accepted: if page 3 is pending and a refresh
                // sets pageIndex to 1, then 3 <= 1 is false and the late page-3 list is not
                // appended after the fresh first page.
                if (requestPage <= pageIndex) {
                    AccomplishTaskActivity.this.onServiceApiSucess(data, msg, apiName);
                }
            }

            @Override
            public void onServiceApiFailure(Object data, String msg, String apiName) {
                // Only a failure for the page still current may step the cursor back: with pages 2
                // and 3 pending and pageIndex at 3, a page-2 failure is ignored instead of
                // dropping the cursor to 2.
                if (requestPage == pageIndex) {
                    AccomplishTaskActivity.this.onServiceApiFailure(data, msg, apiName);
                }
            }
        });
    }


    @Override
    public void onServiceApiSucess(Object apiResponse, String tag, String methodName) {
        if(methodName.equals("querymyworklist")){
            ArrayList<TaskWorkInfo> list = (ArrayList<TaskWorkInfo>) apiResponse;
            // Uses the current cursor, not the request's page: a first-page answer empties the
            // list before its items are added.
            if(pageIndex == 1) {
                mFinishedTasks.clear();
                mPublishedTaskAdapter.notifyDataSetChanged();
            }
            // A short page past the first ends paging, e.g. page 2 with 9 items sets no more; a
            // short first page does not.
            if(list.size() < 15 && pageIndex > 1)
                mXRecyclerView.setNoMore(true);
            mFinishedTasks.addAll(list);
            mPublishedTaskAdapter.notifyDataSetChanged();

            // The empty-state image follows the merged list, so it shows only when the list holds
            // no items at all.
            if(mFinishedTasks.size() == 0){
                mImageView.setVisibility(View.VISIBLE);
            } else {
                mImageView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onServiceApiFailure(Object apiResponse, String tag, String methodName) {
        // The name check ignores failures of other calls, and the floor keeps a failed first page
        // from taking the cursor to 0.
        if("querymyworklist".equals(methodName) && pageIndex != null && pageIndex > 1){
            pageIndex--;
        }
    }
}
