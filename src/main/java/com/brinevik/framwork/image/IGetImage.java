/*
 * Callback reporting an image request's result: a decoded bitmap, or failure.
 */
package com.brinevik.framwork.image;

import android.graphics.Bitmap;

public interface IGetImage {
	void onGetImageSuccess(Bitmap bitmap);
	void onGetImageFail();
}
