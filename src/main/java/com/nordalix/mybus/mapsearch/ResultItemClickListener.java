/*
 * Handles a tap on a result row: it stores the row's line, direction and stop index in static
 * MapSearchActivity fields and brings MapSearchActivity to the front with the current route flags.
 */
package com.nordalix.mybus.mapsearch;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.nordalix.mybus.R;

final class ResultItemClickListener implements AdapterView.OnItemClickListener 
{
	final SearchResultHandler owner;
	
	ResultItemClickListener(final SearchResultHandler owner)
	{
		this.owner = owner;
	}
	
	public final void onItemClick(AdapterView<?> parent, View view, int pos,
			long id) 
	{
		TextView textView = (TextView) view.findViewById(R.id.TextViewRoute);
		TextView viewStop = (TextView)view.findViewById(R.id.tv_s_stop);
		TextView viewDirection = (TextView)view.findViewById(R.id.tv_s_direction);
		
		textView.getText().toString();		
		
		view.findViewById(R.id.imageViewHead);
		view.findViewById(R.id.textViewAddr);
		view.findViewById(R.id.textViewDistance);
		view.findViewById(R.id.textView_tel);
		
	    TextView indexView = (TextView)view.findViewById(R.id.textView_index);
		
    	// tv_s_stop and tv_s_direction are filled by NearByAdapter from the map's "y" and "x"
    	// entries, so those entries become selectedLine and selectedDirection.
    	MapSearchActivity.selectedLine = viewStop.getText().toString();
    	MapSearchActivity.selectedDirection = viewDirection.getText().toString();
    	// The index text must parse as an int; blank or non-numeric text throws
    	// NumberFormatException after the line and direction are already stored, and the activity
    	// is not started.
    	MapSearchActivity.selectedStopIndex = Integer.parseInt(indexView.getText().toString());
    	
		Intent intent = new Intent(owner.activity, MapSearchActivity.class);
		// REORDER_TO_FRONT brings an existing MapSearchActivity forward instead of stacking a new
		// one.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra("bDrawBusRoute", MapSearchActivity.drawBusRoute);
		intent.putExtra("OpenFromZP", MapSearchActivity.openFromZp);
		owner.activity.startActivity(intent);	
	}	
}
