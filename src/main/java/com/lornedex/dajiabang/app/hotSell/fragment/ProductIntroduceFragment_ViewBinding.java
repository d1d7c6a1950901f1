/*
 * Looks up the fragment's web view and refresh layout by id and stores them in its fields; unbind
 * clears both fields and the target, and can run only once.
 */
package com.lornedex.dajiabang.app.hotSell.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornedex.dajiabang.R;
import com.tencent.smtt.sdk.WebView;

/**
 * Binds the description web view and its refresh layout of ProductIntroduceFragment.
 */
public class ProductIntroduceFragment_ViewBinding<T extends ProductIntroduceFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ProductIntroduceFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another class, naming the
    // field in the message.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_contentView, "field 'mWebView'", WebView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;
    target.mSwipeRefreshLayout = null;

    this.target = null;
  }
}
