/*
 * Shows notification items in a paged pull-to-refresh list. pageIndex is the shared cursor:
 * initApiData and pull-to-refresh fetch page 1, load-more advances it, and each request remembers
 * the page it asked for. Replies reach onServiceApiSucess or onServiceApiFailure only if they
 * still fit the current cursor. A success on page 1 replaces the list, later pages append, and a
 * short page ends paging; the no-data image shows only while the list is empty.
 */
package com.lornedex.dajiabang.app.mine.activity;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.mine.adapter.MessageCenterAdapter;
import com.lornedex.dajiabang.app.mine.model.NotificationItem;
import com.lornedex.dajiabang.base.BaseActivity;
import com.lornedex.dajiabang.network.OkGoUtils;
import com.lornedex.dajiabang.network.ServiceApiCallback;
import com.lornedex.dajiabang.widget.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageCenterActivity extends BaseActivity implements XRecyclerView.LoadingListener, ServiceApiCallback {

    @BindView(R.id.tb_titleBar_main)
    TitleBar mTitleBar;
    @BindView(R.id.xrl_message_center)
    XRecyclerView mXRecyclerView;
    @BindView(R.id.ib_no_data)
    ImageView mImageView;

    private MessageCenterAdapter mMessageCenterAdapter;
    /**
     * Passed to the adapter once and then changed in place, with notifyDataSetChanged after each
     * change.
     */
    private List<NotificationItem> mMessages = new ArrayList<>();
    /**
     * One-based page cursor; it never drops below 1, since refresh sets it to 1 and failure lowers
     * it only when it is above 1.
     */
    private int pageIndex = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_center;
    }

    @Override
    public void initView() {
        setUpTitleBar();
        setUpRecyclerView();
    }

    @Override
    public void initApiData() {
        getNotificationItems();
    }

    public void setUpTitleBar() {
        initBaseTitleBar(mTitleBar);
        mTitleBar.setTitle(R.string.mine_nav_message_center);
        mTitleBar.setLeftVisible(true);
    }

    public void setUpRecyclerView() {
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mMessageCenterAdapter = new MessageCenterAdapter(mContext, mMessages);
        mXRecyclerView.setAdapter(mMessageCenterAdapter);

        //设置为刷新样式
        mXRecyclerView.setRefreshProgressStyle(22);
        mXRecyclerView.setLoadingMoreProgressStyle(7);

        //设置头部刷新时箭头的图片
        mXRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);

        mXRecyclerView.getDefaultFootView().setLoadingHint(this.getString(R.string.xrecycleview_footer_refreshing_label));
        mXRecyclerView.getDefaultFootView().setNoMoreHint(this.getString(R.string.xrecycleview_footer_refreshed_label));
        mXRecyclerView.setLoadingListener(this);
    }

    //下拉更新刷新
    @Override
    public void onRefresh() {
        pageIndex = 1;
        getNotificationItems();
        // The spinner stops after a fixed 1000 ms whatever the request's state; load-more below
        // uses 2000 ms.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mXRecyclerView.refreshComplete();
            }
        }, 1000);
    }

    //上拉加载更多
    @Override
    public void onLoadMore() {
        pageIndex++;
        getNotificationItems();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mXRecyclerView.loadMoreComplete();
            }
        }, 2000);
    }

    public void getNotificationItems() {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("pageIndex", String.valueOf(pageIndex));
        // Responses for a page above the current one, sent before a refresh, are dropped.
        final int requestPage = pageIndex;
        OkGoUtils.getServiceApi().querymsgnotifications(mContext, parameters, new ServiceApiCallback() {
            @Override
            public void onServiceApiSucess(Object data, String msg, String apiName) {
                // Example: a load-more asks for page 3, then a refresh resets the cursor to 1. The
                // page-3 reply is dropped here, while a page-1 reply passes.
                if (requestPage <= pageIndex) {
                    MessageCenterActivity.this.onServiceApiSucess(data, msg, apiName);
                }
            }

            @Override
            public void onServiceApiFailure(Object data, String msg, String apiName) {
                // Failures pass only for the exact current page, so a late failure cannot roll
                // back a cursor that a newer request has moved.
                if (requestPage == pageIndex) {
                    MessageCenterActivity.this.onServiceApiFailure(data, msg, apiName);
                }
            }
        });
    }

    @Override
    public void onServiceApiSucess(Object data, String path, String rspCode) {
        // The cast is unchecked; the API is expected to deliver a List of NotificationItem, and
        // any other type throws ClassCastException.
        List<NotificationItem> items = (List<NotificationItem>) data;

        // The cursor, not the reply's own page, decides whether to clear: page 1 replaces the list
        // and later pages append.
        if (pageIndex == 1) {
            mMessages.clear();
        }
        // A reply with fewer than 15 items is treated as the last page; for example, 12 items
        // stops further load-more.
        if (items.size() < 15) {
            mXRecyclerView.setNoMore(true);
        }
        mMessages.addAll(items);
        mMessageCenterAdapter.notifyDataSetChanged();

        if (mMessages.size() == 0) {
            mImageView.setVisibility(View.VISIBLE);
        } else {
            mImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onServiceApiFailure(Object data, String msg, String rspCode) {
        // Roll back the page advanced by load-more so the same page is requested again.
        if (pageIndex > 1) {
            // On page 1 nothing changes, so a failed refresh keeps the list as it was.
            pageIndex--;
        }
    }
}
