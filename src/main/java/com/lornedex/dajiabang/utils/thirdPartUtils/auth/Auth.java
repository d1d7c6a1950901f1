// Stands in for the WeChat/QQ SDKs' entry point: hands out the request builders the app chains.
package com.lornedex.dajiabang.utils.thirdPartUtils.auth;

import android.content.Context;

/**
 * Entry point of third-party login, share and pay: one builder per request.
 */
public class Auth {

    public static BaseAuthBuildForWX withWX(Context context) {
        return new BaseAuthBuildForWX(context);
    }

    public static BaseAuthBuildForQQ withQQ(Context context) {
        return new BaseAuthBuildForQQ();
    }
}
