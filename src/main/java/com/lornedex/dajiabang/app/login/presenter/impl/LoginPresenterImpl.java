/*
 * Connects a LoginView to LoginManager. The request methods forward straight to the manager, and
 * the @Subscribe methods receive the manager's EventBus posts on the main thread and pass them to
 * the view. register must run before any request and unRegister must run when the view is torn
 * down, because results only arrive while this object is subscribed.
 */
package com.lornedex.dajiabang.app.login.presenter.impl;

import com.lornedex.dajiabang.app.login.model.LoginManager;
import com.lornedex.dajiabang.app.login.presenter.LoginPresenter;
import com.lornedex.dajiabang.app.login.view.LoginView;
import com.lornedex.dajiabang.app.mine.model.AccountInfo;
import com.lornedex.dajiabang.net.result.LoginFailureResult;
import com.lornedex.dajiabang.net.result.SmsLoginResult;
import com.lornedex.dajiabang.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginPresenterImpl implements LoginPresenter {

    private LoginView mLoginView;
    private LoginManager loginManager;

    public LoginPresenterImpl(LoginView loginView) {
        this.mLoginView = loginView;
        loginManager = LoginManager.getInstance();
    }

    @Override
    public void register() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void smsLogin(String phone, String code) {
        loginManager.smsLogin(phone, code);
    }

    @Override
    public void passwdLogin(String phone, String password) {
        loginManager.passwordLogin(phone, password);
    }

    @Override
    public void obtainUserInfo(String accountId) {
        loginManager.obtainUserInfo(mLoginView.getContext(), accountId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(SmsLoginResult result) {
        if (null == result) return;
        SmsLoginResult.DataBean data = result.getData();
        int code = result.getCode();

        // When the code is 1 and data is present, the account id is saved under
        // "app_user_accountid", the key MainActivity checks to decide whether the mine tab needs a
        // login. An isFirstLogin of 0 stores true under "app_first_regist_enter"; any other value,
        // such as 1, stores false.
        if (code == 1 && data != null) {
            int firstLogin = data.getIsFirstLogin();
            SPUtils.setSharedBooleanData(mLoginView.getContext(), "app_first_regist_enter", firstLogin == 0);
            SPUtils.setSharedStringData(mLoginView.getContext(), "app_user_accountid", data.getAccountId());
        }

        // The view is told of success even when the code is not 1, so loginSuccess must check the
        // result's code itself.
        mLoginView.loginSuccess(result);

    }

    /**
     * on login failure
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginFailureEvent(LoginFailureResult result) {
        if (null == result) return;
        mLoginView.loginFailure(result.getMsg());
    }

    /**
     * on user accountInfo success
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoSuccess(AccountInfo accountInfo) {
        mLoginView.onReceiveUserInfo(accountInfo);
    }

    /**
     * on user accountInfo failure
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoError(String msg) {
        // This receives every String posted on the default bus, not only the user-info failure
        // message from LoginManager.
        mLoginView.onReceiveUserInfoError(msg);
    }

    @Override
    public void unRegister() {
        EventBus.getDefault().unregister(this);
    }
}
