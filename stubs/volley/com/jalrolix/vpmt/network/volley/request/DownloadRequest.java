package com.jalrolix.vpmt.network.volley.request;

import com.jalrolix.vpmt.network.volley.NetworkResponse;
import com.jalrolix.vpmt.network.volley.Request;
import com.jalrolix.vpmt.network.volley.Response;
import com.jalrolix.vpmt.network.volley.error.VolleyError;
import com.jalrolix.vpmt.network.volley.toolbox.HttpHeaderParser;

import java.io.FileOutputStream;
import java.io.IOException;

/*
 * Stand-in for the helper library's Volley fork: com.jalrolix.vpmt.network.volley.request.DownloadRequest.
 * GETs the url, writes the answer to storePath and delivers storePath.
 */
public class DownloadRequest extends Request<String> {

    private final String mStorePath;

    public DownloadRequest(String url, String storePath, Response.Listener<String> listener,
                           Response.ErrorListener errorListener) {
        super(0, url, listener, errorListener);
        mStorePath = storePath;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try (FileOutputStream out = new FileOutputStream(mStorePath)) {
            out.write(response.data);
        } catch (IOException e) {
            return Response.error(new VolleyError(e));
        }
        return Response.success(mStorePath, HttpHeaderParser.parseCacheHeaders(response));
    }
}
