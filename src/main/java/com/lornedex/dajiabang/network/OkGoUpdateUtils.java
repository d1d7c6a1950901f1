/*
 * Implements the update library's HttpManager: asyncGet puts the params in the query and asyncPost
 * in a form body, then send enqueues the request and reduces the outcome to one string (the body
 * of a 2xx answer, an error text otherwise) that deliver hands to onResponse or onError.
 */
package com.lornedex.dajiabang.network;

import android.os.Handler;
import android.os.Looper;

import com.lornedex.dajiabang.net.NetService;
import com.vector.update_app.HttpManager;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The update check's HTTP, on the app's shared OkHttpClient. Answers arrive on the main thread.
 */
public class OkGoUpdateUtils implements HttpManager {

    /**
     * Bound to the main looper whatever thread builds this object, so callbacks always run on the
     * UI thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void asyncGet(String url, Map<String, String> params, final Callback callBack) {
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        // params must not be null, since entrySet is read directly; each entry becomes an encoded
        // query parameter.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        send(new Request.Builder().url(builder.build()).get().build(), callBack);
    }

    @Override
    public void asyncPost(String url, Map<String, String> params, final Callback callBack) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        send(new Request.Builder().url(url).post(form.build()).build(), callBack);
    }

    private void send(Request request, final Callback callBack) {
        NetService.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A null exception message is passed on as the text "null".
                deliver(callBack, false, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.isSuccessful()) {
                        // The body is read here on OkHttp's thread, so only the finished string
                        // crosses to the main thread.
                        deliver(callBack, true, response.body().string());
                    } else {
                        deliver(callBack, false, "HTTP " + response.code());
                    }
                } catch (IOException e) {
                    deliver(callBack, false, String.valueOf(e.getMessage()));
                } finally {
                    // Closes the response on every path, including non-2xx answers whose body is
                    // never read.
                    response.close();
                }
            }
        });
    }

    private void deliver(final Callback callBack, final boolean ok, final String text) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callBack.onResponse(text);
                } else {
                    callBack.onError(text);
                }
            }
        });
    }
}
