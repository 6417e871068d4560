/*
 * Converts AMap search points (LatLonPoint) into map points (LatLng), either one at a time or for
 * a whole list, and redraws a bitmap at its own size with filtering.
 */
package com.nordalix.mybus.utils;

import android.graphics.Bitmap;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class GeoUtils {
    public static int maxSize;

    static  {
        maxSize = 2048;
    }

    public GeoUtils() {
        super();
    }

    public static LatLng toLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    /**
     * The output keeps the input order, and an empty list yields an empty list. A null list
     * throws.
     */
    public static ArrayList<LatLng> toLatLngList(List<LatLonPoint> latLonPointList) {
        ArrayList<LatLng> latLngList = new ArrayList<LatLng>();
        Iterator<LatLonPoint> iter = latLonPointList.iterator();
        while (iter.hasNext()) {
            LatLonPoint latLonPoint = iter.next();
            LatLng latLng = toLatLng(latLonPoint);
            latLngList.add(latLng);
        }
        return latLngList;
    }

    /**
     * 以原始尺寸重新生成位图。
     */
    public static Bitmap scaleBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // 位图的原始尺寸。
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // With a scale of 1.0, newWidth and newHeight equal the source size, so 300x200 stays
        // 300x200. Changing scale resizes the output, and the int casts drop any fraction.
        float scale = 1.0f;
        // 缩放位图。
        int newWidth = (int) (width * scale);
        int newHeight = (int) (height * scale);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        return scaledBitmap;
    }
}
