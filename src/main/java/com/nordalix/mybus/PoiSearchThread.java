/*
 * Runs a POI keyword search off the UI thread. Afterwards it posts message 0 to the activity's
 * sharedListener so the results get shown, unless isRouteSwapped was set while the search ran.
 */
package com.nordalix.mybus;

import android.os.Message;

import com.nordalix.mybus.mapsearch.PoiSearchActivity;

final class PoiSearchThread extends Thread {
    final StationParamActivity activity;
    private final String keyword;

    PoiSearchThread(StationParamActivity activity, String keyword)
    {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public final void run() {
        try {
            PoiSearchActivity.requestPois(keyword);
            return;
        } catch (Exception e) {
            try {
                e.printStackTrace();
                return;
            } catch(Exception e2) {
            }
        } finally {
            // The finally block runs after either return, so the flag is checked and reset on
            // success and on failure alike. Each search consumes at most one suppression.
            if (! activity.isRouteSwapped) {
                Message msg = activity.sharedListener.obtainMessage(0);
                activity.sharedListener.sendMessage(msg);
            }
            activity.isRouteSwapped = false;
        }
    }
}
