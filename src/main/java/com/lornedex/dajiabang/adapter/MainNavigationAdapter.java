/*
 * Builds each navigation grid cell by reusing the recycled view or inflating the channel item
 * layout, then showing the item's name and loading its picture with a square placeholder.
 */
package com.lornedex.dajiabang.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.net.wadgallery.Item;

/**
 * 分类导航
 * One grid cell per item: its icon over its name; the items are kept as MainRecommendAdapter keeps them.
 */
public class MainNavigationAdapter extends MainRecommendAdapter {

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled cell is only rebound, never inflated again, so views and their ids must match
        // this one layout.
        if (view == null) {
            view = View.inflate(viewGroup.getContext(), R.layout.adapter_hotsell_channel_item, null);
        }
        ImageView icon = view.findViewById(R.id.ig_channel_item_icon);
        TextView title = view.findViewById(R.id.tv_channel_item_title);

        Item item = getItem(i);
        title.setText(item.getName());
        // The 1:1 placeholder shows while loading and also stays if the load fails.
        Glide.with(viewGroup.getContext())
                .setDefaultRequestOptions(new RequestOptions()
                        .placeholder(R.drawable.default_load_ico_1_1)
                        .error(R.drawable.default_load_ico_1_1))
                .load(item.getPic())
                .into(icon);
        return view;
    }
}
