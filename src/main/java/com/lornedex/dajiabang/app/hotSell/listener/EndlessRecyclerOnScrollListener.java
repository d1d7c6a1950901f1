/*
 * Watches a RecyclerView's scrolling and, each time it comes to rest, asks a subclass to load more
 * or to refresh. onScrolled records the direction of the latest non-zero vertical scroll in
 * isSlidingUpward. onScrollStateChanged reads that flag when the state becomes idle and checks the
 * first and last visible positions. A stop on the last item after scrolling toward the end calls
 * onLoadMore; a stop on the first item after scrolling back calls onRefresh.
 */
package com.lornedex.dajiabang.app.hotSell.listener;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * recyclerView 滑动停止时，滑到底部加载更多，滑到顶部刷新
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    
    /**
     * True after the latest non-zero dy was positive, meaning movement toward later items; it
     * starts false, so a first stop at the top can refresh.
     */
    boolean isSlidingUpward = false;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

        super.onScrollStateChanged(recyclerView, newState);
        // Only linear and grid managers are handled, so any other layout manager never triggers
        // either callback.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // 判断是当前layoutManager是否为LinearLayoutManager
        // 只有LinearLayoutManager才有查找第一个和最后一个可见view位置的方法
        if (manager instanceof GridLayoutManager ) {

            // 当不滚动时
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // 获取最后一个可见view的位置
                int lastVisibleItemPosition = ((GridLayoutManager) manager).findLastVisibleItemPosition();
                // 获取第一个可见view的位置
                int firstVisibleItemPosition = ((GridLayoutManager) manager).findFirstVisibleItemPosition();
                int itemCount = manager.getItemCount();

                // Example: with 20 items, last visible position 19 and a downward last scroll (dy
                // > 0), onLoadMore runs; the same stop after an upward scroll does nothing here.
                if (lastVisibleItemPosition == (itemCount - 1) && isSlidingUpward) {
                    onLoadMore();

                }

                if ((firstVisibleItemPosition == 0) && !isSlidingUpward) {
                    onRefresh();
                }
            }
        } else if (manager instanceof LinearLayoutManager) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // 获取最后一个可见view的位置
                int lastVisibleItemPosition = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
                // 获取第一个可见view的位置
                int firstVisibleItemPosition = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
                int itemCount = manager.getItemCount();

                if (lastVisibleItemPosition == (itemCount - 1) && isSlidingUpward) {
                    onLoadMore();

                }

                if ((firstVisibleItemPosition == 0) && !isSlidingUpward) {
                    onRefresh();
                }

            }
        }

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);


        // A dy of zero leaves the flag as it was, so a purely horizontal scroll keeps the earlier
        // direction.
        if (dy > 0) {
            isSlidingUpward = true;
        } else if (dy < 0) {
            isSlidingUpward = false;
        }
    }

    /**
     * 刷新数据
     */
    public abstract void onRefresh();

    /**
     * 加载更多数据
     */
    public abstract void onLoadMore();

    
}
