package com.lornedex.dajiabang.base;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.widget.TitleBar;

/**
 * 网页：标题栏显示传入的标题，下面是加载传入地址的 WebView
 */
public class BaseWebviewActivity extends BaseActivity {

    @BindView(R.id.tl_titleBar)
    TitleBar mTitleBar;

    @BindView(R.id.wb_webview)
    WebView mWebView;

    @BindView(R.id.pb_progressBar)
    ProgressBar mProgressBar;

    private String mWebViewUrl;
    private String mTitle;

    public static void openActivity(Context context, String url, String title) {
        openActivity(context, url, title, false);
    }

    /**
     * innerLink marks a link to the app's own pages (ad type 3); it opens in the same screen.
     */
    public static void openActivity(Context context, String url, String title, boolean innerLink) {
        Intent intent = new Intent(context, BaseWebviewActivity.class);
        intent.putExtra("webUrl", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * The same page layout as AlibcTradeWebViewActivity: title bar, progress bar, web view.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_alibc_trade_webview;
    }

    @Override
    public void initData() {
        mWebViewUrl = getIntent().getStringExtra("webUrl");
        mTitle = getIntent().getStringExtra("title");
    }

    @Override
    public void initView() {
        initBaseTitleBar(mTitleBar);
        mTitleBar.setTitle(mTitle);

        WebSettings webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setUseWideViewPort(true);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                mProgressBar.setProgress(newProgress);
            }
        });
        // Links open inside this screen; the bar is shown while a page loads.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                mProgressBar.setVisibility(View.VISIBLE);
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Can arrive after the views were unbound in onDestroy.
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });
        mProgressBar.setVisibility(View.VISIBLE);
        mWebView.loadUrl(mWebViewUrl);
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }
}
