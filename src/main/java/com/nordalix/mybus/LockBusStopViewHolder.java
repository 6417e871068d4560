/*
 * Keeps the child views of one typelist_row, so LockBusStopAdapter looks them up once per inflated
 * row and reuses them when the row is recycled.
 */
package com.nordalix.mybus;

import android.widget.ImageView;
import android.widget.TextView;

import com.nordalix.mybus.defines.MyTextView;

final class LockBusStopViewHolder {
          final LockBusStopAdapter adapter;
          public TextView tips;
          public MyTextView busNumber;
		public TextView routeNumber;
		public TextView endStation;
		public TextView toStartStation;
		public TextView distance;
          public ImageView image;
          public ImageView rightIcon;

         LockBusStopViewHolder(LockBusStopAdapter adapter) {
             this.adapter = adapter;
         }

 }
