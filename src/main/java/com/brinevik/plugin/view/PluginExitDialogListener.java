/*
 * Carries out the choices of the exit confirmation dialog: replay, exit with history saved, share,
 * opening a recommended opus through the host callback, and showing a comment as a tip.
 */
package com.brinevik.plugin.view;

import android.text.TextUtils;

import com.melvenia.common.ShowTipViewHelp;
import com.brinevik.plugin.utils.PlayerActivityConstants;
import com.brinevik.pluginInterface.OpusEntity;

final class PluginExitDialogListener implements PluginConfirmToExitDialog.OnPluginExitDialogCallbackListener {
	final ComicPlayerView playerView;

	PluginExitDialogListener(ComicPlayerView comicPlayerView) {
		super();
		playerView = comicPlayerView;
	}

	@Override
	public void onReplayListener() {
		
		// The position is reset to 0 before analySuccess is called with the total page count
		// mSumPage.
		this.playerView.mCurrent = 0;
		this.playerView.analySuccess(Integer.valueOf(this.playerView.mSumPage));

	}

	@Override
	public final void onExitListener() {
		this.playerView.saveBrowsingHistory();
		
	}

	@Override
	public final void onShareListener() {
		this.playerView.showShareDialog();
		
	}

	@Override
	public final void onRecommendClickListener(OpusEntity opus) {
		// channelId becomes a String by concatenation. The array order is channel id, opus id,
		// opus name.
		String[] params = new String[] {
				opus.channelId+"", opus.opusId,
				opus.opusName };
		// Action code ACTION_INTENT_TO_OPUS_DETAIL_ACTIVITY is handled by the host callback.
		this.playerView.iCallBack.viewAction(
				PlayerActivityConstants.ACTION_INTENT_TO_OPUS_DETAIL_ACTIVITY, params);
		
	}

	@Override
	public final void onCommentListener(String paramString) {
		// TextUtils.isEmpty is true for null and "", so such text shows nothing. Other text is
		// shown for 2000 ms.
		if (!TextUtils.isEmpty(paramString))
			ShowTipViewHelp.showView(2000L, true, paramString);
		
	}

}
