/*
 * Runs the screen for publishing a paid task. The user enters a unit price and a count, picks an
 * end time from a date-time picker shown at the bottom of the screen, enters a link and notes, and
 * chooses up to three sample images from the gallery. Edits to price and count update the total
 * live. Gallery picks fill pictureList through onActivityResult. publishReward checks every field,
 * then sends a form map plus pictureList to the publishoffertask service call. The service
 * callbacks report the outcome in a toast and close the screen after a success.
 */
package com.lornedex.dajiabang.app.duomihelp.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.mine.activity.RechargeCenterActivity;
import com.lornedex.dajiabang.base.BaseActivity;
import com.lornedex.dajiabang.base.BaseWebviewActivity;
import com.lornedex.dajiabang.network.OkGoUtils;
import com.lornedex.dajiabang.network.ServiceApiCallback;
import com.lornedex.dajiabang.utils.CommonUtils;
import com.lornedex.dajiabang.utils.Glide4Engine;
import com.lornedex.dajiabang.utils.ImageCompressUtils;
import com.lornedex.dajiabang.utils.LogUtil;
import com.lornedex.dajiabang.utils.TimeUtils;
import com.lornedex.dajiabang.widget.DJBToast;
import com.lornedex.dajiabang.widget.TitleBar;
import com.lornedex.dajiabang.widget.ToastUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class PublishTaskActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks,
        ServiceApiCallback, TextWatcher {
    /**
     * Request codes passed to the gallery picker, one per sample button. onActivityResult does not
     * tell them apart, so a pick from any of them replaces the whole selection.
     */
    private static final int REQUEST_CODE_CHOOSE_SAMPLE1 = 21;
    private static final int REQUEST_CODE_CHOOSE_SAMPLE2 = 22;
    private static final int REQUEST_CODE_CHOOSE_SAMPLE3 = 23;
    private static final int RC_PHOTOALBUM_PERM = 123;
    @BindView(R.id.tb_titleBar_main)
    TitleBar mTitleBar;
    @BindView(R.id.btn_picture_demo1)
    ImageButton samplePicture1;
    @BindView(R.id.btn_picture_demo2)
    ImageButton samplePicture2;
    @BindView(R.id.btn_picture_demo3)
    ImageButton samplePicture3;
    @BindView(R.id.et_task_single_price)
    EditText taskPrice;
    @BindView(R.id.tv_task_numbers)
    EditText taskNumbers;
    @BindView(R.id.tv_endtime)
    Button endTime;
    @BindView(R.id.tv_task_url)
    EditText taskUrl;
    @BindView(R.id.tv_task_total_price)
    EditText taskTotalPrice;
    @BindView(R.id.tv_task_note)
    EditText taskNotes;


    /**
     * Built once in initData and reused each time the end-time button is clicked.
     */
    TimePickerView mTimePickerBuilder;
    /**
     * Image files from the latest gallery pick. The list is rebuilt on each successful pick and
     * uploaded with the form, and publishing is refused while it is empty.
     */
    ArrayList<File> pictureList;



    @Override
    public int getLayoutId() {
        return R.layout.activity_home_publish_reward;
    }

    @Override
    public void initData() {
        super.initData();
        pictureList = new ArrayList<>();
        initTimePicker();
    }

    @Override
    public void initView() {
        initBaseTitleBar(mTitleBar);
        mTitleBar.setTitle(R.string.home_publish_reward_task);
        mTitleBar.setLeftVisible(true);
        mTitleBar.addAction(new TitleBar.TextAction("悬赏规则") {
            @Override
            public void performAction(View view) {
                BaseWebviewActivity.openActivity(mContext, "https://publisher.example/index/PublicTask.html", "悬赏规则");
            }
        });

        // Only price and count are watched because they are the two inputs of the total; editing
        // the other fields leaves the total alone.
        taskPrice.addTextChangedListener(this);
        taskNumbers.addTextChangedListener(this);

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Recomputes the total after every edit to either watched field, whichever one changed, since
     * the result depends on both. Both fields must be non-empty and pass CommonUtils.isInteger,
     * otherwise the total is set to 0. For example, price 5 and count 20 give 100, while price 5
     * and an empty count give 0.
     */
    @Override
    public void afterTextChanged(Editable s) {
        LogUtil.e("+++++++++afterTextChanged++++++++++");
        if (!TextUtils.isEmpty(taskPrice.getText().toString())) {
            if (!TextUtils.isEmpty(taskNumbers.getText().toString())) {
                if (CommonUtils.isInteger(taskNumbers.getText().toString()) && CommonUtils.isInteger(taskPrice.getText().toString()))
                {
                    int price = Integer.valueOf(taskPrice.getText().toString()).intValue();
                    int count = Integer.valueOf(taskNumbers.getText().toString()).intValue();
                    taskTotalPrice.setText(String.valueOf(count * price));
                }else{
                    taskTotalPrice.setText(String.valueOf(0));
                }
            } else {
                taskTotalPrice.setText(String.valueOf(0));
            }
        } else {
            taskTotalPrice.setText(String.valueOf(0));
        }
    }


    /**
     * One handler for every clickable view. The binding class routes each listed id here, and the
     * switch picks the action by view id.
     */
    @OnClick({R.id.tv_endtime, R.id.btn_task_url_tip, R.id.btn_picture_demo1, R.id.btn_picture_demo2,
            R.id.btn_picture_demo3, R.id.btn_ming_reward_recharge, R.id.btn_ming_reward_publish})
    public void buttonItemClick(View v) {
        switch (v.getId()) {
            case R.id.tv_endtime:
                mTimePickerBuilder.show();
                break;
            case R.id.btn_task_url_tip:
                BaseWebviewActivity.openActivity(mContext, "https://publisher.example/index/index.html", "常见问题");
                break;
            case R.id.btn_picture_demo1:
                // All three sample buttons open the same three-image picker and differ only in
                // request code. Without storage permission they ask for it instead, and the user
                // must tap again after a grant, since the grant callback only shows a toast.
                if (hasPhotoAlbumPermissions()) {
                    startPhotoAlbumSelector(REQUEST_CODE_CHOOSE_SAMPLE1);
                } else {
                    applyForPhotoAlbumPermissions();
                }
                break;
            case R.id.btn_picture_demo2:
                if (hasPhotoAlbumPermissions()) {
                    startPhotoAlbumSelector(REQUEST_CODE_CHOOSE_SAMPLE2);
                } else {
                    applyForPhotoAlbumPermissions();
                }
                break;
            case R.id.btn_picture_demo3:
                if (hasPhotoAlbumPermissions()) {
                    startPhotoAlbumSelector(REQUEST_CODE_CHOOSE_SAMPLE3);
                } else {
                    applyForPhotoAlbumPermissions();
                }
                break;
            case R.id.btn_ming_reward_recharge:
                startActivity(RechargeCenterActivity.class);
                break;
            case R.id.btn_ming_reward_publish:
                publishReward();
                break;
            default:
                break;
        }

    }

    /**
     * Builds the end-time picker with a range from today to the same day one month later, and
     * shows it as a dialog pinned to the bottom of the screen.
     */
    private void initTimePicker() {
        TimeUtils timeUtils = new TimeUtils();
        Date nowData = new Date();
        int year = timeUtils.getYear(nowData);
        int month = timeUtils.getMonth(nowData);
        int day = timeUtils.getDay(nowData);


        final Calendar selectedDate = Calendar.getInstance();// 系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based and startDate subtracts one here, so month is treated as
        // 1 to 12. Passing month unchanged to endDate therefore lands on the next month.
        startDate.set(year, month - 1, day);
        Calendar endDate = Calendar.getInstance();

        // December wraps to January of the next year. For example, 15 December gives an end of 15
        // January, while 15 May gives 15 June.
        if (month == 12) {
            endDate.set(year + 1, 0, day);
        } else {

            endDate.set(year, month, day);
        }
        //时间选择器
        mTimePickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Compares against the moment the picker was built, not the moment of selection.
                // An earlier date leaves the button text unchanged.
                if (TimeUtils.isBefore(date, nowData)) {
                    DJBToast.showText(mContext, "结束时间不能早于当前时间，请重新选择");
                } else {
                    endTime.setText(TimeUtils.date2Str(date));
                }
            }
        }).setDate(selectedDate)
                .setTitleText("时间选择")
                .setRangDate(startDate, endDate)
                .setType(new boolean[]{true, true, true, true, true, true})
                .isDialog(true).build();

        // The dialog container is made full width and bottom aligned so the picker spans the
        // screen. When no dialog is returned, the default layout is kept.
        Dialog mDialog = mTimePickerBuilder.getDialog();

        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            mTimePickerBuilder.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }


    /**
     * Checks fields in on-screen order and stops at the first empty one with a toast, then sends
     * the request. The result arrives later in onServiceApiSucess or onServiceApiFailure.
     */
    public void publishReward() {

        if (TextUtils.isEmpty(taskPrice.getText().toString())) {
            DJBToast.showText(mContext, "请输入任务单价");
            return;
        }
        if (TextUtils.isEmpty(taskNumbers.getText().toString())) {
            DJBToast.showText(mContext, "请输入任务数量");
            return;
        }
        if (TextUtils.isEmpty(endTime.getText().toString())) {
            DJBToast.showText(mContext, "请输入结束时间");
            return;
        }
        if (TextUtils.isEmpty(taskUrl.getText().toString())) {
            DJBToast.showText(mContext, "请输入任务链接");
            return;
        }
        // An empty total returns without a toast. afterTextChanged normally keeps this field at 0
        // or more, and the total itself is not sent.
        if (TextUtils.isEmpty(taskTotalPrice.getText().toString())) {
            return;
        }
        if (TextUtils.isEmpty(taskNotes.getText().toString())) {
            DJBToast.showText(mContext, "请输入任务备注");
            return;
        }
        if (pictureList.size() == 0) {
            DJBToast.showText(mContext, "请上传任务完成样图");
            return;
        }

        // Values are sent as raw field text: price and count exactly as typed, and the end time in
        // the format written by TimeUtils.date2Str.
        Map<String, Object> map = new HashMap<>();
        map.put("singlePrice", taskPrice.getText().toString());
        map.put("needTimes", taskNumbers.getText().toString());
        map.put("endTime", endTime.getText().toString());
        map.put("targetUrl", taskUrl.getText().toString());
        map.put("remark", taskNotes.getText().toString());

        OkGoUtils.getServiceApi().publishoffertask(mContext, map , pictureList, this);

    }



    /**
     * Reacts only to the publish call, matched by its target name; other targets are ignored.
     */
    @Override
    public void onServiceApiSucess(Object modelObj, String requestTag, String targetApi) {

        if (targetApi.equals("publishoffertask")) {
            DJBToast.showText(mContext, "发布成功");
            // Closes the screen 1500 ms after the success toast rather than at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1500);
        }

    }

    /**
     * For the publish call, modelObj is read as the server message text. When that text is empty,
     * a generic failure toast is shown.
     */
    @Override
    public void onServiceApiFailure(Object modelObj, String requestTag, String targetApi) {
        if (targetApi.equals("publishoffertask")) {
            String msg = (String) modelObj;
            if (TextUtils.isEmpty(msg)) {
                DJBToast.showText(mContext, "发布失败");
            } else {
                DJBToast.showText(mContext, msg);
            }

        }
    }

    /**
     * 申请相册权限
     */
    private void applyForPhotoAlbumPermissions() {
        EasyPermissions.requestPermissions(this, getString(R.string.permission_photoAlbum), RC_PHOTOALBUM_PERM, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 判断是否有相册权限
     */
    private boolean hasPhotoAlbumPermissions() {
        return EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 进入相册选择界面  支持多选
     */
    public void startPhotoAlbumSelector(int requestCode) {
        // Opens the gallery picker for images only, up to three, numbered in order of selection
        // and locked to portrait. The chosen URIs come back to onActivityResult under the given
        // request code.
        Matisse.from(this)
                .choose(MimeType.ofImage())//图片类型
                .countable(true)//true:选中后显示数字;false:选中后显示对号
                .maxSelectable(3)//可选的最大数
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.x200))//图片显示表格的大小
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//图像选择和预览活动所需的方向
                .thumbnailScale(0.85f)//缩放比例
                .theme(R.style.Matisse_Dracula)//主题  暗色主题 R.style.Matisse_Dracula
                .imageEngine(new Glide4Engine())//加载方式
                .forResult(requestCode);
    }

    /**
     * Handles results of the gallery picker. A canceled pick is ignored and leaves the previous
     * images and files in place.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            List<Uri> uriResult = Matisse.obtainResult(data);

            // The list is cleared first, so a new pick replaces earlier images instead of adding
            // to them. Each URI is turned into a file by ImageCompressUtils.getFiles, in selection
            // order.
            pictureList.clear();

            if (uriResult.size() > 0) {
                for (int i = 0; i < uriResult.size(); i++) {
                    File file = ImageCompressUtils.getFiles(mContext, uriResult.get(i));
                    pictureList.add(file);
                }
            }

            // Fills the buttons left to right and resets unused slots to the add-picture icon. For
            // example, two images fill buttons 1 and 2 and reset button 3. An empty result changes
            // no button.
            if (uriResult.size() == 1) {
                samplePicture1.setImageURI(uriResult.get(0));
                samplePicture2.setImageResource(R.mipmap.home_reward_add_picture);
                samplePicture3.setImageResource(R.mipmap.home_reward_add_picture);
            } else if (uriResult.size() == 2) {
                samplePicture1.setImageURI(uriResult.get(0));
                samplePicture2.setImageURI(uriResult.get(1));
                samplePicture3.setImageResource(R.mipmap.home_reward_add_picture);
            } else if (uriResult.size() == 3) {
                samplePicture1.setImageURI(uriResult.get(0));
                samplePicture2.setImageURI(uriResult.get(1));
                samplePicture3.setImageURI(uriResult.get(2));
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 申请权限成功回调
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        ToastUtils.showToast(mContext, "用户授权成功", true);
    }

    /**
     * 申请权限 被拒绝回调
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ToastUtils.showToast(mContext, "用户授权失败", true);
        // When the user has chosen never to be asked again, a dialog leading to the app settings
        // screen is shown, since the system prompt will no longer appear.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }
}
