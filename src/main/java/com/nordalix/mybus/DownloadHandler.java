/*
 * Handler for download messages whose obj carries an OfflineMapCity.
 */
package com.nordalix.mybus;

import android.os.Handler;
import android.os.Message;

import com.amap.api.maps.offlinemap.OfflineMapCity;

final class DownloadHandler extends Handler {
    final OfflineMapCitysActivity activity;

    DownloadHandler(OfflineMapCitysActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        OfflineMapCity city = (OfflineMapCity)message.obj;
        // what values 0 and 1 take the same path into downloadCityAndRefresh; any other value does
        // nothing. Exceptions are printed, not thrown, so the handler keeps working.
        if(message.what == 0) {
            try {
                OfflineMapCitysActivity.downloadCityAndRefresh(this.activity, city);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if(message.what == 1) {
            try {
                OfflineMapCitysActivity.downloadCityAndRefresh(this.activity, city);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
