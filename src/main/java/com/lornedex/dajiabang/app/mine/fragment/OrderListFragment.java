/*
 * Shows one paged list of orders in an XRecyclerView, filtered by a status taken from the fragment
 * arguments and by a type string. initData prepares the defaults and the backing list. The adapter
 * is built over that list in setUpRecyclerView, so initData has to have run before initView.
 * Pull-to-refresh resets pageIndex to 1 and load-more increments it. Each request then remembers
 * the page it asked for. On success, pageIndex is briefly set to that page while
 * updateOrderListView runs; on failure, a load-more step is rolled back.
 */
package com.lornedex.dajiabang.app.mine.fragment;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.mine.adapter.OrderAdapter;
import com.lornedex.dajiabang.app.mine.model.OrderInfoItem;
import com.lornedex.dajiabang.app.mine.model.OrderListInfos;
import com.lornedex.dajiabang.base.LazyLoadFragment;
import com.lornedex.dajiabang.network.OkGoUtils;
import com.lornedex.dajiabang.network.ServiceApiCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListFragment extends LazyLoadFragment implements XRecyclerView.LoadingListener {
    private List<OrderInfoItem> mOrderInfoItems;
    XRecyclerView mXRecyclerView;
    private OrderAdapter mOrderAdapter;
    private String orderType;
    /**
     * 1-based page number. A value of 0 means it was never set, and initData turns it into 1.
     */
    private int pageIndex;
    private String orderStatus;
    ImageView  mNoDataImageView;

    /**
     * Fetches the first page again for a new type. Because pageIndex is 1, the response replaces
     * the current list instead of appending to it.
     */
    public void reloadOrderList(String orderType) {
       pageIndex = 1 ;

        this.orderType = orderType;
        requestOrderList();
    }

    /**
     * Stores the type without fetching anything. If the views exist, it hides the list and shows
     * the empty image until the next successful load; both views are set in initView, so
     * mNoDataImageView is non-null whenever mXRecyclerView is.
     */
    public void setOrderType(String type) {
        orderType = type;
        if(mXRecyclerView!=null){
            mXRecyclerView.setVisibility(View.GONE);
            mNoDataImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each default is applied only if the value is still unset, so a type given through
     * setOrderType before this runs is kept.
     */
    @Override
    protected void initData() {
        super.initData();
        if (orderType == null) {
            orderType = "0";
        }
        if (pageIndex == 0) {
            pageIndex = 1;
        }
        if(orderStatus ==null){
            // Reads "order_status" from getArguments(), which must be non-null here, and casts the
            // value to String.
            orderStatus  = (String) getArguments().get("order_status");
        }
        if (mOrderInfoItems == null) {
            mOrderInfoItems = new ArrayList<OrderInfoItem>();
        }

    }

    @Override
    protected void initView() {
        mNoDataImageView = (ImageView) rootView.findViewById(R.id.ib_no_data);
        setUpRecyclerView();
    }

    @Override
    protected void initApiData() {
        super.initApiData();
        requestOrderList();
    }

    /**
     * Page 1 clears the list and re-enables load-more; any other page appends. For example, an
     * empty page 1 leaves an empty list, sets no-more and shows the empty image, while an empty
     * page 3 keeps the earlier rows and only shows the no-more footer.
     */
    public void updateOrderListView(OrderListInfos orderInfitems) {
        if (pageIndex == 1) {
            mOrderInfoItems.clear();
            mXRecyclerView.setNoMore(false);
        }
        mOrderInfoItems.addAll(orderInfitems.getTbkOrderInfoList());
        // The list is shown first and hidden again below only for an empty first page.
        mNoDataImageView.setVisibility(View.GONE);
        mXRecyclerView.setVisibility(View.VISIBLE);

        mOrderAdapter.notifyDataSetChanged();
        if (orderInfitems.getTbkOrderInfoList().size() < 1) {
            mXRecyclerView.setNoMore(true);
            if (pageIndex == 1){
                mXRecyclerView.setVisibility(View.GONE);
                mNoDataImageView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void requestOrderList() {
        Map<String, Object> params = new HashMap<>();
        params.put("tkStatus", orderStatus);
        params.put("type", orderType);
        params.put("pageIndex", String.valueOf(pageIndex));
        // Captured because pageIndex can change before the response arrives.
        final int requestedPage = pageIndex;
        OkGoUtils.getServiceApi().querytbkorders(getContext(), params, new ServiceApiCallback() {
            @Override
            public void onServiceApiSucess(Object o, String code, String message) {
                OrderListInfos orderinfos = (OrderListInfos) o;
                // Example: load-more asks for page 2, and then a refresh sets pageIndex to 1
                // before the reply comes. The page 2 data is appended with pageIndex at 2, and
                // afterwards pageIndex goes back to 1.
                int currentPage = pageIndex;
                pageIndex = requestedPage;
                updateOrderListView(orderinfos);
                pageIndex = currentPage;

            }

            @Override
            public void onServiceApiFailure(Object o, String code, String message) {
                // Undoes the load-more increment only if no later step has moved the page since.
                // For example, going from 2 to 3 and then failing returns to 2, so the next
                // load-more asks for 3 again.
                if (pageIndex > 1 && pageIndex == requestedPage) {
                    pageIndex--;
                }
            }
        });

    }
    public void setUpRecyclerView() {
        mXRecyclerView = (XRecyclerView) rootView.findViewById(R.id.xrl_container);
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mOrderAdapter = new OrderAdapter(getContext(), mOrderInfoItems);
        mXRecyclerView.setAdapter(mOrderAdapter);
        mXRecyclerView.setRefreshProgressStyle(22);
        mXRecyclerView.setLoadingMoreProgressStyle(7);
        mXRecyclerView.getDefaultFootView().setLoadingHint(getString(R.string.xrecycleview_footer_refreshing_label));
        mXRecyclerView.getDefaultFootView().setNoMoreHint(getString(R.string.xrecycleview_footer_refreshed_label));
        mXRecyclerView.setLoadingListener(this);
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        requestOrderList();
        // The refresh spinner stops after a fixed 1000 ms, whether or not the response has
        // arrived.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mXRecyclerView.refreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; the failure callback decrements it again.
        pageIndex++;
        requestOrderList();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mXRecyclerView.loadMoreComplete();
            }
        }, 1000);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_order_list;
    }
}
