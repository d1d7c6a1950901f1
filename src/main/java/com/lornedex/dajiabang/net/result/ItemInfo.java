package com.lornedex.dajiabang.net.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The item found for a text on the clipboard (data.tbkItemInfo of the getitemdetail action). The
 * server sends the item under the same snake_case keys as ProductDetail.
 */
public class ItemInfo {

    @SerializedName("num_iid")
    private String numIid;
    private String title;
    @SerializedName("coupon_money")
    private String couponMoney;
    @SerializedName("zk_final_price")
    private String zkFinalPrice;
    @SerializedName("normal_tk_price")
    private String normalTkPrice;
    @SerializedName("tk_price")
    private String tkPrice;
    @SerializedName("small_images")
    private List<String> images;

    public String getNumIid() {
        return numIid;
    }

    public String getTitle() {
        return title;
    }

    public String getCouponMoney() {
        return couponMoney;
    }

    public String getZkFinalPrice() {
        return zkFinalPrice;
    }

    public String getNormalTkPrice() {
        return normalTkPrice;
    }

    public String getTkPrice() {
        return tkPrice;
    }

    public List<String> getImages() {
        return images;
    }
}
