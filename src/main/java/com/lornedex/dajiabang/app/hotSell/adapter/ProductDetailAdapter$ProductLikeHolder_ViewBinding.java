/*
 * Connects a ProductLikeHolder to the seven views of one related-product grid cell and releases
 * them again. The constructor fills the holder fields from source by id, and unbind nulls them and
 * then its own target, after which a further unbind throws.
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

public class ProductDetailAdapter$ProductLikeHolder_ViewBinding<T extends ProductDetailAdapter.ProductLikeHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ProductDetailAdapter$ProductLikeHolder_ViewBinding(T target, View source) {
        this.target = target;

        // A missing id in the inflated cell layout makes this lookup throw IllegalStateException
        // naming the field, at the moment the holder is constructed.
        target.productPicture = Utils.findRequiredViewAsType(source, R.id.iv_product_pic, "field 'productPicture'", ImageView.class);
        target.productCommission = Utils.findRequiredViewAsType(source, R.id.tv_product_commission, "field 'productCommission'", TextView.class);
        target.product_title = Utils.findRequiredViewAsType(source, R.id.tv_product_title, "field 'product_title'", TextView.class);
        target.price_tobao = Utils.findRequiredViewAsType(source, R.id.tv_price_tobao, "field 'price_tobao'", TextView.class);
        target.product_sales = Utils.findRequiredViewAsType(source, R.id.tv_product_sales, "field 'product_sales'", TextView.class);
        target.duomi_price = Utils.findRequiredViewAsType(source, R.id.tv_duomi_price, "field 'duomi_price'", TextView.class);
        target.duomi_coupon = Utils.findRequiredViewAsType(source, R.id.tv_duomi_coupon, "field 'duomi_coupon'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Null here means unbind already ran once on this binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.productPicture = null;
        target.productCommission = null;
        target.product_title = null;
        target.price_tobao = null;
        target.product_sales = null;
        target.duomi_price = null;
        target.duomi_coupon = null;

        // Releasing target lets the holder be collected and marks this binding as spent.
        this.target = null;
    }
}
