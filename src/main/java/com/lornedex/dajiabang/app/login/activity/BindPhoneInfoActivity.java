/*
 * Lets a signed-in user attach a phone number to the account. The get-code button checks for an
 * 11-digit number, asks SMSSDK to text a code to it with country code 86, and starts a 60-second
 * countdown that locks the button. The bind button sends the number and the typed code to the
 * bindalipayno service. On a non-empty reply it reads the account back and treats the bind as done
 * only if the account now carries a phone number. The SMSSDK event handler is registered in
 * initData and unregistered in onDestroy, where the countdown is also cancelled.
 */
package com.lornedex.dajiabang.app.login.activity;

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
 * @ClassName:BindPhoneInfoActivity
 */
public class BindPhoneInfoActivity extends BaseActivity {

    @BindView(R.id.et_bind_phone)
    EditText mBindPhoneNumber;
    @BindView(R.id.et_bind_phone_validate)
    EditText mBindPhoneValidateCode;
    @BindView(R.id.btn_bind_phone_getCode)
    Button mBindPhoneGetCodeBtn;
    @BindView(R.id.tb_titleBar_main)
    TitleBar mTitleBar;

    /**
     * SMSSDK callback, kept so that onDestroy can unregister the same instance that reginstSMSSDK
     * registered.
     */
    private EventHandler handler;
    private boolean hasSendSMSCode;
    /**
     * Created on the first code request and reused after that; cancelled and cleared in onDestroy
     * so no tick touches the button once the activity is gone.
     */
    private CountDownTimer downTimer;
    /**
     * Country calling code passed to SMSSDK with every code request.
     */
    private String country = "86";

    @Override
    public void initData() {
        super.initData();
        // Registers the SMS callback during setup so that results of later code requests reach
        // this activity's handler.
        reginstSMSSDK();
    }

    @Override
    public void initView() {
        initCustomTitleBar(mTitleBar,R.mipmap.duomo_turn_back_icon);
        mTitleBar.setTitle(R.string.login_bind_phone);
        mTitleBar.setLeftVisible(true);
    }

    public void reginstSMSSDK(){

        // Turns SMSSDK results into toasts. A completed submit or code request shows a success
        // message; any other result is treated as a failure whose data carries a Throwable.
        handler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {

                if (result == SMSSDK.RESULT_COMPLETE) {
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        // Toasts go through runOnUiThread so they are shown on the main thread,
                        // whichever thread delivers the event.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(mContext,"验证成功",true);
                            }
                        });
                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(mContext,"验证码已发送",true);
                            }
                        });
                    }
                } else {
                    Throwable throwable = (Throwable) data;
                    throwable.printStackTrace();
                    try {
                        // The failure message is parsed as JSON. A toast appears only when it has
                        // a non-empty detail field; a message that is not JSON is just logged by
                        // the catch below.
                        JSONObject object = new JSONObject(throwable.getMessage());
                        String des = object.optString("detail");
                        if (!TextUtils.isEmpty(des)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showToast(mContext,"提交错误信息",true);
                                }
                            });
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }

            }
        };
        SMSSDK.registerEventHandler(handler);
    }

    /**
     * Both buttons share one handler and the view id picks the action; any other id falls through
     * the switch and does nothing.
     */
    @OnClick({R.id.btn_bind_phone_getCode, R.id.btn_bind_company})
    public void itemViewClick(View view) {
        switch (view.getId()){
            case R.id.btn_bind_phone_getCode:
                getSMSCode();
                break;
            case R.id.btn_bind_company:
                bindPhoneNumber();
                break;
        }

    }

    public void getSMSCode() {

        // The number must be exactly 11 characters after CommonUtils.filterSpace and must pass
        // CommonUtils.isInteger; otherwise a format-error toast is shown and no code is requested.
        String phoneNumber = CommonUtils.filterSpace(mBindPhoneNumber.getText().toString());

        if (phoneNumber.length() != 11) {
            ToastUtils.showToast(mContext,"手机号输入格式不正确请重新输入",true);
            return;
        }

        if (!CommonUtils.isInteger(phoneNumber)) {
            ToastUtils.showToast(mContext,"手机号输入格式不正确请重新输入",true);
            return;
        }

        SMSSDK.getVerificationCode(country, phoneNumber);
        if (downTimer == null) {
            // Counts down 60 000 ms in 1 000 ms steps. With 45 000 ms left the button reads 45秒,
            // and it stays unclickable until onFinish restores it with a resend label.
            downTimer = new CountDownTimer(1000 * 60, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    hasSendSMSCode = true;
                    mBindPhoneGetCodeBtn.setText(millisUntilFinished / 1000 + "秒");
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
        // start() on the reused timer restarts the full 60 seconds each time a code is requested.
        downTimer.start();
    }

    public void bindPhoneNumber(){
        String phoneNmuber = mBindPhoneNumber.getText().toString();
        String validateCode = mBindPhoneValidateCode.getText().toString();

        String phoneNumber = CommonUtils.filterSpace(phoneNmuber);

        if (phoneNumber.length() != 11) {
            ToastUtils.showToast(mContext,"手机号输入格式不正确请重新输入",true);
            return;
        }

        if (!CommonUtils.isInteger(phoneNumber)) {
            ToastUtils.showToast(mContext,"手机号输入格式不正确请重新输入",true);
            return;
        }

        // Only emptiness of the code is checked here; whether it is correct is left to the server,
        // which receives it as smsCode.
        if(TextUtils.isEmpty(validateCode)){
            ToastUtils.showToast(mContext,"请输入验证码",true);
            return;
        }


        // name and alipayNo go out as empty strings, so this request carries only the phone number
        // and the code.
        Map<String,Object> map = new HashMap<String, Object>();

        map.put("name", "");
        map.put("alipayNo", "");
        map.put("telephone", phoneNumber);
        map.put("smsCode", validateCode);

        OkGoUtils.getServiceApi().bindalipayno(mContext, map, new ServiceApiCallback<String>() {
            @Override
            public void onServiceApiSucess(String successResult, String statusMessage, String orderInfo) {

                // A non-empty reply is not taken as proof of binding: getAccountInfo reads the
                // account to confirm the phone number was stored. An empty reply shows nothing.
                if (successResult.length() > 0){

                    getAccountInfo();

                }

            }

            @Override
            public void onServiceApiFailure(String successResult, String statusMessage, String orderInfo) {
                DJBToast.showText(mContext, "绑定失败");
            }
        });


    }



    /**
     * Confirms a bind by fetching account info. The stored flag app_bind_invite_code records
     * whether the account has a telephone number, and a failure of this request is ignored.
     */
    public void getAccountInfo(){
        HashMap<String, Object> map = new HashMap<String, Object>();
        OkGoUtils.getServiceApi().getAccountinfo(mContext, map, new ServiceApiCallback<AccountInfo>() {
            @Override
            public void onServiceApiSucess(AccountInfo successResult, String statusMessage, String orderInfo) {

                if ( TextUtils.isEmpty(successResult.getTelPhone())) {
                    DJBToast.showText(mContext, "绑定失败");
                    SPUtils.setSharedBooleanData(mContext, "app_bind_invite_code", false);

                }else {
                    DJBToast.showText(mContext, "绑定成功");
                    SPUtils.setSharedBooleanData(mContext, "app_bind_invite_code", true);

                    // The activity closes 1 500 ms later so the success toast can be seen first.
                    Handler finishHandler = new Handler();

                    finishHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1500);

                }

            }

            @Override
            public void onServiceApiFailure(AccountInfo successResult, String statusMessage, String orderInfo) {

            }
        });


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone_info;
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same handler instance registered in reginstSMSSDK, so SMSSDK no longer holds a
        // callback into this destroyed activity.
        SMSSDK.unregisterEventHandler(handler);
        if(downTimer != null){
            downTimer.cancel();
            downTimer = null;
        }
    }

}
