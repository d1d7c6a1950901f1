package com.lornedex.dajiabang.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页 Fragment（社区 - 商学院）
 * <p>
 * Shows the page given in the "url" argument, or the business-school page when there is none.
 * loadData loads it again; it runs each time the tab is selected.
 */
public class BaseWebFragment extends Fragment {

    private static final String DEFAULT_URL = "https://app.example/index/school.html";

    private WebView mWebView;
    private String mWebViewUrl;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        mWebViewUrl = bundle != null ? bundle.getString("url", DEFAULT_URL) : DEFAULT_URL;

        mWebView = new WebView(getContext());
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setUseWideViewPort(true);
        // Links open inside the tab.
        mWebView.setWebViewClient(new WebViewClient());
        loadData();
        return mWebView;
    }

    public void loadData() {
        // The tab can be selected before its view exists; the page loads when the view is made.
        if (mWebView != null) {
            mWebView.loadUrl(mWebViewUrl);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mWebView != null) {
            mWebView.destroy();
        }
        mWebView = null;
    }
}
