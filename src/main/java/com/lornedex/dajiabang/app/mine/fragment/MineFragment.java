/*
 * Builds the user's "mine" page: an account header, an income summary, an ad banner and a menu of
 * entries, most of which open other screens. initData registers for EventBus events and asks the
 * server for account data. initApiData first shows any account cached in the local database, then
 * loads the banner ads and the income detail. Each server account fetch checks the Taobao bind and
 * authorization flags. If either is 0 it raises an alert, whose button stores a request code, runs
 * Taobao login and then opens the authorization screen. onActivityResult reads that same code
 * back. The login, withdraw and refresh events only raise isLoginFetch, and the next onResume uses
 * it to refetch the account.
 */
package com.lornedex.dajiabang.app.mine.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ali.auth.third.core.model.Session;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.lornedex.dajiabang.GeneralFragmentActivity;
import com.lornedex.dajiabang.app.hotSell.activity.ProductDetailActivity;
import com.lornedex.dajiabang.ProductListHeaderActivity;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.mine.activity.AboutUSActivity;
import com.lornedex.dajiabang.app.mine.activity.IncomeActivity;
import com.lornedex.dajiabang.app.mine.activity.InvitationActivity;
import com.lornedex.dajiabang.app.mine.activity.OrderActivity;
import com.lornedex.dajiabang.app.mine.activity.SettingCenterActivity;
import com.lornedex.dajiabang.app.mine.activity.ShoppingCartOrderWebViewActivity;
import com.lornedex.dajiabang.app.mine.activity.TeamMemberActivity;
import com.lornedex.dajiabang.app.mine.activity.WithdrawCenterActivity;
import com.lornedex.dajiabang.app.mine.model.AccountInfo;
import com.lornedex.dajiabang.app.mine.model.IncomeHomeInfo;
import com.lornedex.dajiabang.base.BaseWebviewActivity;
import com.lornedex.dajiabang.base.DajiabangApplication;
import com.lornedex.dajiabang.base.LazyLoadFragment;
import com.lornedex.dajiabang.base.OnViewItemListener;
import com.lornedex.dajiabang.event.LoginSuccess;
import com.lornedex.dajiabang.event.RefreshUserInfoEvent;
import com.lornedex.dajiabang.event.WithdrawSuccess;
import com.lornedex.dajiabang.fragment.TbOpenPlatformAuthorFragment;
import com.lornedex.dajiabang.net.NetService;
import com.lornedex.dajiabang.net.result.SmsLoginResult;
import com.lornedex.dajiabang.net.service.OAuth;
import com.lornedex.dajiabang.net.wadgallery.Item;
import com.lornedex.dajiabang.network.OkGoUtils;
import com.lornedex.dajiabang.network.ServiceApiCallback;
import com.lornedex.dajiabang.utils.CommonUtils;
import com.lornedex.dajiabang.utils.DensityUtil;
import com.lornedex.dajiabang.utils.LogUtil;
import com.lornedex.dajiabang.utils.SPUtils;
import com.lornedex.dajiabang.widget.CircleImageView;
import com.lornedex.dajiabang.widget.DJBToast;
import com.lornedex.dajiabang.widget.Loading;
import com.lornedex.dajiabang.widget.OneBtnExclusiveCSDialog;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MineFragment extends LazyLoadFragment {
    private static final String TAG = "MineFragment";
    /**
     * Passed to tbLogin to choose what follows a successful Taobao login: open the cart page, open
     * the order page, or start open-platform authorization.
     */
    public static final int TB_LOGIN_TYPE_AUTHOR = 8752;
    public static final int TB_LOGIN_TYPE_ORDER = 8753;
    public static final int TB_LOGIN_TYPE_CART = 8754;
    /**
     * Request codes for the authorization screen. alert stores one of them in mRequestCode, and
     * onActivityResult branches on the one that comes back.
     */
    private static final int OPEN_PLATFORM_AUTHOR_BIND = 101;
    private static final int OPEN_PLATFORM_AUTHOR = 102;
    /**
     * getUserInfo passes ALERT_TYPE_BIND when the account is not bound to Taobao, and
     * ALERT_TYPE_AUTHOR when it is bound but not authorized.
     */
    private static final int ALERT_TYPE_BIND = 4660;
    private static final int ALERT_TYPE_AUTHOR = 4661;
    /**
     * Set only by the alert's positive button and read by authWithTbOpenPlatform(Session); it
     * holds 0 until the alert has been confirmed once.
     */
    private int mRequestCode;
    @BindView(R.id.center_advertisement)
    Banner mBanner;
    /**
     * The two lists run in parallel, since index i of the URL list is the picture of item i. That
     * lets a banner position index the item list directly.
     */
    private List<Item> mAdGalleryItems;
    private List<String> mAdGalleryUrlList;
    private BannerImageLoader mBannerImageLoader;
    @BindView(R.id.ci_head_portrait)
    CircleImageView mCircleImageView;
    @BindView(R.id.tv_user_ranke)
    ImageView mUserRanke;
    @BindView(R.id.tv_nickName)
    TextView mNickName;
    @BindView(R.id.tv_invite_code)
    TextView mInviteCode;
    @BindView(R.id.estimate_month)
    TextView mEstimateMonth;
    @BindView(R.id.income_today)
    TextView mIncomeToday;
    @BindView(R.id.accumulation_settlement)
    TextView mAccumulationSettlement;
    @BindView(R.id.tv_withddraw_money_available)
    TextView mWithdrawMoney;
    /**
     * Stays null until the local cache or the server supplies an account. Some click cases check
     * for null before using it.
     */
    private AccountInfo mAccountInfo;
    /**
     * The three event subscribers set this to true, and onResume then refetches the account. It is
     * cleared when the alert is cancelled or the authorization result arrives.
     */
    private boolean isLoginFetch;
    private IncomeHomeInfo mIncomeHomeInfo;

    @Override
    protected int getLayoutResource() {
        return R.layout.mine_fragment_new;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Paired with the unregister in onDestroy. The subscribers below only set isLoginFetch.
        EventBus.getDefault().register(this);
        mAdGalleryUrlList = new ArrayList<>();
        mAdGalleryItems = new ArrayList<>();
        // Empty placeholder that getIncomedetail replaces with the server result.
        mIncomeHomeInfo = new IncomeHomeInfo();
        // Returns at once when no account id is stored, so a logged-out user sends no request.
        getUserInfo();
    }

    @Override
    protected void initApiData() {
        super.initApiData();
        LogUtil.e(SPUtils.getSharedStringData(getContext(), "app_user_accountid"));
        // The stored account id is a string key into the local AccountInfo table. It must be a
        // decimal integer for Integer.valueOf, and when it is empty nothing cached is shown.
        if (!TextUtils.isEmpty(SPUtils.getSharedStringData(getContext(), "app_user_accountid"))) {
            mAccountInfo = DajiabangApplication.getInstances().getDaoSession().getAccountInfoDao().loadByRowId(Integer.valueOf(SPUtils.getSharedStringData(getContext(), "app_user_accountid")));
            // Passes false so cached data is only displayed and is not written back to the
            // database.
            updateUserInfo(false);
        }
        // Ad type 6 is the only type whose response the callback below handles.
        duomiqueryadgallery(6);
        getIncomedetail();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches only after one of the events has fired. The fetch can raise the Taobao alert
        // again.
        if (isLoginFetch) {
            getUserInfo();
        }
    }

    /**
     * Called from getIncomedetail's success callback. CommonUtils.getDoublePointMoney formats each
     * amount, and the yen sign and a space go in front.
     */
    public void updateIcomeInfoView() {
        // 以下为收益信息(加上"¥")
        mEstimateMonth.setText("\u00a5 " + CommonUtils.getDoublePointMoney(mIncomeHomeInfo.getPreInCome()));
        mIncomeToday.setText("\u00a5 " + CommonUtils.getDoublePointMoney(mIncomeHomeInfo.getTdPreInCome()));
        mAccumulationSettlement.setText("\u00a5 " + CommonUtils.getDoublePointMoney(mIncomeHomeInfo.getTotalIncome()));
    }

    // 加载中间View
    public void loadCenterImageViews() {
        // Banner height is one fifth of the width that remains. For example, if getScreenWidth
        // gives 1080 and 30dp converts to 90 pixels, the width is 990 and the height is 198.
        int contentWidth = DensityUtil.getScreenWidth(getContext()) - DensityUtil.dip2px(30);
        // The cast requires the banner's parent layout to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBanner.getLayoutParams();
        layoutParams.height = contentWidth / 5;
        mBanner.setLayoutParams(layoutParams);
        // Runs again each time the ad gallery loads, so the banner is set up afresh with the
        // current URL list.
        mBannerImageLoader = new BannerImageLoader();
        mBanner.setBannerStyle(1);
        mBanner.setImageLoader(mBannerImageLoader);
        mBanner.setBannerAnimation(Transformer.Default);
        // Auto-play moves to the next image every 3000 ms.
        mBanner.setDelayTime(3000);
        mBanner.isAutoPlay(true);
        mBanner.setIndicatorGravity(6);
        // The banner is fed the URLs, and the click listener maps a position back to the matching
        // Item.
        mBanner.setImages(mAdGalleryUrlList)
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        onClickAdGalleryItems(position);
                    }
                })
                .start();
    }

    // Banner点击
    public void onClickAdGalleryItems(int position) {
        // The position is valid because duomiqueryadgallery builds the URL list from this same
        // item list.
        jumpHandlerAction(mAdGalleryItems.get(position));
    }

    // 跳转处理方法
    public void jumpHandlerAction(Item item) {
        // Checked in priority order. A link URL opens a web page titled with the description, a
        // favor id opens a product list, and a num iid opens product detail. An item with none of
        // the three does nothing.
        if (!TextUtils.isEmpty(item.getLinkUrl())) {
            BaseWebviewActivity.openActivity(getContext(), item.getLinkUrl(), item.getDesc());
        } else if (!TextUtils.isEmpty(item.getFavorId())) {
            ProductListHeaderActivity.openActivity(getContext(),item);
        } else if (!TextUtils.isEmpty(item.getNumIid())) {
            Bundle bundle = new Bundle();
            bundle.putString("num_iid", item.getNumIid());
            startActivity(ProductDetailActivity.class, bundle);
        }
    }

    /**
     * Used after a server fetch, so the account is also saved.
     */
    public void updateUserInfo() {
        updateUserInfo(true);
    }

    /**
     * When saveEnable is true, mAccountInfo is written back through the DAO update. A null account
     * leaves the views and the database untouched.
     */
    public void updateUserInfo(boolean saveEnable) {
        if (mAccountInfo != null) {
            if (!TextUtils.isEmpty(mAccountInfo.getHeadUrl())) {
                Glide.with(getContext()).load(mAccountInfo.getHeadUrl()).into(mCircleImageView);
            }
            // The mibi balance goes through String.valueOf before formatting. The withdraw button
            // sends the same value as its amount.
            mWithdrawMoney.setText("\u00a5 " + CommonUtils.getDoublePointMoney(String.valueOf(mAccountInfo.getMibi())));
            mNickName.setText(mAccountInfo.getNickName());
            mInviteCode.setText("邀请码：" + mAccountInfo.getInviteNo());
            // Level 1 shows the operator icon and any other non-null level the customer icon. A
            // null level leaves the icon unchanged.
            if (mAccountInfo.getLevel() != null) {
                if (mAccountInfo.getLevel() == 1) {
                    mUserRanke.setImageResource(R.mipmap.mine_duomi_operators);
                } else {
                    mUserRanke.setImageResource(R.mipmap.mine_duomi_customer);
                }
            }
            if (saveEnable)
                DajiabangApplication.getInstances().getDaoSession().getAccountInfoDao().update(mAccountInfo);
        }
    }

    /**
     * All three subscribers run on the main thread and only raise the flag. The actual refetch
     * waits for the next onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginSuccess loginSuccess) {
        isLoginFetch = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WithdrawSuccess loginSuccess) {
        isLoginFetch = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUserInfoEvent(RefreshUserInfoEvent loginSuccess) {
        isLoginFetch = true;
    }

    /**
     * One handler serves all fifteen listed views and switches on the clicked view's id.
     */
    @OnClick({R.id.tv_mine_setting, R.id.tv_invite_code_copy, R.id.tv_withdraw_right_now, R.id.tv_user_ranke,
            R.id.tv_taobao_order, R.id.tv_shopping_cart, R.id.tv_newer_guide, R.id.tv_commone_problem,
            R.id.tv_feedback, R.id.tv_about_us, R.id.tv_order, R.id.tv_income, R.id.tv_team, R.id.tv_invite,
            R.id.exclusive_customer_service})
    public void onItemViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_mine_setting:
                startActivity(SettingCenterActivity.class);
                break;
            case R.id.tv_invite_code_copy:
                // This case, withdraw and customer service do nothing until an account is loaded.
                if (mAccountInfo == null) break;
                CommonUtils.saveTextToClipboard(getContext(), mAccountInfo.getInviteNo());
                DJBToast.showText(getContext(), "邀请码复制成功");
                break;
            case R.id.tv_withdraw_right_now:
                if (mAccountInfo == null) break;
                Bundle bundle = new Bundle();
                // The withdraw screen gets type 1 and the current balance as a string.
                bundle.putInt("type", 1);
                bundle.putString("amount", String.valueOf(mAccountInfo.getMibi()));
                startActivity(WithdrawCenterActivity.class, bundle);
                break;
            case R.id.tv_user_ranke:
                BaseWebviewActivity.openActivity(getContext(), "https://portal.example/index/leveldesc.html", "用户级别");
                break;
            case R.id.tv_taobao_order:
                // The "auth_taobao" preference decides between opening the page now and logging in
                // first. After a login, tbLogin opens the same page with the same arguments: "1"
                // for orders and "0" for the cart.
                if (SPUtils.getSharedBooleanData(getContext(), "auth_taobao")) {
                    ShoppingCartOrderWebViewActivity.openActivity(getContext(), "", "淘宝订单", "1");
                } else {
                    tbLogin(TB_LOGIN_TYPE_ORDER);
                }
                break;
            case R.id.tv_shopping_cart:
                if (SPUtils.getSharedBooleanData(getContext(), "auth_taobao")) {
                    ShoppingCartOrderWebViewActivity.openActivity(getContext(), "", "淘宝购物车", "0");
                } else {
                    tbLogin(TB_LOGIN_TYPE_CART);
                }
                break;
            case R.id.tv_newer_guide:
                BaseWebviewActivity.openActivity(getContext(), "https://portal.example/index/guidance.html", "新手指引");
                break;
            case R.id.tv_commone_problem:
                BaseWebviewActivity.openActivity(getContext(), "https://portal.example/index/index.html", "常见问题");
                break;
            case R.id.tv_feedback:
                BaseWebviewActivity.openActivity(getContext(), "http://survey.example/form", "意见反馈");
                break;
            case R.id.tv_about_us:
                // AboutUSActivity copies its "qrCode" extra as the customer-service WeChat id.
                Bundle about = new Bundle();
                // Works without an account, passing a null extra in that case.
                about.putString("qrCode", mAccountInfo == null ? null : mAccountInfo.getSuperiorWXNo());
                startActivity(AboutUSActivity.class, about);
                break;
            case R.id.tv_order: //订单
                startActivity(OrderActivity.class);
                break;
            case R.id.tv_income: //收益
                startActivity(IncomeActivity.class);
                break;
            case R.id.tv_team: //团队
                startActivity(TeamMemberActivity.class);
                break;
            case R.id.tv_invite: //邀请
                startActivity(InvitationActivity.class);
                break;
            case R.id.exclusive_customer_service:
                if (mAccountInfo == null) break;
                // Shows "0" in place of the WeChat id when the account has none.
                String text = String.format("专属客服微信号：%s", mAccountInfo.getSuperiorWXNo() != null ? mAccountInfo.getSuperiorWXNo() : "0");
                OneBtnExclusiveCSDialog cancelOneBtnDialog = new OneBtnExclusiveCSDialog(getContext(), text, "取消", "复制");
                cancelOneBtnDialog.setOnViewItemListener(new OnViewItemListener() {
                    @Override
                    public void onItemClickListener(View view, int status) {
                        // Copies only when the dialog reports status 1 and a WeChat id exists.
                        if (status == 1 && mAccountInfo.getSuperiorWXNo() != null) {
                            CommonUtils.saveTextToClipboard(getContext(), String.valueOf(mAccountInfo.getSuperiorWXNo()));
                            DJBToast.showText(getContext(), "专属客服微信号复制成功");
                        }
                    }
                });
                cancelOneBtnDialog.show();
                break;
        }
    }

    /**
     * Image loader for the banner. Each path is a URL from mAdGalleryUrlList, loaded by Glide with
     * the application context.
     */
    protected class BannerImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context.getApplicationContext())
                    .load(path)
                    .into(imageView);
        }
    }

    /**
     * loginType picks the follow-up on success. On failure, "auth_taobao" is set to false so later
     * taps on orders or cart go through login again.
     */
    public void tbLogin(int loginType) {
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        alibcLogin.showLogin(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int loginResult) {
                DJBToast.showText(getContext(), "淘宝授权登录成功！");
                LogUtil.i("TAG", "获取淘宝用户信息: " + AlibcLogin.getInstance().getSession());
                if (loginType == TB_LOGIN_TYPE_CART) {
                    ShoppingCartOrderWebViewActivity.openActivity(getContext(), "", "淘宝购物车", "0");
                } else if (loginType == TB_LOGIN_TYPE_ORDER) {
                    ShoppingCartOrderWebViewActivity.openActivity(getContext(), "", "淘宝订单", "1");
                } else if (loginType == TB_LOGIN_TYPE_AUTHOR) {
                    // The authorization path hands the fresh session to authWithTbOpenPlatform,
                    // which uses the request code the alert stored.
                    authWithTbOpenPlatform(AlibcLogin.getInstance().getSession());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                SPUtils.setSharedBooleanData(getContext(), "auth_taobao", false);
                DJBToast.showText(getContext(), String.format("淘宝授权登录失败！:%s", msg));
            }
        });
    }

    /**
     * Sends the Taobao session's openId, nick and avatar URL to the server's third-party login. A
     * non-null response body leads to getUserInfo refreshing the account. The loading indicator is
     * removed on both success and failure.
     */
    private void thirdPartyLogin(final Session session) {
        Loading.getInstance().loading(getContext());
        NetService.getHttpClient()
                .create(OAuth.class).thirdPartyLogin(
                "thirdpartylogin",
                session.openId,
                session.nick,
                session.avatarUrl,
                "",
                "4"
        )
                .enqueue(new Callback<SmsLoginResult>() {
                    @Override
                    public void onResponse(Call<SmsLoginResult> call, Response<SmsLoginResult> response) {
                        Loading.getInstance().remove();
                        // A null body ends here with no refresh.
                        if (response.body() == null) return;

                        getUserInfo();
                    }

                    @Override
                    public void onFailure(Call<SmsLoginResult> call, Throwable e) {
                        ToastUtils.showShort("登陆失败");
                        Loading.getInstance().remove();
                    }
                });
    }

    /**
     * Uses mRequestCode, so alert must have run first for onActivityResult to recognise the
     * result.
     */
    private void authWithTbOpenPlatform(Session session) {
        authWithTbOpenPlatform(session, mRequestCode);
    }

    /**
     * Opens TbOpenPlatformAuthorFragment inside GeneralFragmentActivity with the openId, nick and
     * account id, so mAccountInfo must be non-null here.
     */
    private void authWithTbOpenPlatform(Session session, int req) {
        Bundle bundle = new Bundle();
        bundle.putString("openId", session.openId);
        bundle.putString("accountid", String.valueOf(mAccountInfo.getAccountId()));
        bundle.putString("nick", session.nick);
        startActivityForResult(GeneralFragmentActivity.createGeneralActivityIntent(getActivity(), "淘宝开放平台授权", TbOpenPlatformAuthorFragment.class, bundle), req);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is whatever alert stored in mRequestCode before tbLogin. Either branch
        // runs only when the authorization screen reports success; backing out changes nothing.
        if (requestCode == OPEN_PLATFORM_AUTHOR_BIND && resultCode == Activity.RESULT_OK) {
            // The bind branch marks both flags locally, then runs third-party login with the
            // current session, whose response leads to getUserInfo.
            mAccountInfo.setIsAuthed(1);
            mAccountInfo.setIsBindTaoBao(1);
            thirdPartyLogin(AlibcLogin.getInstance().getSession());
        } else if (requestCode == OPEN_PLATFORM_AUTHOR && resultCode == Activity.RESULT_OK) {
            // The authorize-only branch clears the flag and refetches the account right away.
            isLoginFetch = false;
            mAccountInfo.setIsAuthed(1);
            getUserInfo();
        }
    }

    /**
     * The callback acts only when type is 6, and failures are ignored, so the previous banner
     * stays. The response object is cast to a raw ArrayList of Item.
     */
    public void duomiqueryadgallery(final int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("adType", String.valueOf(type));
        OkGoUtils.getServiceApi().duomiqueryadgallery(getContext(), map, new ServiceApiCallback() {
            @Override
            public void onServiceApiSucess(Object o, String msg, String response) {
                if (type == 6) {
                    mAdGalleryItems = (ArrayList) o;
                    mAdGalleryUrlList.clear();
                    for (int i = 0; i < mAdGalleryItems.size(); i++) {
                        mAdGalleryUrlList.add(mAdGalleryItems.get(i).getPic());
                    }
                    loadCenterImageViews();
                }
            }

            @Override
            public void onServiceApiFailure(Object o, String msg, String responseCode) {

            }
        });
    }

    /**
     * Sends an empty parameter map. On failure, the placeholder or earlier values stay on screen.
     */
    public void getIncomedetail() {
        HashMap<String, Object> map = new HashMap<>();
        OkGoUtils.getServiceApi().tbkincomedetail(getContext(), map, new ServiceApiCallback() {
            @Override
            public void onServiceApiSucess(Object o, String msg, String response) {
                mIncomeHomeInfo = (IncomeHomeInfo) o;
                updateIcomeInfoView();
            }

            @Override
            public void onServiceApiFailure(Object o, String msg, String response) {

            }
        });
    }

    /**
     * The bind and auth flags decide the outcome. 0/0 and 0/1 raise the bind alert, and 1/0 raises
     * the authorize alert. For example, bound 1 and authed 0 raises ALERT_TYPE_AUTHOR, which
     * stores 102 once confirmed. All other pairs update the header and save the account. The alert
     * paths leave the header as it was.
     */
    public void getUserInfo() {
        if (TextUtils.isEmpty(SPUtils.getSharedStringData(getContext(), "app_user_accountid"))) return;
        HashMap<String, Object> map = new HashMap<>();
        OkGoUtils.getServiceApi().getAccountinfo(getContext(), map, new ServiceApiCallback() {
            @Override
            public void onServiceApiSucess(Object o, String msg, String response) {
                LogUtil.d(TAG, "response = " + o + ", msg = " + msg);
                mAccountInfo = (AccountInfo) o;
                if (mAccountInfo.getIsBindTaoBao() == 0 && mAccountInfo.getIsAuthed() == 0) {
                    alert(ALERT_TYPE_BIND);
                } else if (mAccountInfo.getIsBindTaoBao() == 1 && mAccountInfo.getIsAuthed() == 0) {
                    alert(ALERT_TYPE_AUTHOR);
                } else if (mAccountInfo.getIsBindTaoBao() == 0 && mAccountInfo.getIsAuthed() == 1) {
                    alert(ALERT_TYPE_BIND);
                } else {
                    updateUserInfo();
                }
            }

            @Override
            public void onServiceApiFailure(Object o, String msg, String response) {
                LogUtil.e(TAG, "msg = " + msg);
            }
        });
    }

    private void alert(int type) {
        // The server callback can arrive after the fragment has left its activity, so no dialog is
        // built without a context.
        if (isDetached() || getContext() == null) return;
        // The dialog cannot be cancelled, so one of its two buttons must be chosen.
        new AlertDialog.Builder(getContext()).setTitle("温馨提示").setMessage(R.string.string_bind_tb).setCancelable(false)
                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (type == ALERT_TYPE_BIND) {
                            mRequestCode = OPEN_PLATFORM_AUTHOR_BIND;
                        } else if (type == ALERT_TYPE_AUTHOR) {
                            mRequestCode = OPEN_PLATFORM_AUTHOR;
                        }
                        // The stored request code must be set before login, because authorization
                        // starts from the login callback.
                        tbLogin(TB_LOGIN_TYPE_AUTHOR);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clearing the flag stops onResume from refetching, so the alert does not
                        // come back until another event arrives.
                        isLoginFetch = false;
                    }
                })
                .create()
                .show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initData, so events stop reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
