package com.jalrolix.vpmt.network.volley;

import java.util.Map;

/*
 * Stand-in for the helper library's Volley fork: com.jalrolix.vpmt.network.volley.NetworkResponse.
 */
public class NetworkResponse {

    public final byte[] data;
    public final Map<String, String> headers;

    public NetworkResponse(byte[] data, Map<String, String> headers) {
        this.data = data;
        this.headers = headers;
    }
}
