/*
 * Process-wide singleton holding a least-recently-used map of bitmaps, capped at a share of the VM
 * heap. clear() evicts every entry at once.
 */
package common.framework.core.media.image;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Images of the album being edited, kept in memory.
 */
public class ImageCache {

    private static final ImageCache instance = new ImageCache();

    public static ImageCache getInstance() {
        return instance;
    }

    /**
     * The cap is one sixteenth of the maximum heap, in bytes; for example, a 256 MB heap allows 16
     * MB of bitmaps before the oldest are evicted.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
            (int) (Runtime.getRuntime().maxMemory() / 16)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            // The size is counted in bytes, which keeps the unit the same as the byte-based cap
            // above.
            return value.getByteCount();
        }
    };

    /**
     * Drops every cached image.
     */
    public void clear() {
        cache.evictAll();
    }
}
