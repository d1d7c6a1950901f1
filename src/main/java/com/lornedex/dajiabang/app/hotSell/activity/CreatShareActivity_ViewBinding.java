/*
 * Connects CreatShareActivity to its layout. The constructor looks up each required view by id,
 * casts it, and stores it in the activity's fields. It also sets debouncing click listeners on
 * three views, all of which call onItemViewClick. The three view fields keep those clicked views
 * so unbind can detach their listeners and drop every reference, after which the binder cannot be
 * used again.
 */
package com.lornedex.dajiabang.app.hotSell.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.widget.TitleBar;

public class CreatShareActivity_ViewBinding<T extends CreatShareActivity> implements Unbinder {
  protected T target;

  /**
   * References to the clicked views, held so unbind can remove their listeners.
   */
  private View view2131820868;

  private View view2131820860;

  private View view2131820863;

  @UiThread
  public CreatShareActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_titleBar_main, "field 'mTitleBar'", TitleBar.class);
    target.calculateCommission = Utils.findRequiredViewAsType(source, R.id.tv_calculate_commission, "field 'calculateCommission'", TextView.class);
    target.shareContent = Utils.findRequiredViewAsType(source, R.id.tv_share_content, "field 'shareContent'", EditText.class);
    target.shareDescription = Utils.findRequiredViewAsType(source, R.id.tv_share_description, "field 'shareDescription'", TextView.class);
    target.productImages = Utils.findRequiredViewAsType(source, R.id.rlv_product_picture, "field 'productImages'", RecyclerView.class);
    // The bottom share bar is both a bound field and a click target, so it is found once, cast for
    // the field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.ll_bottom_share, "field 'bottomContainer' and method 'onItemViewClick'");
    target.bottomContainer = Utils.castView(view, R.id.ll_bottom_share, "field 'bottomContainer'", LinearLayout.class);
    view2131820868 = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
    // main-loop pass, so a fast double tap calls onItemViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_regular_commission, "method 'onItemViewClick'");
    view2131820860 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy_taobao_mark, "method 'onItemViewClick'");
    view2131820863 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemViewClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.calculateCommission = null;
    target.shareContent = null;
    target.shareDescription = null;
    target.productImages = null;
    target.bottomContainer = null;

    view2131820868.setOnClickListener(null);
    view2131820868 = null;
    view2131820860.setOnClickListener(null);
    view2131820860 = null;
    view2131820863.setOnClickListener(null);
    view2131820863 = null;

    this.target = null;
  }
}
