package com.jalrolix.vpmt.network.volley.plus;

import com.google.gson.Gson;

/*
 * Stand-in for the helper library's Volley fork: com.jalrolix.vpmt.network.volley.plus.NetworkConfig.
 * Defaults of NetworkUtils: doAny without a method POSTs, nothing is cached.
 */
public class NetworkConfig {

    private final Gson mGson = new Gson();

    public Gson getGson() {
        return mGson;
    }

    public boolean getShouldCache() {
        return false;
    }

    public int getRequestType() {
        return 1;
    }
}
