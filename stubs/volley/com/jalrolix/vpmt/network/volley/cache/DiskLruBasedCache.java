package com.jalrolix.vpmt.network.volley.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalrolix.vpmt.network.volley.toolbox.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/*
 * Stand-in for the helper library's Volley fork: com.jalrolix.vpmt.network.volley.cache.DiskLruBasedCache.
 * Keeps bitmaps as PNG files in ImageCacheParams' folder; nothing is evicted but by clear().
 */
public class DiskLruBasedCache implements ImageLoader.ImageCache {

    public static class ImageCacheParams {
        final File diskCacheDir;

        /* The cache lives in the folder uniqueName under the app's cache folder. */
        public ImageCacheParams(Context context, String uniqueName) {
            diskCacheDir = new File(context.getCacheDir(), uniqueName);
        }
    }

    private final File mDirectory;

    public DiskLruBasedCache(ImageCacheParams params) {
        mDirectory = params.diskCacheDir;
        mDirectory.mkdirs();
    }

    private File getFile(String url) {
        return new File(mDirectory, String.valueOf(url.hashCode()));
    }

    @Override
    public Bitmap getBitmap(String url) {
        File file = getFile(url);
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(getFile(url))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clear() {
        for (File file : mDirectory.listFiles()) {
            file.delete();
        }
    }
}
