/*
 * Builds the bookmark parameters from the view's current state and sends them to the view's
 * callback as an ACTION_ADD_BOOKMARK action.
 */
package com.brinevik.plugin.view;

import android.view.View;

import com.melvenia.android.proxy.log.ViewActionParam;
import com.melvenia.common.dataprovider.UserInfoDP;
import com.brinevik.plugin.utils.PlayerActivityConstants;

final class ComicCollectLogClickListener implements View.OnClickListener {
	final ComicPlayerView view;

	ComicCollectLogClickListener(ComicPlayerView view) {
		this.view = view;
	}

	public final void onClick(View v) {
		// For a logged-out user the collect button is disabled, but the bookmark action is still
		// sent.
		if (!UserInfoDP.getUserInfo().isUserLogin()) {
			view.mCollectImageView.setEnabled(false);
		}
		// The order is channel id, opus id, content id, page number and quality. mCurrent is
		// zero-based, so page index 4 is sent as "5".
		String[] params = new String[] {
				new StringBuilder(String.valueOf(view.mChannelId)).toString(),
				view.mOpusId, view.mCurrentWatchOpusInfo.contentId,
				new StringBuilder(String.valueOf(view.mCurrent + 1))
						.toString(),
				new StringBuilder(String.valueOf(view.mCurrentWatchOpusInfo.quality))
						.toString() };
		view.iCallBack.viewAction(
				PlayerActivityConstants.ACTION_ADD_BOOKMARK,
				ViewActionParam.getInstance(params, false));
	}
}
