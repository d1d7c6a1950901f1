/*
 * Shows a paged two-column grid of products for one favorId, with an optional banner image as the
 * list header. openActivity puts the favorId, a title and the whole Item into the Intent. onCreate
 * builds the views in initView before initData reads those extras, because initData fills mTitle
 * and mHeaderImg and calls loadMore, whose callback uses mAdapter and mPullToRefresh. The first
 * load, the adapter's load-more trigger and pull-to-refresh all go through loadMore and share
 * pageIndex and mRequestSerial, so only the newest reply changes the list. Tapping a product opens
 * its detail screen by num_iid.
 */
package com.lornedex.dajiabang;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.githang.statusbar.StatusBarCompat;
import com.lornedex.dajiabang.adapter.MainAdapter;
import com.lornedex.dajiabang.app.hotSell.activity.ProductDetailActivity;
import com.lornedex.dajiabang.net.NetService;
import com.lornedex.dajiabang.net.result.MainRecommendList;
import com.lornedex.dajiabang.net.result.RecommendItem;
import com.lornedex.dajiabang.net.service.Main;
import com.lornedex.dajiabang.net.wadgallery.Item;
import com.lornedex.dajiabang.widget.Loading;
import com.lornedex.dajiabang.widget.MainRecyclerItemDecoration;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductListHeaderActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private MainAdapter mAdapter;
    private Main mMain;
    /**
     * Next page to request, starting at 1. It only advances after a successful reply, so a failed
     * page is asked for again on the next load-more.
     */
    private int pageIndex = 1;
    /**
     * Number of the latest request; replies to older requests are ignored.
     */
    private int mRequestSerial;
    private SwipeRefreshLayout mPullToRefresh;
    private View mBackUp;
    private String favorId;
    private TextView mTitle;
    private ImageView mHeaderImg;

    /**
     * The Item itself goes into the Intent as well because initData reads its picture for the
     * header; favorId and the description travel as separate extras.
     */
    public static void openActivity(Context context, Item item) {

        Intent intent = new Intent(context, ProductListHeaderActivity.class);
        intent.putExtra("favorId", item.getFavorId());
        intent.putExtra("title", item.getDesc());
        intent.putExtra("item", item);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list_header);
        initView();
        initData();
    }

    private void initData() {
        pageIndex = 1;
        favorId = getIntent().getStringExtra("favorId");
        String title = getIntent().getStringExtra("title");
        Item item = (Item) getIntent().getSerializableExtra("item");
        mTitle.setText(title);
        // With no Item or no picture the header image is hidden, so the grid starts right under
        // the title bar.
        if (item == null || TextUtils.isEmpty(item.getPic())) {
            mHeaderImg.setVisibility(View.GONE);
        } else {
            mHeaderImg.setVisibility(View.VISIBLE);
            Glide.with(this).setDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.default_load_ico_5_3).error(R.drawable.default_load_ico_5_3))
                    .load(item.getPic()).into(mHeaderImg);
        }
        mMain = NetService.getHttpClient().create(Main.class);
        // Starts page 1 directly, because initView turned the adapter's automatic load-more off.
        loadMore();
    }

    private void loadMore() {
        // The full-screen loading indicator is shown only for a first page (initial load or
        // refresh); later pages rely on the adapter's own footer.
        if (pageIndex == 1) {
            Loading.getInstance().loading(this);
        }
        // Each request takes a new serial. If a refresh starts while a page-2 request is still
        // out, the page-2 reply sees a newer serial and is dropped, so it can't append to the
        // refreshed list.
        final int serial = ++mRequestSerial;
        mMain.getProductListHeader("querysaleitems", favorId, pageIndex, 10).enqueue(new Callback<MainRecommendList>() {
            @Override
            public void onResponse(@NonNull Call<MainRecommendList> call, @NonNull Response<MainRecommendList> response) {
                // pageIndex is read when the reply arrives, not when it was sent; the serial check
                // makes sure no newer call has reset it in between.
                if (serial != mRequestSerial) {
                    return;
                }
                Loading.getInstance().remove();
                mAdapter.loadMoreComplete();
                mPullToRefresh.setRefreshing(false);
                MainRecommendList result = response.body();
                // Any missing level in the body counts as a failed load-more; pageIndex stays the
                // same so the same page is retried.
                if (result == null || result.data == null || result.data.tbkItemInfoList == null) {
                    mAdapter.loadMoreFail();
                } else {
                    // Page 1 replaces the list (initial load or refresh); later pages are
                    // appended.
                    if (pageIndex == 1) {
                        mAdapter.setNewData(result.data.tbkItemInfoList);
                    } else {
                        mAdapter.addData(result.data.tbkItemInfoList);
                    }
                    // Example: with maxPageIndex 3, the reply for page 3 ends load-more and
                    // pageIndex then becomes 4.
                    if (pageIndex == result.data.maxPageIndex) {
                        mAdapter.loadMoreEnd();
                    }
                    // A maxPageIndex of zero or less would never equal pageIndex, so that case
                    // ends load-more on its own.
                    if (result.data.maxPageIndex <= 0) {
                        mAdapter.loadMoreEnd();
                    }
                    pageIndex++;
                }
            }

            @Override
            public void onFailure(@NonNull Call<MainRecommendList> call, @NonNull Throwable t) {
                if (serial != mRequestSerial) {
                    return;
                }
                Loading.getInstance().remove();
                mAdapter.loadMoreFail();
                mPullToRefresh.setRefreshing(false);
            }
        });

    }

    private void initView() {
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#F4F4F4"), true);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTitle = findViewById(R.id.title);
        mBackUp = findViewById(R.id.main_back_up);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // GridLayoutManager extends LinearLayoutManager, which is why the scroll listener below
        // can cast to LinearLayoutManager.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.addItemDecoration(new MainRecyclerItemDecoration(SizeUtils.dp2px(8)));

        // The back-to-top button is toggled only on Android M and later, where
        // View.setOnScrollChangeListener exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            recyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                    LinearLayoutManager level1Manager = (LinearLayoutManager) ((RecyclerView) view).getLayoutManager();
                    int firstPosition = level1Manager.findFirstVisibleItemPosition();
                    // Positions include the header at 0, so the button shows once the first
                    // visible position is 2 or more, that is once the banner and the first product
                    // are scrolled past.
                    if (firstPosition >= 2) {
                        mBackUp.setVisibility(View.VISIBLE);
                    } else {
                        mBackUp.setVisibility(View.GONE);
                    }
                }
            });
        }
        mAdapter = new MainAdapter(R.layout.include_main_recommend);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        mAdapter.disableLoadMoreIfNotFullPage();
        // Load-more starts switched off so the first page comes only from the explicit loadMore in
        // initData.
        mAdapter.setEnableLoadMore(false);
        View headerView = View.inflate(getActivity(), R.layout.include_product_list_header, null);
        mHeaderImg = headerView.findViewById(R.id.image_view);
        // The banner is an adapter header, so it scrolls with the grid.
        mAdapter.addHeaderView(headerView);

        mBackUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.smoothScrollToPosition(0);
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RecommendItem item = mAdapter.getItem(position);
                // getItem may return null, so the detail screen opens only for a real product.
                if (item != null) {
                    Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                    intent.putExtra("num_iid", item.num_iid);
                    startActivity(intent);
                }
            }
        });
        mPullToRefresh = findViewById(R.id.pull_to_refresh);
        mPullToRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        mPullToRefresh.setOnRefreshListener(this);

    }

    @Override
    public void onLoadMoreRequested() {
        loadMore();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the next reply replace the list and show the loading indicator.
        pageIndex = 1;
        loadMore();
    }

}
