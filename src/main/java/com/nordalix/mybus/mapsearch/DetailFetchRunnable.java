/*
 * Looks up, off the UI thread, the line names serving a tapped stop and hands them to the owner's
 * handler for the info window. run checks that the title is a bus stop, sends a request built from
 * a SettingsRecord, decodes the reply into a RecordCollection and joins the names of its items.
 */
package com.nordalix.mybus.mapsearch;

import android.os.Message;
import android.view.View;

import com.nordalix.mybus.ZhanZhanParamActivity;
import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.RecordCollection;
import com.nordalix.mybus.defines.SettingsRecord;
import com.nordalix.mybus.network.HttpRequestTask;

final class DetailFetchRunnable implements Runnable 
{
	final NearbyMarkerManager owner;
	
	private final String title;
	private final View view;
	
	DetailFetchRunnable(final NearbyMarkerManager owner, final String title, final View view)
	{
		this.owner = owner;
		this.title = title;
		this.view = view;
		
	}
	
	public final void run() 
	{		
		// Any failure, in the request or in decoding, is caught and dropped, so nothing is posted
		// and the window keeps its current text.
		try 
		{
			if (ZhanZhanParamActivity.isBusStop(owner.activity, title))
			{
				
				SettingsRecord loSettingRec = new SettingsRecord();
				loSettingRec.setAddress(title);
				loSettingRec.setCode("");
	
				byte[] b = new HttpRequestTask(AppUtil2.serverUrl, 
					30, loSettingRec, null).sendRequest();
				RecordCollection recodss = RecordCollection.fromBytes(b);
				String lines = AppUtil2.joinLineNames(recodss.getItems());
	
				Message message = new Message();
				InfoWindowData iwd = new InfoWindowData(owner, view, lines);
				message.what = 10;
				message.obj = iwd;
				// The view is not touched on this thread; the text and view go to infoHandler,
				// which applies them on the looper of the thread that built the manager.
				owner.infoHandler.sendMessage(message);
			}	
		} 
		catch (Exception e) 
		{
		}
	}
}
