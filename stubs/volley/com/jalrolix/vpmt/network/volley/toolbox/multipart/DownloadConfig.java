package com.jalrolix.vpmt.network.volley.toolbox.multipart;

import android.content.Context;

import com.jalrolix.vpmt.network.volley.error.VolleyError;

/*
 * Stand-in for the helper library's Volley fork: com.jalrolix.vpmt.network.volley.toolbox.multipart.DownloadConfig.
 * What NetworkUtils.doDownload fetches, where it stores it, and the callbacks; onSuccess
 * receives the store path. requestId may be null.
 */
public abstract class DownloadConfig {

    private final Context mContext;
    private final String mUrl;
    private final String mStorePath;
    private final String mRequestId;

    public DownloadConfig(Context context, String url, String storePath, String requestId) {
        mContext = context;
        mUrl = url;
        mStorePath = storePath;
        mRequestId = requestId;
    }

    public Context getContext() {
        return mContext;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getStorePath() {
        return mStorePath;
    }

    public String getRequestId() {
        return mRequestId;
    }

    public abstract void onSuccess(String path);

    public abstract void onError(VolleyError error);
}
