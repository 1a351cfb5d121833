package com.jalrolix.vpmt.network.volley;

import java.io.IOException;

/*
 * Stand-in for the helper library's Volley fork: com.jalrolix.vpmt.network.volley.Request.
 * Method codes as in Volley: 0 GET, 1 POST, 2 PUT, 3 DELETE. RequestQueue sends it.
 */
public abstract class Request<T> {

    private final int mMethod;
    private final String mUrl;
    private final Response.Listener<T> mListener;
    private final Response.ErrorListener mErrorListener;
    private Object mTag;
    private volatile boolean mCanceled;

    public Request(int method, String url, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        mMethod = method;
        mUrl = url;
        mListener = listener;
        mErrorListener = errorListener;
    }

    public Request<?> setTag(Object tag) {
        mTag = tag;
        return this;
    }

    /* The stand-in keeps no HTTP cache, so every request goes to the network. */
    public Request<?> setShouldCache(boolean shouldCache) {
        return this;
    }

    int getMethod() {
        return mMethod;
    }

    String getUrl() {
        return mUrl;
    }

    /* The body to send, or null for none. */
    protected byte[] getBody() throws IOException {
        return null;
    }

    protected String getBodyContentType() {
        return null;
    }

    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    void cancel() {
        mCanceled = true;
    }

    boolean isCanceled() {
        return mCanceled;
    }

    void deliver(Response<T> response) {
        if (response.error == null) {
            mListener.onResponse(response.result, response.cacheEntry);
        } else {
            mErrorListener.onErrorResponse(response.error);
        }
    }
}
