/*
 * Shows a two-column product grid beneath a header built from an ad gallery Item passed in the
 * intent, paging by a 1-based pageIndex sent with the Item's favorId. initData reads the favorId,
 * the title and the Item, initApiData loads page 1, scrolling to the end raises pageIndex and asks
 * for the next page, and pull-to-refresh resets it to 1. A page 1 response clears the list before
 * appending, and an empty page sets the adapter's state to 3 so later load-more calls return
 * early. pageIndex is the only paging state: the request reads it when sent and the success
 * handler reads it when the answer arrives.
 */
package com.lornedex.dajiabang.app.hotSell.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.lornedex.dajiabang.app.hotSell.activity.ProductDetailActivity;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.hotSell.adapter.ProductInfoHeaderAdapter;
import com.lornedex.dajiabang.app.hotSell.listener.EndlessRecyclerOnScrollListener;
import com.lornedex.dajiabang.app.hotSell.model.QuerySaleItems;
import com.lornedex.dajiabang.base.BaseActivity;
import com.lornedex.dajiabang.base.OnViewItemListener;
import com.lornedex.dajiabang.net.result.ProductDetail;
import com.lornedex.dajiabang.net.wadgallery.Item;
import com.lornedex.dajiabang.network.OkGoUtils;
import com.lornedex.dajiabang.network.ServiceApiCallback;
import com.lornedex.dajiabang.widget.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductListHeaderActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnViewItemListener {

    @BindView(R.id.tb_titleBar_main)
    TitleBar mTitleBar;

    @BindView(R.id.layout_swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.xrv_product_list)
    RecyclerView mRecyclerView;

    /**
     * pageIndex starts at 1, is raised before each load-more request and lowered again when that
     * request fails.
     */
    private int pageIndex;
    private String favorId, activityTitle;

    private Item mAdGalleryItem;

    private List<ProductDetail> mProductList;

    private ProductInfoHeaderAdapter mProductInfoHeaderAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_list;
    }

    @Override
    public void initData() {
        super.initData();
        pageIndex = 1;

        favorId = getIntent().getStringExtra("favorId");
        activityTitle = getIntent().getStringExtra("title");

        // The whole Item is passed as a Serializable extra by openAvtivity and handed to the
        // header adapter.
        mAdGalleryItem = (Item) getIntent().getSerializableExtra("item");

        mProductList = new ArrayList<>();
    }


    @Override
    public void initApiData() {
        super.initApiData();

        querydtksaleitems();
    }


    @Override
    public void initView() {
        initCustomTitleBar(mTitleBar, R.mipmap.duomo_turn_back_icon);

        mTitleBar.setTitle(activityTitle);

        mTitleBar.setLeftVisible(true);

        GridLayoutManager manager = new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);

        mRecyclerView.setAdapter(mProductInfoHeaderAdapter = new ProductInfoHeaderAdapter(mContext, mAdGalleryItem, mProductList));
        mProductInfoHeaderAdapter.setOnViewItemListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            // Returns only when no more data is left (3); otherwise it marks loading and moves to
            // the next page before the request, so pageIndex 2 becomes 3 and page 3 is requested.
            @Override
            public void onLoadMore() {

                // 3: 已无更多数据
                if (mProductInfoHeaderAdapter.getLoadState() == 3) {
                    return;
                }

                // 1: 加载中
                mProductInfoHeaderAdapter.setLoadState(1);
                pageIndex++;
                querydtksaleitems();
            }

            @Override
            public void onRefresh() {
            }

        });
    }

    /**
     * pageIndex is read when the response arrives, so a page 1 answer replaces the list and any
     * later page is appended.
     */
    private void updateProductList(QuerySaleItems item) {
        if (pageIndex == 1) {
            mProductList.clear();
        }

        mProductList.addAll(item.getTbkItemInfoList());
        mProductInfoHeaderAdapter.notifyDataSetChanged();

        //更新后,判断是否需要取消底部加载更多
        if (item.getTbkItemInfoList().size() < 1) {
            mProductInfoHeaderAdapter.setLoadState(3);
        }
    }


    /**
     * Sends the Item's favorId, its description as the title, and the Item itself for the header.
     */
    public static void openAvtivity(Context mContext, Item bean) {
        Intent intent = new Intent(mContext, ProductListHeaderActivity.class);

        intent.putExtra("favorId", bean.getFavorId());
        intent.putExtra("title", bean.getDesc());
        intent.putExtra("item", bean);

        mContext.startActivity(intent);
    }

    public void querydtksaleitems() {
        Map<String, Object> params = new HashMap<>();
        // The page number is sent as a string together with favorId.
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("favorId", favorId);

        OkGoUtils.getServiceApi().querydtksaleitems(mContext, params, new ServiceApiCallback() {

            @Override
            public void onServiceApiSucess(Object response, String reCode, String reMsg) {
                // The success response is cast straight to QuerySaleItems, whose
                // getTbkItemInfoList supplies the products.
                QuerySaleItems item = (QuerySaleItems) response;
                updateProductList(item);
            }

            @Override
            public void onServiceApiFailure(Object response, String reCode, String reMsg) {
                // A failed scroll load goes back one page so the next scroll asks for it again.
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Back to page 1, so the success handler clears the old list before adding the new one.
        pageIndex = 1;
        // 1: 加载中
        mProductInfoHeaderAdapter.setLoadState(1);
        querydtksaleitems();

        //延迟一秒
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 1000);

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
