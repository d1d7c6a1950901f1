/*
 * Pages through the list of image URLs given to the constructor. Each page is a new ImageView
 * loaded through Glide with the adapter's context, added to the container, and removed again in
 * destroyItem. The list reference is kept as given and there is no setter, so showing other images
 * means building a new adapter.
 */
package com.lornedex.dajiabang.app.duomihelp.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 图片浏览
 * One page per image URL, the whole image fitted into the page.
 */
public class ImageBrowseAdapter extends PagerAdapter {

    private Context mContext;
    private List<String> mImageUrls;

    public ImageBrowseAdapter(Context context, List<String> imageUrls) {
        mContext = context;
        mImageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return mImageUrls != null ? mImageUrls.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(mContext).load(mImageUrls.get(position)).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the ImageView that instantiateItem returned, matched by identity in
        // isViewFromObject.
        container.removeView((View) object);
    }
}
