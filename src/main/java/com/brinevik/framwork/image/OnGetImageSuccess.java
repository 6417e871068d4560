package com.brinevik.framwork.image;

import android.graphics.Bitmap;

public interface OnGetImageSuccess {
	void onGetImageSuccess(String url,Bitmap bitmap);
	/**
	 * get local save path 
	 * @param url
	 * @return 
	 */
	String getLocalSavePath(String url);
}
