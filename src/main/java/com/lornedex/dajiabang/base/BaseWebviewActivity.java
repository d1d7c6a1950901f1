package com.lornedex.dajiabang.base;

import android.content.Context;
import android.content.Intent;

import com.lornedex.dajiabang.app.hotSell.activity.AlibcTradeWebViewActivity;

/**
 * 网页：标题栏显示传入的标题，下面是加载传入地址的 WebView（与 AlibcTradeWebViewActivity 同一个页面，地址在 "webUrl" 里）
 */
public class BaseWebviewActivity extends AlibcTradeWebViewActivity {

    public static void openActivity(Context context, String url, String title) {
        openActivity(context, url, title, false);
    }

    /**
     * innerLink marks a link to the app's own pages (ad type 3); it opens in the same screen.
     */
    public static void openActivity(Context context, String url, String title, boolean innerLink) {
        Intent intent = new Intent(context, BaseWebviewActivity.class);
        intent.putExtra("webUrl", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        mUrl = getIntent().getStringExtra("webUrl");
    }
}
