/*
 * Holds one page of income data: summary figures kept as strings as received, a list of
 * IncomeRecord entries, and paging counters. Nothing here computes or checks values; each field is
 * set and read through plain accessors, so callers decide how to parse the strings and whether the
 * counters agree with the list.
 */
package com.lornedex.dajiabang.app.message.model;

import java.util.List;

public class TbkIncomeFlow {

    private String  totalIncome;// 预估收益
    private String  tdPayOrderNum;// 直属订单笔数
    private String tdTeamNewAccount; // 团队新增账户数
    /**
     * Entries of the current page only; null until set, since no constructor initialises it, and
     * nothing ties its size to total_results.
     */
    private List<IncomeRecord> incomeRecords;
    private Integer  curPageIndex;// 当前页
    private Integer  maxPageIndex;//  总共多少页
    private Integer  total_results;//  总条数
	public String getTotalIncome() {
		return totalIncome;
	}
	public void setTotalIncome(String totalIncome) {
		this.totalIncome = totalIncome;
	}
	public String getTdPayOrderNum() {
		return tdPayOrderNum;
	}
	public void setTdPayOrderNum(String tdPayOrderNum) {
		this.tdPayOrderNum = tdPayOrderNum;
	}
	public String getTdTeamNewAccount() {
		return tdTeamNewAccount;
	}
	public void setTdTeamNewAccount(String tdTeamNewAccount) {
		this.tdTeamNewAccount = tdTeamNewAccount;
	}
	public List<IncomeRecord> getIncomeRecords() {
		return incomeRecords;
	}
	public void setIncomeRecords(List<IncomeRecord> incomeRecords) {
		this.incomeRecords = incomeRecords;
	}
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
}
