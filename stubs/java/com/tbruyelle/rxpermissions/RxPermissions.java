// Stand-in for the RxPermissions library (com.tbruyelle.rxpermissions), written from the app's callers.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import rx.Observable;
import rx.Subscriber;

/**
 * Asks Android for permissions. The answer arrives through a headless fragment that receives the
 * activity's permission result, so the host activity needs no code of its own.
 */
public class RxPermissions {
    static final String TAG = "RxPermissionsFragment";

    private final Activity mActivity;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    /**
     * Emits once, true only if every permission is granted, then completes.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                boolean granted = allGranted(permissions);
                // Before Android 6 the permissions were granted at install time, or not at all.
                if (granted || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    subscriber.onNext(granted);
                    subscriber.onCompleted();
                    return;
                }
                FragmentManager fm = mActivity.getFragmentManager();
                RxPermissionsFragment fragment = (RxPermissionsFragment) fm.findFragmentByTag(TAG);
                if (fragment == null) {
                    fragment = new RxPermissionsFragment();
                    fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
                    fm.executePendingTransactions();
                }
                fragment.request(permissions, subscriber);
            }
        });
    }

    private boolean allGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
