package com.lornedex.dajiabang.network;

import com.alibaba.fastjson.JSONObject;

/**
 * Result of one NetApiRequest call, delivered on the main thread. unique is the tag the request
 * was sent with.
 */
public interface NetApiCallback {

    /**
     * The server answered code 1; data is the response's data object (or the whole response when
     * its data is not an object).
     */
    void onNetApiSucess(JSONObject data, String unique);

    /**
     * The server answered another code (api_type is then its msg), or the call itself failed
     * (api_type is then the error text).
     */
    void onNetApiFailure(String api_type, String unique);
}
