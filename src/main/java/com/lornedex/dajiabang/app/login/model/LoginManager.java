/*
 * Runs the phone login calls and the account-info lookup, and reports every outcome through the
 * default EventBus instead of returning values. The two login methods share one lazily built
 * Retrofit OAuth service and send their requests asynchronously. Each posts either the
 * SmsLoginResult body or a LoginFailureResult. obtainUserInfo goes through OkGoUtils and posts
 * either an AccountInfo or a plain String message. A caller such as LoginPresenterImpl must be
 * registered on the bus before calling, or the results reach no subscriber.
 */
package com.lornedex.dajiabang.app.login.model;

import android.content.Context;
import android.support.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lornedex.dajiabang.app.mine.model.AccountInfo;
import com.lornedex.dajiabang.net.NetService;
import com.lornedex.dajiabang.net.result.LoginFailureResult;
import com.lornedex.dajiabang.net.result.SmsLoginResult;
import com.lornedex.dajiabang.net.service.OAuth;
import com.lornedex.dajiabang.network.OkGoUtils;
import com.lornedex.dajiabang.network.ServiceApiCallback;
import com.lornedex.dajiabang.utils.LogUtil;
import com.lornedex.dajiabang.utils.Utils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginManager {

    private static final String TAG = "LoginManager";
    private static final LoginManager INSTANCE = new LoginManager();
    private OAuth mOAuth;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * sms login
     */
    public void smsLogin(String phone, String code) {
        // The OAuth service is created on first use and is then reused by both login methods.
        if (null == mOAuth) {
            mOAuth = NetService.getHttpClient().create(OAuth.class);
        }
        if (!Utils.isPhoneNum(phone)) {
            ToastUtils.showShort("手机号输入格式不正确请重新输入");
            return;
        }
        // Only a lower length bound is checked. "123" is rejected with a toast and no request is
        // sent, while "1234" or anything longer is sent.
        if (code.length() < 4) {
            ToastUtils.showShort("验证码输入格式不正确请重新输入");
            return;
        }
        mOAuth.smsLogin("smslogin", phone, code).enqueue(new Callback<SmsLoginResult>() {
            @Override
            public void onResponse(@NonNull Call<SmsLoginResult> call, @NonNull Response<SmsLoginResult> response) {
                SmsLoginResult result = response.body();
                // Retrofit leaves the body null for a non-2xx response or an empty body. That case
                // becomes a LoginFailureResult carrying the HTTP status message, not a success
                // event.
                if (result == null) {
                    LoginFailureResult failure = new LoginFailureResult();
                    failure.setMsg(response.message());
                    EventBus.getDefault().post(failure);
                    return;
                }
                EventBus.getDefault().post(result);
            }

            @Override
            public void onFailure(@NonNull Call<SmsLoginResult> call, @NonNull Throwable e) {
                // Network and conversion errors end up here, and the exception message becomes the
                // text the view shows. Throwable.getMessage may return null.
                LoginFailureResult result = new LoginFailureResult();
                result.setMsg(e.getMessage());
                EventBus.getDefault().post(result);
            }
        });
    }

    /**
     * password login
     */
    public void passwordLogin(String phone, String password) {
        if (null == mOAuth) {
            mOAuth = NetService.getHttpClient().create(OAuth.class);
        }
        // Unlike smsLogin, the phone and password are sent as given, with no local format check.
        // Outcomes are posted on the bus the same way.
        mOAuth.passLogin("pwdlogin", phone, password).enqueue(new Callback<SmsLoginResult>() {
            @Override
            public void onResponse(@NonNull Call<SmsLoginResult> call, @NonNull Response<SmsLoginResult> response) {
                SmsLoginResult result = response.body();
                if (result == null) {
                    LoginFailureResult failure = new LoginFailureResult();
                    failure.setMsg(response.message());
                    EventBus.getDefault().post(failure);
                    return;
                }
                EventBus.getDefault().post(result);
            }

            @Override
            public void onFailure(@NonNull Call<SmsLoginResult> call, @NonNull Throwable e) {
                LoginFailureResult result = new LoginFailureResult();
                result.setMsg(e.getMessage());
                EventBus.getDefault().post(result);
            }
        });
    }

    public void obtainUserInfo(Context context, String accountId) {
        // A null or empty accountId returns at once, so neither a success nor an error event
        // follows.
        if (StringUtils.isEmpty(accountId)) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        OkGoUtils.getServiceApi().getAccountinfo(context, params, new ServiceApiCallback() {
            @Override
            public void onServiceApiSucess(Object response, String msg, String params) {
                LogUtil.d(TAG, "response = " + response + ", msg = " + msg);
                AccountInfo accountInfo = (AccountInfo) response;
                EventBus.getDefault().post(accountInfo);
            }

            @Override
            public void onServiceApiFailure(Object response, String msg, String params) {
                LogUtil.e(TAG, "msg = " + msg);
                // The failure is posted as a bare String. It reaches every subscriber for String
                // events on the default bus, such as LoginPresenterImpl.onUserInfoError.
                EventBus.getDefault().post(msg);
            }
        });
    }
}
