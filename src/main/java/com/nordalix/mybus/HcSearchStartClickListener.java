/*
 * Handles taps on the start name in the direct-line bar, reaching the result activity through the
 * HcResultRunnable that created it. A start that is a known bus stop opens its route result.
 * Otherwise the map search opens with the plan start coordinates as its target.
 */
package com.nordalix.mybus;

import android.view.View;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.mapsearch.MapSearchActivity;
import com.nordalix.mybus.mapsearch.MapPointExtras;

final class HcSearchStartClickListener implements View.OnClickListener {
   final HcResultRunnable outer;

    HcSearchStartClickListener(HcResultRunnable outer) {
        this.outer = outer;
    }

   @Override
   public final void onClick(View v) {
      if ( ZhanZhanParamActivity.isBusStop(outer.activity, outer.activity.searchParam.name) ) {
          AppUtil2.openRouteResult(outer.activity, outer.activity.searchParam.name, false);
       } else {
            MapSearchActivity.targetX = MapPointExtras.planStartX;
           MapSearchActivity.targetY = MapPointExtras.planStartY;
          outer.activity.openMapSearch();
       }
   }
}
