/*
 * Takes InfoWindowData messages posted by DetailFetchRunnable and, on this handler's looper
 * thread, writes the fetched line names into the window's city_tel view and shows it.
 */
package com.nordalix.mybus.mapsearch;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.MyTextView;

final class InfoWindowHandler extends Handler
{
	final NearbyMarkerManager owner;
	
	InfoWindowHandler(final NearbyMarkerManager owner)
	{
		this.owner = owner;
	}
	
	public final void handleMessage(Message paramMessage) 
	{
		InfoWindowData iwd = (InfoWindowData)paramMessage.obj;
		String lineNames = iwd.text;
		MyTextView cityTelView = ((MyTextView) iwd.view
				.findViewById(R.id.city_tel));
		// An empty string leaves the view as it was, hidden or still showing its earlier text;
		// msg.what is not checked.
		if (!lineNames.equals("")) 
		{
			cityTelView.setText(lineNames);
			cityTelView.setVisibility(View.VISIBLE);
		}		
	}
}
