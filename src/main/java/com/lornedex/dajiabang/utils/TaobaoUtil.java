/*
 * Wraps the Alibaba Baichuan SDK so the app can open Taobao pages and manage Taobao login. Each
 * page-opening method builds the same set of inputs and hands them to AlibcTrade.show: a page,
 * show parameters whose native-open failure mode is set to the SDK's browser jump, rebate
 * parameters carrying a fixed pid, and an extra map with an "isv_code" entry. The callback on each
 * call either toasts or logs the outcome. Every method that reaches AlibcTrade.show casts its
 * Context to Activity, so callers must pass an Activity. The login methods record the
 * authorization outcome in shared preferences under "auth_taobao", hand the session to an optional
 * listener, and post a LogoutEvent on the default EventBus after logout.
 */
package com.lornedex.dajiabang.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ali.auth.third.core.MemberSDK;
import com.ali.auth.third.core.model.Session;
import com.ali.auth.third.login.LoginService;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.android.trade.page.AlibcMyOrdersPage;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.lornedex.dajiabang.event.LogoutEvent;
import com.lornedex.dajiabang.inter.OnTbAuthorizedListener;
import com.lornedex.dajiabang.utils.thirdPartUtils.auth.UserInfoForThird;
import com.lornedex.dajiabang.widget.DJBToast;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class TaobaoUtil {

    /**
     * pkgName是目标应用的包名
     */
    public static boolean isPkgInstalled(Context context, String pkgName) {
        // Starting from null lets any failed lookup read as "not installed".
        PackageInfo packageInfo = null;
        try {
            // Flags 0 ask for no extra package data; an absent package throws
            // NameNotFoundException, which is caught so packageInfo stays null and false is
            // returned.
            packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return packageInfo != null;
    }

    /**
     * check is installed taobao or tianmao
     */
    public static boolean isTbOrTmInstall(Context context) {
        // The Tmall package is queried only when the Taobao package is absent, because ||
        // short-circuits.
        return isPkgInstalled(context, "com.taobao.taobao") || isPkgInstalled(context,
                "com.tmall.wireless");
    }

    /**
     * 以H5方式打开宝贝详情
     */
    public static void updateTaobaoProductDetail(final Context context, String url, final
    WebView webView, final WebViewClient webViewClient, final WebChromeClient webChromeClient) {
        AlibcDetailPage detailPage = new AlibcDetailPage(url);

        // H5 open type, so the detail page renders inside the caller's WebView with the caller's
        // clients rather than in the Taobao app.
        AlibcShowParams showParams = new AlibcShowParams(OpenType.H5, false);

        showParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpBROWER);
        // 淘客信息
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams();
        alibcTaokeParams.setPid("mm_YOUR_TAOKE_PID");

        // 扩展参数
        Map<String, String> extraParams = new HashMap<>();
        extraParams.put("isv_code", "appisvcode");

        // The int result of show is ignored here, unlike the int-returning variants below; success
        // toasts the result's toString, and failure toasts only the message.
        AlibcTrade.show((Activity) context,
                webView,
                webViewClient,
                webChromeClient,
                detailPage,
                showParams,
                alibcTaokeParams,
                extraParams,
                new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                        DJBToast.showText(context, "更新宝贝详情成功:" + alibcTradeResult);
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        DJBToast.showText(context, "失败:" + s);
                    }
                });
    }

    /**
     * 已安装手淘时以native方式跳转
     */
    public static void jumpTaobaoDetail(final Context context, String url) {
        // Only the Taobao package is checked, not Tmall. When it is missing the method returns
        // without any toast or callback.
        if (!isPkgInstalled(context, "com.taobao.taobao")) {
            return;
        }

        AlibcPage detailPage = new AlibcPage(url);

        // Native open through the "taobao_scheme" client type; on failure the SDK is told to fall
        // back to the browser.
        AlibcShowParams showParams = new AlibcShowParams();
        showParams.setOpenType(OpenType.Native);
        showParams.setClientType("taobao_scheme");
        showParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpBROWER);
        // 淘客信息
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams();
        alibcTaokeParams.setPid("mm_YOUR_TAOKE_PID");

        // 扩展参数
        Map<String, String> extraParams = new HashMap<>();
        extraParams.put("isv_code", "appisvcode");

        // A native open needs no WebView or clients, so all three are passed as null.
        AlibcTrade.show((Activity) context,
                null,
                null,
                null,
                detailPage,
                showParams,
                alibcTaokeParams,
                extraParams,
                new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                        DJBToast.showText(context, "跳转手淘成功:" + alibcTradeResult);
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        DJBToast.showText(context, "失败:" + s);
                    }
                });
    }

    /**
     * 在不显示的WebView中打开链接
     */
    public static int hiddenConvertTbLink(final Context context, String url) {
        // A new WebView is created on every call and is not attached to any layout, so the link
        // loads out of sight. The outcome is only logged, and the caller gets back the int code
        // from AlibcTrade.show.
        AlibcPage detailPage = new AlibcPage(url);

        final AlibcShowParams showParams = new AlibcShowParams(OpenType.H5, false);

        showParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpBROWER);
        // 淘客信息
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams();
        alibcTaokeParams.setPid("mm_YOUR_TAOKE_PID");

        // 扩展参数
        Map<String, String> extraParams = new HashMap<>();
        extraParams.put("isv_code", "appisvcode");

        return AlibcTrade.show((Activity) context,
                new WebView(context),
                null,
                null,
                detailPage,
                showParams,
                alibcTaokeParams,
                extraParams,
                new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                        LogUtil.d("jump_tb_detail:success", alibcTradeResult.toString());
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        LogUtil.d("jump_tb_detail:failure", s);
                    }
                });
    }

    /**
     * 在给定的WebView中以H5方式打开链接
     */
    public static int jumpTaobaoDetail(final Context context, String url, final WebView webView,
                                       final WebViewClient webViewClient,
                                       final WebChromeClient webChromeClient) {
        // This overload differs from the native version above by taking a WebView and its clients.
        // It opens the page as H5 inside them with no install check, logs the outcome and returns
        // the int code from show.
        AlibcPage detailPage = new AlibcPage(url);

        final AlibcShowParams showParams = new AlibcShowParams(OpenType.H5, false);

        showParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpBROWER);
        // 淘客信息
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams();
        alibcTaokeParams.setPid("mm_YOUR_TAOKE_PID");

        // 扩展参数
        Map<String, String> extraParams = new HashMap<>();
        extraParams.put("isv_code", "appisvcode");

        return AlibcTrade.show((Activity) context,
                webView,
                webViewClient,
                webChromeClient,
                detailPage,
                showParams,
                alibcTaokeParams,
                extraParams,
                new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                        LogUtil.d("jump_tb_detail:success", alibcTradeResult.toString());
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        LogUtil.d("jump_tb_detail:failure", s);
                    }
                });
    }

    /**
     * 跳转到购物车/订单界面
     */
    public static void jumpTaobaoCartsOrOrders(final Context context, boolean isOrder,
                                               final WebView webView,
                                               final WebViewClient webViewClient,
                                               final WebChromeClient webChromeClient) {
        // Both branches use identical show, rebate and extra parameters and differ only in the
        // page and the callback. The orders branch toasts its result, while the cart branch only
        // logs.
        if (isOrder) {
            AlibcMyOrdersPage myOrdersPage = new AlibcMyOrdersPage(0, true);

            AlibcShowParams showParams = new AlibcShowParams(OpenType.H5, false);

            showParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpBROWER);
            // 淘客信息
            AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams();
            alibcTaokeParams.setPid("mm_YOUR_TAOKE_PID");

            // 扩展参数
            Map<String, String> extraParams = new HashMap<>();
            extraParams.put("isv_code", "appisvcode");

            AlibcTrade.show((Activity) context, webView, webViewClient, webChromeClient, myOrdersPage,
                    showParams, alibcTaokeParams, extraParams, new AlibcTradeCallback() {
                        @Override
                        public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                            DJBToast.showText(context, "跳转手淘成功:" + alibcTradeResult);
                        }

                        @Override
                        public void onFailure(int i, String s) {
                            DJBToast.showText(context, "失败:" + s);
                        }
                    });
        } else {
            // The cart has no dedicated page type here, so it is opened as a generic page from a
            // fixed mobile cart URL.
            AlibcPage cartsPage = new AlibcPage("https://main.m.taobao.com/cart/index.html");

            AlibcShowParams showParams = new AlibcShowParams(OpenType.H5, false);

            showParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpBROWER);
            // 淘客信息
            AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams();
            alibcTaokeParams.setPid("mm_YOUR_TAOKE_PID");

            // 扩展参数
            Map<String, String> extraParams = new HashMap<>();
            extraParams.put("isv_code", "appisvcode");

            AlibcTrade.show((Activity) context, webView, webViewClient, webChromeClient, cartsPage,
                    showParams, alibcTaokeParams, extraParams, new AlibcTradeCallback() {
                        @Override
                        public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                            LogUtil.d("jump_tb_detail:success", alibcTradeResult.toString());
                        }

                        @Override
                        public void onFailure(int i, String s) {
                            LogUtil.d("jump_tb_detail:failure", s);
                        }
                    });
        }
    }

    /**
     * 通过url启动系统浏览器
     */
    public static void gotoProduct(Activity activity, String turturl) {
        // Any exception from parsing or launching is printed and swallowed, so the caller gets no
        // signal that nothing opened. One example is having no activity able to view the URI.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(turturl);
            intent.setData(content_url);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies five session fields into the app's third-party user model, mapping topExpireTime to
     * expireTime; a null session throws NullPointerException on the first read.
     */
    public static UserInfoForThird parseFromTbSession(Session taobaoUser) {
        UserInfoForThird infoForThird = new UserInfoForThird();
        infoForThird.openid = taobaoUser.openId;
        infoForThird.expireTime = taobaoUser.topExpireTime;
        infoForThird.userId = taobaoUser.userid;
        infoForThird.nickname = taobaoUser.nick;
        infoForThird.portrait = taobaoUser.avatarUrl;
        return infoForThird;
    }

    /**
     * 淘宝授权登录，成功后获取淘宝的session
     */
    public static void authorizeByTb(final Context context, final
    OnTbAuthorizedListener authorizedListener) {
        // showLogin is asynchronous, and the outcome arrives only through this callback.
        AlibcLogin.getInstance().showLogin(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int code) {
                // The flag is written before the listener runs, so a listener reading
                // "auth_taobao" already sees true.
                SPUtils.setSharedBooleanData(context, "auth_taobao", true);
                DJBToast.showText(context, "淘宝授权登录成功！");
                // The success callback supplies only a code, so the session is read back from the
                // SDK singleton.
                Session taobaoUser = AlibcLogin.getInstance().getSession();

                LogUtil.d("Taobao_authorized", "获取淘宝用户信息: " + taobaoUser);
                if (authorizedListener != null) {
                    authorizedListener.onTbAuthorized(taobaoUser);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Failure stores false, which overwrites any earlier successful authorization.
                SPUtils.setSharedBooleanData(context, "auth_taobao", false);
                DJBToast.showText(context, String.format("淘宝授权登录失败！:%s", msg));
                if (authorizedListener != null) {
                    authorizedListener.onTbAuthorizedFailure(msg);
                }
            }
        });
    }

    /**
     * 注销淘宝登录
     */
    public static void logout() {
        AlibcLogin.getInstance().logout(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int i) {
                LogUtil.d("Tb logout success!");
                // Subscribers to LogoutEvent are notified only on success; a failed logout is just
                // logged.
                EventBus.getDefault().post(new LogoutEvent());
            }

            @Override
            public void onFailure(int i, String s) {
                LogUtil.e("Tb logout failure!");
            }
        });
    }

    /**
     * 判断是否授权
     */
    public static boolean isLogin() {
        // Both checks must pass: the SDK's login state and MemberSDK's session validity.
        // checkSessionValid runs only when isLogin is true, because && short-circuits.
        boolean isLogin = AlibcLogin.getInstance().isLogin();
        LoginService loginService = MemberSDK.getService(LoginService.class);
        return isLogin && loginService.checkSessionValid();
    }

}
