/*
 * Connects SearchProductActivity to its layout. The constructor finds each view in source by id,
 * stores it in the matching field of the target and routes seven clickable views to itemOnClick.
 * unbind reverses this: it nulls those fields, detaches the click listeners and drops the target,
 * and a second call throws. The activity's null checks on mSearchProductContainer rely on the
 * fields being cleared this way.
 */
package com.lornedex.dajiabang.app.hotSell.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.ielse.view.SwitchView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.utils.flowLayout.SHFlowLayout;

/*********************************************************************************************
 *<p>Description----产品搜索Activity绑定view类
 **********************************************************************************************/
public class SearchProductActivity_ViewBinding<T extends SearchProductActivity> implements Unbinder {
  /**
   * Kept until unbind; null means the bindings have already been cleared.
   */
  protected T target;

  /**
   * The clicked views are kept so unbind can detach their listeners. The search, back and
   * clear-history buttons are stored only here, because the target has no fields for them.
   */
  private View synthesizeClick;
  private View priceClick;
  private View salesClick;
  private View commissionClick;
  private View searchButtonClick;
  private View turnBackClick;
  private View clearHistoryClick;

  /**
   * Each required lookup throws if the id is missing from source or the view has the wrong type.
   * The quoted description names the field or method in that error.
   */
  @UiThread
  public SearchProductActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.ns_search_content, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mSearchProductContainer = Utils.findRequiredViewAsType(source, R.id.xrv_search_product, "field 'mSearchProductContainer'", XRecyclerView.class);
    target.searchText = Utils.findRequiredViewAsType(source, R.id.et_search_product, "field 'searchText'", EditText.class);
    target.hotSearchView = Utils.findRequiredViewAsType(source, R.id.tv_hot_search_title, "field 'hotSearchView'", TextView.class);
    target.historySearchView = Utils.findRequiredViewAsType(source, R.id.tv_history_search_title, "field 'historySearchView'", TextView.class);
    target.mSHHotFlowLayout = Utils.findRequiredViewAsType(source, R.id.shfl_hot_keyword_content, "field 'mSHHotFlowLayout'", SHFlowLayout.class);
    target.mSHHistoryFlowLayout = Utils.findRequiredViewAsType(source, R.id.shfl_history_keyword_content, "field 'mSHHistoryFlowLayout'", SHFlowLayout.class);
    target.mLLSearchProducts = Utils.findRequiredViewAsType(source, R.id.ll_search_results, "field 'mLLSearchProducts'", LinearLayout.class);
    target.mSwitchView = Utils.findRequiredViewAsType(source, R.id.sv_coupons, "field 'mSwitchView'", SwitchView.class);
    View view;
    // A single lookup serves both the field and the click listener; castView checks that the view
    // is a TextView before it is assigned.
    view = Utils.findRequiredView(source, R.id.sort_synthesize, "field 'synthesizeView' and method 'itemOnClick'");
    target.synthesizeView = Utils.castView(view, R.id.sort_synthesize, "field 'synthesizeView'", TextView.class);
    synthesizeClick = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks and passes the rest to
    // itemOnClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_price, "field 'priceView' and method 'itemOnClick'");
    target.priceView = Utils.castView(view, R.id.sort_price, "field 'priceView'", TextView.class);
    priceClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_sales, "field 'salesView' and method 'itemOnClick'");
    target.salesView = Utils.castView(view, R.id.sort_sales, "field 'salesView'", TextView.class);
    salesClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_commission, "field 'commissionView' and method 'itemOnClick'");
    target.commissionView = Utils.castView(view, R.id.sort_commission, "field 'commissionView'", TextView.class);
    commissionClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemOnClick(p0);
      }
    });
    // Not stored on the target; the activity reaches this button only through the
    // R.id.btn_search_product case in itemOnClick.
    view = Utils.findRequiredView(source, R.id.btn_search_product, "method 'itemOnClick'");
    searchButtonClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_turn_back, "method 'itemOnClick'");
    turnBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear_his_data, "method 'itemOnClick'");
    clearHistoryClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing twice is treated as an error, so unbind must be called exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these nulls, the activity's delayed load-more callback and updateRecycleView find no
    // view and skip their UI work.
    target.mNestedScrollView = null;
    target.mSearchProductContainer = null;
    target.searchText = null;
    target.hotSearchView = null;
    target.historySearchView = null;
    target.mSHHotFlowLayout = null;
    target.mSHHistoryFlowLayout = null;
    target.mLLSearchProducts = null;
    target.mSwitchView = null;
    target.synthesizeView = null;
    target.priceView = null;
    target.salesView = null;
    target.commissionView = null;

    // Removing the listeners stops the views from forwarding clicks to a target that has been
    // cleared.
    synthesizeClick.setOnClickListener(null);
    synthesizeClick = null;
    priceClick.setOnClickListener(null);
    priceClick = null;
    salesClick.setOnClickListener(null);
    salesClick = null;
    commissionClick.setOnClickListener(null);
    commissionClick = null;
    searchButtonClick.setOnClickListener(null);
    searchButtonClick = null;
    turnBackClick.setOnClickListener(null);
    turnBackClick = null;
    clearHistoryClick.setOnClickListener(null);
    clearHistoryClick = null;

    this.target = null;
  }
}
