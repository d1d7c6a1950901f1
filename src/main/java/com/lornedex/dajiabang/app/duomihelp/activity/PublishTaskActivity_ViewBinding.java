/*
 * Binds PublishTaskActivity's views to its fields and wires its clickable views to
 * buttonItemClick, then undoes all of it on unbind. The constructor looks up each id in the given
 * root view and stores it on the target. It also keeps its own reference to every view that gets a
 * listener. unbind clears the target's fields, removes those listeners and drops the references,
 * so it may run only once per binding.
 */
package com.lornedex.dajiabang.app.duomihelp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.widget.TitleBar;

public class PublishTaskActivity_ViewBinding<T extends PublishTaskActivity> implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Views that received click listeners, kept so unbind can detach them. The recharge, publish and
   * tip buttons have no field on the activity and are held only here.
   */
  private View samplePicture1View;

  private View samplePicture2View;

  private View samplePicture3View;

  private View endTimeView;

  private View rechargeView;

  private View publishView;

  private View tipView;

  /**
   * Must run on the UI thread after the layout holding every id below has been set. A required
   * view that is missing or of the wrong type throws at once, naming the field or method in the
   * message.
   */
  @UiThread
  public PublishTaskActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_titleBar_main, "field 'mTitleBar'", TitleBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_picture_demo1, "field 'samplePicture1' and method 'buttonItemClick'");
    target.samplePicture1 = Utils.castView(view, R.id.btn_picture_demo1, "field 'samplePicture1'", ImageButton.class);
    samplePicture1View = view;
    // The debouncing listener drops a click that follows another too quickly, then passes the view
    // to buttonItemClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_picture_demo2, "field 'samplePicture2' and method 'buttonItemClick'");
    target.samplePicture2 = Utils.castView(view, R.id.btn_picture_demo2, "field 'samplePicture2'", ImageButton.class);
    samplePicture2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_picture_demo3, "field 'samplePicture3' and method 'buttonItemClick'");
    target.samplePicture3 = Utils.castView(view, R.id.btn_picture_demo3, "field 'samplePicture3'", ImageButton.class);
    samplePicture3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonItemClick(p0);
      }
    });
    // Fields with no click handling are looked up and cast in one step.
    target.taskPrice = Utils.findRequiredViewAsType(source, R.id.et_task_single_price, "field 'taskPrice'", EditText.class);
    target.taskNumbers = Utils.findRequiredViewAsType(source, R.id.tv_task_numbers, "field 'taskNumbers'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_endtime, "field 'endTime' and method 'buttonItemClick'");
    target.endTime = Utils.castView(view, R.id.tv_endtime, "field 'endTime'", Button.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonItemClick(p0);
      }
    });
    target.taskUrl = Utils.findRequiredViewAsType(source, R.id.tv_task_url, "field 'taskUrl'", EditText.class);
    target.taskTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_task_total_price, "field 'taskTotalPrice'", EditText.class);
    target.taskNotes = Utils.findRequiredViewAsType(source, R.id.tv_task_note, "field 'taskNotes'", EditText.class);
    // These three ids exist only as click targets, so they are looked up without a cast and no
    // field is set.
    view = Utils.findRequiredView(source, R.id.btn_ming_reward_recharge, "method 'buttonItemClick'");
    rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ming_reward_publish, "method 'buttonItemClick'");
    publishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_task_url_tip, "method 'buttonItemClick'");
    tipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonItemClick(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because target was set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.samplePicture1 = null;
    target.samplePicture2 = null;
    target.samplePicture3 = null;
    target.taskPrice = null;
    target.taskNumbers = null;
    target.endTime = null;
    target.taskUrl = null;
    target.taskTotalPrice = null;
    target.taskNotes = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // to the target's handler.
    samplePicture1View.setOnClickListener(null);
    samplePicture1View = null;
    samplePicture2View.setOnClickListener(null);
    samplePicture2View = null;
    samplePicture3View.setOnClickListener(null);
    samplePicture3View = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    publishView.setOnClickListener(null);
    publishView = null;
    tipView.setOnClickListener(null);
    tipView = null;

    this.target = null;
  }
}
