/*
 * Tracks finger contact on the gallery. A press sets touching so the auto-play thread will not
 * advance; a release clears it and sets skipNext so the next timed step is skipped. It returns
 * false so the gallery still handles the touch itself.
 */
package com.nordalix.mybus.defines;

import android.view.MotionEvent;
import android.view.View;

final class GalleryTouchListener implements View.OnTouchListener {
	final BannerGallery banner;

	GalleryTouchListener(BannerGallery bannerGallery) {
		this.banner = bannerGallery;
	}

	@Override
	public final boolean onTouch(final View view,
			final MotionEvent motionEvent) {
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			this.banner.touching = true;
		}
		if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			this.banner.touching = false;
			this.banner.skipNext = true;
		}
		return false;
	}
}
