/*
 * Forwards a tap on a gallery image to TitleTicker.handleItemClick. It passes the tapped BusItem
 * from the banner's items and a mode code: 2 for full mode, 1 for compact.
 */
package com.nordalix.mybus.defines;

import android.view.View;
import android.widget.AdapterView;

final class GalleryItemClickListener implements AdapterView.OnItemClickListener {
	final BannerGallery banner;

	GalleryItemClickListener(BannerGallery bannerGallery) {
		this.banner = bannerGallery;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		BusItem item = this.banner.items.elementAt(position);
		TitleTicker.handleItemClick(this.banner.activity, item, this.banner.fullMode?2:1);
	}
}
