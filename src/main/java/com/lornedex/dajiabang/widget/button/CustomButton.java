/*
 * Reads a style number from the view's XML attributes and applies one of three preset looks
 * through the per-state setters inherited from BaseCustomButton. All constructors chain to the
 * three-argument one. It runs the base setup first and then init, so the preset overrides whatever
 * the base class applied. setStyle is public and can also be called later from code to switch
 * presets.
 */
package com.lornedex.dajiabang.widget.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import com.lornedex.dajiabang.R;

/**
 * 自定义button
 */
public class CustomButton extends BaseCustomButton {
    //背景为红色，字体为白色
    public static final int BIG_STYLE_1 = 1;

    //背景为红色，字体为白色
    public static final int BIG_STYLE_2 = 2;

    //背景白色，字体黑色，带描边
    public static final int BIG_STYLE_3 = 3;


    public CustomButton(Context context) {
        this(context, null);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // With the one-argument constructor attrs is null, so the style lookup gets nothing from
        // XML and falls back to 0.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomButton);
        // 按钮样式属性在 CustomButton styleable 中的索引
        int style = typedArray.getInteger(17, 0);
        setStyle(style);
        // The array is only needed for the one read above, so it is recycled straight away.
        typedArray.recycle();
    }

    public void setStyle(int style) {
        // Any value other than 1, 2 or 3 matches no case, including the default 0. The button then
        // keeps its existing look.
        switch (style) {


            case BIG_STYLE_1:
                setGravity(Gravity.CENTER);
                // The same color is passed for all three states, so the text does not change when
                // pressed or disabled.
                setStateTextColor(
                        getColor(R.color.color_neutrals_FFFFFF),
                        getColor(R.color.color_neutrals_FFFFFF),
                        getColor(R.color.color_neutrals_FFFFFF));
                setStateBackgroundColor(
                        Color.parseColor("#F1413C"),
                        Color.parseColor("#F1413C"),
                        Color.parseColor("#F1413C"));
                setHeight(getSize(R.dimen.button_height));
                // Setting every width to 0 replaces any stroke width left by an earlier call with
                // style 3.
                setStateStrokeWidth(0, 0, 0);
                // getFontSize already returns pixels, so the unit is PX; an SP unit would scale
                // the size a second time.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.font_size_32));
                break;

            // Style 2 currently applies exactly the same settings as style 1.
            case BIG_STYLE_2:
                setGravity(Gravity.CENTER);
                setStateTextColor(
                        getColor(R.color.color_neutrals_FFFFFF),
                        getColor(R.color.color_neutrals_FFFFFF),
                        getColor(R.color.color_neutrals_FFFFFF));
                setStateBackgroundColor(
                        Color.parseColor("#F1413C"),
                        Color.parseColor("#F1413C"),
                        Color.parseColor("#F1413C"));
                setHeight(getSize(R.dimen.button_height));
                setStateStrokeWidth(0, 0, 0);
                setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.font_size_32));
                break;

            case BIG_STYLE_3:
                setGravity(Gravity.CENTER);
                setStateTextColor(
                        getColor(R.color.color_base_2E2D32),
                        getColor(R.color.color_base_2E2D32),
                        getColor(R.color.color_base_2E2D32));
                // Only the first background color differs from the other two, so the button's
                // background changes in the states that use the light grey.
                setStateBackgroundColor(
                        getColor(R.color.color_neutrals_FFFFFF),
                        getColor(R.color.color_status_F4F5F6),
                        getColor(R.color.color_status_F4F5F6));

                setStateStrokeColor(
                        getColor(R.color.color_base_2E2D32),
                        getColor(R.color.color_base_2E2D32),
                        getColor(R.color.color_base_2E2D32));
                setStateStrokeWidth(
                        getSize(R.dimen.dimen_2),
                        getSize(R.dimen.dimen_2),
                        getSize(R.dimen.dimen_2));
                // Style 3 sets no text size, so the size already on the button stays in effect.
                setHeight(getSize(R.dimen.button_height));
                break;
        }
    }

    private int getColor(@ColorRes int colorRes) {
        return getContext().getResources().getColor(colorRes);
    }

    /**
     * Rounds the dimension to whole pixels, as the int height and stroke width setters need.
     */
    private int getSize(int integer) {
        return getContext().getResources().getDimensionPixelSize(integer);
    }

    /**
     * Keeps the unrounded pixel value, so text size stays fractional.
     */
    private float getFontSize(int integer) {
        return getContext().getResources().getDimension(integer);
    }
}
