/*
 * Starts AdActivity and passes the callback through the static AdActivity.sAdCallback, since the
 * callback is not put in the intent; the content id and response go as extras.
 */
package com.brinevik.ad;

import android.app.Activity;
import android.content.Intent;

import com.brinevik.ad.entity.AdResponse;

public class AdHelper {

	public static void startAdPlay(Activity from, AdCallback callback, String contentId, AdResponse ad) {
		AdActivity.sAdCallback = callback;
		Intent intent = new Intent(from, AdActivity.class);
		intent.putExtra("contentId", contentId);
		intent.putExtra("ad", ad);
		from.startActivity(intent);
	}
	
}
