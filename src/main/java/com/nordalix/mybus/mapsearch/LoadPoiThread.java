/*
 * Background thread that waits one second, requests POIs for its keyword, then asks the activity's
 * handler to show the results unless the swap flag is set.
 */
package com.nordalix.mybus.mapsearch;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

final class LoadPoiThread extends Thread
{
	private final String keyword;
	final PoiSearchActivity activity;

	LoadPoiThread(PoiSearchActivity searchActivity, String keyword)
	{
		activity = searchActivity;
		this.keyword = keyword;
	}

	public final void run()
	{
		try
		{
			sleep(1000L);
			try
			{
				PoiSearchActivity.requestPois(this.keyword);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			catch (XmlPullParserException e)
			{
				e.printStackTrace();
			}
		}
		catch (Exception e)
		{
			return;
		}
		finally
		{
			// The finally block runs even after the early return, so an interrupted sleep still
			// posts message 0.
			if ((!activity.isRouteSwapped))
				activity.uiHandler.sendEmptyMessage(0);
		}
	}
}
