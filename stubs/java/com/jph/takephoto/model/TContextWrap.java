// Stand-in for the TakePhoto library (com.jph.takephoto): the screen that takes the photo.
package com.jph.takephoto.model;

import android.app.Activity;

public class TContextWrap {
    private final Activity mActivity;

    private TContextWrap(Activity activity) {
        mActivity = activity;
    }

    public static TContextWrap of(Activity activity) {
        return new TContextWrap(activity);
    }

    public Activity getActivity() {
        return mActivity;
    }
}
