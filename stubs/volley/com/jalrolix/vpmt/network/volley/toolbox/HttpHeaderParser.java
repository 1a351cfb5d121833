package com.jalrolix.vpmt.network.volley.toolbox;

import com.jalrolix.vpmt.network.volley.Cache;
import com.jalrolix.vpmt.network.volley.NetworkResponse;

import java.util.Map;

/*
 * Stand-in for the helper library's Volley fork: com.jalrolix.vpmt.network.volley.toolbox.HttpHeaderParser.
 */
public class HttpHeaderParser {

    /* The charset named in Content-Type, else UTF-8. */
    public static String parseCharset(Map<String, String> headers) {
        String contentType = headers.get("Content-Type");
        if (contentType != null) {
            for (String param : contentType.split(";")) {
                String[] pair = param.trim().split("=");
                if (pair.length == 2 && pair[0].equalsIgnoreCase("charset")) {
                    return pair[1];
                }
            }
        }
        return "UTF-8";
    }

    /**
     * Copies only body and headers; Volley also derives expiry times and ETag from caching
     * headers.
     */
    public static Cache.Entry parseCacheHeaders(NetworkResponse response) {
        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.responseHeaders = response.headers;
        return entry;
    }
}
