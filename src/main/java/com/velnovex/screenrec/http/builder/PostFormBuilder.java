/*
 * Collects form fields and builds a form-encoded POST to the resolved url, wrapped in a
 * RequestCall.
 */
package com.velnovex.screenrec.http.builder;

import com.velnovex.screenrec.http.OkHttpUtils;
import com.velnovex.screenrec.http.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/** A form-encoded POST. */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    /**
     * A LinkedHashMap keeps the fields in the order they were first added. A later params call
     * with an existing key replaces its value but keeps its place.
     */
    private final Map<String, String> params = new LinkedHashMap<>();

    public PostFormBuilder params(Map<String, String> params) {
        this.params.putAll(params);
        return this;
    }

    @Override
    public RequestCall build() {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.add(entry.getKey(), entry.getValue());
        }
        return new RequestCall(new Request.Builder().url(OkHttpUtils.resolveUrl(url)).post(body.build()).build());
    }
}
