/*
 * Runs a phone-number login screen. The user enters an 11-digit number, requests an SMS code
 * through SMSSDK, and that request starts a 60-second countdown on the code button. Login posts
 * the phone and the typed code to the server's smslogin call. Another path, started by the
 * iv_login_wechat click, gets a profile from Auth.withWX and posts it to thirdpartylogin. Either
 * success returns the stored account id through setResult and finishes. The SMSSDK event handler
 * is registered in initData and unregistered in onDestroy, and downTimer is shared by the code
 * request, both success paths and onDestroy.
 */
package com.lornedex.dajiabang.app.loginRegist.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.base.BaseActivity;
import com.lornedex.dajiabang.base.BaseWebviewActivity;
import com.lornedex.dajiabang.base.DialogTwoButtonListener;
import com.lornedex.dajiabang.network.OkGoUtils;
import com.lornedex.dajiabang.network.ServiceApiCallback;
import com.lornedex.dajiabang.utils.CommonUtils;
import com.lornedex.dajiabang.utils.SPUtils;
import com.lornedex.dajiabang.utils.thirdPartUtils.auth.Auth;
import com.lornedex.dajiabang.utils.thirdPartUtils.auth.AuthCallback;
import com.lornedex.dajiabang.utils.thirdPartUtils.auth.UserInfoForThird;
import com.lornedex.dajiabang.widget.DJBToast;
import com.lornedex.dajiabang.widget.TitleBar;
import com.lornedex.dajiabang.widget.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRegistActivity extends BaseActivity implements DialogTwoButtonListener {

    @BindView(R.id.tb_titleBar_main)
    TitleBar mTitleBar;
    @BindView(R.id.et_login_account)
    EditText mLoginAccount;
    @BindView(R.id.et_login_validate)
    EditText mLoginValidateCode;
    @BindView(R.id.btn_login_getCode)
    Button mLoginGetCodeBtn;
    @BindView(R.id.btn_login)
    Button mLoginBtn;
    @BindView(R.id.btn_login_user_agreement)
    Button mAgreementBtn;
    /**
     * Passed as the country argument of SMSSDK.getVerificationCode on every code request.
     */
    private String country = "86";

    /**
     * True while the countdown is ticking and false once it finishes.
     */
    private boolean hasSendSMSCode;


    @Override
    public int getLayoutId() {
        return R.layout.activity_login_regist;
    }


    @Override
    public void initData() {
        super.initData();
        // Registering here means SMSSDK has a receiver before the user can tap the code button.
        reginstSMSSDK();
    }

    @Override
    public void initView() {
        initCustomTitleBar(mTitleBar, R.mipmap.duomo_turn_back_icon);
        mTitleBar.setTitle(R.string.login_reginst_title);
        mTitleBar.setLeftVisible(true);
    }

    /**
     * 注册事件
     */
    private EventHandler handler;

    /**
     * Each call replaces the handler field, and onDestroy unregisters only the handler the field
     * holds at that point.
     */
    public void reginstSMSSDK() {
        handler = new EventHandler() {

            // Only a completed result for the submit or get-code events produces a toast; other
            // completed events are ignored.
            @Override
            public void afterEvent(final int event, final int result, final Object data) {
                // afterEvent会在子线程被调用，因此如果后续有UI相关操作，需要将数据传到UI线程
                if (result == SMSSDK.RESULT_COMPLETE) {
                    //回调成功
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                ToastUtils.showToast(mContext, "验证成功", true);
                            }
                        });
                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(mContext, "验证码已发送", true);
                            }
                        });

                    }
                } else {
                    ((Throwable) data).printStackTrace();
                    // On failure, data is cast to Throwable and its message is parsed as JSON. A
                    // non-empty "detail" gives a fixed toast. A message that is not JSON ends in
                    // the caught JSONException, with no toast.
                    Throwable throwable = (Throwable) data;
                    JSONObject object = null;
                    try {
                        object = new JSONObject(throwable.getMessage());
                        String des = object.optString("detail");
                        if (!TextUtils.isEmpty(des)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showToast(mContext, "提交错误信息", true);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }

                }
            }
        };
        // 注册一个事件回调
        SMSSDK.registerEventHandler(handler);
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.btn_login_getCode, R.id.btn_login,R.id.btn_login_user_agreement, R.id.iv_login_wechat})
    public void itemViewClick(View view) {
        // Dispatches on the four ids listed in @OnClick; any other id falls through and does
        // nothing.
        switch (view.getId()) {
            case R.id.btn_login_getCode:
            //发送验证码
                getSMSCode();
                break;
            case R.id.btn_login:
                //登陆
                startLogin();
                break;
            case R.id.btn_login_user_agreement:
                BaseWebviewActivity.openActivity(mContext, "https://agreements.example/index/agreements.html", "用户协议");
                break;
            case R.id.iv_login_wechat:
                // Only onSuccessForLogin does work here; onCancel and onFailed just defer to
                // AuthCallback's own handling.
                Auth.withWX(mContext)
                        .setAction(121)
                        .build(new AuthCallback() {
                            @Override
                            public void onSuccessForLogin(final UserInfoForThird info) {
                                super.onSuccessForLogin(info);
                                Map<String, Object> map = new HashMap<>();
                                map.put("openId", info.openid);
                                map.put("nickName", info.nickname);
                                map.put("headUrl", info.portrait);
                                map.put("sex", info.sex);
                                map.put("platform", "微信");
                                OkGoUtils.getServiceApi().thirdpartylogin(LoginRegistActivity.this.mContext, map, new ServiceApiCallback() {
                                    @Override
                                    public void onServiceApiSucess(Object responseObject, String msg, String apiType) {
                                        // Mirrors startLogin's success handling: the account id is
                                        // read back through SPUtils and returned as the result
                                        // extra. A running countdown is cancelled before finish so
                                        // it stops touching the button.
                                        Intent intent = new Intent();
                                        intent.putExtra("app_user_accountid", SPUtils.getSharedStringData(mContext, "app_user_accountid"));
                                        setResult(RESULT_OK, intent);
                                        if (LoginRegistActivity.this.downTimer != null) {
                                            LoginRegistActivity.this.downTimer.cancel();
                                            LoginRegistActivity.this.downTimer = null;
                                        }
                                        finish();

                                    }

                                    @Override
                                    public void onServiceApiFailure(Object errorObject, String msg, String apiType) {
                                        // Shows errorObject's text when it is non-empty and falls
                                        // back to msg otherwise.
                                        String s = TextUtils.isEmpty(errorObject.toString()) ? msg : errorObject.toString();
                                        DJBToast.showText(mContext, s);
                                    }
                                });
                            }

                            @Override
                            public void onCancel() {
                                super.onCancel();
                            }

                            @Override
                            public void onFailed(String msg) {
                                super.onFailed(msg);
                            }
                        });
                break;
        }
    }

    /**
     * 获取短信验证码
     */
    public void getSMSCode() {

        // Spaces are stripped before checking, so "138 0000 0000" becomes 11 digits and passes,
        // while a 10-digit entry is rejected with a toast.
        String phoneNumber = mLoginAccount.getText().toString();
        phoneNumber = CommonUtils.filterSpace(phoneNumber);
        if (phoneNumber.length() != 11) {
            ToastUtils.showToast(mContext, "手机号输入格式不正确请重新输入", true);
            return;
        }
        if (!CommonUtils.isInteger(phoneNumber)) {
            ToastUtils.showToast(mContext, "手机号输入格式不正确请重新输入", true);
            return;
        }
        // The request is asynchronous, and its outcome arrives later in the handler's afterEvent.
        SMSSDK.getVerificationCode(country, phoneNumber);
        // The timer is built once and reused by later requests until a login success or onDestroy
        // clears it.
        if(downTimer == null){
            // Runs 60000 ms in 1000 ms steps. onTick shows the whole seconds left by integer
            // division, so 59500 ms displays "59秒", and the button stays unclickable until
            // onFinish.
            downTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long l) {
                    hasSendSMSCode = true;
                    mLoginGetCodeBtn.setText(l / 1000 + "秒");
                    mLoginGetCodeBtn.setClickable(false);
                    mLoginGetCodeBtn.setBackgroundResource(R.drawable.shape_validate_code_press);
                }

                @Override
                public void onFinish() {
                    // Re-enables the button with resend text and the normal background.
                    hasSendSMSCode = false;
                    mLoginGetCodeBtn.setText("重新发送");
                    mLoginGetCodeBtn.setClickable(true);
                    mLoginGetCodeBtn.setBackgroundResource(R.drawable.shape_validate_code_normal);
                }
            };
        }
        downTimer.start();

    }

    private CountDownTimer downTimer;

    /**
     * 开始登陆
     */

    public void startLogin() {

        // Same phone checks as getSMSCode; the code field is not validated and is sent exactly as
        // typed, even when empty.
        String phoneNumber = mLoginAccount.getText().toString();
        phoneNumber = CommonUtils.filterSpace(phoneNumber);
        if (phoneNumber.length() != 11) {
            ToastUtils.showToast(mContext, "手机号输入格式不正确请重新输入", true);
            return;
        }
        if (!CommonUtils.isInteger(phoneNumber)) {
            ToastUtils.showToast(mContext, "手机号输入格式不正确请重新输入", true);
            return;
        }

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("phone", phoneNumber);
        paramMap.put("smsCode", mLoginValidateCode.getText().toString());
        OkGoUtils.getServiceApi().smslogin(mContext, paramMap, new ServiceApiCallback() {
            @Override
            public void onServiceApiSucess(Object responseObject, String msg, String apiType) {
                Intent intent = new Intent();
                intent.putExtra("app_user_accountid", SPUtils.getSharedStringData(mContext, "app_user_accountid"));
                // RESULT_OK plus the account id tells the calling screen that login succeeded.
                setResult(RESULT_OK, intent);
                if (downTimer != null) {
                    downTimer.cancel();
                    downTimer = null;
                }
                finish();
            }

            @Override
            public void onServiceApiFailure(Object errorObject, String msg, String apiType) {
                String s = TextUtils.isEmpty(errorObject.toString()) ? msg : errorObject.toString();
                DJBToast.showText(mContext, s);
            }
        });



    }

    /**
     * Both dialog callbacks required by DialogTwoButtonListener are left empty.
     */
    @Override
    public void onDialogCancleClickListener(View view, String type) {

    }

    @Override
    public void onDialogSureClickListener(View view, String type) {

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the handler registered in initData and cancels the timer, so no tick updates
        // the button after destroy.
        SMSSDK.unregisterEventHandler(handler);
        if (downTimer != null) {
            downTimer.cancel();
            downTimer = null;
        }

    }

}
