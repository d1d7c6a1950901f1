/*
 * Carries a set of income figures and two order counts as a mutable bean with one getter and
 * setter per field and no computation. Nine of the ten values are Strings, so each text is kept
 * exactly as supplied and any arithmetic or comparison needs the caller to parse it first;
 * withDrawMoney alone is a Double. Every field is null until its setter runs.
 */
package com.lornedex.dajiabang.app.mine.model;

public class IncomeHomeInfo {

    private String settleInCome;

    private String preInCome;

    private String lastPreInCome;

    private String lastInCome;

    /**
     * totalIncome is stored on its own and is not computed from the other income fields, so
     * nothing here keeps them consistent.
     */
    private String totalIncome;

    private String tdPreInCome;

    private String ydPreInCome;

    /**
     * The two order counts are text too, so "12" is stored as a String, and an empty or
     * non-numeric string is accepted without error.
     */
    private String tdPayOrderNum;

    private String ydPayOrderNum;

    private Double withDrawMoney;

    public String getSettleInCome() {
        return settleInCome;
    }

    public void setSettleInCome(String settleInCome) {
        this.settleInCome = settleInCome;
    }

    public String getPreInCome() {
        return preInCome;
    }

    public void setPreInCome(String preInCome) {
        this.preInCome = preInCome;
    }

    public String getLastPreInCome() {
        return lastPreInCome;
    }

    public void setLastPreInCome(String lastPreInCome) {
        this.lastPreInCome = lastPreInCome;
    }

    public String getLastInCome() {
        return lastInCome;
    }

    public void setLastInCome(String lastInCome) {
        this.lastInCome = lastInCome;
    }

    public String getTdPreInCome() {
        return tdPreInCome;
    }

    public void setTdPreInCome(String tdPreInCome) {
        this.tdPreInCome = tdPreInCome;
    }

    public Double getWithDrawMoney() {
        return withDrawMoney;
    }

    public void setWithDrawMoney(Double withDrawMoney) {
        this.withDrawMoney = withDrawMoney;
    }

    public String getTdPayOrderNum() {
        return tdPayOrderNum;
    }

    public void setTdPayOrderNum(String tdPayOrderNum) {
        this.tdPayOrderNum = tdPayOrderNum;
    }

    public String getYdPayOrderNum() {
        return ydPayOrderNum;
    }

    public void setYdPayOrderNum(String ydPayOrderNum) {
        this.ydPayOrderNum = ydPayOrderNum;
    }

    public String getYdPreInCome() {
        return ydPreInCome;
    }

    public void setYdPreInCome(String ydPreInCome) {
        this.ydPreInCome = ydPreInCome;
    }

    public String getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(String totalIncome) {
        this.totalIncome = totalIncome;
    }
}
