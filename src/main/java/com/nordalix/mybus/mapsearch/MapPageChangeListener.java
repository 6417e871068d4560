/*
 * Handles the user paging to a different route proposal. It loads that proposal's first transfer
 * and first walk leg into the activity, then restarts the map search from step 1.
 */
package com.nordalix.mybus.mapsearch;

import android.support.v4.view.ViewPager;

import com.nordalix.mybus.BusProposalResulteActivity;
import com.nordalix.mybus.defines.WalkInfo;
import com.nordalix.mybus.defines.TransferInfo;

import java.util.HashMap;
import java.util.Vector;

final class MapPageChangeListener implements ViewPager.OnPageChangeListener {
	final MapSearchActivity activity;

	MapPageChangeListener(MapSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		// Selecting the page that is already current does nothing, so state is rebuilt only on a
		// real change.
		if (MapSearchActivity.selectedPageIndex != position) {
			// Page positions index proposalList directly, and both vectors must hold at least one
			// element or elementAt throws.
			HashMap<String, Object> selectedItem = (HashMap<String, Object>) BusProposalResulteActivity.proposalList.get(position);
			Vector<TransferInfo> transferVec = (Vector<TransferInfo>) selectedItem.get("TransferVector");
			activity.transferInfo = transferVec.elementAt(0);
			Vector<WalkInfo> walkVec = (Vector<WalkInfo>) selectedItem.get("WalkDistanceVector");
			activity.walkInfo = walkVec.elementAt(0);
			MapSearchActivity.selectedPageIndex = position;
			// Overlays, walk results and the step counter are cleared before searchNearby, so
			// results from the old proposal do not carry over.
			MapSearchActivity.overlayList = new Vector<>();
			activity.routeOverlay = null;
			activity.walkOverlay = null;
			activity.searchStep = 1;
			activity.walkRouteResults = new Vector<>();
			activity.resetRouteState();
			activity.searchNearby();
		}
	}
}
