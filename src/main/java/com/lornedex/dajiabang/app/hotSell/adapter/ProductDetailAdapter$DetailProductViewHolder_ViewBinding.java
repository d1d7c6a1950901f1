/*
 * Connects a DetailProductViewHolder to the views of its header layout and later lets go of them.
 * The constructor looks up each view id under source and stores it in the matching holder field,
 * and unbind clears those same fields. ButterKnife.bind in the holder's constructor finds this
 * class by its name, so the lookups run once per holder, on the UI thread.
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
import com.youth.banner.Banner;

/**
 * Type parameter T lets the same binding serve DetailProductViewHolder or any subclass of it,
 * since only the fields that class declares are touched.
 */
public class ProductDetailAdapter$DetailProductViewHolder_ViewBinding<T extends ProductDetailAdapter.DetailProductViewHolder> implements Unbinder {
    /**
     * Holds the bound holder until unbind runs; a null value marks the bindings as already
     * cleared.
     */
    protected T target;

    @UiThread
    public ProductDetailAdapter$DetailProductViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the quoted field if the id is missing
        // under source, so a layout lacking one of these ids fails when the holder is created
        // rather than later when the adapter binds data.
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.bb_hotsell_banner, "field 'mBanner'", Banner.class);
        target.priceDomi = Utils.findRequiredViewAsType(source, R.id.tv_price_duomi, "field 'priceDomi'", TextView.class);
        target.priceTaobao = Utils.findRequiredViewAsType(source, R.id.tv_price_taobao, "field 'priceTaobao'", TextView.class);
        target.productTitle = Utils.findRequiredViewAsType(source, R.id.tv_product_title, "field 'productTitle'", TextView.class);
        target.salesAmount = Utils.findRequiredViewAsType(source, R.id.tv_sales_amount, "field 'salesAmount'", TextView.class);
        target.salesAmountIco = Utils.findRequiredViewAsType(source, R.id.tv_sales_amount_ico, "field 'salesAmountIco'", ImageView.class);
        target.productCommission = Utils.findRequiredViewAsType(source, R.id.tv_product_commission, "field 'productCommission'", TextView.class);
        target.productDetail = Utils.findRequiredViewAsType(source, R.id.tv_product_detail_des, "field 'productDetail'", TextView.class);
        // The coupon area and, further down, userLevel are fetched as plain View because the
        // adapter only sets visibility and click listeners on them.
        target.couponParent = Utils.findRequiredView(source, R.id.get_coupon_parent, "field 'couponParent'");
        target.couponSize = Utils.findRequiredViewAsType(source, R.id.coupon_money, "field 'couponSize'", TextView.class);
        target.couponDate = Utils.findRequiredViewAsType(source, R.id.coupon_date, "field 'couponDate'", TextView.class);
        target.shopIco = Utils.findRequiredViewAsType(source, R.id.shop_ico, "field 'shopIco'", ImageView.class);
        target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
        target.shopType = Utils.findRequiredViewAsType(source, R.id.shop_type, "field 'shopType'", TextView.class);
        target.goShop = Utils.findRequiredViewAsType(source, R.id.go_shop, "field 'goShop'", TextView.class);
        target.shopInfo1 = Utils.findRequiredViewAsType(source, R.id.shop_info_1, "field 'shopInfo1'", TextView.class);
        target.shopInfo2 = Utils.findRequiredViewAsType(source, R.id.shop_info_2, "field 'shopInfo2'", TextView.class);
        target.shopInfo3 = Utils.findRequiredViewAsType(source, R.id.shop_info_3, "field 'shopInfo3'", TextView.class);
        target.userLevel = Utils.findRequiredView(source, R.id.user_level, "field 'userLevel'");
        target.userLevelHint = Utils.findRequiredViewAsType(source, R.id.user_level_hint, "field 'userLevelHint'", TextView.class);
        target.userLevelHintRight = Utils.findRequiredViewAsType(source, R.id.user_level_hint_right, "field 'userLevelHintRight'", TextView.class);
    }

    /**
     * Must run on the same binding at most once; afterwards the holder's view fields are all null
     * and reading them from the adapter would fail.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind reaches this check and throws, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mBanner = null;
        target.priceDomi = null;
        target.priceTaobao = null;
        target.productTitle = null;
        target.salesAmount = null;
        target.salesAmountIco = null;
        target.productCommission = null;
        target.productDetail = null;
        target.couponParent = null;
        target.couponSize = null;
        target.couponDate = null;
        target.shopIco = null;
        target.shopName = null;
        target.shopType = null;
        target.goShop = null;
        target.shopInfo1 = null;
        target.shopInfo2 = null;
        target.shopInfo3 = null;
        target.userLevel = null;
        target.userLevelHint = null;
        target.userLevelHintRight = null;

        // Dropping the holder reference lets the holder and its views be collected and arms the
        // check above.
        this.target = null;
    }
}
