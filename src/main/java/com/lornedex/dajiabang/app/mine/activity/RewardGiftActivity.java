/*
 * Shows a promotion page in a JavaScript-bridge WebView and lets the user share a screenshot of it
 * to WeChat. initData reads the page URL and title from the launching Intent and loads the stored
 * account. initView then builds the title bar and WebView from those values, so it relies on
 * initData having filled them. Links clicked inside the page are reloaded in the same WebView
 * through loadUrl, which shows the progress bar, and onPageFinished hides it again, both by
 * posting to ProgressBarHandler. Back presses walk the WebView history before the screen closes.
 */
package com.lornedex.dajiabang.app.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.mine.model.AccountInfo;
import com.lornedex.dajiabang.base.BaseActivity;
import com.lornedex.dajiabang.base.DajiabangApplication;
import com.lornedex.dajiabang.base.OnViewItemListener;
import com.lornedex.dajiabang.network.OkGoUtils;
import com.lornedex.dajiabang.utils.CommonUtils;
import com.lornedex.dajiabang.utils.SPUtils;
import com.lornedex.dajiabang.utils.thirdPartUtils.auth.Auth;
import com.lornedex.dajiabang.utils.thirdPartUtils.auth.AuthCallback;
import com.lornedex.dajiabang.widget.DJBToast;
import com.lornedex.dajiabang.widget.ShareDialog;
import com.lornedex.dajiabang.widget.TitleBar;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import wendu.webviewjavascriptbridge.WVJBWebView;

/**
 * 描    述：推广有礼
 */
public class RewardGiftActivity extends BaseActivity {
    /**
     * Set from the "webUrl" extra written by openActivity, and loaded once by setUpWebViewView.
     */
    private String mWebViewUrl;//加载的URL
    private String mTitle;

    @BindView(R.id.tl_titleBar)
    TitleBar mTitleBar;

    @BindView(R.id.wb_webview)
    WVJBWebView mWebView;

    private AccountInfo mAccountInfo;


    @BindView(R.id.pb_progressBar)
    ProgressBar mProgressBar;

    /**
     * Created with the activity so the WebView callbacks can post show and hide requests, and
     * holds the activity only weakly.
     */
    private ProgressBarHandler mProgressBarHandler = new ProgressBarHandler(this);

    @Override
    public int getLayoutId() {
        return R.layout.activity_reward_gift;
    }

    @Override
    public void initView() {
        setUpTitleBar();
        setUpWebViewView();//初始化和使用WebView
    }

    @Override
    public void initData() {
        // Reads the extras that openActivity puts in and resolves the saved account id to an
        // AccountInfo row. With no saved id, mAccountInfo stays null, and setUpWebViewView then
        // skips sending the invite code.
        if (getIntent() != null) {
            mWebViewUrl = getIntent().getStringExtra("webUrl");
            mTitle = getIntent().getStringExtra("title");
        }
        //用户信息
        if (!TextUtils.isEmpty(SPUtils.getSharedStringData(mContext, "app_user_accountid"))) {
            // Integer.valueOf throws NumberFormatException if the stored id is not a decimal
            // integer, such as "12a"; the isEmpty check above only rules out null and "".
            int id = Integer.valueOf(SPUtils.getSharedStringData(mContext, "app_user_accountid"));
            AccountInfo accountInfo = DajiabangApplication.getInstances().getDaoSession().getAccountInfoDao().loadByRowId(id);
            mAccountInfo = accountInfo;
        }
    }

    public static void openActivity(Context context, String url, String titleValue) {
        // Starts this screen with the two extras that initData reads, so the keys here and there
        // must match.
        Intent intent = new Intent();
        intent.setClass(context, RewardGiftActivity.class);
        intent.putExtra("webUrl", url);
        intent.putExtra("title", titleValue);
        context.startActivity(intent);
    }

    public void setUpTitleBar() {
        initBaseTitleBar(mTitleBar);
        mTitleBar.setTitle(mTitle);
        // The only title bar action, a text button that opens the share dialog.
        mTitleBar.addAction(new TitleBar.TextAction("点击分享") {
            @Override
            public void performAction(View view) {
                startShareApp();
            }
        });
    }

    /**
     * WebView
     */
    public void setUpWebViewView() {
        mWebView.disableJavascriptAlertBoxSafetyTimeout(false);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDomStorageEnabled(true);//存储机制
        //自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        //支持Android底层与JavaScript之间的相互调用
        webSettings.setJavaScriptEnabled(true);

        // From KitKat on, images load with the page; below it they are held back and only switched
        // on in onPageFinished, so text appears first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);// 加载图片
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        //WebBrowser
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url,
                                       String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }
        });
        //WebClient
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Message 0 hides the progress bar and makes the WebView visible; it is sent after
                // every page, including the first load started in setUpWebViewView.
                mProgressBarHandler.sendEmptyMessage(0);// 网页加载完后，去显示网页
                // 页面加载完成后再加载图片
                if (!mWebView.getSettings().getLoadsImagesAutomatically()) {
                    mWebView.getSettings().setLoadsImagesAutomatically(true);
                }
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    if (url.startsWith("wvjbscheme://")) {
                        return false;
                    }
                } catch (Exception e) { //url无效时直接拦截
                    return true;
                }
                RewardGiftActivity.this.loadUrl(view, url);
                return true;
            }
        });
        mWebView.setBackgroundColor(Color.TRANSPARENT);// 透明背景
        // This first load calls WebView.loadUrl directly, so no message 1 is sent, and the
        // progress bar keeps the visibility the layout gives it until the page finishes.
        mWebView.loadUrl(mWebViewUrl);
        //邀请码不为空 传给h5
        if (mAccountInfo != null && !TextUtils.isEmpty(mAccountInfo.getInviteNo())) {
            // The invite code goes to the page's inviteCodeJSFunction handler right after the load
            // is started, not from onPageFinished, and no response callback is given.
            callJSCode(mAccountInfo.getInviteNo());
        }
    }

    public void callJSCode(String code) {
        mWebView.callHandler("inviteCodeJSFunction", code, null);
    }

    private void loadUrl(WebView view, String url) {
        // Message 1 shows the progress bar and hides the WebView before the new URL starts
        // loading; onPageFinished reverses this with message 0.
        mProgressBarHandler.sendEmptyMessage(1);//网页初开始加载的时候
        view.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key while the WebView has history, so the activity only closes once
        // the page stack is back at its first entry.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView != null && mWebView.canGoBack()) {  //表示按返回键 时的操作
            mWebView.goBack();   //后退
            return true;    //已处理
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Applies the same history rule as onKeyDown to back presses that don't arrive as a key
        // event; unlike onKeyDown, it does not check mWebView for null.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        } else {
            super.onBackPressed();
        }
    }

    public void startShareApp() {
        if (mAccountInfo != null) {
            mAccountInfo.getHomePageUrl();
        }
        // Both bitmaps are made when the dialog opens, so the shared screenshot shows the screen
        // as it looked before the dialog appeared. mContext is cast to BaseActivity to take the
        // screenshot.
        final Bitmap shareLinkImage = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        final Bitmap shareBitmap = CommonUtils.shotScreen(((BaseActivity) mContext));
        final ShareDialog dialog = new ShareDialog(mContext);
        dialog.setOnViewItemListener(new OnViewItemListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // Timeline shares send the launcher icon as link image plus the screenshot, while
                // the friend branch below sends only the screenshot. Positions other than these
                // two constants do nothing.
                if (position == ShareDialog.POSITION_WX_ZONE) {
                    Auth.withWX(mContext)
                            .setAction(132)
                            .shareToTimeline()
                            .shareImageTitle("多米APP，你的专属砍价神器")
                            .shareLinkImage(shareLinkImage)
                            .shareImage(shareBitmap)
                            .build(new AuthCallback() {
                                @Override
                                public void onSuccessForShare() {
                                    super.onSuccessForShare();
                                    DJBToast.showText(mContext, "分享成功");
                                    Map<String, Object> params = new HashMap<>();
                                    // After a successful share the server is notified with an
                                    // empty parameter map and no callback, so its reply is not
                                    // read.
                                    OkGoUtils.getServiceApi().sharecallback(mContext, params, null);
                                }

                                @Override
                                public void onCancel() {
                                    super.onCancel();
                                    DJBToast.showText(mContext, "您已取消分享");
                                }

                                @Override
                                public void onFailed(String msg) {
                                    super.onFailed(msg);
                                    DJBToast.showText(mContext, "分享失败");
                                }

                            });
                } else if (position == ShareDialog.POSITION_WX_FRIEND) {
                    Auth.withWX(mContext)
                            .setAction(132)
                            .shareToSession()
                            .shareImageTitle("多米APP，你的专属砍价神器")
                            .shareImage(shareBitmap)
                            .build(new AuthCallback() {
                                @Override
                                public void onSuccessForShare() {
                                    super.onSuccessForShare();
                                    DJBToast.showText(mContext, "分享成功");
                                    Map<String, Object> params = new HashMap<>();
                                    OkGoUtils.getServiceApi().sharecallback(mContext, params, null);
                                }

                                @Override
                                public void onCancel() {
                                    super.onCancel();
                                    DJBToast.showText(mContext, "您已取消分享");
                                }

                                @Override
                                public void onFailed(String msg) {
                                    super.onFailed(msg);
                                    DJBToast.showText(mContext, "分享失败");
                                }

                            });
                }

            }
        });
        dialog.show();
    }

    /**
     * Static and holding a WeakReference, so queued messages don't keep a finished activity in
     * memory.
     */
    private static class ProgressBarHandler extends Handler {
        private final WeakReference<RewardGiftActivity> mActivity;

        public ProgressBarHandler(RewardGiftActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the activity is collected or while it is finishing are
            // dropped, and values of what other than 0 and 1 change nothing.
            if (mActivity.get() != null && !mActivity.get().isFinishing()) {
                switch (msg.what) {
                    case 0:
                        if (mActivity.get().mProgressBar != null && mActivity.get().mWebView != null) {
                            mActivity.get().mProgressBar.setVisibility(View.INVISIBLE);
                            mActivity.get().mWebView.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 1:
                        if (mActivity.get().mProgressBar != null && mActivity.get().mWebView != null) {
                            mActivity.get().mProgressBar.setVisibility(View.VISIBLE);
                            mActivity.get().mWebView.setVisibility(View.INVISIBLE);
                        }
                        break;
                }
                super.handleMessage(msg);
            }

        }
    }
}
