package com.lornedex.dajiabang.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.net.wadgallery.Item;

import java.util.List;

/**
 * 分类导航
 * One grid cell per item: its icon over its name.
 */
public class MainNavigationAdapter extends BaseAdapter {

    /**
     * Null until setData is first called; getCount reports 0 in that case.
     */
    private List<Item> mData;

    public void setData(List<Item> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Item getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(viewGroup.getContext(), R.layout.adapter_hotsell_channel_item, null);
        }
        ImageView icon = view.findViewById(R.id.ig_channel_item_icon);
        TextView title = view.findViewById(R.id.tv_channel_item_title);

        Item item = mData.get(i);
        title.setText(item.getName());
        Glide.with(viewGroup.getContext())
                .setDefaultRequestOptions(new RequestOptions()
                        .placeholder(R.drawable.default_load_ico_1_1)
                        .error(R.drawable.default_load_ico_1_1))
                .load(item.getPic())
                .into(icon);
        return view;
    }
}
