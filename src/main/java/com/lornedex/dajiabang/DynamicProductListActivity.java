/*
 * Shows a two-column grid of products from a server action named in the launching intent, with
 * paging, pull-to-refresh and four sort tabs. openActivity packs the fields of an Item into
 * extras. onCreate runs initView and then initData, which reads those extras and makes the first
 * loadMore call. Each request is built from pageIndex, minId and sort. A refresh or a sort change
 * resets the first two and reloads, while a successful response advances them. mRequestSeq ties
 * each callback to its request, so only the latest request can change the list.
 */
package com.lornedex.dajiabang;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.githang.statusbar.StatusBarCompat;
import com.lornedex.dajiabang.adapter.MainAdapter;
import com.lornedex.dajiabang.app.hotSell.activity.ProductDetailActivity;
import com.lornedex.dajiabang.net.NetService;
import com.lornedex.dajiabang.net.result.DynamicProductListResult;
import com.lornedex.dajiabang.net.result.RecommendItem;
import com.lornedex.dajiabang.net.service.Main;
import com.lornedex.dajiabang.net.wadgallery.Item;
import com.lornedex.dajiabang.widget.Loading;
import com.lornedex.dajiabang.widget.RecyclerItemDecoration;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class DynamicProductListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private View mBackUp;
    private RecyclerView mRecyclerView;
    private MainAdapter mAdapter;

    private TextView mTitle;

    TextView synthesizeView;
    TextView priceView;
    TextView salesView;
    TextView commissionView;

    /**
     * Price sort direction: 0 when the price tab is not selected, 1 for the up icon and sort "1",
     * 2 for the down icon and sort "2".
     */
    private int priceType;

    private Main mMain;

    /**
     * Page 1 replaces the adapter data and shows the full-screen Loading overlay. Later pages
     * append. Incremented only after a successful response.
     */
    private int pageIndex = 1;
    /**
     * Each request takes the incremented value. A callback whose number no longer matches was
     * overtaken by a newer request and is ignored.
     */
    private int mRequestSeq;

    /**
     * Sort codes sent to the server: "0" for the synthesize tab, "1" and "2" for price, "4" for
     * sales, "5" for commission.
     */
    private String sort;
    /**
     * Paging cursor returned by the server and sent back with the next request. It is "0" for a
     * first page.
     */
    private String minId;
    private String actionName;
    /**
     * adParam is sent under the key named by paramName, as one extra entry in the request map.
     */
    private String adParam;
    private String paramName;
    private SwipeRefreshLayout mPullToRefresh;

    public static void openActivity(Context context, Item item){
        Intent intent = new Intent(context,DynamicProductListActivity.class);
        intent.putExtra("actionName",item.getActionName());
        // Converted with String.valueOf, so initData can read it back with getStringExtra whatever
        // type getAdParam returns.
        intent.putExtra("adParam",String.valueOf(item.getAdParam()));
        intent.putExtra("paramName",item.getParamName());
        intent.putExtra("title",item.getName());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_product_list);
        initView();
        initData();
    }

    private void initData() {
        // Starts on the synthesize tab, matching the initial sort "0".
        synthesizeView.setSelected(true);
        sort = "0";
        minId = "0";

        actionName = getIntent().getStringExtra("actionName");
        adParam = getIntent().getStringExtra("adParam");
        paramName = getIntent().getStringExtra("paramName");

        pageIndex =1;

        String mtitle = getIntent().getStringExtra("title");
        mTitle.setText(mtitle);

        mMain = NetService.getHttpClient().create(Main.class);
        loadMore();
    }

    private void loadMore() {
        // The overlay appears only for first pages, whether from the initial load, a refresh or a
        // sort change. Later pages rely on the adapter's load-more footer.
        if (pageIndex ==1){
            Loading.getInstance().loading(DynamicProductListActivity.this);
        }

        HashMap<String,String> map = new HashMap<>();
        map.put("minId",minId);
        map.put(paramName,adParam);
        map.put("sort",sort);
        map.put("pageIndex",String.valueOf(pageIndex));
        // Captured as a final local so the callbacks can compare it with the field once the
        // response arrives.
        final int seq = ++mRequestSeq;
        mMain.getProductList(actionName,map).enqueue(new retrofit2.Callback<DynamicProductListResult>() {
            @Override
            public void onResponse(@NonNull Call<DynamicProductListResult> call, @NonNull Response<DynamicProductListResult> response) {
                // A stale response leaves the overlay, spinner and footer alone, because the newer
                // request still owns them.
                if (seq != mRequestSeq){
                    return;
                }
                // The progress indicators are cleared before the body is checked, so none stays
                // spinning on an empty or failed result.
                Loading.getInstance().remove();
                mPullToRefresh.setRefreshing(false);
                mAdapter.loadMoreComplete();

                DynamicProductListResult result = response.body();
                // Any missing level of the body shows the adapter's retry footer. pageIndex and
                // minId stay unchanged, so a retry asks for the same page.
                if (result == null || result.data == null || result.data.tbkItemInfoList == null){
                    mAdapter.loadMoreFail();
                    return;
                }

                if (pageIndex ==1){
                    mAdapter.setNewData(result.data.tbkItemInfoList);
                }else {
                    mAdapter.addData(result.data.tbkItemInfoList);
                }

                // An empty cursor marks the last page and stops further load-more calls. The
                // counters below still advance.
                if (TextUtils.isEmpty(result.data.minId)){
                    mAdapter.loadMoreEnd();
                }

                // Example: a first page that returns minId "120" leaves minId "120" and pageIndex
                // 2, so the next load sends minId=120 and pageIndex=2.
                minId = result.data.minId;
                pageIndex++;
            }

            @Override
            public void onFailure(@NonNull Call<DynamicProductListResult> call, @NonNull Throwable t) {
                // Failures are filtered by sequence as well. pageIndex is not advanced, so the
                // retry footer asks for the same page again.
                if (seq != mRequestSeq){
                    return;
                }
                mAdapter.loadMoreFail();
                mPullToRefresh.setRefreshing(false);
                Loading.getInstance().remove();
            }
        });
    }

    private void initView() {

        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#F4F4F4"),true);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTitle = (TextView) findViewById(R.id.title);
        mBackUp = findViewById(R.id.main_back_up);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // GridLayoutManager extends LinearLayoutManager, which is what makes the cast in the
        // scroll listener valid.
        final GridLayoutManager layoutManager = new GridLayoutManager(this,2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new RecyclerItemDecoration(SizeUtils.dp2px(8)));

        // View.setOnScrollChangeListener exists only from Marshmallow. On older versions the
        // back-to-top button never changes its visibility here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mRecyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                    int firstVisibility = ((LinearLayoutManager)((RecyclerView) view).getLayoutManager()).findFirstVisibleItemPosition();
                    // Position 2 is the first item of the second row in a two-column grid, so the
                    // button appears once the first row has scrolled off.
                    if (firstVisibility >= 2){
                        mBackUp.setVisibility(View.VISIBLE);
                    }else {
                        mBackUp.setVisibility(View.GONE);
                    }
                }
            });
        }

        mAdapter = new MainAdapter(R.layout.include_main_recommend);
        mRecyclerView.setAdapter(mAdapter);

        // The adapter calls onLoadMoreRequested near the list end, which leads straight to
        // loadMore.
        mAdapter.setOnLoadMoreListener(this,mRecyclerView);
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.setEnableLoadMore(false);

        mBackUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerView.smoothScrollToPosition(0);
            }
        });

        synthesizeView = (TextView) findViewById(R.id.sort_synthesize);
        priceView = (TextView) findViewById(R.id.sort_price);
        salesView = (TextView) findViewById(R.id.sort_sales);
        commissionView = (TextView) findViewById(R.id.sort_commission);
        synthesizeView.setOnClickListener(this);
        priceView.setOnClickListener(this);
        salesView.setOnClickListener(this);
        commissionView.setOnClickListener(this);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem may return null for a position outside the data, so the click is ignored
                // in that case.
                RecommendItem recommendItem = mAdapter.getItem(position);
                if (recommendItem !=null){
                    Intent intent = new Intent(getActivity(),ProductDetailActivity.class);
                    intent.putExtra("num_iid",recommendItem.num_iid);
                    startActivity(intent);
                }
            }
        });

        mPullToRefresh = (SwipeRefreshLayout) findViewById(R.id.pull_to_refresh);
        mPullToRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        mPullToRefresh.setOnRefreshListener(this);
    }

    /**
     * Tapping an already selected tab other than price only scrolls back to the top. Tapping price
     * again flips its direction: first tap 0 to 1 (sort "1"), second 1 to 2 (sort "2"), third 2 to
     * 1. Choosing any other tab resets priceType to 0 and restores the neutral icon. Every path
     * that gets past the first check restarts paging from page 1 with minId "0".
     */
    public void updateSortStatus(TextView textView) {
        if (textView.isSelected() && priceView != textView){
            mRecyclerView.smoothScrollToPosition(0);
            return;
        }

        // All tabs are cleared before the tapped one is selected, so exactly one tab is selected
        // when the sort code is chosen below.
        priceView.setSelected(false);
        salesView.setSelected(false);
        commissionView.setSelected(false);
        synthesizeView.setSelected(false);
        textView.setSelected(true);

        if (priceView.isSelected()){
            if (priceType == 1){
                priceType = 2;
                updateTextDrawableRight(R.mipmap.duomo_search_sort_down_status_icon);
            }else {
                priceType = 1;
                updateTextDrawableRight(R.mipmap.duomo_search_sort_up_status_icon);
            }
        }else {
            priceType = 0;
            updateTextDrawableRight(R.mipmap.duomo_search_sort_default_status_icon);
        }

        if (synthesizeView.isSelected()){
            sort = "0";
        }else if (priceView.isSelected()){
            if (priceType == 1){
                sort = "1";
            }else if (priceType == 2){
                sort = "2";
            }
        }else if (salesView.isSelected()){
            sort = "4";
        }else if (commissionView.isSelected()){
            sort = "5";
        }
        pageIndex = 1;
        minId = "0";
        loadMore();
    }

    /**
     * setCompoundDrawables draws nothing for a drawable without bounds, so its intrinsic minimum
     * size is set first. Only the price tab carries this icon.
     */
    public void updateTextDrawableRight(int res){
        Drawable drawable = getResources().getDrawable(res);
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        priceView.setCompoundDrawables( null, null, drawable, null);
    }


    @Override
    public void onLoadMoreRequested() {
        loadMore();
    }

    @Override
    public void onClick(View v) {
        // The cast holds because this listener is registered only on the four sort TextViews.
        updateSortStatus((TextView) v);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh keeps the current sort and restarts paging from the first page.
        pageIndex = 1;
        minId = "0";
        loadMore();
    }
}
