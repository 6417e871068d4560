/*
 * Runnable that fills activity.bannerView from activity.pngUrl. It prefers a copy cached on
 * external storage; otherwise it downloads the image on a new thread, saves it to the cache path
 * and posts it back to the view. Any exception while building the path or loading the image is
 * swallowed, leaving the banner unchanged.
 */
package com.nordalix.mybus.zuoche;

import android.graphics.Bitmap;
import android.os.Environment;

import com.nordalix.mybus.defines.AppUtil2;

import java.util.Vector;

final class ZuoCheZhanPaiImageLoadTask implements Runnable {
    final ZuoCheZhanPaiActivity activity;
    ZuoCheZhanPaiImageLoadTask(ZuoCheZhanPaiActivity activity) {
    	this.activity = activity;
    }
    public void run() {
    	try {
    		String loadPath = "" + Environment.getExternalStorageDirectory();
    		// The cache file name is the last /-separated segment of the URL; for a/b/banner.png
    		// it is banner.png under the app directory on external storage.
    		Vector<String> tempv = AppUtil2.splitTrimmed(activity.pngUrl, "/");
    		String filePath = tempv.elementAt(tempv.size() - 1);
			// Try the cached copy on external storage first, then download and cache it
			final String savePath = loadPath + "/" + AppUtil2.defaultDirName + "/" + filePath;
			Bitmap cachedBitmap = AppUtil2.loadBitmap(savePath, false);
			if (cachedBitmap == null) {
				new Thread(new Runnable() {
					public void run() {
						final Bitmap downloaded = AppUtil2.loadBitmap(activity.pngUrl, true);
						if (downloaded != null) {
							AppUtil2.saveBitmap(downloaded, savePath);
							// The download thread cannot touch the view directly, so it posts the
							// bitmap to the view's UI thread; a failed download leaves the banner
							// as it was.
							activity.bannerView.post(new Runnable() {
								public void run() {
									activity.bannerView.setImageBitmap(downloaded);
								}
							});
						}
					}
				}).start();
			}
			// The cached bitmap is set on the calling thread, so this runnable must run on the UI
			// thread.
			if (cachedBitmap != null) {
				activity.bannerView.setImageBitmap(cachedBitmap);
			}
    	} catch (Exception ex) {
    	}
    }
}
