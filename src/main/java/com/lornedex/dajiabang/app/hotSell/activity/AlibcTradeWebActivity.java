/*
 * Shows a product page in a WebView, then works out the product's item id and fetches its coupon,
 * detail and share data. The launch intent supplies the URL and title, and initView configures the
 * WebView and its clients before TaobaoUtil opens the URL with them. After each finished page
 * load, an injected script is asked for the item id, with the URL's query string as fallback, and
 * the id goes to the presenter. Presenter callbacks fill mShopCartItem and mProductDetail, which
 * the coupon and share buttons read later.
 */
package com.lornedex.dajiabang.app.hotSell.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.google.gson.Gson;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.cart.model.JsDetailInfo;
import com.lornedex.dajiabang.app.cart.presenter.CartProductDetailPresenter;
import com.lornedex.dajiabang.app.cart.presenter.impl.CarProductDetailPresenterImpl;
import com.lornedex.dajiabang.app.cart.view.CartProductDetailView;
import com.lornedex.dajiabang.app.hotSell.model.ProductSharedImageInfo;
import com.lornedex.dajiabang.app.hotSell.model.ProductSharedInfo;
import com.lornedex.dajiabang.app.mine.model.ShopCartItem;
import com.lornedex.dajiabang.base.BaseActivity;
import com.lornedex.dajiabang.net.result.ProductDetail;
import com.lornedex.dajiabang.net.result.ProductDetailResult;
import com.lornedex.dajiabang.net.result.ProductDetailShare;
import com.lornedex.dajiabang.utils.FileUtils;
import com.lornedex.dajiabang.utils.LogUtil;
import com.lornedex.dajiabang.utils.TaobaoUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

import org.apache.commons.lang3.StringUtils;

import wendu.webviewjavascriptbridge.WVJBWebView;

/**
 * 使用安卓WebView控件展示阿里百川的网页类型的商品详情
 */
public class AlibcTradeWebActivity extends BaseActivity implements CartProductDetailView {
    private static final String TAG = "AlibcTradeWebActivity";

    @BindView(R.id.tv_nav_title)
    TextView mTitleBar;

    @BindView(R.id.wb_webview)
    WVJBWebView mWebView;

    @BindView(R.id.pb_progressBar)
    ProgressBar mProgressBar;

    @BindView(R.id.favourable_layout)
    ViewGroup mBottomItemView;

    @BindView(R.id.coupon_money_layout)
    ViewGroup mCouponLayout;

    @BindView(R.id.label_no_coupon)
    View mNoCouponView;

    @BindView(R.id.label_coupon_info)
    TextView mCouponInfoLabel;

    /**
     * Message codes for ProgressBarHandler: hide the bar, show it, and set its progress from arg1.
     */
    private static final int MSG_WHAT_GONE = 801;
    private static final int MSG_WHAT_VISIBLE = 802;
    private static final int MSG_WHAT_PROGRESS = 803;

    // 访问链接
    private String mUrl;
    private String mTitle;

    /**
     * Both clients are created in setUpWebViewView and are null until then; initView passes them
     * to TaobaoUtil.
     */
    private WebChromeClient mWebChromeClient;
    private WebViewClient mWebViewClient;
    /**
     * Created while the activity is constructed, so it uses that thread's looper; it holds the
     * activity only weakly, so queued messages do not keep a destroyed activity alive.
     */
    private ProgressBarHandler mProgressBarHandler = new ProgressBarHandler(this);

    /**
     * Set only by convertShopCartItemsSuccess; the hidden-coupon click reads it.
     */
    private ShopCartItem mShopCartItem;
    /**
     * Set only by loadDetailComplete; sharing does nothing while it is null.
     */
    private ProductDetail mProductDetail;

    // 访问链接的多种方式，以及交互
    private CartProductDetailPresenter mCartProductDetailPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ali_trade_web;
    }

    @Override
    public void initView() {
        // setUpWebViewView must run before the jump call because it creates the two clients passed
        // to it; mUrl and mTitle come from initData and are null if it has not run yet.
        setUpTitleBar();
        setUpWebViewView();

        // The returned code is only logged; nothing branches on it.
        int code = TaobaoUtil.jumpTaobaoDetail(mContext, mUrl, mWebView, mWebViewClient, mWebChromeClient);
        LogUtil.d(TAG, "code = " + code);
    }

    @Override
    public void initData() {
        mCartProductDetailPresenter = new CarProductDetailPresenterImpl(this);

        // Missing extras leave mUrl and mTitle null; the title bar then takes the page title in
        // onReceivedTitle.
        Intent intent = getIntent();
        if (intent != null) {
            mUrl = intent.getStringExtra("url");
            mTitle = intent.getStringExtra("title");
        }
    }

    /**
     * Starts this screen with the extras that initData reads back under the same keys, url and
     * title.
     */
    public static void startProductDetail(Context ctx, String url, String title) {
        Intent intent = new Intent();
        intent.setClass(ctx, AlibcTradeWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        ctx.startActivity(intent);
    }

    public void setUpTitleBar() {
        mTitleBar.setText(mTitle);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setUpWebViewView() {
        WebSettings settings = mWebView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLoadsImagesAutomatically(true); // 支持自动加载图片
        } else {
            settings.setLoadsImagesAutomatically(false);
        }
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        mWebChromeClient = new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The WebView progress value (0 to 100) travels to the bar as arg1 of a handler
                // message.
                Message message = mProgressBarHandler.obtainMessage();
                message.arg1 = newProgress;
                message.what = MSG_WHAT_PROGRESS;
                mProgressBarHandler.sendMessage(message);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The page title is used only when no title came with the intent, so a title
                // passed to startProductDetail is never overwritten.
                if (TextUtils.isEmpty(mTitle) && StringUtils.isNotEmpty(title)) {
                    mTitleBar.setText(title);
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

        };

        mWebViewClient = new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mProgressBarHandler.sendEmptyMessage(MSG_WHAT_VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, final String url) { //当页面加载结束时
                LogUtil.d(TAG, "url = " + url);
                // The bar is hidden first; the item lookup below then runs after every finished
                // load, redirects included, unless the activity is finishing.
                mProgressBarHandler.sendEmptyMessage(MSG_WHAT_GONE);

                if (isFinishing()) {
                    return;
                }

                handleProductDetailLinkRedirect(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A URL containing the cart page address is not loaded (returning true) and the
                // screen closes through onBackPressed 500 ms later; any other URL returns false
                // and loads as usual.
                if (url.contains("https://main.m.taobao.com/cart/index.html")) { // 跳转url匹配，点击返回，关闭当前页面
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onBackPressed();
                        }
                    }, 500L);
                    return true;
                }
                return false;
            }

        };
    }

    /* 商品URL重定向，目前有两种方式：直接执行JS代码，获取页面内容 && 直接从链接中截取 */
    @SuppressLint("NewApi")
    private void handleProductDetailLinkRedirect(String url) {
        // The asset script is evaluated first so that getGoodsDetailInfo exists when the second
        // call runs. An empty result, or one that yields no item id, falls back to the query
        // parameters of the finished URL.
        String jsScript = FileUtils.getJsScriptFromAssets("detail_info.js");
        evaluateJavascript(jsScript, null);
        evaluateJavascript("getGoodsDetailInfo()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                // A non-empty value goes to parseJsResult together with the page URL so that it
                // can still fall back to the query string.
                if (StringUtils.isNotEmpty(value)) {
                    LogUtil.d(TAG, "getGoodsDetailInfo() value = " + value);
                    parseJsResult(value, url);
                } else { // 解析失败
                    parseItemIdFromUrl(url);
                }
            }
        });
    }

    /**
     * Any parse failure, including a JSON null that makes Gson return null and the getItemId call
     * then throw, is caught and handled like an empty item id.
     */
    private void parseJsResult(String data, String url) {
        try {
            JsDetailInfo detailInfo = new Gson().fromJson(data, JsDetailInfo.class);
            if (StringUtils.isNotEmpty(detailInfo.getItemId())) {
                convertShopCartItem(detailInfo.getItemId());
            } else {
                parseItemIdFromUrl(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
            parseItemIdFromUrl(url);
        }
    }

    /**
     * On KitKat and later the script runs through evaluateJavascript and its result goes to
     * callback; older versions load it as a javascript: URL, which returns no value, so callback
     * is never called there.
     */
    @SuppressLint("NewApi")
    private void evaluateJavascript(final String script, ValueCallback<String> callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.evaluateJavascript(script, callback);
        } else {
            String jsUrl = "javascript:" + script;
            mWebView.loadUrl(jsUrl);
        }
    }

    /**
     * Prefers id over itemId: ...?id=123&itemId=456 requests item 123, ...?itemId=456 requests
     * 456. A URL HttpUrl cannot parse, or one with neither parameter, hides the bottom bar.
     */
    private void parseItemIdFromUrl(String jdUrl) {
        // 捕捉id, itemId两种形式
        HttpUrl httpUrl = HttpUrl.parse(jdUrl);
        if (httpUrl == null) {
            mBottomItemView.setVisibility(View.GONE);
            return;
        }
        String id = httpUrl.queryParameter("id");
        String itemId = httpUrl.queryParameter("itemId");
        LogUtil.d(TAG, "httpUrl.queryParameter: id = " + id + ", itemId = " + itemId);

        if (StringUtils.isNotEmpty(id)) {
            convertShopCartItem(id);
        } else if (StringUtils.isNotEmpty(itemId)) {
            convertShopCartItem(itemId);
        } else {
            mBottomItemView.setVisibility(View.GONE);
        }
    }

    /**
     * Starts two presenter requests for the same id; their results arrive later through the
     * CartProductDetailView callbacks below.
     */
    private void convertShopCartItem(String itemId) {
        mCartProductDetailPresenter.obtainSingleShopCartItems(itemId);
        mCartProductDetailPresenter.obtainProductDetail(itemId);
    }

    /**
     * A coupon is shown only when tk_price is non-empty and not exactly "0": "5" fills the coupon
     * label, while "0" or "" shows the no-coupon view. INVISIBLE keeps the hidden view's space, so
     * the bar layout does not shift.
     */
    private void showProductCoupon(ShopCartItem cartItem) {
        if (StringUtils.isNotEmpty(cartItem.getTk_price()) && !"0".equals(cartItem.getTk_price())) {
            mCouponLayout.setVisibility(View.VISIBLE);
            mNoCouponView.setVisibility(View.INVISIBLE);
            mCouponInfoLabel.setText(getString(R.string.string_item_coupon, cartItem.getTk_price()));
        } else {
            mCouponLayout.setVisibility(View.INVISIBLE);
            mNoCouponView.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.label_shared, R.id.label_hidden_coupon, R.id.tv_turn_back, R.id.tv_page_close})
    public void onClick(View view) {
        if (view.getId() == R.id.label_shared) { // 分享
            // Sharing needs the detail from loadDetailComplete; without it the click does nothing,
            // and the share result returns through shareInfoComplete.
            if (mProductDetail != null) {
                mCartProductDetailPresenter.obtainSharedInfo(mProductDetail);
            }
        } else if (view.getId() == R.id.label_hidden_coupon) { // 隐藏优惠券
            // Reads mShopCartItem, which only convertShopCartItemsSuccess assigns.
            TaobaoUtil.jumpTaobaoDetail(AlibcTradeWebActivity.this, mShopCartItem.getCoupon_click_url());
        } else if (view.getId() == R.id.tv_turn_back) { // 返回按钮
            // back() steps back in web history first; the close button below calls onBackPressed
            // directly, skipping that step.
            back();
        } else if (view.getId() == R.id.tv_page_close) {
            onBackPressed();
        }
    }

    @Override
    public void convertShopCartItemsSuccess(List<ShopCartItem> newItems) {
        // Only the first item is used; a null or empty list hides the bottom bar.
        if (newItems != null && newItems.size() > 0) {
            ShopCartItem cartItem = newItems.get(0);
            showProductCoupon(cartItem);
            mShopCartItem = cartItem;
            mBottomItemView.setVisibility(View.VISIBLE);
            // 主要为了隐藏优惠券，跳转商品详情界面
            try {
                // The link conversion runs only for an empty tk_price, not for "0", and any
                // exception from it is printed and ignored so the bar stays shown.
                if (TextUtils.isEmpty(cartItem.getTk_price())) {
                    TaobaoUtil.hiddenConvertTbLink(this, cartItem.getItem_url());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mBottomItemView.setVisibility(View.GONE);
        }
    }

    @Override
    public void convertShopCartItemsFailure(String msg) {
        LogUtil.e(TAG, msg);
        mBottomItemView.setVisibility(View.GONE);
    }

    @Override
    public void loadDetailComplete(ProductDetailResult productDetailResult) {
        // A response without data or tbkItemInfo leaves any earlier mProductDetail in place.
        if (productDetailResult == null || productDetailResult.data == null) {
            return;
        }
        ProductDetail productDetail = productDetailResult.data.tbkItemInfo;
        if (productDetail == null) {
            return;
        }
        mProductDetail = productDetail;
    }

    @Override
    public void shareInfoComplete(ProductDetailShare productDetailShare) {
        // Both the share response and the stored detail are needed; either one missing ends the
        // share silently.
        if (productDetailShare == null || productDetailShare.data == null) {
            return;
        }
        if (mProductDetail == null) {
            return;
        }
        startShared(productDetailShare, mProductDetail);
    }

    /**
     * Copies the price, title, coupon, URL and sales fields of the detail plus the tpwd value from
     * share.data into a parcelable object and opens CreatShareActivity with it under the key
     * shareInfo.
     */
    private void startShared(ProductDetailShare share, ProductDetail detail) {
        // 抽成对象
        ProductSharedInfo info = new ProductSharedInfo();
        info.setTk_price(detail.getTk_price());
        info.setTitle(detail.getTitle()); // 商品标题
        info.setReserve_price(detail.getReserve_price());
        info.setZk_final_price(detail.getZk_final_price()); // zk折扣价
        info.setCoupon_money(detail.getCoupon_money()); // 优惠券
        info.setClick_url(detail.getCoupon_click_url()); // 优惠券页面
        info.setItem_url(detail.getItem_url());
        info.setVolume(detail.getVolume()); // 商品销量
        info.setAmoyPassword(share.data.tpwd); // 淘宝口令
        info.setShareUrl(detail.getShareUrl());
        // With no small images the main picture becomes the only share image, preselected;
        // otherwise one entry is made per small image in order and only index 0 is selected, so
        // three images give three entries with the first selected.
        if (detail.getSmall_images() == null || detail.getSmall_images().size() <= 0) { // 非细节图
            ProductSharedImageInfo imageInfo = new ProductSharedImageInfo();
            imageInfo.setSharedImageUrl(detail.getPict_url()); // 商品图
            imageInfo.setSelected(true);
            List<ProductSharedImageInfo> shareImages = new ArrayList<>();
            shareImages.add(imageInfo);
            info.setSmall_images(shareImages);
        } else { // 细节图
            List<ProductSharedImageInfo> shareImages = new ArrayList<>();
            for (int i = 0; i < detail.getSmall_images().size(); i++) {
                ProductSharedImageInfo shareImageInfo = new ProductSharedImageInfo();
                shareImageInfo.setSharedImageUrl(detail.getSmall_images().get(i));
                if (i == 0) {
                    shareImageInfo.setSelected(true);
                }
                shareImages.add(shareImageInfo);
            }
            info.setSmall_images(shareImages);
        }

        Bundle bundle = new Bundle();
        bundle.putParcelable("shareInfo", info);
        Intent intent = new Intent(getActivity(), CreatShareActivity.class);
        intent.putExtras(bundle);
        startActivity(intent); // 进入分享页面
    }

    @Override
    public boolean isFinished() {
        return isFinishing();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key walks back through the WebView history and falls through to default
        // handling only when none is left.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void back() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The Alibc SDK is shut down before the activity's own teardown.
        AlibcTradeSDK.destory();
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Applies show, progress and hide messages to the progress bar on the handler's thread.
     * Messages arriving after the activity is collected or while it is finishing are dropped, and
     * a null mProgressBar, as unbind leaves it, is skipped.
     */
    private static class ProgressBarHandler extends Handler {

        private final WeakReference<AlibcTradeWebActivity> mActivity;

        ProgressBarHandler(AlibcTradeWebActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AlibcTradeWebActivity activity = mActivity.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            switch (msg.what) {
                case MSG_WHAT_VISIBLE:
                    if (activity.mProgressBar != null) {
                        activity.mProgressBar.setVisibility(View.VISIBLE);
                    }
                    break;

                case MSG_WHAT_PROGRESS:
                    if (activity.mProgressBar != null) {
                        activity.mProgressBar.setProgress(msg.arg1);
                    }
                    break;

                case MSG_WHAT_GONE:
                    if (activity.mProgressBar != null) {
                        activity.mProgressBar.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

}
