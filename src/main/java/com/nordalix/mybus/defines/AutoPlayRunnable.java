/*
 * Background loop that steps the banner forward every four seconds. It advances the shared
 * currentIndex, wrapping past the last item, and posts message 1 with the new index to the
 * banner's PlayHandler so the selection changes on the handler's thread. It ends when stop() sets
 * stopped.
 */
package com.nordalix.mybus.defines;

import android.os.Message;

final class AutoPlayRunnable implements Runnable {
	final BannerGallery banner;

	AutoPlayRunnable(BannerGallery bannerGallery) {
		this.banner = bannerGallery;
	}

	@Override
	public final void run() {
		while (!this.banner.stopped) {
			try {
				Thread.sleep(4000L);
				// 刚触摸过则跳过本轮
				if (this.banner.skipNext) {
					this.banner.skipNext = false;
					continue;
				}
			} catch (InterruptedException e) {
			}
			if ((this.banner.items != null) && (this.banner.items.size() > 0)
					&& (!this.banner.touching)) {
				// Wraps to the first item, e.g. with 3 items index 2 becomes 3, which is not below
				// 3, so it resets to 0.
				this.banner.currentIndex = (1 + this.banner.currentIndex);
				if (this.banner.currentIndex >= this.banner.items.size()) {
					this.banner.currentIndex = 0;
				}
				Message message = this.banner.handler.obtainMessage(1);
				message.arg1 = this.banner.currentIndex;
				this.banner.handler.sendMessage(message);
			}
		}
	}
}
