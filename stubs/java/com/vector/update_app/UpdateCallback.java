// Stand-in for the update-app library (com.vector.update_app): the steps of a version check, overridden by the app.
package com.vector.update_app;

public abstract class UpdateCallback {

    /**
     * Turns the server's answer into the bean that says whether there is an update.
     */
    protected abstract UpdateAppBean parseJson(String json);

    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
        updateAppManager.showDialogFragment();
    }

    protected void noNewApp(String error) {
    }

    protected void onBefore() {
    }

    protected void onAfter() {
    }
}
