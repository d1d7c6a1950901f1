package com.lornedex.dajiabang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lornedex.dajiabang.app.launch.LaunchActivity;
import com.lornedex.dajiabang.app.main.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Test support: the app's start as a user goes through it, from the launcher to the home tab. */
public final class AppStart {

    public static final String[] LAUNCH_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS};

    private AppStart() {
    }

    /** Starts LaunchActivity, lets its delay pass, and returns what it started next (or null). */
    public static ActivityController<LaunchActivity> launch(boolean grantPermissions) {
        Backend.start();
        if (grantPermissions) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LAUNCH_PERMISSIONS);
        }
        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
        return launch;
    }

    /** The whole start: permissions granted, LaunchActivity opens MainActivity, the home feed loads. */
    public static MainActivity startMain() {
        LaunchActivity launch = launch(true).get();
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launch.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        final RecyclerView home = main.findViewById(R.id.recycler_view);
        Backend.waitUntil("the home feed", () -> home.getAdapter() != null && home.getAdapter().getItemCount() > 2);
        return main;
    }

    /** The texts a user sees in a view tree, one per line. */
    public static String visibleText(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
