/*
 * Holds a header row for a RecyclerView, with direct references to its container layout and
 * entrance image. The lookups happen once at construction, so the adapter can reuse the fields on
 * each bind.
 */
package com.lornedex.dajiabang.app.superSearch.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lornedex.dajiabang.R;

public class SuperSearchHeaderHolder extends RecyclerView.ViewHolder {
	public RelativeLayout mRelativeLayout;
	public ImageView mImageView;

	public SuperSearchHeaderHolder(View itemView) {
		super(itemView);
		initView();
	}

	/**
	 * The layout must hold these ids with these view types. A missing id leaves the field null,
	 * and a different type throws ClassCastException.
	 */
	private void initView() {
		mRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.rl_header_container);
		mImageView = (ImageView) itemView.findViewById(R.id.iv_super_search_entrance);
	}
}
