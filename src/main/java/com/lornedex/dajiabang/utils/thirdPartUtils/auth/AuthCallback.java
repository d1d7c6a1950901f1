// Stands in for the WeChat/QQ SDKs' result listeners: the one callback type the app's auth calls report through.
package com.lornedex.dajiabang.utils.thirdPartUtils.auth;

/**
 * Result of one login, share or pay request. Callers override only the results they handle; the
 * others do nothing.
 */
public abstract class AuthCallback {

    public void onSuccessForShare() {
    }

    public void onSuccessForLogin(UserInfoForThird info) {
    }

    /**
     * @param transaction the pay order the payment was made for
     */
    public void onSuccessForPay(String transaction) {
    }

    public void onCancel() {
    }

    public void onFailed(String msg) {
    }
}
