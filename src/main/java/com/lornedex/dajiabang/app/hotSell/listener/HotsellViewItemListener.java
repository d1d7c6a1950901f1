package com.lornedex.dajiabang.app.hotSell.listener;

import android.view.View;

/**
 * 热销界面指定项点击事件接口
 */
public interface HotsellViewItemListener {

    /**
     * Channel and cabbage clicks pass the clicked data object. The other callbacks pass an adapter
     * position instead.
     */
    public void onChannelItemClickListener(View view, Object object);
    public void onCabbageItemClickListener(View view, Object object);
    public void onProductItemClickListener(View view, int position);
    public void onBannerItemClickListener(View view, int position);
    public void onHeadlinePicItemClickListener(View view, int position);
    public void onMarqueeViewItemClickListener(View view, int position);

}
