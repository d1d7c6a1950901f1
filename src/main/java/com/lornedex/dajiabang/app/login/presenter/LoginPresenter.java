/*
 * Contract between a login screen and its presenter. Call register before requesting a login or
 * user info, and call unRegister when the screen goes away.
 */
package com.lornedex.dajiabang.app.login.presenter;

public interface LoginPresenter {
    /**
     * onRegister
     */
    void register();

    /**
     * sms login
     */
    void smsLogin(String phone, String code);

    /**
     * password login
     */
    void passwdLogin(String phone, String password);

    void obtainUserInfo(String accountId);

    /**
     * onUnRegister
     */
    void unRegister();
}
