/*
 * Dispatches messages by arg1: a value of 0 tells the activity, through onResultReady, that its
 * result is ready; any other value is ignored.
 */
package com.nordalix.mybus.mapsearch;

import android.os.Handler;
import android.os.Message;

final class NearByListHandler extends Handler
{
	final NearByListActivity activity;

    NearByListHandler(NearByListActivity activity)
    {
    	this.activity = activity;
    }

	@Override
	public final void handleMessage(Message msg)
    {
		switch (msg.arg1)
		{
		case 0:
			activity.onResultReady();
			break;
		default:
			break;
		}
    }   
}
