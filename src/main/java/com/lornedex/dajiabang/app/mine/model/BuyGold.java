/*
 * Holds the payment order returned when buying gold coins as seven strings, filled and read
 * through plain getters and setters.
 */
package com.lornedex.dajiabang.app.mine.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 购买金币的微信支付订单（buygold 的 data）。
 * 微信的字段名 package 是 Java 关键字，所以属性叫 package_0，JSON 键仍是 package。
 */
public class BuyGold {

    private String nonceStr;
    /**
     * fastjson uses this key both when parsing and when writing the object, while Java code
     * reaches the value only through getPackage_0 and setPackage_0.
     */
    @JSONField(name = "package")
    private String package_0;
    private String partnerid;
    private String prepayid;
    private String sign;
    /**
     * Kept as a string, so the value is passed on exactly as received, with no number conversion.
     */
    private String timestamp;
    /**
     * The order number, also kept as a string.
     */
    private String out_order_no;

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getPackage_0() {
        return package_0;
    }

    public void setPackage_0(String package_0) {
        this.package_0 = package_0;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getOut_order_no() {
        return out_order_no;
    }

    public void setOut_order_no(String out_order_no) {
        this.out_order_no = out_order_no;
    }
}
