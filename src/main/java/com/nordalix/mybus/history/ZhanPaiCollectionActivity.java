package com.nordalix.mybus.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.nordalix.mybus.R;
import com.nordalix.mybus.RTimeActivity;
import com.nordalix.mybus.RouteParamActivity;
import com.nordalix.mybus.defines.AccountRecord;
import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.BusLineRecord;
import com.nordalix.mybus.defines.ContactInfo;
import com.nordalix.mybus.defines.ContactInfoList;
import com.nordalix.mybus.defines.CustomDialogBuilder;
import com.nordalix.mybus.defines.DisplayDefaults;
import com.nordalix.mybus.defines.LineInfo;
import com.nordalix.mybus.defines.LineInfoList;
import com.nordalix.mybus.defines.LineRecord;
import com.nordalix.mybus.defines.RecordList;
import com.nordalix.mybus.defines.LineRecordList;
import com.nordalix.mybus.defines.RecordsCallback;
import com.nordalix.mybus.defines.Remark;
import com.nordalix.mybus.defines.SectionedInfo;
import com.nordalix.mybus.defines.SegmentRecord;
import com.nordalix.mybus.defines.SegmentRecordList;
import com.nordalix.mybus.defines.SettingsRecord;
import com.nordalix.mybus.defines.VersionedPayload;
import com.nordalix.mybus.network.HttpRequestTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * The favourites: station boards (a line, its direction and the waiting station), lines, and
 * station-to-station searches, kept per city in one record (as the server's favourites, command
 * 50). This screen lists the station boards and lines with their next buses (command 145).
 */
public class ZhanPaiCollectionActivity extends BaseActivity implements RecordsCallback {

	public static ZhanPaiCollectionActivity instance = null;
	/** Station boards: label "line(first → last)", order the direction, detail the station, count its number. */
	public static Vector<SegmentRecord> collections = new Vector<SegmentRecord>();
	/** Lines: name, direction and last station. */
	public static Vector<LineRecord> collectedRoutes = new Vector<LineRecord>();
	/** Station-to-station searches: name the start, phone the end. */
	public static Vector<ContactInfo> favorites = new Vector<ContactInfo>();
	public static boolean collectionChanged = false;
	public static boolean changed = false;
	/** The favourites came from the server (the user is signed in); changes are sent there too. */
	public static boolean onlineSync = false;

	private static final String TABLE_FIELD = "zhanpaifav";

	List<Map<String, Object>> itemList = new ArrayList<Map<String, Object>>();
	List<String> nameList = new ArrayList<String>();
	StationCollectionAdapter adapter;
	final Handler handler = new ZhanPaiLoadHandler(this);
	LineInfoList lineInfoList;
	Vector<String> stationNames;
	int currentIndex = 0;
	int selectedPosition = -1;
	boolean loadCancelled = false;
	private final Runnable refreshTask = new CollectionReloadRunnable(this);

	// ---------------------------------------------------------------- the store

	private static String tableName() {
		return "tb_" + (AppUtil2.cityCode == null ? "" : AppUtil2.cityCode) + "_" + TABLE_FIELD;
	}

	/** Reads the city's favourites into the three lists. */
	public static void loadCollections(Context context) {
		byte[] data = AppUtil2.loadBlob(context, tableName(), TABLE_FIELD);
		SectionedInfo info = data == null ? new SectionedInfo() : SectionedInfo.fromBytes(data);
		setLists(info);
	}

	private static void setLists(SectionedInfo info) {
		collections = info.getBasic() == null ? new Vector<SegmentRecord>() : info.getBasic().getSegments();
		collectedRoutes = info.getExtra() == null ? new Vector<LineRecord>() : info.getExtra().getRecords();
		favorites = info.getExtended() == null ? new Vector<ContactInfo>() : info.getExtended().getContacts();
	}

	private static void saveCollections(Context context) {
		SectionedInfo info = new SectionedInfo();
		SegmentRecordList basic = new SegmentRecordList();
		basic.setSegments(collections);
		LineRecordList extra = new LineRecordList();
		extra.setRecords(collectedRoutes);
		ContactInfoList extended = new ContactInfoList();
		extended.setContacts(favorites);
		info.setBasic(basic);
		info.setExtra(extra);
		info.setExtended(extended);
		AppUtil2.saveBlob(context, tableName(), TABLE_FIELD, info.toBytes());
	}

	/** The server's favourites (command 50) replace the local ones. */
	public static void applySectionedInfo(SectionedInfo info) {
		setLists(info);
		onlineSync = true;
		if (instance != null) {
			saveCollections(instance);
		}
	}

	/** The line of a station board, without the "(first → last)" part of its label. */
	public static String getCollectionLineName(int index) {
		String label = collections.elementAt(index).getLabel();
		int bracket = label.indexOf('(');
		return bracket > 0 ? label.substring(0, bracket) : label;
	}

	/** Adds a station board in front; false when the same one is kept already. */
	public static boolean addCollection(Context context, SegmentRecord record) {
		for (SegmentRecord kept : collections) {
			if (kept.getLabel().equals(record.getLabel()) && kept.getOrder() == record.getOrder()
					&& kept.getDetail().equals(record.getDetail())) {
				return false;
			}
		}
		record.setSelected(true);
		collections.add(0, record);
		saveCollections(context);
		return true;
	}

	/** Adds a line; false when it is kept already. */
	public static boolean addCollection(Context context, LineRecord line) {
		for (LineRecord kept : collectedRoutes) {
			if (kept.getName().equalsIgnoreCase(line.getName()) && kept.getCode() == line.getCode()) {
				return false;
			}
		}
		collectedRoutes.add(0, line);
		saveCollections(context);
		return true;
	}

	/** Where the line of the query (code, direction in phone) is among the favourites: after the station boards, or -1. */
	public static int findCollection(SettingsRecord query) {
		for (int i = 0; i < collectedRoutes.size(); i++) {
			LineRecord line = collectedRoutes.elementAt(i);
			if (line.getName().equalsIgnoreCase(query.getCode()) && String.valueOf(line.getCode()).equals(query.getPhone())) {
				return collections.size() + i;
			}
		}
		return -1;
	}

	/** Removes the favourite at a place of the list this screen shows: station boards, then lines. */
	public static boolean deleteCollection(Context context, int index) {
		if (index >= 0 && index < collections.size()) {
			collections.removeElementAt(index);
		} else if (index >= collections.size() && index < collections.size() + collectedRoutes.size()) {
			collectedRoutes.removeElementAt(index - collections.size());
		} else {
			return false;
		}
		saveCollections(context);
		return true;
	}

	/** Adds a station-to-station search in front; false when it is kept already. */
	public static boolean addFavorite(Context context, ContactInfo favorite) {
		for (ContactInfo kept : favorites) {
			if (kept.getName().equalsIgnoreCase(favorite.getName()) && kept.getPhone().equalsIgnoreCase(favorite.getPhone())) {
				return false;
			}
		}
		favorites.add(0, favorite);
		saveCollections(context);
		return true;
	}

	public static boolean removeFavorite(Context context, int index) {
		if (index < 0 || index >= favorites.size()) {
			return false;
		}
		favorites.removeElementAt(index);
		saveCollections(context);
		return true;
	}

	// ---------------------------------------------------------------- the screen

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		onCreateWithTask(savedInstanceState, new RefreshRunnable(this));
		setContentView(R.layout.zhanpai_fav);
		setTitleText(getString(R.string.zhanpai_title));
		instance = this;
		hideLoading();
		ListView listView = (ListView) findViewById(R.id.zhanpai_list);
		listView.setEmptyView(findViewById(R.id.zhanpai_empty));
		adapter = new StationCollectionAdapter(this, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ItemClickListener(this));
		listView.setOnItemLongClickListener(new ItemLongClickListener(this));
		findViewById(R.id.zhanpai_add).setOnClickListener(new AddFavoriteClickListener(this));
		findViewById(R.id.zhanpai_alert).setOnClickListener(new RealTimeClickListener(this));
		if (HttpRequestTask.isPhoneIdSet()) {
			request = new HttpRequestTask(AppUtil2.appPackage, 50, new VersionedPayload(), this);
			startRequest();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadCancelled = false;
		// while the 50 of onCreate is unanswered the next buses wait for its answer (RefreshRunnable)
		refreshCollection(request != null && resultCode == 0);
	}

	@Override
	protected void onPause() {
		handler.removeCallbacks(refreshTask);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		instance = null;
		super.onDestroy();
	}

	/**
	 * Shows the favourites; unless the next buses have just come, asks for them (command 145),
	 * else asks again after the refresh time while the screen is shown.
	 */
	final void refreshCollection(boolean fetched) {
		itemList = buildItemList();
		adapter.notifyDataSetChanged();
		handler.removeCallbacks(refreshTask);
		if (collections.size() == 0) {
			return;
		}
		if (fetched) {
			handler.postDelayed(refreshTask, AppUtil2.requestTimeoutMs);
			return;
		}
		RecordList query = new RecordList();
		for (int i = 0; i < collections.size(); i++) {
			query.getItems().addElement(boardQuery(i));
		}
		request = new HttpRequestTask(AppUtil2.appPackage, 145, query, this);
		startRequest();
	}

	/** The command 145 query of one station board: line, direction and the waiting station. */
	private static AccountRecord boardQuery(int index) {
		SegmentRecord board = collections.elementAt(index);
		AccountRecord account = new AccountRecord();
		account.setName(getCollectionLineName(index));
		account.setAddress(String.valueOf(board.getOrder()));
		account.setNote(board.getDetail());
		return account;
	}

	/** One row per station board (with its next buses when they came) and per line. */
	final List<Map<String, Object>> buildItemList() {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		nameList = new ArrayList<String>();
		for (int i = 0; i < collections.size(); i++) {
			SegmentRecord board = collections.elementAt(i);
			Map<String, Object> row = new HashMap<String, Object>();
			row.put("ZhanPaiFav", board);
			row.put("Index", String.valueOf(i + 1));
			row.put("Station", board.getDetail());
			row.put("RouteInfo", board.getLabel());
			row.put("NeedRefreshRT", String.valueOf(board.isSelected()));
			String[] summary = { "", "", "", "", "", "", "", "" };
			if (board.isSelected() && lineInfoList != null && i < lineInfoList.getItems().size()) {
				summary = AppUtil2.buildRouteSummary((LineInfo) lineInfoList.getItems().elementAt(i), "", false);
			}
			row.put("FirstBus", summary[0]);
			row.put("FirstBusGongLiShu", summary[6]);
			row.put("NextBus", summary[1]);
			row.put("NextBusGongLiShu", summary[7]);
			rows.add(row);
			nameList.add(board.getDetail());
		}
		for (LineRecord line : collectedRoutes) {
			Map<String, Object> row = new HashMap<String, Object>();
			row.put("ZhanPaiLine", line);
			row.put("Index", String.valueOf(rows.size() + 1));
			row.put("Station", "");
			row.put("RouteInfo", line.getName() + " → " + line.getExtra());
			row.put("NeedRefreshRT", "false");
			row.put("FirstBus", "");
			row.put("FirstBusGongLiShu", "");
			row.put("NextBus", "");
			row.put("NextBusGongLiShu", "");
			rows.add(row);
			nameList.add(line.getName());
		}
		return rows;
	}

	/**
	 * A station board opens its real-time board once the line's stations have come
	 * (ZhanPaiLoadHandler); a line opens its stations.
	 */
	static void handleItemClick(ZhanPaiCollectionActivity activity, int position) {
		Map<String, Object> row = activity.itemList.get(position);
		LineRecord line = (LineRecord) row.get("ZhanPaiLine");
		if (line != null) {
			BusLineRecord busLine = new BusLineRecord();
			busLine.setName(line.getName());
			busLine.setFirstTime(String.valueOf(line.getCode()));
			busLine.setInterval(line.getExtra());
			RouteParamActivity.openStationsResult(activity, busLine, true);
			return;
		}
		activity.currentIndex = position;
		activity.loadCancelled = false;
		RecordList query = new RecordList();
		query.getItems().addElement(boardQuery(position));
		new FetchDataThread(activity, query).start();
	}

	/** Opens the real-time board of the current favourite, waiting at the station at index. */
	final void showStation(int index) {
		SegmentRecord board = (SegmentRecord) itemList.get(currentIndex).get("ZhanPaiFav");
		if (index < 0) {
			index = board.getCount() - 1;
		}
		SettingsRecord query = new SettingsRecord();
		query.setCode(getCollectionLineName(currentIndex));
		query.setPhone(String.valueOf(board.getOrder()));
		query.setAddress(stationNames.elementAt(Math.max(0, Math.min(index, stationNames.size() - 1))));
		query.setRemark(String.valueOf(index + 1));
		StringBuilder all = new StringBuilder();
		for (int i = 0; i < stationNames.size(); i++) {
			all.append(i == 0 ? "" : DisplayDefaults.EMPTY_PLACEHOLDER).append(stationNames.elementAt(i));
		}
		Remark stations = new Remark();
		stations.setContent(all.toString());
		Intent intent = new Intent(this, RTimeActivity.class);
		intent.putExtra("BusLineQueryParam", query.toBytes());
		intent.putExtra("AllStations", stations.toBytes());
		intent.putExtra("FromCollection", true);
		intent.putExtra("WaitingOrOff", "等车站：");
		startActivity(intent);
	}

	/** A long press drops a station load still under way. */
	static void clearPendingState(ZhanPaiCollectionActivity activity) {
		activity.loadCancelled = true;
	}

	final void showItemOptions(int position) {
		new ItemLongClickListener(this).onItemLongClick(null, null, position, position);
	}

	/** The choice of the row menu (ItemLongClickListener) for selectedPosition. */
	@Override
	public final void onRecordsLoaded(List<Map<String, Object>> items) {
		int choice = -1;
		for (int i = 0; i < items.size(); i++) {
			if ("1".equals(items.get(i).get("itemselected"))) {
				choice = i;
			}
		}
		int position = selectedPosition;
		if (position < 0 || position >= itemList.size()) {
			return;
		}
		boolean board = position < collections.size();
		switch (choice) {
		case 0:
			if (board) {
				collections.add(0, collections.remove(position));
				if (lineInfoList != null && position < lineInfoList.getItems().size()) {
					lineInfoList.getItems().add(0, lineInfoList.getItems().remove(position));
				}
			} else {
				int line = position - collections.size();
				collectedRoutes.add(0, collectedRoutes.remove(line));
			}
			saveCollections(this);
			refreshCollection(true);
			break;
		case 1:
			String name = nameList.get(position);
			new CustomDialogBuilder(this).setMessage(getString(R.string.zhanpai_delete_ask, name))
					.setPositiveButton("确定", new RemoveItemDialogListener(this, name))
					.setNegativeButton("取消", new NoOpDialogListener(this)).show();
			break;
		case 2:
		case 4:
			SegmentRecord record = board ? collections.elementAt(position) : null;
			BusLineRecord busLine = new BusLineRecord();
			busLine.setName(board ? getCollectionLineName(position) : collectedRoutes.elementAt(position - collections.size()).getName());
			busLine.setFirstTime(String.valueOf(board ? record.getOrder()
					: collectedRoutes.elementAt(position - collections.size()).getCode()));
			RouteParamActivity.openStationsResult(this, busLine, false);
			break;
		case 3:
			if (board) {
				collections.elementAt(position).setSelected(!collections.elementAt(position).isSelected());
				saveCollections(this);
				refreshCollection(false);
			}
			break;
		}
	}

	static void removeItemAt(ZhanPaiCollectionActivity activity, int position) {
		collectionChanged = true;
		if (position >= 0 && position < collections.size()) {
			syncBoard(52, collections.elementAt(position));
			if (activity.lineInfoList != null && position < activity.lineInfoList.getItems().size()) {
				activity.lineInfoList.getItems().removeElementAt(position);
			}
		}
		deleteCollection(activity, position);
		activity.refreshCollection(true);
	}

	static void clearAllItems(ZhanPaiCollectionActivity activity) {
		collectionChanged = true;
		for (SegmentRecord board : collections) {
			syncBoard(52, board);
		}
		collections = new Vector<SegmentRecord>();
		collectedRoutes = new Vector<LineRecord>();
		saveCollections(activity);
		activity.refreshCollection(true);
	}

	/** While favourites are synced, a station board kept (51) or removed (52) on the phone is on the server too. */
	public static void syncBoard(int command, SegmentRecord board) {
		if (onlineSync) {
			VersionedPayload payload = new VersionedPayload();
			payload.setVersion(1);
			payload.setHeader(board);
			new Thread(new HttpRequestTask(AppUtil2.appPackage, command, payload, null)).start();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 1, 0, R.string.zhanpai_add);
		menu.add(0, 2, 0, R.string.zhanpai_clear);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == 1) {
			new AddFavoriteClickListener(this).onClick(null);
			return true;
		}
		if (item.getItemId() == 2) {
			new CustomDialogBuilder(this).setMessage(getString(R.string.zhanpai_clear_ask))
					.setPositiveButton("确定", new ConfirmDeleteListener(this))
					.setNegativeButton("取消", new NoOpDialogListener(this)).show();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
