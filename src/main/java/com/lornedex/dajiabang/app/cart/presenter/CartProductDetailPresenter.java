/*
 * Contract for fetching one product's cart items, its detail record and its share information from
 * the network.
 */
package com.lornedex.dajiabang.app.cart.presenter;

import com.lornedex.dajiabang.net.result.ProductDetail;

public interface CartProductDetailPresenter {
    void obtainSingleShopCartItems(String num_iids);

    void obtainProductDetail(String numIid);

    void obtainSharedInfo(ProductDetail detail);
}
