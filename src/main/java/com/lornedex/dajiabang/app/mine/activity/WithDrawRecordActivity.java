/*
 * Lists the user's withdrawal records page by page in a pull-to-refresh, load-more list. pageIndex
 * is shared state: initData sets it to 1 and creates the record list, initView hands that same
 * list to the adapter, and getWithdrawflows requests the current page and merges the result into
 * the list. onRefresh resets to page 1 and onLoadMore advances one page, each fetching after a
 * one-second delay. An empty page marks the list as having no more data.
 */
package com.lornedex.dajiabang.app.mine.activity;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Toast;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.mine.adapter.WithDrawAdapter;
import com.lornedex.dajiabang.app.mine.model.WithdrawRecordInfo;
import com.lornedex.dajiabang.base.BaseActivity;
import com.lornedex.dajiabang.network.OkGoUtils;
import com.lornedex.dajiabang.network.ServiceApiCallback;
import com.lornedex.dajiabang.widget.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WithDrawRecordActivity extends BaseActivity implements XRecyclerView.LoadingListener {

    @BindView(R.id.tb_titleBar_main)
    TitleBar mTitleBar;

    @BindView(R.id.rlv_contentView)
    XRecyclerView mXRecyclerView;

    /**
     * The 1-based page number to request; refresh, load more and failed requests change it.
     */
    private int pageIndex;
    /**
     * Shared with mWithDrawAdapter, so new records appear by changing this list and calling
     * notifyDataSetChanged.
     */
    private List<WithdrawRecordInfo> mWithdrawRecordInfos;
    private WithDrawAdapter mWithDrawAdapter;

    @Override
    public void initData() {
        super.initData();
        pageIndex = 1;
        mWithdrawRecordInfos = new ArrayList<>();
    }

    @Override
    public void initApiData() {
        super.initApiData();
        getWithdrawflows();
    }

    public void getWithdrawflows() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageIndex", String.valueOf(pageIndex));
        // Captured because pageIndex can change before the callback runs, for example when a
        // refresh sets it back to 1 while page 3 is loading; the callback then acts on the page it
        // actually asked for.
        final int requestPage = pageIndex;
        OkGoUtils.getServiceApi().tbkwithdrawflows(mContext, map, new ServiceApiCallback() {
            @Override
            public void onServiceApiSucess(Object data, String message, String extra) {
                // The callback delivers the data as an untyped Object, so it is cast to the record
                // list here.
                List<WithdrawRecordInfo> recordInfos = (ArrayList<WithdrawRecordInfo>) data;

                // later pages are appended to the records already shown
                if (requestPage == 1) {
                    mWithdrawRecordInfos.clear();
                }
                mWithdrawRecordInfos.addAll(recordInfos);
                mWithDrawAdapter.notifyDataSetChanged();

                // An empty page stops further load-more: if pages 1 and 2 return records and page
                // 3 returns none, the footer shows the no-more hint.
                if (recordInfos.size() == 0) {
                    mXRecyclerView.setNoMore(true);
                }
            }

            @Override
            public void onServiceApiFailure(Object data, String message, String extra) {
                // step back so the same page is requested again on the next load-more
                if (requestPage > 1 && pageIndex == requestPage) {
                    // For example, load more raises pageIndex from 2 to 3 and page 3 fails, so
                    // pageIndex returns to 2 and the next load more asks for 3 again. If a refresh
                    // has already reset it to 1, nothing changes.
                    pageIndex--;
                }
                Toast.makeText(WithDrawRecordActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void initView() {
        setUpTitleBar();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mXRecyclerView.setLayoutManager(layoutManager);

        mXRecyclerView.setRefreshProgressStyle(22);//设置下拉刷新Progress的样式
        mXRecyclerView.setLoadingMoreProgressStyle(7);//设置上拉加载更多Progress的样式
        mXRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);//设置自定义下拉箭头

        mXRecyclerView.getDefaultFootView().setLoadingHint(getString(R.string.xrecycleview_footer_refreshing_label));
        mXRecyclerView.getDefaultFootView().setNoMoreHint(getString(R.string.xrecycleview_footer_refreshed_label));

        // The adapter gets the list made in initData, so it relies on initData having run before
        // initView.
        mWithDrawAdapter = new WithDrawAdapter(mContext, mWithdrawRecordInfos);
        mXRecyclerView.setAdapter(mWithDrawAdapter);
        mXRecyclerView.setLoadingListener(this);
    }

    @Override
    public void onRefresh() {
        // Page 1 is set before the delay, so the delayed request clears the list instead of
        // appending to it.
        pageIndex = 1;
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mXRecyclerView.refreshComplete();
                getWithdrawflows();
            }
        }, 1000);            //refresh data here
    }

    @Override
    public void onLoadMore() {
        // The page is advanced at once; the request one second later asks for it, and a failure
        // steps it back.
        pageIndex++;
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mXRecyclerView.loadMoreComplete();
                getWithdrawflows();
            }
        }, 1000);  //load more data here
    }

    public void setUpTitleBar() {
        mTitleBar.setTitle("提现记录");
        mTitleBar.setLeftVisible(true);
        initBaseTitleBar(mTitleBar);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdraw_records;
    }
}
