/*
 * Connects ProductDetailActivity's views by id. The constructor finds the indicator and the pager,
 * stores them in the activity's fields, and sends back-button clicks through a debouncing listener
 * to itemViewOnClick. unbind undoes all of this.
 */
package com.lornedex.dajiabang.app.hotSell.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornedex.dajiabang.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ProductDetailActivity_ViewBinding<T extends ProductDetailActivity> implements Unbinder {
	protected T target;

	private View view2131820844;

	@UiThread
	public ProductDetailActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator_top, "field 'mMagicIndicator'", MagicIndicator.class);
		target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_product_detail, "field 'mViewPager'", ViewPager.class);
		view = Utils.findRequiredView(source, R.id.ib_turn_back, "method 'itemViewOnClick'");
		// Kept so unbind can remove the click listener later.
		view2131820844 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.itemViewOnClick(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind fails here, because the first one sets target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mMagicIndicator = null;
		target.mViewPager = null;

		view2131820844.setOnClickListener(null);
		view2131820844 = null;


		this.target = null;
	}
}
