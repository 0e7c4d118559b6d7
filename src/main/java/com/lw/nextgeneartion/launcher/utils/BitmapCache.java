/*
 * Keeps bitmaps in one process-wide least-recently-used cache keyed by a string. getInstance
 * creates the single instance on first use, and initCache must then run before entries can be
 * stored or non-null keys looked up.
 */
package com.lw.nextgeneartion.launcher.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

public class BitmapCache {
    private static BitmapCache instance;
    private LruCache<String, Bitmap> cache;

    public static BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    /**
     * Stores only when the cache exists and the key has no entry yet, so the first bitmap for a
     * key stays; puts made before initCache are dropped.
     */
    public void putBitmap(String picResId, Bitmap bitmap) {
        if (cache != null) {
            if (cache.get(picResId) == null) {
                cache.put(picResId, bitmap);
            }
        }
    }

    public void clearCache() {
        if (cache != null) {
            cache.evictAll();
        }
    }

    /**
     * A null key returns null without touching the cache; any other key needs initCache to have
     * run.
     */
    public Bitmap getBitmap(String picResId) {
        if (picResId != null) {
            return cache.get(picResId);
        } else {
            return null;
        }
    }

    public void initCache() {
        // The budget is one eighth of the heap limit, in kilobytes: a 256 MB limit gives 262144 KB
        // and a 32768 KB cache.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        int cacheSize = maxMemory / 8;

        System.out.println("cache size = " + cacheSize);
        cache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Entries are weighed in kilobytes to match the budget. For example, a 100x100
                // ARGB_8888 bitmap has 400-byte rows, 40000 bytes in all, counted as 39.
                return (bitmap.getRowBytes() * bitmap.getHeight()) / 1024;
            }
        };
    }
}
