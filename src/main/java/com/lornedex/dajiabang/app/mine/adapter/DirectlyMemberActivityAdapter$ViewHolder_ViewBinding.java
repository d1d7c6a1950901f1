/*
 * Binds the four row views of a DirectlyMemberActivityAdapter.ViewHolder into the holder's fields
 * and clears them again on unbind. The constructor finds each view by id in the inflated row.
 * unbind may run only once after that.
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

public class DirectlyMemberActivityAdapter$ViewHolder_ViewBinding<T extends DirectlyMemberActivityAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DirectlyMemberActivityAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row or the view is not of the given class,
    // and the quoted text names the field in that message.
    target.mCircleImageView = Utils.findRequiredViewAsType(source, R.id.ci_head_portrait, "field 'mCircleImageView'", CircleImageView.class);
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mNickName'", TextView.class);
    target.teamMemberDes = Utils.findRequiredViewAsType(source, R.id.tv_nick_name_des, "field 'teamMemberDes'", TextView.class);
    target.recommendMember = Utils.findRequiredViewAsType(source, R.id.tv_recommend_member, "field 'recommendMember'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCircleImageView = null;
    target.mNickName = null;
    target.teamMemberDes = null;
    target.recommendMember = null;

    this.target = null;
  }
}
