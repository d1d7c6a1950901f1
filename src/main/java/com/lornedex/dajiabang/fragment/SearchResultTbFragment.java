/*
 * Shows paged item search results in a two-column grid with pull to refresh and load-more, and
 * opens a product detail screen when an item is tapped. mPageNo holds the next page to request:
 * onRefresh and reloadData reset it to 1, onLoadMoreRequested keeps it, and each successful
 * response advances it. loadData sends keyword, page, coupon filter and sort. The callbacks ignore
 * a response that arrives after the fragment is detached or after a newer call replaced mCall.
 * Scrolling also drives a back-to-top button and the top indicator of the host
 * SearchResultActivity.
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

public class SearchResultTbFragment extends SearchResultBaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener,  BaseQuickAdapter.OnItemClickListener {
    private RecyclerView mRecyclerView;
    private MainAdapter mAdapter;
    private SwipeRefreshLayout mPullToRefresh;
    private View mBackUp;

    private Search mSearch;
    /**
     * Starts at 1 and is incremented only after a code-1 response, so after a failure the next
     * load-more retries the same page.
     */
    private int mPageNo = 1;
    private Call<MainRecommendList> mCall;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_result, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));

        // 8dp of spacing between grid cells, converted to pixels.
        mRecyclerView.addItemDecoration(new RecyclerItemDecoration(SizeUtils.dp2px(8)));
        mAdapter = new MainAdapter(R.layout.include_main_recommend);
        mRecyclerView.setAdapter(mAdapter);
        View footView = View.inflate(getContext(), R.layout.include_loading_more, null);
        mAdapter.addFooterView(footView);

        mPullToRefresh = view.findViewById(R.id.layout_swipe_refresh);
        mPullToRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        mPullToRefresh.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.setOnItemClickListener(this);

        mBackUp = view.findViewById(R.id.main_back_up);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Vertical delta of the most recent onScrolled call, read when scrolling stops.
            private int lastDy;
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                this.lastDy = dy;
                // GridLayoutManager extends LinearLayoutManager, so this cast holds for the grid.
                int firstPositionVisible = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if (firstPositionVisible >= 6) {
                    mBackUp.setVisibility(View.VISIBLE);
                } else {
                    mBackUp.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The casts below require the host activity to be SearchResultActivity.
                if (getActivity() == null ) return;
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // A positive delta means the last movement went toward the end of the list,
                    // which hides the indicator. Stopping after an upward or zero move shows it.
                    if (lastDy > 0) {
                        ((SearchResultActivity)getActivity()).getTopIndicator().setVisibility(View.GONE);
                    } else {
                        ((SearchResultActivity)getActivity()).getTopIndicator().setVisibility(View.VISIBLE);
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
        // The earlier call isn't cancelled here; reassigning mCall makes that call's callback
        // return early on the identity check.
        mCall = mSearch.search("querysaleitems", mPageNo, mKeyWords, mHasCoupon, mSort, "0");
        mCall.enqueue(new Callback<MainRecommendList>() {
                    @Override
                    public void onResponse(@NonNull Call<MainRecommendList> call, @NonNull Response<MainRecommendList> response) {
                        if (getActivity() == null ) return;
                        if (call != mCall) return;
                        mAdapter.removeAllFooterView();
                        mPullToRefresh.setRefreshing(false);
                        // loadMoreComplete runs on every handled response, so the adapter can
                        // request the next page again.
                        mAdapter.loadMoreComplete();
                        if (response.body() != null) {
                            mAdapter.setEmptyView(View.inflate(getActivity(), R.layout.include_search_suggest_empty, null));
                            MainRecommendList list = response.body();
                            MainRecommendList.Data data = list.data;
                            if (data != null) {
                                if (list.code == 1){
                                    // Page 1 replaces the list and later pages append. Trace with
                                    // maxPageIndex 3: the responses for pages 1, 2 and 3 fill the
                                    // list, the third calls loadMoreEnd, and mPageNo ends at 4.
                                    if (mPageNo == 1) {
                                        mAdapter.setNewData(data.tbkItemInfoList);
                                    }else {
                                        mAdapter.addData(data.tbkItemInfoList);
                                    }
                                    if (mPageNo == data.maxPageIndex) {
                                        mAdapter.loadMoreEnd();
                                    }
                                    // An empty or null page also ends load-more, even before
                                    // maxPageIndex is reached.
                                    if (data.tbkItemInfoList == null || data.tbkItemInfoList.size() == 0) {
                                        mAdapter.loadMoreEnd();
                                    }
                                    mPageNo++;
                                } else {
                                    mAdapter.loadMoreEnd();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<MainRecommendList> call, @NonNull Throwable t) {
                        if (getActivity() == null ) return;
                        if (call != mCall) return;
                        mAdapter.removeAllFooterView();
                        mPullToRefresh.setRefreshing(false);
                        mAdapter.loadMoreComplete();
                    }
                });
    }


    @Override
    public void onRefresh() {
        // Resetting to 1 makes the response replace the list instead of appending to it.
        mPageNo = 1;
        loadData();
    }

    @Override
    public void onLoadMoreRequested() {
        loadData();
    }

    @Override
    public void reloadData() {
        mPageNo = 1;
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
        // Only the item's num_iid is passed to the detail screen.
        RecommendItem item = mAdapter.getItem(position);
        if (item != null) {
            Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
            intent.putExtra("num_iid", item.num_iid);
            startActivity(intent);
        }
    }
}
