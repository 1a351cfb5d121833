/*
 * Sends JSON requests, file downloads and multipart uploads through the queue from HttpsProvider,
 * and hands the results to NetworkCallBack or to config callbacks. The doGet, doPost and doAny
 * helpers all pass into one of two private request methods. Those methods serialize the body with
 * Gson, build a JsonObjectRequest, tag it and enqueue it. The default request type, caching and
 * the Gson used for responses come from the inherited NetworkConfig. One shared instance holds the
 * Context, which must be supplied through getInstance(Context) before the no-argument getInstance
 * is used.
 */
package com.jalrolix.vpmt.network.wrapper;

import android.content.Context;

import com.google.gson.Gson;
import com.jalrolix.vpmt.network.volley.Cache;
import com.jalrolix.vpmt.network.volley.NetworkResponse;
import com.jalrolix.vpmt.network.volley.Response;
import com.jalrolix.vpmt.network.volley.error.VolleyError;
import com.jalrolix.vpmt.network.volley.plus.HttpsProvider;
import com.jalrolix.vpmt.network.volley.plus.NetworkCallBack;
import com.jalrolix.vpmt.network.volley.plus.NetworkConfig;
import com.jalrolix.vpmt.network.volley.request.DownloadRequest;
import com.jalrolix.vpmt.network.volley.request.JsonObjectRequest;
import com.jalrolix.vpmt.network.volley.request.MultiPartRequest;
import com.jalrolix.vpmt.network.volley.toolbox.HttpHeaderParser;
import com.jalrolix.vpmt.network.volley.toolbox.multipart.DownloadConfig;
import com.jalrolix.vpmt.network.volley.toolbox.multipart.MultiPartConfig;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkUtils extends NetworkConfig {

    private static NetworkUtils mInstance;
    private Context context;

    /*
    * This is thread safe way to get the instnace of NetworkUtils
    * */
    public static synchronized NetworkUtils getInstance(Context context) {
        // Created once; the context given on that first call is kept, and contexts passed in later
        // calls are ignored.
        if (mInstance == null) {
            mInstance = new NetworkUtils();
            mInstance.setContext(context);
        }
        return mInstance;
    }

    /*
    * This is thread safe way to get the instnace of NetworkUtils
    * If no instance exists yet, an Exception is printed and null is returned, it means the getInstance(Context context) function have to call before
    * */
    public static synchronized NetworkUtils getInstance() {
        // The exception is thrown here only to print a stack trace; null is then returned, so
        // callers must handle a null result.
        if (mInstance == null) {
            try {
                throw new Exception("The getInstance() function have to call after getInstance(Context context) function.");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mInstance;
    }

    private void request(String url, int requestType, String requestId, final Object body, final NetworkCallBack back) {
        try {
            JSONObject jsonBody = null;
            // The body becomes JSON text through a fresh Gson and is parsed back into a
            // JSONObject. A body that serializes to anything but an object, such as a list giving
            // [1,2], throws JSONException, which is reported through onError below.
            if (body != null) {
                jsonBody = new JSONObject(new Gson().toJson(body));
            }

            JsonObjectRequest request = new JsonObjectRequest(requestType, url, jsonBody, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response, Cache.Entry cacheEntry) {
                    if (back != null) {
                        // String callers get the raw JSON text. Callers with a generic class get a
                        // Gson parse into that class. All others get a parse into Object, which
                        // Gson returns as a map for a JSON object.
                        if (back.isStringRequest()) {
                            back.onSuccess(response.toString(), cacheEntry);
                        } else if (back.getGenericClass() != null) {
                            back.onSuccess(getGson().fromJson(response.toString(), back.getGenericClass()), cacheEntry);
                        } else {
                            back.onSuccess(getGson().fromJson(response.toString(), Object.class), cacheEntry);
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (back != null) {
                        // For string callers, an error that carries a body is delivered through
                        // onSuccess with a null cache entry, so the server's error text arrives as
                        // a normal result; only errors without content go to onError.
                        if (back.isStringRequest()) {
                            if (error.getContent() != null)
                                back.onSuccess(error.getContent(), null);
                            else
                                back.onError(error);
                        } else {
                            back.onError(error);
                        }
                    }
                }
            });

            // The tag lets the request be cancelled by its id later.
            if (requestId != null)
                request.setTag(requestId);

            // Caching follows the inherited setting as it stands when this request is built.
            request.setShouldCache(getShouldCache());

            HttpsProvider.getInstance(getContext()).addRequest(request);
        } catch (JSONException e) {
            // A serialization failure never reaches the queue; the callback, if there is one, gets
            // the JSONException wrapped in a VolleyError.
            e.printStackTrace();
            if (back != null)
                back.onError(new VolleyError(e));
        }
    }

    /**
     * Same as the overload above except for the last fallback. When the callback is neither a
     * string request nor has a generic class, the response is parsed into the given Type, which
     * can be a parameterized type such as a list of a model class.
     */
    private void request(String url, int requestType, String requestId, final Object body, final NetworkCallBack back, final Type type) {
        try {
            JSONObject jsonBody = null;
            if (body != null) {
                jsonBody = new JSONObject(new Gson().toJson(body));
            }

            JsonObjectRequest request = new JsonObjectRequest(requestType, url, jsonBody, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response, Cache.Entry cacheEntry) {
                    if (back != null) {
                        if (back.isStringRequest()) {
                            back.onSuccess(response.toString(), cacheEntry);
                        } else if (back.getGenericClass() != null) {
                            back.onSuccess(getGson().fromJson(response.toString(), back.getGenericClass()), cacheEntry);
                        } else {
                            back.onSuccess(getGson().fromJson(response.toString(), type), cacheEntry);
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (back != null) {
                        if (back.isStringRequest()) {
                            if (error.getContent() != null)
                                back.onSuccess(error.getContent(), null);
                            else
                                back.onError(error);
                        } else {
                            back.onError(error);
                        }
                    }
                }
            });

            if (requestId != null)
                request.setTag(requestId);

            request.setShouldCache(getShouldCache());

            HttpsProvider.getInstance(getContext()).addRequest(request);
        } catch (JSONException e) {
            e.printStackTrace();
            if (back != null)
                back.onError(new VolleyError(e));
        }
    }
    //region do any request
    public void doAny(String url, int requestType, String requestId, Object body, NetworkCallBack back) {
        request(url, requestType, requestId, body, back);
    }

    public void doAny(String url, Object body, NetworkCallBack back) {
        // Uses the request type from the inherited configuration and leaves the request untagged.
        request(url, getRequestType(), null, body, back);
    }

    public void doAny(String url, String requestId, Object body, NetworkCallBack back) {
        request(url, getRequestType(), requestId, body, back);
    }
    //endregion

    //region do get and post requests
    public void doGet(String url, NetworkCallBack back) {
        // 0 and 1 are the GET and POST codes of Volley's Request.Method; these GET helpers never
        // send a body.
        request(url, 0, null, null, back);
    }

    public void doGet(String url, String requestId, NetworkCallBack back) {
        request(url, 0, requestId, null, back);
    }

    public void doGet(String url, Type type, NetworkCallBack back) {
        // Routes to the Type-aware overload, so the response is parsed into type when the callback
        // has no generic class.
        request(url, 0, null, null, back, type);
    }

    public void doPost(String url, Object body, NetworkCallBack back) {
        request(url, 1, null, body, back);
    }

    public void doPost(String url, String requestId, Object body, NetworkCallBack back) {
        request(url, 1, requestId, body, back);
    }

    public void doPost(String url, Type type, Object body, NetworkCallBack back) {
        request(url, 1, null, body, back, type);
    }
    //endregion

    //region download
    public static void doDownload(final DownloadConfig config) {
        // Static because it takes everything from the config, including the Context passed to
        // HttpsProvider, rather than from the shared instance; the response string and any error
        // go straight to the config's callbacks.
        DownloadRequest downloadRequest = new DownloadRequest(config.getUrl(), config.getStorePath(),
            new Response.Listener<String>() {
                @Override
                public void onResponse(String s, Cache.Entry cacheEntry) {
                    config.onSuccess(s);
                }
            }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                config.onError(error);
            }
        });

        // Tagged only when the config carries a request id.
        if (config.getRequestId() != null)
            downloadRequest.setTag(config.getRequestId());
        HttpsProvider.getInstance(config.getContext()).addRequest(downloadRequest);
    }
    //endregion

    //region multipart upload
    public void doMultiPartUpload(final MultiPartConfig config) {
        // A null config is ignored, and no callback runs.
        if (config != null) {
            MultiPartRequest multiPartRequest = new MultiPartRequest<String>(config) {
                @Override
                protected Response<String> parseNetworkResponse(NetworkResponse response) {
                    String json = null;
                    try {
                        // Decodes the body with the charset named in the response headers, and
                        // falls back to the platform default charset if that one is unsupported.
                        json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                    } catch (UnsupportedEncodingException e) {
                        json = new String(response.data);
                    }
                    // Cache metadata for the result is derived from the response headers.
                    return Response.success(json, HttpHeaderParser.parseCacheHeaders(response));
                }
            };

            // Uses the config's context, not the shared instance's, and sets no tag.
            HttpsProvider.getInstance(config.getContext()).addRequest(multiPartRequest);
        }
    }
    //endregion

    //region getter and setter methods
    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
    //endregion
}
