/*
 * Lays image cells out in a square grid. setUrlList replaces all children with one ImageView per
 * shown URL and requests layout; onMeasure gives every child the same square cell and sums the
 * rows; onLayout places child i at column i % 3 and row i / 3. Both passes compute the cell size
 * from the width with the same formula, so measure and layout agree. The show-all flag is read
 * only inside setUrlList, so setIsShowAll must be called before it to take effect.
 */
package com.lornedex.dajiabang.app.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 九宫格图片
 * Shows the images of a post in rows of three square cells. Without setIsShowAll(true) only the
 * first nine are shown. A tap reports the cell index, its URL and the whole list.
 */
public class CommunityNineGridLayout extends ViewGroup {

    private static final int COLUMNS = 3;
    private static final int MAX_COUNT = 9;

    private boolean mIsShowAll;
    private int mSpacing;
    private OnImageItemsListener mOnImageItemsListener;

    public CommunityNineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 4dp gap in pixels, for example 12px at density 3; the cast truncates any fraction.
        mSpacing = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setIsShowAll(boolean showAll) {
        mIsShowAll = showAll;
    }

    public void setOnImageItemsListener(OnImageItemsListener listener) {
        mOnImageItemsListener = listener;
    }

    /**
     * Rebuilds the cells for the given URLs; taps pass this same list to the listener.
     */
    public void setUrlList(final List<String> urlList) {
        removeAllViews();
        // With show-all off, 12 URLs give 9 cells, and an empty list gives none.
        int count = mIsShowAll ? urlList.size() : Math.min(urlList.size(), MAX_COUNT);
        for (int i = 0; i < count; i++) {
            final int index = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(urlList.get(i)).into(imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnImageItemsListener != null) {
                        // The callback gets the whole list, including entries beyond the nine
                        // shown.
                        mOnImageItemsListener.onImagesItemsClick(index, urlList.get(index), urlList);
                    }
                }
            });
            addView(imageView);
        }
        requestLayout();
    }

    private int getCellSize(int width) {
        // Example: width 1080, no padding, spacing 12 gives (1080 - 24) / 3 = 352; integer
        // division can leave a few pixels unused on the right.
        return (width - getPaddingLeft() - getPaddingRight() - mSpacing * (COLUMNS - 1)) / COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cellSize = getCellSize(width);
        int count = getChildCount();
        // Rounds up, so 4 children give (4 + 2) / 3 = 2 rows.
        int rows = (count + COLUMNS - 1) / COLUMNS;
        int cellSpec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        // Two rows of 352 with a 12px gap give 2 * 352 + 12 = 716, and vertical padding is added
        // next.
        int height = rows == 0 ? 0 : rows * cellSize + (rows - 1) * mSpacing;
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellSize = getCellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            // Child 4, for example, lands in column 1 of row 1.
            int left = getPaddingLeft() + (i % COLUMNS) * (cellSize + mSpacing);
            int top = getPaddingTop() + (i / COLUMNS) * (cellSize + mSpacing);
            getChildAt(i).layout(left, top, left + cellSize, top + cellSize);
        }
    }

    public interface OnImageItemsListener {
        void onImagesItemsClick(int index, String url, List<String> urlList);
    }
}
