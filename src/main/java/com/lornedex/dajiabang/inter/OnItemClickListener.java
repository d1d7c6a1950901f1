/*
 * Callback that receives the position of a clicked item.
 */
package com.lornedex.dajiabang.inter;

public interface OnItemClickListener {
    void onItemClick(int position);
}
