package com.jalrolix.vpmt.network.volley.request;

import com.jalrolix.vpmt.network.volley.Cache;
import com.jalrolix.vpmt.network.volley.Request;
import com.jalrolix.vpmt.network.volley.Response;
import com.jalrolix.vpmt.network.volley.error.VolleyError;
import com.jalrolix.vpmt.network.volley.toolbox.multipart.MultiPartConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/*
 * Stand-in for the helper library's Volley fork: com.jalrolix.vpmt.network.volley.request.MultiPartRequest.
 * POSTs the config's params and files as multipart/form-data to the config's url; the parsed
 * answer goes to config.onSuccess as a string, an error to config.onError.
 */
public abstract class MultiPartRequest<T> extends Request<T> {

    private static final String BOUNDARY = "----MultiPartRequestBoundary";

    private final MultiPartConfig mConfig;

    public MultiPartRequest(final MultiPartConfig config) {
        super(1, config.getUrl(), new Response.Listener<T>() {
            @Override
            public void onResponse(T response, Cache.Entry cacheEntry) {
                config.onSuccess(String.valueOf(response));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                config.onError(error);
            }
        });
        mConfig = config;
    }

    @Override
    protected byte[] getBody() throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (Map.Entry<String, String> param : mConfig.getParams().entrySet()) {
            body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + param.getKey()
                    + "\"\r\n\r\n" + param.getValue() + "\r\n").getBytes("UTF-8"));
        }
        for (Map.Entry<String, File> file : mConfig.getFiles().entrySet()) {
            body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + file.getKey()
                    + "\"; filename=\"" + file.getValue().getName()
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            try (InputStream in = new FileInputStream(file.getValue())) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            }
            body.write("\r\n".getBytes("UTF-8"));
        }
        body.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        return body.toByteArray();
    }

    @Override
    protected String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }
}
