package com.lornedex.dajiabang.app.login.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lornedex.dajiabang.AppStart;
import com.lornedex.dajiabang.Backend;
import com.lornedex.dajiabang.app.launch.LaunchActivity;
import com.lornedex.dajiabang.app.main.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Test support: starts screens with the Intent their opener built and destroys them as Android
 * does (a finished screen before the next one starts, the rest after the test), so that no screen
 * of an earlier step or test still hears the app's EventBus.
 */
public final class Screens {

    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    private Screens() {
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        for (ActivityController<?> c : new ArrayList<>(OPEN)) {
            if (c.get().isFinishing()) {
                close(c);
            }
        }
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        OPEN.add(controller);
        return controller.get();
    }

    public static <T extends Activity> ActivityController<T> controller(T activity) {
        for (ActivityController<?> c : OPEN) {
            if (c.get() == activity) {
                @SuppressWarnings("unchecked") ActivityController<T> mine = (ActivityController<T>) c;
                return mine;
            }
        }
        throw new IllegalArgumentException(activity + " was not opened here");
    }

    /** The start as AppStart.startMain goes through it, with MainActivity opened here. */
    public static MainActivity openMain() {
        LaunchActivity launch = AppStart.launch(true).get();
        return open(MainActivity.class, shadowOf(launch).getNextStartedActivity());
    }

    /** For an @After: destroys every screen still open. */
    public static void closeAll() {
        Backend.settle();
        for (ActivityController<?> c : new ArrayList<>(OPEN)) {
            close(c);
        }
    }

    private static void close(ActivityController<?> c) {
        OPEN.remove(c);
        c.pause().stop().destroy();
    }
}
