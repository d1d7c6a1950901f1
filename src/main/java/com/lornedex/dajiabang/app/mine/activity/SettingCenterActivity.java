/*
 * Settings screen that shows the signed-in user's avatar, nickname, Alipay and WeChat binding and
 * image cache size, and lets each be changed. The account is first read from the local database in
 * initData. It is later replaced by the server copy that getUserInfo fetches after every
 * successful updateUserInfo, and each change is drawn by updateUserInfoView. Nickname and WeChat
 * edits come back through onDialogSureClickListener, and avatar picks through showImages. Logging
 * out clears stored data and restarts at MainActivity, and every finish posts
 * RefreshUserInfoEvent.
 */
package com.lornedex.dajiabang.app.mine.activity;

import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.main.activity.MainActivity;
import com.lornedex.dajiabang.app.mine.model.AccountInfo;
import com.lornedex.dajiabang.base.AppManager;
import com.lornedex.dajiabang.base.DajiabangApplication;
import com.lornedex.dajiabang.base.DialogTwoButtonListener;
import com.lornedex.dajiabang.base.OnViewItemListener;
import com.lornedex.dajiabang.event.RefreshUserInfoEvent;
import com.lornedex.dajiabang.network.OkGoUtils;
import com.lornedex.dajiabang.network.ServiceApiCallback;
import com.lornedex.dajiabang.utils.GlideCacheUtils;
import com.lornedex.dajiabang.utils.SPUtils;
import com.lornedex.dajiabang.utils.TaobaoUtil;
import com.lornedex.dajiabang.widget.CircleImageView;
import com.lornedex.dajiabang.widget.DJBToast;
import com.lornedex.dajiabang.widget.EditBaseDialog;
import com.lornedex.dajiabang.widget.TitleBar;
import com.lornedex.dajiabang.widget.TwoBtnCommonDialog;
import com.lornedex.dajiabang.widget.takePhoto.TakeAvatarPhotoActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 描    述：设置中心
 */
public class SettingCenterActivity extends TakeAvatarPhotoActivity implements DialogTwoButtonListener {
    private AccountInfo mAccountInfo;
    /**
     * Dialog tags. onDialogSureClickListener compares only against the nickname tag, so any other
     * tag, this one included, is handled as a WeChat edit.
     */
    public final static String updateNickNameCode = "updateNickNameCode";
    public final static String updateWeChatCode = "updateWeChatCode";

    @BindView(R.id.tb_titleBar_main)
    TitleBar mTitleBar;

    @BindView(R.id.ci_head_portrait)
    CircleImageView mCircleImageView;//头像

    @BindView(R.id.nick_name)
    TextView mNickName;//昵称

    @BindView(R.id.alipay_bind_status)
    TextView mAlipayBindStatus;//绑定支付宝--状态

    @BindView(R.id.wechat_bind_status)
    TextView mWechatBindStatus;//绑定微信--状态

    @BindView(R.id.app_cache)
    TextView mAppCache;//当前缓存值

    private EditBaseDialog mEditBaseDialog;


    @Override
    public void initData() {
        // With no stored id, the account stays null and the labels keep the layout's text;
        // Integer.valueOf throws on a non-numeric id.
        super.initData();

        //用户信息
        if (!TextUtils.isEmpty(SPUtils.getSharedStringData(mContext, "app_user_accountid"))) {
            int id = Integer.valueOf(SPUtils.getSharedStringData(mContext, "app_user_accountid"));
            AccountInfo accountInfo = DajiabangApplication.getInstances().getDaoSession().getAccountInfoDao().loadByRowId(id);
            mAccountInfo = accountInfo;
            updateUserInfoView();
        }
    }

    /**
     * 修改用户信息
     */
    public void updateUserInfo(String nickname, String wxNo, File avatar) {
        // Both name and wxNo are always sent, so callers pass the current value of the field they
        // are not changing; avatar is null for text-only edits.
        Map<String, Object> params = new HashMap<>();
        params.put("name", nickname);
        params.put("wxNo", wxNo);
        OkGoUtils.getServiceApi().updateaccountinfo(mContext, params, avatar, new ServiceApiCallback() {
            @Override
            public void onServiceApiSucess(Object result, String msg, String extra) {
                // On success the account is reloaded from the server rather than patched locally,
                // so the screen shows what the server stored.
                getUserInfo();
                DJBToast.showText(mContext, msg);
            }

            @Override
            public void onServiceApiFailure(Object result, String msg, String extra) {
                DJBToast.showText(mContext, msg);
            }
        });
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        HashMap<String, Object> params = new HashMap<>();
        OkGoUtils.getServiceApi().getAccountinfo(mContext, params, new ServiceApiCallback() {
            @Override
            public void onServiceApiSucess(Object result, String msg, String extra) {
                // The server result replaces the account only in memory; a failure is ignored and
                // the old values stay on screen.
                mAccountInfo = (AccountInfo) result;
                updateUserInfoView();
            }

            @Override
            public void onServiceApiFailure(Object result, String msg, String extra) {
            }
        });
    }

    public void updateUserInfoView() {
        // Returns early while no account is loaded. A null head URL or nickname leaves the
        // previous image or text in place, while an empty or null Alipay or WeChat id is shown as
        // 未绑定 in red.
        if (mAccountInfo == null) {
            return;
        }
        if (mAccountInfo.getHeadUrl() != null) {
            Glide.with(this).load(mAccountInfo.getHeadUrl()).into(mCircleImageView);
        }
        if (mAccountInfo.getNickName() != null) {
            mNickName.setText(mAccountInfo.getNickName());
        }
        //判断支付宝
        if (mAccountInfo.getAliNo() != null && mAccountInfo.getAliNo().length() > 0) {
            mAlipayBindStatus.setText(mAccountInfo.getAliNo());
            mAlipayBindStatus.setTextColor(getResources().getColor(R.color.default_text));
        } else {
            mAlipayBindStatus.setText("未绑定");
            mAlipayBindStatus.setTextColor(getResources().getColor(R.color.red));
        }
        //判断微信
        if (mAccountInfo.getWxNo() != null && mAccountInfo.getWxNo().length() > 0) {
            mWechatBindStatus.setText(mAccountInfo.getWxNo());
            mWechatBindStatus.setTextColor(getResources().getColor(R.color.default_text));
        } else {
            mWechatBindStatus.setText("未绑定");
            mWechatBindStatus.setTextColor(getResources().getColor(R.color.red));
        }
        //缓存大小
        mAppCache.setText(GlideCacheUtils.getInstance().getCacheSize());
    }

    @Override
    public void initView() {
        mTitleBar.setTitle("设置");
        initBaseTitleBar(mTitleBar);
        updateUserInfoView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_center;
    }

    @Override
    public void finish() {
        super.finish();
        // Posted after every finish, whatever led to it, so listeners can reload the user after
        // edits made here.
        EventBus.getDefault().post(new RefreshUserInfoEvent());
    }

    @Override
    public void showImages(ArrayList<TImage> images) {
        // An empty list is ignored, and of several images only the first is used. The wxNo sent is
        // the WeChat label text, which reads 未绑定 when no id is bound.
        if (images.size() > 0) {
            File file = new File(images.get(0).getOriginalPath());
            Glide.with(this).load(file).into(mCircleImageView);
            updateUserInfo(mNickName.getText().toString(), mWechatBindStatus.getText().toString(), file);
        }
    }

    public void takePhoto(int index) {
        // Each pick writes to a new file under temp on external storage, named by the current time
        // in milliseconds, and creates that folder if needed.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);

        int width;
        int height;

        // Crop output is fixed at an 800 by 800 square, so a 3000 by 2000 photo ends up 800 by 800
        // pixels after cropping.
        width = 800;
        height = width;
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setOutputX(width).setOutputY(height);
        builder.setWithOwnCrop(true);//设置是否使用自带裁切工具
        // Index 0 captures from the camera, and any other value picks from the gallery.
        if (index == 0) {//拍照
            getTakePhoto().onPickFromCaptureWithCrop(imageUri, builder.create());
        } else {
            getTakePhoto().onPickFromGalleryWithCrop(imageUri, builder.create());
        }
    }

    @OnClick({R.id.tv_head_portrait, R.id.tv_nick_name, R.id.tv_alipay,
            R.id.tv_wechat, R.id.tv_clear_cache, R.id.app_logout})
    public void onItemViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_head_portrait://头像
                final String[] stringItems = {"拍照", "从手机相册选择"};
                final ActionSheetDialog dialog = new ActionSheetDialog(mContext, stringItems, null);
                dialog.isTitleShow(false).show();
                dialog.setOnOperItemClickL(new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                        dialog.dismiss();
                        switch (position) {
                            case 0://拍照
                                takePhoto(0);
                                break;
                            case 1://从手机相册选择
                                takePhoto(1);
                                break;
                        }
                    }
                });
                break;
            case R.id.tv_nick_name://昵称
                // Any earlier edit dialog is dismissed first so at most one is open, and the
                // dismiss in onDialogSureClickListener closes the one now showing.
                if (mEditBaseDialog != null) {
                    mEditBaseDialog.dismiss();
                }
                mEditBaseDialog = new EditBaseDialog(mContext, updateNickNameCode);
                mEditBaseDialog.setDialogTwoButtonListener(this);
                mEditBaseDialog.show();
                mEditBaseDialog.setType(2);
                mEditBaseDialog.setCanceledOnTouchOutside(false);
                if (mAccountInfo != null) {
                    mEditBaseDialog.setEditDefaultContent(mAccountInfo.getNickName());
                }
                break;
            case R.id.tv_alipay://支付宝
                // With an Alipay id already bound, the user must confirm first, where position 1
                // is the 确认 button; an unbound account goes straight to AlipayBindingActivity.
                if (mAccountInfo != null && mAccountInfo.getAliNo() != null && mAccountInfo.getAliNo().length() > 0) {
                    TwoBtnCommonDialog alipayDialog = new TwoBtnCommonDialog(mContext, "修改支付宝", "确认修改支付宝？", "取消", "确认");
                    alipayDialog.setOnViewItemListener(new OnViewItemListener() {
                        @Override
                        public void onItemClickListener(View view, int position) {
                            if (position == 1) {
                                startActivity(AlipayBindingActivity.class);
                            }
                        }
                    });
                    alipayDialog.show();
                } else {
                    startActivity(AlipayBindingActivity.class);
                }
                break;
            case R.id.tv_wechat://微信
                if (mEditBaseDialog != null) {
                    mEditBaseDialog.dismiss();
                }
                mEditBaseDialog = new EditBaseDialog(mContext, updateWeChatCode);
                mEditBaseDialog.setDialogTwoButtonListener(this);
                mEditBaseDialog.show();
                mEditBaseDialog.setType(3);
                mEditBaseDialog.setCanceledOnTouchOutside(false);
                //微信号不为空 且不是"未绑定"
                if (mAccountInfo != null && mAccountInfo.getWxNo() != null && !mWechatBindStatus.getText().toString().equals("未绑定")) {
                    mEditBaseDialog.setEditDefaultContent(mAccountInfo.getWxNo());
                }

                break;
            case R.id.tv_clear_cache://清除缓存
                // After clearing, the view is redrawn so the cache label shows the new size.
                GlideCacheUtils.getInstance().clearCacheDiskSelf();
                updateUserInfoView();
                break;
            case R.id.app_logout://退出登录
                TwoBtnCommonDialog logOutDialog = new TwoBtnCommonDialog(mContext);
                logOutDialog.setCancleBtnTitle("取消");
                logOutDialog.setSureBtnTitle("确定");
                logOutDialog.setTitle("退出登录");
                logOutDialog.setContent("退出前请记住您的账号和密码，以便下次登录。确定退出吗?");
                logOutDialog.setOnViewItemListener(new OnViewItemListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {
                        if (position == 1) {
                            // Runs 500 ms after confirmation. It clears both preference stores of
                            // the account id, closes every activity tracked by AppManager, reopens
                            // MainActivity and ends the Taobao session.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    SPUtils.cleatSpData(mContext);
                                    com.blankj.utilcode.util.SPUtils.getInstance().remove("app_user_accountid");
                                    AppManager.getAppManager().finishAllActivity();
                                    startActivity(MainActivity.class);
                                    //退出淘宝登录
                                    TaobaoUtil.logout();
                                }
                            }, 500);

                        }
                    }
                });
                logOutDialog.show();
                break;
        }
    }


    @Override
    public void onDialogSureClickListener(View view, String dialogTag) {
        // The view is cast to EditText, so the dialog must pass its input field here.
        if (dialogTag.equals(updateNickNameCode)) {
            EditText etWithdrawalAmount = (EditText) view;
            // Empty input keeps the dialog open with a hint. Non-empty text is sent, and the
            // dialog is dismissed as soon as the request starts, before the server answers.
            if (TextUtils.isEmpty(etWithdrawalAmount.getText().toString())) {
                DJBToast.showText(mContext, "请输入昵称");
            } else {
                updateUserInfo(etWithdrawalAmount.getText().toString(), mWechatBindStatus.getText().toString(), null);
                mEditBaseDialog.dismiss();
            }
        } else {
            // Handles every tag other than the nickname one. The nickname sent along with a new
            // WeChat id is the current label text, so it matches what is on screen.
            EditText etWithdrawalAmount = (EditText) view;
            if (TextUtils.isEmpty(etWithdrawalAmount.getText().toString())) {
                DJBToast.showText(mContext, "请输入您的微信号");
            } else {
                updateUserInfo(mNickName.getText().toString(), etWithdrawalAmount.getText().toString(), null);
                mEditBaseDialog.dismiss();
            }

        }
    }

    @Override
    public void onDialogCancleClickListener(View view, String code) {

    }

}
