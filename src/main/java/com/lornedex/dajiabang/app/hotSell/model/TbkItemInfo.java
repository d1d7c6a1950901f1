/*
 * Mutable data holder for one item record: eighteen private fields, each with a public getter and
 * setter that read or write the field directly with no validation or conversion. Nothing is
 * derived or computed here, so a field stays null until its setter is called, and every price,
 * amount, volume and URL is kept as the raw text it was given. Field names keep their snake_case
 * spelling apart from shareUrl, and the accessor names follow those spellings.
 */
package com.lornedex.dajiabang.app.hotSell.model;

import java.util.List;

public class TbkItemInfo {


    /**
     * The identifier is a String, not a number, so it is stored and compared exactly as received,
     * including any leading zeros.
     */
    private String num_iid;
    private String title;
    private String white_image;
    private String pict_url;
    /**
     * The list is held by reference: the setter keeps the caller's list object and the getter
     * returns that same object, so a change made through either side is seen by the other.
     */
    private List<String> small_images;
    private String shop_title;
    /**
     * Boxed Integer rather than int, so an unset status is null; unboxing it into an int while it
     * is null throws a NullPointerException.
     */
    private Integer status;
    private String shareUrl;
    /**
     * Counts and prices from here down are Strings, so callers must parse them before any
     * arithmetic or numeric sorting; as text, "9" sorts after "10".
     */
    private String volume;
    /**
     * Boxed like status, so it can be null when the value was never set.
     */
    private Integer user_type;
    private String provcity;
    private String item_url;
    private String reserve_price;
    private String zk_final_price;
    private String coupon_money;
    private String coupon_info;
    private String coupon_click_url;
    private String tk_price;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShop_title() {
        return shop_title;
    }

    public void setShop_title(String shop_title) {
        this.shop_title = shop_title;
    }

    public String getWhite_image() {
        return white_image;
    }

    public void setWhite_image(String white_image) {
        this.white_image = white_image;
    }

    public void setNum_iid(String num_iid) {
        this.num_iid = num_iid;
    }

    public void setPict_url(String pict_url) {
        this.pict_url = pict_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setItem_url(String item_url) {
        this.item_url = item_url;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public void setReserve_price(String reserve_price) {
        this.reserve_price = reserve_price;
    }

    public void setZk_final_price(String zk_final_price) {
        this.zk_final_price = zk_final_price;
    }

    public void setUser_type(Integer user_type) {
        this.user_type = user_type;
    }

    public void setProvcity(String provcity) {
        this.provcity = provcity;
    }

    public void setCoupon_money(String coupon_money) {
        this.coupon_money = coupon_money;
    }

    public void setCoupon_info(String coupon_info) {
        this.coupon_info = coupon_info;
    }

    public void setCoupon_click_url(String coupon_click_url) {
        this.coupon_click_url = coupon_click_url;
    }

    public void setTk_price(String tk_price) {
        this.tk_price = tk_price;
    }

    public String getNum_iid() {
        return num_iid;
    }

    public String getPict_url() {
        return pict_url;
    }

    public String getTitle() {
        return title;
    }

    public String getItem_url() {
        return item_url;
    }

    public String getVolume() {
        return volume;
    }

    public String getReserve_price() {
        return reserve_price;
    }

    public String getZk_final_price() {
        return zk_final_price;
    }

    public Integer getUser_type() {
        return user_type;
    }

    public String getProvcity() {
        return provcity;
    }

    public String getCoupon_money() {
        return coupon_money;
    }

    public String getCoupon_info() {
        return coupon_info;
    }

    public String getCoupon_click_url() {
        return coupon_click_url;
    }



    public String getTk_price() {
        return tk_price;
    }

    public List<String> getSmall_images() {
        return small_images;
    }

    /**
     * Stores the given reference unchanged, so passing null makes getSmall_images return null
     * rather than an empty list.
     */
    public void setSmall_images(List<String> small_images) {
        this.small_images = small_images;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
