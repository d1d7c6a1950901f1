/*
 * Builds a title bar in code from four children: a left icon, a centred single-line title, a
 * horizontal row of right-hand actions and a 1 px divider at the bottom. onMeasure takes an exact
 * height from the spec or falls back to the 48 dp default, adds the status bar height on top in
 * immersive mode, and narrows the title so it stays centred between the sides. onLayout then
 * places every child below that top offset. Each Action is shown as an icon when getDrawable is
 * non-zero and as text otherwise.
 */
package com.lornedex.dajiabang.widget;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 标题栏：左边返回图标，居中标题，右边动作（图标或文字），底部分割线
 * <p>
 * Immersive mode adds the status bar height on top, so the bar can sit under a transparent
 * status bar.
 */
public class TitleBar extends ViewGroup {

    private static final int DEFAULT_BAR_HEIGHT = 48; // dp
    private static final int DEFAULT_TITLE_TEXT_SIZE = 18; // sp
    private static final int DEFAULT_ACTION_TEXT_SIZE = 15; // sp
    private static final int DEFAULT_PADDING = 12; // dp

    private ImageView mLeftView;
    private TextView mTitleView;
    private LinearLayout mRightLayout;
    private TextView mRightTitleView;
    private View mDividerView;

    private boolean mImmersive;
    private int mBarHeight;
    private int mStatusBarHeight;
    private int mActionPadding;
    /**
     * This colour is used for text actions created later; setActionTextColor also repaints the
     * ones already added.
     */
    private int mActionTextColor = 0xFF333333;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        float density = getResources().getDisplayMetrics().density;
        // Sizes are converted from dp to whole pixels once, at creation; density 2 gives a 96 px
        // bar and 24 px action padding.
        mBarHeight = (int) (DEFAULT_BAR_HEIGHT * density);
        mActionPadding = (int) (DEFAULT_PADDING * density);
        // The status bar height is read once and used only when immersive mode is on.
        mStatusBarHeight = getStatusBarHeight();

        mLeftView = new ImageView(context);
        mLeftView.setScaleType(ImageView.ScaleType.CENTER);
        mLeftView.setPadding(mActionPadding, 0, mActionPadding, 0);

        mTitleView = new TextView(context);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TITLE_TEXT_SIZE);
        mTitleView.setTextColor(0xFF333333);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setSingleLine();
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);

        mRightLayout = new LinearLayout(context);
        mRightLayout.setOrientation(LinearLayout.HORIZONTAL);
        mRightLayout.setGravity(Gravity.CENTER_VERTICAL);

        mDividerView = new View(context);
        // The divider starts fully transparent and shows only after setDividerColor.
        mDividerView.setBackgroundColor(0x00000000);

        // This child order is the drawing order; onMeasure and onLayout reach the children through
        // the fields, not by index.
        addView(mLeftView);
        addView(mTitleView);
        addView(mRightLayout);
        addView(mDividerView);
    }

    public void setImmersive(boolean immersive) {
        mImmersive = immersive;
        // The top offset is read in both onMeasure and onLayout, so a new layout pass is needed
        // before it shows.
        requestLayout();
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public void setTitle(@StringRes int resId) {
        setTitle(getResources().getString(resId));
    }

    public void setTitleColor(@ColorInt int color) {
        mTitleView.setTextColor(color);
    }

    /**
     * The bar shows no sub title, so there is nothing to colour.
     */
    public void setSubTitleColor(@ColorInt int color) {
    }

    public void setLeftVisible(boolean visible) {
        // GONE takes the icon out of the side width in onMeasure, which can let the title widen.
        mLeftView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setLeftImageResource(@DrawableRes int resId) {
        mLeftView.setImageResource(resId);
    }

    public void setLeftClickListener(OnClickListener listener) {
        mLeftView.setOnClickListener(listener);
    }

    public void setDividerColor(@ColorInt int color) {
        mDividerView.setBackgroundColor(color);
    }

    /**
     * Text colour of the text actions and of the right title, including those already added.
     */
    public void setActionTextColor(@ColorInt int color) {
        mActionTextColor = color;
        // Only TextView children are repainted; image actions keep their look.
        for (int i = 0; i < mRightLayout.getChildCount(); i++) {
            View child = mRightLayout.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(color);
            }
        }
    }

    /**
     * 右边标题（文字，不可点击）
     */
    public void setRightTitle(@StringRes int resId) {
        // The right title is created once and put first in the right row, before any actions;
        // later calls only change its text.
        if (mRightTitleView == null) {
            mRightTitleView = createActionText(getResources().getString(resId));
            mRightLayout.addView(mRightTitleView, 0);
        } else {
            mRightTitleView.setText(resId);
        }
    }

    /**
     * Adds an action on the right, after those already there, and returns its view.
     */
    public View addAction(final Action action) {
        View view;
        // A non-zero drawable wins, so an action that gives both is shown as an icon.
        if (action.getDrawable() != 0) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(action.getDrawable());
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setPadding(mActionPadding, 0, mActionPadding, 0);
            view = imageView;
        } else {
            view = createActionText(action.getText());
        }
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                action.performAction(v);
            }
        });
        // The action takes the row's full height, so the whole bar height is its touch target.
        mRightLayout.addView(view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    private TextView createActionText(CharSequence text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DEFAULT_ACTION_TEXT_SIZE);
        textView.setTextColor(mActionTextColor);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(mActionPadding, 0, mActionPadding, 0);
        return textView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // An exact height from the layout is the bar itself; the status bar comes on top of it.
        int barHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : mBarHeight;
        int top = mImmersive ? mStatusBarHeight : 0;

        int childHeightSpec = MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.EXACTLY);
        // Both sides may take up to the full width; their own content decides how much they use.
        int sideWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
        mLeftView.measure(sideWidthSpec, childHeightSpec);
        mRightLayout.measure(sideWidthSpec, childHeightSpec);

        // The title stays centred on the bar, so it gets the width between the wider side twice.
        int side = Math.max(visibleWidth(mLeftView), visibleWidth(mRightLayout));
        // With a 360 px bar, a 48 px left icon and a 96 px action row, side is 96 and the title
        // gets at most 168 px, placed from 96 to 264 when it fills that width. The max with 0
        // keeps the width from going negative when a side is wider than half the bar.
        int titleWidth = Math.max(0, width - 2 * side);
        mTitleView.measure(MeasureSpec.makeMeasureSpec(titleWidth, MeasureSpec.AT_MOST), childHeightSpec);
        mDividerView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(1, MeasureSpec.EXACTLY));

        // When immersive, the measured height is larger than an EXACTLY spec by the status bar
        // height.
        setMeasuredDimension(width, barHeight + top);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int top = mImmersive ? mStatusBarHeight : 0;

        // The left icon and the action row both start at the top offset and are as tall as the
        // bar, so in immersive mode the status bar area above them stays empty.
        mLeftView.layout(0, top, mLeftView.getMeasuredWidth(), top + mLeftView.getMeasuredHeight());
        mRightLayout.layout(width - mRightLayout.getMeasuredWidth(), top, width, top + mRightLayout.getMeasuredHeight());
        // The title is centred on the whole width, not on the gap between the sides; the width
        // limit from onMeasure keeps it clear of both.
        int titleLeft = (width - mTitleView.getMeasuredWidth()) / 2;
        mTitleView.layout(titleLeft, top, titleLeft + mTitleView.getMeasuredWidth(), top + mTitleView.getMeasuredHeight());
        // The divider takes the last pixel row of the whole view and, as the last child, is drawn
        // over the bottom edge of the others.
        mDividerView.layout(0, height - mDividerView.getMeasuredHeight(), width, height);
    }

    /**
     * A GONE side is still measured in onMeasure, so its width is counted as 0 here.
     */
    private int visibleWidth(View view) {
        return view.getVisibility() == View.GONE ? 0 : view.getMeasuredWidth();
    }

    private int getStatusBarHeight() {
        Resources resources = getResources();
        // Looks up the platform's status_bar_height dimension by name; when it is missing, the
        // offset is 0 and immersive mode adds nothing.
        int resId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? resources.getDimensionPixelSize(resId) : 0;
    }

    /**
     * 标题栏动作：图标（getDrawable 不为 0）或文字
     */
    public interface Action {
        String getText();

        @DrawableRes
        int getDrawable();

        void performAction(View view);
    }

    /**
     * An icon action, whose subclasses supply performAction; passing 0 as the drawable makes
     * addAction show its null text instead.
     */
    public static abstract class ImageAction implements Action {
        private int mDrawable;

        public ImageAction(@DrawableRes int drawable) {
            mDrawable = drawable;
        }

        @Override
        public int getDrawable() {
            return mDrawable;
        }

        @Override
        public String getText() {
            return null;
        }
    }

    /**
     * A text action: getDrawable returns 0, so addAction always shows it as text, and subclasses
     * supply only performAction.
     */
    public static abstract class TextAction implements Action {
        private final String mText;

        public TextAction(String text) {
            mText = text;
        }

        @Override
        public int getDrawable() {
            return 0;
        }

        @Override
        public String getText() {
            return mText;
        }
    }
}
