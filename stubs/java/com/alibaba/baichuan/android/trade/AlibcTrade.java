// Stand-in for the Alibaba Baichuan SDK (com.alibaba.baichuan), written from the app's callers: a plain trade-page opener.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.Map;

public class AlibcTrade {
    private static final int SUCCESS = 0;
    private static final int FAILURE = -1;

    private static final String TAOBAO_PACKAGE = "com.taobao.taobao";

    /**
     * Opens the page's URL in the given WebView (with the given clients), or, without one, in
     * another app: the Taobao client for OpenType.Native, else the browser; a Native open that
     * fails falls back to the browser when the fail mode says so. Reports through the callback and
     * returns SUCCESS or FAILURE.
     */
    public static int show(Activity activity, WebView webView, WebViewClient webViewClient,
                           WebChromeClient webChromeClient, AlibcBasePage page, AlibcShowParams showParams,
                           AlibcTaokeParams taokeParams, Map<String, String> extraParams,
                           AlibcTradeCallback callback) {
        String url = page.getUrl();
        if (TextUtils.isEmpty(url)) {
            callback.onFailure(FAILURE, "页面地址为空");
            return FAILURE;
        }
        if (webView != null) {
            if (webViewClient != null) {
                webView.setWebViewClient(webViewClient);
            }
            if (webChromeClient != null) {
                webView.setWebChromeClient(webChromeClient);
            }
            webView.loadUrl(url);
            callback.onTradeSuccess(new AlibcTradeResult(url));
            return SUCCESS;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (showParams.getOpenType() == OpenType.Native) {
            intent.setPackage(TAOBAO_PACKAGE);
            try {
                activity.startActivity(intent);
                callback.onTradeSuccess(new AlibcTradeResult(url));
                return SUCCESS;
            } catch (ActivityNotFoundException e) {
                if (showParams.getNativeOpenFailedMode() != AlibcFailModeType.AlibcNativeFailModeJumpBROWER) {
                    callback.onFailure(FAILURE, "未安装手机淘宝");
                    return FAILURE;
                }
                intent.setPackage(null);
            }
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            callback.onFailure(FAILURE, "没有可以打开页面的应用");
            return FAILURE;
        }
        callback.onTradeSuccess(new AlibcTradeResult(url));
        return SUCCESS;
    }
}
