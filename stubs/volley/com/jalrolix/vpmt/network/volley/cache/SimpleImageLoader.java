package com.jalrolix.vpmt.network.volley.cache;

import android.content.Context;
import android.widget.ImageView;

import com.jalrolix.vpmt.network.volley.RequestQueue;
import com.jalrolix.vpmt.network.volley.toolbox.ImageLoader;
import com.jalrolix.vpmt.network.volley.toolbox.Volley;

/*
 * Stand-in for the helper library's Volley fork: com.jalrolix.vpmt.network.volley.cache.SimpleImageLoader.
 * An ImageLoader over a DiskLruBasedCache; images are scaled down towards requiredSize square.
 */
public class SimpleImageLoader {

    private final ImageLoader mImageLoader;
    private final int mRequiredSize;

    public SimpleImageLoader(Context context, int requiredSize, DiskLruBasedCache.ImageCacheParams params) {
        RequestQueue queue = Volley.newRequestQueue(context);
        mImageLoader = new ImageLoader(queue, new DiskLruBasedCache(params));
        mRequiredSize = requiredSize;
    }

    public ImageLoader.ImageContainer get(String url, ImageView imageView) {
        return mImageLoader.get(url, ImageLoader.getImageListener(imageView, 0, 0), mRequiredSize, mRequiredSize);
    }

    public void clearCache() {
        mImageLoader.clearCache();
    }

    public void startProcessingQueue() {
        mImageLoader.startProcessingQueue();
    }

    public void stopProcessingQueue() {
        mImageLoader.stopProcessingQueue();
    }
}
