// Stand-in for MagicIndicator (hackware1993): a line under the selected title that slides with the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Draws a line under the title at the pager's position, moving its edges and blending its colour
 * toward the next title as the offset grows; the library hands the indicator position data, but
 * this stub measures the title views themselves.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    /** The line spans the whole title. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line spans the title's text. */
    public static final int MODE_WRAP_CONTENT = 1;
    /** The line is setLineWidth wide, centred under the title. */
    public static final int MODE_EXACTLY = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArgbEvaluator mArgbEvaluator = new ArgbEvaluator();
    private List<View> mTitleViews = new ArrayList<>();
    private List<Integer> mColors = Arrays.asList(0xFFFF4A42);
    private int mMode = MODE_MATCH_EDGE;
    private float mLineHeight;
    private float mLineWidth;
    private float mYOffset;
    private int mPosition;
    private float mPositionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        mLineHeight = 3 * density;
        mLineWidth = 10 * density;
    }

    /**
     * Page i draws in colour i modulo the count, blending into the next while scrolling.
     */
    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
        invalidate();
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    /** Line height in pixels. */
    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
        invalidate();
    }

    /** Line width in pixels, used in MODE_EXACTLY. */
    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
        invalidate();
    }

    /** Distance in pixels between the line and the bottom edge. */
    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<View> titleViews) {
        mTitleViews = titleViews;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        mPosition = position;
        mPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPosition < 0 || mPosition >= mTitleViews.size() || mColors.isEmpty()) {
            return;
        }
        float[] current = lineBounds(mTitleViews.get(mPosition));
        float[] next = mPosition + 1 < mTitleViews.size() ? lineBounds(mTitleViews.get(mPosition + 1)) : current;
        float left = current[0] + (next[0] - current[0]) * mPositionOffset;
        float right = current[1] + (next[1] - current[1]) * mPositionOffset;
        int color = mColors.get(mPosition % mColors.size());
        int nextColor = mColors.get((mPosition + 1) % mColors.size());
        mPaint.setColor((Integer) mArgbEvaluator.evaluate(mPositionOffset, color, nextColor));
        float bottom = getHeight() - mYOffset;
        // Corners are always rounded to half the line height here, while the library draws with a
        // radius set through setRoundRadius.
        canvas.drawRoundRect(left, bottom - mLineHeight, right, bottom, mLineHeight / 2, mLineHeight / 2, mPaint);
    }

    private float[] lineBounds(View title) {
        float center = (title.getLeft() + title.getRight()) / 2f;
        float width;
        if (mMode == MODE_EXACTLY) {
            width = mLineWidth;
        } else if (mMode == MODE_WRAP_CONTENT && title instanceof TextView) {
            TextView text = (TextView) title;
            width = text.getPaint().measureText(text.getText().toString());
        } else {
            width = title.getWidth();
        }
        return new float[]{center - width / 2, center + width / 2};
    }
}
