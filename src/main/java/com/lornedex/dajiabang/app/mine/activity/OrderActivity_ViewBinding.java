/*
 * Connects OrderActivity to its layout. The constructor finds the segment view, the indicator and
 * the pager by id and stores them in the activity, and sends back-button clicks to
 * onItemViewClick. unbind clears all of it.
 */
package com.lornedex.dajiabang.app.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.widget.segmentView.SegmentView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OrderActivity_ViewBinding<T extends OrderActivity> implements Unbinder {
  protected T target;

  /**
   * Back-button view, kept only so that unbind can remove its listener.
   */
  private View view2131820869;

  @UiThread
  public OrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if a required view is missing or has another type, and the message names the field.
    target.mSegmentView = Utils.findRequiredViewAsType(source, R.id.order_segmentview, "field 'mSegmentView'", SegmentView.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.ps_team_member_type_titles, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_team_member_contents, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ib_turn_back, "method 'onItemViewClick'");
    view2131820869 = view;
    // Debounced, so a quick double tap reaches onItemViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice fails here, since target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSegmentView = null;
    target.mMagicIndicator = null;
    target.mViewPager = null;

    view2131820869.setOnClickListener(null);
    view2131820869 = null;

    this.target = null;
  }
}
