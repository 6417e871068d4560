/*
 * Receives the list of nearby results. An empty or null list shows a dialog whose button finishes
 * the activity; otherwise the list goes into MapPointExtras and a new NearByAdapter and
 * ResultItemClickListener are bound to the activity's list view.
 */
package com.nordalix.mybus.mapsearch;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import com.nordalix.mybus.defines.CustomDialogBuilder;

import java.util.List;

final class SearchResultHandler extends Handler 
{
	final NearByListActivity activity;
	
	SearchResultHandler(final NearByListActivity activity)
	{
		this.activity = activity;
	}
	
	public final void handleMessage(Message msg) 
	{
		List results = (List)msg.obj;	
		if (results == null || results.size() == 0) 
		{
			// A keyword such as "bank" is quoted in the message; a blank keyword adds nothing.
			String key = MapPointExtras.keyword.trim().equals("") ? "" : "包含关键词 " 
				+ MapPointExtras.keyword.trim() + " 的";
			Dialog dialog = new CustomDialogBuilder(activity).setMessage("附近找不到" 
				+ key + MapPointExtras.searchType + "类型信息点").setPositiveButton("确定", 
					new FinishOnClickListener(this)).create(); 
						
			// show can throw once the activity's window is gone; the exception is ignored.
			try 
			{ 
				dialog.show();
			} 
			catch (Exception e)
			{
			}			
			return;
		}
		
		activity.updateTitle();
		
		MapPointExtras.resultState = 1;
		// The list is stored before the adapter is created, because NearByAdapter reads this
		// static list for its count and rows.
		MapPointExtras.results = results;
		
        NearByAdapter adapter = new NearByAdapter(activity, activity);
        activity.listView.setAdapter(adapter);
        activity.listView.setOnItemClickListener(new ResultItemClickListener(this));
	}	
}
