/*
 * Receives location fixes, writes them into MapSearchActivity's static fields and broadcasts
 * gpsUpdateAction so listeners can refresh. A reverse-geocode lookup is requested on every fix
 * until one succeeds. After that, a lookup is requested only when more than minIntervalMillis has
 * passed since the last request. The result comes back through reportAddress, which stores the
 * address and broadcasts again. Start or end points named 我的位置 are updated to the latest fix, and
 * the throttle fields are static, so every instance shares them.
 */
package com.nordalix.mybus;

import android.content.Context;
import android.content.Intent;

import com.amap.api.location.AMapLocation;
import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BusRecord;
import com.nordalix.mybus.mapsearch.MapPointExtras;
import com.nordalix.mybus.mapsearch.MapSearchActivity;
import com.nordalix.mybus.utils.ConvertedPoint;
import com.nordalix.mybus.utils.CoordinateConverter;

public final class LocationReporter {
    /**
     * Set by ReverseGeocodeHandler once an address comes back; until then, every fix requests a
     * lookup.
     */
    public static boolean reportedLocation = false;
    /**
     * Ten minutes: 600000 / 60000 = 10.
     */
    public static long minIntervalMillis = 600000L;
    public static long lastReportTime = 0L;
    private Context context = null;

    public LocationReporter(Context context) {
        this.context = context;
    }

    public final void reportLocation(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            boolean shouldUpdateAddress = false;
            long currentTime = System.currentTimeMillis();
            // Example: with lastReportTime 1,000,000 and now 1,500,000, the gap of 500,000 is not
            // above 600,000, so no lookup is requested once reportedLocation is true.
            shouldUpdateAddress = currentTime - lastReportTime > minIntervalMillis || !reportedLocation;

            if (shouldUpdateAddress) {
                // The time is recorded when the request is sent, not when it succeeds, so after
                // the first success a failed lookup still holds off the next one for the full
                // interval.
                lastReportTime = currentTime;
            }

            if (shouldUpdateAddress) {
                new ReverseGeocoder(context, this, aMapLocation).searchAddress();
            }

            // Coordinate conversion
            CoordinateConverter converter = new CoordinateConverter(context);
            // The converter takes longitude first, then latitude.
            ConvertedPoint point = converter.convert(aMapLocation.getLongitude(), aMapLocation.getLatitude());
            
            // The converted coordinates go to convertedPointX/Y, while currentLocation keeps the
            // unconverted fix.
            MapSearchActivity.convertedPointY = point.latitude;
            MapSearchActivity.convertedPointX = point.longitude;
            MapSearchActivity.currentLocation = aMapLocation;

            try {
                // A null city throws here, and the exception is only logged.
                if (MapSearchActivity.currentLocation.getCity().equals("恩施土家族苗族自治州")) {
                    MapSearchActivity.currentLocation.setCity("恩施市");
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            if (MapPointExtras.startName != null && MapSearchActivity.currentLocation != null && MapPointExtras.startName.equals("我的位置")) {
                // Coordinates are stored as decimal strings, with latitude in A and longitude in
                // B.
                MapPointExtras.startCoordA = new StringBuilder(String.valueOf(MapSearchActivity.currentLocation.getLatitude())).toString();
                MapPointExtras.startCoordB = new StringBuilder(String.valueOf(MapSearchActivity.currentLocation.getLongitude())).toString();
            }

            if (MapPointExtras.endName != null && MapSearchActivity.currentLocation != null && MapPointExtras.endName.equals("我的位置")) {
                MapPointExtras.endCoordA = new StringBuilder(String.valueOf(MapSearchActivity.currentLocation.getLatitude())).toString();
                MapPointExtras.endCoordB = new StringBuilder(String.valueOf(MapSearchActivity.currentLocation.getLongitude())).toString();
            }

            // This broadcast goes out on every non-null fix, whether or not a lookup was started.
            Intent broadcastIntent = new Intent(AppUtil2.gpsUpdateAction);
            context.sendBroadcast(broadcastIntent);
        }
    }

    public final void reportAddress(BusRecord addressRecord) {
        // A record with a null or empty duration, which ReverseGeocoder fills with the city, is
        // dropped without a broadcast.
        if (addressRecord != null && addressRecord.duration != null && !addressRecord.duration.equals("")) {
            MapSearchActivity.currentAddress = addressRecord;
            try {
                if (MapSearchActivity.currentAddress.duration.equals("恩施土家族苗族自治州")) {
                    MapSearchActivity.currentAddress.duration = "恩施市";
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            Intent broadcastIntent = new Intent(AppUtil2.gpsUpdateAction);
            context.sendBroadcast(broadcastIntent);
        }
    }
}
