package com.lornedex.dajiabang.network;

public interface ServiceApiCallback<T> {
    /**
     * Callers must spell "Sucess" exactly as declared, or the method will not override. The
     * result, code and message arrive raw.
     */
    void onServiceApiSucess(T result, String code, String message);

    /**
     * Stays Object whatever T is: ServiceApiImp hands over the failure text, not a T.
     */
    void onServiceApiFailure(Object result, String code, String message);
}
