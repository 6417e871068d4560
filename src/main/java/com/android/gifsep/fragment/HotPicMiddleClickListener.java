/*
 * Handles a tap on the middle thumbnail of a store grid row, either handing the item back to the
 * caller or opening it, depending on the store activity's edit mode.
 */
package com.android.gifsep.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.android.gifsep.data.MessageItem;
import com.android.gifsep.jingpin.ImageItem;

final class HotPicMiddleClickListener implements OnClickListener {

	final StoreGridAdapter adapter;
	private final ImageItem item;

	@Override
	public final void onClick(View v) {
		// Edit mode 1 converts the item to a message item, returns it under "MmsCatchItem" with
		// RESULT_OK and finishes the screen; any other mode opens the item.
		if (adapter.activity.editMode == 1) {
			final MessageItem mmsItem = TheHotPicImageActivity.toMmsItem(item);
			final Intent intent = new Intent();
			intent.putExtra("MmsCatchItem", mmsItem);
			adapter.activity.setResult(Activity.RESULT_OK, intent);
			adapter.activity.finish();
		} else {
			adapter.activity.openItem(item);
		}
	}

	HotPicMiddleClickListener(final StoreGridAdapter adapter,
			final ImageItem item) {
		this.adapter = adapter;
		this.item = item;
	}
}
