/*
 * Connects DuomiHelpActivity's four view fields to views found by id under a root view, and clears
 * them again on unbind. The constructor must run before the activity touches those fields, and
 * unbind may be called only once per binding.
 */
package com.lornedex.dajiabang.app.duomihelp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.widget.TitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class DuomiHelpActivity_ViewBinding<T extends DuomiHelpActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DuomiHelpActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type, so a layout without these ids cannot be bound.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_titleBar_main, "field 'mTitleBar'", TitleBar.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.ps_duomi_help_titles, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_duomi_help_contents, "field 'mViewPager'", ViewPager.class);
    target.publishButton = Utils.findRequiredViewAsType(source, R.id.fab_publish_item, "field 'publishButton'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mMagicIndicator = null;
    target.mViewPager = null;
    target.publishButton = null;

    this.target = null;
  }
}
