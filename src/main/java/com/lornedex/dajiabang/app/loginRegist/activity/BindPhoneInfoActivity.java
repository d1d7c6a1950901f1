/*
 * Phone-binding screen: the user requests an SMS code, enters it, and submits the phone number and
 * code to the server. An SMS SDK event handler is registered in initData and unregistered in
 * onDestroy; its callbacks show toasts on the UI thread. Both actions require a phone number that
 * is exactly 11 characters after space filtering and passes the integer check. A code request
 * starts a 60-second countdown that disables the button. A successful submit triggers a reload of
 * the account: if a phone number is now on record, the "app_bind_invite_code" flag is set to true
 * and the screen closes 1.5 seconds later; otherwise the flag is set to false.
 */
package com.lornedex.dajiabang.app.loginRegist.activity;

import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.mine.model.AccountInfo;
import com.lornedex.dajiabang.base.BaseActivity;
import com.lornedex.dajiabang.network.OkGoUtils;
import com.lornedex.dajiabang.network.ServiceApiCallback;
import com.lornedex.dajiabang.utils.CommonUtils;
import com.lornedex.dajiabang.utils.SPUtils;
import com.lornedex.dajiabang.widget.DJBToast;
import com.lornedex.dajiabang.widget.TitleBar;
import com.lornedex.dajiabang.widget.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：绑定手机号页面（手机号，验证码，确认按钮）
 */

public class BindPhoneInfoActivity extends BaseActivity {

    /**
     * Package-visible so the generated binding class can assign and clear these views.
     */
    @BindView(R.id.tb_titleBar_main)
    TitleBar mTitleBar;
    @BindView(R.id.et_bind_phone)
    EditText mBindPhoneNumber;
    @BindView(R.id.et_bind_phone_validate)
    EditText mBindPhoneValidateCode;
    @BindView(R.id.btn_bind_phone_getCode)
    Button mBindPhoneGetCodeBtn;

    /**
     * Passed as the country argument with every SMS code request.
     */
    private String country = "86";
    /**
     * Created on the first valid code request and reused after that; onDestroy cancels it and sets
     * it to null.
     */
    private CountDownTimer downTimer;
    /**
     * Set to true on each countdown tick and false when the countdown finishes.
     */
    private boolean hasSendSMSCode;
    /**
     * The handler is kept so onDestroy can unregister the same instance that was registered.
     */
    private EventHandler handler;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone_info;
    }

    @Override
    public void initData() {
        super.initData();
        // Registration happens once per screen instance here and is matched by
        // unregisterEventHandler in onDestroy.
        reginstSMSSDK();
    }

    @Override
    public void initView() {
        initCustomTitleBar(mTitleBar, R.mipmap.duomo_turn_back_icon);
        mTitleBar.setTitle(R.string.login_bind_phone);
        mTitleBar.setLeftVisible(true);
    }

    /**
     * 注册短信SDK
     */
    public void reginstSMSSDK() {
        handler = new EventHandler() {
            public void afterEvent(int event, int result, Object data) {
                // On a complete result, only the submit-code and get-code events show a toast; any
                // other completed event shows nothing.
                if (result == SMSSDK.RESULT_COMPLETE) {
                    //回调完成
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        //提交验证码成功
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(mContext, "验证成功", true);
                            }
                        });
                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        //获取验证码成功
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(mContext, "验证码已发送", true);
                            }
                        });
                    }
                } else {
                    ((Throwable) data).printStackTrace();
                    // When the result is not complete, data is treated as a Throwable whose
                    // message is parsed as JSON; a message that is not JSON ends in the caught
                    // JSONException and no toast.
                    Throwable throwable = (Throwable) data;

                    try {
                        JSONObject object = new JSONObject(throwable.getMessage());
                        String des = object.optString("detail");
                        // The toast appears only when the parsed "detail" is non-empty, and it
                        // shows a fixed message rather than the detail text.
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
        // From this point the SDK delivers results to the handler until it is unregistered in
        // onDestroy.
        SMSSDK.registerEventHandler(handler); //注册短信回调
    }

    @OnClick({R.id.btn_bind_phone_getCode, R.id.btn_bind_company})
    public void itemViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bind_phone_getCode:
                getSMSCode();
                break;
            case R.id.btn_bind_company:
                bindPhoneNumber();
                break;
        }
    }

    /**
     * 获取验证码
     */
    public void getSMSCode() {
        String phoneNumber = mBindPhoneNumber.getText().toString();
        // Spaces are removed before the length check, so "123 4567 8901" becomes 11 digits and
        // passes.
        phoneNumber = CommonUtils.filterSpace(phoneNumber);

        // The length check runs first, then the integer check; both failures show the same message
        // and send no request.
        if (phoneNumber.length() != 11) {
            ToastUtils.showToast(mContext, "手机号输入格式不正确请重新输入", true);

        } else if (!CommonUtils.isInteger(phoneNumber)) {
            ToastUtils.showToast(mContext, "手机号输入格式不正确请重新输入", true);

        } else {
            // 获取验证码
            SMSSDK.getVerificationCode(country, phoneNumber);

            // Only the first request creates the timer; later requests reuse it, and start
            // restarts it from the full 60 seconds.
            if (downTimer == null) {
                downTimer = new CountDownTimer(60 * 1000, 1000) {  // 参数依次为总时长,每隔多少时间回调一次
                    @Override
                    public void onTick(long millisUntilFinished) {
                        hasSendSMSCode = true;

                        // Integer division truncates the remaining time: 59,998 ms left shows
                        // "59秒".
                        mBindPhoneGetCodeBtn.setText(millisUntilFinished / 1000 + "秒");
                        // The button is disabled and restyled on every tick and only re-enabled in
                        // onFinish, so no new code can be requested while the countdown runs.
                        mBindPhoneGetCodeBtn.setClickable(false);
                        mBindPhoneGetCodeBtn.setBackgroundResource(R.drawable.shape_validate_code_press);
                    }

                    @Override
                    public void onFinish() {
                        hasSendSMSCode = false;

                        mBindPhoneGetCodeBtn.setText("重新发送");
                        mBindPhoneGetCodeBtn.setClickable(true);
                        mBindPhoneGetCodeBtn.setBackgroundResource(R.drawable.shape_validate_code_normal);
                    }
                };
            }
            // The countdown starts right after the request is handed to the SDK, whether or not
            // the SDK later reports success.
            downTimer.start();
        }
    }

    /**
     * 点击提交按钮
     */
    public void bindPhoneNumber() {
        String phoneNumber = mBindPhoneNumber.getText().toString();
        String validateCode = mBindPhoneValidateCode.getText().toString();
        phoneNumber = CommonUtils.filterSpace(phoneNumber);

        // The same phone checks as getSMSCode, plus a non-empty code check; the code itself is not
        // trimmed or checked for length.
        if (phoneNumber.length() != 11) {
            ToastUtils.showToast(mContext, "手机号输入格式不正确请重新输入", true);

        } else if (!CommonUtils.isInteger(phoneNumber)) {
            ToastUtils.showToast(mContext, "手机号输入格式不正确请重新输入", true);

        } else if (TextUtils.isEmpty(validateCode)) {
            ToastUtils.showToast(mContext, "请输入验证码", true);

        } else {
            Map<String, Object> map = new HashMap<String, Object>();
            // name and alipayNo are sent as empty strings; only telephone and smsCode carry user
            // input.
            map.put("name", "");
            map.put("alipayNo", "");
            map.put("telephone", phoneNumber);
            map.put("smsCode", validateCode);
            OkGoUtils.getServiceApi().bindalipayno(mContext, map, new ServiceApiCallback() {
                @Override
                public void onServiceApiSucess(Object responseObject, String msg, String apiType) {
                    // A non-empty id leads to the account reload; an empty id ends silently, with
                    // no toast.
                    String accountID = (String) responseObject;
                    if (accountID.length() > 0) {
                        getAccountInfo();
                    }
                }

                @Override
                public void onServiceApiFailure(Object errorObject, String msg, String apiType) {
                    DJBToast.showText(mContext, "绑定失败");
                }
            });

        }
    }

    /**
     * Confirms the bind by re-reading the account: the flag follows whether the server now holds a
     * phone number, not the result of the bind call alone.
     */
    public void getAccountInfo() {
        Map<String, Object> map = new HashMap<String, Object>();
        OkGoUtils.getServiceApi().getAccountinfo(mContext, map, new ServiceApiCallback() {
            @Override
            public void onServiceApiSucess(Object responseObject, String msg, String apiType) {
                AccountInfo accountInfo = (AccountInfo) responseObject;
                if(TextUtils.isEmpty(accountInfo.getTelPhone())) {
                    DJBToast.showText(mContext, "绑定失败");
                    // The flag is explicitly set to false here, which overwrites any true value
                    // saved earlier, including one set by the invite-code screen.
                    SPUtils.setSharedBooleanData(mContext, "app_bind_invite_code", false);
                }else {
                    DJBToast.showText(mContext, "绑定成功");
                    SPUtils.setSharedBooleanData(mContext, "app_bind_invite_code", true);
                    // finish runs 1500 ms later, so the success toast is visible while the screen
                    // is still open.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    },1500);
                }
            }

            @Override
            public void onServiceApiFailure(Object errorObject, String msg, String apiType) {
                // On failure the flag is left unchanged and the screen stays open, so the user can
                // try again.
                DJBToast.showText(mContext, "绑定状态获取失败，请稍后重试");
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
        // Unregistering stops the SDK from calling back into this destroyed screen.
        SMSSDK.unregisterEventHandler(handler);
        // 清空倒计时
        if (downTimer != null) {
            // Cancelling stops further ticks from touching the button after destroy; nulling the
            // field lets a new timer be created if one is needed.
            downTimer.cancel();
            downTimer = null;
        }
    }
}
