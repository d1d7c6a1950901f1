// Stand-in for SwitchView (ch.ielse:switchbutton): an on/off switch; a tap asks its listener, which sets the state with toggleSwitch.
package ch.ielse.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class SwitchView extends View {

    private static final int ON_COLOR = 0xFF4CD864;
    private static final int OFF_COLOR = 0xFFE3E3E3;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mOpened;
    private OnStateChangedListener mListener;

    public interface OnStateChangedListener {

        /** A tap while off. */
        void toggleToOn(SwitchView view);

        /** A tap while on. */
        void toggleToOff(SwitchView view);
    }

    /**
     * Only View reads the attributes; the library's own XML attributes, such as its colours and
     * opened state, are ignored here.
     */
    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        mListener = listener;
    }

    public void toggleSwitch(boolean opened) {
        mOpened = opened;
        // Redraws straight in the new state, with none of the library's sliding animation.
        invalidate();
    }

    /**
     * Without a listener the switch turns itself over.
     */
    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (mListener == null) {
            toggleSwitch(!mOpened);
        } else if (mOpened) {
            mListener.toggleToOff(this);
        } else {
            mListener.toggleToOn(this);
        }
        return handled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize(Math.round(50 * density), widthMeasureSpec),
                resolveSize(Math.round(30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        float radius = height / 2;
        mPaint.setColor(mOpened ? ON_COLOR : OFF_COLOR);
        canvas.drawRoundRect(0, 0, width, height, radius, radius, mPaint);
        mPaint.setColor(0xFFFFFFFF);
        canvas.drawCircle(mOpened ? width - radius : radius, radius, radius - 2, mPaint);
    }
}
