/*
 * Shows paged search results in a two-column grid, fetched with Retrofit through the Search
 * service. The request uses the keyword, coupon and sort values inherited from
 * SearchResultBaseFragment. Pull-to-refresh, reloadData and the adapter's load-more callback all
 * lead into loadData, which shares mPageNo and mCall with the response callbacks: only the newest
 * call's reply is applied, and an accepted page advances mPageNo. A scroll listener toggles a
 * back-to-top button and the host activity's top indicator, and tapping an item opens its product
 * detail screen.
 */
package com.lornedex.dajiabang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornedex.dajiabang.app.hotSell.activity.ProductDetailActivity;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.SearchResultActivity;
import com.lornedex.dajiabang.adapter.MainAdapter;
import com.lornedex.dajiabang.net.NetService;
import com.lornedex.dajiabang.net.result.MainRecommendList;
import com.lornedex.dajiabang.net.result.RecommendItem;
import com.lornedex.dajiabang.net.service.Search;
import com.lornedex.dajiabang.widget.RecyclerItemDecoration;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchResultTmFragment extends SearchResultBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Next page to request, counted from 1; onRefresh and reloadData reset it to 1, and only an
     * accepted reply advances it.
     */
    private int mPageNo = 1;
    /**
     * Most recent request; both callbacks compare against it, so replies to superseded requests
     * are dropped.
     */
    private Call<MainRecommendList> mCall;
    private Search mSearch;
    private SwipeRefreshLayout mPullToRefresh;
    private RecyclerView mRecyclerView;
    private MainAdapter mAdapter;
    private View mBackUp;

    public SearchResultTmFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_result, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager( new GridLayoutManager(getContext(), 2));
        mRecyclerView.addItemDecoration(new RecyclerItemDecoration(SizeUtils.dp2px(8)));
        mAdapter = new MainAdapter(R.layout.include_main_recommend);
        mRecyclerView.setAdapter(mAdapter);
        View loadingView = View.inflate(getContext(), R.layout.include_loading_more, null);
        // Loading footer shown until the first handled reply; the response callbacks remove it and
        // nothing in this class adds it back.
        mAdapter.addFooterView(loadingView);
        mPullToRefresh = view.findViewById(R.id.layout_swipe_refresh);
        mPullToRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        mPullToRefresh.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.setOnItemClickListener(this);
        mBackUp = view.findViewById(R.id.main_back_up);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastDy;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastDy = dy;
                // The cast holds for the grid because GridLayoutManager extends
                // LinearLayoutManager.
                LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                // The back-to-top button appears once the first visible position is 6 or more, for
                // example after three full rows of the two-column grid have scrolled past, and
                // hides again above that.
                if (firstPosition >= 6) {
                    mBackUp.setVisibility(View.VISIBLE);
                }else{
                    mBackUp.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // With no activity attached there is no top indicator to update.
                if (getActivity() == null) {
                    return;
                }
                // Acts only when scrolling settles: if the last movement had positive dy (content
                // moved up) the activity's top indicator is hidden, otherwise it is shown; the
                // host must be a SearchResultActivity for the cast to work.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (lastDy > 0) {
                        ((SearchResultActivity) getActivity()).getTopIndicator().setVisibility(View.GONE);
                    }else {
                        ((SearchResultActivity) getActivity()).getTopIndicator().setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        mBackUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerView.smoothScrollToPosition(0);
            }
        });
    }

    private void loadData() {
        if (mSearch == null) {
            mSearch = NetService.getHttpClient().create(Search.class);
        }
        // Each call replaces mCall, so a refresh issued while a load-more is pending makes the
        // older reply fail the call != mCall check below.
        mCall = mSearch.search("querysaleitems", mPageNo, mKeyWords, mHasCoupon, mSort, "1");
        mCall.enqueue(new Callback<MainRecommendList>() {
            @Override
            public void onResponse(@NonNull Call<MainRecommendList> call, @NonNull Response<MainRecommendList> response) {
                // Replies that arrive after the fragment has left its activity, or that belong to
                // a superseded call, change nothing.
                if (getActivity() == null || call != mCall) {
                    return;
                }
                mAdapter.removeAllFooterView();
                mPullToRefresh.setRefreshing(false);
                // Always end the pending load-more. A rejected body then ends loading more below,
                // so the adapter does not request again.
                mAdapter.loadMoreComplete();
                if (response.body() != null) {
                    // The empty view is installed only once a body arrives, so it cannot appear
                    // while the first page is still loading.
                    mAdapter.setEmptyView(View.inflate(getActivity(), R.layout.include_search_suggest_empty, null));
                    MainRecommendList list = response.body();
                    MainRecommendList.Data data = list.data;
                    if (data != null && list.code == 1) {
                        // Page 1 replaces the list (refresh or reload); later pages append to it.
                        if (mPageNo == 1) {
                            mAdapter.setNewData(data.tbkItemInfoList);
                        }else {
                            mAdapter.addData(data.tbkItemInfoList);
                        }
                        // With maxPageIndex 3, pages 1 and 2 leave load-more enabled and page 3
                        // ends it; mPageNo still advances to 4.
                        if (mPageNo >= data.maxPageIndex) {
                            mAdapter.loadMoreEnd();
                        }
                        mPageNo++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<MainRecommendList> call, @NonNull Throwable t) {
                // Failure clears the spinner and footer but keeps mPageNo, so the next load-more
                // asks for the same page again.
                if (getActivity() == null || call != mCall) {
                    return;
                }
                mAdapter.removeAllFooterView();
                mPullToRefresh.setRefreshing(false);
                mAdapter.loadMoreComplete();
            }
        });
    }

    @Override
    public void onRefresh() {
        mPageNo = 1;
        // The null checks let this run before onCreateView has created the views.
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
        if (mPullToRefresh != null) {
            mPullToRefresh.setRefreshing(true);
        }
        loadData();
    }

    @Override
    public void onLoadMoreRequested() {
        loadData();
    }

    @Override
    public void reloadData() {
        // Same reset as onRefresh; setRefreshing(true) shows the spinner even though no pull
        // gesture started it.
        mPageNo = 1;
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
        if (mPullToRefresh != null) {
            mPullToRefresh.setRefreshing(true);
        }
        loadData();
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A null item is skipped; otherwise its num_iid is passed to ProductDetailActivity under
        // the "num_iid" extra.
        RecommendItem item = mAdapter.getItem(position);
        if (item != null) {
            Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
            intent.putExtra("num_iid", item.num_iid);
            startActivity(intent);
        }
    }
}
