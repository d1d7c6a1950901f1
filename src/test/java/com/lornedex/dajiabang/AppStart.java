package com.lornedex.dajiabang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lornedex.dajiabang.app.launch.LaunchActivity;
import com.lornedex.dajiabang.app.main.activity.MainActivity;
import com.lornedex.dajiabang.network.OkGoUtils;
import com.lornedex.dajiabang.network.ServiceApiCallback;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import cn.smssdk.SMSSDK;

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
        Backend.settle();
        return main;
    }

    /**
     * Logs a seeded account in as the app's SMS login does: the SMS stand-in asks the server for
     * a code, the code is read from the server's inbox, then smslogin and accountinfo store the
     * account. Returns the account id.
     */
    public static String login(String phone) {
        final Context context = RuntimeEnvironment.getApplication();
        String code = Backend.newSmsCode(phone, () -> SMSSDK.getVerificationCode("86", phone));
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("smsCode", code);
        final Object[] account = new Object[1];
        OkGoUtils.getServiceApi().smslogin(context, params, new Answer(account));
        Backend.waitUntil("smslogin", () -> account[0] != null);
        final Object[] info = new Object[1];
        OkGoUtils.getServiceApi().getAccountinfo(context, new HashMap<String, Object>(), new Answer(info));
        Backend.waitUntil("accountinfo", () -> info[0] != null);
        return String.valueOf(account[0]);
    }

    private static class Answer implements ServiceApiCallback<Object> {
        private final Object[] into;

        Answer(Object[] into) {
            this.into = into;
        }

        @Override
        public void onServiceApiSucess(Object result, String code, String message) {
            into[0] = result;
        }

        @Override
        public void onServiceApiFailure(Object result, String code, String message) {
            throw new AssertionError(code + ": " + result);
        }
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
