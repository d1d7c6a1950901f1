package com.lornedex.dajiabang.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.widget.TitleBar;

/**
 * 基础 Activity：布局、ButterKnife 绑定和初始化顺序
 * <p>
 * Built on the root BaseActivity, so the clipboard check and setStatusBarTint/getActivity are
 * there for every screen. onCreate runs setContentView(getLayoutId()), binds the views, sets
 * mContext, then initPresenter, initData, initView and initApiData in that order: initData may
 * already use bound views, and initView reads what initData set.
 */
public abstract class BaseActivity extends com.lornedex.dajiabang.BaseActivity {

    protected Context mContext;

    private Unbinder mUnbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered so that finishAllActivity (logout) also closes this screen.
        AppManager.getAppManager().addActivity(this);
        setContentView(getLayoutId());
        mUnbinder = ButterKnife.bind(this);
        mContext = this;
        initPresenter();
        initData();
        initView();
        initApiData();
    }

    public abstract int getLayoutId();

    public abstract void initView();

    /**
     * Creates the screen's presenter, before initData and initView use it.
     */
    public void initPresenter() {
    }

    public void initData() {
    }

    public void initApiData() {
    }

    /**
     * 标题栏：返回图标，点击关闭当前页面
     */
    public void initBaseTitleBar(TitleBar titleBar) {
        initCustomTitleBar(titleBar, R.mipmap.duomo_turn_back_icon);
    }

    /**
     * 标题栏：指定的返回图标，点击关闭当前页面
     */
    public void initCustomTitleBar(TitleBar titleBar, @DrawableRes int leftIcon) {
        titleBar.setLeftImageResource(leftIcon);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Bound views are cleared here, so a subclass that still needs them tears down before
        // calling super.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        AppManager.getAppManager().finishActivity(this);
    }
}
