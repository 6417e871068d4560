/*
 * Stand-in for ShareSDK's Platform (cn.sharesdk.framework), which no registry serves. A share
 * service: no platform client is on the device, so share() reports an error for ACTION_SHARE to
 * the listener, as ShareSDK does when the client is missing.
 */
package cn.sharesdk.framework;

import android.content.Context;

public abstract class Platform {

	public static final int ACTION_SHARE = 9;

	protected final Context context;
	private PlatformActionListener listener;

	protected Platform(Context context) {
		this.context = context;
	}

	public abstract String getName();

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void share(ShareParams params) {
		if (listener != null) {
			listener.onError(this, ACTION_SHARE, new IllegalStateException(getName() + " client is not installed"));
		}
	}

	public static class ShareParams {
		private String title;
		private String text;
		private int shareType;
		private String imageUrl;
		private String imagePath;
		private String url;

		public void setTitle(String title) {
			this.title = title;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public void setImagePath(String imagePath) {
			this.imagePath = imagePath;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}
}
