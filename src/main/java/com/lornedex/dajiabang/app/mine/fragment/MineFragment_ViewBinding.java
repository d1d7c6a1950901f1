/*
 * Connects MineFragment's view fields and its single click handler to the views of an inflated
 * layout. The constructor looks up nine views by resource id and assigns them to the target's
 * fields, casting each to the type that field needs. It attaches a debouncing click listener to
 * fifteen views, and each listener forwards to target.onItemViewClick. Those fifteen views are
 * kept in this object's own fields so that unbind can detach their listeners later. unbind clears
 * the fields, the listeners and the target, and a second call throws.
 */
package com.lornedex.dajiabang.app.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.widget.CircleImageView;
import com.youth.banner.Banner;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * Set by the constructor and nulled at the end of unbind, so a null value means the bindings
   * were already cleared.
   */
  protected T target;

  /**
   * Each of these view fields holds one view that received a click listener, so unbind can remove
   * that listener again; they are never read for anything else.
   */
  private View view2131821128;

  private View view2131821465;

  private View view2131821470;

  private View view2131821481;

  private View view2131821482;

  private View view2131821483;

  private View view2131821484;

  private View view2131821485;

  private View view2131821486;

  private View view2131821487;

  private View view2131821488;

  private View view2131821489;

  private View view2131821463;

  private View view2131821479;

  private View view2131821480;

  /**
   * Must run on the UI thread. Utils.findRequiredViewAsType throws if the id is not in source or
   * the view has a different type, and the quoted description names the field in that error, so a
   * layout change shows up here at bind time rather than later as a null field.
   */
  @UiThread
  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch variable reused for every clickable view, each of which is also copied into its own
    // field.
    View view;
    target.mCircleImageView = Utils.findRequiredViewAsType(source, R.id.ci_head_portrait, "field 'mCircleImageView'", CircleImageView.class);
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickName, "field 'mNickName'", TextView.class);
    target.mInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'mInviteCode'", TextView.class);
    target.mWithdrawMoney = Utils.findRequiredViewAsType(source, R.id.tv_withddraw_money_available, "field 'mWithdrawMoney'", TextView.class);
    target.mEstimateMonth = Utils.findRequiredViewAsType(source, R.id.estimate_month, "field 'mEstimateMonth'", TextView.class);
    target.mIncomeToday = Utils.findRequiredViewAsType(source, R.id.income_today, "field 'mIncomeToday'", TextView.class);
    target.mAccumulationSettlement = Utils.findRequiredViewAsType(source, R.id.accumulation_settlement, "field 'mAccumulationSettlement'", TextView.class);
    // This view is both a field and a click target, so it is found once with findRequiredView,
    // then cast to ImageView for the field, and the same instance receives the listener.
    view = Utils.findRequiredView(source, R.id.tv_user_ranke, "field 'mUserRanke' and method 'onItemViewClick'");
    target.mUserRanke = Utils.castView(view, R.id.tv_user_ranke, "field 'mUserRanke'", ImageView.class);
    view2131821128 = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the main
    // looper, so a fast double tap reaches onItemViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, so onItemViewClick can tell the fifteen views apart
        // by id; every listener below forwards to this same method.
        target.onItemViewClick(p0);
      }
    });
    // The banner is only assigned to a field and gets no listener, so unbind only nulls it.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.center_advertisement, "field 'mBanner'", Banner.class);
    // From here on, the views are bound only for clicks and are not stored on the target; this
    // object's own field is the only reference it keeps to them.
    view = Utils.findRequiredView(source, R.id.tv_invite_code_copy, "method 'onItemViewClick'");
    view2131821465 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withdraw_right_now, "method 'onItemViewClick'");
    view2131821470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exclusive_customer_service, "method 'onItemViewClick'");
    view2131821481 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order, "method 'onItemViewClick'");
    view2131821482 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_income, "method 'onItemViewClick'");
    view2131821483 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_team, "method 'onItemViewClick'");
    view2131821484 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite, "method 'onItemViewClick'");
    view2131821485 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_newer_guide, "method 'onItemViewClick'");
    view2131821486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commone_problem, "method 'onItemViewClick'");
    view2131821487 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onItemViewClick'");
    view2131821488 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about_us, "method 'onItemViewClick'");
    view2131821489 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_setting, "method 'onItemViewClick'");
    view2131821463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shopping_cart, "method 'onItemViewClick'");
    view2131821479 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_taobao_order, "method 'onItemViewClick'");
    view2131821480 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target's fields lets the destroyed view hierarchy be collected while the
    // fragment instance itself may live on.
    target.mCircleImageView = null;
    target.mNickName = null;
    target.mInviteCode = null;
    target.mWithdrawMoney = null;
    target.mEstimateMonth = null;
    target.mIncomeToday = null;
    target.mAccumulationSettlement = null;
    target.mUserRanke = null;
    target.mBanner = null;

    // Each anonymous listener captures target, so a view that kept its listener would keep the
    // fragment reachable; removing it and dropping the field breaks that link.
    view2131821128.setOnClickListener(null);
    view2131821128 = null;
    view2131821465.setOnClickListener(null);
    view2131821465 = null;
    view2131821470.setOnClickListener(null);
    view2131821470 = null;
    view2131821481.setOnClickListener(null);
    view2131821481 = null;
    view2131821482.setOnClickListener(null);
    view2131821482 = null;
    view2131821483.setOnClickListener(null);
    view2131821483 = null;
    view2131821484.setOnClickListener(null);
    view2131821484 = null;
    view2131821485.setOnClickListener(null);
    view2131821485 = null;
    view2131821486.setOnClickListener(null);
    view2131821486 = null;
    view2131821487.setOnClickListener(null);
    view2131821487 = null;
    view2131821488.setOnClickListener(null);
    view2131821488 = null;
    view2131821489.setOnClickListener(null);
    view2131821489 = null;
    view2131821463.setOnClickListener(null);
    view2131821463 = null;
    view2131821479.setOnClickListener(null);
    view2131821479 = null;
    view2131821480.setOnClickListener(null);
    view2131821480 = null;

    // Cleared last, so the guard at the top rejects any later call.
    this.target = null;
  }
}
