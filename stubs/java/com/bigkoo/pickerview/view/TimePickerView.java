// Stand-in for Android-PickerView (com.contrarywind): a dialog with one NumberPicker per date field; "确定" returns the picked date.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Pickers for year, month, day, hour, minute and second; the ones switched off by setType keep the
 * opening date's value. A picked day outside setRangDate's days is moved to the nearest end of the range.
 */
public class TimePickerView {

    private static final int YEAR = 0;
    private static final int MONTH = 1;
    private static final int DAY = 2;
    private static final int HOUR = 3;
    private static final int MINUTE = 4;
    private static final int SECOND = 5;
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener mListener;
    private final Calendar mStartDate;
    private final Calendar mEndDate;
    private final boolean mIsDialog;
    private final NumberPicker[] mPickers = new NumberPicker[FIELDS.length];
    private final LinearLayout mContainer;
    private final Dialog mDialog;

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar date, Calendar startDate,
                          Calendar endDate, String title, boolean[] type, boolean isDialog) {
        mListener = listener;
        mStartDate = startDate;
        mEndDate = endDate;
        mIsDialog = isDialog;
        Calendar shown = date != null ? date : Calendar.getInstance();
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);

        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        mContainer.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFFF5F5F5);
        TextView cancel = newText(context, "取消", 0xFF057DFF, padding);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        bar.addView(cancel);
        TextView titleView = newText(context, title, 0xFF000000, padding);
        titleView.setGravity(Gravity.CENTER);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView confirm = newText(context, "确定", 0xFF057DFF, padding);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        bar.addView(confirm);
        mContainer.addView(bar);

        LinearLayout row = new LinearLayout(context);
        int year = shown.get(Calendar.YEAR);
        // Without a range the year picker spans a hundred years either side of the opening year,
        // not the library's fixed default span.
        int[] min = {startDate != null ? Math.min(startDate.get(Calendar.YEAR), year) : year - 100, 1, 1, 0, 0, 0};
        int[] max = {endDate != null ? Math.max(endDate.get(Calendar.YEAR), year) : year + 100, 12, 31, 23, 59, 59};
        for (int i = 0; i < FIELDS.length; i++) {
            // Each field is a plain NumberPicker, not the library's WheelView, so the look and
            // scrolling differ.
            NumberPicker picker = new NumberPicker(context);
            picker.setMinValue(min[i]);
            picker.setMaxValue(max[i]);
            picker.setValue(shown.get(FIELDS[i]) + (i == MONTH ? 1 : 0));
            picker.setVisibility(i < type.length && type[i] ? View.VISIBLE : View.GONE);
            row.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            mPickers[i] = picker;
        }
        NumberPicker.OnValueChangeListener monthChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        mPickers[YEAR].setOnValueChangedListener(monthChange);
        mPickers[MONTH].setOnValueChangedListener(monthChange);
        updateDayRange();
        mContainer.addView(row);

        FrameLayout root = new FrameLayout(context);
        root.addView(mContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // This always shows in a Dialog, even without isDialog(true), where the library instead
        // lays the panel over the activity's content view.
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static TextView newText(Context context, String text, int color, int padding) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    private void updateDayRange() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(mPickers[YEAR].getValue(), mPickers[MONTH].getValue() - 1, 1);
        mPickers[DAY].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private void confirm() {
        Calendar picked = Calendar.getInstance();
        picked.clear();
        picked.set(mPickers[YEAR].getValue(), mPickers[MONTH].getValue() - 1, mPickers[DAY].getValue(),
                mPickers[HOUR].getValue(), mPickers[MINUTE].getValue(), mPickers[SECOND].getValue());
        // Out-of-range dates are only clamped here on confirm, to the whole range date with its
        // own time of day; the library keeps its wheels inside setRangDate's range as they turn.
        if (mStartDate != null && day(picked) < day(mStartDate)) {
            picked = (Calendar) mStartDate.clone();
        } else if (mEndDate != null && day(picked) > day(mEndDate)) {
            picked = (Calendar) mEndDate.clone();
        }
        mDialog.dismiss();
        if (mListener != null) {
            mListener.onTimeSelect(picked.getTime(), null);
        }
    }

    private static int day(Calendar date) {
        return date.get(Calendar.YEAR) * 10000 + date.get(Calendar.MONTH) * 100 + date.get(Calendar.DAY_OF_MONTH);
    }

    public void show() {
        mDialog.show();
    }

    /**
     * @return the dialog the picker shows in, or null unless the builder was set isDialog(true)
     */
    public Dialog getDialog() {
        return mIsDialog ? mDialog : null;
    }

    /**
     * @return the picker's panel, a child of a FrameLayout
     */
    public ViewGroup getDialogContainerLayout() {
        return mContainer;
    }
}
