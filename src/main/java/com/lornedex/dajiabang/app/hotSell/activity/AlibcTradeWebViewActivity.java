package com.lornedex.dajiabang.app.hotSell.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.base.BaseActivity;
import com.lornedex.dajiabang.widget.TitleBar;

/**
 * Plain web page for coupon links: a title bar, a WebView and a progress bar that follows the
 * page load. Links open inside the same WebView.
 */
public class AlibcTradeWebViewActivity extends BaseActivity {

    @BindView(R.id.tl_titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.wb_webview)
    WebView mWebView;
    @BindView(R.id.pb_progressBar)
    ProgressBar mProgressBar;

    protected String mUrl;
    private String mTitle;

    /**
     * The extra keys "url" and "title" must match the ones read in initData.
     */
    public static void openActivity(Context context, String url, String title) {
        Intent intent = new Intent();
        intent.setClass(context, AlibcTradeWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_alibc_trade_webview;
    }

    @Override
    public void initData() {
        super.initData();
        if (getIntent() != null) {
            mUrl = getIntent().getStringExtra("url");
            mTitle = getIntent().getStringExtra("title");
        }
    }

    @Override
    public void initView() {
        initBaseTitleBar(mTitleBar);
        mTitleBar.setTitle(mTitle);

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is shown while loading and hidden once the page reaches 100.
                mProgressBar.setProgress(newProgress);
                mProgressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        mWebView.loadUrl(mUrl);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history first and leaves the page only when there is none.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
