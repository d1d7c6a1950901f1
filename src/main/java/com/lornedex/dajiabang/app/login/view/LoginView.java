/*
 * Callbacks a login screen implements. LoginPresenterImpl calls each one on the main thread with a
 * login outcome or the fetched account info.
 */
package com.lornedex.dajiabang.app.login.view;

import com.lornedex.dajiabang.app.mine.model.AccountInfo;
import com.lornedex.dajiabang.mvp.view.IBaseView;
import com.lornedex.dajiabang.net.result.SmsLoginResult;

public interface LoginView extends IBaseView {

    void loginSuccess(SmsLoginResult smsLoginResult);

    void loginFailure(String msg);

    void onReceiveUserInfo(AccountInfo accountInfo);

    void onReceiveUserInfoError(String msg);

}
