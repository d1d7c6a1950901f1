/*
 * Finishes a third-party sign-in by binding a phone number. The user info and invite code arrive
 * as intent extras, the user requests an SMS code, and the complete button sends both with the
 * third-party details to OAuth.register. A successful reply saves the account id and a first-login
 * flag to preferences and hands a BindResult back to the caller as RESULT_OK. One TextWatcher on
 * both fields keeps the complete button enabled only when both have enough characters, and a
 * 60-second timer locks the code button between requests.
 */
package com.lornedex.dajiabang.app.login.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.smssdk.SMSSDK;

import com.blankj.utilcode.util.ToastUtils;
import com.githang.statusbar.StatusBarCompat;
import com.lornedex.dajiabang.BaseActivity;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.login.enity.BindResult;
import com.lornedex.dajiabang.base.BaseWebviewActivity;
import com.lornedex.dajiabang.net.NetService;
import com.lornedex.dajiabang.net.result.SmsLoginResult;
import com.lornedex.dajiabang.net.service.OAuth;
import com.lornedex.dajiabang.utils.SPUtils;
import com.lornedex.dajiabang.utils.Utils;
import com.lornedex.dajiabang.utils.thirdPartUtils.auth.UserInfoForThird;
import com.lornedex.dajiabang.widget.Loading;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BindPhoneActivity extends BaseActivity implements TextWatcher,Callback<SmsLoginResult> {

    private EditText mInputPhoneNum;
    private EditText mInputVrCode;
    private TextView mGetVrCode;
    private View mComplete;

    /**
     * Set from the USER_INFO extra in initData; register dereferences it, so the screen expects to
     * be started with that extra.
     */
    private UserInfoForThird mUserInfo;
    private OAuth mOAuth;
    private String mInviteCode;
    private CountDownTimer mTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#FAFAFA"), true);
        setContentView(R.layout.activity_login_bind_phone);
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mInputPhoneNum = (EditText) findViewById(R.id.input_phone_num);
        mInputVrCode = (EditText) findViewById(R.id.input_vr_code);
        mGetVrCode = (TextView) findViewById(R.id.get_vr_code);
        mComplete = findViewById(R.id.login);

        findViewById(R.id.argument).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseWebviewActivity.openActivity(getActivity(),"https://app.example/index/agreements.html","用户协议");
            }
        });

        mInputPhoneNum.addTextChangedListener(this);
        mInputVrCode.addTextChangedListener(this);
        mGetVrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getVrCode();
            }
        });
        mComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerCheck();
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        // getSerializableExtra returns null when the extra is absent; mInviteCode may likewise be
        // null and is passed to register unchanged.
        mUserInfo = (UserInfoForThird) intent.getSerializableExtra("USER_INFO");
        mInviteCode = intent.getStringExtra("INVITE_CODE");
    }

    /**
     * Stricter than the button's enable rule: the phone must pass Utils.isPhoneNum rather than
     * just reach 11 characters, and the code must have at least four characters.
     */
    private void registerCheck() {
        if (mOAuth == null) {
            mOAuth = NetService.getHttpClient().create(OAuth.class);
        }
        if(!Utils.isPhoneNum(mInputPhoneNum.getText().toString())){
            ToastUtils.showShort("手机号输入格式不正确请重新输入");
            return;
        }
        if (mInputVrCode.getText().toString().length() < 4){
            ToastUtils.showShort("验证码输入格式不正确请重新输入");
            return;
        }

        register();
    }

    private void register() {
        // The loading overlay is removed in both onResponse and onFailure, so every enqueued call
        // clears it.
        Loading.getInstance().loading(BindPhoneActivity.this);
        OAuth oAuth = NetService.getHttpClient().create(OAuth.class);
        String phoneNum = mInputPhoneNum.getText().toString();
        String code = mInputVrCode.getText().toString();
        oAuth.register(
                "generalreg",
                mUserInfo.openid,
                mUserInfo.userId,
                mUserInfo.nickname,
                mUserInfo.sex,
                mUserInfo.portrait,
                "4",
                mInviteCode,
                phoneNum,
                code
        ).enqueue(this);
    }

    @Override
    public void onResponse(Call<SmsLoginResult> call, Response<SmsLoginResult> response) {
        Loading.getInstance().remove();
        SmsLoginResult result = response.body();
        // A null body, for example from an error status, shows the generic failure dialog instead.
        if(result != null){
            if(result.getCode() == 1){
                // A getIsFirstLogin of 0 stores true under app_first_regist_enter; any other value
                // stores false.
                SPUtils.setSharedBooleanData(this, "app_first_regist_enter", result.getData().getIsFirstLogin() == 0);

                SPUtils.setSharedStringData(this, "app_user_accountid", result.getData().getAccountId());


                String phoneNum = mInputPhoneNum.getText().toString();
                String code = mInputVrCode.getText().toString();

                // Reuses the starting intent, so the caller gets its own extras back alongside
                // BindResult. setResult comes before onBackPressed so the result is in place when
                // the screen closes.
                Intent dataIntent = getIntent();
                BindResult bindResult = new BindResult();
                bindResult.setPhone(phoneNum);
                bindResult.setCode(code);
                bindResult.setLoginResult(result);
                dataIntent.putExtra("BindResult",bindResult);
                setResult(RESULT_OK,dataIntent);
                onBackPressed();
            }else{
                LoginSplashActivity.showAlertDialog(this,result.getMsg());
            }
        }else{
            LoginSplashActivity.showAlertDialog(this,"数据异常，绑定失败");
        }
    }

    @Override
    public void onFailure(Call<SmsLoginResult> call, Throwable t) {
        Loading.getInstance().remove();
        LoginSplashActivity.showAlertDialog(this,"网络异常，绑定失败，请重试");
    }


    /**
     * An invalid number shows a toast and leaves the button enabled. Otherwise the button is
     * disabled before the SMS request, so it cannot be tapped again while the countdown starts.
     */
    private void getVrCode() {
        String phone = mInputPhoneNum.getText().toString();
        if (!Utils.isPhoneNum(phone)) {
            ToastUtils.showShort("手机号输入格式不正确请重新输入");
            return;
        }
        mGetVrCode.setEnabled(false);
        SMSSDK.getVerificationCode("86",phone);
        countDownTime();
    }

    private void countDownTime() {
        try {
            // The timer runs 60000 ms in total with a tick every 1000 ms, and the label shows
            // whole seconds left; for example, 45300 ms remaining gives 45秒后重试. onFinish restores
            // the button.
            CountDownTimer timer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mGetVrCode.setEnabled(false);
                    long second = millisUntilFinished / 1000;
                    String showText = second + "秒后重试";
                    mGetVrCode.setText(showText);
                }

                @Override
                public void onFinish() {
                    mGetVrCode.setText("获取验证码");
                    mGetVrCode.setEnabled(true);
                }
            };
            timer.start();
            mTimer = timer;
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops ticks from updating a destroyed view when the user leaves
        // mid-countdown.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Both fields share this watcher, so an edit to either rechecks both. 11 phone characters
        // and 4 code characters enable the button, and removing one character from either disables
        // it.
        if (mInputPhoneNum.getText().length() >= 11 && mInputVrCode.getText().length() >= 4){
            mComplete.setEnabled(true);
        }else{
            mComplete.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
