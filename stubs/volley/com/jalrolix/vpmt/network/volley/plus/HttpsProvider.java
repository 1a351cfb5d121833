package com.jalrolix.vpmt.network.volley.plus;

import android.content.Context;

import com.jalrolix.vpmt.network.volley.Request;
import com.jalrolix.vpmt.network.volley.RequestQueue;
import com.jalrolix.vpmt.network.volley.toolbox.Volley;

/*
 * Stand-in for the helper library's Volley fork: com.jalrolix.vpmt.network.volley.plus.HttpsProvider.
 * The one RequestQueue that NetworkUtils sends through.
 */
public class HttpsProvider {

    private static HttpsProvider mInstance;
    private final RequestQueue mRequestQueue;

    private HttpsProvider(Context context) {
        mRequestQueue = Volley.newRequestQueue(context);
    }

    public static synchronized HttpsProvider getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new HttpsProvider(context);
        }
        return mInstance;
    }

    public RequestQueue getQueue() {
        return mRequestQueue;
    }

    public <T> void addRequest(Request<T> request) {
        mRequestQueue.add(request);
    }
}
