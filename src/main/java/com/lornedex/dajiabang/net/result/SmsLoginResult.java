package com.lornedex.dajiabang.net.result;

import java.io.Serializable;

/**
 * Response of the OAuth login and register calls. Codes: 1 success, -1 not registered (or no such
 * account), 0 error described by msg. Serializable because BindResult parcels it.
 */
public class SmsLoginResult implements Serializable {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    @Override
    public String toString() {
        return "SmsLoginResult{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataBean implements Serializable {

        private String accountId;
        /**
         * 0 for a returning user.
         */
        private int isFirstLogin;

        public String getAccountId() {
            return accountId;
        }

        public int getIsFirstLogin() {
            return isFirstLogin;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "accountId='" + accountId + '\'' +
                    ", isFirstLogin=" + isFirstLogin +
                    '}';
        }
    }
}
