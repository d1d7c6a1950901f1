/*
 * Draws a row of page-indicator bitmaps centered on the screen width, drawing the icon at the
 * current index in its focused form. setIndicatorIcon must supply both bitmaps before
 * bindScrollIndexView or setCityIndexControl is called, because those compute the first icon's x
 * position from the icon width. onDraw then steps each icon to the right by the icon width plus
 * mInterval.
 */
package com.lornedex.dajiabang.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.ScreenUtils;

public class IndicatorControlView extends View {
    /**
     * mInterval is the pixel gap between icons, 10 dp by default.
     */
    private int mCurIndex = 0, mCount, mInterval;
    private Paint mPaint;
    private int mFirstIconPosX;
    private float mCurAlpha = 1f;
    private Bitmap mIndicatorFocusIcon = null, mIndicatorIcon = null;
    Context context;

    public IndicatorControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IndicatorControlView(Context context) {
        super(context);
        init(context);
        this.context = context;
    }

    private void init(Context context) {
        this.context = context;
        mPaint = new Paint();
        if (null == mIndicatorIcon) {
            mInterval = (int) (context.getResources().getDisplayMetrics().density * 10);
        }
    }

    public void setIndicatorIcon(int normal, int focus) {
        mIndicatorIcon = BitmapFactory.decodeResource(getResources(), normal);
        mIndicatorFocusIcon = BitmapFactory.decodeResource(getResources(), focus);
    }

    public void setInterval(int interval) {
        this.mInterval = interval;
    }

    /**
     * 绑定滚动列表，并初始化指示器图标
     *
     * @param count    个数
     * @param curIndex 初始选中标号
     */
    public void bindScrollIndexView(int count, int curIndex) {
        mCurIndex = curIndex;
        setCityIndexControl(count, curIndex);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //开始绘制
        for (int i = 0; i < mCount; i++) {
            // Nothing is drawn until both bitmaps are set.
            if (null == mIndicatorFocusIcon || null == mIndicatorIcon)
                continue;
            if (i == mCurIndex) {
                // Every icon sits at the top of the view, and the step uses the normal icon's
                // width for the focused one too.
                canvas.drawBitmap(mIndicatorFocusIcon, mFirstIconPosX + (mIndicatorIcon.getWidth() + mInterval) * i, 0, mPaint);
            } else
                canvas.drawBitmap(mIndicatorIcon, mFirstIconPosX + (mIndicatorIcon.getWidth() + mInterval) * i, 0, mPaint);
        }
    }

    @Override
    public void destroyDrawingCache() {
        super.destroyDrawingCache();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Centers the row on the screen, not on this view. With a screen width of 1080, icon width 20
     * and gap 10: 3 icons give 540 − 30 − 10 = 500, so the middle icon spans 530 to 550. 4 icons
     * give 540 − 60 + 5 = 485, so the row runs from 485 to 595, centered on 540.
     */
    private void calFirstIconPos() {
        int resice = mCount % 2;//求余数
        int mid = mCount / 2;//求整
        int screenMid = ScreenUtils.getScreenWidth() / 2;//获取屏幕宽度的一半
        if (resice == 0) {
            if (mCount == 1){
                mFirstIconPosX = screenMid - mid * (mIndicatorIcon.getWidth() + mInterval);
            }else{
                mFirstIconPosX = screenMid - mid * (mIndicatorIcon.getWidth() + mInterval) + mInterval/2;
            }
        } else {
            mFirstIconPosX = screenMid - mid * (mIndicatorIcon.getWidth() + mInterval) - mIndicatorIcon.getWidth() / 2;
        }
    }

    //初始化位置
    public void setCityIndexControl(int count, int curIndex) {
        // Stores the count and selection, recomputes the start position, then asks for a redraw.
        mCount = count;
        mCurIndex = curIndex;
        calFirstIconPos();
        invalidate();
    }

    /**
     * 设置指示器的透明度
     */
    @Override
    public void setAlpha(float alpha) {
        // Only the paint's alpha changes; the View's own alpha is left alone. The 0–1 value is
        // scaled to 0–255, and an unchanged value skips the redraw.
        if (mCurAlpha != alpha) {
            mCurAlpha = alpha;
            mPaint.setAlpha((int) (mCurAlpha * 255));
            invalidate();
        }
    }
}
