/*
 * Shows one offered task passed in through the launching Intent and lets the user take it, share
 * its link, or submit up to three screenshots for it. openActivity packs the task, a work id and a
 * state code into extras. initData unpacks them and builds the thumbnail and full-size URL lists,
 * then initView chooses which buttons show and fills in the text and sample slots. Clicks go
 * through onButtonClick: taking the task and submitting screenshots both call the service API with
 * this activity as callback, and onServiceApiSucess tells the replies apart by the where string. A
 * screenshot upload runs a permission check, then the Matisse picker, then onActivityResult, which
 * compresses the picks and submits them.
 */
package com.lornedex.dajiabang.app.duomihelp.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.duomihelp.model.ImageInfo;
import com.lornedex.dajiabang.app.duomihelp.model.OfferTaskDetail;
import com.lornedex.dajiabang.base.BaseActivity;
import com.lornedex.dajiabang.base.OnViewItemListener;
import com.lornedex.dajiabang.network.OkGoUtils;
import com.lornedex.dajiabang.network.ServiceApiCallback;
import com.lornedex.dajiabang.utils.Glide4Engine;
import com.lornedex.dajiabang.utils.ImageCompressUtils;
import com.lornedex.dajiabang.utils.LogUtil;
import com.lornedex.dajiabang.utils.thirdPartUtils.auth.Auth;
import com.lornedex.dajiabang.utils.thirdPartUtils.auth.AuthCallback;
import com.lornedex.dajiabang.widget.DJBToast;
import com.lornedex.dajiabang.widget.ShareDialog;
import com.lornedex.dajiabang.widget.TitleBar;
import com.lornedex.dajiabang.widget.ToastUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 名称：任务详情界面
 */

public class TaskDetailActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, ServiceApiCallback{

    /**
     * Request code for the storage permission request; EasyPermissions hands it back to
     * onPermissionsGranted and onPermissionsDenied.
     */
    private static final int RC_PHOTOALBUM_PERM = 123;
    /**
     * Request code for the Matisse picker, matched in onActivityResult so that other results are
     * ignored.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;

    @BindView(R.id.tb_titleBar_main)
    TitleBar mTitleBar;

    @BindView(R.id.tv_finish_time)
    TextView mFinishTime;

    @BindView(R.id.iv_sample_1)
    ImageView mSamplePicture1;

    @BindView(R.id.iv_sample_2)
    ImageView mSamplePicture2;

    @BindView(R.id.iv_sample_3)
    ImageView mSamplePicture3;

    @BindView(R.id.btn_share_wechat)
    Button mWechatShare;

    @BindView(R.id.btn_start_task)
    Button mStartTask;

    @BindView(R.id.tv_earnmaney_gold)
    TextView earnmaneyGold;

    @BindView(R.id.btn_accomplish_task)
    Button mUplaodScreenshot;

    @BindView(R.id.tv_accomplish_condition)
    TextView mAccomplishCondition;


    /**
     * Read once from the Intent in initData and then used without a null check by initData,
     * initView and the click handlers, so every caller of openActivity must pass a task.
     */
    private OfferTaskDetail mOfferTaskDetail;
    /**
     * Image entries of the task, which supply the thumbnails for the sample slots; each index
     * matches the same index in mBigImageUrlsList.
     */
    private ArrayList<ImageInfo> mUrlsList;
    /**
     * Compressed screenshot files from the latest picker result; cleared and refilled each time
     * the picker returns.
     */
    private ArrayList<File> mPhotoSList;
    /**
     * Sent as workId when screenshots are submitted; null if the Intent had no such extra.
     */
    private String workId;

    /**
     * State code from the Intent: 0 shows only the start button, 1 shows the share and upload
     * buttons, and any other value, including the -1 default, keeps the layout's own visibility.
     */
    private int mCurrentState;

    /**
     * Full-size URLs in the same order as mUrlsList, so a tap on sample slot n opens the browser
     * at index n.
     */
    private ArrayList<String> mBigImageUrlsList;

    /**
     * Puts the extras under the same keys that initData reads back; the task is read with
     * getSerializableExtra, so OfferTaskDetail must be Serializable.
     */
    public static void openActivity(Context context, OfferTaskDetail offerTaskDetail, String workId, int currentState) {
        Intent intent = new Intent(context, TaskDetailActivity.class);
        intent.putExtra("state", currentState);
        intent.putExtra("offerTaskDetail", offerTaskDetail);
        intent.putExtra("workId", workId);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        mCurrentState = getIntent().getIntExtra("state", -1);
        mOfferTaskDetail = ( 	OfferTaskDetail) getIntent().getSerializableExtra("offerTaskDetail");
        workId = getIntent().getStringExtra("workId");
        mUrlsList = new ArrayList<>();
        mPhotoSList = new ArrayList<>();

        mBigImageUrlsList=new ArrayList<>();
        // Copies the task's image entries, then takes the full-size URL of each; two entries give
        // two URLs in the same order.
        mUrlsList.addAll(mOfferTaskDetail.getImageInfoList());
        for (int m = 0; m < mUrlsList.size(); m++) {
            mBigImageUrlsList.add(mUrlsList.get(m).getImageUrl());
        }

    }

    @Override
    public void initView() {
        initBaseTitleBar(mTitleBar);
        mTitleBar.setTitle(R.string.home_publish_detail_task);
        mTitleBar.setLeftVisible(true);

        if (mCurrentState == 0) {
            mWechatShare.setVisibility(View.GONE);
            mUplaodScreenshot.setVisibility(View.GONE);
            mStartTask.setVisibility(View.VISIBLE);
        }else if (mCurrentState == 1) {
            mWechatShare.setVisibility(View.VISIBLE);
            mUplaodScreenshot.setVisibility(View.VISIBLE);
            mStartTask.setVisibility(View.GONE);
        }

        // Hides the sample slots beyond the number of images, so only slots that show a picture
        // can be tapped.
        loadWebSamplePictures(mUrlsList);

        mAccomplishCondition.setText(mOfferTaskDetail.getRemark());
        mFinishTime.setText(mOfferTaskDetail.getEndTime());
        // The reward text is built from the price's string form; a price of 5 reads as
        // 完成任务赚赏金5个金币.
        earnmaneyGold.setText(String.format("完成任务赚赏金%s个金币", String.valueOf(mOfferTaskDetail.getSinglePrice())));
    }
    /**
     * One click handler for the three sample slots and the three buttons; the binding class
     * forwards clicks on each of these views here.
     */
    @OnClick({R.id.iv_sample_2, R.id.iv_sample_1, R.id.iv_sample_3, R.id.btn_start_task, R.id.btn_share_wechat, R.id.btn_accomplish_task})
    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.iv_sample_1:
                // Each slot opens the full-size browser at its own index in mBigImageUrlsList.
                ImageBrowseActivity.openActivity(mContext,mBigImageUrlsList,0);
                break;
            case R.id.iv_sample_2:
                ImageBrowseActivity.openActivity(mContext,mBigImageUrlsList,1);
                break;
            case R.id.iv_sample_3:
                ImageBrowseActivity.openActivity(mContext,mBigImageUrlsList,2);
                break;
            case R.id.btn_start_task:
                takeofferwork();
                break;
            case R.id.btn_share_wechat:
                final String shareUrl = mOfferTaskDetail.getTargetUrl();
                // The share thumbnail is the launcher icon. It is decoded once per click and used
                // by every share target below.
                final Bitmap bitmap= BitmapFactory.decodeResource(getResources(),R.mipmap.ic_launcher);
                ShareDialog shareDialog=new ShareDialog(mContext);
                shareDialog.setOnViewItemListener(new OnViewItemListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {
                        // Timeline target. On success the share is reported to the server with an
                        // empty parameter map and no callback, so no reply is handled here.
                        if (position==ShareDialog.POSITION_WX_ZONE){
                            Auth.withWX(mContext)
                                    .setAction(133)
                                    .shareToTimeline()
                                    .shareLinkTitle(getResources().getString(R.string.home_publish_share_title))
                                    .shareLinkDescription(getResources().getString(R.string.home_publish_share_des))
                                    .shareLinkImage(bitmap)
                                    .shareLinkUrl(shareUrl)
                                    .build(new AuthCallback() {
                                        @Override
                                        public void onSuccessForShare() {
                                            super.onSuccessForShare();
                                            DJBToast.showText(mContext,"分享成功");
                                            Map<String, Object> map = new HashMap<>();
                                            OkGoUtils.getServiceApi().sharecallback(mContext,map,null);
                                        }
                                        @Override
                                        public void onCancel() {
                                            super.onCancel();
                                            DJBToast.showText(mContext,"您已取消分享");
                                        }
                                        @Override
                                        public void onFailed(String msg) {
                                            super.onFailed(msg);
                                            DJBToast.showText(mContext,"分享失败");
                                        }
                                    });
                        }else if (position==ShareDialog.POSITION_WX_FRIEND){

                            // Chat target: the same link, title, description and callbacks as the
                            // timeline share, sent to a chat session instead.
                            Auth.withWX(mContext)
                                    .setAction(133)
                                    .shareToSession()
                                    .shareLinkTitle(getResources().getString(R.string.home_publish_share_title))
                                    .shareLinkDescription(getResources().getString(R.string.home_publish_share_des))
                                    .shareLinkImage(bitmap)
                                    .shareLinkUrl(shareUrl)
                                    .build(new AuthCallback() {
                                        @Override
                                        public void onSuccessForShare() {
                                            super.onSuccessForShare();
                                            DJBToast.showText(mContext,"分享成功");
                                            Map<String, Object> map = new HashMap<>();
                                            OkGoUtils.getServiceApi().sharecallback(mContext,map,null);
                                        }
                                        @Override
                                        public void onCancel() {
                                            super.onCancel();
                                            DJBToast.showText(mContext,"您已取消分享");
                                        }
                                        @Override
                                        public void onFailed(String msg) {
                                            super.onFailed(msg);
                                            DJBToast.showText(mContext,"分享失败");
                                        }
                                    });

                        }else if (position==ShareDialog.POSITION_QQ_ZONE){
                            Auth.withWX(mContext)
                                    .setAction(133)
                                    .shareToSession()
                                    .shareLinkTitle(getResources().getString(R.string.home_publish_share_title))
                                    .shareLinkDescription(getResources().getString(R.string.home_publish_share_des))
                                    .shareLinkImage(bitmap)
                                    .shareLinkUrl(shareUrl)
                                    .build(new AuthCallback() {
                                        @Override
                                        public void onSuccessForShare() {
                                            super.onSuccessForShare();
                                            DJBToast.showText(mContext,"分享成功");
                                            Map<String, Object> map = new HashMap<>();
                                            OkGoUtils.getServiceApi().sharecallback(mContext,map,null);
                                        }
                                        @Override
                                        public void onCancel() {
                                            super.onCancel();
                                            DJBToast.showText(mContext,"您已取消分享");
                                        }
                                        @Override
                                        public void onFailed(String msg) {
                                            super.onFailed(msg);
                                            DJBToast.showText(mContext,"分享失败");
                                        }
                                    });
                        }
                    }
                });
                shareDialog.show();
                break;
            case R.id.btn_accomplish_task:
                // Without storage permission the request is made first, and onPermissionsGranted
                // opens the picker once the permission is granted.
                if (hasPhotoAlbumPermissions()) {
                    startPhotoAlbumSelector();
                } else {
                    applyForPhotoAlbumPermissions();
                }
                break;
        }
    }


    /**
     * Sends the picked screenshot files together with the work id. This activity is the callback,
     * and the submitofferwork branch of onServiceApiSucess handles the reply.
     */
    public void submitofferwork(   ArrayList<File> mPhotoSList ) {
        Map<String,Object> map = new HashMap<>();
        map.put("workId",workId);
        OkGoUtils.getServiceApi().submitofferwork(mContext,map,mPhotoSList,this);
    }

    /**
     * Claims the task by its id, sent as a string; the takeofferwork branch of onServiceApiSucess
     * closes the screen when the reply is non-empty.
     */
    public void takeofferwork() {
        Map<String, Object> map = new HashMap<>();
        map.put("offerTaskId",String.valueOf(mOfferTaskDetail.getOfferTaskId()));
        OkGoUtils.getServiceApi().takeofferwork(mContext,map,this);
    }

    @Override
    public void onServiceApiSucess(Object object, String msg, String where) {
        // Both branches set RESULT_OK before finish, and a caller waiting for a result receives
        // it. For takeofferwork, a null or empty payload keeps the screen open.
        if (where.equals("takeofferwork")){
            if (!TextUtils.isEmpty((String) object)){
                setResult(RESULT_OK,new Intent());
                finish();
            }

        }else if (where.equals("submitofferwork")){
            DJBToast.showText(mContext,"上传成功,请等待审核");
            setResult(RESULT_OK,new Intent());
            finish();
        }
    }

    @Override
    public void onServiceApiFailure(Object object, String msg, String where) {
        // Uses a String payload as the message and falls back to msg for any other or null
        // payload; a map payload, for example, shows msg.
        if (object != null && object instanceof String) {
            String message = (String) object;
            DJBToast.showText(mContext, message);
        }  else {
            DJBToast.showText(mContext, msg);
        }
    }
    /**
     * Only sizes 0 to 3 are handled. An empty list hides all three slots. A list with more than
     * three entries matches no case and leaves all three slots as laid out.
     */
    public void loadWebSamplePictures(List<ImageInfo> mUrlsList) {
        // Each case fills the first n slots from the thumbnail URLs, while a tap opens the browser
        // on the full-size URLs. Slots are only hidden here and never shown again.
        switch (mUrlsList.size()) {
            case 3:
                Glide.with(mContext).load(mUrlsList.get(0).getThumbUrl()).into(mSamplePicture1);
                Glide.with(mContext).load(mUrlsList.get(1).getThumbUrl()).into(mSamplePicture2);
                Glide.with(mContext).load(mUrlsList.get(2).getThumbUrl()).into(mSamplePicture3);
                break;

            case 2:
                Glide.with(mContext).load(mUrlsList.get(0).getThumbUrl()).into(mSamplePicture1);
                Glide.with(mContext).load(mUrlsList.get(1).getThumbUrl()).into(mSamplePicture2);
                mSamplePicture3.setVisibility(View.GONE);

                break;

            case 1:
                Glide.with(mContext).load(mUrlsList.get(0).getThumbUrl()).into(mSamplePicture1);
                mSamplePicture2.setVisibility(View.GONE);
                mSamplePicture3.setVisibility(View.GONE);
                break;

            case 0:
                mSamplePicture1.setVisibility(View.GONE);
                mSamplePicture2.setVisibility(View.GONE);
                mSamplePicture3.setVisibility(View.GONE);
        }
    }
    /**
     * 申请相册读写权限
     */
    private void applyForPhotoAlbumPermissions() {
        // Asks for external storage write access with a rationale string; the outcome arrives
        // through onRequestPermissionsResult.
        EasyPermissions.requestPermissions(this, getString(R.string.permission_photoAlbum),
                RC_PHOTOALBUM_PERM, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Checks the same single permission that the request asks for, so once it is granted this
     * returns true.
     */
    private boolean hasPhotoAlbumPermissions() {
        return EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }


    /**
     * Opens the image picker for up to three images, numbered in the order picked and locked to
     * portrait; the result comes back to onActivityResult under REQUEST_CODE_CHOOSE.
     */
    public void startPhotoAlbumSelector() {
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(3)
                .gridExpectedSize(
                        getResources().getDimensionPixelSize(R.dimen.x200))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .theme(R.style.Matisse_Dracula)
                .imageEngine(new Glide4Engine())
                .forResult(REQUEST_CODE_CHOOSE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code does nothing, so no upload starts.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            List<Uri> mSelected = Matisse.obtainResult(data);

            LogUtil.d("Matisse", "mSelected: " + mSelected);
            // The list is cleared first so files from an earlier pick are not sent again. Each Uri
            // becomes one compressed File, so three picks give three files. Submission runs even
            // when nothing was picked and then sends an empty list.
            mPhotoSList.clear();
            if (mSelected.size() > 0) {
                for (int i = 0; i < mSelected.size(); i++) {
                    File imagefiles = ImageCompressUtils.getFiles(mContext,
                            mSelected.get(i));

                    mPhotoSList.add(imagefiles);
                }
            }
            submitofferwork(mPhotoSList);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into a call to onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        ToastUtils.showToast(mContext, "用户授权成功", true);
        startPhotoAlbumSelector();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        ToastUtils.showToast(mContext, "用户授权失败", true);
        // After a permanent denial the system prompt no longer appears, so the settings dialog is
        // the only way left to grant the permission.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }
    @Override
    public int getLayoutId() {
        // This layout must contain every id that the binding class looks up, or binding throws.
        return R.layout.activity_earnmoney_task_detail;
    }


}
