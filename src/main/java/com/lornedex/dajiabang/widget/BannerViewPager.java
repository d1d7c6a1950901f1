/*
 * A ViewPager that tells one registered listener when a finger first touches it and when that
 * touch ends, so a caller can react while the user holds the banner. The listener is told from
 * dispatchTouchEvent, before the pager itself handles the event.
 */
package com.lornedex.dajiabang.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BannerViewPager extends ViewPager {
    private OnBannerTouchListener mBannerTouchListener;
    /**
     * onTouchIn follows ACTION_DOWN; onTouchOut follows either ACTION_UP or ACTION_CANCEL, so a
     * gesture taken over by a parent still ends with onTouchOut.
     */
    public interface OnBannerTouchListener{
        void onTouchIn();
        void onTouchOut();
    }
    public BannerViewPager(@NonNull Context context) {
        super(context);
    }

    public BannerViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBannerTouchListener(OnBannerTouchListener bannerTouchListener) {
        this.mBannerTouchListener = bannerTouchListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                if(mBannerTouchListener != null){
                    mBannerTouchListener.onTouchIn();
                }
                break;
            case MotionEvent.ACTION_UP:
                if(mBannerTouchListener != null){
                    mBannerTouchListener.onTouchOut();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if(mBannerTouchListener != null){
                    mBannerTouchListener.onTouchOut();
                }
                break;
        }
        // Every event, reported or not, still goes to the normal ViewPager handling, so swiping
        // behaves as before.
        return super.dispatchTouchEvent(ev);
    }
}
