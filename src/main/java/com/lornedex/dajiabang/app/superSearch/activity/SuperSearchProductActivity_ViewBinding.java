/*
 * Wires SuperSearchProductActivity to its layout: the constructor finds each view in source,
 * stores it in the activity's field, and gives the five clickable ones a debouncing listener that
 * forwards to OnItemViewClick. It keeps those five views in its own fields so that unbind can
 * later null every activity view field, remove the listeners and drop the target. unbind can run
 * only once.
 */
package com.lornedex.dajiabang.app.superSearch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornedex.dajiabang.R;

public class SuperSearchProductActivity_ViewBinding<T extends SuperSearchProductActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the tv_turn_back view; this and the four fields below keep each clickable view reachable
   * after target's fields are nulled, so its listener can still be removed.
   */
  private View view2131821092;

  private View view2131821093;

  private View view2131821095;

  private View view2131821097;

  private View view2131821098;

  /**
   * Each required lookup throws an exception naming the field when the view is missing or of the
   * wrong type, so a layout change that breaks a binding fails as soon as the screen binds.
   */
  @UiThread
  public SuperSearchProductActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mNavTitle = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'mNavTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_turn_back, "field 'mTurnBack' and method 'OnItemViewClick'");
    target.mTurnBack = Utils.castView(view, R.id.tv_turn_back, "field 'mTurnBack'", TextView.class);
    view2131821092 = view;
    // The debouncing listener ignores a click that follows too closely on another, so a quick
    // double tap runs OnItemViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnItemViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_page_close, "field 'tv_page_close' and method 'OnItemViewClick'");
    target.tv_page_close = Utils.castView(view, R.id.tv_page_close, "field 'tv_page_close'", TextView.class);
    view2131821093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnItemViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_coupon, "field 'searchCoupon' and method 'OnItemViewClick'");
    target.searchCoupon = Utils.castView(view, R.id.search_coupon, "field 'searchCoupon'", TextView.class);
    view2131821095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnItemViewClick(p0);
      }
    });
    target.couponContainer = Utils.findRequiredViewAsType(source, R.id.ll_coupon_container, "field 'couponContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.share_search_product, "field 'shareSearchProduct' and method 'OnItemViewClick'");
    target.shareSearchProduct = Utils.castView(view, R.id.share_search_product, "field 'shareSearchProduct'", TextView.class);
    view2131821097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnItemViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_product_coupon, "field 'getProductCoupon' and method 'OnItemViewClick'");
    target.getProductCoupon = Utils.castView(view, R.id.get_product_coupon, "field 'getProductCoupon'", TextView.class);
    view2131821098 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnItemViewClick(p0);
      }
    });
    // The WebView and the progress bar get no listener; only ProgressBarHandler switches their
    // visibility.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wb_webview, "field 'mWebView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call throws here instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's fields is what lets its null checks, such as in analysisWebUrlString
    // and ProgressBarHandler, notice that the views are gone.
    target.mNavTitle = null;
    target.mTurnBack = null;
    target.tv_page_close = null;
    target.searchCoupon = null;
    target.couponContainer = null;
    target.shareSearchProduct = null;
    target.getProductCoupon = null;
    target.mWebView = null;
    target.mProgressBar = null;

    // Removing each listener drops the view's reference back to target through the click callback.
    view2131821092.setOnClickListener(null);
    view2131821092 = null;
    view2131821093.setOnClickListener(null);
    view2131821093 = null;
    view2131821095.setOnClickListener(null);
    view2131821095 = null;
    view2131821097.setOnClickListener(null);
    view2131821097 = null;
    view2131821098.setOnClickListener(null);
    view2131821098 = null;

    this.target = null;
  }
}
