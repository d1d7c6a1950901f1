/*
 * Shows one line of text at a time and flips to the next every 3 seconds, using the caller's in
 * and out animations. startWithList rebuilds the whole set of single-line TextViews and restarts
 * flipping. A click on a line reports that line's index in the list and its view to the listener.
 */
package com.lornedex.dajiabang.widget;

import android.content.Context;
import android.support.annotation.AnimRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 垂直滚动的文字跑马灯：一次显示一条，每 3 秒换下一条
 */
public class MarqueeView extends ViewFlipper {

    private static final int FLIP_INTERVAL = 3000; // ms
    private static final int TEXT_SIZE = 14; // sp

    private OnItemClickListener mOnItemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the texts and starts flipping through them (a single text just stays).
     */
    public void startWithList(List<String> texts, @AnimRes int inAnim, @AnimRes int outAnim) {
        // Flipping is stopped and the old lines removed first, so a second call replaces the list
        // rather than adding to it.
        stopFlipping();
        removeAllViews();
        clearAnimation();
        for (int i = 0; i < texts.size(); i++) {
            // Each line keeps its own index for the click callback.
            final int position = i;
            final TextView textView = new TextView(getContext());
            textView.setText(texts.get(i));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
            textView.setTextColor(0xFF333333);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so it may be set before or after the
                    // list.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position, textView);
                    }
                }
            });
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        setInAnimation(AnimationUtils.loadAnimation(getContext(), inAnim));
        setOutAnimation(AnimationUtils.loadAnimation(getContext(), outAnim));
        // A single text has nothing to flip to, and an empty list leaves the view blank.
        if (texts.size() > 1) {
            startFlipping();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}
