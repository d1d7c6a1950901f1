/*
 * Links a ProductHolder to the eight views of one product row: picture, commission, title, price,
 * sales, price after coupon, coupon and shop title. The constructor looks each view up by resource
 * id in the given source view and stores it in the matching holder field, so binding a row later
 * needs no lookups. unbind nulls those fields and then the target.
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

public class ProductInfoAdapter$ProductHolder_ViewBinding<T extends ProductInfoAdapter.ProductHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ProductInfoAdapter$ProductHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required. If an id is absent from the inflated row, or the view is not of
    // the given class, binding fails here instead of leaving a null field behind.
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
    // Guards against a repeat call. Because the target is cleared last, a second unbind always
    // reaches this check and throws.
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
