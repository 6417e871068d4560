/*
 * Retries after a load failure. It sets mIsReload, swaps the failure layout for the loading
 * layout, and then repeats whichever step the view state shows has failed.
 */
package com.brinevik.plugin.view;

import android.view.View;

import com.brinevik.android.help.PrintLog;

/**
 * Reload click listener
 * 
 */
final class ComicReloadClickListener implements View.OnClickListener {
	final ComicPlayerView view;

	ComicReloadClickListener(ComicPlayerView view) {
		this.view = view;
	}

	public final void onClick(View v) {
		view.mIsReload = true;
		view.dismissLoadingFailLayout();
		view.showLoadingLayout();
		// 启动漫画播放
		if (view.mCurrentWatchOpusInfo == null) {
			// With no current opus info the first start never succeeded, so playback restarts from
			// the parameters the view kept from that start.
			PrintLog.i("ComicPlayer", "启动播放器获取地址失败");
			view.startPlay(view.mChannelId, view.mOpusId, view.mContentIdByStart,
					view.mQualityByStart,  view.mMarkValue);
		} else if (view.mIsLoadingNextContent) {
			// The next-content check comes before the previous one, so next wins when both flags
			// are set. Either retry requests the neighbouring content id at the current quality
			// with an empty mark value.
			PrintLog.i("ComicPlayer", "加载下一话或者选集获取地址失败");
			// 加载下一话获取地址
			view.startPlay(view.mChannelId, view.mOpusId,
					view.mCurrentWatchOpusInfo.nextContentId,
					view.mCurrentWatchOpusInfo.quality, "");
		} else if (view.mIsLoadingPrevContent) {
			PrintLog.i("ComicPlayer", "加载上一话获取地址失败");
			// 加载上一话获取地址
			view.startPlay(view.mChannelId, view.mOpusId,
					view.mCurrentWatchOpusInfo.prevContentId,
					view.mCurrentWatchOpusInfo.quality, "");
		} else {
			// In the remaining case the address was already obtained, so only the player data is
			// rebuilt from the current content id and url at page mCurrent.
			PrintLog.i("ComicPlayer", "插件解析异常");
			// 重新初始化播放数据
			view.initComicPlayerData(view.mOpusId,
					view.mCurrentWatchOpusInfo.contentId,
					view.mCurrentWatchOpusInfo.url, view.mCurrent);
		}
	}
}
