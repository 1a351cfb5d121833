package com.jalrolix.vpmt.network.volley.cache;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentManager;
import android.util.LruCache;

import com.jalrolix.vpmt.network.volley.toolbox.ImageLoader;

/*
 * Stand-in for the helper library's Volley fork: com.jalrolix.vpmt.network.volley.cache.BitmapImageCache.
 * One memory cache of decoded bitmaps, an eighth of the heap; the FragmentManager the fork kept
 * the cache in across configuration changes is not needed for a process-wide instance.
 */
public class BitmapImageCache implements ImageLoader.ImageCache {

    private static BitmapImageCache mInstance;

    private final LruCache<String, Bitmap> mMemoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            return bitmap.getByteCount();
        }
    };

    public static synchronized BitmapImageCache getInstance(FragmentManager fragmentManager) {
        if (mInstance == null) {
            mInstance = new BitmapImageCache();
        }
        return mInstance;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return mMemoryCache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        mMemoryCache.put(url, bitmap);
    }

    @Override
    public void clear() {
        mMemoryCache.evictAll();
    }
}
