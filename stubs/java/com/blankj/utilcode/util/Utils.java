// Stand-in for the utilcode library (com.blankj.utilcode.util): finds the application the other utils work with.
package com.blankj.utilcode.util;

import android.app.Application;

final class Utils {

    private Utils() {
    }

    /**
     * The app never hands its Application over, so it is asked from the running ActivityThread
     * each time (not kept, so a new Application, as in each Robolectric test, is always seen).
     */
    static Application getApp() {
        Application app;
        try {
            app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no application to work with", e);
        }
        if (app == null) {
            throw new IllegalStateException("no application to work with");
        }
        return app;
    }
}
