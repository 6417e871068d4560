/*
 * Stand-in for ShareSDK's OnekeyShare (the share module that ShareSDK hands out as source and that
 * the app carries under com.brinevik.android.onekeyshare), which no registry serves. It shares the
 * given text and image to the chosen platform through the ShareSDK stand-in, straight away instead
 * of through an edit page.
 */
package com.brinevik.android.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {

	private String platform;
	private final Platform.ShareParams params = new Platform.ShareParams();
	private PlatformActionListener callback;

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setText(String text) {
		params.setText(text);
	}

	public void setImageUrl(String imageUrl) {
		params.setImageUrl(imageUrl);
	}

	public void setImagePath(String imagePath) {
		params.setImagePath(imagePath);
	}

	/** The stand-in has no edit page: it always shares at once. */
	public void setSilent(boolean silent) {
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void show(Context context) {
		Platform plat = ShareSDK.getPlatform(context, platform);
		if (plat == null) {
			return;
		}
		plat.setPlatformActionListener(callback);
		plat.share(params);
	}
}
