/*
 * Shows a product page in a WebView and, when the loaded address looks like a product page, lets
 * the user look up that product's coupon and commission data, then share it or go and buy it. Page
 * loads flow through the WebViewClient set up in setUpWebViewView: loadUrl posts message 1 to
 * ProgressBarHandler to show the spinner, and onPageFinished posts 0 to hide it and calls
 * analysisWebUrlString, which stores productId and resets the bottom bar. Tapping search_coupon
 * calls getitemdetail, whose result is kept in mTbkItemInfo and shown by
 * updateSearchProductDetail. The share and get-coupon buttons then read that same mTbkItemInfo.
 */
package com.lornedex.dajiabang.app.superSearch.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.hotSell.activity.CreatShareActivity;
import com.lornedex.dajiabang.app.hotSell.model.ProductSharedImageInfo;
import com.lornedex.dajiabang.app.hotSell.model.ProductSharedInfo;
import com.lornedex.dajiabang.base.BaseActivity;
import com.lornedex.dajiabang.net.result.ProductDetail;
import com.lornedex.dajiabang.network.OkGoUtils;
import com.lornedex.dajiabang.network.ServiceApiCallback;
import com.lornedex.dajiabang.utils.CommonUtils;
import com.lornedex.dajiabang.utils.LogUtil;
import com.lornedex.dajiabang.utils.TaobaoUtil;
import com.lornedex.dajiabang.widget.DJBToast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuperSearchProductActivity extends BaseActivity {

    @BindView(R.id.tv_nav_title)
    TextView mNavTitle;

    @BindView(R.id.tv_turn_back)
    TextView mTurnBack;

    @BindView(R.id.wb_webview)
    WebView mWebView;
    /**
     * Start address taken from the "webUrl" extra in initData and loaded once at the end of
     * setUpWebViewView; later navigation goes through loadUrl.
     */
    private String mWebViewUrl;

    /**
     * Created with the activity and holding it only weakly, so a queued progress message cannot
     * keep a closed activity alive.
     */
    private ProgressBarHandler mProgressBarHandler = new ProgressBarHandler(this);

    @BindView(R.id.pb_progressBar)
    ProgressBar mProgressBar;

    @BindView(R.id.search_coupon)
    TextView searchCoupon;
    @BindView(R.id.tv_page_close)
    TextView tv_page_close;
    @BindView(R.id.ll_coupon_container)
    LinearLayout couponContainer;

    /**
     * Id found by analysisWebUrlString on the current page; set to "" when the page is not a
     * product page, which makes the coupon search button show a toast instead of querying.
     */
    private String productId;
    /**
     * Product data from the last successful getitemdetail call; the share and get-coupon branches
     * read it, and those buttons sit in couponContainer, which only updateSearchProductDetail
     * makes visible.
     */
    private ProductDetail mTbkItemInfo;

    @BindView(R.id.share_search_product)

    TextView shareSearchProduct;

    @BindView(R.id.get_product_coupon)
    TextView getProductCoupon;

    private String mTitle ;

    /**
     * Starts this screen with the extras that initData reads back: "webUrl" is the first page to
     * load and "title" the initial navigation title, which onReceivedTitle may later replace.
     */
    public static void openActivity(Context context,String url,String title) {

        Intent intent = new Intent();
        intent.setClass(context, SuperSearchProductActivity.class);
        intent.putExtra("webUrl", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_super_search_product;
    }

    @Override
    public void initView() {

        setUpWebViewView();
    }

    @Override
    public void initData() {

        Intent intent = getIntent();
        if (intent != null) {
            mWebViewUrl= (String) intent.getExtras().get("webUrl");
            mTitle =  getIntent().getStringExtra("title");
            mNavTitle.setText(mTitle);
        }

    }

    @OnClick({R.id.tv_turn_back, R.id.tv_page_close, R.id.search_coupon, R.id.share_search_product, R.id.get_product_coupon})
    public void OnItemViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_turn_back:
                // The back button walks the WebView's history first and leaves the screen only
                // when there is no earlier page, the same rule as onBackPressed and onKeyDown.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                    return;
                }
                super.onBackPressed();
                break;
            case R.id.tv_page_close:
                finish();
                break;
            case R.id.search_coupon:

                // productId is empty both before any product page loads and after
                // resetProductCouponInfo, so the user is told to open a product page first.
                if (TextUtils.isEmpty(productId)) {
                    DJBToast.showText(mContext, "暂时没有查到相关优惠，请进入到宝贝页再次点击查询！");
                    return;
                }
                getitemdetail(productId);

                break;
            case R.id.share_search_product://分享
                // No share when the commission is missing or exactly "0", matching the
                // no-commission label set in updateSearchProductDetail.
                if(TextUtils.isEmpty(mTbkItemInfo.getTk_price()) || mTbkItemInfo.getTk_price().equals("0")) return;
                createtpwd();
                break;
            case R.id.get_product_coupon://领券
                // The item URL is used when a coupon amount is present; when coupon_money is empty
                // or "0" the coupon click URL is opened instead.
                String productUrl = mTbkItemInfo.getItem_url();

                if(TextUtils.isEmpty(mTbkItemInfo.getCoupon_money()) || mTbkItemInfo.getCoupon_money().equals("0")){
                    productUrl = mTbkItemInfo.getCoupon_click_url();
                }
                // Tries the first installed shopping app by package name, then the second, and
                // otherwise hands the URL to whatever app handles ACTION_VIEW.
                if (TaobaoUtil.isPkgInstalled(mContext, "com.taobao.taobao")) {
                    TaobaoUtil.jumpTaobaoDetail(mContext, productUrl);
                } else if (TaobaoUtil.isPkgInstalled(mContext, "com.tmall.wireless")) { //tm
                    TaobaoUtil.gotoProduct(this, productUrl);
                } else {
                    Uri uri = Uri.parse(productUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Asks the server for a share password for the current product, then builds a
     * ProductSharedInfo from mTbkItemInfo plus the returned tpwd and shareUrl and opens the share
     * screen; on failure nothing happens.
     */
    public void createtpwd(){
        Map<String, Object> params = new HashMap<>();
        params.put("title", mTbkItemInfo.getTitle());
        params.put("click_url", mTbkItemInfo.getCoupon_click_url());
        // The picture sent is the first small image, or pict_url when the small image list is
        // empty.
        params.put("pict_url", mTbkItemInfo.getSmall_images().size() > 0 ? mTbkItemInfo.getSmall_images().get(0) : mTbkItemInfo.getPict_url());
        OkGoUtils.getServiceApi().createtpwd(mContext, params, new ServiceApiCallback() {
            @Override
            public void onServiceApiSucess(Object data, String result_code, String result_msg) {
                Map<String, String> items = (Map<String, String>) data;
                String tpwd = items.get("tpwd");
                String shareUrl = items.get("shareUrl");
                ProductSharedInfo productInfo = new ProductSharedInfo();
                productInfo.setTk_price(mTbkItemInfo.getTk_price());
                productInfo.setTitle(mTbkItemInfo.getTitle());
                productInfo.setReserve_price(mTbkItemInfo.getReserve_price());
                productInfo.setZk_final_price(mTbkItemInfo.getZk_final_price());
                productInfo.setCoupon_money(mTbkItemInfo.getCoupon_money());
                productInfo.setClick_url(mTbkItemInfo.getCoupon_click_url());
                productInfo.setItem_url(mTbkItemInfo.getItem_url());
                productInfo.setVolume(mTbkItemInfo.getVolume());
                productInfo.setAmoyPassword(tpwd);
                productInfo.setShareUrl(shareUrl);
                // The share screen gets a list of images with the first one selected: with no
                // small images it is a single entry for pict_url, and with three small images it
                // is three entries with only index 0 selected.
                if(mTbkItemInfo.getSmall_images().size() <= 0){
                    ProductSharedImageInfo imageInfo = new ProductSharedImageInfo();
                    imageInfo.setSharedImageUrl(mTbkItemInfo.getPict_url());
                    imageInfo.setSelected(true);
                    List<ProductSharedImageInfo> list = new ArrayList<>();
                    list.add(imageInfo);
                    productInfo.setSmall_images(list);
                }else{
                    List<ProductSharedImageInfo> list = new ArrayList<>();
                    for (int i=0;i<mTbkItemInfo.getSmall_images().size();i++){
                        ProductSharedImageInfo imageInfo = new ProductSharedImageInfo();
                        imageInfo.setSharedImageUrl(mTbkItemInfo.getSmall_images().get(i));
                        if(i==0){
                            imageInfo.setSelected(true);
                        }
                        list.add(imageInfo);
                    }
                    productInfo.setSmall_images(list);
                }

                jumpToCreatShareProductActivity(productInfo);
            }
            @Override
            public void onServiceApiFailure(Object data, String result_code, String result_msg) {

            }
        });
    }

    //跳转到产品分享页
    public void jumpToCreatShareProductActivity(ProductSharedInfo productInfo) {
        // The info travels under the "shareInfo" key as a Parcelable, so ProductSharedInfo has to
        // stay Parcelable for this call to compile.
        Bundle bundle = new Bundle();
        bundle.putParcelable("shareInfo", productInfo);
        startActivity(CreatShareActivity.class, bundle);
    }

    /**
     * Swaps the search button for the coupon bar and fills its two labels from mTbkItemInfo, so it
     * must run only after mTbkItemInfo is set.
     */
    public void updateSearchProductDetail(){
        searchCoupon.setVisibility(View.GONE);
        couponContainer.setVisibility(View.VISIBLE);
        // A commission such as "3.5" gives a share label ending in "¥ 3.5"; an empty or "0"
        // commission shows the no-commission text instead.
        if(!TextUtils.isEmpty(mTbkItemInfo.getTk_price()) && !mTbkItemInfo.getTk_price().equals("0")){
            shareSearchProduct.setText("分享赚 ¥ " + mTbkItemInfo.getTk_price());
        }else{
            shareSearchProduct.setText("暂无佣金");
        }

        //图标在文字左边
        if(!TextUtils.isEmpty(mTbkItemInfo.getCoupon_money()) && !mTbkItemInfo.getCoupon_money().equals("0")){
            // setCompoundDrawables draws the drawable at the bounds already set on it, so they are
            // set to its minimum size first.
            Drawable drawable = getResources().getDrawable(R.mipmap.get_coupon_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            getProductCoupon.setCompoundDrawables(drawable, null , null, null);
            getProductCoupon.setCompoundDrawablePadding(10);
            getProductCoupon.setText("领券 ¥ " + mTbkItemInfo.getCoupon_money());
        }else{
            // Without a coupon the label depends on whether a commission exists, and the icon is
            // cleared because the same view may still show it from an earlier product.
            if(!TextUtils.isEmpty(mTbkItemInfo.getTk_price()) && !mTbkItemInfo.getTk_price().equals("0")){
                getProductCoupon.setText("优惠购买");
            }else{
                getProductCoupon.setText("直接购买");
            }
            getProductCoupon.setCompoundDrawables(null, null, null, null);
        }

    }

    /**
     * 获取商品详情
     *
     * @param productId 商品id
     */
    public void getitemdetail(String productId) {
        // The id is sent as num_iid; on success the ProductDetail result replaces mTbkItemInfo and
        // the bar is redrawn, while on failure the screen is left unchanged.
        Map<String, Object> params = new HashMap<>();
        params.put("num_iid", productId);

        OkGoUtils.getServiceApi().getitemdetail(mContext, params, new ServiceApiCallback() {
            @Override
            public void onServiceApiSucess(Object data, String result_code, String result_msg) {
                mTbkItemInfo = (ProductDetail) data;
                updateSearchProductDetail();
            }

            @Override
            public void onServiceApiFailure(Object data, String result_code, String result_msg) {

            }
        });
    }

    /**
     * Configures the WebView, installs the title and navigation callbacks, and loads the address
     * then held in mWebViewUrl; it runs from initView.
     */
    public void setUpWebViewView() {

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDomStorageEnabled(true); //是否支持dom
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);

        // From KitKat (API 19) on, images load with the page; on older versions they are not
        // loaded automatically.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);//支持自动加载图片
        } else {
            webSettings.setLoadsImagesAutomatically(false);//不自动加载图片
        }

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        //滚动条覆盖在内容之上
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);


        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {

                super.onReceivedTitle(view, title);
                // Titles that are empty or start with "http" are ignored, which keeps an
                // address-like title from replacing the current heading; the null check skips
                // callbacks after the views are unbound.
                if (title != null && title.length() > 0 && !title.startsWith("http") &&mNavTitle!=null ) {
                    mNavTitle.setText(title);
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

                // Message 0 hides the progress bar and shows the WebView; the finished URL is then
                // checked for a product id, which also puts the search button back in place of the
                // coupon bar.
                mProgressBarHandler.sendEmptyMessage(0);
                analysisWebUrlString(url);
                super.onPageFinished(view, url);
            }

            /**
             * 网页里的链接在当前WebView中打开，tbopen:// 和 tmall:// 链接直接拦截
             *
             * @param view
             * @param url
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // Links with these two app schemes are swallowed rather than loaded; if the
                    // check throws, as with a null url, false lets the WebView handle the link
                    // itself.
                    if (url.startsWith("tbopen://") || url.startsWith("tmall://")) {
                        return true;
                    }
                } catch (Exception ex) {
                    return false;
                }
                // Other links load in this same WebView through loadUrl, so the progress bar is
                // shown first.
                loadUrl(view, url);
                return true;
            }
        });

        mWebView.setBackgroundColor(0); // 设置背景色
        mWebView.loadUrl(mWebViewUrl);
    }
    private void loadUrl(WebView view, String url) {
        // Message 1 shows the progress bar and hides the WebView until onPageFinished sends 0.
        mProgressBarHandler.sendEmptyMessage(1);
        view.loadUrl(url);
    }

    /**
     * Switches between the progress bar and the WebView for message codes 0 and 1; any other code
     * changes nothing.
     */
    private static class ProgressBarHandler extends Handler {
        private final WeakReference<SuperSearchProductActivity> mActivity;

        public ProgressBarHandler(SuperSearchProductActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Drops the message when the activity has been collected or is finishing; the view
            // null checks below cover an activity whose view fields were cleared by unbind.
            if (mActivity.get() == null || mActivity.get().isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 0:
                    if (mActivity.get().mProgressBar != null && mActivity.get().mWebView != null) {
                        mActivity.get().mProgressBar.setVisibility(View.INVISIBLE);
                        mActivity.get().mWebView.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1:
                    if (mActivity.get().mProgressBar != null && mActivity.get().mWebView != null) {
                        mActivity.get().mProgressBar.setVisibility(View.VISIBLE);
                        mActivity.get().mWebView.setVisibility(View.INVISIBLE);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * 从商品页地址中解析出商品id
     *
     * @param urlString 要解析的地址
     */
    private void analysisWebUrlString(final String urlString) {

        // searchCoupon is null once the views are unbound, so a late onPageFinished does nothing.
        if (searchCoupon == null) return;

        // Each finished page first shows the search button and hides the coupon bar, so coupon
        // data from an earlier product is not left on screen.
        searchCoupon.setVisibility(View.VISIBLE);
        couponContainer.setVisibility(View.GONE);
        // Only https addresses starting with "detail" or "item" right after the scheme and
        // containing "id=" count as product pages; an http address, or a search page with no
        // "id=", resets productId.
        if (!TextUtils.isEmpty(urlString) && (urlString.startsWith("https://detail") || urlString.startsWith("https://item")) && urlString.contains("id=")) {
            LogUtil.e(urlString);
            Map<String, Object> paramsMap = CommonUtils.convertUrlStringToMap(mContext, urlString);
            if (paramsMap != null) {
                //需要的参数
                if (!TextUtils.isEmpty((String) paramsMap.get("id"))) {
                    productId = (String) paramsMap.get("id");
                } else {
                    resetProductCouponInfo();
                    DJBToast.showText(mContext, "暂无优惠券");
                }
            }
        } else {
            resetProductCouponInfo();
        }

    }

    private void resetProductCouponInfo() {
        productId = "";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The hardware back key steps back in WebView history when possible and is reported as
        // handled; otherwise the default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView !=null && mWebView.canGoBack())
        {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Applies the same history-first rule to back presses that reach this method instead of
        // onKeyDown.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        } else {
            super.onBackPressed();

        }
    }
}
