package com.jalrolix.vpmt.network.volley.toolbox.multipart;

import android.content.Context;

import com.jalrolix.vpmt.network.volley.error.VolleyError;

import java.io.File;
import java.util.Map;

/*
 * Stand-in for the helper library's Volley fork: com.jalrolix.vpmt.network.volley.toolbox.multipart.MultiPartConfig.
 * What NetworkUtils.doMultiPartUpload sends: text params and files by form field name, and the
 * callbacks for the answer.
 */
public abstract class MultiPartConfig {

    private final Context mContext;
    private final String mUrl;
    private final Map<String, String> mParams;
    private final Map<String, File> mFiles;

    public MultiPartConfig(Context context, String url, Map<String, String> params, Map<String, File> files) {
        mContext = context;
        mUrl = url;
        mParams = params;
        mFiles = files;
    }

    public Context getContext() {
        return mContext;
    }

    public String getUrl() {
        return mUrl;
    }

    public Map<String, String> getParams() {
        return mParams;
    }

    public Map<String, File> getFiles() {
        return mFiles;
    }

    public abstract void onSuccess(String response);

    public abstract void onError(VolleyError error);
}
