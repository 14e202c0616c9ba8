package com.velnovex.screenrec.http;

import android.os.Handler;
import android.os.Looper;

import com.velnovex.screenrec.http.builder.GetBuilder;
import com.velnovex.screenrec.http.builder.PostFormBuilder;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * Entry point of the app's HTTP calls: one OkHttpClient for all requests, results handed to the
 * main thread. When the system property "screenrec.backend" is set (e.g. http://127.0.0.1:8080),
 * every request goes to that origin with its own path and query.
 */
public class OkHttpUtils {
    /**
     * One client, so all requests share its connection pool and dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Callbacks are posted through this handler to run on the main thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static OkHttpClient getClient() {
        return client;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    /** The url the request really goes to (see the class comment). */
    public static HttpUrl resolveUrl(String url) {
        // HttpUrl.get throws IllegalArgumentException for a malformed url, before any override
        // applies.
        HttpUrl httpUrl = HttpUrl.get(url);
        // Read on every call, so a changed property affects later requests. An empty value counts
        // as unset.
        String backend = System.getProperty("screenrec.backend");
        if (backend == null || backend.isEmpty()) return httpUrl;
        HttpUrl origin = HttpUrl.get(backend);
        // Only scheme, host and port change; path, query and user info are kept. An origin without
        // a port gets its scheme's default, e.g. 80 for http.
        return httpUrl.newBuilder()
                .scheme(origin.scheme())
                .host(origin.host())
                .port(origin.port())
                .build();
    }
}
