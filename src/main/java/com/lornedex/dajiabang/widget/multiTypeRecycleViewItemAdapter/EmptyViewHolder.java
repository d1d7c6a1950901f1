/*
 * A plain view holder that wraps an item view and adds no behaviour.
 */
package com.lornedex.dajiabang.widget.multiTypeRecycleViewItemAdapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class EmptyViewHolder extends RecyclerView.ViewHolder {

    public EmptyViewHolder(View itemView) {
        super(itemView);
    }
}
