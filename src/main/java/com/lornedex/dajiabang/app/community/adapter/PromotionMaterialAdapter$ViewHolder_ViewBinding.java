/*
 * Assigns the annotated view fields of a PromotionMaterialAdapter.ViewHolder from an inflated row,
 * and clears them again. The constructor finds each view by resource ID within the source view.
 * unbind nulls those same six fields and the holder reference, and any later unbind call throws.
 */
package com.lornedex.dajiabang.app.community.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.app.community.view.CommunityNineGridLayout;
import com.lornedex.dajiabang.widget.CircleImageView;

public class PromotionMaterialAdapter$ViewHolder_ViewBinding<T extends PromotionMaterialAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Runs on the UI thread. A missing ID, or for the typed lookups a view of another class, makes
   * the lookup throw with the quoted field name.
   */
  @UiThread
  public PromotionMaterialAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mCircleImageView = Utils.findRequiredViewAsType(source, R.id.user_avatar_circle, "field 'mCircleImageView'", CircleImageView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.user_nickname, "field 'nickName'", TextView.class);
    target.mPublishTime = Utils.findRequiredViewAsType(source, R.id.publish_time, "field 'mPublishTime'", TextView.class);
    target.mPublishContent = Utils.findRequiredViewAsType(source, R.id.publish_content, "field 'mPublishContent'", TextView.class);
    // A plain View lookup, so the share control may be any view type.
    target.mShareContent = Utils.findRequiredView(source, R.id.tv_share_content, "field 'mShareContent'");
    target.mCommunityNineGridLayout = Utils.findRequiredViewAsType(source, R.id.images_container, "field 'mCommunityNineGridLayout'", CommunityNineGridLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCircleImageView = null;
    target.nickName = null;
    target.mPublishTime = null;
    target.mPublishContent = null;
    target.mShareContent = null;
    target.mCommunityNineGridLayout = null;

    this.target = null;
  }
}
