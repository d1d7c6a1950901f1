/*
 * Declares the setters a custom button offers for its corner shape. It also declares the
 * background, stroke and text colors and stroke widths, each set separately for the normal,
 * pressed and unable states.
 */
package com.lornedex.dajiabang.widget.button;

import android.support.annotation.ColorInt;
import android.support.annotation.FloatRange;

/**
 * CustomButton
 */
interface CustomButtonInterface {
    void setRound(boolean isRound);

    /**
     * The annotation limits a single radius to zero or more.
     */
    void setRadius(@FloatRange(from = 0) float radius);

    void setRadius(float[] radius);

    void setNormalBackgroundColor(@ColorInt int color);

    void setPressedBackgroundColor(@ColorInt int color);

    void setUnableBackgroundColor(@ColorInt int color);

    void setNormalStrokeColor(@ColorInt int color);

    void setPressedStrokeColor(@ColorInt int color);

    void setUnableStrokeColor(@ColorInt int color);

    void setNormalTextColor(@ColorInt int color);

    void setPressedTextColor(@ColorInt int color);

    void setUnableTextColor(@ColorInt int color);

    void setNormalStrokeWidth(int width);

    void setPressedStrokeWidth(int width);

    void setUnableStrokeWidth(int width);
}
