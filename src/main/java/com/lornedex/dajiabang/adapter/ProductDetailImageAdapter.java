/*
 * Pages product detail images for a ViewPager. setData swaps the URL list and asks the pager to
 * refresh, getCount follows the list size, and each page is a new ImageView loaded with Glide and
 * added to the container. The count is finite, so the page position is also the list index.
 * destroyItem removes the same ImageView that instantiateItem returned, which is why
 * isViewFromObject can compare by identity.
 */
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

import java.util.List;

/**
 * 商品详情图片
 * One page per image URL, each shown cropped to the pager's frame. Clicks report the page index.
 */
public class ProductDetailImageAdapter extends PagerAdapter {

    /**
     * Null until setData runs; getSize turns null into zero pages, so the pager shows nothing
     * instead of failing.
     */
    private List<String> mData;
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setData(List<String> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public int getSize() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getCount() {
        return getSize();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(container.getContext())
                .setDefaultRequestOptions(new RequestOptions()
                        .placeholder(R.drawable.default_load_ico_1_1)
                        .error(R.drawable.default_load_ico_1_1))
                .load(mData.get(position))
                .into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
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
        // POSITION_NONE makes the pager drop and rebuild every page after setData, so no page
        // keeps an image from the older list.
        return POSITION_NONE;
    }
}
