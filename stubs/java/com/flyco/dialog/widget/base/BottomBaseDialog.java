// Stand-in for FlycoDialog (com.flyco.dialog:FlycoDialog_Lib): a BaseDialog that shows full width at the bottom of the screen.
package com.flyco.dialog.widget.base;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public abstract class BottomBaseDialog<T extends BottomBaseDialog<T>> extends BaseDialog<T> {

    public BottomBaseDialog(Context context) {
        super(context);
    }

    /**
     * @param animateView a view of the screen behind, to move along with the sheet; this stand-in
     *                    leaves it where it is
     */
    public BottomBaseDialog(Context context, View animateView) {
        super(context);
    }

    @Override
    protected void layoutWindow(Window window, DisplayMetrics metrics) {
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
