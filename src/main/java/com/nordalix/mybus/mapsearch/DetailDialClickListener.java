package com.nordalix.mybus.mapsearch;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The phone number of a place's detail: dials it.
 */
final class DetailDialClickListener implements View.OnClickListener {
	final NearByDetail activity;
	final String tel;

	DetailDialClickListener(NearByDetail activity, String tel) {
		this.activity = activity;
		this.tel = tel;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
	}
}
