// Stand-in for Android-PickerView (com.contrarywind): receives the date confirmed in a TimePickerView.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    /**
     * @param v the view the picker was shown for; null here, as it is shown without one
     */
    void onTimeSelect(Date date, View v);
}
