/*
 * Turns the url set on the builder into a GET request, routed through resolveUrl and wrapped in a
 * RequestCall ready to enqueue.
 */
package com.velnovex.screenrec.http.builder;

import com.velnovex.screenrec.http.OkHttpUtils;
import com.velnovex.screenrec.http.request.RequestCall;

import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    @Override
    public RequestCall build() {
        return new RequestCall(new Request.Builder().url(OkHttpUtils.resolveUrl(url)).get().build());
    }
}
