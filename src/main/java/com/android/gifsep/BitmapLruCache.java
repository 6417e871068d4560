/*
 * Access-ordered in-memory bitmap cache for ImageLoader that moves its least recently used entry
 * into the shared soft-reference cache once it holds more than 10 entries.
 */
package com.android.gifsep;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

final class BitmapLruCache extends LinkedHashMap<String, Bitmap> {
    private static final long serialVersionUID = 6399291609280857664L;
    final ImageLoader owner;

    BitmapLruCache(ImageLoader owner) {
        // Initial capacity 5, load factor 0.75, and access order true, so each get or put makes
        // that entry youngest and eviction picks the least recently used.
        super(5, 0.75F, true);
        this.owner = owner;
    }

	// Entries evicted beyond 10 are moved to the soft-reference cache.
	@Override
	protected final boolean removeEldestEntry(Map.Entry<String, Bitmap> entry) {
		boolean flag;
		if (size() > 10) {
			ImageLoader.softCache.put(entry.getKey(), new SoftReference(
					entry.getValue()));
			flag = true;
		} else {
			flag = false;
		}
		return flag;
	}
}
