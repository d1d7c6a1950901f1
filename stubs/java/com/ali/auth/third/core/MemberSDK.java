// Stand-in for the Baichuan login SDK (com.ali.auth.third), written from the app's callers.
package com.ali.auth.third.core;

import com.ali.auth.third.core.model.Session;
import com.ali.auth.third.login.LoginService;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;

public class MemberSDK {

    private static final LoginService LOGIN_SERVICE = new LoginService() {
        @Override
        public boolean checkSessionValid() {
            Session session = AlibcLogin.getInstance().getSession();
            return session != null && Long.parseLong(session.topExpireTime) > System.currentTimeMillis();
        }
    };

    /**
     * Only the LoginService is offered; any other service is null.
     */
    public static <T> T getService(Class<T> type) {
        return type == LoginService.class ? type.cast(LOGIN_SERVICE) : null;
    }
}
