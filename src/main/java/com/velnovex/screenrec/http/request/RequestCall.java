package com.velnovex.screenrec.http.request;

import androidx.annotation.NonNull;

import com.velnovex.screenrec.http.OkHttpUtils;
import com.velnovex.screenrec.http.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A built request. execute() enqueues it: the response is parsed on OkHttp's worker thread, and
 * onResponse / onError run on the main thread. A non-2xx status, a network failure or an exception
 * thrown while parsing all end in onError.
 */
public class RequestCall {
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public <T> void execute(Callback<T> callback) {
        // newCall makes a fresh Call each time, so execute() may be called again to send the same
        // request again.
        OkHttpUtils.getClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Network failures, including cancellation, reach onError on the main thread.
                OkHttpUtils.getMainHandler().post(() -> callback.onError(call, e, 0));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    // A non-2xx status skips parsing, and the exception message carries the code
                    // and url.
                    if (!response.isSuccessful()) {
                        IOException e = new IOException("HTTP " + response.code() + " " + request.url());
                        OkHttpUtils.getMainHandler().post(() -> callback.onError(call, e, 0));
                        return;
                    }
                    // Parsing runs before the finally closes the response, so T must not keep
                    // reading the body afterwards.
                    T result = callback.parseNetworkResponse(response, 0);
                    OkHttpUtils.getMainHandler().post(() -> callback.onResponse(result, 0));
                } catch (Exception e) {
                    OkHttpUtils.getMainHandler().post(() -> callback.onError(call, e, 0));
                } finally {
                    // Runs on every path, including the early return and a parse exception.
                    response.close();
                }
            }
        });
    }
}
