/*
 * Splash screen that goes full-screen in portrait, shows its layout, then after 2400 ms asks for
 * phone-state, storage, camera and SMS permissions. If every permission is granted, it starts
 * MainActivity and finishes; otherwise it backs out. The delayed Runnable is the only path onward,
 * and it does nothing if the activity is already finishing.
 */
package com.lornedex.dajiabang.app.launch;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.main.activity.MainActivity;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

/**
 * 显示启动页面
 * 1.显示一个屏幕
 * 2.跳转到其它界面
 */
public class LaunchActivity extends Activity {
    private Handler handler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handler=new Handler();
        //  设置没有标题栏显示
        doBeforeSetcontentView();
        //  设置启动页面的布局
        setContentView(R.layout.activity_launch);
        //  等待一段时间，再进行正常的页面处理
        delayJumpActivity();
    }

    /**
     * Runs before setContentView because requestWindowFeature only works before content is added.
     */
    private void doBeforeSetcontentView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setTheme(R.style.Theme_Common_Size);

    }

    //  延迟一段时间后申请权限并进入其它页面
    public void delayJumpActivity(){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //  判断Activity是否已经结束了
                if (isFinishing()) {
                    //  已经结束，不再跳转到其它页面
                } else {
                    checkPermission();
                }
            }
        },2400);
    }

    //跳转到主页面并关闭启动页
    private void redirect() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    void checkPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits one Boolean for the combined request, true only when all five are
        // granted, so a single denial leads to onBackPressed.
        rxPermissions.request(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            redirect();
                        } else {
                            onBackPressed();
                        }
                    }
                });
    }
}
