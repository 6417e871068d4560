/*
 * Opens the POI search screen in a mode that shows past searches, but only when PoiSearchActivity
 * holds at least one result; otherwise it shows a toast.
 */
package com.nordalix.mybus.mapsearch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.nordalix.mybus.defines.DisplayDefaults;

final class PoiHistoryClickListener implements View.OnClickListener {
	final MapSearchActivity activity;

	private PoiHistoryClickListener(MapSearchActivity activity) {
		this.activity = activity;
	}

	PoiHistoryClickListener(MapSearchActivity activity, byte b) {
		this(activity);
	}

	@Override
    public final void onClick(View v) {
        if (PoiSearchActivity.searchResults.size() > 0) {
			Intent intent = new Intent(activity, PoiSearchActivity.class);
			Bundle bundle = new Bundle();
			bundle.putBoolean("OpenSearchedPoi", true);
			intent.putExtras(bundle);
			// Started for a result under request code DisplayDefaults.PADDING_LARGE + 2, so the
			// reply comes back to this activity with that code.
			activity.startActivityForResult(intent, DisplayDefaults.PADDING_LARGE + 2);
		} else {
			Toast.makeText(activity, "还没有地名或站名搜索历史", 3).show();
		}
    }
}
