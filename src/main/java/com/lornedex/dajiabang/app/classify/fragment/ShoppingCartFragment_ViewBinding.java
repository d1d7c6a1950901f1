/*
 * Binds ShoppingCartFragment's title bar, help and authorization labels, authorization panel, web
 * view and swipe-refresh layout from a root view, and nulls them again in unbind. No click
 * listeners are attached here; the fragment sets those itself in initView.
 */
package com.lornedex.dajiabang.app.classify.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.widget.TitleBar;

import wendu.webviewjavascriptbridge.WVJBWebView;

public class ShoppingCartFragment_ViewBinding<T extends ShoppingCartFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ShoppingCartFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so the fragment's
    // layout has to contain all six views.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_titleBar_main, "field 'mTitleBar'", TitleBar.class);
    target.tv_help = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tv_help'", TextView.class);
    target.tv_authorization = Utils.findRequiredViewAsType(source, R.id.tv_authorization, "field 'tv_authorization'", TextView.class);
    target.mAuthorLayout = Utils.findRequiredViewAsType(source, R.id.author_layout, "field 'mAuthorLayout'", LinearLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wb_webview, "field 'mWebView'", WVJBWebView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, because target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these fields are cleared, the fragment's null checks on mTitleBar and
    // mSwipeRefreshLayout see the nulls and skip their work.
    target.mTitleBar = null;
    target.tv_help = null;
    target.tv_authorization = null;
    target.mAuthorLayout = null;
    target.mWebView = null;
    target.mSwipeRefreshLayout = null;

    this.target = null;
  }
}
