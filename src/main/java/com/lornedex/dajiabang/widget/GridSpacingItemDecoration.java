/*
 * Adds spacing around the items of a RecyclerView grid laid out in rows of spanCount items.
 * getItemOffsets works out each item's row and column from its adapter position, then picks one of
 * four layouts from the two edge flags. The four layouts are: spacing on all sides; spacing on top
 * and bottom of every item but not on the outer left and right; left and right spacing kept but
 * none above the first row; or neither outer edge padded. Spacing values are given in dp and
 * converted to pixels once, in the constructor.
 */
package com.lornedex.dajiabang.widget;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lornedex.dajiabang.utils.DensityUtil;
import com.lornedex.dajiabang.utils.LogUtil;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int horizontalSpacing;
    private int verticalSpacing;
    private boolean includeHEdge;
    private boolean includeVEdge;
    private Paint mPaint;

    public GridSpacingItemDecoration() {
        super();
    }

    public GridSpacingItemDecoration(int spanCount, int horizontalSpacing, int verticalSpacing, boolean includeHEdge, boolean includeVEdge) {
        this.spanCount = spanCount;
        this.horizontalSpacing = DensityUtil.dip2px(horizontalSpacing);
        this.verticalSpacing = DensityUtil.dip2px(verticalSpacing);
        this.includeHEdge = includeHEdge;
        this.includeVEdge = includeVEdge;
        mPaint = new Paint();
        mPaint.setColor(Color.BLUE);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With spanCount 3, position 7 gives column 1 and row 2.
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column
        int row = position / spanCount;
        // Every side gets the full spacing, so two neighbours end up 2 × horizontalSpacing apart
        // while the outer edges get only one.
        if (includeHEdge && includeVEdge) {
            outRect.left = horizontalSpacing;
            outRect.right = horizontalSpacing;
            outRect.top = verticalSpacing;
            outRect.bottom = verticalSpacing;
        } else if (includeVEdge) {
            if (column == 0) {
                outRect.left = 0;
                outRect.right = horizontalSpacing;
            } else if (column == spanCount - 1) {
                outRect.left = horizontalSpacing;
                outRect.right = 0;
            }
            //bottom 、 top都是间距
            outRect.top = verticalSpacing;
            outRect.bottom = verticalSpacing;
        } else if (includeHEdge) {
            if (row == 0) {
                outRect.top = 0;
            } else {
                outRect.top = verticalSpacing;
            }
            //横向间距一直都存在
            outRect.left = horizontalSpacing;
            outRect.right = horizontalSpacing;
            outRect.bottom = verticalSpacing;
        } else {
            if (row == 0) {
                outRect.top = 0;
                if (column == 0) {
                    outRect.left = 0;
                    outRect.right = horizontalSpacing;
                } else if (column == spanCount - 1) {
                    outRect.left = horizontalSpacing;
                    outRect.right = 0;
                } else {
                    outRect.left = horizontalSpacing;
                    outRect.right = horizontalSpacing;
                }
                outRect.bottom = verticalSpacing;
            } else {
                outRect.top = verticalSpacing;
                if (column == 0) {
                    outRect.left = 0;
                    outRect.right = horizontalSpacing;
                } else if (column == spanCount - 1) {
                    outRect.left = horizontalSpacing;
                    outRect.right = 0;
                } else {
                    outRect.left = horizontalSpacing;
                    outRect.right = horizontalSpacing;
                }
                outRect.bottom = verticalSpacing;
            }
        }
        // Logs the offsets of every item on each layout pass.
        LogUtil.e("getItemOffsets", "pos=" + position + ", column=" + column + " , left=" + outRect.left + ", right=" + outRect.right + ", verticalSpacing=" + verticalSpacing + " ,horizontalSpacing=" + horizontalSpacing);
    }
}
