/*
 * Fetches line names for a detail view. It sends a request built from detail.routeTitleView with
 * an empty code and parses the reply into a RecordCollection. It then joins the items' line names
 * and posts the trimmed text as a Message to the handler held in detail.mapButton, which applies
 * it to the view.
 */
package com.nordalix.mybus.mapsearch;

import android.os.Message;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.RecordCollection;
import com.nordalix.mybus.defines.SettingsRecord;
import com.nordalix.mybus.network.HttpRequestTask;

final class NearByDetailFetcher implements Runnable
{
	final NearByDetail detail;

    NearByDetailFetcher(NearByDetail detail)
    {
    	this.detail = detail;
    }

	@Override
	public final void run()
	{		
		try
		{
	    	SettingsRecord query = new SettingsRecord();
	    	query.setAddress(detail.routeTitleView);
	    	query.setCode("");
	    	
	        HttpRequestTask sendRequestTask = new HttpRequestTask(AppUtil2.appPackage, 30,
	        		query, null);

        	byte[] buffer = sendRequestTask.sendRequest();
        	
        	RecordCollection result = RecordCollection.fromBytes(buffer);

        	String topLines = AppUtil2.joinLineNames(result.getItems()).trim();
    		
    		Message msg = new Message();
    		msg.obj = topLines;
    		detail.mapButton.sendMessage(msg);
		}
		catch (Exception e)
		{
		}
	}
}
