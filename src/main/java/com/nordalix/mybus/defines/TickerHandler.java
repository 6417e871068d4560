/*
 * Receives ticker messages on the Looper of the thread that built the TitleTicker and updates the
 * title views. Message 1 advances the shared TitleTicker.currentIndex and shows the next news
 * item's address text, or goes back to the activity title.
 */
package com.nordalix.mybus.defines;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nordalix.mybus.NewsTitleService;

final class TickerHandler extends Handler {
	final TitleTicker owner;

	TickerHandler(TitleTicker owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			try {
				// With no news, the title shows the activity's own title and the index is left
				// unchanged.
				if (NewsTitleService.newsList == null || NewsTitleService.newsList.size() <= 0) {
					owner.newsIcon.setVisibility(View.GONE);
					owner.titleView.setVisibility(View.VISIBLE);
					owner.titleView.setText(owner.activity.getTitle().toString());
					return;
				}

				// With 3 items the index goes from -1 to 0, 1 and 2, showing each item. At 3 it
				// resets to -1 and shows the activity title, so one plain-title tick follows every
				// pass through the list.
				TitleTicker.currentIndex++;
				if (TitleTicker.currentIndex >= NewsTitleService.newsList.size()) {
					TitleTicker.currentIndex = -1;
					owner.newsIcon.setVisibility(View.GONE);
					owner.titleView.setVisibility(View.VISIBLE);
					owner.titleView.setText(owner.activity.getTitle().toString());
					return;
				}

				BusItem bix = NewsTitleService.newsList.elementAt(TitleTicker.currentIndex);

				owner.titleView.setText(bix.getAddress());
				owner.newsIcon.setVisibility(View.GONE);
				owner.titleView.setVisibility(View.VISIBLE);
			} catch (Exception e) {
			}
			break;
		}
	}
}
