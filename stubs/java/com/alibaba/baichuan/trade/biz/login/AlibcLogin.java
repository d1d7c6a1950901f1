// Stand-in for the Alibaba Baichuan SDK (com.alibaba.baichuan), written from the app's callers: a plain sign-in service.
package com.alibaba.baichuan.trade.biz.login;

import android.os.Handler;
import android.os.Looper;

import com.ali.auth.third.core.model.Session;

/**
 * Taobao sign-in without Taobao: showLogin signs in a stand-in user at once and answers on the
 * main thread. The session lasts 30 days or until logout; each new sign-in is a new user number.
 */
public class AlibcLogin {
    private static final long SESSION_MILLIS = 30L * 24 * 60 * 60 * 1000;
    private static final AlibcLogin INSTANCE = new AlibcLogin();

    private int mUsers;
    private Session mSession;

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public void showLogin(final AlibcLoginCallback callback) {
        synchronized (this) {
            if (mSession == null) {
                int number = ++mUsers;
                Session session = new Session();
                session.openId = "tb-" + number;
                session.userid = String.valueOf(number);
                session.nick = "淘宝用户" + number;
                session.avatarUrl = "";
                session.topExpireTime = String.valueOf(System.currentTimeMillis() + SESSION_MILLIS);
                mSession = session;
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(0);
            }
        });
    }

    public synchronized Session getSession() {
        return mSession;
    }

    public synchronized boolean isLogin() {
        return mSession != null;
    }

    public void logout(final AlibcLoginCallback callback) {
        synchronized (this) {
            mSession = null;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(0);
            }
        });
    }
}
