/*
 * Persists per-type history lists and one map collection list as serialized blobs through
 * AppUtil2.loadBlob and saveBlob. Every change reloads the whole list, edits it in memory and
 * writes it all back, so no list is cached between calls. History tables are named from the city
 * code and the type index, while the map collection uses one fixed table and key. Both lists keep
 * the newest entry at index 0 and are trimmed to 20 items when an entry is added.
 */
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
	
	/**
	 * Cap used by addHistory; only one element is dropped per add, so a stored list already longer
	 * than this stays that long.
	 */
	public static int MAX_HISTORY_SIZE = 20;
	public static String MAP_COLLECTION_TABLE = "tb_mapcollection";
	public static String MAP_COLLECTION_KEY = "mapcollection";
	public static int MAX_COLLECTION_SIZE = 20;
	
	/**
	 * Order must match the HISTORY_* indexes above; each entry is both the table name suffix and
	 * the blob key.
	 */
	public static String[] HISTORY_TABLES;
	
	static {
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
	
	public static String getTableName(int type) {
		// With cityCode "sz" and type HISTORY_ROUTE this gives tb_sz_route_history, and a null
		// cityCode gives tb__route_history; a type outside 0 to 8 throws
		// ArrayIndexOutOfBoundsException.
		return ("tb_" + (AppUtil2.cityCode == null ? "" : AppUtil2.cityCode) + "_" + HISTORY_TABLES[type]);
	}
	
	public static String getTableSuffix(int type) {
		return HISTORY_TABLES[type];
	}
	
	/**
	 * Returns an empty list when no blob is stored, otherwise the decoded list.
	 */
	public static HistoryList loadHistory(Context context, int type) {
		HistoryList historyList = new HistoryList();
		byte[] bytes = AppUtil2.loadBlob(context, 
				getTableName(type), 
				HISTORY_TABLES[type]);
		if (bytes != null) {
			historyList = HistoryList.fromBytes(bytes);
		}
		return historyList;
	}
	
	/**
	 * Reloads from storage on each call and walks until the index matches, so a negative or
	 * too-large position returns null instead of throwing.
	 */
	public static HistoryItem getHistoryItem(Context context, int type, int position) {
		HistoryList historyList = loadHistory(context, type);
		int i = 0;
		while (true) {
			if (i >= historyList.getItems().size())
				return null;
			if (i == position)
				return (HistoryItem) historyList.getItems().elementAt(i);
			i++;
		}
	}
	
	public static boolean addHistory(Context context, HistoryItem historyItem, int type) {
		// Items whose URL is empty or only whitespace are not stored.
		if (historyItem.getUrl().trim().equals("")) {
			return false;
		}
		// kk gives hours 1 to 24, and the pattern puts two spaces between date and time.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  kk:mm:ss");
		String time = sdf.format(new Date());
		historyItem.setDate(time);
		HistoryList historyList = loadHistory(context, type);
		// An entry with the same URL and start stop, compared ignoring case, is removed so that
		// re-adding moves it to the front instead of storing it twice; only the first match is
		// removed.
		for (int i = 0; i < historyList.getItems().size(); i++) {
			HistoryItem storedItem = (HistoryItem) historyList
					.getItems().elementAt(i);
			if ((storedItem.getUrl()
					.equalsIgnoreCase(historyItem.getUrl()))
					&& (storedItem.getStartStop()
							.equalsIgnoreCase(historyItem.getStartStop()))) {
				historyList.getItems().removeElementAt(i);
				break;
			}
		}
		historyList.getItems().add(0, historyItem);
		// With 20 stored items the insert makes 21, and the element at index 20, the oldest, is
		// dropped.
		if (historyList.getItems().size() > MAX_HISTORY_SIZE) {
			historyList.getItems().removeElementAt(MAX_HISTORY_SIZE);
		}
		AppUtil2.saveBlob(context, getTableName(type), HISTORY_TABLES[type],
				historyList.toBytes());
		return false;
	}

	/**
	 * Overwrites the stored blob with an empty list rather than deleting it.
	 */
	public static void clearHistory(Context context, int type) {
		HistoryList historyList = new HistoryList();
		AppUtil2.saveBlob(context, getTableName(type), 
				HISTORY_TABLES[type], historyList.toBytes());
	}

	public static void removeHistory(Context context, int type,
			HistoryItem item) {
		HistoryList historyList = loadHistory(context, type);
		for (int i = 0; i < historyList.getItems().size(); i++) {
			HistoryItem storedItem = (HistoryItem) historyList
					.getItems().elementAt(i);
			// Matches on URL, start stop, time and station id, all case-sensitive, unlike the
			// case-insensitive check in addHistory; only the first full match is removed.
			if ((!item.getUrl().equals(storedItem.getUrl()))
					|| (!item.getStartStop().equals(storedItem
							.getStartStop()))
					|| (!item.getTime().equals(storedItem.getTime()))
					|| (!item.getStationId().equals(storedItem
							.getStationId()))) {
				continue;
			}
			historyList.getItems().removeElementAt(i);
			break;
		}
		// The list is written back even when nothing matched.
		AppUtil2.saveBlob(context, getTableName(type), HISTORY_TABLES[type],
				historyList.toBytes());
	}

	/**
	 * A position outside the list leaves it unchanged, but it is still rewritten.
	 */
	public static void removeHistoryAt(Context context, int type, int position) {
		HistoryList historyList = loadHistory(context, type);
		for (int i = 0; i < historyList.getItems().size(); i++) {
			if (i == position) {
				historyList.getItems().removeElementAt(i);
				break;
			}
		}
		AppUtil2.saveBlob(context, getTableName(type), HISTORY_TABLES[type],
				historyList.toBytes());
	}
	
	public static MapCollectionList loadCollection(Context context) {
		MapCollectionList collectionList = new MapCollectionList();
		byte[] bytes = AppUtil2.loadBlob(context, 
				MAP_COLLECTION_TABLE, MAP_COLLECTION_KEY);
		if (bytes != null) {
			collectionList = MapCollectionList.fromBytes(bytes);
		}
		return collectionList;
	}
	
	public static MapCollectionItem getCollectionItem(Context context, int position) {
		MapCollectionList collectionList = loadCollection(context);
		int i = 0;
		while (true) {
			if (i >= collectionList.getItems().size())
				return null;
			if (i == position)
				return collectionList.getItems().elementAt(i);
			i++;
		}
	}
	
	/**
	 * The item's address field receives the current timestamp, and there is no duplicate check, so
	 * the same item can be collected more than once.
	 */
	public static void addCollection(Context context, MapCollectionItem historyItem) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  kk:mm:ss");
		String time = sdf.format(new Date());
		historyItem.setAddress(time);
		MapCollectionList collectionList = loadCollection(context);
		collectionList.getItems().add(0, historyItem);
		if (collectionList.getItems().size() > MAX_COLLECTION_SIZE) {
			collectionList.getItems().removeElementAt(MAX_COLLECTION_SIZE);
		}
		Toast.makeText(context, "收藏成功", 5000).show();
		AppUtil2.saveBlob(context, MAP_COLLECTION_TABLE, MAP_COLLECTION_KEY,
				collectionList.toBytes());
	}
	
	public static void clearCollection(Context context) {
		MapCollectionList collectionList = new MapCollectionList();
		AppUtil2.saveBlob(context, MAP_COLLECTION_TABLE, 
				MAP_COLLECTION_KEY, collectionList.toBytes());
	}
	
	public static void removeCollectionAt(Context context, int position) {
		MapCollectionList collectionList = loadCollection(context);
		for (int i = 0; i < collectionList.getItems().size(); i++) {
			if (i == position) {
				collectionList.getItems().removeElementAt(i);
				break;
			}
		}
		AppUtil2.saveBlob(context, MAP_COLLECTION_TABLE, MAP_COLLECTION_KEY,
				collectionList.toBytes());
	}
	
	/**
	 * FavNameConfirmListener is given the text field, the item and the context, while the cancel
	 * button uses KeepDialogOpenListener.
	 */
	public static void showAddCollectionDialog(Context context, MapCollectionItem item) {
		LayoutInflater inflater = LayoutInflater.from(context);
		LinearLayout dialogLayout = (LinearLayout) inflater
				.inflate(R.layout.customdialog_two_edittext, null);
		AutoCompleteTextView editTxt = (AutoCompleteTextView) dialogLayout
				.findViewById(R.id.edittext);
		editTxt.setHint("请输入收藏名称");
		CustomDialogBuilder builder = new CustomDialogBuilder(
				context)
				.setTitle("地图收藏")
				.setView(dialogLayout)
				.setPositiveButton("保存",
						new FavNameConfirmListener(editTxt, item, context))
				.setNegativeButton("取消", new KeepDialogOpenListener());
		builder.create().show();
	}
}
