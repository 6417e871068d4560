/*
 * List adapter that draws each map in the activity's busItems as a typelist_row view. getCount
 * reads the size of busItems on every call, so a refresh picks up changes to that list. Rows are
 * recycled through a LockBusStopViewHolder kept as the view's tag. Each text field is hidden
 * whenever its value is the empty string.
 */
package com.nordalix.mybus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordalix.mybus.defines.MyTextView;

import java.util.Map;

final class LockBusStopAdapter extends BaseAdapter {
         /**
          * The activity owns busItems; the adapter reads it on each call and keeps no copy.
          */
         final LockBusNumberActivity activity;
	     /**
	      * Used only to obtain the LayoutInflater for new rows.
	      */
	     private Context context;

	public LockBusStopAdapter(LockBusNumberActivity activity, final Context c) {
         this.activity = activity;
		context=c;
	}

      public final int getCount() {
         return activity.busItems.size();
      }

	/**
	 * Returns the position itself, not the row map, so callers read busItems directly as
	 * LockBusItemClickListener does.
	 */
	public final Object getItem(final int position) {
		return position;
	}
	
	/**
	 * Row ids are positions, so an id follows the slot rather than a particular bus.
	 */
	public final long getItemId(final int position) {
		return position;
	}
	
	public final View getView(final int position, View convertView, final ViewGroup parent) 
	{		
      final LockBusStopViewHolder view;
		// A null convertView means no recycled row exists. The row is inflated, its eight child
		// views are looked up once and the holder is stored as the tag. Recycled rows skip both
		// inflation and the lookups.
		if(convertView==null){
		view=new LockBusStopViewHolder(LockBusStopAdapter.this);		
		final LayoutInflater ll=LayoutInflater.from(context);
		// With a null parent, the layout_ attributes on the XML root are not applied to the row.
		convertView=ll.inflate(R.layout.typelist_row, null);
		view.tips=(TextView)convertView.findViewById(R.id.typeListRowTips);
		view.busNumber=(MyTextView)convertView.findViewById(R.id.typeListRowBusName);
		view.routeNumber=(TextView)convertView.findViewById(R.id.typeListRowRouteName);
		view.endStation=(TextView)convertView.findViewById(R.id.typeListRowEndStation);
		view.toStartStation=(TextView)convertView.findViewById(R.id.typeListRowToStartStation);
		view.distance=(TextView)convertView.findViewById(R.id.typeListRowDistance);
		view.image=(ImageView)convertView.findViewById(R.id.typeListRowImage);
		view.rightIcon=(ImageView)convertView.findViewById(R.id.arrow_right);
		convertView.setTag(view);
		}else{
		view=(LockBusStopViewHolder)convertView.getTag();
		}
		
		    // Each map must contain Image, RightIcon, Tips, BusNumber, Distance, RouteNumber,
		    // EndStation and ToStartStation, or toString throws. Image and RightIcon hold resource
		    // ids whose text form is parsed back to int.
		    final Map<String, Object> map =  activity.busItems.get(position);
          view.image.setImageResource(Integer.parseInt(map.get("Image").toString()));
          view.image.setVisibility(View.VISIBLE);
          view.rightIcon.setImageResource(Integer.parseInt(map.get("RightIcon").toString()));
          view.rightIcon.setVisibility(View.VISIBLE);
          // Both branches of each text check set visibility, so a recycled row never keeps a field
          // from another item. For example, Tips "" hides the tips view even if the row showed
          // tips before.
          if(!map.get("Tips").toString().equals(""))
          {
            	view.tips.setText(map.get("Tips").toString());    		
            	view.tips.setVisibility(View.VISIBLE);            		            		
          } else {
          	view.tips.setVisibility(View.GONE);  
          }
          if(!map.get("BusNumber").toString().equals(""))
          {
          	view.busNumber.setText(map.get("BusNumber").toString());        		
          	view.busNumber.setVisibility(View.VISIBLE);            		            		
          } else {
          	view.busNumber.setVisibility(View.GONE);  
          } 
          if(!map.get("Distance").toString().equals(""))
          {
          	view.distance.setText(map.get("Distance").toString());        		
          	view.distance.setVisibility(View.VISIBLE);            		            		
          } else {
          	view.distance.setVisibility(View.GONE);  
          } 
          if(!map.get("RouteNumber").toString().equals(""))
          {
          	view.routeNumber.setText(map.get("RouteNumber").toString());        		
          	view.routeNumber.setVisibility(View.VISIBLE);            		            		
          } else {
          	view.routeNumber.setVisibility(View.GONE);  
          }
          if(!map.get("EndStation").toString().equals(""))
          {
          	view.endStation.setText(map.get("EndStation").toString());            		
          	view.endStation.setVisibility(View.VISIBLE);            		            		
          } else {
          	view.endStation.setVisibility(View.GONE);  
          }
          if(!map.get("ToStartStation").toString().equals(""))
          {
          	view.toStartStation.setText(map.get("ToStartStation").toString());            		
          	view.toStartStation.setVisibility(View.VISIBLE);            		            		
          } else {
          	view.toStartStation.setVisibility(View.GONE);  
          }
		
		return convertView;
	}
}
