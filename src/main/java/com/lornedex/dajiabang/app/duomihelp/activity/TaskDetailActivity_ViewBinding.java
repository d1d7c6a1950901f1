/*
 * Connects the views of TaskDetailActivity's layout to its fields and its click handler, and later
 * disconnects them. The constructor looks up each required view in the source view, casts it to
 * the field's type and stores it on the target. The six clickable views also get a debouncing
 * listener that forwards to onButtonClick, and they are kept in fields so that unbind can reach
 * them. unbind may run only once: it clears the target's view fields, removes every listener it
 * set and drops the target, and a second call throws.
 */
package com.lornedex.dajiabang.app.duomihelp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.widget.TitleBar;

public class TaskDetailActivity_ViewBinding<T extends TaskDetailActivity> implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * These clickable views are held only so unbind can remove their listeners; each one matches one
   * listener set in the constructor.
   */
  private View view2131820900;

  private View view2131820901;

  private View view2131820902;

  private View view2131820903;

  private View view2131820904;

  private View view2131820905;

  /**
   * Must run on the UI thread after the layout is inflated. A missing id or a wrong view type
   * throws, and the message quotes the field name.
   */
  @UiThread
  public TaskDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_titleBar_main, "field 'mTitleBar'", TitleBar.class);
    target.mFinishTime = Utils.findRequiredViewAsType(source, R.id.tv_finish_time, "field 'mFinishTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_sample_1, "field 'mSamplePicture1' and method 'onButtonClick'");
    target.mSamplePicture1 = Utils.castView(view, R.id.iv_sample_1, "field 'mSamplePicture1'", ImageView.class);
    view2131820900 = view;
    // Ignores further clicks on any debounced view until the current click has been handled, so a
    // double tap runs onButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onButtonClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sample_2, "field 'mSamplePicture2' and method 'onButtonClick'");
    target.mSamplePicture2 = Utils.castView(view, R.id.iv_sample_2, "field 'mSamplePicture2'", ImageView.class);
    view2131820901 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onButtonClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sample_3, "field 'mSamplePicture3' and method 'onButtonClick'");
    target.mSamplePicture3 = Utils.castView(view, R.id.iv_sample_3, "field 'mSamplePicture3'", ImageView.class);
    view2131820902 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onButtonClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start_task, "field 'mStartTask' and method 'onButtonClick'");
    target.mStartTask = Utils.castView(view, R.id.btn_start_task, "field 'mStartTask'", Button.class);
    view2131820903 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onButtonClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share_wechat, "field 'mWechatShare' and method 'onButtonClick'");
    target.mWechatShare = Utils.castView(view, R.id.btn_share_wechat, "field 'mWechatShare'", Button.class);
    view2131820904 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onButtonClick(clicked);
      }
    });
    // These two text views take no clicks, so they are only looked up and cast.
    target.mAccomplishCondition = Utils.findRequiredViewAsType(source, R.id.tv_accomplish_condition, "field 'mAccomplishCondition'", TextView.class);
    target.earnmaneyGold = Utils.findRequiredViewAsType(source, R.id.tv_earnmaney_gold, "field 'earnmaneyGold'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_accomplish_task, "field 'mUplaodScreenshot' and method 'onButtonClick'");
    target.mUplaodScreenshot = Utils.castView(view, R.id.btn_accomplish_task, "field 'mUplaodScreenshot'", Button.class);
    view2131820905 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onButtonClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mFinishTime = null;
    target.mSamplePicture1 = null;
    target.mSamplePicture2 = null;
    target.mSamplePicture3 = null;
    target.mStartTask = null;
    target.mWechatShare = null;
    target.mAccomplishCondition = null;
    target.earnmaneyGold = null;
    target.mUplaodScreenshot = null;

    // Listeners are removed along with the references so the views no longer hold the anonymous
    // listeners, which refer back to target.
    view2131820900.setOnClickListener(null);
    view2131820900 = null;
    view2131820901.setOnClickListener(null);
    view2131820901 = null;
    view2131820902.setOnClickListener(null);
    view2131820902 = null;
    view2131820903.setOnClickListener(null);
    view2131820903 = null;
    view2131820904.setOnClickListener(null);
    view2131820904 = null;
    view2131820905.setOnClickListener(null);
    view2131820905 = null;

    // Cleared last, which marks the bindings as released.
    this.target = null;
  }
}
