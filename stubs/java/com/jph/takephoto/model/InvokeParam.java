// Stand-in for the TakePhoto library (com.jph.takephoto): a TakePhoto call held back until its permissions are granted.
package com.jph.takephoto.model;

import java.lang.reflect.Method;

public class InvokeParam {
    private final Object mProxy;
    private final Method mMethod;
    private final Object[] mArgs;

    /**
     * proxy is the TakePhoto that really does the call.
     */
    public InvokeParam(Object proxy, Method method, Object[] args) {
        mProxy = proxy;
        mMethod = method;
        mArgs = args;
    }

    public Object getProxy() {
        return mProxy;
    }

    public Method getMethod() {
        return mMethod;
    }

    public Object[] getArgs() {
        return mArgs;
    }
}
