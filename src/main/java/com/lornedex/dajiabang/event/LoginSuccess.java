/*
 * Event object describing a login result: account id, a failure flag and a first-login code. The
 * one-argument constructor also stores the id in the default SPUtils preferences under
 * "app_user_accountid". MainFragment reacts to any instance by reloading its data.
 */
package com.lornedex.dajiabang.event;

import com.blankj.utilcode.util.SPUtils;

public class LoginSuccess {
    private String accountId;
    private boolean isFailure;
    private int isFirstLogin;

    public LoginSuccess() {
    }

    public LoginSuccess(String accountId) {
        this.accountId = accountId;
        SPUtils.getInstance().put("app_user_accountid", accountId);
    }

    public boolean isFailure() {
        return isFailure;
    }

    public void setFailure(boolean failure) {
        isFailure = failure;
    }

    public int getIsFirstLogin() {
        return isFirstLogin;
    }

    public void setIsFirstLogin(int is_first_login) {
        this.isFirstLogin = is_first_login;
    }

    public String getAccountId() {
        return accountId;
    }

    /**
     * Unlike the one-argument constructor, this setter does not write the id to preferences.
     */
    public void setAccountId(String accountId) {

        this.accountId = accountId;
    }

    @Override
    public String toString() {
        return "LoginSuccess{" +
                "accountId='" + accountId + '\'' +
                ", isFailure=" + isFailure +
                ", isFirstLogin=" + isFirstLogin +
                '}';
    }
}
