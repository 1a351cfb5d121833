package com.jalrolix.vpmt.network.volley.toolbox;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.jalrolix.vpmt.network.volley.Cache;
import com.jalrolix.vpmt.network.volley.NetworkResponse;
import com.jalrolix.vpmt.network.volley.Request;
import com.jalrolix.vpmt.network.volley.RequestQueue;
import com.jalrolix.vpmt.network.volley.Response;
import com.jalrolix.vpmt.network.volley.error.VolleyError;

/*
 * Stand-in for the helper library's Volley fork: com.jalrolix.vpmt.network.volley.toolbox.ImageLoader.
 * As in Volley: get() answers at once from the cache, or at once with an empty container and
 * again when the image has been fetched and decoded (scaled down towards maxWidth x maxHeight).
 * clearCache and start/stopProcessingQueue are the fork's own.
 */
public class ImageLoader {

    public interface ImageCache {
        Bitmap getBitmap(String url);

        void putBitmap(String url, Bitmap bitmap);

        void clear();
    }

    public interface ImageListener extends Response.ErrorListener {
        void onResponse(ImageContainer response, boolean isImmediate);
    }

    public static class ImageContainer {
        private final Bitmap mBitmap;

        ImageContainer(Bitmap bitmap) {
            mBitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return mBitmap;
        }
    }

    private final RequestQueue mRequestQueue;
    private final ImageCache mCache;

    public ImageLoader(RequestQueue queue, ImageCache imageCache) {
        mRequestQueue = queue;
        mCache = imageCache;
    }

    public static ImageListener getImageListener(final ImageView view, final int defaultImageResId, final int errorImageResId) {
        return new ImageListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (errorImageResId != 0) {
                    view.setImageResource(errorImageResId);
                }
            }

            @Override
            public void onResponse(ImageContainer response, boolean isImmediate) {
                if (response.getBitmap() != null) {
                    view.setImageBitmap(response.getBitmap());
                } else if (defaultImageResId != 0) {
                    view.setImageResource(defaultImageResId);
                }
            }
        };
    }

    public ImageContainer get(String url, ImageListener listener) {
        return get(url, listener, 0, 0);
    }

    /**
     * Unlike Volley, this makes no main-thread check, and a call for a key that is still loading
     * sends another request instead of joining the one in flight.
     */
    public ImageContainer get(String url, final ImageListener listener, final int maxWidth, final int maxHeight) {
        final String cacheKey = "#W" + maxWidth + "#H" + maxHeight + url;
        Bitmap cached = mCache.getBitmap(cacheKey);
        ImageContainer container = new ImageContainer(cached);
        listener.onResponse(container, true);
        if (cached == null) {
            mRequestQueue.add(new Request<Bitmap>(0, url, new Response.Listener<Bitmap>() {
                @Override
                public void onResponse(Bitmap bitmap, Cache.Entry cacheEntry) {
                    mCache.putBitmap(cacheKey, bitmap);
                    listener.onResponse(new ImageContainer(bitmap), false);
                }
            }, listener) {
                @Override
                protected Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(response.data, 0, response.data.length, options);
                    options.inJustDecodeBounds = false;
                    if (maxWidth > 0 && maxHeight > 0) {
                        // Volley rounds the sample size to a power of two, scales the decoded
                        // bitmap into the box while keeping the aspect ratio, and also honours a
                        // single nonzero bound. Here the sample size is the plain integer ratio,
                        // it is used only when both bounds are positive, and there is no final
                        // scaling.
                        options.inSampleSize = Math.max(1, Math.min(options.outWidth / maxWidth, options.outHeight / maxHeight));
                    }
                    Bitmap bitmap = BitmapFactory.decodeByteArray(response.data, 0, response.data.length, options);
                    if (bitmap == null) {
                        return Response.error(new VolleyError("Can not decode image."));
                    }
                    return Response.success(bitmap, HttpHeaderParser.parseCacheHeaders(response));
                }
            });
        }
        return container;
    }

    public void clearCache() {
        mCache.clear();
    }

    public void startProcessingQueue() {
        mRequestQueue.start();
    }

    public void stopProcessingQueue() {
        mRequestQueue.stop();
    }
}
