/*
 * When the link button is tapped, opens AppUtil2.openId in the in-app web view, and does nothing
 * while that value is null.
 */
package com.nordalix.mybus.defines;

import android.view.View;

final class LinkClickListener implements View.OnClickListener {
	final TitleTicker owner;

	LinkClickListener(TitleTicker owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		if (AppUtil2.openId != null)
			TitleTicker.openUrl(owner.activity, AppUtil2.openId);
	}
}
