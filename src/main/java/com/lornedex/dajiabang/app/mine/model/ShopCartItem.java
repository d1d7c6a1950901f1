/*
 * Holds six String values for one item, pid, num_iid, coupon_click_url, coupon_money, tk_price and
 * item_url, with plain accessors and a toString. Even coupon_money and tk_price are text, so they
 * are kept as given, and any sum or comparison needs the caller to parse them.
 */
package com.lornedex.dajiabang.app.mine.model;

public class ShopCartItem {

    private String pid;

    private String num_iid;

    private String coupon_click_url;

    private String coupon_money;

    private String tk_price;

    private String item_url;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getNum_iid() {
        return num_iid;
    }

    public void setNum_iid(String num_iid) {
        this.num_iid = num_iid;
    }

    public String getCoupon_click_url() {
        return coupon_click_url;
    }

    public void setCoupon_click_url(String coupon_click_url) {
        this.coupon_click_url = coupon_click_url;
    }

    public String getCoupon_money() {
        return coupon_money;
    }

    public void setCoupon_money(String coupon_money) {
        this.coupon_money = coupon_money;
    }

    public String getTk_price() {
        return tk_price;
    }

    public void setTk_price(String tk_price) {
        this.tk_price = tk_price;
    }

    public String getItem_url() {
        return item_url;
    }

    public void setItem_url(String item_url) {
        this.item_url = item_url;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order inside single quotes, so an unset field shows as
        // 'null'; for example, a pid of "p1" with nothing else set gives ShopCartItem{pid='p1',
        // num_iid='null', ... item_url='null'}.
        return "ShopCartItem{" +
                "pid='" + pid + '\'' +
                ", num_iid='" + num_iid + '\'' +
                ", coupon_click_url='" + coupon_click_url + '\'' +
                ", coupon_money='" + coupon_money + '\'' +
                ", tk_price='" + tk_price + '\'' +
                ", item_url='" + item_url + '\'' +
                '}';
    }
}
