/*
 * Launches Android share and view intents and queues share-related jobs on ExecutorServiceHelp.
 * Text sharing goes through a chooser titled "分享" with FLAG_ACTIVITY_NEW_TASK, so it can be
 * started from a non-activity context. Image sharing first copies the picture to a .jpg path
 * beside it and shares that copy as a file URI. showTip posts a successful response's hint to a UI
 * handler as message 1.
 */
package com.brinevik.android.help;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.melvenia.android.base.bean.BaseJfBean;
import com.melvenia.factory.ExecutorServiceHelp;
import com.brinevik.framwork.ResponseBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 分享相关工具类
 *
 */
public class ShareHelp {
	
	public static void shareText(Context context, String text) {
		if (text == null) {
			text = "";
		}
		
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);  
		intent.setType("text/plain");
		intent.putExtra(android.content.Intent.EXTRA_TEXT, text);  
		// The text is also placed under "sms_body", the extra that SMS apps read for the message
		// body.
		intent.putExtra("sms_body", text);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(Intent.createChooser(intent, "分享"));
	}
	
	public static void shareTextWithImg(Context context, String text, String imgPath) {
		if (text == null) {
			text = "";
		}
		
		String sharePath = CopyImageFile(imgPath);
		
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);  
		intent.setType("image/png"); 
		intent.putExtra(android.content.Intent.EXTRA_TEXT, text); 
		Uri imageUri = Uri.fromFile(new File(sharePath));
		intent.putExtra("sms_body", text);
		intent.putExtra("subject","精彩动漫，乐享不停"); 
		intent.putExtra(Intent.EXTRA_STREAM, imageUri);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(Intent.createChooser(intent, "分享"));
	}
	
	public static String CopyImageFile(String picPath) {
		String goalPath = "";
		try {
			String extension = ".jpg";
			// For example, "/sdcard/a/pic.png" becomes "/sdcard/a/pic.jpg"; only the name changes
			// and the bytes are copied unchanged. A path with no dot makes substring throw, and ""
			// is returned.
			int index = picPath.lastIndexOf('.');
			goalPath = picPath.substring(0, index) + extension;
			File target = new File(goalPath);// 目标文件
			// An existing target is reused without copying, so a path already ending in .jpg maps
			// to itself.
			if (!target.exists()) {
					InputStream in = new FileInputStream(picPath);
					OutputStream out = new FileOutputStream(goalPath);

					byte[] buffer = new byte[1024];
					int len;
					while ((len = in.read(buffer)) > 0) {
						out.write(buffer, 0, len);
					}
					in.close();
					out.close();
			}
		} catch (Exception e) {
			goalPath = "";
		}
		return goalPath;
	}
	
	/**
	 * 照片
	 * 
	 * @param effId
	 * @param effName
	 */
	public static void shareOpus(String effId, String effName,
			final Handler uiHandler) {
		ExecutorServiceHelp.normalEexecute(new ShareOpusRunnable(effId, effName, uiHandler));
	}

	public static void deleteShareCache() {
		ExecutorServiceHelp.normalEexecute(new ClearImageTempRunnable());
	}

	public static void shareApp(final Handler uiHandler) {
		ExecutorServiceHelp.normalEexecute(new ShareAppRunnable(uiHandler));
	}

	static void showTip(ResponseBean<BaseJfBean> result, Handler uiHandler) {
		// Only a successful response with a non-null result sends a message; in every other case
		// the handler receives nothing.
		if (result != null && result.result != null) {
			if (result.isSuccess()) {
				Message msg = new Message();
				msg.obj = result.result.jfHint;
				msg.what = 1;
				uiHandler.sendMessage(msg);
			}
		}
	}

	public static void turn2Wap(Context context, String url) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		context.startActivity(intent);
	}
}
