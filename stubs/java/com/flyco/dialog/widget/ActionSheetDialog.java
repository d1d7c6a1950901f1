// Stand-in for FlycoDialog (com.flyco.dialog:FlycoDialog_Lib): a bottom sheet listing choices, with a cancel button.
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.base.BottomBaseDialog;

/**
 * A tap on a choice goes to the OnOperItemClickL (read at tap time), which closes the sheet itself
 * if it wants; the cancel button closes it.
 */
public class ActionSheetDialog extends BottomBaseDialog<ActionSheetDialog> {

    private final String[] mItems;
    private boolean mTitleShow = true;
    private OnOperItemClickL mOnOperItemClickL;
    private TextView mTitle;

    public ActionSheetDialog(Context context, String[] items, View animateView) {
        super(context, animateView);
        mItems = items;
    }

    public ActionSheetDialog isTitleShow(boolean titleShow) {
        mTitleShow = titleShow;
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL onOperItemClickL) {
        mOnOperItemClickL = onOperItemClickL;
    }

    @Override
    public View onCreateView() {
        int padding = Math.round(10 * mContext.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        LinearLayout sheet = new LinearLayout(mContext);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackground(roundedWhite(padding));
        mTitle = newRow("请选择", 0xFF8F8F8F);
        sheet.addView(mTitle);
        ListView list = new ListView(mContext);
        list.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, mItems) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setGravity(Gravity.CENTER);
                view.setTextColor(0xFF303030);
                return view;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnOperItemClickL != null) {
                    mOnOperItemClickL.onOperItemClick(parent, view, position, id);
                }
            }
        });
        sheet.addView(list);
        root.addView(sheet);

        TextView cancel = newRow("取消", 0xFF303030);
        cancel.setBackground(roundedWhite(padding));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelParams.topMargin = padding;
        root.addView(cancel, cancelParams);
        return root;
    }

    private TextView newRow(String text, int color) {
        TextView view = new TextView(mContext);
        view.setText(text);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        int padding = Math.round(14 * mContext.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        return view;
    }

    private static GradientDrawable roundedWhite(float radius) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFFFFFFF);
        background.setCornerRadius(radius);
        return background;
    }

    @Override
    public void setUiBeforShow() {
        mTitle.setVisibility(mTitleShow ? View.VISIBLE : View.GONE);
    }
}
