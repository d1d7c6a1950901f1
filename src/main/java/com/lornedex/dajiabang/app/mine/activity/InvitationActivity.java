/*
 * Builds an invitation screen for the logged-in account. initData loads the stored account and
 * fills a list of six poster entries; initView then inflates one page per entry into a ViewPager.
 * Each page shows the entry's poster image, the account's invite code and a QR code for the home
 * page URL. The entry list, the inflated views and the pager share indexes, so the current pager
 * item picks both the entry and the view. One button copies an invitation text to the clipboard;
 * the other renders the page on screen to a bitmap and offers WX and QQ sharing through a dialog.
 */
package com.lornedex.dajiabang.app.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.login.activity.LoginSplashActivity;
import com.lornedex.dajiabang.app.mine.model.AccountInfo;
import com.lornedex.dajiabang.app.mine.model.SharedInvitationInfo;
import com.lornedex.dajiabang.base.BaseActivity;
import com.lornedex.dajiabang.base.BasePageAdapter;
import com.lornedex.dajiabang.base.DajiabangApplication;
import com.lornedex.dajiabang.base.OnViewItemListener;
import com.lornedex.dajiabang.network.OkGoUtils;
import com.lornedex.dajiabang.network.ServiceApiCallback;
import com.lornedex.dajiabang.utils.CommonUtils;
import com.lornedex.dajiabang.utils.SPUtils;
import com.lornedex.dajiabang.utils.ZXingUtils;
import com.lornedex.dajiabang.utils.thirdPartUtils.auth.Auth;
import com.lornedex.dajiabang.utils.thirdPartUtils.auth.AuthCallback;
import com.lornedex.dajiabang.widget.DJBToast;
import com.lornedex.dajiabang.widget.ShareDialog;
import com.lornedex.dajiabang.widget.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvitationActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.tb_titleBar_main)
    TitleBar mTitleBar;
    @BindView(R.id.vp_exclusive_poster)
    ViewPager mExclusivewPosters;

    /**
     * One inflated poster page per entry in sharedInvitationInfos, in the same order; the click
     * handler snapshots the one at the pager's current index.
     */
    private List<View> exclusivePosters;

    /**
     * Filled by initShareInfo with six entries; only each entry's image URL is read when pages are
     * built, while the code and QR come straight from mAccountInfo and shareurl.
     */
    private List<SharedInvitationInfo> sharedInvitationInfos;
    /**
     * The account's home page URL, encoded into every page's QR code and used as the target link
     * of QQ shares.
     */
    private String shareurl;

    /**
     * Account row read from the local database by the stored account id; null means no logged-in
     * account was found.
     */
    private AccountInfo mAccountInfo;

    /**
     * Starts this screen with no extras; everything it shows comes from the stored account id.
     */
    public static void openInvitation(Context context) {
        Intent intent = new Intent(context, InvitationActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_invitation;
    }

    /**
     * Order matters: mAccountInfo and shareurl must be loaded before initShareInfo, since each
     * entry copies them. mAccountInfo is set only when a stored account id has a stored row;
     * without one the login screen opens and this screen closes with no posters.
     */
    @Override
    public void initData() {
        super.initData();
        if (!TextUtils.isEmpty(SPUtils.getSharedStringData(mContext, "app_user_accountid"))) {
            // The stored id is a string parsed to an int row id; loadByRowId returns null when no
            // row matches, which leaves mAccountInfo null and leads to the login branch below.
            mAccountInfo = DajiabangApplication.getInstances().getDaoSession().getAccountInfoDao().loadByRowId(Integer.valueOf(SPUtils.getSharedStringData(mContext, "app_user_accountid")).intValue());
        }
        // The lists are created before the null check, so they exist even when the screen closes
        // early.
        sharedInvitationInfos = new ArrayList<>();
        exclusivePosters = new ArrayList<>();
        if (mAccountInfo == null) {
            LoginSplashActivity.openLogin(mContext);
            finish();
            return;
        }
        // Read once here; the copy text later calls getHomePageUrl() again, so both give the same
        // link.
        shareurl = mAccountInfo.getHomePageUrl();

        initShareInfo();
    }

    //初始化分享的信息
    public void initShareInfo() {
        // Cleared first so a repeated call replaces the six entries instead of appending six more.
        sharedInvitationInfos.clear();
        // i runs from 1 to 6, giving six entries; the list index is i - 1, so index 0 gets image 1
        // and index 5 gets image 6.
        for (int i = 1; i < 7; i++) {
            SharedInvitationInfo sharedInvitationInfo = new SharedInvitationInfo();
            sharedInvitationInfo.setImageUrl(String.format("https://assets.example/res/%d.jpg", i));
            sharedInvitationInfo.setInvitationString(mAccountInfo.getInviteNo());
            sharedInvitationInfo.setMeHeadUrl(mAccountInfo.getHeadUrl());
            sharedInvitationInfo.setSharedUrl(shareurl);
            sharedInvitationInfos.add(sharedInvitationInfo);
        }
    }

    @Override
    public void initView() {
        mTitleBar.setTitle("邀请好友");
        initBaseTitleBar(mTitleBar);
        initViewPager();
    }

    /**
     * Binds one page: the poster image is the only per-position value, loaded by Glide from the
     * entry at position, which must be a valid index. The invite code and a 160 by 160 QR code of
     * shareurl are the same on every page.
     */
    public void updateViewPagerItemData(View view, int position) {
        ImageView imageView = (ImageView) view.findViewById(R.id.ig_picture_poster);
        Glide.with(mContext).load(sharedInvitationInfos.get(position).getImageUrl()).into(imageView);

        TextView invitationCode = (TextView) view.findViewById(R.id.exclusive_invite_code);
        invitationCode.setText(mAccountInfo.getInviteNo());

        ImageView qrcode = (ImageView) view.findViewById(R.id.qr_code);
        ZXingUtils.createQRCode(mContext, qrcode, shareurl, 160, 160);
    }

    //初始化ViewPager的内容
    public void initViewPager() {
        // One LayoutParams instance is set on every page view, filling the pager in both
        // directions.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);

        for (int i = 0; i < sharedInvitationInfos.size(); i++) {
            // Inflated with no parent, so the layout's own root params are not applied; the next
            // line sets them explicitly.
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_exclusive_posters, null);
            view.setLayoutParams(layoutParams);
            updateViewPagerItemData(view, i);
            // Added in entry order, so view i and entry i line up with pager position i.
            exclusivePosters.add(view);
        }

        mExclusivewPosters.setAdapter(new BasePageAdapter(exclusivePosters));
        mExclusivewPosters.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick({R.id.btn_copy_regist_pwd, R.id.btn_share_exclusive_poster})
    public void onItemViewClick(View view) {
        // Runs for both buttons before the switch. The page now shown is drawn to a bitmap and
        // saved to a file: WX shares send the bitmap and QQ shares send the saved path. Both are
        // final so the dialog callbacks can capture them.
        final Bitmap shareBitmap = CommonUtils.loadBitmapFromView(exclusivePosters.get(mExclusivewPosters.getCurrentItem()));
        final String picturePath = CommonUtils.saveBitmap(mContext, shareBitmap);

        switch (view.getId()) {
            case R.id.btn_copy_regist_pwd:
                // With an empty or null invite code nothing is copied and no toast shows.
                if (!TextUtils.isEmpty(mAccountInfo.getInviteNo())) {
                    // The two %s slots are filled in order: the home page URL first, then the
                    // invite code.
                    String info = String.format("邀请您加入多米生活，购物先领券，还能折上折！\n-------------\n下载链接：%s\n邀请码：%s", mAccountInfo.getHomePageUrl(), mAccountInfo.getInviteNo());

                    CommonUtils.saveTextToClipboard(mContext, info);
                    DJBToast.showText(mContext, "复制成功");
                }

                break;
            case R.id.btn_share_exclusive_poster:

                // The dialog reports the tapped target as a position compared against four
                // POSITION constants; any other position does nothing.
                ShareDialog dialog = new ShareDialog(mContext);
                dialog.setOnViewItemListener(new OnViewItemListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {
                        // Timeline and session shares differ only in shareToTimeline versus
                        // shareToSession; both send the page bitmap with the same title.
                        if (position == ShareDialog.POSITION_WX_ZONE) {
                            Auth.withWX(mContext).setAction(132).shareToTimeline()
                                    .shareImageTitle("多米APP，你的专属砍价神器")
                                    .shareImage(shareBitmap)
                                    .build(new AuthCallback() {
                                        @Override
                                        public void onSuccessForShare() {
                                            super.onSuccessForShare();
                                            DJBToast.showText(mContext, "分享成功");
                                            Map<String, Object> parameters = new HashMap<>();
                                            // After a reported success, the share callback is
                                            // posted with an empty parameter map, and its reply is
                                            // not handled.
                                            OkGoUtils.getServiceApi().sharecallback(mContext, parameters, null);
                                        }

                                        @Override
                                        public void onCancel() {
                                            super.onCancel();
                                            DJBToast.showText(mContext, "您已取消分享");
                                        }

                                        @Override
                                        public void onFailed(String e) {
                                            super.onFailed(e);
                                            DJBToast.showText(mContext, "分享失败");
                                        }
                                    });
                        } else if (position == ShareDialog.POSITION_WX_FRIEND) {
                            Auth.withWX(mContext).setAction(132).shareToSession()
                                    .shareImageTitle("多米APP，你的专属砍价神器")
                                    .shareImage(shareBitmap)
                                    .build(new AuthCallback() {
                                        @Override
                                        public void onSuccessForShare() {
                                            super.onSuccessForShare();
                                            DJBToast.showText(mContext, "分享成功");
                                            Map<String, Object> parameters = new HashMap<>();
                                            OkGoUtils.getServiceApi().sharecallback(mContext, parameters, null);
                                        }

                                        @Override
                                        public void onCancel() {
                                            super.onCancel();
                                            DJBToast.showText(mContext, "您已取消分享");
                                        }

                                        @Override
                                        public void onFailed(String e) {
                                            super.onFailed(e);
                                            DJBToast.showText(mContext, "分享失败");
                                        }
                                    });
                        } else if (position == ShareDialog.POSITION_QQ_FRIEND) { //QQ
                            // The QQ branches send the saved file path plus a target link to
                            // shareurl; shareToQzone(false) picks a friend share here and true
                            // picks the zone share below.
                            Auth.withQQ(mContext).setAction(132).shareToQzone(false)
                                    .shareImageTitle("多米APP，你的专属砍价神器")
                                    .shareImageUrl(picturePath)
                                    .shareImageTargetUrl(shareurl)
                                    .shareImageDescription("多米APP，你的专属砍价神器")
                                    .build(new AuthCallback() {
                                        @Override
                                        public void onSuccessForShare() {
                                            super.onSuccessForShare();
                                            DJBToast.showText(mContext, "分享成功");
                                            Map<String, Object> parameters = new HashMap<>();
                                            // Both callback methods are empty, so the reply to the
                                            // share callback is ignored, as in the WX branches.
                                            OkGoUtils.getServiceApi().sharecallback(mContext, parameters, new ServiceApiCallback() {
                                                @Override
                                                public void onServiceApiSucess(Object model, String path, String rspCode) {

                                                }

                                                @Override
                                                public void onServiceApiFailure(Object model, String msg, String rspCode) {

                                                }
                                            });
                                        }

                                        @Override
                                        public void onCancel() {
                                            super.onCancel();
                                            DJBToast.showText(mContext, "您已取消分享");
                                        }

                                        @Override
                                        public void onFailed(String e) {
                                            super.onFailed(e);
                                            DJBToast.showText(mContext, "分享失败");
                                        }
                                    });
                        } else if (position == ShareDialog.POSITION_QQ_ZONE) { //QQ 空间
                            Auth.withQQ(mContext).setAction(132).shareToQzone(true)
                                    .shareImageTitle("多米APP，你的专属砍价神器")
                                    .shareImageUrl(picturePath)
                                    .shareImageTargetUrl(shareurl)
                                    .shareImageDescription("多米APP，你的专属砍价神器")
                                    .build(new AuthCallback() {
                                        @Override
                                        public void onSuccessForShare() {
                                            super.onSuccessForShare();
                                            DJBToast.showText(mContext, "分享成功");
                                            Map<String, Object> parameters = new HashMap<>();
                                            OkGoUtils.getServiceApi().sharecallback(mContext, parameters, new ServiceApiCallback() {
                                                @Override
                                                public void onServiceApiSucess(Object model, String path, String rspCode) {

                                                }

                                                @Override
                                                public void onServiceApiFailure(Object model, String msg, String rspCode) {

                                                }
                                            });
                                        }

                                        @Override
                                        public void onCancel() {
                                            super.onCancel();
                                            DJBToast.showText(mContext, "您已取消分享");
                                        }

                                        @Override
                                        public void onFailed(String e) {
                                            super.onFailed(e);
                                            DJBToast.showText(mContext, "分享失败");
                                        }
                                    });
                        }
                    }
                });
                // Shown only after the listener is set, so every tap in the dialog is routed
                // through it.
                dialog.show();

                break;
        }
    }
}
