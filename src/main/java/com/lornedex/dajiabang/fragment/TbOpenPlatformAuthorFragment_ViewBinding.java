/*
 * Binds the progress bar and web view of TbOpenPlatformAuthorFragment by view id, and clears both
 * fields again on unbind.
 */
package com.lornedex.dajiabang.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornedex.dajiabang.R;

import wendu.webviewjavascriptbridge.WVJBWebView;

public class TbOpenPlatformAuthorFragment_ViewBinding<T extends TbOpenPlatformAuthorFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TbOpenPlatformAuthorFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar_author, "field 'mProgressBar'", ProgressBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.author_web_view, "field 'mWebView'", WVJBWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mProgressBar = null;
    target.mWebView = null;

    this.target = null;
  }
}
