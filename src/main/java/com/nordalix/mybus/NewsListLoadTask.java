/*
 * Background task that passes every entry of NewsTitleService.newsList to AppUtil2.addFavorite
 * together with the news history table. When the loop finishes, it broadcasts newTipCheckedAction.
 */
package com.nordalix.mybus;

import android.os.AsyncTask;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.StationInfo;

final class NewsListLoadTask extends AsyncTask<Object, Object, Object>
{
	final NewsListActivity activity;
	
	NewsListLoadTask(NewsListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		int i = 0;
		while (i < NewsTitleService.newsList.size()) {
            StationInfo station = (StationInfo)NewsTitleService.newsList.elementAt(i);
			// The table is chosen per entry: TYPE_STATION_TWO entries go to the national news
			// table, and all others to the city table.
			String tableName = AppUtil2.getCityNewsTable();
			if (station.getType() == AppUtil2.TYPE_STATION_TWO)
			{
				tableName = AppUtil2.getNationalNewsTable();
			}
			AppUtil2.addFavorite(activity, station, tableName, AppUtil2.getNewsHistoryTable());
			++i;
		}
        // The broadcast is sent only after every entry has been processed.
        new BroadcastSender (activity).broadcast(AppUtil2.newTipCheckedAction);
        return null;
	}
}
