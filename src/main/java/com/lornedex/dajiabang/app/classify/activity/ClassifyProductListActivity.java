/*
 * Shows one category's products in a two-column grid, paging them from the querycateitems service
 * and letting the user re-sort by synthesis, price, sales or commission. The title and category
 * ids arrive as intent extras written by openAvtivity. pageIndex and sort are shared state:
 * refresh, sort changes and load-more all set them and then call querycateitems. Each request is
 * tagged with a sequence number, so only the latest response updates the adapter. Page 1 replaces
 * the adapter's data, later pages append, and an empty page ends load-more.
 */
package com.lornedex.dajiabang.app.classify.activity;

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

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornedex.dajiabang.app.hotSell.activity.ProductDetailActivity;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.adapter.MainAdapter;
import com.lornedex.dajiabang.base.BaseActivity;
import com.lornedex.dajiabang.base.OnViewItemListener;
import com.lornedex.dajiabang.net.result.ProductDetail;
import com.lornedex.dajiabang.net.result.RecommendItem;
import com.lornedex.dajiabang.network.OkGoUtils;
import com.lornedex.dajiabang.network.ServiceApiCallback;
import com.lornedex.dajiabang.widget.RecyclerItemDecoration;
import com.lornedex.dajiabang.widget.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分类商品列表模块
 */
public class ClassifyProductListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnViewItemListener, View.OnClickListener{
    //下拉刷新控件
    @BindView(R.id.layout_swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    //主列表
    @BindView(R.id.xrv_product_list)
    RecyclerView mRecyclerView;
    //标题栏
    @BindView(R.id.tb_titleBar_main)
    TitleBar mTitleBar;
    //标题
    private String activityTitle;

    /**
     * The extra keys "title", "bigId" and "secId" must match the ones read in initData.
     */
    public static void openAvtivity(Context context,String title,String bigId,String secId){
        Intent intent=new Intent(context,ClassifyProductListActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("bigId",bigId);
        intent.putExtra("secId",secId);
        context.startActivity(intent);
    }

    //产品列表对象
    private List<ProductDetail> mProductList;
    //主列表适配器
    private MainAdapter mProductAdapter;
    //页码
    private int pageIndex;
    /**
     * Incremented once per request and compared in the callbacks. For example, if a refresh takes
     * seq 3 and a sort tap then takes seq 4, a late seq 3 response is dropped.
     */
    private int mRequestSeq;
    private String bigId;
    private String secId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_list;
    }

    @Override
    public void initData() {
        super.initData();
        mProductList = new ArrayList<>();
        // Paging starts at 1, and querycateitems treats page 1 as a replacement of the list rather
        // than an append.
        pageIndex=1;
        activityTitle=getIntent().getStringExtra("title");
        bigId=getIntent().getStringExtra("bigId");
        secId=getIntent().getStringExtra("secId");
    }

    @Override
    public void initApiData() {
        super.initApiData();
        // The first load sends sort as null, because sort is only assigned in updateSortStatus.
        querycateitems();
    }

    @Override
    public void initView() {
        initCustomTitleBar(mTitleBar,R.mipmap.duomo_turn_back_icon);
        mTitleBar.setTitle(activityTitle);
        mTitleBar.setLeftVisible(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.addItemDecoration(new RecyclerItemDecoration(SizeUtils.dp2px(8)));
        mProductAdapter = new MainAdapter(R.layout.include_main_recommend);
        mRecyclerView.setAdapter(mProductAdapter);
        mProductAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Item clicks read from the adapter's RecommendItem data, which is the list the
                // server responses fill.
                RecommendItem mProduct = mProductAdapter.getItem(position);
                if (mProduct != null) {
                    Intent mIntent = new Intent(getActivity(), ProductDetailActivity.class);
                    mIntent.putExtra("num_iid", mProduct.num_iid);
                    startActivity(mIntent);
                }
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mProductAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request, and the failure callback rolls it back.
                pageIndex++;
                querycateitems();
            }
        }, mRecyclerView);

        // These sort tabs are looked up directly rather than bound, so they exist only after
        // initView has run.
        synthesizeView = (TextView) this.findViewById(R.id.sort_synthesize);
        priceView = (TextView) this.findViewById(R.id.sort_price);
        salesView = (TextView) this.findViewById(R.id.sort_sales);
        commissionView = (TextView) this.findViewById(R.id.sort_commission);
        // Synthesize starts out selected to match the unsorted first load, and every tab click
        // goes to updateSortStatus.
        synthesizeView.setSelected(true);
        synthesizeView.setOnClickListener(this);
        priceView.setOnClickListener(this);
        salesView.setOnClickListener(this);
        commissionView.setOnClickListener(this);
    }

    /**
     * 获取分类商品列表接口
     */
    public void querycateitems() {
        Map<String,Object> parametersMap=new HashMap<>();
        parametersMap.put("pageIndex",String.valueOf(pageIndex));
        parametersMap.put("bigId",bigId);
        parametersMap.put("secId",secId);
        parametersMap.put("sort",sort);
        // seq captures this request's number, so a callback can tell whether a newer request has
        // started since.
        final int seq = ++mRequestSeq;
        OkGoUtils.getServiceApi().querycateitems(mContext, parametersMap, new ServiceApiCallback<List<RecommendItem>>() {

            @Override
            public void onServiceApiSucess(List<RecommendItem> data, String extraMessage, String extraData) {
                // Stale responses are ignored entirely, including the adapter's load-more state,
                // which the newer request will settle.
                if (seq != mRequestSeq){
                    return;
                }
                mProductAdapter.loadMoreComplete();
                List<RecommendItem> mRecommendList=data;
                if (pageIndex == 1) {
                    mProductAdapter.setNewData(mRecommendList);
                } else {
                    mProductAdapter.addData(mRecommendList);
                }
                // A null or empty page calls loadMoreEnd, so no further onLoadMoreRequested
                // increments pageIndex.
                if (mRecommendList == null || mRecommendList.size() == 0) {
                    mProductAdapter.loadMoreEnd();
                }
            }

            @Override
            public void onServiceApiFailure(Object data, String extraMessage, String extraData) {
                if (seq != mRequestSeq){
                    return;
                }
                // pageIndex is rolled back here, so retrying after the failure requests the
                // same page again.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                mProductAdapter.loadMoreFail();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes the response replace the list. The spinner is hidden after a
        // fixed 1000 ms whether or not the response has arrived.
        pageIndex = 1;
        querycateitems();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 1000);
    }

    @Override
    public void onItemClickListener(View v, int pos) {
        //跳转到商品详情
        ProductDetail product = mProductList.get(pos);
        Bundle bundle = new Bundle();
        bundle.putString("num_iid", product.getNum_iid());
        startActivity(ProductDetailActivity.class, bundle);
    }



    private TextView synthesizeView, priceView, salesView, commissionView;

    private String sort;//排序方式

    /**
     * priceType is 0 when the price tab is not selected, which updateSortStatus sets for every
     * other tab.
     */
    private int priceType;//1-升序，2-降序

    @Override
    public void onClick(View v) {
        TextView textView = (TextView) v;
        updateSortStatus(textView);
    }

    /**
     * Selects the tapped tab, derives priceType and sort from it, then reloads from page 1. For
     * example, with price tapped first, priceType goes 0 to 1 and sort becomes "price_asc"; a
     * second price tap makes it 2 and "price_des".
     */
    public void updateSortStatus(TextView textView) {
        mRecyclerView.scrollToPosition(0);
        //如果手动选择相同的status直接返回
        if (textView.isSelected() && priceView != textView) {
            mRecyclerView.smoothScrollToPosition(0);
            return;
        }

        // Clearing every tab before selecting the tapped one leaves exactly one tab selected.
        priceView.setSelected(false);
        salesView.setSelected(false);
        commissionView.setSelected(false);
        synthesizeView.setSelected(false);

        textView.setSelected(true);


        if (priceView.isSelected()) {
            if (priceType == 1) {
                priceType = 2;
                updateTextDrawableRight(R.mipmap.duomo_search_sort_down_status_icon);
            } else {
                priceType = 1;
                updateTextDrawableRight(R.mipmap.duomo_search_sort_up_status_icon);
            }
        } else {
            // Any other tab resets priceType to 0 with the default icon, so the next price tap
            // starts at ascending.
            priceType = 0;
            updateTextDrawableRight(R.mipmap.duomo_search_sort_default_status_icon);
        }

        // The sort value is read from whichever tab is now selected; synthesize maps to an empty
        // string.
        if (synthesizeView.isSelected()) {//综合排序
            sort = "";
        } else if (priceView.isSelected()) {//价格排序
            if (priceType == 1) {
                sort = "price_asc";
            } else if (priceType == 2) {
                sort = "price_des";
            }
        } else if (salesView.isSelected()) {//销量排序
            sort = "total_sales_des";
        } else if (commissionView.isSelected()) {//佣金比例排序
            sort = "tk_rate_des";
        }
        // A new sort order restarts at page 1, so its response replaces the old list instead of
        // appending.
        pageIndex = 1;
        mRecyclerView.scrollToPosition(0);
        querycateitems();
    }

    /**
     * 更新右边图片
     *
     * @param resource 图片
     */
    public void updateTextDrawableRight(int resource) {
        Drawable drawable = getResources().getDrawable(resource);
        // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
        // intrinsic minimum first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        priceView.setCompoundDrawables(null, null, drawable, null);
    }
}
