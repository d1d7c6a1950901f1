/*
 * Binds the five row views of a DirectlyMemberAdapter.ViewHolder, including the rank label, by id
 * into the holder's fields. unbind clears them so the holder no longer points at the row's views.
 */
package com.lornedex.dajiabang.app.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.widget.CircleImageView;

public class DirectlyMemberAdapter$ViewHolder_ViewBinding<T extends DirectlyMemberAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DirectlyMemberAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mCircleImageView = Utils.findRequiredViewAsType(source, R.id.ci_head_portrait, "field 'mCircleImageView'", CircleImageView.class);
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mNickName'", TextView.class);
    target.teamMemberDes = Utils.findRequiredViewAsType(source, R.id.tv_nick_name_des, "field 'teamMemberDes'", TextView.class);
    target.recommendMember = Utils.findRequiredViewAsType(source, R.id.tv_recommend_member, "field 'recommendMember'", TextView.class);
    // Every lookup throws if the layout lacks the id or holds a view of another class, so the row
    // layout must keep tv_user_ranke.
    target.userRank = Utils.findRequiredViewAsType(source, R.id.tv_user_ranke, "field 'userRank'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently, because the first one set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCircleImageView = null;
    target.mNickName = null;
    target.teamMemberDes = null;
    target.recommendMember = null;
    target.userRank = null;

    this.target = null;
  }
}
