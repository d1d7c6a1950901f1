/*
 * Connects HotSellFragment's layout to its fields and click handler. The constructor finds the
 * refresh layout and the list, then gives the help text and the search button debouncing
 * listeners. Both call viewItemOnClick, which tells them apart by view id. unbind clears the
 * fields and removes both listeners, and it can run only once.
 */
package com.lornedex.dajiabang.app.hotSell.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornedex.dajiabang.R;

public class HotSellFragment_ViewBinding<T extends HotSellFragment> implements Unbinder {
	protected T target;

	private View view2131821220;
	private View view2131820971;

	@UiThread
	public HotSellFragment_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
		target.mHotSellContainer = Utils.findRequiredViewAsType(source, R.id.xrv_home_hotsell, "field 'mHotSellContainer'", RecyclerView.class);
		view = Utils.findRequiredView(source, R.id.tv_duomi_help, "method 'viewItemOnClick'");
		// Kept so unbind can remove this view's listener.
		view2131821220 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.viewItemOnClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_search_product, "method 'viewItemOnClick'");
		// Kept so unbind can remove the search button's listener.
		view2131820971 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.viewItemOnClick(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second call fails here, because the first call set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mSwipeRefreshLayout = null;
		target.mHotSellContainer = null;

		view2131821220.setOnClickListener(null);
		view2131821220 = null;
		view2131820971.setOnClickListener(null);
		view2131820971 = null;


		// A null target marks the bindings as cleared for the check at the top of unbind.
		this.target = null;
	}
}
