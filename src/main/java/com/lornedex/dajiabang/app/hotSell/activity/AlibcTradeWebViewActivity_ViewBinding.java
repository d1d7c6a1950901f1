/*
 * Binds the title bar, WebView and progress bar of AlibcTradeWebViewActivity to its fields,
 * throwing if any required view is missing or of the wrong type; unbind nulls the three fields and
 * the target and throws when called again.
 */
package com.lornedex.dajiabang.app.hotSell.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.widget.TitleBar;

public class AlibcTradeWebViewActivity_ViewBinding<T extends AlibcTradeWebViewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AlibcTradeWebViewActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Unlike the binding for AlibcTradeWebActivity, no click listeners are set here, so unbind has
    // only fields to clear.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tl_titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wb_webview, "field 'mWebView'", WebView.class);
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
