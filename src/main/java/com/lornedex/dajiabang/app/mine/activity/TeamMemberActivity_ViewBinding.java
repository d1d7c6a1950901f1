/*
 * Binds a TeamMemberActivity to its layout by looking up the title bar, tab strip, pager and
 * total-count text by id and storing them in the activity's fields; no click listeners are set.
 * unbind nulls those four fields and the target, and a second call throws IllegalStateException.
 */
package com.lornedex.dajiabang.app.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.widget.TitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TeamMemberActivity_ViewBinding<T extends TeamMemberActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TeamMemberActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type, so binding fails at
    // once rather than leaving a null field.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_titleBar_main, "field 'mTitleBar'", TitleBar.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.ps_team_member_type_titles, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_team_member_contents, "field 'mViewPager'", ViewPager.class);
    target.mTotalMembers = Utils.findRequiredViewAsType(source, R.id.tv_total_members, "field 'mTotalMembers'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks bindings that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mMagicIndicator = null;
    target.mViewPager = null;
    target.mTotalMembers = null;

    this.target = null;
  }
}
