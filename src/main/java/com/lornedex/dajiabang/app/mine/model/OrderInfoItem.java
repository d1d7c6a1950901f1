/*
 * Holds one commission order from a list: picture, status code, title, trade number, creation
 * time, and the paid price and commission as strings.
 */
package com.lornedex.dajiabang.app.mine.model;

/**
 * 淘客订单（OrderListInfos.tbkOrderInfoList 的元素）。tkStatus: 3 已结算, 12 已付款, 13 已失效。
 */
public class OrderInfoItem {

    private String pictUrl;
    /**
     * Primitive int, so a missing status reads 0, which is none of the codes 3, 12 or 13.
     */
    private int tkStatus;
    private String title;
    private String tradeNo;
    private String createTime;
    /**
     * Both amounts stay strings, so any arithmetic on them must parse them first.
     */
    private String payPrice;
    private String commisionFee;

    public String getPictUrl() {
        return pictUrl;
    }

    public void setPictUrl(String pictUrl) {
        this.pictUrl = pictUrl;
    }

    public int getTkStatus() {
        return tkStatus;
    }

    public void setTkStatus(int tkStatus) {
        this.tkStatus = tkStatus;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public String getCommisionFee() {
        return commisionFee;
    }

    public void setCommisionFee(String commisionFee) {
        this.commisionFee = commisionFee;
    }
}
