/*
 * Handles the close button. It hides the banner's hint layer and clears the static hint flag for
 * the banner's mode, so later updateVisibility calls keep the layer hidden. It then shows a toast
 * saying the hint can be reopened in the tool settings.
 */
package com.nordalix.mybus.defines;

import android.view.View;
import android.widget.Toast;

final class CloseHintClickListener implements View.OnClickListener {
	final BannerGallery banner;

	CloseHintClickListener(BannerGallery bannerGallery) {
		this.banner = bannerGallery;
	}

	@Override
	public final void onClick(final View view) {
		this.banner.hintLayout.setVisibility(View.GONE);
		
		if (this.banner.fullMode) {
			BannerGallery.hintShownFull = false;
		} else {
			BannerGallery.hintShownCompact = false;
		}
		Toast.makeText(this.banner.activity, "可在 工具设置 中重新打开", 8000).show();
	}
}
