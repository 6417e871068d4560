/*
 * Runnable that empties both caches of the owning ImageLoader when the handler runs it.
 */
package com.android.gifsep;

final class CacheClearTask implements Runnable {
    final ImageLoader owner;

    CacheClearTask(ImageLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
      this.owner.clearCache();
   }
}
