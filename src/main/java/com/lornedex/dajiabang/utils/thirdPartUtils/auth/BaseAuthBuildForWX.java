// Stands in for the WeChat SDK (login, share, pay): no WeChat app is reached; each request is answered here.
package com.lornedex.dajiabang.utils.thirdPartUtils.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.UUID;

/**
 * One WeChat request: setAction picks it (100 pay, 121 login, 132 share an image, 133 share a
 * link), the other setters fill it and build sends it.
 * <ul>
 * <li>login answers with this install's stand-in WeChat account (an openid made on first use);</li>
 * <li>a share succeeds when it has something to share (the image, or the link URL) and is
 * cancelled otherwise; the content itself goes nowhere;</li>
 * <li>pay comes back through the pay callback screen, wxapi.WXPayEntryActivity, as not paid
 * (cancelled) unless a test set {@link #payAnswersPaid}.</li>
 * </ul>
 */
public class BaseAuthBuildForWX {
    private static final int ACTION_PAY = 100;
    private static final int ACTION_LOGIN = 121;
    private static final int ACTION_SHARE_IMAGE = 132;
    private static final int ACTION_SHARE_LINK = 133;

    /**
     * Set only by tests: whether the stand-in pay answers paid. Nothing in the app sets it, so a
     * payment always comes back not paid.
     */
    public static boolean payAnswersPaid = false;

    private Context mContext;
    private int mAction;
    private Bitmap mImage;
    private String mLinkUrl;
    private String mPrepayId;

    BaseAuthBuildForWX(Context context) {
        mContext = context;
    }

    public BaseAuthBuildForWX setAction(int action) {
        mAction = action;
        return this;
    }

    public BaseAuthBuildForWX shareToSession() {
        return this;
    }

    public BaseAuthBuildForWX shareToTimeline() {
        return this;
    }

    public BaseAuthBuildForWX shareLinkTitle(String title) {
        return this;
    }

    public BaseAuthBuildForWX shareLinkDescription(String description) {
        return this;
    }

    public BaseAuthBuildForWX shareLinkUrl(String url) {
        mLinkUrl = url;
        return this;
    }

    public BaseAuthBuildForWX shareLinkImage(Bitmap image) {
        return this;
    }

    public BaseAuthBuildForWX shareImageTitle(String title) {
        return this;
    }

    public BaseAuthBuildForWX shareImage(Bitmap image) {
        mImage = image;
        return this;
    }

    public BaseAuthBuildForWX payNonceStr(String nonceStr) {
        return this;
    }

    public BaseAuthBuildForWX payPackageValue(String packageValue) {
        return this;
    }

    public BaseAuthBuildForWX payPartnerId(String partnerId) {
        return this;
    }

    public BaseAuthBuildForWX payPrepayId(String prepayId) {
        mPrepayId = prepayId;
        return this;
    }

    public BaseAuthBuildForWX paySign(String sign) {
        return this;
    }

    public BaseAuthBuildForWX payTimestamp(String timestamp) {
        return this;
    }

    /**
     * Sends the request. Login and share answer on the main thread after this returns, as the
     * WeChat app would on coming back.
     */
    public void build(final AuthCallback callback) {
        if (mAction == ACTION_PAY) {
            pay(callback);
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mAction == ACTION_LOGIN) {
                    callback.onSuccessForLogin(loginUser());
                } else if (mAction == ACTION_SHARE_IMAGE || mAction == ACTION_SHARE_LINK) {
                    boolean hasContent = mAction == ACTION_SHARE_IMAGE ? mImage != null : !TextUtils.isEmpty(mLinkUrl);
                    if (hasContent) {
                        callback.onSuccessForShare();
                    } else {
                        callback.onCancel();
                    }
                } else {
                    callback.onFailed("unknown action " + mAction);
                }
            }
        });
    }

    /**
     * Starts the pay callback screen by name, as WeChat does, with the answer for this order.
     */
    private void pay(AuthCallback callback) {
        AuthActivity.sPendingCallback = callback;
        Intent intent = new Intent();
        intent.setClassName(mContext, mContext.getPackageName() + ".wxapi.WXPayEntryActivity");
        intent.putExtra(AuthActivity.EXTRA_ERR_CODE, payAnswersPaid ? AuthActivity.ERR_OK : AuthActivity.ERR_USER_CANCEL);
        intent.putExtra(AuthActivity.EXTRA_TRANSACTION, mPrepayId);
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    /**
     * The stand-in WeChat account of this install: its openid is made on the first login and kept.
     */
    private UserInfoForThird loginUser() {
        SharedPreferences preferences = mContext.getSharedPreferences("auth_stand_in", Context.MODE_PRIVATE);
        String openid = preferences.getString("wx_openid", null);
        if (openid == null) {
            openid = "wx" + UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("wx_openid", openid).apply();
        }
        UserInfoForThird info = new UserInfoForThird();
        info.openid = openid;
        info.userId = openid;
        info.nickname = "微信用户";
        info.portrait = "";
        info.sex = "0";
        return info;
    }
}
