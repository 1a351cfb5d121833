/*
 * An answer that cannot be parsed gives a plain VolleyError here, where Volley gives a ParseError.
 */
package com.jalrolix.vpmt.network.volley.request;

import com.jalrolix.vpmt.network.volley.NetworkResponse;
import com.jalrolix.vpmt.network.volley.Request;
import com.jalrolix.vpmt.network.volley.Response;
import com.jalrolix.vpmt.network.volley.error.VolleyError;
import com.jalrolix.vpmt.network.volley.toolbox.HttpHeaderParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

/*
 * Stand-in for the helper library's Volley fork: com.jalrolix.vpmt.network.volley.request.JsonObjectRequest.
 * Sends the body, if any, as JSON and parses the answer into a JSONObject.
 */
public class JsonObjectRequest extends Request<JSONObject> {

    private final JSONObject mBody;

    public JsonObjectRequest(int method, String url, JSONObject body, Response.Listener<JSONObject> listener,
                             Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        mBody = body;
    }

    @Override
    protected byte[] getBody() throws UnsupportedEncodingException {
        return mBody == null ? null : mBody.toString().getBytes("UTF-8");
    }

    @Override
    protected String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            return Response.error(new VolleyError(e));
        }
    }
}
