/*
 * Shows posted tip text: a message with what 1 displays obj's string for 2000 ms. Other codes only
 * reach the base Handler.
 */
package com.brinevik.plugin.view;

import android.os.Handler;
import android.os.Message;

import com.melvenia.common.ShowTipViewHelp;

final class TipMessageHandler extends Handler {

	
	
	final ComicPlayerView playerView;
	TipMessageHandler(ComicPlayerView comicPlayerView)
	{
		playerView = comicPlayerView;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what)
		{
		default:
			break;
		case 1:
			// obj must not be null, because toString is called on it.
			ShowTipViewHelp.showView(2000L, true, msg.obj.toString());
			break;
		}
		super.handleMessage(msg);
	}

}
