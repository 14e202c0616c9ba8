package com.velnovex.screenrec.http.builder;

import com.velnovex.screenrec.http.request.RequestCall;

/** What the GET and POST builders share: the url. */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected String url;

    /**
     * The cast holds as long as each subclass names itself as T, which keeps chaining on the
     * subclass type.
     */
    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public abstract RequestCall build();
}
