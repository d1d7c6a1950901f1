/*
 * Single product record with private fields and plain getters and setters, and nothing is checked
 * or converted on the way in or out. Prices, volume, scores and coupon times are all kept as
 * Strings, so any arithmetic or date handling is left to callers. toString writes out every field.
 */
package com.lornedex.dajiabang.net.result;

import java.util.List;

public class ProductDetail {

    /**
     * Every field starts null, and a getter called before its setter returns null.
     */
    private String num_iid;
    private String pict_url;
    private String title;
    private String item_url;
    /**
     * Volume and the price fields are Strings, not numbers, so comparing them as text orders them
     * wrongly. For example, "10.0".compareTo("9.9") is negative because '1' sorts before '9', so
     * parse these values before comparing or summing them.
     */
    private String volume;
    private String reserve_price;
    private String zk_final_price;
    /**
     * user_type is a boxed Integer, so it can be null. Assigning getUser_type() to an int unboxes
     * it and throws NullPointerException when the field was never set.
     */
    private Integer user_type;
    private String provcity;
    /**
     * coupon_money, coupon_info and coupon_click_url are separate strings, and nothing here keeps
     * them consistent with each other. A record may carry some of them and not others.
     */
    private String coupon_money;
    private String coupon_info;
    private String coupon_click_url;
    /**
     * couponStartTime and couponEndTime are raw strings. They are never parsed as dates, and
     * nothing checks that the start comes before the end.
     */
    private String couponStartTime;
    private String couponEndTime;
    private String tk_price;
    /**
     * small_images is held by reference. getSmall_images returns the stored list and
     * setSmall_images keeps the caller's list, so changes made through either one show up in this
     * object.
     */
    private List<String> small_images;
    /**
     * Like user_type, status is a boxed Integer that stays null until it is set.
     */
    private Integer status;
    /**
     * The shop fields and the three *_score strings are text like the prices. Parse a score before
     * comparing or averaging it.
     */
    private String shop_type;
    private String service_score;
    private String shop_pict;
    private String shop_url;
    private String delivery_score;
    private String item_score;
    private String shop_title;
    private String white_image;
    /**
     * normal_tk_price and vip_tk_price sit beside tk_price as independent strings. No setter
     * derives one from another, so each one must be set on its own.
     */
    private String normal_tk_price;
    private String vip_tk_price;
    /**
     * ProductDetailShare.Data also has a shareUrl field, but nothing in this class copies it. This
     * field is filled only through setShareUrl.
     */
    private String shareUrl;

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

    public String getCouponStartTime() {
        return couponStartTime;
    }

    public void setCouponStartTime(String couponStartTime) {
        this.couponStartTime = couponStartTime;
    }

    public String getCouponEndTime() {
        return couponEndTime;
    }

    public void setCouponEndTime(String couponEndTime) {
        this.couponEndTime = couponEndTime;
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

    public void setSmall_images(List<String> small_images) {
        this.small_images = small_images;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getShop_type() {
        return shop_type;
    }

    public void setShop_type(String shop_type) {
        this.shop_type = shop_type;
    }

    public String getService_score() {
        return service_score;
    }

    public void setService_score(String service_score) {
        this.service_score = service_score;
    }

    public String getShop_pict() {
        return shop_pict;
    }

    public void setShop_pict(String shop_pict) {
        this.shop_pict = shop_pict;
    }

    public String getShop_url() {
        return shop_url;
    }

    public void setShop_url(String shop_url) {
        this.shop_url = shop_url;
    }

    public String getDelivery_score() {
        return delivery_score;
    }

    public void setDelivery_score(String delivery_score) {
        this.delivery_score = delivery_score;
    }

    public String getItem_score() {
        return item_score;
    }

    public void setItem_score(String item_score) {
        this.item_score = item_score;
    }

    public String getNormal_tk_price() {
        return normal_tk_price;
    }

    public void setNormal_tk_price(String normal_tk_price) {
        this.normal_tk_price = normal_tk_price;
    }

    public String getVip_tk_price() {
        return vip_tk_price;
    }

    public void setVip_tk_price(String vip_tk_price) {
        this.vip_tk_price = vip_tk_price;
    }

    /**
     * Fields are written in an order that differs from their declaration, for example white_image
     * right after pict_url. A null String prints inside quotes, so an unset title shows as
     * title='null', the same as the literal text "null". small_images uses the list's own
     * toString.
     */
    @Override
    public String toString() {
        return "ProductDetail{" +
                "num_iid='" + num_iid + '\'' +
                ", pict_url='" + pict_url + '\'' +
                ", white_image='" + white_image + '\'' +
                ", title='" + title + '\'' +
                ", item_url='" + item_url + '\'' +
                ", volume='" + volume + '\'' +
                ", reserve_price='" + reserve_price + '\'' +
                ", zk_final_price='" + zk_final_price + '\'' +
                ", user_type=" + user_type +
                ", provcity='" + provcity + '\'' +
                ", coupon_money='" + coupon_money + '\'' +
                ", coupon_info='" + coupon_info + '\'' +
                ", coupon_click_url='" + coupon_click_url + '\'' +
                ", couponStartTime='" + couponStartTime + '\'' +
                ", couponEndTime='" + couponEndTime + '\'' +
                ", tk_price='" + tk_price + '\'' +
                ", small_images=" + small_images +
                ", status=" + status +
                ", shop_title='" + shop_title + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", shop_type='" + shop_type + '\'' +
                ", service_score='" + service_score + '\'' +
                ", shop_pict='" + shop_pict + '\'' +
                ", shop_url='" + shop_url + '\'' +
                ", delivery_score='" + delivery_score + '\'' +
                ", item_score='" + item_score + '\'' +
                ", normal_tk_price='" + normal_tk_price + '\'' +
                ", vip_tk_price='" + vip_tk_price + '\'' +
                '}';
    }
}
