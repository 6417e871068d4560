package com.nordalix.mybus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.nordalix.mybus.defines.AlarmTask;
import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BannerGallery;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.BusStopInfo;
import com.nordalix.mybus.defines.LineInfo;
import com.nordalix.mybus.defines.LineInfoList;
import com.nordalix.mybus.defines.PacketListener;
import com.nordalix.mybus.defines.ProgressListener;
import com.nordalix.mybus.defines.RecordsCallback;
import com.nordalix.mybus.defines.RouteListAdapter;
import com.nordalix.mybus.defines.SettingsRecord;
import com.nordalix.mybus.defines.SummaryInfo;
import com.nordalix.mybus.defines.SummaryInfoList;
import com.nordalix.mybus.network.HttpRequestTask;
import com.nordalix.mybus.utils.BusStopPopupWindow;
import com.nordalix.mybus.utils.SettingAlertPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * 线路查询结果：按线路名（25）、站点名（30）或站牌编号（158）查出的线路列表；
 * 按站点查询时，所选线路以 145 定时刷新离本站最近的车辆。
 */
public class RouteResultActivity extends BaseActivity implements PacketListener, RecordsCallback, ProgressListener {

	/** 查询参数：code 为线路名，address 为站点名 */
	SettingsRecord queryParam = null;
	boolean fromStationTag = false;// 由站牌标签（NFC、二维码）打开
	boolean onlySelectRoute = false;// 只选择线路并返回
	boolean addToFavorites = false;// 为收藏选择线路
	boolean routeLoaded = false;// 已按实时数据排过序
	boolean refreshing = false;// 线路查询尚未返回
	String pageTitle = "";
	String emptyMessage = "";

	int responseType;
	byte[] responseData;

	Vector<BusStopInfo> routeList = new Vector<BusStopInfo>();// 查询到的线路
	Vector<BusStopInfo> realTimeRoutes = new Vector<BusStopInfo>();// 刷新实时数据的线路
	LineInfoList realTimeData = null;
	List<Map<String, Object>> routeItems = new ArrayList<Map<String, Object>>();

	ListView routeListView;
	View stationLayout;
	View headerView;
	View bottomLayout;
	BusStopPopupWindow waitDialog = null;
	int selectedIndex3 = -1;
	private int pendingAction = -1;
	BannerGallery resultCache = null;
	private RouteListAdapter routeAdapter = null;
	private Vector<String> alertedBuses = new Vector<String>();

	HttpRequestTask queryTask = null;
	HttpRequestTask realTimeQueryTask = null;
	Runnable queryStarter = new RouteResultQueryStarter(this);
	Runnable realTimeStarter = new RouteResultBackgroundStarter(this);
	Runnable loadTask = new RouteResultLoader(this);
	Runnable errorTask = new RouteResultErrorHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.routeresult);

		if (!AppUtil2.checkLoggedIn(this)) {
			return;
		}

		Intent intent = getIntent();
		fromStationTag = intent.getBooleanExtra("ComeFrmStationTag", false);
		onlySelectRoute = intent.getBooleanExtra("OnlySelectRoute", false);
		addToFavorites = intent.getBooleanExtra("AddZhanPaiFav", false);
		String title = intent.getStringExtra("title");
		if (title != null) {
			setTitleText(title);
		}

		routeListView = (ListView) findViewById(R.id.routeresult_list);
		routeListView.setOnItemClickListener(new RouteResultItemClickListener(this));
		routeListView.setOnItemLongClickListener(new RouteResultItemLongClickListener(this));

		stationLayout = findViewById(R.id.routeresult_station);
		headerView = findViewById(R.id.routeresult_header);
		bottomLayout = findViewById(R.id.routeresult_bottom);
		headerView.setOnClickListener(new RouteResultRealtimeListener(this));
		((TextView) findViewById(R.id.routeresult_alert)).setText(SettingAlertPopup.alertSummary());
		findViewById(R.id.routeresult_nav).setOnClickListener(new RouteResultNavListener(this, (byte) 0));
		findViewById(R.id.routeresult_first).setOnClickListener(new RouteResultFirstActionListener(this));
		findViewById(R.id.routeresult_second).setOnClickListener(new RouteResultSecondActionListener(this));

		int command;
		if (fromStationTag) {
			// 站牌编号放在 remark 中，回包线路的 remark 为站点名
			queryParam = new SettingsRecord();
			queryParam.setRemark(intent.getStringExtra("StationID"));
			command = 158;
			emptyMessage = "没有找到该站牌的线路";
		} else {
			queryParam = SettingsRecord.fromBytes(intent.getByteArrayExtra("BusLineQueryParam"));
			if (queryParam.getAddress().equals("")) {
				command = 25;
				emptyMessage = "没有找到" + queryParam.getCode() + "的相关线路";
			} else {
				command = 30;
				emptyMessage = "没有经过" + queryParam.getAddress() + "的线路";
			}
		}
		((TextView) findViewById(R.id.routeresult_station_name)).setText(queryParam.getAddress());

		queryTask = new HttpRequestTask(AppUtil2.appPackage, command, queryParam, this);
		refreshing = true;
		handler.post(queryStarter);
		showRetryDialog(true, getResources().getString(R.string.is_reading_data));
	}

	@Override
	public final void onData(int type, byte[] data) {
		responseType = type;
		responseData = data;
		if (type != 145) {
			refreshing = false;
		}
		if (!stopped) {
			handler.post(loadTask);
		}
	}

	/**
	 * 线路查询失败时退出；实时刷新失败时下个周期再试。
	 */
	@Override
	public final void onStatus(int type) {
		if (stopped) {
			return;
		}
		if (type == 145) {
			setBusy(true);
		} else {
			handler.post(errorTask);
		}
	}

	/**
	 * 发出所选线路的实时查询；delayed 为 true 时延后一个刷新周期。
	 */
	@Override
	public final void setBusy(boolean delayed) {
		onComplete();
		if (stopped || realTimeRoutes.size() == 0) {
			return;
		}
		realTimeQueryTask = new HttpRequestTask(AppUtil2.appPackage, 145,
				AppUtil2.buildRouteSet(realTimeRoutes, queryParam.getAddress()), this);
		if (delayed) {
			handler.postDelayed(realTimeStarter, AppUtil2.requestTimeoutMs);
		} else {
			handler.post(realTimeStarter);
		}
	}

	@Override
	public final void onComplete() {
		handler.removeCallbacks(realTimeStarter);
	}

	/**
	 * 重建列表项并刷新列表，返回线路数。
	 */
	@Override
	public final int getProgress() {
		routeItems = buildRouteItems();
		if (routeAdapter == null) {
			routeAdapter = new RouteListAdapter(this, this, routeItems, realTimeRoutes, routeList);
			routeListView.setAdapter(routeAdapter);
		}
		routeAdapter.setItems(routeItems);
		routeAdapter.notifyDataSetChanged();
		return routeList.size();
	}

	@Override
	public final void requestRefresh(boolean delayed) {
		setBusy(delayed);
	}

	private List<Map<String, Object>> buildRouteItems() {
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < routeList.size(); i++) {
			BusStopInfo route = routeList.elementAt(i);
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("RouteInfo", route.getLineName() + "(" + route.getEndName() + " -> " + route.getDirection() + ")");
			item.put("BusRoute", route);
			String beginEndTime = "";
			if (!route.getWeekTime().trim().equals("") && !route.getHolidayTime().trim().equals("")) {
				beginEndTime = route.getWeekTime() + "--" + route.getHolidayTime();
			}
			item.put("BeginEndTimeTip", beginEndTime.equals("") ? "" : "首末班：" + beginEndTime);
			item.put("BeginEndTime", beginEndTime);
			item.put("Comments", route.getRemark().trim().equals("") ? "" : "票价：" + route.getRemark());
			item.put("PlanTime", "");
			item.put("FirstBus", "");
			item.put("NextBus", "");
			item.put("FirstBusZhanShu", "");
			item.put("FirstBusGongLiShu", "");
			item.put("NextBusZhanShu", "");
			item.put("NextBusGongLiShu", "");
			boolean needRefresh = AppUtil2.indexOfRouteItem(route, realTimeRoutes) != -1;
			item.put("NeedRefreshRT", Boolean.valueOf(needRefresh));
			item.put("StationName", queryParam.getAddress());
			LineInfo line = AppUtil2.findRouteByNames(realTimeData, route.getLineName(), route.getFirstTime());
			if (needRefresh && line != null) {
				if (!line.getLastTime().equals("")) {
					item.put("PlanTime", "计划发车：" + line.getLastTime());
				}
				String[] summary = AppUtil2.buildRouteSummary(line, "", false);
				item.put("FirstBus", summary[0]);
				item.put("NextBus", summary[1]);
				item.put("FirstBusZhanShu", summary[2]);
				item.put("NextBusZhanShu", summary[3]);
				item.put("FirstBusGongLiShu", summary[6]);
				item.put("NextBusGongLiShu", summary[7]);
				checkAlert(summary);
			}
			items.add(item);
		}
		return items;
	}

	/**
	 * 最近的车辆进入提醒范围时响铃，同一辆车只提醒一次。
	 */
	private void checkAlert(String[] summary) {
		try {
			boolean shouldAlert = false;
			if (SettingAlertPopup.stationAlertEnabled && !summary[2].equals("")
					&& Integer.parseInt(summary[2]) <= SettingAlertPopup.stationThreshold) {
				shouldAlert = true;
			}
			if (SettingAlertPopup.distanceAlertEnabled && summary[6].indexOf("公里") > 0
					&& Double.parseDouble(summary[6].substring(0, summary[6].indexOf("公里"))) < SettingAlertPopup.kmThreshold) {
				shouldAlert = true;
			}
			if (shouldAlert && !alertedBuses.contains(summary[4]) && !RTimeActivity.alarmActive
					&& (RTimeActivity.alertTask == null || RTimeActivity.alertTask.isCancelled())) {
				alertedBuses.addElement(summary[4]);
				RTimeActivity.alertTask = new AlarmTask(this, SettingAlertPopup.alertType);
				RTimeActivity.alertTask.execute();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 按最近车辆的站数排序，站数相同时距离近的在前，没有车辆的线路排在最后。
	 */
	final void refreshRoutes() {
		Vector<BusStopInfo> unsorted = new Vector<BusStopInfo>(routeList);
		Vector<BusStopInfo> sorted = new Vector<BusStopInfo>();
		while (unsorted.size() > 0) {
			int best = 0;
			int bestStops = -1;
			double bestDistance = -1;
			for (int i = 0; i < unsorted.size(); i++) {
				BusStopInfo route = unsorted.elementAt(i);
				int stops = findFirstBusStops(routeItems, route.getLineName(), route.getFirstTime());
				double distance = findFirstBusDistance(routeItems, route.getLineName(), route.getFirstTime());
				if (stops != -1 && (bestStops == -1 || stops < bestStops || (stops == bestStops && distance < bestDistance))) {
					best = i;
					bestStops = stops;
					bestDistance = distance;
				}
			}
			sorted.addElement(unsorted.remove(best));
		}
		routeList.removeAllElements();
		routeList.addAll(sorted);
	}

	/**
	 * 列表中某线路最近车辆的站数，没有时为 -1。
	 */
	public static int findFirstBusStops(List<Map<String, Object>> items, String lineName, String direction) {
		Map<String, Object> item = findItem(items, lineName, direction);
		try {
			return Integer.parseInt(item.get("FirstBusZhanShu").toString());
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * 列表中某线路最近车辆的距离（公里），没有时为 -1。
	 */
	public static double findFirstBusDistance(List<Map<String, Object>> items, String lineName, String direction) {
		Map<String, Object> item = findItem(items, lineName, direction);
		try {
			String distance = item.get("FirstBusGongLiShu").toString();
			return Double.parseDouble(distance.substring(0, distance.indexOf("公里")));
		} catch (Exception e) {
			return -1;
		}
	}

	private static Map<String, Object> findItem(List<Map<String, Object>> items, String lineName, String direction) {
		for (int i = 0; i < items.size(); i++) {
			BusStopInfo route = (BusStopInfo) items.get(i).get("BusRoute");
			if (route.getLineName().equals(lineName) && route.getFirstTime().equals(direction)) {
				return items.get(i);
			}
		}
		return null;
	}

	/** 长按菜单的选择由 onRecordsLoaded 处理 */
	static void prepareContextMenu(RouteResultActivity activity) {
		activity.pendingAction = 0;
	}

	/** 全部线路开启实时数据 */
	static void onFirstAction(RouteResultActivity activity) {
		activity.realTimeRoutes.removeAllElements();
		activity.realTimeRoutes.addAll(activity.routeList);
		activity.getProgress();
		activity.setBusy(false);
	}

	/** 全部线路停止实时数据 */
	static void onSecondAction(RouteResultActivity activity) {
		activity.realTimeRoutes.removeAllElements();
		activity.onComplete();
		activity.getProgress();
	}

	final void openStationParam() {
		startActivity(new Intent(this, StationParamActivity.class));
	}

	@Override
	public final void onRecordsLoaded(List<Map<String, Object>> values) {
		if (pendingAction != 0 || selectedIndex3 < 0 || selectedIndex3 >= routeList.size()) {
			return;
		}
		pendingAction = -1;
		int choice = -1;
		for (int i = 0; i < values.size(); i++) {
			if (values.get(i).get("itemselected").toString().equals("1")) {
				choice = i;
				break;
			}
		}
		BusStopInfo route = routeList.elementAt(selectedIndex3);
		int realTimeIndex = AppUtil2.indexOfRouteItem(route, realTimeRoutes);
		// 按线路名查询时菜单没有“实时数据”一项
		if (choice >= 2 && !fromStationTag && queryParam.getAddress().equals("")) {
			choice++;
		}
		switch (choice) {
		case 0:// 置顶
			routeList.remove(selectedIndex3);
			routeList.insertElementAt(route, 0);
			break;
		case 1:// 删除
			routeList.remove(selectedIndex3);
			if (realTimeIndex != -1) {
				realTimeRoutes.remove(realTimeIndex);
			}
			break;
		case 2:// 开启或停止实时数据
			if (realTimeIndex != -1) {
				realTimeRoutes.remove(realTimeIndex);
				if (realTimeRoutes.size() == 0) {
					onComplete();
				}
			} else {
				realTimeRoutes.addElement(route);
				setBusy(false);
			}
			break;
		case 3:// 选择或查询此线路
			new RouteResultItemClickListener(this).onItemClick(routeListView, null, selectedIndex3, selectedIndex3);
			return;
		default:
			return;
		}
		getProgress();
	}

	/** 广告读取参数：本站或本线路 */
	final SummaryInfoList getDefaultParams() {
		SummaryInfoList list = new SummaryInfoList();
		SummaryInfo info = new SummaryInfo();
		info.setCount(2);
		info.setName(queryParam.getAddress().equals("") ? queryParam.getCode() : queryParam.getAddress());
		list.getItems().addElement(info);
		info = new SummaryInfo();
		info.setCount(1);
		list.getItems().addElement(info);
		return list;
	}

	static void initQueryParam(RouteResultActivity activity) {
		new Thread(new RouteResultAdStarter(activity), "读取广告线程").start();
	}

	final void onRecordsLoaded(SummaryInfoList params) {
		resultCache = new BannerGallery(this, GuangGaoReadService.findMatchingProducts(params), false, false);
	}

	/** 首次实时数据到达：线路已按实时数据排序 */
	static void onComplete(RouteResultActivity activity) {
		activity.routeLoaded = true;
	}

	@Override
	public final void refreshAds() {
		if (resultCache != null) {
			resultCache.setItems(GuangGaoReadService.findMatchingProducts(getDefaultParams()));
		}
	}

	@Override
	protected void onDestroy() {
		onComplete();
		super.onDestroy();
	}
}
