/*
 * Signs a user in with a phone number and password through the same presenter and LoginView
 * callbacks as the SMS screen, and switches to that screen when needed. Typing enables or disables
 * the login button, and login checks the number before calling passwdLogin. loginSuccess then
 * fetches user info, offers to switch to SMS login, or shows a dialog. Saving user info posts
 * LoginSuccess, which closes this activity without setting a result.
 */
package com.lornedex.dajiabang.app.login.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.githang.statusbar.StatusBarCompat;
import com.lornedex.dajiabang.BaseActivity;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.login.presenter.LoginPresenter;
import com.lornedex.dajiabang.app.login.presenter.impl.LoginPresenterImpl;
import com.lornedex.dajiabang.app.login.view.LoginView;
import com.lornedex.dajiabang.app.mine.model.AccountInfo;
import com.lornedex.dajiabang.base.DajiabangApplication;
import com.lornedex.dajiabang.event.LoginSuccess;
import com.lornedex.dajiabang.greendb.AccountInfoDao;
import com.lornedex.dajiabang.net.result.SmsLoginResult;
import com.lornedex.dajiabang.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginByPasswordActivity extends BaseActivity implements TextWatcher, LoginView {


    /**
     * Created in onCreate and released in onDestroy.
     */
    private LoginPresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#FAFAFA"), true);
        setContentView(R.layout.activity_login_by_password);

        mPresenter = new LoginPresenterImpl(this);
        // Paired with unRegister in onDestroy.
        mPresenter.register();

        initView();

        // Needed for onMessageEvent to receive the LoginSuccess posted from onReceiveUserInfo.
        EventBus.getDefault().register(this);

    }

    private void initView() {
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.login_by_vrcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reuses the incoming intent so its extras reach the SMS screen. Finishing swaps
                // the screens instead of stacking them.
                Intent intent = getIntent();
                intent.setClass(getActivity(), LoginAndRegisterActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.activity_next_in_none, R.anim.activity_next_out_none);
                finish();
            }
        });
        mInputPhoneNum = (EditText) findViewById(R.id.input_phone_num);
        mInputPassword = (EditText) findViewById(R.id.input_password);
        mComplete = findViewById(R.id.login);

        findViewById(R.id.argument).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 暂无操作
            }
        });

        // Both fields share one watcher, and onTextChanged rereads both fields.
        mInputPhoneNum.addTextChangedListener(this);
        mInputPassword.addTextChangedListener(this);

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
        // The password gets no check here beyond the 4-character threshold that gates the button
        // in onTextChanged.
        final String password = mInputPassword.getText().toString();
        mPresenter.passwdLogin(phoneNum, password);

    }


    private EditText mInputPhoneNum;
    private EditText mInputPassword;

    private View mComplete;


    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence s, int i, int i1, int i2) {
        // The button becomes enabled at 11 phone characters and 4 password characters. The real
        // phone-number format check happens in login.
        if (mInputPhoneNum.getText().length() >= 11
                && mInputPassword.getText().length() >= 4) {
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

        } else if (result.getCode() == -1) {// -1账号不存在
            // Code -1 offers SMS login. Confirming dismisses the dialog, opens
            // LoginAndRegisterActivity with the same intent and finishes this screen.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("温馨提示")
                    .setMessage("账号不存在，请使用验证码登陆").setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Intent intent = getIntent();
                    intent.setClass(getActivity(), LoginAndRegisterActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.activity_next_in_none, R.anim.activity_next_out_none);
                    finish();
                }
            }).create().show();


        } else if (result.getCode() == 0) {
            // Code 0 shows the server's message. Any other code does nothing.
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

        // Unlike the SMS screen, this event carries no account ID.
        EventBus.getDefault().post(new LoginSuccess());
    }

    @Override
    public void onReceiveUserInfoError(String errorMsg) {
        // A failed user-info request still posts LoginSuccess, so the screen closes either way.
        EventBus.getDefault().post(new LoginSuccess());
    }

    @Override
    public Context getContext() {
        return this;
    }



    /**
     * Only finishes, and setResult is never called, so the caller receives the default
     * RESULT_CANCELED.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginSuccess event) {

        finish();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases what onCreate registered. No SMS handler or timer exists on this screen.
        mPresenter.unRegister();
        EventBus.getDefault().unregister(this);
    }


}
