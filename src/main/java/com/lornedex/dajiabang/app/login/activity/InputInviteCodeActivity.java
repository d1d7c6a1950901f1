/*
 * Collects an inviter's code before registration finishes. Typing exactly four characters looks up
 * the inviter; if one is found, their avatar and name are shown and the code is marked valid, and
 * any further edit clears that mark. The complete button then requires a valid code and
 * third-party user info, offering Taobao authorization if the info is absent. It also requires a
 * phone number, opening BindPhoneActivity for a result if none is set. Finally it either hands a
 * BindResult back to the caller or registers through the OAuth service, which reports back to this
 * activity as its Retrofit callback.
 */
package com.lornedex.dajiabang.app.login.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.auth.third.core.model.Session;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.githang.statusbar.StatusBarCompat;
import com.lornedex.dajiabang.BaseActivity;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.login.enity.BindResult;
import com.lornedex.dajiabang.app.mine.model.AccountInfo;
import com.lornedex.dajiabang.inter.DefaultTbAuthorizedListener;
import com.lornedex.dajiabang.net.NetService;
import com.lornedex.dajiabang.net.result.SmsLoginResult;
import com.lornedex.dajiabang.net.service.OAuth;
import com.lornedex.dajiabang.network.OkGoUtils;
import com.lornedex.dajiabang.network.ServiceApiCallback;
import com.lornedex.dajiabang.utils.LogUtil;
import com.lornedex.dajiabang.utils.SPUtils;
import com.lornedex.dajiabang.utils.TaobaoUtil;
import com.lornedex.dajiabang.utils.thirdPartUtils.auth.UserInfoForThird;
import com.lornedex.dajiabang.widget.Loading;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class InputInviteCodeActivity extends BaseActivity implements TextWatcher, View.OnClickListener, retrofit2.Callback<SmsLoginResult> {
    public static final String USER_INFO = "USER_INFO";
    private static final String TAG = "InputInviteCodeActivity";
    public static final String PHONE_NUM = "PHONE_NUM";
    public static final String VR_CODE = "VR_CODE";

    /**
     * Request code that onActivityResult matches against the BindPhoneActivity result.
     */
    private static final int REQUEST_BIND_PHONE = 1003;
    /**
     * True only after a lookup of the current text returned an account; reset on every text
     * change.
     */
    private boolean mInviteCodeTrue;

    public static final String INVITE_CODE = "INVITE_CODE";

    private EditText mInputInvite;
    private View mClear;
    private View mInviteParent;
    private ImageView mUserIco;
    private TextView mUserName;
    private UserInfoForThird mUserInfo;
    private OAuth mOauth;

    private String mPhoneNum;
    /**
     * Phone number and SMS code come from the caller or from BindPhoneActivity. An empty phone
     * number sends checkWeChatInfo to phone binding.
     */
    private String mVrCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#FAFAFA"), true);
        setContentView(R.layout.activity_input_invite_code);
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();

        // Without USER_INFO, mUserInfo stays null, which makes checkWeChatInfo offer Taobao
        // authorization.
        if (intent.getSerializableExtra(USER_INFO) != null){
            mUserInfo = (UserInfoForThird) intent.getSerializableExtra(USER_INFO);
        }

        mPhoneNum = intent.getStringExtra(PHONE_NUM);
        mVrCode = intent.getStringExtra(VR_CODE);
    }

    private void initView() {
        findViewById(R.id.back).setOnClickListener(this);
        mInputInvite = (EditText) findViewById(R.id.input_phone_num);
        mInputInvite.addTextChangedListener(this);
        mClear = findViewById(R.id.clear);
        mClear.setOnClickListener(this);
        findViewById(R.id.no_invite_code).setOnClickListener(this);
        mInviteParent = findViewById(R.id.invite_parent);
        mUserIco = (ImageView) findViewById(R.id.user_ico);
        mUserName = (TextView) findViewById(R.id.user_name);
        findViewById(R.id.complete).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.clear:
                mInputInvite.setText("");
                break;
            case R.id.no_invite_code:
                showDefaultInvite();
                break;
            case R.id.complete:
                // Passes null because no BindResult exists yet when the user presses complete.
                checkWeChatInfo(null);
                break;
            default:
        }
    }

    /**
     * 校验邀请码后，检查是否已绑定淘宝和手机：
     * 未绑定淘宝则提示绑定，未绑定手机则进入绑定手机，都已绑定则返回结果或注册。
     */
    private void checkWeChatInfo(BindResult bindResult) {
        // Checks run in order: length of at least 4, a confirmed inviter, user info, then phone.
        // Five characters pass the length check but fail the next one, since only a four-character
        // text triggers a lookup.
        if (mInputInvite.getText().length() < 4) {
            ToastUtils.showShort("请先输入邀请码");
            return;
        }

        if (!mInviteCodeTrue){
            ToastUtils.showShort("请输入正确邀请码");
            return;
        }

        if (mUserInfo == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("温馨提示");
            builder.setMessage("需绑定淘宝，才可使用多米生活全部功能");
            // The negative slot holds the bind action and the neutral slot holds cancel. The flow
            // stops here and resumes from bindTaobao.
            builder.setNegativeButton("绑定", (dialog, which) -> {
                dialog.dismiss();
                /*绑定淘宝*/
                bindTaobao();
            });
            builder.setNeutralButton("取消", (dialog, which) -> dialog.dismiss());
            final AlertDialog dialog = builder.create();
            dialog.show();
            return;
        }

        if (TextUtils.isEmpty(mPhoneNum)) {
            bindPhone();
        } else {
            Intent intent = getIntent();
            String action = intent.getAction();
            // When the activity was launched with LoginSplashActivity's simple name as its action,
            // the phone and code go back to that caller instead of registering here. bindResult is
            // null if this was reached from the complete button.
            if (LoginSplashActivity.class.getSimpleName().equals(action)){
                intent.putExtra("BindResult", bindResult);
                setResult(RESULT_OK, intent);
                onBackPressed();
            }else {
                register();
            }
        }
    }

    private void bindTaobao() {
        TaobaoUtil.authorizeByTb(InputInviteCodeActivity.this, new DefaultTbAuthorizedListener() {
            @Override
            public void onTbAuthorized(Session session) {
                // A successful authorization goes straight on to phone binding or registration,
                // without repeating the invite checks done before the dialog.
                mUserInfo = TaobaoUtil.parseFromTbSession(session);
                if (TextUtils.isEmpty(mPhoneNum)) {
                    /*绑定手机*/
                    bindPhone();
                } else {
                    /*注册*/
                    register();
                }
            }

            @Override
            public void onTbAuthorizedFailure(String message) {
                alertDialog(message);
            }
        });
    }

    private void register() {
        // The loading overlay is removed in both onResponse and onFailure.
        Loading.getInstance().loading(this);
        // The OAuth service is created on the first registration and reused on retries.
        if (mOauth == null) {
            mOauth = NetService.getHttpClient().create(OAuth.class);
        }
        String inviteCode = mInputInvite.getText().toString();
        // mUserInfo is dereferenced here, so it must be set before register is called.
        Call<SmsLoginResult> generalreg = mOauth.register(
                "generalreg",
                mUserInfo.openid,
                mUserInfo.userId,
                mUserInfo.nickname,
                mUserInfo.sex,
                mUserInfo.portrait,
                "4",
                inviteCode,
                mPhoneNum,
                mVrCode
        );
        generalreg.enqueue(this);
    }

    @Override
    public void onResponse(Call<SmsLoginResult> call, Response<SmsLoginResult> response) {
        Loading.getInstance().remove();
        SmsLoginResult smsLoginResult = response.body();
        if (smsLoginResult != null) {
            // Code 1 means success. A getIsFirstLogin value of 0 stores app_first_regist_enter as
            // true; any other value stores false.
            if (smsLoginResult.getCode() == 1) {
                SPUtils.setSharedBooleanData(this, "app_first_regist_enter", smsLoginResult.getData().getIsFirstLogin() == 0);
                SPUtils.setSharedStringData(this, "app_user_accountid", smsLoginResult.getData().getAccountId());

                // 将登录信息返回
                BindResult bindResult = new BindResult(mPhoneNum, mVrCode, smsLoginResult);
                // The incoming intent is reused as the result, so the caller gets back its own
                // extras plus BindResult.
                Intent intent = getIntent();
                intent.putExtra("BindResult", bindResult);
                setResult(RESULT_OK,intent);
                onBackPressed();
            } else {
                alertDialog(smsLoginResult.getMsg());
            }
        } else {
            // A response without a parsed body, such as an HTTP error reply, lands here.
            alertDialog("数据异常，注册尚未成功，请重试");
        }
    }

    public void alertDialog(String msg) {
        LoginSplashActivity.showAlertDialog(this, msg);
    }

    @Override
    public void onFailure(Call<SmsLoginResult> call, Throwable t) {
        Loading.getInstance().remove();
        LogUtil.e("BaseRegisterCallback", t.getMessage());
        // Network or conversion failures are only logged and alerted; the user can press complete
        // again to retry.
        alertDialog("可能是网络原因，注册尚未成功，请重试");
    }

    private void bindPhone() {
        Intent intent = new Intent(getActivity(), BindPhoneActivity.class);
        intent.putExtra(USER_INFO, mUserInfo);
        intent.putExtra(INVITE_CODE, mInputInvite.getText().toString());
        // Its result comes back to onActivityResult under REQUEST_BIND_PHONE.
        startActivityForResult(intent, REQUEST_BIND_PHONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_BIND_PHONE) {
            // A cancelled bind or missing data leaves the fields unchanged and keeps the user on
            // this screen.
            if (resultCode == RESULT_OK && data != null) {
                BindResult bindResult = (BindResult) data.getParcelableExtra("BindResult");
                mPhoneNum = bindResult.getPhone();
                mVrCode = bindResult.getCode();
                // Re-runs the checks with the new phone number set, so the flow now reaches the
                // return-to-caller or register step.
                checkWeChatInfo(bindResult);
            }
        }
    }

    /**
     * Only tells the user about a system-recommended code; it does not fill in the field.
     */
    private void showDefaultInvite() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("邀请提示");
        builder.setMessage("如确定没有邀请码， 请使用系统推荐邀请码06KO（零6K欧）");
        builder.setNegativeButton("确定", (dialog, which) -> dialog.dismiss());
        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any edit voids the previous lookup: the inviter panel hides and the code stays
        // unconfirmed until a new lookup succeeds.
        mInviteParent.setVisibility(View.GONE);
        mInviteCodeTrue = false;
        // Only exactly four characters trigger a lookup. Typing AB12 queries once; adding a fifth
        // character clears the mark without a new query.
        if (s.length() == 4) {
            getInviteUserInfo();
        }

        if (s.length() > 0) {
            mClear.setVisibility(View.VISIBLE);
        } else {
            mClear.setVisibility(View.GONE);
        }
    }

    /**
     * 获取邀请人的信息
     * 调用接口：accountinfobyinviteno，入参 queryInviteNo 为邀请码
     */
    public void getInviteUserInfo() {
        Map<String, Object> map = new HashMap<>();
        final String queryInviteNo = mInputInvite.getText().toString();
        map.put("queryInviteNo", queryInviteNo);
        OkGoUtils.getServiceApi().accountinfobyinviteno(this, map, new ServiceApiCallback<AccountInfo>() {
            @Override
            public void onServiceApiSucess(AccountInfo successResult, String statusMessage, String orderInfo) {
                // Drops a reply for text the user has since changed, so a slow response cannot
                // confirm a different code.
                if (!queryInviteNo.equals(mInputInvite.getText().toString())) {
                    return;
                }
                updateBindAccountInfo(successResult);
            }

            @Override
            public void onServiceApiFailure(Object successResult, String statusMessage, String orderInfo) {
                // Failures are only logged, leaving the code unconfirmed.
                LogUtil.d(TAG, statusMessage);
            }
        });
    }

    public void updateBindAccountInfo(AccountInfo accountInfo) {
        // A null account leaves the code unconfirmed and the panel hidden.
        if (accountInfo == null) {
            return;
        }

        mInviteCodeTrue = true;
        mInviteParent.setVisibility(View.VISIBLE);

        // With no head URL the image view shows the default avatar.
        if (!TextUtils.isEmpty(accountInfo.getHeadUrl())) {
            // Placeholder and error both use the default icon, so a slow or failed load also shows
            // it.
            Glide.with(this).setDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.user_default_ico).error(R.drawable.user_default_ico)).load(accountInfo.getHeadUrl()).into(mUserIco);
        } else {
            Glide.with(this).load(R.drawable.user_default_ico).into(mUserIco);
        }

        mUserName.setText(accountInfo.getNickName());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
