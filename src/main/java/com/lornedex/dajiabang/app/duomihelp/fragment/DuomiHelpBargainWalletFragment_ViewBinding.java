/*
 * Connects DuomiHelpBargainWalletFragment to its view. The constructor looks up the two balance
 * TextViews and both wallet buttons in source, and routes each button's clicks to itemButtonClick.
 * unbind later releases all of them.
 */
package com.lornedex.dajiabang.app.duomihelp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornedex.dajiabang.R;

public class DuomiHelpBargainWalletFragment_ViewBinding<T extends DuomiHelpBargainWalletFragment> implements Unbinder {
  protected T target;

  private View view2131296552;

  private View view2131296553;

  @UiThread
  public DuomiHelpBargainWalletFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at once if the id is missing from the layout or is not a
    // TextView, so the layout and these fields must stay in step.
    target.mGoldNumbers = Utils.findRequiredViewAsType(source, R.id.tv_mine_wallet_gold_numbers, "field 'mGoldNumbers'", TextView.class);
    target.mScores = Utils.findRequiredViewAsType(source, R.id.tv_mine_wallet_scores, "field 'mScores'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_mine_wallet_withdraw, "method 'itemButtonClick'");
    view2131296552 = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap opens
    // only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mine_wallet_recharge, "method 'itemButtonClick'");
    view2131296553 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemButtonClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    

    target.mGoldNumbers = null;
    target.mScores = null;

    // Removing the listeners stops the buttons from keeping the fragment reachable after
    // unbinding.
    view2131296552.setOnClickListener(null);
    view2131296552 = null;
    view2131296553.setOnClickListener(null);
    view2131296553 = null;

    this.target = null;
  }
}
