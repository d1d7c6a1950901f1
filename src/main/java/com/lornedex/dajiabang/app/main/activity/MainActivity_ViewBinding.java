/*
 * Looks up the activity's view pager and tab bar by id and stores them in its fields; unbind
 * clears both fields and the target, and can run only once.
 */
package com.lornedex.dajiabang.app.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jpeng.jptabbar.JPTabBar;
import com.lornedex.dajiabang.R;

/**
 * Binds the tab pager and the tab bar of MainActivity.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if either id is missing from the layout or the view is not of the stated class,
    // naming the field in the message.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_main_content, "field 'mViewPager'", ViewPager.class);
    target.mTabbar = Utils.findRequiredViewAsType(source, R.id.tb_tabbar_main, "field 'mTabbar'", JPTabBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mTabbar = null;

    this.target = null;
  }
}
