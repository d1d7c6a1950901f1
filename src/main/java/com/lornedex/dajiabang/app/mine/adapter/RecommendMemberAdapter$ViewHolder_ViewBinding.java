/*
 * Attaches the three row views of a RecommendMemberAdapter.ViewHolder to its fields by id, and
 * detaches them again on unbind. The constructor stores the holder and fills its fields, while
 * unbind nulls those fields and drops the holder, so unbind can succeed only once.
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

public class RecommendMemberAdapter$ViewHolder_ViewBinding<T extends RecommendMemberAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RecommendMemberAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mCircleImageView = Utils.findRequiredViewAsType(source, R.id.ci_head_portrait, "field 'mCircleImageView'", CircleImageView.class);
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mNickName'", TextView.class);
    target.teamMemberDes = Utils.findRequiredViewAsType(source, R.id.tv_nick_name_des, "field 'teamMemberDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCircleImageView = null;
    target.mNickName = null;
    target.teamMemberDes = null;

    this.target = null;
  }
}
