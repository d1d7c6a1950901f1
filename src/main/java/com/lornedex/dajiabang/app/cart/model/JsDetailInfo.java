package com.lornedex.dajiabang.app.cart.model;

/**
 * 商品详情页脚本 getGoodsDetailInfo() 的结果，Gson 读取 itemId。
 */
public class JsDetailInfo {

    private String itemId;

    public String getItemId() {
        return itemId;
    }
}
