/*
 * Callbacks a product detail screen implements to receive cart item results, the product detail
 * and share info. It also exposes isFinished, which the presenter checks before delivering each
 * result.
 */
package com.lornedex.dajiabang.app.cart.view;

import com.lornedex.dajiabang.app.mine.model.ShopCartItem;
import com.lornedex.dajiabang.mvp.view.IBaseView;
import com.lornedex.dajiabang.net.result.ProductDetailResult;
import com.lornedex.dajiabang.net.result.ProductDetailShare;

import java.util.List;

public interface CartProductDetailView extends IBaseView {
    void convertShopCartItemsSuccess(List<ShopCartItem> response);
    void convertShopCartItemsFailure(String msg);
    void loadDetailComplete(ProductDetailResult productDetail);
    void shareInfoComplete(ProductDetailShare shareInfo);
    boolean isFinished();
}
