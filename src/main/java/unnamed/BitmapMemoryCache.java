/*
 * LRU memory cache for Volley's ImageLoader, keyed by URL, whose limit and entry sizes are both in
 * KB.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Memory cache of decoded images; the size is counted in KB.
 */
public final class BitmapMemoryCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {
    public BitmapMemoryCache(int maxKb) {
        super(maxKb);
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        // Integer division: a 100x100 ARGB_8888 bitmap of 40000 bytes counts as 39, and one under
        // 1024 bytes counts as 0.
        return bitmap.getByteCount() / 1024;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
