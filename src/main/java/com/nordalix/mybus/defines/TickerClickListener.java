/*
 * Handles taps on the title text and icon. While the ticker shows a news item (currentIndex >= 0),
 * the tap opens that item through handleItemClick with statId 3. An index past the end of the
 * list, for example 5 with 5 items, is reset to -1 and AppUtil2.openId is opened. At -1, openId is
 * opened only if set.
 */
package com.nordalix.mybus.defines;

import android.view.View;

import com.nordalix.mybus.NewsTitleService;

final class TickerClickListener implements View.OnClickListener {
	final TitleTicker owner;

	TickerClickListener(TitleTicker owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		if (TitleTicker.currentIndex >= 0) {
			if (TitleTicker.currentIndex >= NewsTitleService.newsList.size()) {
				TitleTicker.currentIndex = -1;
				TitleTicker.openUrl(owner.activity, AppUtil2.openId);
				return;
			}
			BusItem bix = NewsTitleService.newsList.elementAt(TitleTicker.currentIndex);
			TitleTicker.handleItemClick(owner.activity, bix, 3);
		} else {
			if (AppUtil2.openId != null)
				TitleTicker.openUrl(owner.activity, AppUtil2.openId);
		}
	}
}
