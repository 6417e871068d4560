/*
 * Shows images in ImageViews from a local file if one decodes, otherwise by downloading over HTTP.
 * In CORRECT mode, display cancels any task on the view that loads a different URL. It then shows
 * a cached placeholder wrapped in a TaskBitmapDrawable, which ties the view to a new
 * BitmapLoadTask, and starts that task. Downloads are written to the local path as PNG and scaled
 * down to the requested size. A per-instance access-ordered map of up to 10 bitmaps spills into a
 * static soft-reference map. Both are cleared 10 seconds after the last display call.
 */
package com.android.gifsep;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public final class ImageLoader {
    /**
     * Shared by all ImageLoader instances; receives bitmaps evicted from any instance's memory
     * cache, which the garbage collector may reclaim.
     */
    static final ConcurrentHashMap<String, SoftReference<Bitmap>> softCache;
    /**
     * cacheBitmap and getCachedBitmap lock on this map itself.
     */
    private final HashMap<String, Bitmap> memoryCache = new BitmapLruCache(this);

    /**
     * Bound to the Looper of the thread that builds the loader, which is also where clearTask
     * runs.
     */
    private final Handler handler = new Handler();
    private final Runnable clearTask = new CacheClearTask(this);
    Resources resources;
    /**
     * Chooses the fetch strategy in display; only CORRECT, the default, shows a placeholder and
     * passes the callback to the task.
     */
    LoadState loadState = LoadState.CORRECT;

    static {
        softCache = new ConcurrentHashMap(5);
    }

    public ImageLoader(Resources resources) {
        this.resources = resources;
    }

    /**
     * Scales only when width and height are both nonzero and width is below the source width; the
     * result is exactly width × height, with each axis scaled on its own. Example: a 900×600
     * source with 300×300 requested gives factors 1/3 and 1/2, so a 300×300 bitmap. A 200×100
     * source is returned unchanged. Null in gives null out.
     */
    private static Bitmap scaleBitmap(Bitmap sourceBitmap, int width, int height) {
        Bitmap result;
        if(sourceBitmap == null) {
            result = null;
        } else {
            int sourceWidth = sourceBitmap.getWidth();
            int sourceHeight = sourceBitmap.getHeight();
            if(width < sourceWidth && width != 0 && height != 0) {
                Matrix scaleMatrix = new Matrix();
                scaleMatrix.postScale((float)width / (float)sourceWidth, (float)height / (float)sourceHeight);
                Bitmap scaledBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceWidth, sourceHeight, scaleMatrix, true);
                // createBitmap can hand back the source itself, and recycling it would then
                // destroy the result.
                if(sourceBitmap != scaledBitmap) {
                    sourceBitmap.recycle();
                }

                result = scaledBitmap;
            } else {
                result = sourceBitmap;
            }
        }

        return result;
    }
    
    public final void display(String url, ImageView imageInputView, String localFilePath, int resourceId, int width, int height, MessageCallback messageCallback) {
        // Caches are cleared once no image has been requested for 10 seconds.
        this.handler.removeCallbacks(this.clearTask);
        this.handler.postDelayed(this.clearTask, 10000L);
        File image = new File(localFilePath);
        // An existing local file takes priority; if it fails to decode, control falls through to
        // the network path.
        if(image.exists()) {
            // False from cancelPreviousTask means the view's current task already loads this URL,
            // so nothing more is done; a task for any other URL has just been cancelled.
            if(!cancelPreviousTask(url, imageInputView) || !image.exists()) {
                return;
            }

            Bitmap imageBitmap;
            if(width != 0 && height != 0) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Subsampled decode to save memory; scaleBitmap then fits it to width × height
                // only if it is still wider.
                options.inSampleSize = 3;
                options.inJustDecodeBounds = false;
                imageBitmap = scaleBitmap(BitmapFactory.decodeFile(image.getAbsolutePath(), options), width, height);
            } else {
                imageBitmap = scaleBitmap(BitmapFactory.decodeFile(image.getAbsolutePath()), width, height);
            }

            if(imageBitmap != null) {
                imageInputView.setImageBitmap(imageBitmap);
                return;
            }
        }

        // With no usable local image and no URL, the view is cleared and the callback receives an
        // error.
        if(url == null) {
            imageInputView.setImageDrawable(null);
            if(messageCallback != null) {
                messageCallback.onError("url is null");
            }

            return;
        }

        // Sizes travel as strings because the task arguments are an Object array that
        // downloadBitmap parses back to ints.
        String widthStr = String.valueOf(width);
        String heightStr = String.valueOf(height);
        if(cancelPreviousTask(url, imageInputView)) {
            switch(loadState) {
            case NO_DOWNLOADED_DRAWABLE:
                // Reserves 156 px of height while the image loads.
                imageInputView.setMinimumHeight(156);
                (new BitmapLoadTask(this, imageInputView)).execute(new Object[]{url, localFilePath, widthStr, heightStr});
                break;
            case NO_ASYNC_TASK:
                // Downloads synchronously on the calling thread, unscaled ("0", "0") and with no
                // callback.
                Bitmap downloadedBitmap = downloadBitmap(url, localFilePath, "0", "0", null);
                cacheBitmap(url, downloadedBitmap);
                imageInputView.setImageBitmap(downloadedBitmap);
                break;
            case CORRECT:
                BitmapLoadTask bitmapLoadTask = new BitmapLoadTask(this, imageInputView);
                // The placeholder is cached under its resource id as a string, the same key
                // BitmapLoadTask uses for its fallback.
                Bitmap placeholderBitmap = this.getCachedBitmap(String.valueOf(resourceId));
                if(placeholderBitmap == null) {
                    placeholderBitmap = BitmapFactory.decodeResource(this.resources, resourceId);
                    this.cacheBitmap(String.valueOf(resourceId), placeholderBitmap);
                }

                // This drawable is what lets getBitmapTask find the task from the view later, both
                // for cancellation and for the ownership check in onPostExecute.
                imageInputView.setImageDrawable(new TaskBitmapDrawable(bitmapLoadTask, this.resources, placeholderBitmap));
                imageInputView.setMinimumHeight(156);
                bitmapLoadTask.execute(new Object[]{url, localFilePath, widthStr, heightStr, String.valueOf(resourceId), messageCallback});
            }
        }

    }

	/**
	 * Returns true when the view has no task or its task loads another URL, which is then
	 * cancelled with interruption. Returns false when the task already targets this URL, so the
	 * caller skips a duplicate load.
	 */
	private static boolean cancelPreviousTask(String url, ImageView imageView) {
		boolean isDifferent = true;
		BitmapLoadTask bitmapLoadTask = getBitmapTask(imageView);
		if(bitmapLoadTask != null) {
			String taskUrl = bitmapLoadTask.url;
			if(taskUrl != null && taskUrl.equals(url)) {
				isDifferent = false;
			} else {
				bitmapLoadTask.cancel(true);
			}
		}

		return isDifferent;
	}

	/**
	 * Null for a null view, a drawable that is not a TaskBitmapDrawable, or a task already garbage
	 * collected.
	 */
	static BitmapLoadTask getBitmapTask(ImageView imageView) {
		BitmapLoadTask task = null;
		if(imageView != null) {
			Drawable drawable = imageView.getDrawable();
			if(drawable instanceof TaskBitmapDrawable) {
				task = ((TaskBitmapDrawable)drawable).getTask();
			}
		}

		return task;
	}

	/**
	 * Uses 20-second socket and connect timeouts. Returns null on a non-200 status, a missing
	 * entity or any exception. Exceptions also abort the request and pass e.toString() to the
	 * callback. widthStr and heightStr must parse as ints.
	 */
	static Bitmap downloadBitmap(String url, String localPath, String widthStr, String heightStr, MessageCallback messageCallback) {
		int width = Integer.parseInt(widthStr);
		int height = Integer.parseInt(heightStr);
		Bitmap bitmap = null;
		DefaultHttpClient httpClient = new DefaultHttpClient();
		httpClient.getParams().setParameter("http.socket.timeout", Integer.valueOf(20000));
		httpClient.getParams().setParameter("http.connection.timeout", Integer.valueOf(20000));
		HttpGet httpGet = new HttpGet(url);
		HttpEntity entity = null;
		InputStream inputStream = null;
		FileOutputStream outputStream = null;

		boolean isPng;
		try {
			HttpResponse response = httpClient.execute(httpGet);
			if(response.getStatusLine().getStatusCode() != 200) {
				return bitmap;
			}

			HttpEntity httpEntity = response.getEntity();
			entity = httpEntity;
			if(httpEntity == null) {
				return bitmap;
			}

			inputStream = httpEntity.getContent();
			// The wrapper makes every skip the decoder requests advance until end of stream, even
			// when the network stream skips zero bytes.
			Bitmap imageBitmap = BitmapFactory.decodeStream(new SkippingInputStream(inputStream));
			outputStream = new FileOutputStream(new File(localPath));
			// The file is always re-encoded as PNG at quality 100, whatever the source format; a
			// null decode throws here and the catch path returns null.
			isPng = imageBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
			outputStream.flush();
			outputStream.close();
			// Each stream and the entity is nulled once released, so the finally block does not
			// close or consume it a second time.
			outputStream = null;
			inputStream.close();
			inputStream = null;
			httpEntity.consumeContent();
			entity = null;
			if(isPng) {
				bitmap = scaleBitmap(imageBitmap, width, height);
			} else if(imageBitmap != null) {
				bitmap = scaleBitmap(imageBitmap, width, height);
			}

			return bitmap;
		} catch (Exception e) {
			httpGet.abort();
			if(messageCallback != null) {
				messageCallback.onError(e.toString());
			}

			e.printStackTrace();
		} finally {
			if(inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if(outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if(entity != null) {
				try {
					entity.consumeContent();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			// Each call builds its own client, so its connection manager is shut down every time.
			httpClient.getConnectionManager().shutdown();
		}

		return bitmap;
	}

	/**
	 * Null bitmaps are ignored, so a failed load never replaces an existing entry.
	 */
	void cacheBitmap(String resourceId, Bitmap bitmap) {
		if(bitmap != null) {
			synchronized(this.memoryCache) {
				this.memoryCache.put(resourceId, bitmap);
			}
		}
	}

	/**
	 * Checks the memory cache, then the soft cache. A soft entry whose bitmap was collected is
	 * removed. A soft hit is not moved back into memory.
	 */
	final Bitmap getCachedBitmap(String key) {
		Bitmap bitmap;
		synchronized(this.memoryCache) {
			bitmap = this.memoryCache.get(key);
			if(bitmap != null) {
				// Re-insert to mark the entry as most recently used.
				this.memoryCache.remove(key);
				this.memoryCache.put(key, bitmap);
				return bitmap;
			}
		}

		// The soft cache is a ConcurrentHashMap, so it is read without taking the memory-cache
		// lock.
		SoftReference reference = (SoftReference)softCache.get(key);
		if(reference != null) {
			bitmap = (Bitmap)reference.get();
			if(bitmap != null) {
				return bitmap;
			}

			softCache.remove(key);
		}

		return null;
	}

	/**
	 * Runs from clearTask 10 seconds after the last display; because softCache is static, it is
	 * emptied for every ImageLoader.
	 */
	public final void clearCache() {
		this.memoryCache.clear();
		softCache.clear();
	}
}
