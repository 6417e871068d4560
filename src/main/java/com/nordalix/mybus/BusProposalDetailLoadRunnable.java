package com.nordalix.mybus;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.LineInfo;
import com.nordalix.mybus.defines.LineInfoList;

final class BusProposalDetailLoadRunnable implements Runnable {
    final BusProposalDetailActivity activity;

    BusProposalDetailLoadRunnable(final BusProposalDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // After the route has been swapped, the results are neither parsed nor rebuilt.
        if (activity.isRouteSwapped) return;

        // Only a response with result code 145 is parsed. Other responses fall through to the
        // rebuild with the data kept from before.
        if (activity.responseBytes != null
                && activity.resultCode == 145) {
            activity.busDataSource = LineInfoList
                    .fromBytes(activity.responseBytes);

            AppUtil2.fillCoordinates(activity, activity.busDataSource);

            // Each line's buses are sorted by distance, as on the two-leg detail screen.
            for (int k = 0; k < activity.busDataSource.getItems().size(); ++k)
                AppUtil2.sortStationsByDistance(activity.busDataSource.getItems()
                        .elementAt(k).getStops().getStations());

            activity.buildItems();
        }

        // Refreshing repeats, one refresh period apart, until the activity has stopped.
        if (!activity.stopped)
            activity.buildResults(true);
    }
}
