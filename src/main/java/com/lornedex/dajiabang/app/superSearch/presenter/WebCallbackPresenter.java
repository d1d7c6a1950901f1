/*
 * Names the handlers that a web page may call through the JavaScript bridge, and the reply string
 * used by some of them. registerJsHandler binds each name to native code. The page must call these
 * exact, case-sensitive names.
 */
package com.lornedex.dajiabang.app.superSearch.presenter;

public interface WebCallbackPresenter {
	String METHOD_SHARED_PRODUCT = "sharedProduct";
	String METHOD_OPEN_WITH_TAOBAO = "jumpToTaobao";
	String METHOD_JUMP_PRODUCT = "jumpToProduct";
	String METHOD_JUMP_PRODUCT_LIST = "jumpToProductList";
	String METHOD_JUMP_INVITE = "jumpToInvite";
	String METHOD_JS_SHARED = "JSShared";
	String METHOD_SHOW_LOGIN = "showLogin";
	String METHOD_GET_USER_INFO = "getUserInfo";
	String METHOD_GET_APP_INFO = "getAppInfo";
	String METHOD_CART_CLICK = "JSTCartClick";
	String METHOD_JUMP_URL = "JSJumpurl";

	/**
	 * WebCallBackPresenterImpl sends this back to the page after it handles sharedProduct.
	 */
	String RESULT_OK = "ok";


	void registerJsHandler();
}
