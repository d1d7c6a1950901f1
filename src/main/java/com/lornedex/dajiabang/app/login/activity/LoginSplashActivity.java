/*
 * Offers two login routes. The phone button opens LoginAndRegisterActivity for a result, and the
 * other button runs TaobaoUtil.authorizeByTb and posts the returned Session to the thirdPartyLogin
 * service. The SmsLoginResult code then steers the flow: a usable result goes through getUserInfo
 * either to TbOpenPlatformAuthorFragment or to finishing; code -1 opens InputInviteCodeActivity;
 * code 0 shows a dialog. mLoginResult and mSession are shared by these steps and by the activity
 * results that resume them. Each successful end posts LoginSuccess and leaves through
 * onBackPressed.
 */
package com.lornedex.dajiabang.app.login.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.ali.auth.third.core.model.Session;
import com.blankj.utilcode.util.ToastUtils;
import com.githang.statusbar.StatusBarCompat;
import com.lornedex.dajiabang.BaseActivity;
import com.lornedex.dajiabang.GeneralFragmentActivity;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.login.enity.BindResult;
import com.lornedex.dajiabang.app.mine.model.AccountInfo;
import com.lornedex.dajiabang.event.LoginSuccess;
import com.lornedex.dajiabang.fragment.TbOpenPlatformAuthorFragment;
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

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginSplashActivity extends BaseActivity {

    public static final String TAG = "LoginSplashActivity";

    /**
     * These request codes tell onActivityResult which step is returning.
     */
    private static final int REQUEST_INVITE_CODE = 1002;
    private static final int REQUEST_LOGIN_WITH_PHONE = 1003;
    private static final int REQUEST_OPEN_PLATFORM_AUTHOR = 1004;

    /**
     * Stored in mLoginType when the invite-code screen is opened, so onBackPressed can call
     * TaobaoUtil.logout() if that step did not succeed.
     */
    private static final int LOGIN_TYPE_TB_INVITE = 0x1026;//登录的时候出现邀请码界面

    public static void openLogin(Context ctx){
        Intent intent = new Intent(ctx, LoginSplashActivity.class);
        ctx.startActivity(intent);
    }

    /**
     * True only when the invite-code screen returned RESULT_OK.
     */
    private boolean inviteCodeSuccess;
    private int mLoginType;

    /**
     * Latest login result. It is replaced by the thirdPartyLogin response and by the BindResult
     * from the invite screen, and it is read by authWithTbOpenPlatform and redirectOrRegister.
     */
    private SmsLoginResult mLoginResult;
    private OAuth mOAuth;

    /**
     * Session from the authorization step, kept for the invite and open-platform steps that run
     * later from callbacks.
     */
    private Session mSession;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_login);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.theme_color));
        initView();
    }

    private void initView() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.login_by_tb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginByTb();
            }
        });

        findViewById(R.id.login_by_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LoginAndRegisterActivity.class);
                intent.setAction(TAG);
                startActivityForResult(intent, REQUEST_LOGIN_WITH_PHONE);
            }
        });

    }

    /**
     *  淘宝登录
     */
    private void loginByTb() {
        TaobaoUtil.authorizeByTb(this, new DefaultTbAuthorizedListener(){
            @Override
            public void onTbAuthorized(Session userInfo) {
                // The session is saved before the network call because later steps read it from
                // this field.
                mSession = userInfo;
                thirdPartyLogin(userInfo);
            }
        });
    }


    /**
     * 淘宝开放平台授权
     *
     * @param userInfo
     */
    private void authWithTbOpenPlatform(Session userInfo) {
        // Requires mLoginResult with non-null data, because the account id is taken from it.
        Bundle args = new Bundle();
        args.putString("openId", userInfo.openId);
        args.putString("accountid", mLoginResult.getData().getAccountId());
        args.putString("nick", userInfo.nick);
        // The result comes back to onActivityResult under REQUEST_OPEN_PLATFORM_AUTHOR.
        GeneralFragmentActivity.startGeneralActivityForResult(this, "淘宝开放平台授权", TbOpenPlatformAuthorFragment.class, args, REQUEST_OPEN_PLATFORM_AUTHOR);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After open-platform authorization, redirectOrRegister runs whatever the resultCode is,
        // using the saved result and session.
        if (requestCode == REQUEST_OPEN_PLATFORM_AUTHOR) {
            redirectOrRegister(mLoginResult, mSession);
        } else if (requestCode == REQUEST_INVITE_CODE) {// 输入邀请码成功
            // resultCode sets inviteCodeSuccess even when data is null. Backing out of the invite
            // screen therefore leaves it false, and onBackPressed logs out.
            inviteCodeSuccess = resultCode == RESULT_OK;
            if(inviteCodeSuccess && data != null){
                BindResult bindResult = data.getParcelableExtra("BindResult");
                // The bind result replaces mLoginResult, so the account id handed to authorization
                // comes from the bind response.
                mLoginResult = bindResult.getLoginResult();
                authWithTbOpenPlatform(mSession);
            }

        } else if(requestCode == REQUEST_LOGIN_WITH_PHONE && resultCode == RESULT_OK){//登陆成功
            // Only a finished phone login posts LoginSuccess and closes this screen; backing out
            // of it leaves this screen open.
            EventBus.getDefault().post(new LoginSuccess());
            onBackPressed();
        }
    }

    /**
     * 第三方登录，将淘宝等第三方的信息传递给服务器
     */
    private void thirdPartyLogin(Session userInfo) {
        // The loading indicator is removed in both onResponse and onFailure.
        Loading.getInstance().loading(this);

        if (mOAuth == null) {
            // The OAuth service is created on first use and reused for later attempts.
            mOAuth = NetService.getHttpClient().create(OAuth.class);
        }

        // Sends the session's openId, nick and avatarUrl with an empty fourth field and fixed
        // action and platform arguments.
        mOAuth.thirdPartyLogin("thirdpartylogin", userInfo.openId, userInfo.nick, userInfo.avatarUrl, "", "4").enqueue(new Callback<SmsLoginResult>() {
            @Override
            public void onResponse(Call<SmsLoginResult> call, Response<SmsLoginResult> response) {
                Loading.getInstance().remove();
                SmsLoginResult loginResponse = response.body();
                // A null body returns without further steps; the loading indicator has already
                // been removed.
                if (loginResponse == null) return;
                mLoginResult = loginResponse;

                // For example, code 1 with data saves the account id and checks authorization via
                // getUserInfo. Code -1, or null data, goes straight to redirectOrRegister.
                if (loginResponse.getCode() != -1 && loginResponse.getData() != null) {
                    SPUtils.setSharedStringData(getApplicationContext(), "app_user_accountid", mLoginResult.getData().getAccountId());
                    getUserInfo();
                } else {
                    redirectOrRegister(mLoginResult, mSession);
                }
            }

            @Override
            public void onFailure(Call<SmsLoginResult> call, Throwable t) {
                ToastUtils.showShort("登陆失败");
                Loading.getInstance().remove();
            }
        });
    }


    /**
     * 获取用户信息接口
     */
    public void getUserInfo() {
        HashMap<String, Object> parameters = new HashMap<>();

        OkGoUtils.getServiceApi().getAccountinfo(this, parameters, new ServiceApiCallback() {
            @Override
            public void onServiceApiSucess(Object response, String msg, String code) {
                LogUtil.d(TAG, "response = " + response + ", msg = " + msg);
                AccountInfo mAccountInfo = (AccountInfo) response;
                // isAuthed 0 sends the user to open-platform authorization. Any other value
                // finishes the login through redirectOrRegister.
                if (mAccountInfo.getIsAuthed() == 0) {// 授权
                    authWithTbOpenPlatform(mSession);
                } else {
                    redirectOrRegister(mLoginResult, mSession);
                }
            }

            @Override
            public void onServiceApiFailure(Object response, String msg, String code) {
                LogUtil.e(TAG, "msg = " + msg);
                ToastUtils.showShort(msg);
                // A failed account lookup also leads to the authorization screen.
                authWithTbOpenPlatform(mSession);
            }
        });
    }

    private void redirectOrRegister(SmsLoginResult resultBean, Session userInfo) {
        // Only code 1 with data counts as a login: it saves the first-login flag and account id,
        // posts LoginSuccess and leaves the screen.
        if ((resultBean.getCode() == 1) && resultBean.getData()!=null) {//登录成功
            // The flag is the inverse of isFirstLogin: 0 stores true, and any other value stores
            // false.
            SPUtils.setSharedBooleanData(getActivity(), "app_first_regist_enter", (resultBean.getData().getIsFirstLogin() != 0) ? false : true);
            SPUtils.setSharedStringData(getActivity(), "app_user_accountid", resultBean.getData().getAccountId());
            EventBus.getDefault().post(new LoginSuccess());
            onBackPressed();
        } else if (resultBean.getCode() == -1) {//没有绑定过邀请码，所以这里还要传userInfo给inviteCode页面
            UserInfoForThird userInfoForThird = TaobaoUtil.parseFromTbSession(userInfo);
            Intent intent = new Intent(getActivity(), InputInviteCodeActivity.class);
            intent.putExtra("USER_INFO", userInfoForThird);
            intent.setAction(TAG);
            startActivityForResult(intent, REQUEST_INVITE_CODE);
            // Marked after the invite screen is launched, so onBackPressed can log out if the user
            // leaves without binding.
            mLoginType = LOGIN_TYPE_TB_INVITE;
        } else if(resultBean.getCode() == 0){
            // Code 0 shows the server message in a dialog. Codes other than 1, -1 and 0 do
            // nothing.
            showAlertDialog(this,resultBean.getMsg());
        }
    }

    /**
     * Overload that shows the dialog without a button listener.
     */
    public static void showAlertDialog(Context context, final String msg){
        showAlertDialog(context, msg, null);
    }

    /**
     * 显示一个dialog
     * @param context
     * @param msg
     */
    public static void showAlertDialog(Context context, final String msg, final DialogInterface.OnClickListener listener){

        new AlertDialog.Builder(context).setTitle("温馨提示").setMessage(msg).setNegativeButton("确定",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The optional listener runs after the dialog has been dismissed.
                if(listener!=null){
                    listener.onClick(dialog, which);
                }
            }
        }).create().show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed, so it also applies when redirectOrRegister leaves on
        // success. In the invite flow with inviteCodeSuccess still false, it calls
        // TaobaoUtil.logout().
        if (mLoginType == LOGIN_TYPE_TB_INVITE && !inviteCodeSuccess) {
            TaobaoUtil.logout();
        }
    }
}
