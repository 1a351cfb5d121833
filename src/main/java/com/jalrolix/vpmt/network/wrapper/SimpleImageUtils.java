/*
 * Wraps a SimpleImageLoader that displays images from URLs in ImageViews, built from a required
 * image size and disk cache parameters. The loader lives in a static field that is replaced on
 * each construction. getInstance keeps the first instance, so size and cache arguments passed on
 * later calls are ignored.
 */
package com.jalrolix.vpmt.network.wrapper;

import android.content.Context;
import android.widget.ImageView;

import com.jalrolix.vpmt.network.volley.cache.DiskLruBasedCache;
import com.jalrolix.vpmt.network.volley.cache.SimpleImageLoader;

public class SimpleImageUtils {

    private static SimpleImageLoader mSimpleImageLoader;

    private static SimpleImageUtils mInstance;
    private Context context;

    public SimpleImageUtils(Context context, int imageRequiredSize, DiskLruBasedCache.ImageCacheParams params) {
        this.context = context;
        // Every construction replaces the shared loader and registers this object as the instance
        // that getInstance returns.
        mSimpleImageLoader = new SimpleImageLoader(context, imageRequiredSize, params);
        mInstance = this;
    }

    public Context getContext() {
        return this.context;
    }

    public static SimpleImageLoader getSimnpleImageLoader() {
        // Throws before any SimpleImageUtils has been constructed.
        if (mSimpleImageLoader != null) return mSimpleImageLoader;
        else throw new IllegalStateException("SimnpleImageLoader not initialized");
    }

    /*
* This is thread safe method to return a single instance of SimpleImageUtils
* */
    public static synchronized SimpleImageUtils getInstance(Context context, int imageRequiredSize, DiskLruBasedCache.ImageCacheParams params) {
        if (mInstance == null) {
            mInstance = new SimpleImageUtils(context, imageRequiredSize, params);
        }
        return mInstance;
    }

    public void clearCache() {
        mSimpleImageLoader.clearCache();
    }

    public void loadImage(ImageView imageView, String url) {
        mSimpleImageLoader.get(url, imageView);
    }

    public void startProcessingImageQueue() {
        mSimpleImageLoader.startProcessingQueue();
    }

    public void stopProcessingImageQueue() {
        mSimpleImageLoader.stopProcessingQueue();
    }
}
