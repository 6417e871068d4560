/*
 * Click listener that opens TheTypeRowActivity from the given activity; SDKCMActivity attaches it
 * to its classify button.
 */
package com.android.gifsep.sdk;

import android.content.Intent;
import android.view.View;

import com.android.gifsep.fragment.TheTypeRowActivity;

final class OpenTypeRowListener implements View.OnClickListener {

	final SDKCMActivity activity;

	OpenTypeRowListener(SDKCMActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {

		activity.startActivity(new Intent(activity, TheTypeRowActivity.class));

	}

}
