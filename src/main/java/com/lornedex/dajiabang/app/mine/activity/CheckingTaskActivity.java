/*
 * Shows the user's work items with workState 1 as a paged pull-to-refresh list, with an image
 * shown when the list is empty. initData creates the list that setUpRecyclerView hands to the
 * adapter. initApiData, onRefresh and onLoadMore set pageIndex and then call querymyworklist. Its
 * callback remembers the page the request was made for and passes the result on only while that
 * page still fits the current pageIndex. onServiceApiSucess then replaces or extends the shared
 * list, and onServiceApiFailure rolls pageIndex back.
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
import com.lornedex.dajiabang.app.mine.adapter.PublishedTaskAdapter;
import com.lornedex.dajiabang.base.BaseActivity;
import com.lornedex.dajiabang.base.OnViewItemListener;
import com.lornedex.dajiabang.network.OkGoUtils;
import com.lornedex.dajiabang.network.ServiceApiCallback;
import com.lornedex.dajiabang.widget.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 审核中的任务
 */
public class CheckingTaskActivity extends BaseActivity implements OnViewItemListener, XRecyclerView.LoadingListener, ServiceApiCallback {

    @BindView(R.id.tb_titleBar_main)
    TitleBar mTitleBar;

    @BindView(R.id.xrv_checking_task)
    XRecyclerView mXRecyclerView;

    private PublishedTaskAdapter mPublishedTaskAdapter;

    private List<TaskWorkInfo> mCheckingTaskWorkInfos;

    /**
     * Page last asked for, starting at 1. Load-more raises it, refresh resets it, and a failed
     * load-more steps it back.
     */
    private Integer pageIndex;

    @BindView(R.id.ib_no_data)
    ImageView mImageView;

    @Override
    public void initView() {
        setUpTitleBar();
        setUpRecyclerView();
    }

    public void setUpTitleBar() {
        initBaseTitleBar(mTitleBar);
        mTitleBar.setTitle(R.string.checking_task_description);
        mTitleBar.setLeftVisible(true);
    }

    protected void setUpRecyclerView(){
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter keeps the list created in initData, which is only cleared and appended to
        // afterwards. notifyDataSetChanged therefore sees the same entries the activity holds, and
        // this step relies on initData having run first.
        mXRecyclerView.setAdapter(mPublishedTaskAdapter = new PublishedTaskAdapter(mContext,2, mCheckingTaskWorkInfos));
        mXRecyclerView.setRefreshProgressStyle(22);
        mXRecyclerView.setLoadingMoreProgressStyle(7);
        mXRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        mXRecyclerView.getDefaultFootView().setLoadingHint(getString(R.string.xrecycleview_footer_refreshing_label));
        mXRecyclerView.getDefaultFootView().setNoMoreHint(getString(R.string.xrecycleview_footer_refreshed_label));
        mXRecyclerView.setLoadingListener(this);
        mPublishedTaskAdapter.setOnViewItemListener(this);
    }

    @Override
    public void onItemClickListener(View view, int position) {
        view.getId();
    }


    @Override
    public void initApiData() {
        super.initApiData();
        pageIndex = 1;
        querymyworklist();
    }

    @Override
    public void initData() {
        mCheckingTaskWorkInfos = new ArrayList<>();
    }

    /**
     * 审核中的页面接口
     */
    public void querymyworklist() {
        Map<String,Object> params = new HashMap<>();
        params.put("workState","1");
        params.put("pageIndex",String.valueOf(pageIndex));
        // The page is captured when the request is sent; responses for a page above the current
        // one, sent before a refresh, are dropped.
        final int requestPage = pageIndex;
        OkGoUtils.getServiceApi().querymyworklist(mContext,params,new ServiceApiCallback() {
            @Override
            public void onServiceApiSucess(Object data, String msg, String apiName) {
                if (requestPage <= pageIndex) {
                    CheckingTaskActivity.this.onServiceApiSucess(data, msg, apiName);
                }
            }

            @Override
            public void onServiceApiFailure(Object data, String msg, String apiName) {
                // Failures are passed on only for exactly the current page, so a stale failure
                // after a refresh or a further load-more cannot roll pageIndex back. requestPage
                // is an int, so == unboxes pageIndex and compares values.
                if (requestPage == pageIndex) {
                    CheckingTaskActivity.this.onServiceApiFailure(data, msg, apiName);
                }
            }
        });
    }

    @Override
    public void onServiceApiSucess(Object data, String msg, String apiName) {
        if (apiName.equals("querymyworklist")) {
            ArrayList<TaskWorkInfo> items = (ArrayList<TaskWorkInfo>) data;
            // Responses for a page above the current pageIndex are dropped before reaching here.
            if (pageIndex == 1) {
                // Page 1 replaces the whole list, so a refresh does not keep old rows.
                mCheckingTaskWorkInfos.clear();
                mPublishedTaskAdapter.notifyDataSetChanged();
            }
            // A short page beyond the first is treated as the last page. For example, page 2 with
            // 9 items sets no-more, while page 1 with 9 items does not and leaves the footer
            // active.
            if (items.size() < 15 && pageIndex > 1) {
                mXRecyclerView.setNoMore(true);
            }
            mCheckingTaskWorkInfos.addAll(items);
            mPublishedTaskAdapter.notifyDataSetChanged();

            // The empty-state image depends on the whole list, not just this page: it shows only
            // when no rows remain at all.
            if (mCheckingTaskWorkInfos.size() == 0) {
                mImageView.setVisibility(View.VISIBLE);
            } else {
                mImageView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onServiceApiFailure(Object data, String msg, String apiName) {
        // Stepping back keeps the next load-more on the same page. For example, load-more moves 2
        // to 3, page 3 fails, pageIndex returns to 2, and the next load-more asks for 3 again.
        if (apiName.equals("querymyworklist") && pageIndex > 1) {
            pageIndex--;
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        querymyworklist();
        // The refresh indicator closes after one second whatever the request's outcome; the
        // response is not waited for.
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
        // The load-more footer is closed on the same fixed one-second delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mXRecyclerView.loadMoreComplete();
            }
        }, 1000);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_checking_task;
    }
}
