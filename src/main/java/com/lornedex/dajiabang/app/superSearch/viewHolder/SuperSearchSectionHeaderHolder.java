/*
 * Holds a section header row with one image looked up once when the holder is built, so the
 * adapter can set it on bind.
 */
package com.lornedex.dajiabang.app.superSearch.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.lornedex.dajiabang.R;

public class SuperSearchSectionHeaderHolder extends RecyclerView.ViewHolder {
	public ImageView mImageView;

	public SuperSearchSectionHeaderHolder(View itemView) {
		super(itemView);
		initView();
	}

	private void initView() {
		// Null if the inflated layout lacks this id.
		mImageView = (ImageView) itemView.findViewById(R.id.super_search_section_header);
	}
}
