package com.telbetra.android.moffy.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;

/**
 * Loads images from URLs off the UI thread and keeps them while memory allows.
 */
public class AsyncImageLoader {
    private final HashMap<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface ImageCallback {
        void imageLoaded(Drawable imageDrawable, String imageUrl);
    }

    /**
     * Returns the image already loaded for imageUrl, or null; in that case it is loaded on its
     * own thread and handed to callback on the UI thread.
     */
    public Drawable loadDrawable(final String imageUrl, final ImageCallback callback) {
        synchronized (imageCache) {
            SoftReference<Drawable> cached = imageCache.get(imageUrl);
            if (cached != null && cached.get() != null) {
                return cached.get();
            }
        }
        new Thread() {
            @Override
            public void run() {
                final Drawable drawable = loadImageFromUrl(imageUrl);
                if (drawable == null) {
                    return;
                }
                synchronized (imageCache) {
                    imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.imageLoaded(drawable, imageUrl);
                    }
                });
            }
        }.start();
        return null;
    }

    private static Drawable loadImageFromUrl(String url) {
        try {
            InputStream in = new URL(url).openStream();
            try {
                return Drawable.createFromStream(in, "src");
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
