/*
 * Signs a user in with a phone number and an SMS verification code, and sends numbers that are not
 * yet registered to an invite-code screen. Typing in either field enables or disables the login
 * button. The code button checks the number, asks SMSSDK to send a code and starts a 60-second
 * countdown. Login validates both fields and hands them to the presenter, whose loginSuccess
 * callback either fetches user info, opens the invite-code screen for a result, or shows a dialog.
 * Saving user info posts a LoginSuccess event that this activity also receives, and it then closes
 * with RESULT_OK.
 */
package com.lornedex.dajiabang.app.login.activity;

import android.content.Context;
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

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.blankj.utilcode.util.ToastUtils;
import com.githang.statusbar.StatusBarCompat;
import com.lornedex.dajiabang.BaseActivity;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.login.presenter.LoginPresenter;
import com.lornedex.dajiabang.app.login.presenter.impl.LoginPresenterImpl;
import com.lornedex.dajiabang.app.login.view.LoginView;
import com.lornedex.dajiabang.app.mine.model.AccountInfo;
import com.lornedex.dajiabang.base.BaseWebviewActivity;
import com.lornedex.dajiabang.base.DajiabangApplication;
import com.lornedex.dajiabang.event.LoginSuccess;
import com.lornedex.dajiabang.greendb.AccountInfoDao;
import com.lornedex.dajiabang.net.result.SmsLoginResult;
import com.lornedex.dajiabang.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginAndRegisterActivity extends BaseActivity implements TextWatcher, LoginView {

    /**
     * Request code that onActivityResult matches to recognise the result coming back from
     * InputInviteCodeActivity.
     */
    private static final int REQUEST_INVITE_CODE = 12306;
    /**
     * Also set as the intent action when starting InputInviteCodeActivity.
     */
    public static final String TAG = "LoginAndRegister";

    private LoginPresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#FAFAFA"), true);
        setContentView(R.layout.activity_login_and_register);

        mPresenter = new LoginPresenterImpl(this);
        // Paired with unRegister in onDestroy.
        mPresenter.register();

        initView();

        // Registers so that onMessageEvent receives LoginSuccess, including the event this
        // activity posts itself. It is undone in onDestroy, together with the SMSSDK handler.
        EventBus.getDefault().register(this);
        SMSSDK.registerEventHandler(eventHandler);
    }

    private void initView() {
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.login_by_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reuses the incoming intent, so any extras the caller passed reach the password
                // screen. Finishing here swaps the two login screens instead of stacking them.
                Intent intent = getIntent();
                intent.setClass(getActivity(), LoginByPasswordActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.activity_next_in_none, R.anim.activity_next_out_none);
                finish();
            }
        });
        mInputPhoneNum = (EditText) findViewById(R.id.input_phone_num);
        mInputVrCode = (EditText) findViewById(R.id.input_vr_code);
        mGetVrCode = (TextView) findViewById(R.id.get_vr_code);
        mComplete = findViewById(R.id.login);

        findViewById(R.id.argument).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseWebviewActivity.openActivity(getActivity(), "https://app.example/index/agreements.html", "用户协议");
            }
        });

        // Both fields share one watcher, and onTextChanged rereads both fields rather than the
        // changed text.
        mInputPhoneNum.addTextChangedListener(this);
        mInputVrCode.addTextChangedListener(this);

        mGetVrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getVrCode();
            }
        });

        mComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });
    }


    /**
     * 登陆
     */
    private void login() {
        String phoneNum = mInputPhoneNum.getText().toString();
        if (!Utils.isPhoneNum(phoneNum)) {
            ToastUtils.showShort("手机号输入格式不正确请重新输入");
            return;
        }

        String vrCode = mInputVrCode.getText().toString();
        // Only a minimum length is checked, so "123" is rejected and "1234" passes.
        if (vrCode.length() < 4) {
            ToastUtils.showShort("验证码输入格式不正确请重新输入");
            return;
        }

        mPresenter.smsLogin(phoneNum, vrCode);
    }

    /**
     * 获取验证码
     */
    private void getVrCode() {
        String phoneNum = mInputPhoneNum.getText().toString();
        if (!Utils.isPhoneNum(phoneNum)) {
            ToastUtils.showShort("手机号输入格式不正确请重新输入");
            return;
        }
        // Disabled before the request so that repeated taps cannot send several codes. The
        // countdown's onFinish enables it again.
        mGetVrCode.setEnabled(false);

        // The outcome of this request arrives in eventHandler, not here.
        SMSSDK.getVerificationCode("86", phoneNum);
        countDownTime();
    }


    private void countDownTime() {
        try {
            // Runs 60 seconds with 1-second ticks. Integer division shows whole seconds, so 59500
            // ms remaining displays as 59.
            mTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mGetVrCode.setEnabled(false);
                    String time = millisUntilFinished / 1000 + "秒后重试";
                    mGetVrCode.setText(time);
                }

                @Override
                public void onFinish() {
                    mGetVrCode.setText("获取验证码");
                    mGetVrCode.setEnabled(true);
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Kept so onDestroy can cancel the countdown before it touches views of a destroyed activity.
     */
    private CountDownTimer mTimer;
    private EditText mInputPhoneNum;
    private EditText mInputVrCode;
    private TextView mGetVrCode;

    private View mComplete;


    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence s, int i, int i1, int i2) {
        // Only enables the button once both fields reach 11 and 4 characters. The full
        // phone-number check happens in login, so 11 characters of the wrong form still fail
        // there.
        if (mInputPhoneNum.getText().length() >= 11
                && mInputVrCode.getText().length() >= 4) {
            mComplete.setEnabled(true);
        } else {
            mComplete.setEnabled(false);
        }

    }


    @Override
    public void loginSuccess(SmsLoginResult result) {
        if (result == null) {
            return;
        }
        // An account ID triggers a user-info request. Its answer arrives in onReceiveUserInfo or
        // onReceiveUserInfoError.
        if (result.getCode() == 1 && result.getData() != null) {// 1为已注册
            String accountId = result.getData().getAccountId();
            mPresenter.obtainUserInfo(accountId);

        } else if (result.getCode() == -1) {// -1为未注册，需填写邀请码
            // The current field values travel as the PHONE_NUM and VR_CODE extras. The screen's
            // answer returns through onActivityResult under REQUEST_INVITE_CODE.
            String phoneNum = mInputPhoneNum.getText().toString();
            String vrCode = mInputVrCode.getText().toString();

            Intent intent = new Intent(getActivity(), InputInviteCodeActivity.class);
            intent.putExtra("PHONE_NUM", phoneNum);
            intent.putExtra("VR_CODE", vrCode);
            intent.setAction(TAG);
            startActivityForResult(intent, REQUEST_INVITE_CODE);

        } else if (result.getCode() == 0) {
            // Code 0 shows the server's message. Any other code falls through with no feedback.
            LoginSplashActivity.showAlertDialog(this, result.getMsg());
        }


    }

    @Override
    public void loginFailure(String errorMsg) {
        LoginSplashActivity.showAlertDialog(this, errorMsg);
    }

    @Override
    public void onReceiveUserInfo(AccountInfo accountInfo) {
        AccountInfoDao accountInfoDao = DajiabangApplication.getInstances().getDaoSession().getAccountInfoDao();
        // Any stored copy of this account is deleted first, so the insert replaces it.
        accountInfoDao.delete(accountInfo);
        accountInfoDao.insert(accountInfo);

        // Carries the account ID as a string. This activity's own onMessageEvent also receives it
        // and closes the screen.
        EventBus.getDefault().post(new LoginSuccess(String.valueOf(accountInfo.getAccountId())));
    }

    @Override
    public void onReceiveUserInfoError(String errorMsg) {
        // Even when user info fails, a LoginSuccess without an account ID is posted, so the screen
        // still closes as logged in.
        EventBus.getDefault().post(new LoginSuccess());
    }

    @Override
    public Context getContext() {
        return this;
    }


    /**
     * Delivered on the main thread, so setResult and onBackPressed run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginSuccess event) {
        setResult(RESULT_OK);
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_INVITE_CODE: {
                // Only a successful result that carries data is passed on. The invite screen's
                // data is forwarded unchanged to this activity's caller.
                if (resultCode == RESULT_OK && data != null) {
                    setResult(RESULT_OK, data);
                    onBackPressed();
                }
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mPresenter.unRegister();

        SMSSDK.unregisterEventHandler(eventHandler);
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * SMSSDK callback for both sending and submitting codes. On any result other than
     * RESULT_COMPLETE, data is cast to Throwable and only logged, and the user sees nothing.
     */
    EventHandler eventHandler = new EventHandler() {
        @Override
        public void afterEvent(int event, int result, Object data) {

            if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {//获取验证码
                if (result != SMSSDK.RESULT_COMPLETE) {
                    Throwable throwable = (Throwable) data;
                    throwable.printStackTrace();
                }
            } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {//提交验证码
                if (result != SMSSDK.RESULT_COMPLETE) {
                    Throwable throwable = (Throwable) data;
                    throwable.printStackTrace();
                }
            }
        }
    };


}
