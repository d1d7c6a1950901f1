/*
 * Connects the three view fields of CommunityFragment to views in an inflated layout, and
 * disconnects them again. The constructor looks up each id in the source view and checks its type,
 * failing if a required view is absent. unbind clears the fields and the stored target, so it can
 * be called only once.
 */
package com.lornedex.dajiabang.app.community.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.widget.TitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CommunityFragment_ViewBinding<T extends CommunityFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CommunityFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_titleBar_main, "field 'mTitleBar'", TitleBar.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.ps_duomi_community_type_titles, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_duomi_community_contents, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mMagicIndicator = null;
    target.mViewPager = null;

    this.target = null;
  }
}
