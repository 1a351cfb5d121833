package com.jalrolix.vpmt.network.volley.cache.lowerversion;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.jalrolix.vpmt.network.volley.cache.DiskLruBasedCache;
import com.jalrolix.vpmt.network.volley.cache.SimpleImageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/*
 * Stand-in for the helper library's Volley fork: com.jalrolix.vpmt.network.volley.cache.lowerversion.LowerImageLoader,
 * which ImageUtils uses on API 10 and below only. Displays through a SimpleImageLoader with a disk
 * cache; getBitmap fetches on the calling thread.
 */
public class LowerImageLoader {

    private final SimpleImageLoader mSimpleImageLoader;
    private int mDefaultId;

    public LowerImageLoader(Context context, int requiredSize) {
        mSimpleImageLoader = new SimpleImageLoader(context, requiredSize, new DiskLruBasedCache.ImageCacheParams(context, "lower_images"));
    }

    public void setDefauId(int defaultId) {
        mDefaultId = defaultId;
    }

    public void DisplayImageWithCache(String url, ImageView imageView) {
        imageView.setImageResource(mDefaultId);
        mSimpleImageLoader.get(url, imageView);
    }

    public Bitmap getBitmap(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    public void clearCache() {
        mSimpleImageLoader.clearCache();
    }
}
