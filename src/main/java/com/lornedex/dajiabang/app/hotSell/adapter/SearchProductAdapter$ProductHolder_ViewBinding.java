/*
 * Fills the eight view fields of a product row holder, one ImageView and seven TextViews, by
 * looking each up by id in the row view, and nulls them again in unbind. Each lookup is a required
 * one, so the row view must contain every one of these ids. unbind works only once: the target is
 * cleared at the end, and a second call throws IllegalStateException.
 */
package com.lornedex.dajiabang.app.hotSell.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornedex.dajiabang.R;

public class SearchProductAdapter$ProductHolder_ViewBinding<T extends SearchProductAdapter.ProductHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SearchProductAdapter$ProductHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup carries the field's name in its description string, so a missing id is reported
    // against that field.
    target.productPicture = Utils.findRequiredViewAsType(source, R.id.iv_product_pic, "field 'productPicture'", ImageView.class);
    target.productCommission = Utils.findRequiredViewAsType(source, R.id.tv_product_commission, "field 'productCommission'", TextView.class);
    target.product_title = Utils.findRequiredViewAsType(source, R.id.tv_product_title, "field 'product_title'", TextView.class);
    target.price_tobao = Utils.findRequiredViewAsType(source, R.id.tv_price_tobao, "field 'price_tobao'", TextView.class);
    target.product_sales = Utils.findRequiredViewAsType(source, R.id.tv_product_sales, "field 'product_sales'", TextView.class);
    target.duomi_price = Utils.findRequiredViewAsType(source, R.id.tv_duomi_price, "field 'duomi_price'", TextView.class);
    target.duomi_coupon = Utils.findRequiredViewAsType(source, R.id.tv_duomi_coupon, "field 'duomi_coupon'", TextView.class);
    target.product_shop_title = Utils.findRequiredViewAsType(source, R.id.tv_product_shop_title, "field 'product_shop_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.productPicture = null;
    target.productCommission = null;
    target.product_title = null;
    target.price_tobao = null;
    target.product_sales = null;
    target.duomi_price = null;
    target.duomi_coupon = null;
    target.product_shop_title = null;

    this.target = null;
  }
}
