package com.lornedex.dajiabang.app.cart.presenter.impl;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lornedex.dajiabang.app.cart.presenter.CartPresenter;
import com.lornedex.dajiabang.app.cart.view.CartView;
import com.lornedex.dajiabang.utils.TaobaoUtil;

/**
 * Shows the Taobao cart or order list in the view's WebView. Item pages tapped inside it are not
 * opened in place: they go to the view's product detail page.
 */
public class CartPresenterImpl implements CartPresenter {
    private CartView mCartView;
    private boolean mIsCartOpen;

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null && url.startsWith(CART_DETAIL)) {
                mCartView.showProductDetailPage(url);
                return true;
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mCartView.refreshed();
        }
    };

    public CartPresenterImpl(CartView view) {
        mCartView = view;
    }

    @Override
    public void openCart() {
        mIsCartOpen = true;
        TaobaoUtil.jumpTaobaoCartsOrOrders(mCartView.getContext(), false, mCartView.getWebView(), mWebViewClient, new WebChromeClient());
    }

    @Override
    public boolean isCartOpen() {
        return mIsCartOpen;
    }

    /**
     * Called when the screen goes away; the WebView may already be unbound by then.
     */
    @Override
    public void closeCart() {
        mIsCartOpen = false;
        WebView webView = mCartView.getWebView();
        if (webView != null) {
            webView.stopLoading();
        }
    }

    @Override
    public void openOrder() {
        TaobaoUtil.jumpTaobaoCartsOrOrders(mCartView.getContext(), true, mCartView.getWebView(), mWebViewClient, new WebChromeClient());
    }
}
