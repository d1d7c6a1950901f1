/*
 * Connects the ShareProductActivity view fields and its shareIconClick handler to the views under
 * a layout root. The constructor looks up each required view by id and stores it in the target's
 * field. For the five clickable ids, it installs a ButterKnife debouncing listener that forwards
 * the clicked view to shareIconClick. It keeps its own reference to each clickable view so unbind
 * can later remove those listeners, null every field and release the target; unbind may run only
 * once.
 */
package com.lornedex.dajiabang.app.hotSell.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornedex.dajiabang.R;

public class ShareProductActivity_ViewBinding<T extends ShareProductActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can clear its listener; the same view is also stored as the target's
   * mParent.
   */
  private View mParentView;

  private View wechatView;

  private View wechatFriendsterView;

  private View qqView;

  private View qqZoneView;

  @UiThread
  public ShareProductActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The last argument names the field and method for the error findRequiredView reports when the
    // id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.ib_close_share_page, "field 'mParent' and method 'shareIconClick'");
    target.mParent = view;
    mParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareIconClick(p0);
      }
    });
    target.mScreenshot = Utils.findRequiredView(source, R.id.ll_screenshot, "field 'mScreenshot'");
    // findRequiredViewAsType also casts the found view to the given class.
    target.sharePicture = Utils.findRequiredViewAsType(source, R.id.share_picture, "field 'sharePicture'", ImageView.class);
    target.shareTitle = Utils.findRequiredViewAsType(source, R.id.share_title, "field 'shareTitle'", TextView.class);
    target.salePrice = Utils.findRequiredViewAsType(source, R.id.sale_price, "field 'salePrice'", TextView.class);
    target.salesAmount = Utils.findRequiredViewAsType(source, R.id.tv_sales_amount, "field 'salesAmount'", TextView.class);
    target.couponPrice = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'couponPrice'", TextView.class);
    target.taobaoPrice = Utils.findRequiredViewAsType(source, R.id.tv_taobao_price, "field 'taobaoPrice'", TextView.class);
    target.qr_code = Utils.findRequiredViewAsType(source, R.id.qr_code, "field 'qr_code'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_wechat, "method 'shareIconClick'");
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareIconClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wechat_friendster, "method 'shareIconClick'");
    wechatFriendsterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareIconClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qq, "method 'shareIconClick'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareIconClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wechat_qq_zone, "method 'shareIconClick'");
    qqZoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareIconClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mParent = null;
    target.mScreenshot = null;
    target.sharePicture = null;
    target.shareTitle = null;
    target.salePrice = null;
    target.salesAmount = null;
    target.couponPrice = null;
    target.taobaoPrice = null;
    target.qr_code = null;

    // Removing each listener drops the views' path back to the activity through the listener's
    // captured target.
    mParentView.setOnClickListener(null);
    mParentView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    wechatFriendsterView.setOnClickListener(null);
    wechatFriendsterView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    qqZoneView.setOnClickListener(null);
    qqZoneView = null;

    // Clearing target is what the check at the top of unbind detects.
    this.target = null;
  }
}
