/*
 * Reports the soft keyboard appearing and disappearing by watching the window's visible display
 * height through a global layout listener on the decor view. An instance can be made only through
 * setListener, which creates it and attaches the callback.
 */
package com.lornedex.dajiabang.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘显示/隐藏监听
 * <p>
 * Watches the visible height of the activity's window: a drop of more than 200 px is the keyboard
 * coming up, a rise of as much is it going away. The height given is the change.
 */
public class Softkeyboardlistener {

    private static final int KEYBOARD_MIN_HEIGHT = 200; // px

    private final View rootView;
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

    private Softkeyboardlistener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // The first layout pass only records the baseline height.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                // The baseline moves only on a change of more than 200 px; a smaller change is
                // ignored, and the next pass is measured against the old baseline. For example,
                // 1920 to 1100 reports keyBoardShow(820) and makes 1100 the baseline; going back
                // to 1920 then reports keyBoardHide(820).
                if (rootViewVisibleHeight - visibleHeight > KEYBOARD_MIN_HEIGHT) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                } else if (visibleHeight - rootViewVisibleHeight > KEYBOARD_MIN_HEIGHT) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        Softkeyboardlistener softkeyboardlistener = new Softkeyboardlistener(activity);
        // The listener is set after the observer is added; the null checks above let a layout pass
        // run with no listener set.
        softkeyboardlistener.onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
