/*
 * Keeps the banner's shared currentIndex in step with the gallery selection, whether a swipe or
 * PlayHandler changed it, so the auto-play thread continues from there. It also redraws the number
 * indicator with that position enlarged.
 */
package com.nordalix.mybus.defines;

import android.view.View;
import android.widget.AdapterView;

final class GallerySelectListener implements AdapterView.OnItemSelectedListener {
	final BannerGallery banner;

	GallerySelectListener(BannerGallery bannerGallery) {
		this.banner = bannerGallery;
	}

	@Override
	public final void onItemSelected(final AdapterView<?> adapterView,
			final View view, final int position, final long id) {
		this.banner.currentIndex = position;
		this.banner.highlightIndicator(this.banner.currentIndex);
	}

	@Override
	public final void onNothingSelected(final AdapterView<?> adapterView) {
	}
}
