/*
 * Serializable page of product results: the current and highest page index, the total result
 * count, and the ProductDetail items on this page.
 */
package com.lornedex.dajiabang.app.hotSell.model;

import com.lornedex.dajiabang.net.result.ProductDetail;

import java.io.Serializable;
import java.util.List;

public class QuerySaleItems implements Serializable {

    /**
     * The boxed Integer fields stay null when never set, and unboxing a null one into an int
     * throws NullPointerException, so compare page indexes with a null check.
     */
    private Integer  curPageIndex;
    private Integer  maxPageIndex;
    private Integer  total_results;

    private List<ProductDetail> tbkItemInfoList;

    public Integer getCurPageIndex() {
        return curPageIndex;
    }

    public void setCurPageIndex(Integer curPageIndex) {
        this.curPageIndex = curPageIndex;
    }

    public Integer getMaxPageIndex() {
        return maxPageIndex;
    }

    public void setMaxPageIndex(Integer maxPageIndex) {
        this.maxPageIndex = maxPageIndex;
    }

    public Integer getTotal_results() {
        return total_results;
    }

    public void setTotal_results(Integer total_results) {
        this.total_results = total_results;
    }

    public List<ProductDetail> getTbkItemInfoList() {
        return tbkItemInfoList;
    }

    public void setTbkItemInfoList(List<ProductDetail> tbkItemInfoList) {
        this.tbkItemInfoList = tbkItemInfoList;
    }
}
