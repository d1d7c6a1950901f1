package com.lornedex.dajiabang.net;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the Retrofit clients of the app and holds the one OkHttpClient that every request of the
 * app goes through (Retrofit, NetApiRequest, the update check, the Taobao authorisation callback).
 */
public class NetService {

    /**
     * The app's own server; the service interfaces post to "learn" below it.
     */
    private static final String BASE_URL = "https://app.example/api/";

    /**
     * When this system property holds an address such as "http://127.0.0.1:18080", every request
     * goes to that scheme, host and port instead, with its own path, query and body. Unset, the
     * URLs of the code stand.
     */
    private static final String SERVER_PROPERTY = "dajiabang.server";

    private static OkHttpClient sOkHttpClient;

    public static synchronized OkHttpClient getOkHttpClient() {
        if (sOkHttpClient == null) {
            sOkHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new ServerInterceptor())
                    .build();
        }
        return sOkHttpClient;
    }

    public static Retrofit getHttpClient() {
        return getHttpClient(BASE_URL);
    }

    public static Retrofit getHttpClient(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Reads the property on every request, so it can be set or cleared while the app runs.
     */
    private static class ServerInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String server = System.getProperty(SERVER_PROPERTY);
            HttpUrl target = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
            if (target != null) {
                HttpUrl url = request.url().newBuilder()
                        .scheme(target.scheme())
                        .host(target.host())
                        .port(target.port())
                        .build();
                request = request.newBuilder().url(url).build();
            }
            return chain.proceed(request);
        }
    }
}
