/*
 * Shows one product's details in a two-column list, loads related products below it, and lets the
 * user share the product or open it to buy. initApiData sends the detail and recommendation
 * requests together. Each success callback writes into fragment fields and pushes them into the
 * single ProductDetailAdapter, which initView creates from the lists built in initData. When
 * recommendations come back empty, a keyword search on the product title fills the same list
 * instead. Sharing first asks the server for a tpwd value, then packs the current detail into a
 * parcel for the share screen.
 */
package com.lornedex.dajiabang.app.hotSell.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornedex.dajiabang.app.hotSell.activity.ProductDetailActivity;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.hotSell.activity.CreatShareActivity;
import com.lornedex.dajiabang.app.hotSell.adapter.ProductDetailAdapter;
import com.lornedex.dajiabang.app.hotSell.model.ProductSharedImageInfo;
import com.lornedex.dajiabang.app.hotSell.model.ProductSharedInfo;
import com.lornedex.dajiabang.app.hotSell.model.QuerySaleItems;
import com.lornedex.dajiabang.base.BaseWebviewActivity;
import com.lornedex.dajiabang.base.LazyLoadFragment;
import com.lornedex.dajiabang.net.result.ProductDetail;
import com.lornedex.dajiabang.network.OkGoUtils;
import com.lornedex.dajiabang.network.ServiceApiCallback;
import com.lornedex.dajiabang.utils.SPUtils;
import com.lornedex.dajiabang.utils.TaobaoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 产品详情
 */

public class ProductDetailFragment extends LazyLoadFragment implements SwipeRefreshLayout.OnRefreshListener,ProductDetailAdapter.OnViewDetailItemListner {

    @BindView(R.id.xrv_product_introduce)
    RecyclerView mProductIntroduceContainer;
    @BindView(R.id.layout_swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.product_coupon)
    TextView productCoupon;
    @BindView(R.id.product_share)
    TextView shareButton;
    @BindView(R.id.commission_rule)
    View commission_rule;

    /**
     * Related products shown under the detail. The adapter holds this same list object, so it is
     * cleared and refilled in place rather than replaced.
     */
    private List<ProductDetail> mLikeTbkItemInfos;
    private ProductDetailAdapter mProductDetailAdapter;
    /**
     * Sent as pageIndex in the title search. It is 0 until the first pull-to-refresh sets it to 1,
     * and nothing else changes it.
     */
    private int pageIndex;
    /**
     * Starts as an empty placeholder from initData and is replaced by the server's object when the
     * detail request succeeds. Later methods read prices, links and images from whichever object
     * is current.
     */
    private ProductDetail mTbkItemInfo;
    /**
     * Item id read from the fragment arguments under num_iid; the detail and recommendation
     * requests both send it.
     */
    private String mNum_iid;
    /**
     * Gallery image URLs handed to the adapter, refilled from small_images on each detail update.
     */
    private List<String> mAdGalleryList;

    @Override
    protected void initView() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
        mProductIntroduceContainer.setLayoutManager(gridLayoutManager);
        // The adapter gets the current field values here. The detail and gallery are pushed again
        // through its setters once the detail loads.
        mProductIntroduceContainer.setAdapter(mProductDetailAdapter = new ProductDetailAdapter(getContext(),mTbkItemInfo,mAdGalleryList, mLikeTbkItemInfos));
        mProductDetailAdapter.setOnViewDetailItemListner(this);
        commission_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the rebate rules page in the app's web view screen with a fixed title.
                BaseWebviewActivity.openActivity(getActivity(), "https://app.example/index/Rebaterules.html", "返佣规则");
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        mAdGalleryList = new ArrayList<>();
        // getArguments() must be non-null here, so the fragment has to be created with a Bundle
        // carrying num_iid.
        mNum_iid = getArguments().getString("num_iid");
        mLikeTbkItemInfos = new ArrayList<>();
        mTbkItemInfo = new ProductDetail();
    }

    @Override
    protected void initApiData() {
        super.initApiData();
        // Both requests start at once, and their replies can arrive in either order.
        getitemdetail();
        queryitemrecommondlist();
    }

    @Override
    public void onBannerItemClickListener(View itemView, int position) {

    }

    @Override
    public void onNextItemClickListener(View itemView, int position) {
        ProductDetailActivity activity = (ProductDetailActivity) getActivity();
    }

    @Override
    public void onItemDetailClickListener(View itemVie,int position) {

        // position indexes the related list directly, so it must match the order the adapter
        // shows. The chosen item opens in a new detail screen by its num_iid.
        ProductDetail tbkItemInfo = mLikeTbkItemInfos.get(position);

        Bundle bundle = new Bundle();
        bundle.putString("num_iid", tbkItemInfo.getNum_iid());
        startActivity(ProductDetailActivity.class, bundle);

    }


    public void jumpToCreatShareProductActivity(ProductSharedInfo info){
        Bundle bundle = new Bundle();
        bundle.putParcelable("shareInfo", info);
        startActivity(CreatShareActivity.class, bundle);
    }

    public void createtpwd() {
        if (mTbkItemInfo == null || mTbkItemInfo.getSmall_images() == null) {
            return;
        }
        Map<String, Object> body = new HashMap<>();
        body.put("title",mTbkItemInfo.getTitle());
        body.put("click_url",mTbkItemInfo.getCoupon_click_url());
        body.put("num_iid",mTbkItemInfo.getNum_iid());
        // Prefers the first gallery image and falls back to pict_url when the gallery is empty.
        // Nothing is shared until a detail with an image list has loaded.
        body.put("pict_url", mTbkItemInfo.getSmall_images().size()>0?mTbkItemInfo.getSmall_images().get(0):mTbkItemInfo.getPict_url());
        OkGoUtils.getServiceApi().createtpwd(getContext(), body, new ServiceApiCallback() {
            @Override
            public void onServiceApiSucess(Object result, String error_code, String message) {
                // The result is read as a map, and its tpwd entry becomes the share's password
                // field. A missing key gives null.
                Map map = (Map) result;
                String tpwd = (String) map.get("tpwd");                ProductSharedInfo shareInfo = new ProductSharedInfo();
                shareInfo.setTk_price(mTbkItemInfo.getTk_price());
                shareInfo.setTitle(mTbkItemInfo.getTitle());
                shareInfo.setReserve_price(mTbkItemInfo.getReserve_price());
                shareInfo.setZk_final_price(mTbkItemInfo.getZk_final_price());
                shareInfo.setCoupon_money(mTbkItemInfo.getCoupon_money());
                shareInfo.setClick_url(mTbkItemInfo.getCoupon_click_url());
                shareInfo.setItem_url(mTbkItemInfo.getItem_url());
                shareInfo.setVolume(mTbkItemInfo.getVolume());
                shareInfo.setAmoyPassword(tpwd);
                shareInfo.setShareUrl(mTbkItemInfo.getShareUrl());
                // Builds the selectable image list for the share screen. With three small images
                // it makes three entries and marks only the first selected; with none it makes one
                // selected entry from pict_url.
                if (mTbkItemInfo.getSmall_images().size()<=0){
                    ProductSharedImageInfo imageInfo = new ProductSharedImageInfo();
                    imageInfo.setSharedImageUrl(mTbkItemInfo.getPict_url());
                    imageInfo.setSelected(true);
                    List<ProductSharedImageInfo> images = new ArrayList<>();
                    images.add(imageInfo);
                    shareInfo.setSmall_images(images);
                }else{
                    List<ProductSharedImageInfo> images = new ArrayList<>();
                    for (int i = 0; i < mTbkItemInfo.getSmall_images().size(); i++) {
                        ProductSharedImageInfo imageInfo = new ProductSharedImageInfo();
                        imageInfo.setSharedImageUrl(mTbkItemInfo.getSmall_images().get(i));
                        if (i == 0) {
                            imageInfo.setSelected(true);
                        }
                        images.add(imageInfo);
                    }

                    shareInfo.setSmall_images(images);
                }
                jumpToCreatShareProductActivity(shareInfo);
            }

            @Override
            public void onServiceApiFailure(Object result, String status, String message) {

            }
        });
    }

    public void queryitemrecommondlist() {
        Map<String, Object> body = new HashMap<>();
        body.put("num_iid",mNum_iid);
        OkGoUtils.getServiceApi().queryitemrecommondlist(getContext(), body, new ServiceApiCallback() {
            @Override
            public void onServiceApiSucess(Object result, String error_code, String message) {
                // A null result leaves the list as it was. A non-null one clears it first, so both
                // the recommended items and the title search refill it from empty.
                if (result != null) {
                    mLikeTbkItemInfos.clear();
                    List<ProductDetail> dataBeans = (List<ProductDetail>) result;
                    if (dataBeans.size()>0){
                    mLikeTbkItemInfos.addAll(dataBeans);
                    updateLikeProductList();

                    }else {
                    // The search keyword is the title of whatever mTbkItemInfo holds when this
                    // reply arrives. That is the initData placeholder if the detail reply has not
                    // come yet.
                    querysaleitems(mTbkItemInfo.getTitle());

                    }
                }
            }

            @Override
            public void onServiceApiFailure(Object result, String status, String message) {

            }
        });
    }


    /**
     * Called only after a non-null detail has been stored by getitemdetail.
     */
    public void updateProductDetail() {
        if (!TextUtils.isEmpty(mTbkItemInfo.getCoupon_money())) {
            // A positive amount such as "5" is shown after the coupon label. "0", a negative
            // amount or an empty amount shows the alternative label instead.
            if (Double.valueOf(mTbkItemInfo.getCoupon_money()) > 0) {
                productCoupon.setText("领券" + "  ¥ " + mTbkItemInfo.getCoupon_money());
            } else {
                productCoupon.setText("优惠购买");
            }
        }else {
            productCoupon.setText("优惠购买");
        }

        // The share label is rewritten only when tk_price is present, so an empty price keeps the
        // text set earlier.
        if (!TextUtils.isEmpty(mTbkItemInfo.getTk_price())) {
            shareButton.setText("分享赚 ¥" + mTbkItemInfo.getTk_price());
        }
        // The gallery list is refilled in place from small_images, which must be non-null here.
        mAdGalleryList.clear();
        mAdGalleryList.addAll(mTbkItemInfo.getSmall_images());
        mProductDetailAdapter.setTbkItemInfo(mTbkItemInfo);
        mProductDetailAdapter.setAdGalleryList(mAdGalleryList);
        mProductDetailAdapter.notifyDataSetChanged();
    }

    public void querysaleitems(String key) {
        Map<String, Object> body = new HashMap<>();
        // accountId comes from shared preferences, and hasCoupon and sort are fixed at "0".
        body.put("pageIndex", String.valueOf(pageIndex));
        body.put("accountId", SPUtils.getSharedStringData(getContext(), "app_user_accountid"));
        body.put("keyWord", key);
        body.put("hasCoupon", "0");
        body.put("sort", "0");

        OkGoUtils.getServiceApi().querysaleitems(getContext(), body, new ServiceApiCallback() {
            @Override
            public void onServiceApiSucess(Object result, String error_code, String message) {
                QuerySaleItems querySaleItems = (QuerySaleItems) result;
                // Appends to the related list that the recommendation callback has just cleared.
                mLikeTbkItemInfos.addAll(querySaleItems.getTbkItemInfoList());
                updateLikeProductList();
            }

            @Override
            public void onServiceApiFailure(Object result, String status, String message) {

            }
        });
    }


    public void updateLikeProductList() {
        mProductDetailAdapter.setTbkItemInfos(mLikeTbkItemInfos);
        mProductDetailAdapter.notifyDataSetChanged();
    }

    public void getitemdetail() {
        Map<String, Object> body = new HashMap<>();
        body.put("num_iid",mNum_iid);

        OkGoUtils.getServiceApi().getitemdetail(getContext(), body, new ServiceApiCallback() {
            @Override
            public void onServiceApiSucess(Object result, String error_code, String message) {
                    mTbkItemInfo = (ProductDetail) result;
                if (mTbkItemInfo != null) {
                    updateProductDetail();
                }
            }

            @Override
            public void onServiceApiFailure(Object result, String status, String message) {

            }
        });
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.adapter_product_detail;
    }

    @Override
    public void onRefresh() {
        // Resets the search page to 1 and reruns both requests.
        pageIndex = 1;
        initApiData();
        // The spinner stops after a fixed second, whatever the requests do. The Handler is bound
        // to the calling thread's looper, which is the main thread for a refresh callback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 1000);
    }

    @OnClick({R.id.product_share_content, R.id.product_coupon_content})
    public void itemViewClick(View view) {
        // Starts empty and is set only in the coupon branch.
        String url = "";
        switch (view.getId()) {
            case R.id.product_share_content:
                createtpwd();
                break;
            case R.id.product_coupon_content:
                // coupon_click_url is used when coupon_money parses to a value above zero, or when
                // the amount is missing; for example, "0" gives item_url and "5" gives
                // coupon_click_url.
                url = mTbkItemInfo.getItem_url();

                if (!TextUtils.isEmpty(mTbkItemInfo.getCoupon_money())) {
                    if (Double.valueOf(mTbkItemInfo.getCoupon_money()) > 0) {
                        url = mTbkItemInfo.getCoupon_click_url();
                    }
                }else {
                    url = mTbkItemInfo.getCoupon_click_url();
                }
                // Opens the link in the first installed of two checked apps, each through its own
                // helper. If neither is installed, it hands the link to any app that can view the
                // URI, usually a browser.
                if(TaobaoUtil.isPkgInstalled(getContext(),"com.taobao.taobao")){
                    TaobaoUtil.jumpTaobaoDetail(getContext(), url);
                }else if(TaobaoUtil.isPkgInstalled(getContext(),"com.tmall.wireless")){
                    TaobaoUtil.gotoProduct(getActivity(), url);
                }else{
                    Uri uri = Uri.parse(url);
                    //调用浏览器的对应界面打开
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }


                break;
        }
    }
}
