/*
 * Applies manual brightness from the brightness seek bar. When the user moves it, the
 * system-brightness option for comics is switched off.
 */
package com.brinevik.plugin.view;

import android.widget.SeekBar;

import com.brinevik.android.R;
import com.brinevik.android.help.SharedPreferencesHelp;

final class ComicBrightnessSeekBarListener implements
		SeekBar.OnSeekBarChangeListener {
	final ComicPlayerView view;

	ComicBrightnessSeekBarListener(ComicPlayerView view) {
		this.view = view;
	}

	public final void onStopTrackingTouch(SeekBar seekBar) {
	}

	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// While the seek bar is in the selected state, progress changes are ignored entirely.
		if (seekBar.isSelected()) {
			return;
		}
		// If system brightness is on, the checkbox image is set to unchecked and the stored flag
		// is replaced with its negation, which here is always false.
		if (Boolean.valueOf(SharedPreferencesHelp
				.getSystemBrightnessForComic())) {
			view.mBrightnessbarImageView
					.setImageResource(R.drawable.comic_check_box_unchecked);
			SharedPreferencesHelp
					.setSystemBrightnessForComic(Boolean
							.valueOf(!SharedPreferencesHelp
									.getSystemBrightnessForComic()));
		}
		// In every non-selected case, the raw progress value becomes the manual brightness.
		view.setManuallyBrightness(progress);
	}
}
