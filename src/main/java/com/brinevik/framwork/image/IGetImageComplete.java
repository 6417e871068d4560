/*
 * Callback that delivers a loaded bitmap together with an int index.
 */
package com.brinevik.framwork.image;

import android.graphics.Bitmap;

public interface IGetImageComplete {
	void onGetImageComplete(int index,Bitmap bitmap);
}
