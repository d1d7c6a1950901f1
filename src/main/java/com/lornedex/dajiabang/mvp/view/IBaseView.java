/*
 * Base view contract that exposes an Android Context to any code holding only the view.
 */
package com.lornedex.dajiabang.mvp.view;

import android.content.Context;

public interface IBaseView {
    Context getContext();
}
