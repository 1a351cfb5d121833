package com.jalrolix.vpmt.network.volley;

import java.util.Map;

/*
 * Stand-in for the helper library's Volley fork: com.jalrolix.vpmt.network.volley.Cache.
 * Only the Entry handed to Response.Listener; the stand-in keeps no HTTP cache.
 */
public interface Cache {

    class Entry {
        public byte[] data;
        public Map<String, String> responseHeaders;
    }
}
