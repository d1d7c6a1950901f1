// Stands in for the QQ SDK (share to QQ and Qzone): no QQ app is reached; each share is answered here.
package com.lornedex.dajiabang.utils.thirdPartUtils.auth;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * One QQ share. It succeeds when it has an image (local path or URL) to share and is cancelled
 * otherwise; the content itself goes nowhere.
 */
public class BaseAuthBuildForQQ {
    private String mImageUrl;

    BaseAuthBuildForQQ() {
    }

    public BaseAuthBuildForQQ setAction(int action) {
        return this;
    }

    public BaseAuthBuildForQQ shareToQzone(boolean toZone) {
        return this;
    }

    public BaseAuthBuildForQQ shareImageTitle(String title) {
        return this;
    }

    public BaseAuthBuildForQQ shareImageDescription(String description) {
        return this;
    }

    public BaseAuthBuildForQQ shareImageUrl(String localPathOrUrl) {
        mImageUrl = localPathOrUrl;
        return this;
    }

    public BaseAuthBuildForQQ shareImageTargetUrl(String targetUrl) {
        return this;
    }

    /**
     * Answers on the main thread after this returns, as the QQ app would on coming back.
     */
    public void build(final AuthCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(mImageUrl)) {
                    callback.onSuccessForShare();
                } else {
                    callback.onCancel();
                }
            }
        });
    }
}
