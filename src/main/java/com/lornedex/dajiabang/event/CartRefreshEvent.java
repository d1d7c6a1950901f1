package com.lornedex.dajiabang.event;

/**
 * 刷新购物车数据
 */

public class CartRefreshEvent {
}
