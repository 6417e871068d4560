/*
 * Looks up a street address for a Location through the AMap GeocodeSearch service and posts the
 * result to a ReverseGeocodeHandler. The constructor used sets purpose: 1 sends the answer to a
 * LocationReporter, and 2 broadcasts it for a map point. BusRecord fields are reused to hold the
 * province in price, the city in duration and the shortened address in distance. A failed or empty
 * lookup posts nothing.
 */
package com.nordalix.mybus;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Message;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.nordalix.mybus.defines.BusRecord;

public final class ReverseGeocoder implements GeocodeSearch.OnGeocodeSearchListener {
    Context context = null;
    Location location = null;
    LocationReporter locationReporter = null;
    BusRecord addressInfo = null;
    /**
     * Created in the constructor with the constructing thread's Looper, which must exist; results
     * are handled on that thread.
     */
    Handler handler = null;
    /**
     * 1 means report to locationReporter and 2 means broadcast for a point; the constructor used
     * sets the value.
     */
    int purpose = 2;

    public ReverseGeocoder(Context context, Location location) {
        this.handler = new ReverseGeocodeHandler(this);
        this.purpose = 2;
        this.context = context;
        this.location = location;
    }

    public ReverseGeocoder(Context context, LocationReporter reporter, Location location) {
        this.handler = new ReverseGeocodeHandler(this);
        this.purpose = 1;
        this.context = context;
        this.locationReporter = reporter;
        this.location = location;
    }

    public final void searchAddress() {
        try {
            GeocodeSearch geocodeSearch = new GeocodeSearch(this.context);
            geocodeSearch.setOnGeocodeSearchListener(this);
            LatLonPoint point = new LatLonPoint(this.location.getLatitude(), this.location.getLongitude());
            // Searches within 200 metres of the point in AMap's autonavi coordinate type; the
            // reply arrives in onRegeocodeSearched.
            geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(point, 200.0f, "autonavi"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onGeocodeSearched(GeocodeResult geocodeResult, int resultCode) {
        // Not implemented
    }

    @Override
    public final void onRegeocodeSearched(RegeocodeResult regeocodeResult, int resultCode) {
        // Only result code 0 with a formatted address counts as success. Anything else returns
        // without a message, so for purpose 1 reportedLocation stays as it was.
        if (resultCode != 0 || regeocodeResult == null || 
            regeocodeResult.getRegeocodeAddress() == null || 
            regeocodeResult.getRegeocodeAddress().getFormatAddress() == null) {
            return;
        }
        
        RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
        BusRecord result = new BusRecord();
        result.price = address.getProvince();
        result.duration = address.getCity();
        
        String formatted = address.getFormatAddress();
        String province = address.getProvince();
        String city = address.getCity();
        
        // The province is stripped first and the city second, because the formatted address starts
        // with the province. For example, a formatted address "PCStreet" with province "P" and
        // city "C" becomes "Street".
        if (province != null && !province.equals("") && formatted.startsWith(province)) {
            formatted = formatted.substring(province.length());
        }
        
        // If the city is not at the front after the province is removed, it stays in the text.
        if (city != null && !city.equals("") && formatted.startsWith(city)) {
            formatted = formatted.substring(city.length());
        }
        
        result.distance = formatted;
        
        // Posting through the handler moves the result to the handler's thread before any
        // broadcast or static field is touched.
        Message message = new Message();
        message.what = 1;
        message.obj = result;
        this.handler.sendMessage(message);
    }
}
