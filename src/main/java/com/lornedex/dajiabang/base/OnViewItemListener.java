package com.lornedex.dajiabang.base;

import android.view.View;

/**
 * Click on an item view; position is the item's index (or a button index for dialogs).
 */
public interface OnViewItemListener {

    void onItemClickListener(View view, int position);
}
