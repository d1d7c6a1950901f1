/*
 * Hosts a JavaScript-bridge web page and turns calls from that page into native navigation.
 * initData builds the presenter and picks the start URL from the arguments, falling back to a
 * fixed member page. initView then configures the WebView, has the presenter register its JS
 * handlers, and loads that URL, so initData must run first. Link taps either send tbopen or tmall
 * scheme links to an external app, or load in place behind a progress bar that onPageFinished
 * hides again. The WebCallbackView methods are what the presenter calls for sharing, product
 * screens, invite, login, cart and outer links.
 */
package com.lornedex.dajiabang.app.superSearch.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.lornedex.dajiabang.app.hotSell.activity.ProductDetailActivity;
import com.lornedex.dajiabang.ProductListHeaderActivity;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.hotSell.activity.AlibcTradeWebActivity;
import com.lornedex.dajiabang.app.login.activity.LoginSplashActivity;
import com.lornedex.dajiabang.app.mine.activity.InvitationActivity;
import com.lornedex.dajiabang.app.superSearch.model.JsCartParam;
import com.lornedex.dajiabang.app.superSearch.model.JsProductListParam;
import com.lornedex.dajiabang.app.superSearch.model.JsSharedParam;
import com.lornedex.dajiabang.app.superSearch.model.SharedModel;
import com.lornedex.dajiabang.app.superSearch.presenter.WebCallbackPresenter;
import com.lornedex.dajiabang.app.superSearch.presenter.impl.WebCallBackPresenterImpl;
import com.lornedex.dajiabang.app.superSearch.view.WebCallbackView;
import com.lornedex.dajiabang.base.BaseWebviewActivity;
import com.lornedex.dajiabang.base.LazyLoadFragment;
import com.lornedex.dajiabang.net.wadgallery.Item;
import com.lornedex.dajiabang.utils.LogUtil;
import com.lornedex.dajiabang.utils.SharedHelper;
import com.lornedex.dajiabang.utils.TaobaoUtil;

import wendu.webviewjavascriptbridge.WVJBWebView;

public class SuperSearchWebFragment extends LazyLoadFragment implements WebCallbackView {
    @BindView(R.id.wb_webview)
    WVJBWebView mWebView;
    @BindView(R.id.pb_progressBar)
    ProgressBar mProgressBar;
    private WebCallbackPresenter mPresenter;
    private String mWebViewUrl;
    @Override
    protected void initView() {
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setDomStorageEnabled(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setJavaScriptEnabled(true);

        // Images load automatically on KitKat and later and are held back below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSetting.setLoadsImagesAutomatically(true);
        } else {
            webSetting.setLoadsImagesAutomatically(false);
        }
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Each override here only defers to the default behaviour.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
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
                // Swaps the progress bar for the page content whenever any page finishes, the
                // first one included.
                displayContent();
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                LogUtil.e(request.toString());
                String url = request.getUrl().toString();
                try {
                    // Links with these schemes go to whichever app handles ACTION_VIEW for them;
                    // if starting it throws, for example when no app can handle the link,
                    // returning false lets the WebView handle the URL itself.
                    if (url.startsWith("tbopen://") || url.startsWith("tmall://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    return false;
                }
                // Every other link is loaded here behind the progress bar, and returning true
                // stops the WebView from loading it a second time.
                loadUrl(view,url);
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.e(url);
                try {
                    if (url.startsWith("tbopen://") || url.startsWith("tmall://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    return false;
                }
                loadUrl(view,url);
                return true;
            }
        });
        // Uses mPresenter from initData, and runs before loadUrl so the handlers are registered
        // before the first page loads.
        mPresenter.registerJsHandler();
        // Colour 0 is fully transparent, so whatever sits behind the WebView shows through.
        mWebView.setBackgroundColor(0); // 设置背景色
        mWebView.loadUrl(mWebViewUrl);

    }

    @Override
    protected void initData() {
        mPresenter = new WebCallBackPresenterImpl(this);
        Bundle bundle = getArguments();
        if (null != bundle) {
            // getString returns the default when the key is absent or maps to null, so a bundle
            // without a url still gets the member page.
            mWebViewUrl = bundle.getString("url","https://app.example/index/member.html");
        }else{
            mWebViewUrl = "https://app.example/index/member.html";
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_super_search_web;
    }

    private void loadUrl(WebView view,String url) {
        displayLoading();
        view.loadUrl(url);
    }

    private void displayLoading() {
        // The WebView is made INVISIBLE rather than GONE, so it keeps its place in the layout
        // while the next page loads.
        mProgressBar.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.INVISIBLE);
    }

    private void displayContent() {
        // The page-finished callback can arrive after the fragment is detached or while the bar
        // field is null; this check skips the view changes in those cases.
        if (!isDetached() && null != mProgressBar) {
            mProgressBar.setVisibility(View.INVISIBLE);
            mWebView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @Nullable
    public Context getContext() {
        return super.getContext();
    }

    @Override
    public WVJBWebView getMVJBWebView() {
        return mWebView;
    }

    @Override
    public void sharedProduct(SharedModel sharedModel) {
        SharedHelper.getInstance().createSharedDialog(getContext(),sharedModel);
    }

    @Override
    public void openWithTb(String favorId) {
        TaobaoUtil.jumpTaobaoDetail(getContext(),favorId);
    }

    @Override
    public void openInnerProductDetail(String itemId) {
        ProductDetailActivity.startProductDetail(getContext(),itemId);
    }

    @Override
    public void openProductList(JsProductListParam param) {
        // The page's favorId, top picture and name are copied into the Item's favorId, pic and
        // desc before the list screen opens.
        Item item = new Item();
        item.setFavorId(param.getFavorId());
        item.setPic(param.getTopPic());
        item.setDesc(param.getName());
        ProductListHeaderActivity.openActivity(getContext(),item);
    }

    @Override
    public void gotoInvite() {
        InvitationActivity.openInvitation(getContext());
    }

    @Override
    public void showLogin() {
        LoginSplashActivity.openLogin(getContext());
    }

    @Override
    public void jsSharedWithNative(JsSharedParam sharedParam) {
        SharedHelper.getInstance().shared(getContext(),sharedParam);
    }

    @Override
    public void jsCartClick(JsCartParam param) {
        AlibcTradeWebActivity.startProductDetail(getContext(),param.getUrl(),param.getName());
    }

    @Override
    public void outerLink(String url) {
        // Outer links are opened with an empty title.
        BaseWebviewActivity.openActivity(getContext(),url,"");
    }
}
