/*
 * Runs the phone-number login screen. The get-code button validates the number, asks SMSSDK to
 * send a code and starts a 60-second countdown on the button. The login button sends the phone and
 * code to the smslogin service, and a second route posts the third-party profile delivered by
 * Auth.withWX to thirdpartylogin. Both service successes return RESULT_OK with the stored
 * app_user_accountid, cancel the countdown and finish. The SMSSDK EventHandler registered in
 * initData turns send and verify outcomes into toasts and is unregistered in onDestroy.
 */
package com.lornedex.dajiabang.app.login.activity;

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
     * Kept in a field so onDestroy can unregister the same instance that reginstSMSSDK registered.
     */
    private EventHandler handler;
    /**
     * Country code passed to SMSSDK.getVerificationCode with every number that passes the checks
     * in getSMSCode.
     */
    private String country = "86";
    /**
     * Created on the first code request and reused for later requests. It is set to null whenever
     * it is cancelled, so the next request builds a fresh timer.
     */
    private CountDownTimer downTimer;
    /**
     * Set true on each countdown tick and reset to false in onFinish.
     */
    private boolean hasSendSMSCode;

    @Override
    public void initView() {
        initCustomTitleBar(mTitleBar, R.mipmap.duomo_turn_back_icon);
        mTitleBar.setTitle(R.string.login_reginst_title);
        mTitleBar.setLeftVisible(true);
    }

    @Override
    public void initData() {
        super.initData();
        // Registration happens once per activity instance, and onDestroy removes the same handler.
        reginstSMSSDK();
    }

    public void reginstSMSSDK() {
        // Each toast is posted through runOnUiThread so that it is shown on the main thread,
        // whatever thread afterEvent runs on.
        handler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                // Any result other than RESULT_COMPLETE takes the error branch, which casts data
                // to Throwable.
                if (result == SMSSDK.RESULT_COMPLETE) {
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
                    // The error message is parsed as JSON. A non-empty detail field produces a
                    // generic toast, while a message that is not JSON only logs the JSONException.
                    Throwable throwable = (Throwable) data;
                    String msg = throwable.getMessage();
                    try {
                        JSONObject obj = new JSONObject(msg);
                        String des = obj.optString("detail");
                        if (!TextUtils.isEmpty(des)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showToast(mContext, "提交错误信息", true);
                                }
                            });
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        };
        SMSSDK.registerEventHandler(handler); //注册短信回调
    }

    /**
     * One handler serves four views. The generated ViewBinding wires each id to it through a
     * debouncing click listener.
     */
    @OnClick({R.id.btn_login_getCode,R.id.btn_login,R.id.btn_login_user_agreement,R.id.iv_login_wechat})
    public void itemViewClick(View view){
        switch (view.getId()){
            case R.id.btn_login_getCode:
                getSMSCode();
                break;

            case R.id.btn_login:
                startLogin();
                break;

            case R.id.btn_login_user_agreement:
                // Opens the agreement page in BaseWebviewActivity with a fixed title.
                BaseWebviewActivity.openActivity(mContext,"https://app.example/index/agreements.html", "用户协议");
                break;

            case R.id.iv_login_wechat:
                // Action 121 is given to the Auth builder. Only onSuccessForLogin does work;
                // cancel and failure just defer to the base callback.
                Auth.withWX(mContext).setAction(121).build(new AuthCallback(){
                    @Override
                    public void onSuccessForLogin(UserInfoForThird entity) {
                        super.onSuccessForLogin(entity);
                        // The profile fields from the third-party result become the request body,
                        // together with a fixed platform label.
                        Map<String, Object> parameters = new HashMap<>();
                        parameters.put("openId", entity.openid);
                        parameters.put("nickName", entity.nickname);
                        parameters.put("headUrl", entity.portrait);
                        parameters.put("sex", entity.sex);
                        parameters.put("platform","微信");

                        OkGoUtils.getServiceApi().thirdpartylogin(mContext, parameters, new ServiceApiCallback() {
                            @Override
                            public void onServiceApiSucess(Object response, String msg, String code) {
                                Intent data = new Intent();
                                // The result Intent carries whatever account id is currently saved
                                // under app_user_accountid in SPUtils.
                                data.putExtra("app_user_accountid", SPUtils.getSharedStringData(mContext, "app_user_accountid"));
                                setResult(RESULT_OK, data);
                                // Cancelling the countdown before finish stops onTick from
                                // updating the button after the screen closes.
                                if (downTimer != null) {
                                    downTimer.cancel();
                                    downTimer = null;
                                }
                                finish();
                            }

                            @Override
                            public void onServiceApiFailure(Object response, String msg, String code) {
                                // The failure toast prefers response.toString() and falls back to
                                // msg only when that string is empty.
                                String showMsg = "";
                                if (!TextUtils.isEmpty(response.toString())) {
                                    showMsg = response.toString();
                                } else {
                                    showMsg = msg;
                                }
                                DJBToast.showText(mContext, showMsg);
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
     * 获取验证码
     */
    public void getSMSCode(){
        // Two checks guard the request: the filtered text must be exactly 11 characters and must
        // pass CommonUtils.isInteger. Either failure shows the same format toast and sends
        // nothing.
        String phoneNumber = CommonUtils.filterSpace(mLoginAccount.getText().toString());
        if (phoneNumber.length() != 11) {
            ToastUtils.showToast(mContext, "手机号输入格式不正确请重新输入", true);
            return;
        }
        if (!CommonUtils.isInteger(phoneNumber)) {
            ToastUtils.showToast(mContext, "手机号输入格式不正确请重新输入", true);
            return;
        }
        // The code request is sent before the countdown starts. Its outcome arrives later through
        // the registered EventHandler.
        SMSSDK.getVerificationCode(country, phoneNumber);
        // The timer is built only once: 60 s in total with 1 s ticks. Later requests restart the
        // same timer through start().
        if (downTimer == null) {
            downTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    hasSendSMSCode = true;
                    // Shows whole seconds left using integer division, e.g. 45300 ms left shows
                    // 45秒.
                    mLoginGetCodeBtn.setText((millisUntilFinished / 1000) + "秒");
                    // Clicks stay disabled for the whole countdown, so no second request can be
                    // sent until onFinish re-enables the button.
                    mLoginGetCodeBtn.setClickable(false);
                    mLoginGetCodeBtn.setBackgroundResource(R.drawable.shape_validate_code_press);
                }

                @Override
                public void onFinish() {
                    hasSendSMSCode = false;
                    mLoginGetCodeBtn.setText("重新发送");
                    mLoginGetCodeBtn.setClickable(true);
                    mLoginGetCodeBtn.setBackgroundResource(R.drawable.shape_validate_code_normal);
                }
            };
        }
        downTimer.start();
    }

    public void startLogin(){
        // Uses the same 11-character and isInteger check as getSMSCode. The code field is sent
        // exactly as typed, with no check of its own.
        String phoneNumber = CommonUtils.filterSpace(mLoginAccount.getText().toString());
        if (phoneNumber.length() != 11) {
            ToastUtils.showToast(mContext, "手机号输入格式不正确请重新输入", true);
            return;
        }
        if (!CommonUtils.isInteger(phoneNumber)) {
            ToastUtils.showToast(mContext, "手机号输入格式不正确请重新输入", true);
            return;
        }
        Map<String, Object> parameters = new HashMap<>();
        // The filtered number that was checked is sent as phone.
        parameters.put("phone", phoneNumber);
        parameters.put("smsCode", mLoginValidateCode.getText().toString());

        // Success mirrors the third-party path: return the stored account id with RESULT_OK, stop
        // the countdown, then finish.
        OkGoUtils.getServiceApi().smslogin(mContext, parameters, new ServiceApiCallback() {
            @Override
            public void onServiceApiSucess(Object response, String msg, String code) {
                Intent data = new Intent();
                data.putExtra("app_user_accountid", SPUtils.getSharedStringData(mContext, "app_user_accountid"));
                setResult(RESULT_OK, data);
                if (downTimer != null) {
                    downTimer.cancel();
                    downTimer = null;
                }
                finish();
            }

            @Override
            public void onServiceApiFailure(Object response, String msg, String code) {
                String showMsg = "";
                if (!TextUtils.isEmpty(response.toString())) {
                    showMsg = response.toString();
                } else {
                    showMsg = msg;
                }
                DJBToast.showText(mContext, showMsg);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops SMSSDK from delivering further events to this activity's handler.
        SMSSDK.unregisterEventHandler(handler);
        // The timer is cancelled here as well, which covers exits that did not pass through a
        // login success.
        if (downTimer != null) {
            downTimer.cancel();
            downTimer = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_regist;
    }

    /**
     * Both dialog callbacks are empty, so this activity does nothing when a dialog button is
     * clicked.
     */
    @Override
    public void onDialogCancleClickListener(View view, String msg) {

    }

    @Override
    public void onDialogSureClickListener(View view, String msg) {

    }
}
