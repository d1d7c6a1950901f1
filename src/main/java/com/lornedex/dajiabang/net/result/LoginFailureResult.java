package com.lornedex.dajiabang.net.result;

/**
 * EventBus event posted when a login request fails before the server answers.
 */
public class LoginFailureResult {

    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
