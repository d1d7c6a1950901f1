/*
 * Looks up the eight views of an order row inside a given view and stores them into the matching
 * OrderAdapter.ViewHolder fields, then sets them back to null in unbind. Binding happens once, in
 * the constructor on the UI thread. unbind then releases the holder, and a second call throws
 * because target is already null.
 */
package com.lornedex.dajiabang.app.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornedex.dajiabang.R;

public class OrderAdapter$ViewHolder_ViewBinding<T extends OrderAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OrderAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException when the id is not found in source or the view is
    // not of the stated class, and the quoted field name appears in that message.
    target.productPic = Utils.findRequiredViewAsType(source, R.id.iv_order_product_pic, "field 'productPic'", ImageView.class);
    target.productTitle = Utils.findRequiredViewAsType(source, R.id.order_product_title, "field 'productTitle'", TextView.class);
    target.productNumber = Utils.findRequiredViewAsType(source, R.id.order_product_number, "field 'productNumber'", TextView.class);
    target.orderNumberCopy = Utils.findRequiredViewAsType(source, R.id.order_number_copy, "field 'orderNumberCopy'", TextView.class);
    target.productCreattime = Utils.findRequiredViewAsType(source, R.id.order_product_creattime, "field 'productCreattime'", TextView.class);
    target.consumeAmount = Utils.findRequiredViewAsType(source, R.id.consume_amount, "field 'consumeAmount'", TextView.class);
    target.estimateCommission = Utils.findRequiredViewAsType(source, R.id.estimate_commission, "field 'estimateCommission'", TextView.class);
    target.orderStatusView = Utils.findRequiredViewAsType(source, R.id.iv_order_status_pic, "field 'orderStatusView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because of @CallSuper, a subclass that overrides unbind must call this one so these fields
    // are still cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.productPic = null;
    target.productTitle = null;
    target.productNumber = null;
    target.orderNumberCopy = null;
    target.productCreattime = null;
    target.consumeAmount = null;
    target.estimateCommission = null;
    target.orderStatusView = null;

    this.target = null;
  }
}
