/*
 * Lists what a screen hosting the bridge web view must supply to WebCallBackPresenterImpl. It
 * exposes the WVJBWebView on which handlers are registered, and it performs each native action
 * that a page's bridge call triggers.
 */
package com.lornedex.dajiabang.app.superSearch.view;

import com.lornedex.dajiabang.app.superSearch.model.JsCartParam;
import com.lornedex.dajiabang.app.superSearch.model.JsProductListParam;
import com.lornedex.dajiabang.app.superSearch.model.JsSharedParam;
import com.lornedex.dajiabang.app.superSearch.model.SharedModel;
import com.lornedex.dajiabang.mvp.view.IBaseView;

import wendu.webviewjavascriptbridge.WVJBWebView;

public interface WebCallbackView extends IBaseView {
	/**
	 * Must return the live bridge web view before registerJsHandler runs. The presenter reads it
	 * once there.
	 */
	WVJBWebView getMVJBWebView();

	void jsSharedWithNative(JsSharedParam s);

	void showLogin();

	void gotoInvite();

	void openProductList(JsProductListParam param);

	void openInnerProductDetail(String s);

	void openWithTb(String s);

	void sharedProduct(SharedModel sharedModel);

	void jsCartClick(JsCartParam param);

	void outerLink(String url);
}
