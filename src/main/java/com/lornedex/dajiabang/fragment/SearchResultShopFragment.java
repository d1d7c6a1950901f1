/*
 * Lists shops matching the current keyword in a pull-to-refresh list; tapping a shop opens the
 * product search screen with that shop's URL and title. setData from the base class, a pull
 * refresh and reloadData all end in loadData, which cancels any pending request and sends a new
 * one with only the keyword, so sort and coupon filter aren't sent. The callbacks update the
 * adapter only while the fragment has an activity and the call is still the latest. A floating
 * button scrolls back to the top once the list has moved past its sixth row.
 */
package com.lornedex.dajiabang.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.adapter.ShopSearchAdapter;
import com.lornedex.dajiabang.app.superSearch.activity.SuperSearchProductActivity;
import com.lornedex.dajiabang.net.NetService;
import com.lornedex.dajiabang.net.result.SearchShopResult;
import com.lornedex.dajiabang.net.service.Search;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchResultShopFragment extends SearchResultBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener {
    private RecyclerView mRecyclerView;
    private ShopSearchAdapter mAdapter;
    private SwipeRefreshLayout mPullToRefresh;
    private View mBackUp;

    private Search mSearch;
    /**
     * Latest request; the callbacks compare against it to drop stale results.
     */
    private Call<SearchShopResult> mCall;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_result, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mAdapter = new ShopSearchAdapter(R.layout.include_search_shop);
        mRecyclerView.setAdapter(mAdapter);
        View footView = View.inflate(getContext(), R.layout.include_loading_more, null);
        // This loading footer is removed on the first response or failure and never re-added, so
        // it shows only during the first load.
        mAdapter.addFooterView(footView);

        mPullToRefresh = view.findViewById(R.id.layout_swipe_refresh);
        mPullToRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        mPullToRefresh.setOnRefreshListener(this);
        mAdapter.setOnItemClickListener(this);

        mBackUp = view.findViewById(R.id.main_back_up);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstPositionVisible = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // A first visible position of 6 or more means six rows have scrolled past;
                // anything less hides the button.
                if (firstPositionVisible >= 6){
                    mBackUp.setVisibility(View.VISIBLE);
                } else {
                    mBackUp.setVisibility(View.GONE);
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
        // The service proxy is built once and reused for later searches.
        if (mSearch == null) {
            mSearch = NetService.getHttpClient().create(Search.class);
        }
        // Cancelling stops the earlier request, and if its callback still runs, the call != mCall
        // check discards it.
        if (mCall != null) {
            mCall.cancel();
        }
        mCall = mSearch.searchShop("queryshopinfo", mKeyWords);
        mCall.enqueue(new Callback<SearchShopResult>() {
                    @Override
                    public void onResponse(@NonNull Call<SearchShopResult> call,
                                           @NonNull Response<SearchShopResult> response) {
                        // The fragment may be detached by the time the response arrives, so view
                        // updates are skipped then. Responses of superseded requests are ignored.
                        if (getActivity() == null || call != mCall) return;
                        mAdapter.removeAllFooterView();
                        mPullToRefresh.setRefreshing(false);
                        if (response.body() != null) {
                            // The empty view is set only once a body has arrived, so no
                            // empty-state layout appears before the first result.
                            mAdapter.setEmptyView(View.inflate(getActivity(), R.layout.include_search_suggest_empty, null));
                            SearchShopResult result = response.body();
                            SearchShopResult.DataBean data = response.body().getData();
                            if (data != null) {
                                // A code other than 1, or missing data, leaves the current list
                                // unchanged.
                                if (result.getCode() == 1) {
                                    mAdapter.setNewData(data.getShopInfoElements());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<SearchShopResult> call, @NonNull Throwable t) {
                        if (getActivity() == null || call != mCall) return;
                        mAdapter.removeAllFooterView();
                        mPullToRefresh.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void reloadData() {
        // The null checks cover a call made before onCreateView has built the views.
        if (mRecyclerView != null){
            mRecyclerView.scrollToPosition(0);
        }
        if (mPullToRefresh != null) {
            mPullToRefresh.setRefreshing(true);
        }
        loadData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A null item from the adapter is skipped.
        SearchShopResult.DataBean.ShopInfoElementsBean data = mAdapter.getItem(position);
        if (data != null) {
            SuperSearchProductActivity.openActivity(getContext(), data.getShop_url(), data.getShop_title());
        }
    }
}
