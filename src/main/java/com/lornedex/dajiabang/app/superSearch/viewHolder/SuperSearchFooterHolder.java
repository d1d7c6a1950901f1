/*
 * Wraps a footer row for a RecyclerView adapter and keeps no references to child views.
 */
package com.lornedex.dajiabang.app.superSearch.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SuperSearchFooterHolder extends RecyclerView.ViewHolder {

	public SuperSearchFooterHolder(View itemView) {
		super(itemView);
	}
}
