/*
 * Opens a tapped news entry through TitleTicker.handleItemClick, passing 3. An entry whose time
 * field is "1" needs registration: without a phone id, a toast is shown and registration opens
 * instead.
 */
package com.nordalix.mybus;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.StationInfo;
import com.nordalix.mybus.defines.TitleTicker;
import com.nordalix.mybus.network.HttpRequestTask;

import java.util.HashMap;

final class NewsListItemClickListener implements AdapterView.OnItemClickListener
{
	final NewsListActivity activity;
	
	NewsListItemClickListener (NewsListActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Each list row is a HashMap that holds its StationInfo under the key "NewsItem".
		StationInfo newsItem = (StationInfo) ((HashMap)activity.listView.getItemAtPosition (position)).get ("NewsItem");
		if (newsItem.getTime().equals ("1"))
		{
			if (!HttpRequestTask.isPhoneIdSet())
			{
				Toast.makeText (activity, R.string.to_get_quick_help, 8000).show();
				AppUtil2.openRegister (activity);
				return;
			}
		}
		TitleTicker.handleItemClick (activity, newsItem, 3);
	}
}
