/*
 * Connects page calls made through the JavaScript bridge to native actions on WebCallbackView.
 * registerJsHandler takes the bridge web view from the view and registers one handler per method
 * name. Each handler logs the payload and parses JSON objects with one shared Gson into model
 * classes. It then calls one view method or answers the page straight away. Only sharedProduct,
 * jumpToTaobao, getUserInfo and getAppInfo reply through the callback. The two account-id replies
 * both go through accountIdFor, which checks the current page's host.
 */
package com.lornedex.dajiabang.app.superSearch.presenter.impl;

import android.net.Uri;

import com.google.gson.Gson;
import com.lornedex.dajiabang.app.superSearch.model.JsCartParam;
import com.lornedex.dajiabang.app.superSearch.model.JsProductListParam;
import com.lornedex.dajiabang.app.superSearch.model.JsSharedParam;
import com.lornedex.dajiabang.app.superSearch.model.SharedModel;
import com.lornedex.dajiabang.app.superSearch.presenter.WebCallbackPresenter;
import com.lornedex.dajiabang.app.superSearch.view.WebCallbackView;
import com.lornedex.dajiabang.utils.LogUtil;
import com.lornedex.dajiabang.utils.SPUtils;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

import wendu.webviewjavascriptbridge.WVJBWebView;

public class WebCallBackPresenterImpl implements WebCallbackPresenter {
	private static final String TAG = "WebCallBackPresenterImp";
	private static final String APP_HOST = "app.example";
	private WebCallbackView mView;
	/**
	 * One Gson instance is reused by every handler, since each parse starts from json.toString().
	 */
	private Gson gson = new Gson();

	public WebCallBackPresenterImpl(WebCallbackView view) {
		this.mView = view;
	}

	@Override
	public void registerJsHandler() {
		// The web view is captured once here. Later calls to accountIdFor inspect this same
		// instance, not a fresh one from the view.
		final WVJBWebView wvjbWebView = mView.getMVJBWebView();
		wvjbWebView.registerHandler(METHOD_SHARED_PRODUCT, new WVJBWebView.WVJBHandler() {
			@Override
			public void handler(Object s, WVJBWebView.WVJBResponseCallback callback) {
				// The cast assumes the page passed a JSON object. A plain string or a number would
				// throw ClassCastException before anything reaches the view.
				JSONObject json = (JSONObject) s;
				SharedModel sharedModel = gson.fromJson(json.toString(), SharedModel.class);
				mView.sharedProduct(sharedModel);
				callback.onResult(RESULT_OK);
			}
		});

		wvjbWebView.registerHandler(METHOD_OPEN_WITH_TAOBAO, new WVJBWebView.WVJBHandler() {
			@Override
			public void handler(Object s, WVJBWebView.WVJBResponseCallback callback) {
				LogUtil.d(TAG, "jumpToTaobao s = " + s);
				mView.openWithTb(s.toString());
				// The view is told first, and then the page gets the account id, or "" from a
				// foreign host.
				callback.onResult(accountIdFor(wvjbWebView));
			}
		});

		wvjbWebView.registerHandler(METHOD_JUMP_PRODUCT, new WVJBWebView.WVJBHandler() {

			@Override
			public void handler(Object s, WVJBWebView.WVJBResponseCallback callback) {
				LogUtil.d(TAG, "jumpToProduct s = " + s);
				// This handler and the others below that never call callback send no reply back to
				// the page.
				mView.openInnerProductDetail(s.toString());
			}
		});

		wvjbWebView.registerHandler(METHOD_JUMP_PRODUCT_LIST, new WVJBWebView.WVJBHandler() {

			@Override
			public void handler(Object s, WVJBWebView.WVJBResponseCallback callback) {
				LogUtil.d(TAG, "jumpToProductList s = " + s);
				JSONObject json = (JSONObject) s;
				JsProductListParam param = gson.fromJson(json.toString(), JsProductListParam.class);
				mView.openProductList(param);
			}
		});

		wvjbWebView.registerHandler(METHOD_JUMP_INVITE, new WVJBWebView.WVJBHandler() {

			@Override
			public void handler(Object s, WVJBWebView.WVJBResponseCallback callback) {
				LogUtil.d(TAG, "jumpToInvite s = " + s);
				mView.gotoInvite();
			}
		});

		wvjbWebView.registerHandler(METHOD_SHOW_LOGIN, new WVJBWebView.WVJBHandler() {

			@Override
			public void handler(Object s, WVJBWebView.WVJBResponseCallback callback) {
				LogUtil.d(TAG, "showLogin s = " + s);
				mView.showLogin();
			}
		});

		wvjbWebView.registerHandler(METHOD_JS_SHARED, new WVJBWebView.WVJBHandler() {

			@Override
			public void handler(Object s, WVJBWebView.WVJBResponseCallback callback) {
				LogUtil.d(TAG, "JSShared s = " + s);
				JSONObject json = (JSONObject) s;
				JsSharedParam param = gson.fromJson(json.toString(), JsSharedParam.class);
				mView.jsSharedWithNative(param);
			}
		});

		wvjbWebView.registerHandler(METHOD_GET_USER_INFO, new WVJBWebView.WVJBHandler() {

			@Override
			public void handler(Object s, WVJBWebView.WVJBResponseCallback callback) {
				LogUtil.d(TAG, "getUserInfo s = " + s);
				// Apart from the logging, the payload is ignored. The reply depends only on the
				// current page URL and the stored id.
				callback.onResult(accountIdFor(wvjbWebView));
			}
		});

		wvjbWebView.registerHandler(METHOD_GET_APP_INFO, new WVJBWebView.WVJBHandler() {

			@Override
			public void handler(Object s, WVJBWebView.WVJBResponseCallback callback) {
				LogUtil.d(TAG, "getAppInfo s = " + s);
				// A fixed package-name string is returned, whatever the payload.
				callback.onResult("com.lornedex.dajiabang");
			}
		});

		wvjbWebView.registerHandler(METHOD_CART_CLICK, new WVJBWebView.WVJBHandler() {

			@Override
			public void handler(Object s, WVJBWebView.WVJBResponseCallback callback) {
				LogUtil.d(TAG, "JSTCartClick s = " + s);
				JSONObject json = (JSONObject) s;
				JsCartParam param = gson.fromJson(json.toString(), JsCartParam.class);
				mView.jsCartClick(param);
			}
		});

		wvjbWebView.registerHandler(METHOD_JUMP_URL, new WVJBWebView.WVJBHandler() {

			@Override
			public void handler(Object s, WVJBWebView.WVJBResponseCallback callback) {
				LogUtil.d(TAG, "JSJumpurl s = " + s);
				String url = StringUtils.isEmpty(s.toString()) ? "https://download.example/index/appdownload.html" : s.toString();
				mView.outerLink(url);
			}
		});
	}

	/**
	 * The stored account id goes only to the app's own pages. A page that in-page navigation
	 * reached on another site gets "", as when nobody is logged in.
	 */
	private String accountIdFor(WVJBWebView webView) {
		// getUrl gives the page now shown, which may differ from the one that first loaded. It is
		// null before any load, which leads to the "" case.
		String url = webView.getUrl();
		// For a URL with no host, such as "about:blank", getHost() is null, so equals fails and ""
		// is returned.
		if (url == null || !APP_HOST.equals(Uri.parse(url).getHost())) {
			return "";
		}
		// The id is read fresh from shared preferences on each call, so a login or logout is seen
		// on the next bridge request.
		return SPUtils.getSharedStringData(mView.getContext(), "app_user_accountid");
	}
}
