package com.nordalix.mybus.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import com.nordalix.mybus.defines.AppUtil2;

/**
 * 截取当前界面，存为 PNG。
 */
public final class ScreenshotUtil {

	/**
	 * 存入外部存储的图片目录，返回文件全路径。
	 */
	public static String saveScreenshot(Activity activity) {
		View view = activity.getWindow().getDecorView();
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
		view.setDrawingCacheEnabled(false);
		AppUtil2.ensureImageDir();
		String path = Environment.getExternalStorageDirectory() + "/" + AppUtil2.defaultDirName + "/screenshot.png";
		AppUtil2.saveBitmap(bitmap, path);
		return path;
	}
}
