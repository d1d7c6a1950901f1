/*
 * Shows a two-column, pull-to-refresh, endlessly scrolling product list whose request comes from
 * the intent: an action name, a parameter name and value, and a title. Each page is fetched by
 * uncertaintyHomeMethod with a minId cursor. A cursor of "0" means the first page, so refresh and
 * sort changes reset it, and the success callback then clears the list before appending. The
 * adapter's load state coordinates paging, with 3 meaning no more data. Tapping an item opens
 * ProductDetailActivity with its num_iid.
 */
package com.lornedex.dajiabang.app.hotSell.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lornedex.dajiabang.app.hotSell.activity.ProductDetailActivity;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.hotSell.adapter.ProductInfoAdapter;
import com.lornedex.dajiabang.app.hotSell.listener.EndlessRecyclerOnScrollListener;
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

public class DynamicProductListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnViewItemListener {

    private int pageIndex;
    /**
     * Paging cursor sent as minId and replaced by the server's minId after each success; "0"
     * starts over.
     */
    private String minId;
    private String actionName;
    private String adParam;
    private String paramName;
    private String activityTitle;

    /**
     * Price sort state: 0 for no price sort, with 1 and 2 alternating on each price tap.
     */
    private int priceType;

    @BindView(R.id.tb_titleBar_main)
    TitleBar mTitleBar;

    @BindView(R.id.layout_swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.xrv_product_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.sort_synthesize)
    TextView synthesizeView;

    @BindView(R.id.sort_price)
    TextView priceView;
    @BindView(R.id.sort_sales)
    TextView salesView;
    @BindView(R.id.sort_commission)
    TextView commissionView;


    private ProductInfoAdapter mProductAdapter;
    private List<ProductDetail> mProductList;

    /**
     * Puts the item's action name, its ad parameter as a string, the parameter name, the display
     * name as title, and the item itself into the intent that initData reads.
     */
    public static void openAvtivity(Context mContext, Item item) {
        Intent mIntent = new Intent(mContext, DynamicProductListActivity.class);
        mIntent.putExtra("actionName", item.getActionName());
        mIntent.putExtra("adParam", String.valueOf(item.getAdParam()));
        mIntent.putExtra("paramName", item.getParamName());
        mIntent.putExtra("title", item.getName());
        mIntent.putExtra("item", item);
        mContext.startActivity(mIntent);
    }


    @Override
    public void onRefresh() {
        minId = "0";
        mProductAdapter.setLoadState(1);
        uncertaintyHomeMethod();
        // The spinner is stopped after a fixed 1000 ms, whenever the request returns.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 1000L);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_list;
    }

    @Override
    public void initData() {
        super.initData();

        minId = "0";
        actionName = getIntent().getStringExtra("actionName");
        adParam = getIntent().getStringExtra("adParam");
        paramName = getIntent().getStringExtra("paramName");
        activityTitle = getIntent().getStringExtra("title");
        mProductList = new ArrayList<>();

        // Synthesize sort starts selected; this needs the views to be bound before initData runs.
        synthesizeView.setSelected(true);

    }

    @Override
    public void initApiData() {
        super.initApiData();
        uncertaintyHomeMethod();

    }

    @Override
    public void initView() {
        initCustomTitleBar(mTitleBar, R.mipmap.duomo_turn_back_icon);
        mTitleBar.setTitle(activityTitle);
        mTitleBar.setLeftVisible(true);

        GridLayoutManager mGridLayoutManager = new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mProductAdapter = new ProductInfoAdapter(mContext, mProductList);
        mRecyclerView.setAdapter(mProductAdapter);
        mProductAdapter.setOnViewItemListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Once a page has come back empty the state is 3, and scroll-end events are
                // ignored until a refresh sets it back to 1.
                if (mProductAdapter.getLoadState() == 3) {
                    return;
                }

                mProductAdapter.setLoadState(1);
                uncertaintyHomeMethod();
            }

            @Override
            public void onRefresh() {

            }
        });
    }

    /**
     * Selects only the given tab and recomputes priceType: tapping price from 0 gives 1 with the
     * up icon, tapping again gives 2 with the down icon, then back to 1; any other tab resets it
     * to 0 with the default icon. It then reloads from the first page.
     */
    public void updateSortStatus(TextView mTextView) {
        priceView.setSelected(false);
        salesView.setSelected(false);
        commissionView.setSelected(false);
        synthesizeView.setSelected(false);
        mTextView.setSelected(true);
        if (priceView.isSelected()) {
            if (priceType == 1) {
                priceType = 2;
                updateTextDrawableright(R.mipmap.duomo_search_sort_down_status_icon);
            } else {
                priceType = 1;
                updateTextDrawableright(R.mipmap.duomo_search_sort_up_status_icon);
            }
        } else {
            priceType = 0;
            updateTextDrawableright(R.mipmap.duomo_search_sort_default_status_icon);
        }
        pageIndex = 1;
        minId = "0";
        uncertaintyHomeMethod();
    }

    public void updateTextDrawableright(int paramId) {
        Drawable localDrawable = getResources().getDrawable(paramId);
        // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
        // minimum width and height first.
        localDrawable.setBounds(0, 0, localDrawable.getMinimumWidth(), localDrawable.getMinimumHeight());
        priceView.setCompoundDrawables(null, null, localDrawable, null);
    }

    private void updateProductList(List<ProductDetail> productDetails) {

        mProductList.addAll(productDetails);
        mProductAdapter.notifyDataSetChanged();

        if (productDetails.size() < 1) {
            //无更多
            mProductAdapter.setLoadState(3);
        }
    }

    /**
     * 获取动态商品列表
     */
    public void uncertaintyHomeMethod() {

        Map<String, Object> mData = new HashMap<>();
        // The request map carries the cursor under minId and the ad parameter under the name from
        // the intent; actionName is passed to the service call alongside it.
        mData.put("minId", String.valueOf(minId));
        mData.put(paramName, adParam);
        OkGoUtils.getServiceApi().uncertaintyHomeMethod(mContext, mData, actionName, new ServiceApiCallback() {


            @Override
            public void onServiceApiSucess(Object data, String errorCode, String error) {
                // The old items are dropped only once first-page data arrives, so a refresh keeps
                // showing the previous list until then; e.g. a response with minId "20" and ten
                // items replaces the list, and the next load sends "20" and appends.
                if (minId.equals("0"))
                    mProductList.clear();

                // The response is expected to be a map holding the next cursor under minId and the
                // products under list.
                Map<String, Object> mData = (Map<String, Object>) data;
                minId = mData.get("minId").toString();

                List<ProductDetail> mProductDetails = (List<ProductDetail>) mData.get("list");


                updateProductList(mProductDetails);
            }

            @Override
            public void onServiceApiFailure(Object object, String errorCode, String error) {
            }
        });
    }

    @Override
    public void onItemClickListener(View view, int position) {
        ProductDetail mProductDetail = mProductList.get(position);
        Bundle mBundle = new Bundle();
        mBundle.putString("num_iid", mProductDetail.getNum_iid());
        startActivity(ProductDetailActivity.class, mBundle);
    }
}
