/*
 * Declares what a cart web page presenter offers: opening, checking and closing the cart, opening
 * orders, and two page address constants.
 */
package com.lornedex.dajiabang.app.cart.presenter;

/**
 * 购物车H5页面交互的Presenter类
 *
 */
public interface CartPresenter {
    String CART_PAGE = "https://main.m.taobao.com/cart/index.html";
    String CART_DETAIL = "https://h5.m.taobao.com/awp/core/detail.htm";

    void openCart();

    boolean isCartOpen();

    void closeCart();

    void openOrder();

}
