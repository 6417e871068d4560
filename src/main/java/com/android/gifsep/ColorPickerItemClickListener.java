/*
 * Applies a tapped colour swatch: the swatch view's tag holds a colour string that becomes the
 * activity's text colour, and the colour is applied to whichever text editor is showing.
 */
package com.android.gifsep;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

final class ColorPickerItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final MMSEditorActivity activity;

	ColorPickerItemClickListener(MMSEditorActivity mmseditoractivity) {
		activity = mmseditoractivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		activity.textColor = (String) view.getTag();
		// The clicked position is kept in the static sendStatus before the adapter redraws.
		MMSEditorActivity.sendStatus = i;
		activity.colorAdapter.notifyDataSetChanged();
		// Only contentEdit is recoloured while it is visible, and overlayEdit only when
		// contentEdit is not; Color.parseColor throws IllegalArgumentException on a tag that is
		// not a colour string.
		if (activity.contentEdit.getVisibility() == View.VISIBLE) {
			activity.contentEdit.setTextColor(Color.parseColor(activity.textColor));
		} else if (activity.overlayEdit.getVisibility() == View.VISIBLE) {
			activity.overlayEdit.setTextColor(Color.parseColor(activity.textColor));
		}
	}
}
