package com.lornedex.dajiabang.network;

public interface ServiceApiCallback {
    /**
     * Callers must spell "Sucess" exactly as declared, or the method will not override. The
     * result, code and message arrive raw.
     */
    void onServiceApiSucess(Object result, String code, String message);

    void onServiceApiFailure(Object result, String code, String message);
}
