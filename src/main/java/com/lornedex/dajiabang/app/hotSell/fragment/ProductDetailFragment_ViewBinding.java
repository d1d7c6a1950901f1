/*
 * Connects ProductDetailFragment to its inflated layout. The constructor looks up five views by id
 * and stores them in the fragment's fields, then attaches click handlers on the share and coupon
 * containers that both call itemViewClick. unbind reverses all of this and can run only once per
 * binding.
 */
package com.lornedex.dajiabang.app.hotSell.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornedex.dajiabang.R;

public class ProductDetailFragment_ViewBinding<T extends ProductDetailFragment> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value marks the binding as already
   * released, and a second unbind throws.
   */
  protected T target;

  private View productShareContentView;

  private View productCouponContentView;

  @UiThread
  public ProductDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has the wrong type, and names the field
    // in the message.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mProductIntroduceContainer = Utils.findRequiredViewAsType(source, R.id.xrv_product_introduce, "field 'mProductIntroduceContainer'", RecyclerView.class);
    target.productCoupon = Utils.findRequiredViewAsType(source, R.id.product_coupon, "field 'productCoupon'", TextView.class);
    target.shareButton = Utils.findRequiredViewAsType(source, R.id.product_share, "field 'shareButton'", TextView.class);
    target.commission_rule = Utils.findRequiredView(source, R.id.commission_rule, "field 'commission_rule'");
    view = Utils.findRequiredView(source, R.id.product_share_content, "method 'itemViewClick'");
    productShareContentView = view;
    // The debouncing listener ignores further clicks until the current one has been dispatched, so
    // a quick double tap runs itemViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.product_coupon_content, "method 'itemViewClick'");
    productCouponContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipeRefreshLayout = null;
    target.mProductIntroduceContainer = null;
    target.productCoupon = null;
    target.shareButton = null;
    target.commission_rule = null;

    // The container views are kept only so that their listeners, which reference the fragment, can
    // be removed here.
    productShareContentView.setOnClickListener(null);
    productShareContentView = null;
    productCouponContentView.setOnClickListener(null);
    productCouponContentView = null;

    this.target = null;
  }
}
