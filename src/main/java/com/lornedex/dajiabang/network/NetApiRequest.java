package com.lornedex.dajiabang.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lornedex.dajiabang.net.NetService;
import com.lornedex.dajiabang.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the requests of ServiceApiImp through the app's shared OkHttpClient and unwraps the
 * server's answer {code, msg, data}: only code 1 reaches onNetApiSucess, with data (a Taobao
 * mtop answer {ret, data} counts by its ret); any other code, or a failed call, reaches
 * onNetApiFailure. Both arrive on the main thread.
 */
public class NetApiRequest {

    private static final String TAG = "NetApiRequest";

    private static final MediaType IMAGE = MediaType.parse("image/*");

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * @param method "API_METHOD_GET" sends the params as a query; anything else posts them as a form
     */
    public void sendNetApiRequest(Context context, String url, Map<String, Object> params, String unique,
                                  String method, NetApiCallback callback) {
        Request request;
        if ("API_METHOD_GET".equals(method)) {
            HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    builder.addQueryParameter(entry.getKey(), valueOf(entry.getValue()));
                }
            }
            request = new Request.Builder().url(builder.build()).get().build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    form.add(entry.getKey(), valueOf(entry.getValue()));
                }
            }
            request = new Request.Builder().url(url).post(form.build()).build();
        }
        execute(request, unique, callback);
    }

    /**
     * The flag is passed by the product calls; the request is the same either way.
     */
    public void sendNetApiRequest(Context context, String url, Map<String, Object> params, String unique,
                                  String method, NetApiCallback callback, boolean flag) {
        sendNetApiRequest(context, url, params, unique, method, callback);
    }

    /**
     * Posts the params as form parts and each image as a "files" part.
     */
    public void uploadImageList(Context context, String url, Map<String, Object> params, ArrayList<File> files,
                                String unique, NetApiCallback callback) {
        MultipartBody.Builder body = multipart(params);
        if (files != null) {
            for (File file : files) {
                body.addFormDataPart("files", file.getName(), RequestBody.create(IMAGE, file));
            }
        }
        execute(new Request.Builder().url(url).post(body.build()).build(), unique, callback);
    }

    /**
     * Posts the params as form parts and the avatar, when there is one, as the "file" part.
     */
    public void uploadAvatarImage(Context context, String url, Map<String, Object> params, File file,
                                  String unique, NetApiCallback callback) {
        MultipartBody.Builder body = multipart(params);
        if (file != null) {
            body.addFormDataPart("file", file.getName(), RequestBody.create(IMAGE, file));
        }
        execute(new Request.Builder().url(url).post(body.build()).build(), unique, callback);
    }

    private MultipartBody.Builder multipart(Map<String, Object> params) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                body.addFormDataPart(entry.getKey(), valueOf(entry.getValue()));
            }
        }
        return body;
    }

    /**
     * A missing value (an account id not stored yet) is sent empty.
     */
    private static String valueOf(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    private void execute(Request request, final String unique, final NetApiCallback callback) {
        NetService.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, unique + ": " + e);
                failure(String.valueOf(e.getMessage()), unique, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String text;
                try {
                    text = response.body().string();
                } catch (IOException e) {
                    failure(String.valueOf(e.getMessage()), unique, callback);
                    return;
                } finally {
                    response.close();
                }
                if (!response.isSuccessful()) {
                    failure("HTTP " + response.code(), unique, callback);
                    return;
                }
                JSONObject body;
                try {
                    // A JSONP answer (the Taobao description API, asked with type=jsonp) is unwrapped.
                    body = JSON.parseObject(text.trim().startsWith("{") ? text : text.substring(text.indexOf('(') + 1, text.lastIndexOf(')')));
                } catch (RuntimeException e) {
                    body = null;
                }
                if (body == null) {
                    failure("无法解析的返回数据", unique, callback);
                } else if (body.containsKey("ret") ? !String.valueOf(body.get("ret")).contains("SUCCESS") : body.getIntValue("code") != 1) {
                    String msg = body.getString("msg");
                    failure(msg == null ? "" : msg, unique, callback);
                } else {
                    Object data = body.get("data");
                    // The data of a list answer is an array (the hot keywords): the caller then
                    // reads it from the whole answer.
                    success(data instanceof JSONObject ? (JSONObject) data : body, unique, callback);
                }
            }
        });
    }

    private void success(final JSONObject data, final String unique, final NetApiCallback callback) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onNetApiSucess(data, unique);
            }
        });
    }

    private void failure(final String message, final String unique, final NetApiCallback callback) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onNetApiFailure(message, unique);
            }
        });
    }
}
