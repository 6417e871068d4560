/*
 * Receives a successful share's type, province, platform code, content id and link.
 */
package com.brinevik.android.share;

/**
 * 分享后的回调接口,此接口在SharePlatformActionListener类中使用。
 *
 */
public interface IShareSuccessCallback {
	public void updateUIdata(int shareType, String provinceId, String shareTo, String contentId, String shareUrl);
}
