/*
 * Splits a flat item list into pages of ten and shows each page as one RecyclerView row, with each
 * row holding a grid fed by its own HotSellChannelItemAdapter. getItemCount rounds the page count
 * up. onBindViewHolder copies the row's slice into a new list and attaches a new inner adapter.
 * Taps on grid cells pass from the inner adapter's listener to this adapter's
 * OnAdGalleryItemClickListener, but only when one has been set. The item list is held by reference
 * from the caller.
 */
package com.lornedex.dajiabang.app.hotSell.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.net.wadgallery.Item;
import com.lornedex.dajiabang.widget.GridViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class HotSellChannelAdapter extends RecyclerView.Adapter {
    Context mContext;
    /**
     * Flat source list: row p shows indices p*10 through p*10+9, and the last row takes whatever
     * remains.
     */
    List<Item> mNewAdGalleryItems;
    List<Item> mGrideAdGalleryItems;
    /**
     * Points only to the adapter of the most recently bound row; each row's grid keeps its own
     * adapter.
     */
    HotSellChannelItemAdapter mHotSellChannelItemAdapter;

    OnAdGalleryItemClickListener mOnAdGalleryItemClickListener;

    public void setOnAdGalleryItemClickListener(OnAdGalleryItemClickListener listener) {
        mOnAdGalleryItemClickListener = listener;
    }

    public HotSellChannelAdapter(Context mContext, List<Item> mNewAdGalleryItems) {
        this.mContext = mContext;
        this.mNewAdGalleryItems = mNewAdGalleryItems;
        // The field has no initializer, so this branch always runs and the buffer starts empty;
        // onBindViewHolder replaces the buffer on every bind anyway.
        if (mGrideAdGalleryItems == null) {
            mGrideAdGalleryItems = new ArrayList<>();
        }
    }

    /**
     * Only swaps the reference; nothing here notifies the RecyclerView, so the caller must trigger
     * a refresh before a new page count shows.
     */
    public void setNewAdGalleryItems(List<Item> mNewAdGalleryItems) {
        this.mNewAdGalleryItems = mNewAdGalleryItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_channel_container, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder mHolder = (ViewHolder) holder;
        // Each bind creates a fresh buffer and fills it with this page's slice, so every inner
        // adapter keeps its own list.
        if (mGrideAdGalleryItems != null)
            mGrideAdGalleryItems = new ArrayList<>();

        // (size+9)/10-1 is the index of the last page. With 23 items it is 32/10-1 = 2, so rows 0
        // and 1 take the full slices 0–9 and 10–19, and row 2 takes 20–22. A ten-item subList on
        // the last page would run past the end whenever the size is not a multiple of ten.
        if (position != (mNewAdGalleryItems.size() + 9) / 10 - 1) {
            List<Item> list = mNewAdGalleryItems.subList((position) * 10, position * 10 + 10);
            mGrideAdGalleryItems.addAll(list);
            mHotSellChannelItemAdapter = new HotSellChannelItemAdapter(mContext, mGrideAdGalleryItems);
            mHolder.mGridView.setAdapter(mHotSellChannelItemAdapter);
            mHotSellChannelItemAdapter.setOnAdGalleryItemClickListener(new HotSellChannelItemAdapter.OnAdGalleryItemClickListener() {
                @Override
                public void onClick(View view, Item item) {
                    if (mOnAdGalleryItemClickListener != null)
                        mOnAdGalleryItemClickListener.click(view, item);
                }
            });
        } else {
            // The last page's slice ends at the list size, so it holds between one and ten items.
            List<Item> list = mNewAdGalleryItems.subList(position * 10, mNewAdGalleryItems.size());
            mGrideAdGalleryItems.addAll(list);
            mHotSellChannelItemAdapter = new HotSellChannelItemAdapter(mContext, mGrideAdGalleryItems);
            mHolder.mGridView.setAdapter(mHotSellChannelItemAdapter);
            mHotSellChannelItemAdapter.setOnAdGalleryItemClickListener(new HotSellChannelItemAdapter.OnAdGalleryItemClickListener() {
                @Override
                public void onClick(View view, Item item) {
                    if (mOnAdGalleryItemClickListener != null)
                        mOnAdGalleryItemClickListener.click(view, item);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (mNewAdGalleryItems == null) return 0;
        if (mNewAdGalleryItems.size() == 0) return 0;
        // Rounds up: 1 to 10 items give one row, and 11 items give two.
        return (mNewAdGalleryItems.size() + 9) / 10;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        GridViewForScrollView mGridView;

        public ViewHolder(View itemView) {
            super(itemView);
            mGridView = (GridViewForScrollView) itemView.findViewById(R.id.gs_home_channel_container);
        }
    }


    /**
     * Receives the view and the item of a tapped grid cell.
     */
    public interface OnAdGalleryItemClickListener {
        void click(View view, Item item);
    }
}
