/*
 * Fills the annotated view fields of a MoldbabyRecommendAdapter.ViewHolder from an inflated item
 * layout, and later clears them. The constructor looks up each view by resource ID inside the
 * given source view and assigns it straight into the holder. unbind nulls the same fields and
 * drops the holder reference, so it can succeed only once for each binding.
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

public class MoldbabyRecommendAdapter$ViewHolder_ViewBinding<T extends MoldbabyRecommendAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Must run on the UI thread. Each lookup throws with the quoted field name if the layout lacks
   * that ID, and the typed lookups also throw if the view is not of the given class.
   */
  @UiThread
  public MoldbabyRecommendAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mCircleImageView = Utils.findRequiredViewAsType(source, R.id.user_avatar_circle, "field 'mCircleImageView'", CircleImageView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.user_nickname, "field 'nickName'", TextView.class);
    target.mPublishTime = Utils.findRequiredViewAsType(source, R.id.publish_time, "field 'mPublishTime'", TextView.class);
    target.mPublishContent = Utils.findRequiredViewAsType(source, R.id.publish_content, "field 'mPublishContent'", TextView.class);
    target.mCommentContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'mCommentContent'", TextView.class);
    target.mShareEarn = Utils.findRequiredViewAsType(source, R.id.tv_share_earn, "field 'mShareEarn'", TextView.class);
    // Looked up as a plain View, so any view type under this ID is accepted.
    target.mShareParent = Utils.findRequiredView(source, R.id.share_parent, "field 'mShareParent'");
    target.mFindCoupon = Utils.findRequiredViewAsType(source, R.id.tv_find_coupon, "field 'mFindCoupon'", TextView.class);
    target.mCopyComment = Utils.findRequiredViewAsType(source, R.id.tv_copy_comment, "field 'mCopyComment'", TextView.class);
    target.mCommunityNineGridLayout = Utils.findRequiredViewAsType(source, R.id.images_container, "field 'mCommunityNineGridLayout'", CommunityNineGridLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call ends here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCircleImageView = null;
    target.nickName = null;
    target.mPublishTime = null;
    target.mPublishContent = null;
    target.mCommentContent = null;
    target.mShareEarn = null;
    target.mShareParent = null;
    target.mFindCoupon = null;
    target.mCopyComment = null;
    target.mCommunityNineGridLayout = null;

    this.target = null;
  }
}
