/*
 * Holds one recommendation entry as a plain mutable bean: every field starts null and changes only
 * through its paired setter, and every getter returns exactly what was last stored. Prices,
 * amounts, ids, times and image references are all kept as raw strings with no parsing or
 * validation, so callers convert them themselves. Four fields hold lists of strings, which are
 * stored and returned by reference.
 */
package com.lornedex.dajiabang.app.community.model;

import java.util.List;

public class MoldbabyRecommend {
    /**
     * Identifier kept as text; nothing here checks its uniqueness or format.
     */
    private String edit_id ;
    private String title ;
    private String content ;
    private String shopName ;
    /**
     * The three comment lists are kept separately and never combined or synced inside this class;
     * each setter replaces only its own list.
     */
    private List<String> show_comment ;
    private List<String> comment ;
    private List<String> fuzhi_comment ;
    private String sola_image ;
    private String fuzhi_content ;
    private String couponurl ;
    private String dummy_click_statistics ;
    /**
     * Price and money values stay strings, so a value such as "12.50" must be parsed by the caller
     * before any arithmetic, and a malformed value is accepted here unchanged.
     */
    private String tkprice ;
    private String couponmoney ;
    private String show_time ;
    private String itemendprice ;
    /**
     * Holds several picture references for one item, unlike the single-string image fields beside
     * it.
     */
    private List<String> itempic ;
    private String itemid ;
    private String itemprice ;
    private String shareUrl ;
    private String shop_image;
    private String show_content;

    public String getShow_content() {
        return show_content;
    }

    public void setShow_content(String show_content) {
        this.show_content = show_content;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getSola_image() {
        return sola_image;
    }

    public void setSola_image(String sola_image) {
        this.sola_image = sola_image;
    }

    public String getFuzhi_content() {
        return fuzhi_content;
    }

    public void setFuzhi_content(String fuzhi_content) {
        this.fuzhi_content = fuzhi_content;
    }

    public String getCouponurl() {
        return couponurl;
    }

    public void setCouponurl(String couponurl) {
        this.couponurl = couponurl;
    }

    public String getItemendprice() {
        return itemendprice;
    }

    public void setItemendprice(String itemendprice) {
        this.itemendprice = itemendprice;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTkprice() {
        return tkprice;
    }

    public void setTkprice(String tkprice) {
        this.tkprice = tkprice;
    }

    public String getCouponmoney() {
        return couponmoney;
    }

    public void setCouponmoney(String couponmoney) {
        this.couponmoney = couponmoney;
    }

    public String getShow_time() {
        return show_time;
    }

    public void setShow_time(String show_time) {
        this.show_time = show_time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getItemprice() {
        return itemprice;
    }

    public void setItemprice(String itemprice) {
        this.itemprice = itemprice;
    }

    public String getDummy_click_statistics() {
        return dummy_click_statistics;
    }

    public void setDummy_click_statistics(String dummy_click_statistics) {
        this.dummy_click_statistics = dummy_click_statistics;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getEdit_id() {
        return edit_id;
    }

    public void setEdit_id(String edit_id) {
        this.edit_id = edit_id;
    }

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this
     * object's state too.
     */
    public List<String> getItempic() {
        return itempic;
    }

    /**
     * Keeps the caller's list without copying it or checking for null, so later changes to that
     * list show up here.
     */
    public void setItempic(List<String> itempic) {
        this.itempic = itempic;
    }

    public List<String> getFuzhi_comment() {
        return fuzhi_comment;
    }

    public void setFuzhi_comment(List<String> fuzhi_comment) {
        this.fuzhi_comment = fuzhi_comment;
    }

    public List<String> getComment() {
        return comment;
    }

    public void setComment(List<String> comment) {
        this.comment = comment;
    }

    public List<String> getShow_comment() {
        return show_comment;
    }

    public void setShow_comment(List<String> show_comment) {
        this.show_comment = show_comment;
    }

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public String getShop_image() {
        return shop_image;
    }

    public void setShop_image(String shop_image) {
        this.shop_image = shop_image;
    }
}
