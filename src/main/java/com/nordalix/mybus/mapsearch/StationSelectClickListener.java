/*
 * Maps a tapped page view back to its route proposal by position and applies that proposal to the
 * map screen.
 */
package com.nordalix.mybus.mapsearch;

import android.view.View;

import com.nordalix.mybus.BusProposalResulteActivity;

import java.util.HashMap;

final class StationSelectClickListener implements View.OnClickListener {
	final MapSearchActivity activity;

	StationSelectClickListener(MapSearchActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void onClick(View v) {
		// Views are matched by identity. A view outside pageViews, or a null proposal, leaves
		// selectedPageIndex unchanged.
		for (int i = 0; i < activity.pageViews.size(); i++) {
			if (v == activity.pageViews.get(i)) {
				HashMap<String, Object> item = (HashMap<String, Object>) BusProposalResulteActivity.proposalList.get(i);
				if (item != null) {
					MapSearchActivity.selectedPageIndex = i;
					activity.applyPageSelection(item);
				}
				break;
			}
		}
	}
}
