/*
 * Handles messages whose what value names a selected image. It hides that image's cached view and
 * removes the id from the store-show activity's image cache and selected ids.
 */
package com.android.gifsep.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

final class StoreShowHandler extends Handler {

	WeakReference<TheStoreShowActivity> activityRef;

	StoreShowHandler(final TheStoreShowActivity activity) {
		activityRef = new WeakReference<TheStoreShowActivity>(activity);
	}

	@Override
	public final void handleMessage(final Message msg) {
		// The weak reference lets the activity be collected; messages that arrive after that, or
		// while it is finishing, are ignored. A what of 7 is looked up as the key "7".
		final TheStoreShowActivity activty = activityRef.get();
		if (activty != null && !activty.isFinishing()
				&& activty.imageCache.containsKey(msg.what + "")) {
			final ImageView currentTag = activty.imageCache.get(msg.what + "");
			if (currentTag != null) {
				currentTag.setVisibility(View.GONE);
				activty.imageCache.remove(msg.what + "");
				activty.selectedIds.remove(msg.what + "");
			}
		}
	}
}
