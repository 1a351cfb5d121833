package com.jalrolix.vpmt.network.volley.toolbox;

import android.content.Context;

import com.jalrolix.vpmt.network.volley.RequestQueue;

/*
 * Stand-in for the helper library's Volley fork: com.jalrolix.vpmt.network.volley.toolbox.Volley.
 */
public class Volley {

    public static RequestQueue newRequestQueue(Context context) {
        return new RequestQueue();
    }
}
