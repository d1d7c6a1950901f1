/*
 * Data holder for one reward task in the list: its id, remark text, end time as a string, progress
 * counts, the display state and the unit price as a string. Every field has a getter and a setter
 * so the JSON mapper can fill it; nothing here computes or checks a value.
 */
package com.lornedex.dajiabang.app.duomihelp.model;

/**
 * 悬赏任务列表项（queryoffertasklist 的 offerTaskInfoList 元素）。
 * appShowTaskState: 0 进行中, 1 已结束, 2 可退币。
 */
public class OfferTaskInfo {

    private String offerTaskId;
    private String remark;
    private String endTime;
    /**
     * The four counts stay 0 when the JSON leaves them out.
     */
    private int totalCount;
    private int finishCount;
    private int needSubmitCount;
    private int needJudgeCount;
    /**
     * A missing value stays 0, which reads as the in-progress state.
     */
    private int appShowTaskState;
    /**
     * Kept as text, so nothing is rounded here; any arithmetic needs parsing first.
     */
    private String singlePrice;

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

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getFinishCount() {
        return finishCount;
    }

    public void setFinishCount(int finishCount) {
        this.finishCount = finishCount;
    }

    public int getNeedSubmitCount() {
        return needSubmitCount;
    }

    public void setNeedSubmitCount(int needSubmitCount) {
        this.needSubmitCount = needSubmitCount;
    }

    public int getNeedJudgeCount() {
        return needJudgeCount;
    }

    public void setNeedJudgeCount(int needJudgeCount) {
        this.needJudgeCount = needJudgeCount;
    }

    public int getAppShowTaskState() {
        return appShowTaskState;
    }

    public void setAppShowTaskState(int appShowTaskState) {
        this.appShowTaskState = appShowTaskState;
    }

    public String getSinglePrice() {
        return singlePrice;
    }

    public void setSinglePrice(String singlePrice) {
        this.singlePrice = singlePrice;
    }
}
