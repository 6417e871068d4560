/*
 * Loads one bitmap off the UI thread for an ImageView, using ImageLoader.downloadBitmap, then
 * caches it in the owning ImageLoader. The result is shown only if the view still exists, since it
 * is held weakly, and its drawable still names this task, unless the owner is not in CORRECT mode.
 * A cancelled or failed load shows the placeholder resource instead, which is decoded and cached
 * on first use.
 */
package com.android.gifsep;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

final class BitmapLoadTask extends AsyncTask {
    String url;
    private String resourceId;
    final ImageLoader owner;
    private final WeakReference<ImageView> imageViewRef;
    
    @Override
    protected final Object doInBackground(Object... args) {
        // Arguments are positional: URL, local path, width, height (as strings), placeholder
        // resource id (as a string) and callback.
        Object[] args1 = (Object[])args;
        this.url = (String)args1[0];
        String localPath = (String)args1[1];
        String width = (String)args1[2];
        String height = (String)args1[3];
        this.resourceId = (String)args1[4];
        MessageCallback messageCallback = (MessageCallback) args1[5];
        return ImageLoader.downloadBitmap(this.url, localPath, width, height, messageCallback);
    }
    
    @Override
    protected final void onPostExecute(Object result) {
        Bitmap resultBitmap = (Bitmap)result;
        // Dropping the result means cacheBitmap ignores it, since it skips null, and the view
        // falls back to the placeholder below.
        if(this.isCancelled()) {
            resultBitmap = null;
        }

        this.owner.cacheBitmap(this.url, resultBitmap);
        if(imageViewRef != null) {
            ImageView imageView = this.imageViewRef.get();
            if(imageView != null && (this == ImageLoader.getBitmapTask(imageView) || this.owner.loadState != LoadState.CORRECT)) {
                if(resultBitmap == null) {
                    Bitmap cachedBitmap = this.owner.getCachedBitmap(this.resourceId);
                    if(cachedBitmap == null) {
                        // resourceId must parse as an int drawable resource id; the bitmap is
                        // cached under that same string key.
                        cachedBitmap = BitmapFactory.decodeResource(this.owner.resources, Integer.parseInt(this.resourceId));
                        this.owner.cacheBitmap(this.resourceId, cachedBitmap);
                    }

                    imageView.setImageBitmap(cachedBitmap);
                } else {
                    imageView.setImageBitmap(resultBitmap);
                }
            }
        }

    }
    
    public BitmapLoadTask(ImageLoader owner, ImageView imageView) {
        super();
        this.owner = owner;
        this.imageViewRef = new WeakReference<ImageView>(imageView);
     }
}
