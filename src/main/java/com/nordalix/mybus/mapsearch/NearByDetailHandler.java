/*
 * Receives the joined line-name text posted for a detail view; unless that text is empty, it
 * writes it into detail.stationNames and makes that view visible.
 */
package com.nordalix.mybus.mapsearch;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class NearByDetailHandler extends Handler
{
	final NearByDetail detail;

    NearByDetailHandler(NearByDetail detail)
    {
    	this.detail = detail;
    }

	@Override
    public final void handleMessage(Message msg)
    {
		String topLines = (String) msg.obj;

		if (!topLines.equals(""))
		{
			detail.stationNames.setText(topLines);
			detail.stationNames.setVisibility(View.VISIBLE);
		}
    }
}
