package com.lornedex.dajiabang.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 懒加载 Fragment
 * <p>
 * The layout is inflated and bound once per instance (the root view is kept when a pager
 * destroys and recreates the view), then initData and initView run. initApiData runs once, the
 * first time the page is visible: at once outside a ViewPager, and when its page is selected
 * inside one.
 */
public abstract class LazyLoadFragment extends Fragment {

    protected View rootView;

    private Unbinder mUnbinder;

    private boolean isApiDataLoaded;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutResource(), container, false);
            mUnbinder = ButterKnife.bind(this, rootView);
            initData();
            initView();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    private void lazyLoad() {
        if (rootView != null && getUserVisibleHint() && !isApiDataLoaded) {
            isApiDataLoaded = true;
            initApiData();
        }
    }

    @LayoutRes
    protected abstract int getLayoutResource();

    protected abstract void initView();

    protected void initData() {
    }

    protected void initApiData() {
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getContext(), cls));
    }

    public void startActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(getContext(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(getContext(), cls), requestCode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
