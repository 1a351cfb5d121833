/*
 * Unlike Volley's Response, these fields are package-private and there is no isSuccess().
 */
package com.jalrolix.vpmt.network.volley;

import com.jalrolix.vpmt.network.volley.error.VolleyError;

/*
 * Stand-in for the helper library's Volley fork: com.jalrolix.vpmt.network.volley.Response.
 * As in the fork, Listener.onResponse also receives the response's Cache.Entry.
 */
public class Response<T> {

    public interface Listener<T> {
        void onResponse(T response, Cache.Entry cacheEntry);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }

    final T result;
    final Cache.Entry cacheEntry;
    final VolleyError error;

    private Response(T result, Cache.Entry cacheEntry, VolleyError error) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = error;
    }

    public static <T> Response<T> success(T result, Cache.Entry cacheEntry) {
        return new Response<T>(result, cacheEntry, null);
    }

    public static <T> Response<T> error(VolleyError error) {
        return new Response<T>(null, null, error);
    }
}
