/*
 * Shows the super search home as a four-column grid backed by SuperSearchAdapter. The grid is
 * filled from one service call, made when API data loads and again on pull-to-refresh. initData
 * creates mSuperEntrances and initView hands that same list to the adapter, so initData must run
 * first; a successful response replaces the list and pushes it to the adapter. Tapping a shop cell
 * opens the product screen for that shop's URL, and tapping the top header or the search button
 * opens the search screen. A floating bar appears once the grid is scrolled past its first
 * position.
 */
package com.lornedex.dajiabang.app.superSearch.fragment;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.SearchActivity;
import com.lornedex.dajiabang.app.superSearch.activity.SuperSearchProductActivity;
import com.lornedex.dajiabang.app.superSearch.adapter.SuperSearchAdapter;
import com.lornedex.dajiabang.app.superSearch.model.SuperEntrance;
import com.lornedex.dajiabang.app.superSearch.model.SuperEntranceItem;
import com.lornedex.dajiabang.base.BaseWebviewActivity;
import com.lornedex.dajiabang.base.LazyLoadFragment;
import com.lornedex.dajiabang.base.OnViewItemListener;
import com.lornedex.dajiabang.network.OkGoUtils;
import com.lornedex.dajiabang.network.ServiceApiCallback;
import com.lornedex.dajiabang.widget.multiTypeRecycleViewItemAdapter.SectionedRecyclerViewAdapter;
import com.lornedex.dajiabang.widget.multiTypeRecycleViewItemAdapter.SectionedSpanSizeLookup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SuperSearchFragment extends LazyLoadFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.xrv_super_search)
    RecyclerView mSuperSearchContainer;
    @BindView(R.id.rl_super_search)
    RelativeLayout mRelativeLayout;
    @BindView(R.id.layout_swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    //数据源
    private SuperSearchAdapter mSuperSearchAdapter;
    /**
     * Shared by reference with the adapter; the item-click lookup below reads this field, so it
     * has to match what the adapter is showing.
     */
    private List<SuperEntrance> mSuperEntrances;

    @Override
    protected void initData() {
        super.initData();
        mSuperEntrances = new ArrayList<>();
    }

    @Override
    protected void initView() {
        mSuperSearchAdapter = new SuperSearchAdapter(getContext(), mSuperEntrances);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false);
        // The span lookup is given both the adapter and the manager, so each position's span out
        // of the four columns can depend on the section layout.
        gridLayoutManager.setSpanSizeLookup(new SectionedSpanSizeLookup(mSuperSearchAdapter, gridLayoutManager));
        mSuperSearchContainer.setLayoutManager(gridLayoutManager);
        mSuperSearchContainer.setAdapter(mSuperSearchAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSuperSearchAdapter.setOnViewItemListener(new OnViewItemListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                startActivity(SearchActivity.class);
            }
        });

        mSuperSearchAdapter.setOnItemClickListener(new SectionedRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int section, int relativePosition) {
                // section and relativePosition index into mSuperEntrances and that entrance's shop
                // list; an empty or null shop name is passed on as an empty title.
                SuperEntrance entrance = mSuperEntrances.get(section);
                SuperEntranceItem entranceItem = entrance.getShopDoorList().get(relativePosition);
                SuperSearchProductActivity.openActivity(getContext(), entranceItem.getShopUrl(), TextUtils.isEmpty(entranceItem.getShopName()) ? "" : entranceItem.getShopName());
            }
        });

        mSuperSearchContainer.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // The bar at rl_super_search appears once the first visible adapter position is
                // past 0 and hides when position 0 is back in view; this check runs on every
                // scroll event.
                if (gridLayoutManager.findFirstVisibleItemPosition() > 0) {
                    mRelativeLayout.setVisibility(View.VISIBLE);
                } else {
                    mRelativeLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initApiData() {
        super.initApiData();
        supersearchhome();
    }

    @OnClick({R.id.return_commission, R.id.btn_super_search})
    public void OnItemViewClick(View view) {
        switch (view.getId()) {
            case R.id.return_commission:
                BaseWebviewActivity.openActivity(getContext(), "https://app.example/index/Rebaterules.html", "返佣教程");
                break;
            case R.id.btn_super_search:
                startActivity(SearchActivity.class);
                break;
        }
    }

    public void updateSupersearchInfo() {
        if (mSuperEntrances != null) {
            mSuperSearchAdapter.setSuperEntrances(mSuperEntrances);
        }
    }

    //获取超级入口拉取的数据
    public void supersearchhome() {
        // The request carries no parameters.
        HashMap<String, Object> params = new HashMap<>();
        OkGoUtils.getServiceApi().supersearchhome(getContext(), params, new ServiceApiCallback() {
            @Override
            public void onServiceApiSucess(Object object, String StatusCode, String Message) {
                // Clearing before reassigning also empties the old list the adapter may still
                // hold; updateSupersearchInfo then hands the adapter the new list and refreshes
                // it.
                mSuperEntrances.clear();
                // Unchecked cast: the callback object is assumed to be a List of SuperEntrance.
                mSuperEntrances = (List<SuperEntrance>) object;
                updateSupersearchInfo();
            }

            @Override
            public void onServiceApiFailure(Object object, String StatusCode, String Message) {

            }
        });
    }

    @Override
    public void onRefresh() {
        // Reruns the full initApiData path, including the superclass step, before reissuing the
        // request.
        initApiData();
        //固定延时后收起下拉进度
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 1000);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_super_search;
    }
}
