package com.nordalix.mybus.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.CustomDialogBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Static helpers that keep per-type history lists and one map collection list, each stored as one
 * serialized blob.
 */
public final class HistoryManager {
	public static int HISTORY_HC;
	public static int HISTORY_ROUTE;
	public static int HISTORY_STATION;
	public static int HISTORY_BUSNUMBER;
	public static int HISTORY_TAXICALL;
	public static int HISTORY_WEBURL;
	public static int HISTORY_WEBURLH;
	
	public static int HISTORY_POI;
	public static int HISTORY_ROUTEPOI;
	
	// Indexes into HISTORY_TABLES
	static {
		HISTORY_HC = 0;
		HISTORY_ROUTE = 1;
		HISTORY_STATION = 2;
		HISTORY_BUSNUMBER = 3;
		HISTORY_TAXICALL = 4;
		HISTORY_WEBURL = 5;
		HISTORY_WEBURLH = 6;
		
		HISTORY_POI = 7;
		HISTORY_ROUTEPOI = 8;
	}
	
	public static int MAX_HISTORY_SIZE = 20;
	public static String MAP_COLLECTION_TABLE = "tb_mapcollection";
	public static String MAP_COLLECTION_KEY = "mapcollection";
	public static int MAX_COLLECTION_SIZE = 20;
	
	public static String[] HISTORY_TABLES;
	
	static {
		// Order matters: getTableName and the blob key index this array by the HISTORY_ constants.
		HISTORY_TABLES = new String[] { "hc_history", 
				"route_history", 
				"station_history", 
				"busnumber_history", 
				"taxicall_history", 
				"weburl_history", 
				"weburlh_history",
				"poi_history",
				"routepoi_history"};
	}
	
	/**
	 * Table names are per city, e.g. city code "0755" and type 1 give "tb_0755_route_history"; a
	 * null city code gives "tb__route_history".
	 */
	public static String getTableName(int type) {
		return ("tb_" + (AppUtil2.cityCode == null ? "" : AppUtil2.cityCode) + "_" + HISTORY_TABLES[type]);
	}
	
	public static String getTableSuffix(int type) {
		return HISTORY_TABLES[type];
	}
	
	/**
	 * Returns an empty list when nothing has been stored yet, so callers never get null.
	 */
	public static HistoryList loadHistory(Context context, int type) {
		HistoryList localHistoryList = new HistoryList();
		byte[] arrayOfByte = AppUtil2.loadBlob(context, 
				getTableName(type), 
				HISTORY_TABLES[type]);
		if (arrayOfByte != null) {
			localHistoryList = HistoryList.fromBytes(arrayOfByte);
		}
		return localHistoryList;
	}
	
	/**
	 * Returns null when position is negative or past the end of the stored list.
	 */
	public static HistoryItem getHistoryItem(Context context, int type, int position) {
		HistoryList localHistoryList = loadHistory(context, type);
		int i = 0;
		while (true) {
			if (i >= localHistoryList.getItems().size())
				return null;
			if (i == position)
				return (HistoryItem) localHistoryList.getItems().elementAt(i);
			i++;
		}
	}
	
	/**
	 * Moves a matching entry (same url and start stop, ignoring case) to the front instead of
	 * keeping a duplicate, then trims to MAX_HISTORY_SIZE. Items with a blank url are rejected;
	 * the result is false either way.
	 */
	public static boolean addHistory(Context context, HistoryItem historyItem, int type) {
		if (historyItem.getUrl().trim().equals("")) {
			return false;
		}
		// The pattern has two spaces before the hour, and kk gives hours 1 to 24, so midnight
		// shows as 24.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  kk:mm:ss");
		String time = sdf.format(new Date());
		historyItem.setDate(time);
		HistoryList localHistoryList = loadHistory(context, type);
		for (int i = 0; i < localHistoryList.getItems().size(); i++) {
			HistoryItem localHistoryItem = (HistoryItem) localHistoryList
					.getItems().elementAt(i);
			if ((localHistoryItem.getUrl()
					.equalsIgnoreCase(historyItem.getUrl()))
					&& (localHistoryItem.getStartStop()
							.equalsIgnoreCase(historyItem.getStartStop()))) {
				localHistoryList.getItems().removeElementAt(i);
				break;
			}
		}
		// Newest entries go first; after the insert at most one extra item exists, so dropping the
		// element at MAX_HISTORY_SIZE keeps 20.
		localHistoryList.getItems().add(0, historyItem);
		if (localHistoryList.getItems().size() > MAX_HISTORY_SIZE) {
			localHistoryList.getItems().removeElementAt(MAX_HISTORY_SIZE);
		}
		AppUtil2.saveBlob(context, getTableName(type), HISTORY_TABLES[type],
				localHistoryList.toBytes());
		return false;
	}

	public static void clearHistory(Context context, int type) {
		HistoryList localHistoryList = new HistoryList();
		AppUtil2.saveBlob(context, getTableName(type), 
				HISTORY_TABLES[type], localHistoryList.toBytes());
	}

	/**
	 * Removes only the first entry whose url, start stop, time and station id all match exactly,
	 * case sensitive; with no match the list is saved back unchanged.
	 */
	public static void removeHistory(Context context, int type,
			HistoryItem item) {
		HistoryList localHistoryList = loadHistory(context, type);
		for (int i = 0; i < localHistoryList.getItems().size(); i++) {
			HistoryItem localHistoryItem = (HistoryItem) localHistoryList
					.getItems().elementAt(i);
			if ((!item.getUrl().equals(localHistoryItem.getUrl()))
					|| (!item.getStartStop().equals(localHistoryItem
							.getStartStop()))
					|| (!item.getTime().equals(localHistoryItem.getTime()))
					|| (!item.getStationId().equals(localHistoryItem
							.getStationId()))) {
				continue;
			}
			localHistoryList.getItems().removeElementAt(i);
			break;
		}
		AppUtil2.saveBlob(context, getTableName(type), HISTORY_TABLES[type],
				localHistoryList.toBytes());
	}

	/**
	 * An out-of-range position leaves the list as is, but it is still written back.
	 */
	public static void removeHistoryAt(Context context, int type, int position) {
		HistoryList localHistoryList = loadHistory(context, type);
		for (int i = 0; i < localHistoryList.getItems().size(); i++) {
			if (i == position) {
				localHistoryList.getItems().removeElementAt(i);
				break;
			}
		}
		AppUtil2.saveBlob(context, getTableName(type), HISTORY_TABLES[type],
				localHistoryList.toBytes());
	}
	
	public static MapCollectionList loadCollection(Context context) {
		MapCollectionList localHistoryList = new MapCollectionList();
		byte[] arrayOfByte = AppUtil2.loadBlob(context, 
				MAP_COLLECTION_TABLE, MAP_COLLECTION_KEY);
		if (arrayOfByte != null) {
			localHistoryList = MapCollectionList.fromBytes(arrayOfByte);
		}
		return localHistoryList;
	}
	
	public static MapCollectionItem getCollectionItem(Context context, int position) {
		MapCollectionList localHistoryList = loadCollection(context);
		int i = 0;
		while (true) {
			if (i >= localHistoryList.getItems().size())
				return null;
			if (i == position)
				return localHistoryList.getItems().elementAt(i);
			i++;
		}
	}
	
	/**
	 * The current timestamp is written into the item's address field before it is stored at the
	 * front of the list.
	 */
	public static void addCollection(Context context, MapCollectionItem historyItem) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  kk:mm:ss");
		String time = sdf.format(new Date());
		historyItem.setAddress(time);
		MapCollectionList localHistoryList = loadCollection(context);
		localHistoryList.getItems().add(0, historyItem);
		if (localHistoryList.getItems().size() > MAX_COLLECTION_SIZE) {
			localHistoryList.getItems().removeElementAt(MAX_COLLECTION_SIZE);
		}
		// The toast appears before the save happens.
		Toast.makeText(context, "收藏成功", 5000).show();
		AppUtil2.saveBlob(context, MAP_COLLECTION_TABLE, MAP_COLLECTION_KEY,
				localHistoryList.toBytes());
	}
	
	public static void clearCollection(Context context) {
		MapCollectionList localHistoryList = new MapCollectionList();
		AppUtil2.saveBlob(context, MAP_COLLECTION_TABLE, 
				MAP_COLLECTION_KEY, localHistoryList.toBytes());
	}
	
	public static void removeCollectionAt(Context context, int position) {
		MapCollectionList localHistoryList = loadCollection(context);
		for (int i = 0; i < localHistoryList.getItems().size(); i++) {
			if (i == position) {
				localHistoryList.getItems().removeElementAt(i);
				break;
			}
		}
		AppUtil2.saveBlob(context, MAP_COLLECTION_TABLE, MAP_COLLECTION_KEY,
				localHistoryList.toBytes());
	}
	
	/**
	 * The entered name and the item go to FavNameConfirmListener when the user presses save.
	 */
	public static void showAddCollectionDialog(Context context, MapCollectionItem item) {
		LayoutInflater localLayoutInflater = LayoutInflater.from(context);
		LinearLayout localLinearLayout = (LinearLayout) localLayoutInflater
				.inflate(R.layout.customdialog_two_edittext, null);
		AutoCompleteTextView editTxt = (AutoCompleteTextView) localLinearLayout
				.findViewById(R.id.edittext);
		editTxt.setHint("请输入收藏名称");
		CustomDialogBuilder localCustomDialogBuilder = new CustomDialogBuilder(
				context)
				.setTitle("地图收藏")
				.setView(localLinearLayout)
				.setPositiveButton("保存",
						new FavNameConfirmListener(editTxt, item, context))
				.setNegativeButton("取消", new KeepDialogOpenListener());
		localCustomDialogBuilder.create().show();
	}
}
