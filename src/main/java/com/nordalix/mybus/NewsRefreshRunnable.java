/*
 * Processes a finished news request for AutoReadNewsService. For result code 1012 it decodes the
 * response and appends the stations to service.newsItems. If readState is 0, it clears the read
 * flag, joins the favorite ids, stores a new code-1012 request and posts service.readNewsTask.
 * Otherwise, when unread news exist, it posts a notification and records every item in a tip
 * table. Exceptions inside the run are swallowed.
 */
package com.nordalix.mybus;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BusItem;
import com.nordalix.mybus.defines.StationInfo;
import com.nordalix.mybus.defines.StationInfoList;
import com.nordalix.mybus.defines.SummaryInfo;
import com.nordalix.mybus.network.HttpRequestTask;

import java.util.Vector;

final class NewsRefreshRunnable implements Runnable {
    NewsRefreshRunnable(AutoReadNewsService service) {
        this.service = service;
    }

    public final void run() {
    	try {
            int i = 0;
            if (service.resultCode == 1012) {
                // A missing or empty response body ends the run with newsItems unchanged.
                if (service.resultData == null || service.resultData.length == 0) {
                    return;
                }
                StationInfoList news = StationInfoList.fromBytes(service.resultData);
                // Stations are appended rather than replacing the vector, so newsItems keeps
                // anything it already held.
                for(i=0;i<news.getStations().size();i++){
                    StationInfo item = (StationInfo) news.getStations().elementAt(i);
                    service.newsItems.addElement(item);
                }
                if (service.readState == 0) {
                	service.clearReadFlag();
        			Vector<StationInfo> favoriteItems = AppUtil2.loadFavorites(service, AppUtil2.getNationalNewsTable(), AppUtil2.getNewsHistoryTable());
        			String content = "";
        			// Ids are joined with commas and no spaces: favorites with ids 7, 12 and 30
        			// give "7,12,30", and no favorites give an empty name.
        			for( i=0;i<favoriteItems.size();i++){
        				int id = favoriteItems.elementAt(i).getId();
        				if(i == 0){
        					content += id + "";
        				}else{
        					content += "," + id;
        				}
        			}
                	SummaryInfo param = new SummaryInfo();
                	param.setName(content);
                	// The new request is stored on the service before readNewsTask is posted, and
                	// the method then returns without the unread check.
                	service.request = new HttpRequestTask(AppUtil2.serverUrl, 1012, param, service);
                	service.handler.post(service.readNewsTask);
                	return;
                }
                
                if (AppUtil2.hasUnreadNews(service, service.newsItems, AppUtil2.getCityNewsTipTable(), AppUtil2.getNationalNewsTipTable(), AppUtil2.getNewsTipHistoryTable())) {
                    // The count shown is the size of service.newsItems as a whole.
                    RTimeActivity.showNotification(service, "提示", service.getResources().getString(R.string.app_name) + "共有" + service.newsItems.size() + "条未读消息资讯...", service.getResources().getString(R.string.app_name) + "有新消息", true);
                    for (i = 0; i < service.newsItems.size(); i++) {
                        BusItem busItem = service.newsItems.elementAt(i);
                        String favoriteTableName = AppUtil2.getCityNewsTipTable();
                        // Items of type TYPE_STATION_TWO go to the national tip table and all
                        // others to the city tip table, each paired with the tip history table.
                        if (busItem.getType() == AppUtil2.TYPE_STATION_TWO) {
                            favoriteTableName = AppUtil2.getNationalNewsTipTable();
                        }
                        AppUtil2.addFavorite(service, busItem, favoriteTableName, AppUtil2.getNewsTipHistoryTable());
                    }
                    return;
                }
            }
        } catch (Exception ex) {

        }
    }

    final AutoReadNewsService service;
}
