/*
 * Runs a Taobao OAuth authorization page in a WebView and turns the redirect to the app's callback
 * URL into a server request. initView reads the nick and account id from the arguments and loads
 * the authorize URL with them in the state parameter. It also installs clients that drive the
 * progress bar and intercept the callback URL. requestCallbackUrl fetches that URL with OkHttp off
 * the main thread, and handleResponse parses the JSON reply and either posts an AuthorEvent on
 * EventBus or shows an error alert through alertMessage.
 */
package com.lornedex.dajiabang.fragment;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.base.BaseFragment;
import com.lornedex.dajiabang.event.AuthorEvent;
import com.lornedex.dajiabang.utils.LogUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import wendu.webviewjavascriptbridge.WVJBWebView;

public class TbOpenPlatformAuthorFragment extends BaseFragment {
    private static final String TAG = "TbOpenPlatformAuthorFr";

    /**
     * The two %s placeholders are filled in initView with nick and account id, joined by a
     * semicolon inside the state parameter.
     */
    private final static String AUTHOR_URL = "https://oauth.m.taobao.com/authorize?response_type=code&client_id=YOUR_CLIENT_ID&redirect_uri=https://app.example/portal/learn?action=aliauthcallback&state=%s;%s&view=wap";
    /**
     * Any navigation whose URL starts with this prefix is intercepted rather than loaded in the
     * WebView.
     */
    private final static String CALL_BACK = "https://app.example/portal/learn?action=aliauthcallback";


    @BindView(R.id.progressBar_author) ProgressBar mProgressBar;
    @BindView(R.id.author_web_view) WVJBWebView mWebView;

    @Override
    protected void initView() {
        // Arguments must be set with these keys; a fragment created without arguments fails here
        // on the null bundle.
        Bundle bundle = getArguments();
        String openId = bundle.getString("openId"); //暂时无用
        String uuid = bundle.getString("accountid"); // 换成当前统一用户的唯一标识
        String nick = bundle.getString("nick");
        WebSettings settings = mWebView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 设置WebView的样式
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar is hidden; below that it shows the current percentage.
                if (newProgress == 100) {
                    // 网页加载完毕后关闭progressbar
                    progressVisibility(View.GONE);
                } else {
                    setProgress(newProgress);
                }
            }
        });

        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // 重新加载时重新展开progressbar
                progressVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtil.d(TAG, "onPageFinished: url = " + url);
                // Hidden here as well, since onPageStarted shows the bar again for every load.
                progressVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.d(TAG, "shouldOverrideUrlLoading: url = " + url);
                // Returning true keeps the WebView from opening the callback URL; the full URL,
                // with whatever the authorize page appended, is requested through OkHttp instead.
                if (url.startsWith(CALL_BACK)) {
                    requestCallbackUrl(url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        };

        mWebView.setWebViewClient(webViewClient);
        mWebView.loadUrl(String.format(AUTHOR_URL, nick, uuid));
    }



    private void requestCallbackUrl(String url) {
        // newBuilder derives a client from the shared one with a 30 second connect timeout,
        // leaving the shared client's settings as they are.
        OkHttpClient httpClient = com.lornedex.dajiabang.net.NetService.getOkHttpClient().newBuilder().connectTimeout(30, TimeUnit.SECONDS).build();
        Request request = new Request.Builder().url(url).get().build();
        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // This runs on an OkHttp background thread. The response is closed in finally even
                // when reading or parsing fails, and those errors are printed and shown in an alert.
                try {
                    handleResponse(response);
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    alertMessage("授权结果解析失败");
                } finally {
                    response.close();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is logged and shown to the user in an alert.
                LogUtil.e(TAG, e.getMessage());
                alertMessage("网络请求失败");
            }
        });
    }

    private void handleResponse(Response response) throws IOException, JSONException {
        if (response.isSuccessful()) {
            // The body is read and parsed only for a successful HTTP status; other statuses post
            // no event and show no alert.
            String body = response.body().string();
            LogUtil.d(TAG, "body = " + body);
            JSONObject object = new JSONObject(body);
            int code = object.optInt("code");
            // Any positive code counts as success and posts an AuthorEvent with an empty openId;
            // zero, a negative value or a missing code (optInt gives 0) shows the reply's msg or a
            // default text.
            if (code > 0) {
                AuthorEvent event = new AuthorEvent();
                event.setOpenId("");
                EventBus.getDefault().post(event);
            } else {
                String msg = object.optString("msg", "未知错误");
                alertMessage(msg);
            }
        }
    }

    private void alertMessage(final String message) {
        // Called from OkHttp threads as well, so it shows nothing when the fragment is detached or
        // has no activity, and builds the dialog on the UI thread.
        if (isDetached()) {
            return;
        }
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setTitle("错误提示")
                        .setMessage(message)
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
            }
        });
    }

    private void setProgress(int progress) {
        // Both progress helpers skip the update once the fragment is detached, since WebView
        // callbacks can still arrive.
        if (!isDetached()) {
            mProgressBar.setProgress(progress);
        }
    }

    private void progressVisibility(int visibility) {
        if (!isDetached()) {
            mProgressBar.setVisibility(visibility);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_tb_author;
    }

}
