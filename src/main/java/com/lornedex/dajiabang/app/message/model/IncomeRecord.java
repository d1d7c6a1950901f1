/*
 * Holds one income entry's title and creation time, both kept as the strings received.
 */
package com.lornedex.dajiabang.app.message.model;

/**
 * 收益记录（TbkIncomeFlow.incomeRecords 的元素）。
 */
public class IncomeRecord {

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
