/*
 * Shows a two-column grid of products of one type, loaded page by page with a "minId" cursor that
 * the server sends back with each page. initData reads the type and title from the intent and sets
 * the cursor to "0", initApiData asks for the first page, and initView wires up the grid,
 * pull-to-refresh and a scroll-to-end listener. Each request takes a sequence number, and
 * callbacks from any request but the newest are dropped, so a refresh that overlaps a load-more
 * applies only the latest result. A cursor of "0" marks a first page, whose success clears the
 * list before appending. Tapping an item opens the detail screen with that item's num_iid.
 */
package com.lornedex.dajiabang.app.hotSell.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.lornedex.dajiabang.app.hotSell.activity.ProductDetailActivity;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.hotSell.adapter.ProductInfoAdapter;
import com.lornedex.dajiabang.app.hotSell.listener.EndlessRecyclerOnScrollListener;
import com.lornedex.dajiabang.base.BaseActivity;
import com.lornedex.dajiabang.base.OnViewItemListener;
import com.lornedex.dajiabang.net.result.ProductDetail;
import com.lornedex.dajiabang.network.OkGoUtils;
import com.lornedex.dajiabang.network.ServiceApiCallback;
import com.lornedex.dajiabang.widget.TitleBar;
import com.lornedex.dajiabang.widget.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnViewItemListener {

    @BindView(R.id.tb_titleBar_main)
    TitleBar mTitleBar;

    @BindView(R.id.layout_swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.xrv_product_list)
    RecyclerView mRecyclerView;

    /**
     * minId is the paging cursor sent with each request and replaced by the server's value after
     * each success, with "0" meaning the first page; productType and activityTitle come from the
     * intent extras set by openAvtivity.
     */
    private String minId, productType, activityTitle;

    private List<ProductDetail> mProductList;

    private ProductInfoAdapter mProductAdapter;

    /**
     * mIdleLoadState is the adapter's load state as read right after construction, restored after
     * a page loads or a load-more fails; mRequestSeq counts requests so late callbacks can be told
     * apart from the newest one.
     */
    private int mIdleLoadState, mRequestSeq;

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_list;
    }

    @Override
    public void initData() {
        super.initData();

        minId = "0";
        productType = getIntent().getStringExtra("type");
        activityTitle = getIntent().getStringExtra("title");

        mProductList = new ArrayList<>();
    }


    @Override
    public void initApiData() {
        super.initApiData();

        queryhdksaleitems();
    }


    @Override
    public void initView() {
        initCustomTitleBar(mTitleBar, R.mipmap.duomo_turn_back_icon);

        mTitleBar.setTitle(activityTitle);

        mTitleBar.setLeftVisible(true);

        GridLayoutManager manager = new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);

        mRecyclerView.setAdapter(mProductAdapter = new ProductInfoAdapter(mContext, mProductList));
        // Read before any setLoadState call, so it holds the adapter's starting state and not 1 or
        // 3.
        mIdleLoadState = mProductAdapter.getLoadState();
        mProductAdapter.setOnViewItemListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            // Returns early while a load is running or the list is exhausted, so scrolling past
            // the end again and again sends only one request; state 1 is set before the request so
            // the failure handler can tell a load-more from a refresh.
            @Override
            public void onLoadMore() {

                // 3: 已无更多数据, 1: 加载中
                if (mProductAdapter.getLoadState() == 3 || mProductAdapter.getLoadState() == 1) {
                    return;
                }

                // 1: 加载中
                mProductAdapter.setLoadState(1);
                queryhdksaleitems();
            }

            // Left empty because pull-to-refresh goes through the activity's own onRefresh.
            @Override
            public void onRefresh() {
            }

        });
    }

    /**
     * Appends the page, then picks the footer state: a page of 20 items restores the idle state so
     * scrolling can load more, while a page of 0 items sets 3 so later onLoadMore calls return at
     * once.
     */
    private void updateProductList(List<ProductDetail> list) {
        mProductList.addAll(list);
        mProductAdapter.notifyDataSetChanged();

        //更新后,判断是否需要取消底部加载更多
        if (list.size() < 1) {
            mProductAdapter.setLoadState(3);
        } else {
            mProductAdapter.setLoadState(mIdleLoadState);
        }

        // unbind() in the view binding sets this field to null, so a callback that arrives after
        // that checks it first.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }


    /**
     * Puts the type and title under the keys that initData reads back.
     */
    public static void openAvtivity(Context mContext, String productType, String activityTitle) {
        Intent intent = new Intent(mContext, ProductListActivity.class);

        intent.putExtra("type", productType);
        intent.putExtra("title", activityTitle);

        mContext.startActivity(intent);
    }

    public void queryhdksaleitems() {
        // Example: a load-more sends request 4, then a refresh sends request 5; when 4 answers, 4
        // != 5, so its page is dropped and only the refreshed list is shown.
        final int requestSeq = ++mRequestSeq;
        Map<String, Object> params = new HashMap<>();
        params.put("minId", minId);
        params.put("hdkProductType", productType);

        OkGoUtils.getServiceApi().queryhdksaleitems(mContext, params, new ServiceApiCallback() {

            @Override
            public void onServiceApiSucess(Object response, String reCode, String reMsg) {
                if (requestSeq != mRequestSeq) {
                    return;
                }
                //首页数据时清空旧列表
                if (minId.equals("0")) {
                    mProductList.clear();
                }

                Map map = (Map) response;
                // The response is expected to be a Map with "minId" and "list" keys; the new
                // cursor is stored before the list is applied so the next load-more continues from
                // it.
                minId = map.get("minId").toString();

                List<ProductDetail> list = (List<ProductDetail>) map.get("list");
                updateProductList(list);
            }

            @Override
            public void onServiceApiFailure(Object response, String reCode, String reMsg) {
                if (requestSeq != mRequestSeq) {
                    return;
                }
                // Only a failed load-more is in state 1, so only that case restores the idle state
                // and redraws the adapter's last position; the spinner is stopped and reCode is
                // shown in a toast in every case.
                if (mProductAdapter.getLoadState() == 1) {
                    mProductAdapter.setLoadState(mIdleLoadState);
                    mProductAdapter.notifyItemChanged(mProductAdapter.getItemCount() - 1);
                }
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                ToastUtils.showToast(mContext, reCode);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Setting the cursor back to "0" makes the success handler clear the old list before
        // adding the new first page.
        minId = "0";
        queryhdksaleitems();
    }

    @Override
    public void onItemClickListener(View view, int position) {
        // position is used directly as an index into mProductList.
        ProductDetail bean = mProductList.get(position);

        Bundle bundle = new Bundle();
        bundle.putString("num_iid", bean.getNum_iid());
        startActivity(ProductDetailActivity.class, bundle);
    }
}
