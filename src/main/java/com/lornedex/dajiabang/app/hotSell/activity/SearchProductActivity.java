/*
 * Runs the product search screen. A keyword panel shows hot keywords and search history as chips,
 * both loaded from one local table. A results panel pages server results into a two-column grid.
 * The keyword text, the sort tabs and the coupon switch only change the fields pageIndex, isOpened
 * and priceType and the tabs' selected flags; querysaleitems reads all of them at request time.
 * Replies from an older page-1 query are dropped by comparing query ids. initView builds the chips
 * from the lists that initData loads, so initData has to run first.
 */
package com.lornedex.dajiabang.app.hotSell.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import ch.ielse.view.SwitchView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lornedex.dajiabang.app.hotSell.activity.ProductDetailActivity;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.hotSell.adapter.SearchProductAdapter;
import com.lornedex.dajiabang.app.hotSell.listener.ProductViewItemListener;
import com.lornedex.dajiabang.app.hotSell.model.HotSearchKeyInfo;
import com.lornedex.dajiabang.app.hotSell.model.QuerySaleItems;
import com.lornedex.dajiabang.base.BaseActivity;
import com.lornedex.dajiabang.base.DajiabangApplication;
import com.lornedex.dajiabang.greendb.HotSearchKeyInfoDao;
import com.lornedex.dajiabang.net.result.ProductDetail;
import com.lornedex.dajiabang.network.OkGoUtils;
import com.lornedex.dajiabang.network.ServiceApiCallback;
import com.lornedex.dajiabang.utils.CommonUtils;
import com.lornedex.dajiabang.utils.SPUtils;
import com.lornedex.dajiabang.utils.flowLayout.SHFlowLayout;
import com.lornedex.dajiabang.widget.DJBToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*********************************************************************************************
 *<p>Title产品搜索Activity控制类
*<p>Description控制产品搜索Activity<br>
**********************************************************************************************/
public class SearchProductActivity extends BaseActivity {

    @BindView(R.id.ns_search_content)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.xrv_search_product)
    XRecyclerView mSearchProductContainer;
    @BindView(R.id.tv_hot_search_title)
    TextView hotSearchView;
    @BindView(R.id.shfl_hot_keyword_content)
    SHFlowLayout mSHHotFlowLayout;
    @BindView(R.id.tv_history_search_title)
    TextView historySearchView;
    @BindView(R.id.shfl_history_keyword_content)
    SHFlowLayout mSHHistoryFlowLayout;
    @BindView(R.id.et_search_product)
    EditText searchText;
    @BindView(R.id.ll_search_results)
    LinearLayout mLLSearchProducts;
    @BindView(R.id.sv_coupons)
    SwitchView mSwitchView;
    @BindView(R.id.sort_synthesize)
    TextView synthesizeView;
    @BindView(R.id.sort_price)
    TextView priceView;
    @BindView(R.id.sort_sales)
    TextView salesView;
    @BindView(R.id.sort_commission)
    TextView commissionView;
    /**
     * One table holds both kinds of keyword: rows with Style 1 are hot keywords and rows with
     * Style 0 are search history.
     */
    HotSearchKeyInfoDao mSearchKeyInfoDao;
    List<HotSearchKeyInfo> mHotSearchKeyInfos;
    List<HotSearchKeyInfo> mSearchHistoryKeyInfos;
    SearchProductAdapter mSearchProductAdapter;
    /**
     * Holds the last reply that querysaleitems accepted; updateRecycleView reads its item list and
     * total from here.
     */
    QuerySaleItems mQuerySaleItems;
    /**
     * The grid adapter is built over this list and the item click listener reads it by adapter
     * position, so updateRecycleView clears and refills it in place.
     */
    private List<ProductDetail> mSearchProducts;
    /**
     * Starts at 1. Each new query, sort change or coupon toggle resets it to 1, load-more raises
     * it by one, and a failed load-more lowers it again.
     */
    private int pageIndex;//分页index
    /**
     * Either 0 or 1; querysaleitems sends it as the hasCoupon parameter.
     */
    private int isOpened;//是否开启优惠卷
    /**
     * 0 means no price order, 1 means ascending and 2 means descending; querysaleitems turns 1
     * into price_asc and 2 into price_des.
     */
    private int priceType;//价格类型
    /**
     * Advanced on every page-1 request, so responses for an earlier query can be told apart.
     */
    private int mQueryId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_search;
    }

    @Override
    public void initData() {
        super.initData();
        pageIndex = 1;
        isOpened = 0;
        priceType = 0;
        // Starting on the synthesize tab makes the first query send an empty sort value.
        synthesizeView.setSelected(true);
        mQuerySaleItems = new QuerySaleItems();
        mSearchProducts = new ArrayList<>();
        mSearchKeyInfoDao = DajiabangApplication.getInstances().getDaoSession().getHotSearchKeyInfoDao();
        mHotSearchKeyInfos = new ArrayList<>();
        mSearchHistoryKeyInfos = new ArrayList<>();
        mHotSearchKeyInfos = mSearchKeyInfoDao.queryBuilder().where(HotSearchKeyInfoDao.Properties.Style.eq(1)).list();
        mSearchHistoryKeyInfos = mSearchKeyInfoDao.queryBuilder().where(HotSearchKeyInfoDao.Properties.Style.eq(0)).list();
    }

    @Override
    public void initView() {
        initHotSearchKeyWords();
        initSearchHistory();

        mSwitchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                // With no keyword the handler only shows a toast; the switch is moved by
                // toggleSwitch only once there is a keyword to search again.
                if(TextUtils.isEmpty(searchText.getText().toString())){
                    DJBToast.showText(mContext,"请输入搜索关键字");
                }else{
                    view.toggleSwitch(true);
                    isOpened = 1;
                    // Changing the coupon filter restarts paging, so the page-1 reply replaces the
                    // list instead of being appended.
                    pageIndex = 1;
                    querysaleitems(searchText.getText().toString());
                }
            }

            @Override
            public void toggleToOff(SwitchView view) {
                if(TextUtils.isEmpty(searchText.getText().toString())){
                    DJBToast.showText(mContext,"请输入搜索关键字");
                }else{
                    view.toggleSwitch(false);
                    isOpened = 0;
                    pageIndex = 1;
                    querysaleitems(searchText.getText().toString());
                }
            }
        });

        //初始化产品列表
        GridLayoutManager manager = new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL,false);
        mSearchProductContainer.setLayoutManager(manager);
        mSearchProductAdapter = new SearchProductAdapter(mContext, mSearchProducts, new ProductViewItemListener() {
            @Override
            public void onProductItemClickListener(View view, int position) {
                // The position indexes mSearchProducts, which holds the same rows the adapter
                // shows.
                ProductDetail mProductDetail = mSearchProducts.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("num_iid",mProductDetail.getNum_iid());
                startActivity(ProductDetailActivity.class, bundle);
            }
        });
        mSearchProductContainer.setAdapter(mSearchProductAdapter);
        mSearchProductContainer.setRefreshProgressStyle(22);
        mSearchProductContainer.setLoadingMoreProgressStyle(7);
        mSearchProductContainer.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        mSearchProductContainer.getDefaultFootView().setLoadingHint(getString(R.string.xrecycleview_footer_refreshing_label));
        mSearchProductContainer.getDefaultFootView().setNoMoreHint(getString(R.string.xrecycleview_footer_refreshed_label));
        mSearchProductContainer.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request, so querysaleitems sends the next page; if
                // the request fails, querysaleitems lowers it back.
                ++pageIndex;
                querysaleitems(searchText.getText().toString());
                // Ends the footer spinner after one second whether or not the reply has arrived.
                // The null check covers the case where unbind has already cleared the view.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mSearchProductContainer != null) {
                            mSearchProductContainer.loadMoreComplete();
                        }
                    } }, 1000);
            }
        });
    }

    @Override
    public void initApiData() {
        super.initApiData();
        OkGoUtils.getServiceApi().supercategory(mContext, null, new ServiceApiCallback<List<ProductDetail>>() {
            @Override
            public void onServiceApiSucess(List<ProductDetail> result, String code, String message) {

            }

            @Override
            public void onServiceApiFailure(Object result, String code, String message) {

            }
        });
    }

    /**
     * Rebuilds the hot chips from mHotSearchKeyInfos, removing old chips first so a repeat call
     * does not duplicate them, and hides the layout when the list is empty. Clicking a chip puts
     * its keyword in the search box with the cursor at the end. searchProduct(1) then records the
     * keyword and shows the results panel, and updateSortStatus(synthesizeView) resets the sort
     * and sends the page-1 query.
     */
    public void initHotSearchKeyWords(){
        ViewGroup.MarginLayoutParams mMarginLayoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        mMarginLayoutParams.setMargins(10, 10, 10, 10);
        mSHHotFlowLayout.removeAllViews();
        if (mHotSearchKeyInfos.size() > 0){
            mSHHotFlowLayout.setVisibility(View.VISIBLE);
            for (final HotSearchKeyInfo searchKeyInfo : mHotSearchKeyInfos){
                View keywordItemView = this.getLayoutInflater().inflate(R.layout.adapter_search_keyword, null);
                final TextView keywordView = (TextView)keywordItemView.findViewById(R.id.tv_search_content);
                keywordView.setText(searchKeyInfo.getKeyword());
                mSHHotFlowLayout.addView(keywordItemView,mMarginLayoutParams);
                keywordView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        searchText.setText(searchKeyInfo.getKeyword());
                        searchText.setSelection(searchKeyInfo.getKeyword().length());
                        // searchProduct(1) does not send a request; the request comes from the
                        // updateSortStatus call on the next line.
                        searchProduct(1);
                        updateSortStatus(synthesizeView);
                    }
                });
            }
        }else {
            mSHHotFlowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Works like initHotSearchKeyWords but reads mSearchHistoryKeyInfos, so chips added or cleared
     * during the session show up after a rebuild.
     */
    public void initSearchHistory(){
        ViewGroup.MarginLayoutParams mMarginLayoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        mMarginLayoutParams.setMargins(10, 10, 10, 10);
        mSHHistoryFlowLayout.removeAllViews();
        if (mSearchHistoryKeyInfos.size() > 0){
            mSHHistoryFlowLayout.setVisibility(View.VISIBLE);
            for (final HotSearchKeyInfo searchKeyInfo : mSearchHistoryKeyInfos){
                View keywordItemView = this.getLayoutInflater().inflate(R.layout.adapter_search_keyword, null);
                TextView keywordView = (TextView)keywordItemView.findViewById(R.id.tv_search_content);
                keywordView.setText(searchKeyInfo.getKeyword());
                mSHHistoryFlowLayout.addView(keywordItemView,mMarginLayoutParams);
                keywordView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        searchText.setText(searchKeyInfo.getKeyword());
                        searchText.setSelection(searchKeyInfo.getKeyword().length());
                        searchProduct(1);
                        updateSortStatus(synthesizeView);
                    }
                });
            }
        }else {
            mSHHistoryFlowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Page 1 replaces the list and later pages append to it. "No more" is shown once the count
     * held equals total_results; for example, with a total of 45 and pages of 20, 20 and 5, the
     * third reply brings the count to 45. The list is updated before the null check, so a reply
     * after unbind still lands in the list without touching the view.
     */
    public void updateRecycleView(){
        if (pageIndex == 1){
            mSearchProducts.clear();
        }
        mSearchProducts.addAll(mQuerySaleItems.getTbkItemInfoList());
        if(mSearchProductContainer==null){
            return;
        }
        mSearchProductContainer.setNoMore(mSearchProducts.size()==mQuerySaleItems.getTotal_results().intValue());
        mSearchProductContainer.loadMoreComplete();
        mSearchProductAdapter.notifyDataSetChanged();
    }

    public void updateHotSearchKeyWords(){
        initHotSearchKeyWords();
    }

    public void updateSearchHistory(){
        initSearchHistory();
    }

    /**
     * Clears all four tabs and selects the clicked one. Clicking price switches the direction:
     * from 0 or 2 it becomes 1 (up icon), and from 1 it becomes 2 (down icon). Any other tab
     * resets priceType to 0 and shows the default icon. Every call ends with a page-1 query.
     */
    public void updateSortStatus(TextView clickView){
        priceView.setSelected(false);
        salesView.setSelected(false);
        commissionView.setSelected(false);
        synthesizeView.setSelected(false);
        clickView.setSelected(true);
        //价格有三种状态--默认(无向下箭头)、向上、向下
        if (priceView.isSelected()){
            if (priceType == 1) {
                priceType = 2;
                updateTextDrawableright(R.mipmap.duomo_search_sort_down_status_icon);
            }else{
                priceType = 1;
                updateTextDrawableright(R.mipmap.duomo_search_sort_up_status_icon);
            }
        }else{
            priceType = 0;
            updateTextDrawableright(R.mipmap.duomo_search_sort_default_status_icon);
        }
        pageIndex = 1;
        querysaleitems(searchText.getText().toString());
    }

    public void updateTextDrawableright(int resId){
        Drawable drawable = this.getResources().getDrawable(resId);
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // minimum size first; without this the icon would have no size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        priceView.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Type 0 comes from the search button. With empty text it shows the keyword panel and rebuilds
     * both chip groups; otherwise it records the keyword, shows the results panel and queries page
     * 1. Type 1 comes from a chip: it records the keyword and switches panels but leaves the query
     * to the caller. Any other value only closes the keyboard.
     */
    public void searchProduct(int requestType){
        CommonUtils.closeKeyboard(SearchProductActivity.this,searchText);
        if (requestType == 0){
            if (searchText.getText().toString().length() < 1){
                mNestedScrollView.setVisibility(View.VISIBLE);
                mLLSearchProducts.setVisibility(View.GONE);
                updateHotSearchKeyWords();
                updateSearchHistory();
            }else{
                // Looks for a history row with this exact keyword; a new row is inserted only when
                // none exists, so repeat searches do not duplicate history.
                List<HotSearchKeyInfo> searchKeywords = mSearchKeyInfoDao.queryBuilder().where(HotSearchKeyInfoDao.Properties.Keyword.eq(searchText.getText().toString()),HotSearchKeyInfoDao.Properties.Style.eq(0)).list();
                if (searchKeywords.size() <= 0){
                    HotSearchKeyInfo searchKeyInfo = new HotSearchKeyInfo();
                    searchKeyInfo.setKeyword(searchText.getText().toString());
                    searchKeyInfo.setStyle(0);
                    mSearchKeyInfoDao.insert(searchKeyInfo);
                    // Adding the keyword to the in-memory list lets the chips rebuild without
                    // reading the table again.
                    mSearchHistoryKeyInfos.add(searchKeyInfo);
                    updateSearchHistory();
                }
                mNestedScrollView.setVisibility(View.GONE);
                mSHHistoryFlowLayout.setVisibility(View.GONE);
                mSHHotFlowLayout.setVisibility(View.GONE);
                mLLSearchProducts.setVisibility(View.VISIBLE);
                pageIndex = 1;
                querysaleitems(searchText.getText().toString());
            }

        }else if (requestType == 1){
            List<HotSearchKeyInfo> searchKeywords = mSearchKeyInfoDao.queryBuilder().where(HotSearchKeyInfoDao.Properties.Keyword.eq(searchText.getText().toString()),HotSearchKeyInfoDao.Properties.Style.eq(0)).list();
            if (searchKeywords.size() <= 0){
                HotSearchKeyInfo searchKeyInfo = new HotSearchKeyInfo();
                searchKeyInfo.setKeyword(searchText.getText().toString());
                searchKeyInfo.setStyle(0);
                mSearchKeyInfoDao.insert(searchKeyInfo);
                mSearchHistoryKeyInfos.add(searchKeyInfo);
            }
            mNestedScrollView.setVisibility(View.GONE);
            mSHHistoryFlowLayout.setVisibility(View.GONE);
            mSHHotFlowLayout.setVisibility(View.GONE);
            mLLSearchProducts.setVisibility(View.VISIBLE);
            // Resetting the page here makes the reply to the caller's query replace the results
            // instead of being appended.
            pageIndex = 1;
            updateSearchHistory();
        }
    }

    @OnClick({R.id.ib_turn_back,R.id.btn_search_product,R.id.btn_clear_his_data,R.id.sort_synthesize,R.id.sort_price,R.id.sort_sales,R.id.sort_commission})
    public void itemOnClick(View v) {
        switch (v.getId()){
            case R.id.ib_turn_back:
                finish();
                break;
            case R.id.btn_search_product:
                searchProduct(0);
                break;
            case R.id.btn_clear_his_data:
                // Deletes, in one transaction, the history rows held in memory, meaning those
                // loaded at start plus any added since. It then empties the list so the rebuilt
                // history layout is hidden.
                mSearchKeyInfoDao.deleteInTx(mSearchHistoryKeyInfos);
                mSearchHistoryKeyInfos.clear();
                updateSearchHistory();
                break;
            case R.id.sort_synthesize:
                // A click on the tab that is already selected returns early and sends no new
                // query. The price tab has no such check, because repeat clicks change its
                // direction.
                if (synthesizeView.isSelected()) return;
                updateSortStatus(synthesizeView);
                break;
            case R.id.sort_price:
                updateSortStatus(priceView);
                break;
            case R.id.sort_sales:
                if (salesView.isSelected()) return;
                updateSortStatus(salesView);
                break;
            case R.id.sort_commission:
                if (commissionView.isSelected()) return;
                updateSortStatus(commissionView);
                break;
        }
    }

    /**
     * Sends every parameter as a string. The account id comes from shared preferences. The sort
     * follows the selected tab, and an empty sort is sent for synthesize or for price with
     * priceType 0.
     */
    public void querysaleitems(String keyWords) {
        Map<String, Object> map = new HashMap();
        map.put("pageIndex", String.valueOf(pageIndex));
        map.put("accountId",SPUtils.getSharedStringData(SearchProductActivity.this,"app_user_accountid"));
        map.put("keyWord",keyWords);
        String sort = "";
        map.put("hasCoupon",String.valueOf(isOpened));
        if (synthesizeView.isSelected()){
            sort = "";
        }else if(priceView.isSelected()){
            if(priceType == 1) {
                sort = "price_asc";
            }else if(priceType == 2) {
                sort = "price_des";
            }
        }else if(salesView.isSelected()) {
            sort = "total_sales_des";
        }else if(commissionView.isSelected()){
            sort = "tk_rate_des";
        }
        map.put("sort",sort);
        // Later pages keep the current id, so load-more replies still match. Example: query A gets
        // id 3, then the user changes the sort and the id becomes 4, so A's late reply carries 3
        // and is ignored.
        if (pageIndex == 1) ++mQueryId;
        final int queryId = mQueryId;
        final int requestPage = pageIndex;
        OkGoUtils.getServiceApi().querysaleitems(mContext, map, new ServiceApiCallback<QuerySaleItems>() {
            @Override
            public void onServiceApiSucess(QuerySaleItems result, String code, String message) {
                if (queryId != mQueryId) return;
                mQuerySaleItems = result;
                updateRecycleView();
            }

            @Override
            public void onServiceApiFailure(Object result, String code, String message) {
                if (queryId != mQueryId) return;
                // Lowers the page only when this failed request is still the latest page and is
                // past page 1. Example: page 3 fails and pageIndex goes back to 2, so the next
                // load-more asks for page 3 again.
                if (requestPage == pageIndex && requestPage > 1) pageIndex--;
                // Shows the failure code, not the message, and only when a code is present.
                if (!TextUtils.isEmpty(code)) DJBToast.showText(mContext, code);
            }
        });
    }
}
