package com.lornedex.dajiabang.base;

import android.view.View;

/**
 * The two buttons of a dialog; text is the dialog's tag.
 */
public interface DialogTwoButtonListener {

    void onDialogCancleClickListener(View view, String text);

    void onDialogSureClickListener(View view, String text);
}
