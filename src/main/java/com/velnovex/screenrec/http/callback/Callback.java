package com.velnovex.screenrec.http.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * RequestCall always passes 0 as id. Each call ends in exactly one of onResponse or onError.
 */
public abstract class Callback<T> {
    /** Runs on OkHttp's worker thread; an exception thrown here is passed to onError. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    /** Main thread. */
    public abstract void onError(Call call, Exception e, int id);

    /** Main thread. */
    public abstract void onResponse(T response, int id);
}
