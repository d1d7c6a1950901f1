/*
 * Rounds the image's corners with an 8 dp radius by rebuilding a rounded-rectangle clip path on
 * each size change and clipping ImageView's own drawing to it.
 */
package com.lornedex.dajiabang.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片：图片四角裁成圆角（半径 8dp）
 */
public class RoundAngleImageView extends ImageView {

    private static final int DEFAULT_RADIUS = 8; // dp

    private final Path mClipPath = new Path();
    private float mRadius;

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The dp radius is turned into pixels once; at density 3 it is 24 px.
        mRadius = DEFAULT_RADIUS * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mClipPath.reset();
        mClipPath.addRoundRect(new RectF(0, 0, w, h), mRadius, mRadius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The save and restore keep the clip from reaching anything drawn on this canvas after the
        // image.
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
