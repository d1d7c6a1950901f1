/*
 * Runs an ExcuteRunnable after a delay in milliseconds on the calling thread's Looper, so that
 * thread must have one.
 */
package com.lornedex.dajiabang.utils;

import android.os.Handler;

public class HandlerUtils {
    public static final void handlerPostDelayed(ExcuteRunnable excute, long time){
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                excute.excuteRun();
            }
        }, time);
    }
}
