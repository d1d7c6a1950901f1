/*
 * Binds the three views of RewardGiftActivity by id in the constructor and clears them again in
 * unbind. A binding can only be cleared once: a second unbind finds target null and throws
 * IllegalStateException.
 */
package com.lornedex.dajiabang.app.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.widget.TitleBar;

import wendu.webviewjavascriptbridge.WVJBWebView;

public class RewardGiftActivity_ViewBinding<T extends RewardGiftActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RewardGiftActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the inflated layout or the view is not of the
    // given class, so layout changes must keep these ids and types.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tl_titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wb_webview, "field 'mWebView'", WVJBWebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mWebView = null;
    target.mProgressBar = null;

    this.target = null;
  }
}
