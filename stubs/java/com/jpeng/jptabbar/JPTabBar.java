// Stand-in for JPTabBar (com.jpeng:JPTabBar): a bottom tab bar built from the @Titles/@SeleIcons/@NorIcons arrays of its activity.
package com.jpeng.jptabbar;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jpeng.jptabbar.anno.NorIcons;
import com.jpeng.jptabbar.anno.SeleIcons;
import com.jpeng.jptabbar.anno.Titles;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * One tab per entry of the activity's annotated arrays: an icon over a title. A tap asks
 * {@link OnTabSelectListener#onInterruptSelect}, then selects the tab, moves the pager and reports
 * {@link OnTabSelectListener#onTabSelect}. Pages changed on the pager itself only move the selection.
 */
public class JPTabBar extends LinearLayout implements ViewPager.OnPageChangeListener {

    /**
     * These colours are fixed, and this stub reads nothing from attrs beyond passing them to
     * LinearLayout, unlike the library, whose XML attributes set the normal and selected tab
     * colours.
     */
    private static final int NORMAL_COLOR = 0xFF999999;
    private static final int SELECTED_COLOR = 0xFFF25C22;
    private static final int ICON_SIZE_DP = 24;

    private int[] mTitles = new int[0];
    private int[] mSeleIcons = new int[0];
    private int[] mNorIcons = new int[0];
    private final List<ImageView> mIconViews = new ArrayList<>();
    private final List<TextView> mTitleViews = new ArrayList<>();
    private final ArgbEvaluator mArgbEvaluator = new ArgbEvaluator();

    private OnTabSelectListener mTabListener;
    private ViewPager mViewPager;
    private boolean mGradientEnable;
    private boolean mPageAnimateEnable;

    public JPTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        readActivityArrays();
        buildTabs();
        showSelected(0);
    }

    private void readActivityArrays() {
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            return;
        }
        for (Class<?> type = context.getClass(); type != Activity.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.isAnnotationPresent(Titles.class)) {
                    mTitles = readArray(field, context);
                } else if (field.isAnnotationPresent(SeleIcons.class)) {
                    mSeleIcons = readArray(field, context);
                } else if (field.isAnnotationPresent(NorIcons.class)) {
                    mNorIcons = readArray(field, context);
                }
            }
        }
    }

    private static int[] readArray(Field field, Object owner) {
        field.setAccessible(true);
        try {
            return (int[]) field.get(Modifier.isStatic(field.getModifiers()) ? null : owner);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private void buildTabs() {
        int count = Math.max(mTitles.length, mNorIcons.length);
        int iconSize = dp(ICON_SIZE_DP);
        for (int i = 0; i < count; i++) {
            final int index = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            tab.addView(icon, new LayoutParams(iconSize, iconSize));
            TextView title = new TextView(getContext());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            if (i < mTitles.length && mTitles[i] != 0) {
                title.setText(mTitles[i]);
            }
            // A tab without title text shows its icon alone.
            title.setVisibility(title.length() == 0 ? GONE : VISIBLE);
            tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(index);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            mIconViews.add(icon);
            mTitleViews.add(title);
        }
    }

    private void onTabClick(int index) {
        if (mTabListener != null && mTabListener.onInterruptSelect(index)) {
            return;
        }
        showSelected(index);
        if (mViewPager != null) {
            mViewPager.setCurrentItem(index, mPageAnimateEnable);
        }
        if (mTabListener != null) {
            mTabListener.onTabSelect(index);
        }
    }

    private void showSelected(int index) {
        for (int i = 0; i < mIconViews.size(); i++) {
            boolean selected = i == index;
            int[] icons = selected ? mSeleIcons : mNorIcons;
            mIconViews.get(i).setImageResource(i < icons.length ? icons[i] : 0);
            mTitleViews.get(i).setTextColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * While the pager is dragged, the two neighbouring titles blend their colours.
     */
    public void setGradientEnable(boolean enable) {
        mGradientEnable = enable;
    }

    /**
     * Whether a tab tap scrolls the pager smoothly to its page.
     */
    public void setPageAnimateEnable(boolean enable) {
        mPageAnimateEnable = enable;
    }

    public void setTabListener(OnTabSelectListener listener) {
        mTabListener = listener;
    }

    /**
     * Sets the icon of one tab to size x size dp.
     */
    public void setTabBarItemImageSize(int index, int size) {
        if (index < 0 || index >= mIconViews.size()) {
            return;
        }
        ImageView icon = mIconViews.get(index);
        LayoutParams params = (LayoutParams) icon.getLayoutParams();
        params.width = dp(size);
        params.height = dp(size);
        icon.setLayoutParams(params);
    }

    /**
     * Ties the tabs to the pager: a tab tap shows its page, and the selection follows the pager.
     */
    public void setContainer(ViewPager pager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = pager;
        pager.addOnPageChangeListener(this);
        showSelected(pager.getCurrentItem());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (!mGradientEnable || positionOffset <= 0 || position + 1 >= mTitleViews.size()) {
            return;
        }
        mTitleViews.get(position).setTextColor((Integer) mArgbEvaluator.evaluate(positionOffset, SELECTED_COLOR, NORMAL_COLOR));
        mTitleViews.get(position + 1).setTextColor((Integer) mArgbEvaluator.evaluate(positionOffset, NORMAL_COLOR, SELECTED_COLOR));
    }

    @Override
    public void onPageSelected(int position) {
        showSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE && mViewPager != null) {
            showSelected(mViewPager.getCurrentItem());
        }
    }
}
