/*
 * Delivers reverse-geocode results on the handler's thread, branching on the geocoder's purpose
 * for message code 1. Purpose 1 marks that an address was obtained and hands the record to the
 * LocationReporter. Purpose 2 broadcasts addressByPointAction with the queried Lat and Lng and the
 * shortened address text.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BusRecord;

final class ReverseGeocodeHandler extends Handler {
    final ReverseGeocoder geocoder;

    ReverseGeocodeHandler(ReverseGeocoder geocoder) {
        super();
        this.geocoder = geocoder;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                BusRecord addressInfo = (BusRecord) msg.obj;
                if (this.geocoder.purpose == 1) {
                    // Setting this flag ends LocationReporter's lookup on every fix and switches
                    // it to the interval throttle.
                    LocationReporter.reportedLocation = true;
                    this.geocoder.locationReporter.reportAddress(addressInfo);
                } else if (this.geocoder.purpose == 2) {
                    Intent intent = new Intent(AppUtil2.addressByPointAction);
                    intent.putExtra("Lat", new StringBuilder(String.valueOf(this.geocoder.location.getLatitude())).toString());
                    intent.putExtra("Lng", new StringBuilder(String.valueOf(this.geocoder.location.getLongitude())).toString());
                    // The record's distance field holds the formatted address with the leading
                    // province and city removed.
                    intent.putExtra("Address", addressInfo.distance);
                    this.geocoder.context.sendBroadcast(intent);
                }
                break;
        }
        super.handleMessage(msg);
    }
}
