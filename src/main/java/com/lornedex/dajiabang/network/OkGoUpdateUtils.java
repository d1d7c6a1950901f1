package com.lornedex.dajiabang.network;

import android.os.Handler;
import android.os.Looper;

import com.lornedex.dajiabang.net.NetService;
import com.vector.update_app.HttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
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

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void asyncGet(String url, Map<String, String> params, final Callback callBack) {
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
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

    /**
     * Saves the file at url as path/fileName, telling its progress as it goes.
     */
    @Override
    public void download(String url, final String path, final String fileName, final FileCallback callback) {
        callback.onBefore();
        Request request = new Request.Builder().url(url).get().build();
        NetService.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(callback, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        postError(callback, "HTTP " + response.code());
                        return;
                    }
                    File dir = new File(path);
                    dir.mkdirs();
                    final File file = new File(dir, fileName);
                    final long total = response.body().contentLength();
                    long done = 0;
                    try (InputStream in = response.body().byteStream();
                         OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int count;
                        while ((count = in.read(buffer)) != -1) {
                            out.write(buffer, 0, count);
                            done += count;
                            final float progress = total > 0 ? (float) done / total : 0;
                            mMainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onProgress(progress, total);
                                }
                            });
                        }
                    }
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(file);
                        }
                    });
                } catch (IOException e) {
                    postError(callback, String.valueOf(e.getMessage()));
                } finally {
                    response.close();
                }
            }
        });
    }

    private void postError(final FileCallback callback, final String error) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(error);
            }
        });
    }

    private void send(Request request, final Callback callBack) {
        NetService.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callBack, false, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.isSuccessful()) {
                        deliver(callBack, true, response.body().string());
                    } else {
                        deliver(callBack, false, "HTTP " + response.code());
                    }
                } catch (IOException e) {
                    deliver(callBack, false, String.valueOf(e.getMessage()));
                } finally {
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
