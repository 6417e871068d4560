/*
 * Connects the preview seek bar to page navigation. The seek bar's progress is the page index
 * shared with the LoaderHolder singleton.
 */
package com.brinevik.plugin.view;

import android.widget.SeekBar;

import com.android.bitmap.LoaderHolder;
import com.brinevik.plugin.utils.PlayerActivityConstants;

/**
 * PreviewSeekBar listener
 * 
 */
final class ComicPageSeekBarListener implements
		SeekBar.OnSeekBarChangeListener {
	final ComicPlayerView view;

	ComicPageSeekBarListener(ComicPlayerView view) {
		this.view = view;
	}

	/**
	 * On release, the final progress is stored in mCurrent, posted to the view handler as
	 * UPDATE_PAGE and passed to the loader's jumpToPage.
	 */
	public final void onStopTrackingTouch(SeekBar seekBar) {
		view.mCurrent = view.mPreviewSeekBar.getProgress();
		view.sendHandleMessage(view.viewHandle, PlayerActivityConstants.UPDATE_PAGE, view.mPreviewSeekBar.getProgress());
		LoaderHolder.getInstance().jumpToPage(view.mPreviewSeekBar.getProgress());
	}

	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * fromUser is not checked, so programmatic moves also refresh the page number text and the
	 * preview image fetched from the loader for that index.
	 */
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		//显示数字页码
		view.mPageNumberTextView.setText(view.getPageNumber(progress));
		//显示预览图
		view.mPreviewSeekBar.setPreviewImageView(
				LoaderHolder.getInstance().getPreview(progress), progress);
	}
}
