// Stands in for the WeChat SDK's callback screen: no WeChat app answers, so the stand-in pay request starts it itself.
package com.lornedex.dajiabang.utils.thirdPartUtils.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The screen a WeChat request comes back to (wxapi.WXPayEntryActivity for pay). It hands the
 * answer in its Intent to the callback of the request waiting for it and closes at once.
 */
public class AuthActivity extends Activity {
    static final String EXTRA_ERR_CODE = "errCode";
    static final String EXTRA_TRANSACTION = "transaction";
    static final int ERR_OK = 0;
    static final int ERR_USER_CANCEL = -2;

    /**
     * The callback of the request sent last; each answer is handed over once.
     */
    static AuthCallback sPendingCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleResult(getIntent());
        finish();
    }

    private void handleResult(Intent intent) {
        AuthCallback callback = sPendingCallback;
        sPendingCallback = null;
        if (callback == null) {
            return;
        }
        if (intent.getIntExtra(EXTRA_ERR_CODE, ERR_USER_CANCEL) == ERR_OK) {
            callback.onSuccessForPay(intent.getStringExtra(EXTRA_TRANSACTION));
        } else {
            callback.onCancel();
        }
    }
}
