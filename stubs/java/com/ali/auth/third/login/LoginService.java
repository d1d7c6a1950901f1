// Stand-in for the Baichuan login SDK (com.ali.auth.third): the login service the app asks about the session.
package com.ali.auth.third.login;

public interface LoginService {
    boolean checkSessionValid();
}
