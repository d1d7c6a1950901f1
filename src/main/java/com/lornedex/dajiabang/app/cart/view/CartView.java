/*
 * View contract for the cart web page: exposes its WebView, a refresh notice and opening a product
 * detail page.
 */
package com.lornedex.dajiabang.app.cart.view;

import android.webkit.WebView;

import com.lornedex.dajiabang.mvp.view.IBaseView;

public interface CartView extends IBaseView {
    WebView getWebView();
    void refreshed();
    void showProductDetailPage(String num_iid);
}
