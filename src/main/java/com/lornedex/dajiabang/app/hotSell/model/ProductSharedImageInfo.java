/*
 * Serializable holder pairing a shared image URL with a selection flag, so a list of them can
 * track picked images and be put in a Bundle or Intent.
 */
package com.lornedex.dajiabang.app.hotSell.model;

import java.io.Serializable;

/**
 * 商品分享的图片地址信息
 */
public class ProductSharedImageInfo implements Serializable {

    private String sharedImageUrl;//分享的图片地址
    private boolean isSelected;//是否选中

    public String getSharedImageUrl() {
        return sharedImageUrl;
    }

    public void setSharedImageUrl(String sharedImageUrl) {
        this.sharedImageUrl = sharedImageUrl;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
