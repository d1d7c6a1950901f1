// Stand-in for the RxPermissions library (com.tbruyelle.rxpermissions): the headless fragment that asks and receives the answer.
package com.tbruyelle.rxpermissions;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;

import rx.Subscriber;

@TargetApi(Build.VERSION_CODES.M)
public class RxPermissionsFragment extends Fragment {
    private static final int REQUEST_CODE = 42;

    private Subscriber<? super Boolean> mSubscriber;

    void request(String[] permissions, Subscriber<? super Boolean> subscriber) {
        mSubscriber = subscriber;
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || mSubscriber == null) {
            return;
        }
        // An empty answer means the request was interrupted: nothing was granted.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        Subscriber<? super Boolean> subscriber = mSubscriber;
        mSubscriber = null;
        // The fragment removes itself after each answer and serves one request, while the library
        // keeps its fragment attached and reuses it.
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
        subscriber.onNext(granted);
        subscriber.onCompleted();
    }
}
