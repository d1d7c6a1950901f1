/*
 * Holds the details of one offer task as a plain serializable bean: identifiers, an end time kept
 * as text, a unit price, a remark, a target URL, two Integer state values and a list of ImageInfo.
 * Each field is read and written only through its getter and setter, with no checks, so any value,
 * including the list, can be null.
 */
package com.lornedex.dajiabang.app.duomihelp.model;

import java.io.Serializable;
import java.util.List;

public class OfferTaskDetail implements Serializable {

    private String offerTaskId;
    private String workId;
    private String endTime;
    /**
     * Boxed Integer, so it may be null; unboxing it into an int throws in that case.
     */
    private Integer singlePrice;
    private String remark;
    private String targetUrl;
    private Integer accountTaskState; //账号任务状态
    private Integer isPass;
    /**
     * The getter hands back this same list reference and the setter stores the caller's list as
     * is; Java serialization of a filled list also needs ImageInfo to be serializable.
     */
    private List<ImageInfo> imageInfoList;

    public String getOfferTaskId() {
        return offerTaskId;
    }

    public void setOfferTaskId(String offerTaskId) {
        this.offerTaskId = offerTaskId;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public Integer getSinglePrice() {
        return singlePrice;
    }

    public void setSinglePrice(Integer singlePrice) {
        this.singlePrice = singlePrice;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public List<ImageInfo> getImageInfoList() {
        return imageInfoList;
    }

    public void setImageInfoList(List<ImageInfo> imageInfoList) {
        this.imageInfoList = imageInfoList;
    }

    public Integer getAccountTaskState() {
        return accountTaskState;
    }

    public void setAccountTaskState(Integer accountTaskState) {
        this.accountTaskState = accountTaskState;
    }

    public Integer getIsPass() {
        return isPass;
    }

    public void setIsPass(Integer isPass) {
        this.isPass = isPass;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }
}
