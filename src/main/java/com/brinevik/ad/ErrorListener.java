package com.brinevik.ad;

import android.media.MediaPlayer;

/**
 * 播放出错: 显示重新加载
 */
final class ErrorListener implements MediaPlayer.OnErrorListener {
	final AdActivity activity;

	ErrorListener(AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		activity.playFailed();
		return true;
	}
}
