package com.nordalix.mybus.mapsearch;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The 12580 button of the place screen: dials the information line.
 */
final class NearByDialClickListener implements View.OnClickListener {
	final NearByActivity activity;

	NearByDialClickListener(NearByActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:12580")));
	}
}
