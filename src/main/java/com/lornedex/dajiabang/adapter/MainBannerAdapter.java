package com.lornedex.dajiabang.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.inter.OnItemClickListener;
import com.lornedex.dajiabang.net.wadgallery.Item;

import java.util.List;

/**
 * 首页轮换图
 * Endless banner: with more than one item the page count is Integer.MAX_VALUE and page positions
 * map to items by position % size. Clicks report the real item index.
 */
public class MainBannerAdapter extends PagerAdapter {

    /**
     * 1 is the top banner, 2 the bottom 热销爆款 strip (5:1).
     */
    private int mType;
    private List<Item> mData;
    private OnItemClickListener mOnItemClickListener;

    public void setType(int type) {
        mType = type;
    }

    public void setData(List<Item> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public int getSize() {
        return mData == null ? 0 : mData.size();
    }

    public Item getItem(int pos) {
        return mData.get(pos);
    }

    @Override
    public int getCount() {
        // A single image does not scroll, so only lists of two or more become endless.
        return getSize() > 1 ? Integer.MAX_VALUE : getSize();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final int index = position % getSize();
        ImageView imageView = new ImageView(container.getContext());
        // The bottom strip is stretched to its fixed 5:1 frame; the top banner is cropped.
        imageView.setScaleType(mType == 2 ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.CENTER_CROP);
        Glide.with(container.getContext())
                .setDefaultRequestOptions(new RequestOptions()
                        .placeholder(R.drawable.default_load_ico_5_3)
                        .error(R.drawable.default_load_ico_5_3))
                .load(mData.get(index).getPic())
                .into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(index);
                }
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // New data rebuilds every page instead of keeping images of the old list.
        return POSITION_NONE;
    }
}
