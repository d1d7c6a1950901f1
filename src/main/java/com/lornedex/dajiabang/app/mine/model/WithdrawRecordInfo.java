package com.lornedex.dajiabang.app.mine.model;

/**
 * 提现记录（tbkwithdrawflows 的 withDrawRecords 元素）。
 */
public class WithdrawRecordInfo {

    private String title;
    private String createTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
