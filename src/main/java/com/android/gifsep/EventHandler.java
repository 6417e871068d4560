package com.android.gifsep;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.android.gifsep.data.ItemInfo;
import com.android.gifsep.sdk.SDKCMActivity;

/**
 * Messages of the long editor: 100 carries SendParams for the e-mail account tip, 101 shows the
 * sharing tip, 103 says the pictures of the theme are known and fills the picture strip.
 */
final class EventHandler extends Handler {
	final MMSEditorActivityLong activity;

	EventHandler(MMSEditorActivityLong activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 100:
			activity.showEmailTip((SendParams) message.obj);
			break;
		case 101:
			activity.showGroupTip();
			break;
		case 103:
			// Every picture starts with an empty text style, so switching pictures always finds one.
			for (int i = 0; i < activity.previewPics.size(); i++) {
				activity.styleMap.put(i, new ItemInfo());
			}
			// One column per picture, each a quarter of the screen less the margins.
			int width = (SDKCMActivity.screenWidth - 42) / 4 + 13;
			activity.moreGrid.setLayoutParams(new LinearLayout.LayoutParams(width * activity.previewPics.size(),
					LinearLayout.LayoutParams.WRAP_CONTENT));
			activity.moreGrid.setNumColumns(activity.previewPics.size());
			activity.moreAdapter = new GalleryAdapter(activity, activity.previewPics, activity.resourceLoader);
			activity.moreGrid.setAdapter(activity.moreAdapter);
			MMSEditorActivityLong.updatePageArrows(activity);
			MMSEditorActivityLong.dismissLoadingDialog(activity);
			break;
		default:
			break;
		}
		super.handleMessage(message);
	}
}
