package com.lornedex.dajiabang.network;

import com.lornedex.dajiabang.Backend;

/** Test support: the answer to one ServiceApi call, waited for on the main looper. */
public final class ServiceAnswer implements ServiceApiCallback<Object> {

    public Object result;
    public Object failure;
    public String message;
    private boolean answered;

    @Override
    public void onServiceApiSucess(Object result, String code, String message) {
        this.result = result;
        this.message = code;
        answered = true;
    }

    @Override
    public void onServiceApiFailure(Object result, String code, String message) {
        this.failure = result;
        this.message = code;
        answered = true;
    }

    public ServiceAnswer await(String what) {
        Backend.waitUntil(what, () -> answered);
        return this;
    }
}
