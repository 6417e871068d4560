/*
 * Receives the auto-play thread's messages on the handler's thread. For what == 1 it selects the
 * gallery item at arg1; other codes, and any exception from setSelection, are ignored.
 */
package com.nordalix.mybus.defines;

import android.os.Handler;
import android.os.Message;

final class PlayHandler extends Handler {
	final BannerGallery banner;

	PlayHandler(BannerGallery bannerGallery) {
		this.banner = bannerGallery;
	}

	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		default:
			break;
		case 1:
			try {
				if (this.banner.gallery != null) {
					this.banner.gallery.setSelection(msg.arg1);
				}
			} catch (Exception e) {
				return;
			}
		}
	}
}
