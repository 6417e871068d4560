package com.nordalix.mybus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.CityDataRecord;
import com.nordalix.mybus.defines.ContactInfo;
import com.nordalix.mybus.defines.PlanRecord;
import com.nordalix.mybus.defines.QueryResult;
import com.nordalix.mybus.defines.RecordsCallback;
import com.nordalix.mybus.defines.WalkInfo;
import com.nordalix.mybus.defines.WalkInfoList;
import com.nordalix.mybus.defines.ScheduleList;
import com.nordalix.mybus.defines.TransferInfo;
import com.nordalix.mybus.defines.VersionedPayload;
import com.nordalix.mybus.history.ZhanPaiCollectionActivity;
import com.nordalix.mybus.mapsearch.MapPointExtras;
import com.nordalix.mybus.network.HttpRequestTask;
import com.nordalix.mybus.utils.BusStopPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Plans for a trip between two points (a type 2 answer to the station-to-station search 146, kept
 * in MapPointExtras.queryResult): one row per plan, plans that ride the same stops with other
 * lines folded into one row. A row opens the plan's detail; the sort choice asks the server again
 * with another preference.
 */
public class BusProposalResulteActivity extends BaseActivity implements RecordsCallback {

	/** Alighting and boarding stops closer than this many metres count as one transfer stop. */
	static final int TRANSFER_STATION_THRESHOLD = 100;
	/** Bus speed used for the ride-time estimate, metres per minute (18 km/h). */
	static final int BUS_SPEED_M_PER_MIN = 300;
	/** Minutes added to a plan for each transfer. */
	static final int TRANSFER_PENALTY_MINUTES = 5;

	/** The sort choices; the index plus one goes to the server as the preference. */
	static final String[] SORT_NAMES = { "较快捷", "少换乘", "少步行" };

	/** The rows shown here, shared with the detail and map screens, which page through them. */
	public static List<Map<String, Object>> proposalList = new ArrayList<Map<String, Object>>();

	TextView sortLabel;
	int sortType = 0;
	int selectedIndex2 = 0;
	CityDataRecord pendingResult = null;
	Runnable workerRunnable = null;
	Handler proposalHandler = new BusProposalHandler(this, (byte) 0);
	private ListView proposalListView;
	private BusProposalResultAdapter adapter;
	private TextView startStationView;
	private TextView endStationView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.proposalresult);
		if (!AppUtil2.checkLoggedIn(this)) {
			return;
		}
		hideLoading();
		showActionButton();

		startStationView = (TextView) findViewById(R.id.tv_start_station);
		startStationView.setOnClickListener(new BusProposalResulteMapClickListener(this));
		endStationView = (TextView) findViewById(R.id.tv_end_station);
		endStationView.setOnClickListener(new BusProposalResulteSecondMapClickListener(this));
		findViewById(R.id.imagebtn_proposalresult).setOnClickListener(new BusProposalResulteClickListener(this));
		sortLabel = (TextView) findViewById(R.id.tv_huancheng_paixu);
		findViewById(R.id.btn_huancheng_paixu).setOnClickListener(new BusProposalClickListener(this, (byte) 0));

		proposalListView = (ListView) findViewById(R.id.hcResultLV);
		adapter = new BusProposalResultAdapter(this, this);
		proposalListView.setAdapter(adapter);
		proposalListView.setOnItemClickListener(new BusProposalItemClickListener(this));
		proposalListView.setOnItemLongClickListener(new BusProposalItemLongClickListener(this));

		refreshProposals(this, MapPointExtras.queryResult == null ? null : MapPointExtras.queryResult.getStopResult());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Brought to the front by a new search: the plans of that search are shown.
		sortType = 0;
		refreshProposals(this, MapPointExtras.queryResult == null ? null : MapPointExtras.queryResult.getStopResult());
	}

	/**
	 * Builds the rows from a type 2 answer and shows them. An answer without plans closes the
	 * screen.
	 */
	static void refreshProposals(BusProposalResulteActivity activity, CityDataRecord result) {
		if (result == null || result.getStops().size() == 0) {
			Toast.makeText(activity, "无乘车方案", Toast.LENGTH_SHORT).show();
			activity.finish();
			return;
		}
		// The start and end of the plans (name, X = longitude, Y = latitude), as the station labels
		// and the detail screen read them.
		MapPointExtras.startStation = result.cityName;
		MapPointExtras.startLat = result.province;
		MapPointExtras.startLng = result.cityCode;
		MapPointExtras.endStation = result.phone;
		MapPointExtras.endLat = result.notice;
		MapPointExtras.endLng = result.website;
		MapPointExtras.fromName = result.cityName;
		MapPointExtras.fromLat = result.province;
		MapPointExtras.fromLng = result.cityCode;
		MapPointExtras.toName = result.phone;
		MapPointExtras.toLat = result.notice;
		MapPointExtras.toLng = result.website;
		// The reverse search and the sort ask again with these points (latitude, longitude).
		if (MapPointExtras.searchParam != null) {
			MapPointExtras.searchParam.code = result.province;
			MapPointExtras.searchParam.address = result.cityCode;
			MapPointExtras.searchParam.url = result.notice;
			MapPointExtras.searchParam.remark = result.website;
		}
		activity.startStationView.setText(result.cityName);
		activity.endStationView.setText(result.phone);
		activity.sortLabel.setText(SORT_NAMES[activity.sortType]);

		proposalList = buildProposals(result.getStops(), result.getLines());
		activity.adapter.notifyDataSetChanged();
		if (MapPointExtras.proposalIndex < proposalList.size()) {
			activity.proposalListView.setSelection(MapPointExtras.proposalIndex);
		}
	}

	/**
	 * One row per plan; transfers[i] goes with walks[i]. Plans with the same kind and the same
	 * boarding, transfer and alighting stops are one row, their lines joined with "/".
	 */
	static List<Map<String, Object>> buildProposals(Vector<TransferInfo> transfers, Vector<WalkInfo> walks) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		List<String> keys = new ArrayList<String>();
		for (int i = 0; i < transfers.size() && i < walks.size(); i++) {
			TransferInfo transfer = transfers.elementAt(i);
			String key = transfer.getTransferType() + "|" + transfer.getStartStation() + "|"
					+ AppUtil2.getRouteStartName(transfer) + "|" + AppUtil2.getRouteEndName(transfer) + "|"
					+ transfer.getEndStation();
			int index = keys.indexOf(key);
			if (index != -1) {
				Map<String, Object> row = rows.get(index);
				((Vector<TransferInfo>) row.get("TransferVector")).addElement(transfer);
				((Vector<WalkInfo>) row.get("WalkDistanceVector")).addElement(walks.elementAt(i));
				if (transfer.getTransferType() == 0) {
					row.put("zd_route", joinRoute(row.get("zd_route").toString(), AppUtil2.getFirstStopName(transfer)));
				} else {
					row.put("hc_start_route", joinRoute(row.get("hc_start_route").toString(), AppUtil2.getFirstStopName(transfer)));
					row.put("hc_end_route", joinRoute(row.get("hc_end_route").toString(), AppUtil2.getLastStopName(transfer)));
				}
				continue;
			}
			keys.add(key);
			Vector<TransferInfo> transferVector = new Vector<TransferInfo>();
			transferVector.addElement(transfer);
			Vector<WalkInfo> walkVector = new Vector<WalkInfo>();
			walkVector.addElement(walks.elementAt(i));
			rows.add(buildRow(rows.size() + 1, transfer, walks.elementAt(i), transferVector, walkVector));
		}
		return rows;
	}

	private static String joinRoute(String routes, String route) {
		return ("/" + routes + "/").contains("/" + route + "/") ? routes : routes + "/" + route;
	}

	private static Map<String, Object> buildRow(int number, TransferInfo transfer, WalkInfo walk,
			Vector<TransferInfo> transferVector, Vector<WalkInfo> walkVector) {
		Map<String, Object> row = new HashMap<String, Object>();
		boolean direct = transfer.getTransferType() == 0;
		row.put("FangAnNumber", String.valueOf(number));
		row.put("TransferVector", transferVector);
		row.put("WalkDistanceVector", walkVector);

		int startWalk = parseMeters(walk.getCity());
		int endWalk = parseMeters(walk.getRemark());
		row.put("startwalk", startWalk > BusProposalDetailActivity.walkDistanceLimit ? "步行" + startWalk + "米到" : "在");
		row.put("startstation", transfer.getStartStation());

		// The walk between the alighting and the boarding stop of a transfer.
		int transferWalk = 0;
		if (!direct) {
			try {
				transferWalk = (int) AppUtil2.distanceBetween(Double.valueOf(transfer.getAlightLat()),
						Double.valueOf(transfer.getAlightLng()), Double.valueOf(transfer.getBoardLat()),
						Double.valueOf(transfer.getBoardLng()));
			} catch (Exception e) {
			}
		}
		row.put("hcStations_distance", Integer.valueOf(transferWalk));
		row.put("zd_route", direct ? AppUtil2.getFirstStopName(transfer) : "");
		row.put("zd_chengzuo_tip", "乘坐");
		row.put("hc_start_route", direct ? "" : AppUtil2.getFirstStopName(transfer));
		row.put("hc_chengzuo_tip", "乘坐");
		row.put("hc_dao_tip", "到");
		row.put("hc_station1", direct ? "" : AppUtil2.getRouteStartName(transfer));
		row.put("hc_station2", direct ? "" : AppUtil2.getRouteEndName(transfer));
		row.put("hc_tip", "换乘");
		row.put("hc_end_route", direct ? "" : AppUtil2.getLastStopName(transfer));
		// A first leg outside its service hours gets the "may have no bus now" line.
		row.put("tip_pass_time", AppUtil2.isWithinTimeRange(transfer.getFirstStartTime(), transfer.getFirstEndTime())
				? "" : "当前时段可能已无车");

		int stations = direct ? transfer.getFirstEndOrder() - transfer.getFirstStartOrder()
				: transfer.getFirstEndOrder() - transfer.getFirstStartOrder() + transfer.getSecondEndOrder()
						- transfer.getSecondStartOrder();
		int rideMeters = parseMeters(transfer.getFirstDistance()) + (direct ? 0 : parseMeters(transfer.getSecondDistance()));
		int minutes = rideMeters / BUS_SPEED_M_PER_MIN + (direct ? 0 : TRANSFER_PENALTY_MINUTES);
		// The detail pager cuts these texts: "途经" before the count, "预计约" and "乘车约" before the
		// values.
		row.put("max_stations_tips", "途经" + Math.abs(stations) + "个站点");
		row.put("max_bus_time", "预计约" + minutes + "分钟");
		row.put("max_station_distance", "乘车约" + (rideMeters >= 1000
				? AppUtil2.truncateToTwoDecimals(rideMeters / 1000.0) + "公里" : rideMeters + "米"));
		row.put("max_walk_distance", "步行约" + (startWalk + transferWalk + endWalk) + "米");
		return row;
	}

	private static int parseMeters(String text) {
		try {
			return (int) Double.parseDouble(text);
		} catch (Exception e) {
			return 0;
		}
	}

	/** Opens the detail of a plan; the detail pages through all rows from this one. */
	static void showProposalActions(BusProposalResulteActivity activity, HashMap<String, Object> proposal) {
		ScheduleList transfers = new ScheduleList();
		transfers.setSchedules((Vector<TransferInfo>) proposal.get("TransferVector"));
		WalkInfoList walks = new WalkInfoList();
		walks.setRecords((Vector<WalkInfo>) proposal.get("WalkDistanceVector"));
		MapPointExtras.proposalIndex = activity.selectedIndex2;
		Intent intent = new Intent(activity, BusProposalDetailActivity.class);
		intent.putExtra("TransferVector", transfers.toBytes());
		intent.putExtra("WalkStationParamVector", walks.toBytes());
		intent.putExtra("Detail_Transfer_Index", activity.selectedIndex2);
		activity.startActivity(intent);
	}

	/** The sort choices, the current one marked; a choice comes back to onRecordsLoaded. */
	static void showSortPopup(BusProposalResulteActivity activity, View anchor) {
		List<Integer> selected = new ArrayList<Integer>();
		selected.add(Integer.valueOf(activity.sortType));
		List<Map<String, Object>> items = AppUtil2.buildCheckItemsFromArray(SORT_NAMES, selected, false);
		BusStopPopupWindow popup = new BusStopPopupWindow(activity, activity, items, "方案排序", false, "", "", Gravity.CENTER);
		popup.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/** A sort choice: the search goes again with the chosen preference. */
	@Override
	public final void onRecordsLoaded(List<Map<String, Object>> records) {
		for (int i = 0; i < records.size(); i++) {
			if (records.get(i).get("itemselected").toString().equals("1")) {
				if (i != sortType && MapPointExtras.searchParam != null) {
					sortType = i;
					MapPointExtras.searchParam.version = i + 1;
					showRetryDialog(false, getResources().getString(R.string.plan_searching));
					workerRunnable = new HttpRequestTask(AppUtil2.appPackage, 146, MapPointExtras.searchParam, this);
					handler.post(new BusProposalResulteThreadRunnable(this));
				}
				return;
			}
		}
	}

	/** The answer to a sort: parsed here, shown on the UI thread by proposalHandler. */
	@Override
	public void onData(int pc, byte[] data) {
		if (stopped || isRouteSwapped) {
			return;
		}
		QueryResult result = QueryResult.fromBytes(data);
		if (result.getType() == 2) {
			MapPointExtras.queryResult = result;
		}
		pendingResult = result.getStopResult();
		handler.post(new BusProposalResulteLoadRunnable(this));
		proposalHandler.sendEmptyMessage(1);
	}

	@Override
	public void onStatus(int status) {
		handler.post(new BusProposalResulteLoadRunnable(this));
	}

	/** -1 when the current start and end are not a favourite. */
	static int findFavoriteIndex() {
		PlanRecord search = MapPointExtras.searchParam;
		if (ZhanPaiCollectionActivity.favorites == null || search == null) {
			return -1;
		}
		for (int i = 0; i < ZhanPaiCollectionActivity.favorites.size(); i++) {
			ContactInfo c = ZhanPaiCollectionActivity.favorites.elementAt(i);
			if (c.getName().equalsIgnoreCase(search.name) && c.getPhone().equalsIgnoreCase(search.phone)) {
				return i;
			}
		}
		return -1;
	}

	/** Keeps the current start and end as a favourite, on the server too (51) when synced. */
	static void addFavorite(Activity activity) {
		PlanRecord search = MapPointExtras.searchParam;
		if (search == null) {
			return;
		}
		ContactInfo o = new ContactInfo();
		o.setName(search.name);
		o.setPhone(search.phone);
		if (ZhanPaiCollectionActivity.onlineSync) {
			VersionedPayload setfav = new VersionedPayload();
			setfav.setVersion(2);
			setfav.setBody(o);
			new Thread(new HttpRequestTask(AppUtil2.appPackage, 51, setfav, null)).start();
		}
		ZhanPaiCollectionActivity.changed = true;
		if (ZhanPaiCollectionActivity.addFavorite(activity, o)) {
			Toast.makeText(activity, "增加了一条收藏：\n" + search.name + "->" + search.phone, Toast.LENGTH_SHORT).show();
		}
	}

	/** Removes the current start and end from the favourites, on the server too (52) when synced. */
	static void removeFavorite(Activity activity) {
		int index = findFavoriteIndex();
		if (index == -1) {
			return;
		}
		ContactInfo o = new ContactInfo();
		o.setName(ZhanPaiCollectionActivity.favorites.elementAt(index).getName());
		o.setPhone(ZhanPaiCollectionActivity.favorites.elementAt(index).getPhone());
		if (ZhanPaiCollectionActivity.onlineSync) {
			VersionedPayload delfav = new VersionedPayload();
			delfav.setVersion(2);
			delfav.setBody(o);
			new Thread(new HttpRequestTask(AppUtil2.appPackage, 52, delfav, null)).start();
		}
		ZhanPaiCollectionActivity.changed = true;
		if (ZhanPaiCollectionActivity.removeFavorite(activity, index)) {
			Toast.makeText(activity, "删除了一条收藏：\n" + o.getName() + "->" + o.getPhone(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		boolean favorite = findFavoriteIndex() != -1;
		menu.findItem(1).setVisible(!favorite);
		menu.findItem(2).setVisible(favorite);
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, 1, Menu.NONE, "添加收藏");
		menu.add(Menu.NONE, 2, Menu.NONE, "删除收藏");
		menu.add(Menu.NONE, 3, Menu.NONE, getResources().getString(R.string.menu_text_swap));
		super.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			addFavorite(this);
			break;
		case 2:
			removeFavorite(this);
			break;
		case 3:
			swapRouteAndSearch();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
