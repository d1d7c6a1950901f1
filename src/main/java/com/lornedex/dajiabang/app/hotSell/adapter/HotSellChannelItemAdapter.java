/*
 * Supplies grid cells for a list of items, each cell showing the item's name and its picture
 * loaded with Glide, and reports taps through OnAdGalleryItemClickListener. getView inflates a
 * fresh cell on every call and ignores the recycled view it is passed. The ImageView and TextView
 * fields are overwritten on each call, so they only point at the last cell built.
 */
package com.lornedex.dajiabang.app.hotSell.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.net.wadgallery.Item;

import java.util.List;

public class HotSellChannelItemAdapter extends BaseAdapter {
    Context mContext;
    List<Item> mNewAdGalleryItems;
    ImageView itemIconName;
    TextView itemTitle;

    OnAdGalleryItemClickListener mOnAdGalleryItemClickListener;

    public void setOnAdGalleryItemClickListener(OnAdGalleryItemClickListener listener) {
        mOnAdGalleryItemClickListener = listener;
    }

    public HotSellChannelItemAdapter(Context mContext, List<Item> mNewAdGalleryItems) {
        this.mContext = mContext;
        this.mNewAdGalleryItems = mNewAdGalleryItems;
    }

    @Override
    public int getCount() {
        return mNewAdGalleryItems != null ? mNewAdGalleryItems.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // getItem gives null and getItemId gives 0 for every position, so callers receive the
        // tapped item through the click listener rather than through these methods.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        view = LayoutInflater.from(mContext).inflate(R.layout.adapter_hotsell_channel_item, null, false);
        itemIconName = (ImageView) view.findViewById(R.id.ig_channel_item_icon);
        itemTitle = (TextView) view.findViewById(R.id.tv_channel_item_title);
        // The grid only asks for positions below getCount, so the list is non-null whenever this
        // line runs.
        final Item adGalleryItem = mNewAdGalleryItems.get(i);
        itemTitle.setText(adGalleryItem.getName());
        Glide.with(mContext).load(adGalleryItem.getPic()).into(itemIconName);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called without a null check, so it must be set before any cell
                // can be tapped.
                mOnAdGalleryItemClickListener.onClick(view, adGalleryItem);
            }
        });
        return view;
    }

    public interface OnAdGalleryItemClickListener {
        void onClick(View view, Item item);
    }
}
