/*
 * Lazily creates one ServiceApiImp on first call; synchronized so concurrent first calls share one
 * instance.
 */
package com.lornedex.dajiabang.network;

/**
 * Hands out the app's one ServiceApi.
 */
public class OkGoUtils {

    private static ServiceApi sServiceApi;

    public static synchronized ServiceApi getServiceApi() {
        if (sServiceApi == null) {
            sServiceApi = new ServiceApiImp();
        }
        return sServiceApi;
    }
}
