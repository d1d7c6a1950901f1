/*
 * Holds one page of order results: the current and last page index, a total count, and that page's
 * list of OrderInfoItem entries.
 */
package com.lornedex.dajiabang.app.mine.model;

import java.util.List;

public class OrderListInfos {
    /**
     * The three ints default to 0 and no relation between them is enforced, so curPageIndex can
     * exceed maxPageIndex if set that way.
     */
    private int curPageIndex;

    private int maxPageIndex;

    private int total_results;

    private List<OrderInfoItem> tbkOrderInfoList;

    public int getCurPageIndex() {
        return curPageIndex;
    }

    public void setCurPageIndex(int curPageIndex) {
        this.curPageIndex = curPageIndex;
    }

    public int getMaxPageIndex() {
        return maxPageIndex;
    }

    public void setMaxPageIndex(int maxPageIndex) {
        this.maxPageIndex = maxPageIndex;
    }

    public int getTotal_results() {
        return total_results;
    }

    public void setTotal_results(int total_results) {
        this.total_results = total_results;
    }

    public List<OrderInfoItem> getTbkOrderInfoList() {
        return tbkOrderInfoList;
    }

    /**
     * Keeps the caller's list reference itself, so later changes to that list show through the
     * getter.
     */
    public void setTbkOrderInfoList(List<OrderInfoItem> tbkOrderInfoList) {
        this.tbkOrderInfoList = tbkOrderInfoList;
    }
}
