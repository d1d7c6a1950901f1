/*
 * Passes each of the three ViewPager callbacks unchanged to the MagicIndicator given in the
 * constructor; beyond that indicator it keeps no state.
 */
package com.lornedex.dajiabang.app.duomihelp.listener;

import android.support.v4.view.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Forwards pager events to the indicator, so the tab highlight follows swipes and title clicks.
 */
public class VPOnPageChangeListener implements ViewPager.OnPageChangeListener {

    /**
     * Must not be null, since every callback calls it without a check.
     */
    private MagicIndicator mMagicIndicator;

    public VPOnPageChangeListener(MagicIndicator magicIndicator) {
        mMagicIndicator = magicIndicator;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mMagicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        mMagicIndicator.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mMagicIndicator.onPageScrollStateChanged(state);
    }
}
