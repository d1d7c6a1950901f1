package com.lornedex.dajiabang.app.hotSell.listener;

import android.view.View;

/**
 * 热销界面指定项点击事件接口
 */
public interface HotsellViewItemListener {

    /**
     * Each callback passes the clicked index within its own list.
     */
    public void onChannelItemClickListener(View view, int position);
    public void onProductItemClickListener(View view, int position);
    public void onBannerItemClickListener(View view, int position);
    public void onHeadlinePicItemClickListener(View view, int position);
    public void onMarqueeViewItemClickListener(View view, int position);

}
