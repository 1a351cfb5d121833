/*
 * Loads images over HTTP, picking one of two loaders by platform level when the object is built.
 * Above API 10 (Gingerbread MR1) it uses a queue-driven ImageLoader backed by the shared
 * BitmapImageCache; otherwise it uses LowerImageLoader. The request queue and loaders sit in
 * static fields set by the constructor. Each public method repeats the same SDK test, so it only
 * touches the loader that was actually built. Callers get the shared object from getInstance, then
 * fetch bitmaps into callbacks or display them directly in ImageViews.
 */
package com.jalrolix.vpmt.network.wrapper;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.ImageView;

import com.jalrolix.vpmt.network.volley.Request;
import com.jalrolix.vpmt.network.volley.RequestQueue;
import com.jalrolix.vpmt.network.volley.cache.BitmapImageCache;
import com.jalrolix.vpmt.network.volley.cache.lowerversion.LowerImageLoader;
import com.jalrolix.vpmt.network.volley.error.VolleyError;
import com.jalrolix.vpmt.network.volley.plus.HttpsProvider;
import com.jalrolix.vpmt.network.volley.plus.NetworkCallBack;
import com.jalrolix.vpmt.network.volley.toolbox.ImageLoader;
import com.jalrolix.vpmt.network.volley.toolbox.Volley;

public class ImageUtils {

    /**
     * Static, so each construction overwrites these for every caller; on a given device only one
     * of the two loaders is ever assigned, because the SDK level never changes at run time.
     */
    private static RequestQueue mRequestQueue;
    private static ImageLoader mImageLoader;
    private static LowerImageLoader mLowerImageLoader;

    private static ImageUtils mInstance;
    private Context context;

    public ImageUtils(Context context) {
        this.context = context;
        mRequestQueue = Volley.newRequestQueue(context);
        // API levels above 10 get the queue-driven loader with the memory cache; levels 10 and
        // below fall back to LowerImageLoader.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            mImageLoader = new ImageLoader(mRequestQueue, BitmapImageCache.getInstance(null));
        } else {
            mLowerImageLoader = new LowerImageLoader(context, 0);
        }
        // Registers this object as the shared instance even when the constructor is called
        // directly, so a later getInstance returns it.
        mInstance = this;
    }

    private Context getContext() {
        return this.context;
    }

    /**
     * Throws when no ImageUtils has been built, and also on API 10 and below, where only the lower
     * loader exists.
     */
    public static ImageLoader getImageLoader() {
        if (mImageLoader != null) return mImageLoader;
        else throw new IllegalStateException("ImageLoader not initialized");
    }

    /*
    * This is thread safe method to return a single instance of ImageUtils
    * */
    public static synchronized ImageUtils getInstance(Context context) {
        // Only the first call's context is used; later calls return the existing instance and
        // ignore their argument.
        if (mInstance == null) {
            mInstance = new ImageUtils(context);
        }
        return mInstance;
    }

    public void cancelAllRequest() {
        // Cancels through HttpsProvider's queue for the stored context; the filter accepts every
        // request, so all pending requests in that queue are cancelled, whatever their tag.
        HttpsProvider.getInstance(getContext()).getQueue().cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
    }

    public void clearCache() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            mImageLoader.clearCache();
        } else {
            mLowerImageLoader.clearCache();
        }
    }

    public void getImage(String url, final int maxWidth, final int maxHeight, final NetworkCallBack<Bitmap> callback) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            mImageLoader.get(url, new ImageLoader.ImageListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    callback.onError(error);
                }

                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    // Responses without a bitmap are skipped, so the callback runs only once a
                    // bitmap exists or an error arrives; the cache entry passed on is always null.
                    if (response.getBitmap() != null) {
                        callback.onSuccess(response.getBitmap(), null);
                    }
                }
            }, maxWidth, maxHeight);
        } else {
            // The lower path fetches the bitmap within this call, so the callback runs before
            // getImage returns, and a null result is reported as an error.
            Bitmap b = mLowerImageLoader.getBitmap(url);
            if (b != null) {
                callback.onSuccess(b, null);
            } else {
                callback.onError(new VolleyError("Can not download image."));
            }
        }
    }

    public void getImage(String url, final NetworkCallBack<Bitmap> callback) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            mImageLoader.get(url, new ImageLoader.ImageListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    callback.onError(error);
                }

                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    if (response.getBitmap() != null) {
                        callback.onSuccess(response.getBitmap(), null);
                    }
                }
            });
        } else {
            Bitmap b = mLowerImageLoader.getBitmap(url);
            if (b != null) {
                callback.onSuccess(b, null);
            } else {
                callback.onError(new VolleyError("Can not download image."));
            }
        }
    }

    public void loadImage(ImageView imageView, String url, final int resIdOnLoading, final int resIdOnFailure) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            // The listener comes from the loader's static factory, which binds the view together
            // with both placeholder resource ids.
            ImageLoader.ImageListener listener = ImageLoader.getImageListener(imageView, resIdOnLoading, resIdOnFailure);
            mImageLoader.get(url, listener);
        } else {
            // The lower loader is only given the loading placeholder, set as its default id before
            // display.
            mLowerImageLoader.setDefauId(resIdOnLoading);
            mLowerImageLoader.DisplayImageWithCache(url, imageView);
        }
    }

    public void loadImage(ImageView imageView, String url, final int resIdOnLoading, final int resIdOnFailure, int maxWidthToDisplay, int maxHeightToDisplay) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            ImageLoader.ImageListener listener = ImageLoader.getImageListener(imageView, resIdOnLoading, resIdOnFailure);
            mImageLoader.get(url, listener, maxWidthToDisplay, maxHeightToDisplay);
        } else {
            mLowerImageLoader.setDefauId(resIdOnLoading);
            mLowerImageLoader.DisplayImageWithCache(url, imageView);
        }
    }

    public void startProcessingImageQueue() {
        // Starting and stopping act on mImageLoader alone, which is built only above API 10.
        mImageLoader.startProcessingQueue();
    }

    public void stopProcessingImageQueue() {
        mImageLoader.stopProcessingQueue();
    }
}
