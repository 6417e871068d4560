package com.android.gifsep;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;

import com.android.gifsep.data.EditorPicItem;
import com.android.gifsep.util.FileUtils;

/**
 * Switches the editor to the tapped picture of the strip: the current picture's text is saved
 * first, then the tapped picture and its saved text are shown.
 */
final class ThemeItemClickListener implements AdapterView.OnItemClickListener {
	final MMSEditorActivityLong activity;

	ThemeItemClickListener(MMSEditorActivityLong activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		EditorPicItem current = activity.previewPics.get(MMSEditorActivityLong.currentIndex);
		MMSEditorActivityLong.saveCurrentImage(activity, current.textImagePath, MMSEditorActivityLong.currentIndex, current.textAlign);
		MMSEditorActivityLong.currentIndex = position;
		activity.moreAdapter.notifyDataSetChanged();
		MMSEditorActivityLong.updatePageArrows(activity);
		EditorPicItem item = activity.previewPics.get(position);
		if (FileUtils.fileExists(item.mediumPath)) {
			activity.previewImage.setImageBitmap(BitmapFactory.decodeFile(item.mediumPath));
		}
		if (!activity.isChengpin) {
			activity.contentEdit.setText(activity.styleMap.get(position).getName());
		}
	}
}
