package com.lornedex.dajiabang.net.service;

import com.lornedex.dajiabang.net.result.ProductDetailConnectResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The item description API, on NetService.getHttpClient("http://h5api.m.taobao.com/h5/").
 */
public interface ProductDetail {

    /**
     * @param data JSON text {"id":"<num_iid>"}
     */
    @GET("mtop.taobao.detail.getdesc/6.0/")
    Call<ProductDetailConnectResult> getDetail(@Query("data") String data);
}
