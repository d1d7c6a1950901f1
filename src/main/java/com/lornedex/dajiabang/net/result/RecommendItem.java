package com.lornedex.dajiabang.net.result;

/**
 * One product of a recommendation or search list. Fields are public and keep the server's
 * snake_case names, which are also the JSON keys (Gson and fastjson).
 */
public class RecommendItem {

    public String num_iid;
    public String pict_url;
    public String title;
    /**
     * 0 淘宝, anything else 天猫.
     */
    public int user_type;
    public String tk_price;
    /**
     * Sales count as integer text.
     */
    public String volume;
    public String coupon_money;
    public String zk_final_price;
    public String reserve_price;
    public String shop_title;

    public String getTk_price() {
        return tk_price;
    }

    @Override
    public String toString() {
        return "RecommendItem{" +
                "num_iid='" + num_iid + '\'' +
                ", title='" + title + '\'' +
                ", user_type=" + user_type +
                ", tk_price='" + tk_price + '\'' +
                ", volume='" + volume + '\'' +
                ", coupon_money='" + coupon_money + '\'' +
                ", zk_final_price='" + zk_final_price + '\'' +
                ", reserve_price='" + reserve_price + '\'' +
                ", shop_title='" + shop_title + '\'' +
                '}';
    }
}
