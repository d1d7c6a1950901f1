/*
 * Data holder for one task the user has taken: its work id, the reward task id, remark, unit price
 * as text and a work state, each with a getter and a setter.
 */
package com.lornedex.dajiabang.app.duomihelp.model;

/**
 * 我领取的任务（querymyworklist 的 taskWorkInfoList 元素）。
 */
public class TaskWorkInfo {

    private String workId;
    private String offerTaskId;
    private String remark;
    private String singlePrice;
    /**
     * Stays 0 when the JSON leaves it out; this class gives no meaning to its values.
     */
    private int workState;

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getOfferTaskId() {
        return offerTaskId;
    }

    public void setOfferTaskId(String offerTaskId) {
        this.offerTaskId = offerTaskId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSinglePrice() {
        return singlePrice;
    }

    public void setSinglePrice(String singlePrice) {
        this.singlePrice = singlePrice;
    }

    public int getWorkState() {
        return workState;
    }

    public void setWorkState(int workState) {
        this.workState = workState;
    }
}
