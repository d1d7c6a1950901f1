/*
 * Connects AlibcTradeWebActivity's annotated fields to views in the given layout and routes four
 * clickable views to its onClick. Each lookup is required, so Butter Knife throws if an id is
 * missing or has the wrong type. The click views are kept in fields only so unbind can remove
 * their listeners; unbind then clears every bound field and the target, and a second call throws.
 */
package com.lornedex.dajiabang.app.hotSell.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornedex.dajiabang.R;

import wendu.webviewjavascriptbridge.WVJBWebView;

public class AlibcTradeWebActivity_ViewBinding<T extends AlibcTradeWebActivity> implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings are already released.
   */
  protected T target;

  private View view2131820821;

  private View view2131820822;

  private View view2131821092;

  private View view2131821093;

  @UiThread
  public AlibcTradeWebActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each click view in turn before that view is stored in its own field.
    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'mTitleBar'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wb_webview, "field 'mWebView'", WVJBWebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mBottomItemView = Utils.findRequiredViewAsType(source, R.id.favourable_layout, "field 'mBottomItemView'", ViewGroup.class);
    target.mCouponLayout = Utils.findRequiredViewAsType(source, R.id.coupon_money_layout, "field 'mCouponLayout'", ViewGroup.class);
    target.mNoCouponView = Utils.findRequiredView(source, R.id.label_no_coupon, "field 'mNoCouponView'");
    target.mCouponInfoLabel = Utils.findRequiredViewAsType(source, R.id.label_coupon_info, "field 'mCouponInfoLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.label_shared, "method 'onClick'");
    view2131820821 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.label_hidden_coupon, "method 'onClick'");
    view2131820822 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_turn_back, "method 'onClick'");
    view2131821092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_page_close, "method 'onClick'");
    view2131821093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the activity's view fields are null; ProgressBarHandler checks mProgressBar for
    // exactly that case.
    target.mTitleBar = null;
    target.mWebView = null;
    target.mProgressBar = null;
    target.mBottomItemView = null;
    target.mCouponLayout = null;
    target.mNoCouponView = null;
    target.mCouponInfoLabel = null;

    // Listeners are removed from the stored views so those views no longer reference the target.
    view2131820821.setOnClickListener(null);
    view2131820821 = null;
    view2131820822.setOnClickListener(null);
    view2131820822 = null;
    view2131821092.setOnClickListener(null);
    view2131821092 = null;
    view2131821093.setOnClickListener(null);
    view2131821093 = null;

    this.target = null;
  }
}
