package com.nordalix.mybus;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.CustomDialogBuilder;
import com.nordalix.mybus.defines.DisplayDefaults;
import com.nordalix.mybus.defines.HistoryListener;
import com.nordalix.mybus.defines.LineDetail;
import com.nordalix.mybus.defines.PlanRecord;
import com.nordalix.mybus.defines.QueryResult;
import com.nordalix.mybus.defines.RecordsCallback;
import com.nordalix.mybus.defines.StyledDialog;
import com.nordalix.mybus.history.HistoryItem;
import com.nordalix.mybus.history.HistoryManager;
import com.nordalix.mybus.history.HistorySelectorActivity1;
import com.nordalix.mybus.mapsearch.MapPointExtras;
import com.nordalix.mybus.mapsearch.MapSearchActivity;
import com.nordalix.mybus.mapsearch.PoiSearchActivity;
import com.nordalix.mybus.network.HttpRequestTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Station-to-station search between two stations or places, and with the extra "CustomBus" the
 * custom-bus request form: the two ends, the morning and evening times, the weekdays, the date
 * range, the rider's role and a remark, loaded (162), submitted (161) or deleted (160) on the city
 * server.
 * <p>
 * A place typed without coordinates is looked up (POI search) first; the search itself (146) is
 * answered here and opens HcResultActivity (direct lines or transfer plans between stations) or
 * BusProposalResulteActivity (plans between places). The start and end points picked in the lists
 * are kept in MapPointExtras (startName/startCoordA/startCoordB, endName/endCoordA/endCoordB).
 */
public class ZhanZhanParamActivity extends BaseActivity implements HistoryListener, RecordsCallback {

	/** The custom-bus form is shown instead of the plain search. */
	public static boolean customBus = false;
	/** The wait dialog of the running search or request. */
	static StyledDialog waitDialog = null;

	AutoCompleteTextView startInput;
	AutoCompleteTextView endInput;
	/**
	 * Where the POI list was opened from: 1 end and 2 start while resolving a search (the search
	 * goes on after the pick), 3 end and 4 start from the point options, 0 none.
	 */
	int lastInputSource = 0;
	/** 0 station-to-station search, 1 route on the map, 3 custom-bus request. */
	int searchMode = 0;
	/** Set when the user gives up waiting; the pending answer is then dropped. */
	boolean cancelled = false;
	final Handler resultHandler = new ResultHandler(this, (byte) 0);
	byte[] lastResponseData = null;
	int lastRequestCode = 0;
	PlanRecord searchParam = null;

	/** The point options: optionType 0 station search, 1 show on map, 2 place search, for optionTitle. */
	int optionType = 0;
	String optionTitle = "";

	View stationDialogView;
	StyledDialog stationDialog;
	ListView stationListView;
	PoiResultAdapter stationAdapter;
	Button stationPrevButton;
	Button stationNextButton;

	RadioButton firstRouteRadio;
	RadioButton secondRouteRadio;
	View firstRouteLayout;
	View secondRouteLayout;
	ColorStateList selectedTextColor;
	ColorStateList normalTextColor;
	private PairedItemAdapter placeAdapter;

	LineDetail customRouteParam = new LineDetail();
	LineDetail savedRouteParam = null;
	String startAddressHint = "";
	String routeSummary = "";
	Button earlyDepartButton;
	Button earlyArriveButton;
	Button lateDepartButton;
	Button lateArriveButton;
	View earlyDepartPickButton;
	View earlyArrivePickButton;
	View lateDepartPickButton;
	View lateArrivePickButton;
	int timeTarget = 0;
	TimePicker timePicker;
	int pickedHour = 0;
	int pickedMinute = 0;
	final String[] weekDayNames = { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };
	EditText remarkEdit;
	private RadioButton[] roleRadios;
	private TextView weekdayText;
	private TextView dateText;
	private TextView hintText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zhanzhanparam);
		if (!AppUtil2.checkLoggedIn(this)) {
			return;
		}
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		customBus = getIntent().getBooleanExtra("CustomBus", false);

		startInput = (AutoCompleteTextView) findViewById(R.id.zz_start_input);
		endInput = (AutoCompleteTextView) findViewById(R.id.zz_end_input);
		startInput.setOnTouchListener(new StartFieldFocusListener(this));
		endInput.setOnTouchListener(new EndFieldFocusListener(this));
		endInput.setOnEditorActionListener(new SearchEditorActionListener(this));
		findViewById(R.id.zz_start_poi).setOnClickListener(new PoiSearchClickListener(this));
		findViewById(R.id.zz_end_poi).setOnClickListener(new SearchFieldClickListener(this));
		findViewById(R.id.zz_submit).setOnClickListener(new ActionClickListener(this));
		try {
			startInput.setAdapter(AppUtil2.getStationCache(this));
			endInput.setAdapter(AppUtil2.getStationCache(this));
		} catch (Exception ex) {
			ArrayAdapter<String> names = new ArrayAdapter<String>(this, R.layout.dropdown_row_item,
					AppUtil2.loadStationNames(this));
			startInput.setAdapter(names);
			endInput.setAdapter(names);
		}
		enableVoiceMenu();

		selectedTextColor = getResources().getColorStateList(R.color.zz_selected_text);
		normalTextColor = getResources().getColorStateList(R.color.zz_normal_text);

		if (customBus) {
			setTitleText(getResources().getString(R.string.custombus));
			findViewById(R.id.zz_search_panels).setVisibility(View.GONE);
			((Button) findViewById(R.id.zz_submit)).setText("提交");
			initCustomForm();
			// The rider's saved request, if any, fills the form (ResultHandler 10).
			showWaitDialog(true, getResources().getString(R.string.is_reading_data));
			new LoadDataThread(this, HttpRequestTask.getPhoneId()).start();
			return;
		}
		findViewById(R.id.ZhanZhanActivitySucceededLayout).setVisibility(View.GONE);
		String[] hcParams = AppUtil2.getHcStations(this);
		startInput.setText(hcParams[0]);
		endInput.setText(hcParams[1]);
		takeMapPoint(getIntent());

		firstRouteRadio = (RadioButton) findViewById(R.id.zz_places_radio);
		secondRouteRadio = (RadioButton) findViewById(R.id.zz_history_radio);
		firstRouteLayout = findViewById(R.id.zz_places_layout);
		secondRouteLayout = findViewById(R.id.zz_history_layout);
		firstRouteRadio.setOnCheckedChangeListener(new ModeOneCheckedListener(this));
		secondRouteRadio.setOnCheckedChangeListener(new ModeTwoCheckedListener(this));
		placeAdapter = new PairedItemAdapter(this, this);
		((ListView) findViewById(R.id.zz_places_list)).setAdapter(placeAdapter);
		findViewById(R.id.zz_history_clear).setOnClickListener(new ActionButtonClickListener(this));
		historyList = (ListView) findViewById(R.id.zz_history_list);
		selectedIndex = HistoryManager.HISTORY_HC;
		enableDeleteMenu();
		setHistoryLongClick();
		// Without favourite places only the history shows.
		if (AppUtil2.favoriteStore.getItems().size() == 0) {
			findViewById(R.id.zz_mode_group).setVisibility(View.GONE);
			firstRouteLayout.setVisibility(View.GONE);
			secondRouteLayout.setVisibility(View.VISIBLE);
		} else if (AppUtil2.searchRadius == 0) {
			firstRouteRadio.setChecked(true);
		} else {
			secondRouteRadio.setChecked(true);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (!customBus) {
			takeMapPoint(intent);
		}
	}

	/**
	 * A map point's "从这里出发" (MapPointExtras.startAddress, startLat, startLng) or "到这里去"
	 * (selectedName, selectedLat, selectedLng), handed over with the extras address, lat, lng and
	 * flag "go": the point becomes the start or the end. Each is taken once.
	 */
	final void takeMapPoint(Intent intent) {
		String address = intent.getStringExtra("address");
		String lat = intent.getStringExtra("lat");
		String lng = intent.getStringExtra("lng");
		if (!"go".equals(intent.getStringExtra("flag")) || address == null || lat == null || lng == null) {
			return;
		}
		if (address.equals(MapPointExtras.selectedName) && lat.equals(MapPointExtras.selectedLat)
				&& lng.equals(MapPointExtras.selectedLng)) {
			MapPointExtras.selectedName = "";
			endInput.setText(address);
			MapPointExtras.endName = address;
			MapPointExtras.endCoordA = lat;
			MapPointExtras.endCoordB = lng;
		} else if (address.equals(MapPointExtras.startAddress) && lat.equals(MapPointExtras.startLat)
				&& lng.equals(MapPointExtras.startLng)) {
			MapPointExtras.startAddress = "";
			startInput.setText(address);
			MapPointExtras.startName = address;
			MapPointExtras.startCoordA = lat;
			MapPointExtras.startCoordB = lng;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!customBus && historyList != null) {
			historyItems = HistorySelectorActivity1.loadHistoryItems(this, HistoryManager.HISTORY_HC);
			HistorySelectorActivity1.fillHistoryList(this, historyItems, historyList);
			HistorySelectorActivity1.setHistoryListener(historyList, this);
		}
	}

	@Override
	public final void onLoaded(HistoryItem historyItem) {
		if (historyItem != null) {
			startInput.setText(historyItem.getUrl());
			endInput.setText(historyItem.getStartStop());
			searchMode = 0;
			startDefaultSearch(this);
		}
	}

	/** True when the name is one of the city's stations. */
	public static boolean isBusStop(Context context, String name) {
		return name != null && AppUtil2.matchStation(name, AppUtil2.loadStationNames(context)) == 2;
	}

	// ------------------------------------------------------------------ the search

	/**
	 * Checks both ends and searches (146). A typed place that is no station and has no point yet is
	 * looked up first (when the station list is loaded); the pick starts the search again.
	 */
	static void startDefaultSearch(ZhanZhanParamActivity activity) {
		String start = activity.startInput.getText().toString().trim();
		String end = activity.endInput.getText().toString().trim();
		if (start.equals("")) {
			AppUtil2.showShortToast(activity, "请输入起点");
			return;
		}
		if (end.equals("")) {
			AppUtil2.showShortToast(activity, "请输入终点");
			return;
		}
		if (start.equalsIgnoreCase(end)) {
			AppUtil2.showShortToast(activity, "起点和终点不能一样");
			return;
		}
		PlanRecord pr = new PlanRecord();
		pr.name = start;
		pr.phone = end;
		if (start.equals(MapPointExtras.startName)) {
			pr.code = MapPointExtras.startCoordA;
			pr.address = MapPointExtras.startCoordB;
		}
		if (end.equals(MapPointExtras.endName)) {
			pr.url = MapPointExtras.endCoordA;
			pr.remark = MapPointExtras.endCoordB;
		}
		String[] stations = AppUtil2.loadStationNames(activity);
		if (stations != null && stations.length > 10) {
			if (pr.code.equals("") && !start.equals("我的位置") && !isBusStop(activity, start)) {
				activity.lastInputSource = 2;
				resetPoiPaging();
				activity.searchPoi(start);
				return;
			}
			if (pr.url.equals("") && !end.equals("我的位置") && !isBusStop(activity, end)) {
				activity.lastInputSource = 1;
				resetPoiPaging();
				activity.searchPoi(end);
				return;
			}
		}
		// "我的位置" is the current fix.
		if (MapSearchActivity.currentLocation != null) {
			if (start.equals("我的位置")) {
				pr.code = String.valueOf(MapSearchActivity.currentLocation.getLatitude());
				pr.address = String.valueOf(MapSearchActivity.currentLocation.getLongitude());
			}
			if (end.equals("我的位置")) {
				pr.url = String.valueOf(MapSearchActivity.currentLocation.getLatitude());
				pr.remark = String.valueOf(MapSearchActivity.currentLocation.getLongitude());
			}
		}
		if ((start.equals("我的位置") && pr.code.equals("")) || (end.equals("我的位置") && pr.url.equals(""))) {
			AppUtil2.showShortToast(activity, activity.getResources().getString(R.string.toast_location_failed));
			return;
		}

		AppUtil2.saveHcStations(activity, new String[] { start, end });
		HistoryItem historyItem = new HistoryItem();
		historyItem.setUrl(start);
		historyItem.setStartStop(end);
		HistoryManager.addHistory(activity, historyItem, HistoryManager.HISTORY_HC);

		activity.searchParam = pr;
		activity.cancelled = false;
		activity.pendingRequest = new HttpRequestTask(AppUtil2.appPackage, 146, pr, activity);
		activity.startRequest();
		activity.showWaitDialog(false, activity.getResources().getString(R.string.plan_searching));
	}

	/**
	 * The answer to the search (ResultHandler 1): direct lines or transfer plans between stations
	 * go to HcResultActivity, plans between places to BusProposalResulteActivity.
	 */
	static void processResponse(ZhanZhanParamActivity activity, byte[] data) {
		waitDialog.hide();
		if (activity.cancelled) {
			activity.cancelled = false;
			return;
		}
		if (data == null || data.length == 0) {
			AppUtil2.showShortToast(activity, activity.getResources().getString(R.string.net_error));
			return;
		}
		QueryResult qr = QueryResult.fromBytes(data);
		if (qr.getType() == 1 || qr.getType() == 3) {
			MapPointExtras.queryResult = qr;
			MapPointExtras.searchParam = activity.searchParam;
			Intent intent = new Intent(activity, HcResultActivity.class);
			intent.putExtra("ZhanZhanSearchParam", activity.searchParam.toBytes());
			intent.putExtra("ZhanZhanSearchResult", data);
			activity.startActivity(intent);
			return;
		}
		if (qr.getType() == 2 && qr.getStopResult().getVersion() > 0) {
			MapPointExtras.queryResult = qr;
			MapPointExtras.searchParam = activity.searchParam;
			MapPointExtras.proposalIndex = 0;
			Intent intent = new Intent(activity, BusProposalResulteActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			activity.startActivity(intent);
			return;
		}
		String message = (qr.getType() == 2 && qr.getStopResult().getVersion() == -1) ? "2点距离太近"
				: "没有从 " + activity.searchParam.name + " 到 " + activity.searchParam.phone + " 的乘车方案";
		new CustomDialogBuilder(activity).setMessage(message)
				.setPositiveButton("重新输入", new ZhanZhanParamDialogChoiceListener(activity, 1))
				.setNegativeButton("返回首页", new ZhanZhanParamDialogChoiceListener(activity, 0)).show();
	}

	/** Clears both ends and the points picked for them. */
	static void resetRouteInputs(ZhanZhanParamActivity activity) {
		activity.startInput.setText("");
		activity.endInput.setText("");
		MapPointExtras.startName = "";
		MapPointExtras.startCoordA = "";
		MapPointExtras.startCoordB = "";
		MapPointExtras.endName = "";
		MapPointExtras.endCoordA = "";
		MapPointExtras.endCoordB = "";
		activity.startInput.requestFocus();
	}

	/** The two ends on the map, where the route between them is planned. */
	final void startCarRouteSearch() {
		MapPointExtras.fromName = MapPointExtras.startName;
		MapPointExtras.fromX = MapPointExtras.startCoordA;
		MapPointExtras.fromY = MapPointExtras.startCoordB;
		MapPointExtras.toName = MapPointExtras.endName;
		MapSearchActivity.routeChanged = true;
		Intent intent = new Intent(this, MapSearchActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra("bDrawBusRoute", true);
		startActivity(intent);
	}

	/** Opens a place on the map. */
	static void openStationMap(Context context, String name, String address, String lat, String lng) {
		MapPointExtras.pointName = name;
		MapPointExtras.pointAddress = address;
		MapPointExtras.pointLat = lat;
		MapPointExtras.pointLng = lng;
		MapPointExtras.searchRecord = AppUtil2.defaultMapSearchRecord();
		MapSearchActivity.selectedLat = lat;
		MapSearchActivity.selectedLng = lng;
		MapSearchActivity.locationSelected = true;
		Intent intent = new Intent(context, MapSearchActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		context.startActivity(intent);
	}

	// ------------------------------------------------------------------ requests

	/** Sends pendingRequest on its own thread; the answer comes back to onData. */
	@Override
	public void startRequest() {
		new Thread(pendingRequest).start();
	}

	/** The wait dialog; its cancel button drops the answer, or closes the screen. */
	final void showWaitDialog(boolean finishOnCancel, String message) {
		if (waitDialog != null) {
			waitDialog.dismiss();
		}
		waitDialog = new CustomDialogBuilder(this).setMessage(message).setCancelable(false)
				.setNegativeButton("取消", finishOnCancel ? new ZhanZhanParamFinishDialogClickListener(this)
						: new ZhanZhanParamCancelFlagClickListener(this)).create();
		waitDialog.show();
	}

	/** The answer has come: the wait ends. */
	final void waitForResponse() {
		waitDialog.hide();
	}

	/** Answers of the city server: the custom-bus requests go to SubmitResultTask, the search on. */
	@Override
	public void onData(int pc, byte[] data) {
		if (stopped) {
			return;
		}
		lastRequestCode = pc;
		lastResponseData = data;
		if (pc == 160 || pc == 161) {
			handler.post(new SubmitResultTask(this));
		} else {
			resultHandler.sendEmptyMessage(1);
		}
	}

	// ------------------------------------------------------------------ places

	/** Looks a place up on the city server; ResultHandler 0 shows the list. */
	final void searchPoi(String keyword) {
		PoiSearchActivity.keyword = keyword;
		cancelled = false;
		showWaitDialog(false, getResources().getString(R.string.zz_poi_searching));
		new ZhanZhanParamPoiSearchThread(this, keyword).start();
	}

	/** A new place search starts on its first page. */
	static void resetPoiPaging() {
		PoiSearchActivity.searchPage = 0;
		PoiSearchActivity.noMorePages = false;
		PoiSearchActivity.searchResults = new ArrayList<HashMap<String, Object>>();
	}

	/** The places found, in a dialog with page buttons. */
	static void showPoiResults(ZhanZhanParamActivity activity, Context context) {
		activity.stationDialogView = LayoutInflater.from(activity).inflate(R.layout.zz_poi_dialog, null);
		activity.stationDialog = new CustomDialogBuilder(context).setView(activity.stationDialogView)
				.setTitle("设置地点").setCancelable(true).create();
		activity.stationDialog.show();
		activity.stationPrevButton = (Button) activity.stationDialogView.findViewById(R.id.zz_poi_prev);
		activity.stationNextButton = (Button) activity.stationDialogView.findViewById(R.id.zz_poi_next);
		activity.stationPrevButton.setOnClickListener(new DecrementClickListener(activity, (byte) 0));
		activity.stationNextButton.setOnClickListener(new LoadMoreClickListener(activity, (byte) 0));
		removeStationView(activity, activity.stationDialogView);
		activity.stationListView = (ListView) activity.stationDialogView.findViewById(R.id.zz_poi_list);
		activity.stationAdapter = new PoiResultAdapter(activity, context);
		activity.stationListView.setAdapter(activity.stationAdapter);
	}

	/** Sets the page buttons of the place dialog after a page has come. */
	static void removeStationView(ZhanZhanParamActivity activity, View view) {
		if (activity.stationPrevButton == null) {
			return;
		}
		boolean prev = PoiSearchActivity.searchPage > 0;
		activity.stationPrevButton.setClickable(prev);
		activity.stationPrevButton.setEnabled(prev);
		activity.stationNextButton.setClickable(!PoiSearchActivity.noMorePages);
		activity.stationNextButton.setEnabled(!PoiSearchActivity.noMorePages);
	}

	/**
	 * The ways to set one end (MapPointExtras.selectingSide 1 start, 2 end): a first row for the
	 * typed text when there is one, then my location, the map, a point on the map, the map
	 * favourites and the places searched before.
	 */
	final void showPointOptions(int side) {
		MapPointExtras.selectingSide = side;
		AutoCompleteTextView input = side == 1 ? startInput : endInput;
		String text = input.getText().toString().trim();
		String pointName = side == 1 ? MapPointExtras.startName : MapPointExtras.endName;
		optionTitle = "";
		if (!text.equals("")) {
			if (text.equals(pointName) && !text.equals("我的位置")) {
				optionType = 1;
				optionTitle = "在地图上查看：" + text;
			} else if (AppUtil2.matchStation(text, AppUtil2.loadStationNames(this)) != 0) {
				optionType = 0;
				optionTitle = "查找站点：" + text;
			} else {
				optionType = 2;
				optionTitle = "查找地点：" + text;
			}
		}
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		if (!optionTitle.equals("")) {
			items.add(optionRow(optionTitle));
		}
		for (String name : new String[] { "我的位置", "地图", "在地图上选点", "地图收藏", "搜索过的地点" }) {
			items.add(optionRow(name));
		}
		ListView list = new ListView(this);
		list.setAdapter(new SimpleAdapter(this, items, android.R.layout.simple_list_item_1,
				new String[] { "Name" }, new int[] { android.R.id.text1 }));
		StyledDialog dialog = new StyledDialog(this);
		dialog.setContentView(list);
		list.setOnItemClickListener(new PopupItemClickListener(this, dialog));
		dialog.show();
	}

	private static Map<String, Object> optionRow(String name) {
		Map<String, Object> row = new HashMap<String, Object>();
		row.put("Name", name);
		return row;
	}

	/** The start is the current location. */
	final void fillCurrentLocation() {
		startInput.setText("我的位置");
		MapPointExtras.startName = "我的位置";
		MapPointExtras.startCoordA = "";
		MapPointExtras.startCoordB = "";
	}

	/** The end is the current location. */
	final void locatePosition() {
		endInput.setText("我的位置");
		MapPointExtras.endName = "我的位置";
		MapPointExtras.endCoordA = "";
		MapPointExtras.endCoordB = "";
	}

	/** The places searched before, to pick one for the side being set. */
	final void openMapHistory() {
		Intent intent = new Intent(this, PoiSearchActivity.class);
		intent.putExtra("SearchListType", 3);
		intent.putExtra("OpenAfterClick", false);
		intent.putExtra("PreEditedString", "");
		startActivityForResult(intent, DisplayDefaults.PADDING_SMALL + 1);
	}

	/**
	 * A point picked in another screen (place search, map, map favourites) for the side being set:
	 * its name and coordinates ("TextSelected", "Lat", "Lng").
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		if (requestCode == DisplayDefaults.PADDING_SMALL) {
			// A station chosen among several of the same name.
			AutoCompleteTextView input = MapPointExtras.selectingSide == 2 ? endInput : startInput;
			input.setText(data.getStringExtra("TextSelected"));
			return;
		}
		if (requestCode != DisplayDefaults.PADDING_SMALL + 1 && requestCode != DisplayDefaults.PADDING_LARGE + 5
				&& requestCode != DisplayDefaults.MAP_COLLECTION_REQUEST) {
			return;
		}
		String name = data.getStringExtra("TextSelected");
		String lat = data.getStringExtra("Lat");
		String lng = data.getStringExtra("Lng");
		if (name == null || data.getBooleanExtra("IsCancel", false)) {
			return;
		}
		if (MapPointExtras.selectingSide == 2) {
			endInput.setText(name);
			MapPointExtras.endName = name;
			MapPointExtras.endCoordA = lat == null ? "" : lat;
			MapPointExtras.endCoordB = lng == null ? "" : lng;
		} else {
			startInput.setText(name);
			MapPointExtras.startName = name;
			MapPointExtras.startCoordA = lat == null ? "" : lat;
			MapPointExtras.startCoordB = lng == null ? "" : lng;
		}
	}

	@Override
	public final void onSpeechText(String text) {
		if (endInput.isFocused()) {
			endInput.setText(text);
		} else {
			startInput.setText(text);
		}
		super.onSpeechText(text);
	}

	// ------------------------------------------------------------------ the custom-bus form

	private void initCustomForm() {
		earlyDepartButton = (Button) findViewById(R.id.zz_early_depart);
		earlyArriveButton = (Button) findViewById(R.id.zz_early_arrive);
		lateDepartButton = (Button) findViewById(R.id.zz_late_depart);
		lateArriveButton = (Button) findViewById(R.id.zz_late_arrive);
		earlyDepartPickButton = findViewById(R.id.zz_early_depart_clear);
		earlyArrivePickButton = findViewById(R.id.zz_early_arrive_clear);
		lateDepartPickButton = findViewById(R.id.zz_late_depart_clear);
		lateArrivePickButton = findViewById(R.id.zz_late_arrive_clear);
		TabClickListener timeClick = new TabClickListener(this, (byte) 0);
		ClearFieldClickListener clearClick = new ClearFieldClickListener(this, (byte) 0);
		for (View v : new View[] { earlyDepartButton, earlyArriveButton, lateDepartButton, lateArriveButton }) {
			v.setOnClickListener(timeClick);
		}
		for (View v : new View[] { earlyDepartPickButton, earlyArrivePickButton, lateDepartPickButton,
				lateArrivePickButton }) {
			v.setOnClickListener(clearClick);
		}
		weekdayText = (TextView) findViewById(R.id.zz_weekdays);
		weekdayText.setOnClickListener(new ScheduleClickListener(this));
		dateText = (TextView) findViewById(R.id.zz_dates);
		hintText = (TextView) findViewById(R.id.zz_custom_hint);
		remarkEdit = (EditText) findViewById(R.id.zz_remark);
		remarkEdit.addTextChangedListener(new ZhanZhanParamRemarkTextWatcher(this));
		((RadioGroup) findViewById(R.id.ZhanZhanActivityRadioGroup)).setOnCheckedChangeListener(new RadioCheckedListener(this));
		roleRadios = new RadioButton[] { (RadioButton) findViewById(R.id.ZhanZhanActivityRadioBoy),
				(RadioButton) findViewById(R.id.ZhanZhanActivityRadioGirl),
				(RadioButton) findViewById(R.id.ZhanZhanActivityRadioBoy2) };
	}

	/** Shows a request in the form. */
	static void fillCustomForm(ZhanZhanParamActivity activity, LineDetail route) {
		activity.earlyDepartButton.setText(route.getPrice());
		activity.earlyArriveButton.setText(route.getCompany());
		activity.lateDepartButton.setText(route.getPhone());
		activity.lateArriveButton.setText(route.getOpenTime());
		boolean[] days = activity.getSelectedWeekdays();
		String dayText = "";
		for (int i = 0; i < days.length; i++) {
			if (days[i]) {
				dayText += (dayText.equals("") ? "" : "、") + activity.weekDayNames[i];
			}
		}
		activity.weekdayText.setText(dayText.equals("") ? "请选择日程" : dayText);
		activity.dateText.setText(route.getLineColor().equals("") ? "" : route.getLineColor() + " 至 " + route.getLineExtra());
		if (!activity.remarkEdit.getText().toString().equals(route.getUpdateTime())) {
			activity.remarkEdit.setText(route.getUpdateTime());
		}
		activity.hintText.setText(activity.startAddressHint + (activity.routeSummary.equals("") ? "" : "\n" + activity.routeSummary));
		activity.updateRoleDisplay(route);
	}

	/** Marks the rider's role (version "1" to "3") among the three buttons. */
	final void updateRoleDisplay(LineDetail route) {
		for (int i = 0; i < roleRadios.length; i++) {
			boolean mine = route.getVersion().equals(String.valueOf(i + 1));
			if (mine && !roleRadios[i].isChecked()) {
				roleRadios[i].setChecked(true);
			}
			roleRadios[i].setTextColor(mine ? selectedTextColor : normalTextColor);
		}
	}

	/** The weekdays of the request: timeTable holds "1" or "0" for Monday to Sunday. */
	final boolean[] getSelectedWeekdays() {
		boolean[] days = new boolean[weekDayNames.length];
		String table = customRouteParam.getTimeTable();
		for (int i = 0; i < days.length && i < table.length(); i++) {
			days[i] = table.charAt(i) == '1';
		}
		return days;
	}

	/** The weekdays chosen in the popup of ScheduleClickListener. */
	@Override
	public final void onRecordsLoaded(List<Map<String, Object>> records) {
		String table = "";
		for (int i = 0; i < records.size(); i++) {
			table += records.get(i).get("itemselected").toString().equals("1") ? "1" : "0";
		}
		customRouteParam.setTimeTable(table);
		fillCustomForm(this, customRouteParam);
	}

	/** The picker starts at the time of the button (or a default for it). */
	static void applyTimeTarget(ZhanZhanParamActivity activity, String oldTime) {
		String[] defaults = { "07:00", "08:00", "17:00", "18:00" };
		String time = oldTime;
		if (time == null || !time.matches("\\d{1,2}:\\d{2}")) {
			time = defaults[Math.max(0, Math.min(3, activity.timeTarget - 1))];
		}
		String[] parts = time.split(":");
		activity.pickedHour = Integer.parseInt(parts[0]);
		activity.pickedMinute = Integer.parseInt(parts[1]);
	}

	final void showTimePicker() {
		timePicker = new TimePicker(this);
		timePicker.setIs24HourView(Boolean.TRUE);
		timePicker.setCurrentHour(Integer.valueOf(pickedHour));
		timePicker.setCurrentMinute(Integer.valueOf(pickedMinute));
		new AlertDialog.Builder(this).setTitle("请选择时间").setView(timePicker)
				.setPositiveButton("确定", new TimePickerConfirmListener(this))
				.setNegativeButton("取消", new DialogKeepShowingListener(this)).create().show();
	}

	/** The date range of the request, edited on a copy that the confirm button keeps. */
	final void showDateRange() {
		LineDetail edited = customRouteParam.copy();
		Calendar start = Calendar.getInstance();
		Calendar end = Calendar.getInstance();
		end.add(Calendar.DAY_OF_MONTH, 30);
		if (edited.getLineColor().equals("")) {
			edited.setLineColor(start.get(Calendar.YEAR) + "-" + (start.get(Calendar.MONTH) + 1) + "-" + start.get(Calendar.DAY_OF_MONTH));
			edited.setLineExtra(end.get(Calendar.YEAR) + "-" + (end.get(Calendar.MONTH) + 1) + "-" + end.get(Calendar.DAY_OF_MONTH));
		}
		String[] s = edited.getLineColor().split("-");
		String[] e = edited.getLineExtra().split("-");
		DatePicker startPicker = new DatePicker(this);
		startPicker.init(Integer.parseInt(s[0]), Integer.parseInt(s[1]) - 1, Integer.parseInt(s[2]),
				new StartDateChangedListener(this, edited));
		DatePicker endPicker = new DatePicker(this);
		endPicker.init(Integer.parseInt(e[0]), Integer.parseInt(e[1]) - 1, Integer.parseInt(e[2]),
				new EndDateChangedListener(this, edited));
		LinearLayout pickers = new LinearLayout(this);
		pickers.setOrientation(LinearLayout.VERTICAL);
		pickers.addView(startPicker);
		pickers.addView(endPicker);
		new AlertDialog.Builder(this).setTitle("开始与结束日期").setView(pickers)
				.setPositiveButton("确定", new DateRangeConfirmListener(this, edited))
				.setNegativeButton("取消", new DialogKeepShowingOkListener(this)).create().show();
	}

	final void hideInputMethod() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
	}

	/** The two ends chosen go into the request. */
	final void submitTimedRequest() {
		customRouteParam.setName(MapPointExtras.startName.equals("") ? startInput.getText().toString().trim()
				: MapPointExtras.startName);
		customRouteParam.setCode(MapPointExtras.startCoordA);
		customRouteParam.setStartStop(MapPointExtras.startCoordB);
		customRouteParam.setEndStop(MapPointExtras.endName.equals("") ? endInput.getText().toString().trim()
				: MapPointExtras.endName);
		customRouteParam.setDirection(MapPointExtras.endCoordA);
		customRouteParam.setRemark(MapPointExtras.endCoordB);
		fillCustomForm(this, customRouteParam);
	}

	/** The search, or in the custom-bus form the request (161). */
	final void submit() {
		hideInputMethod();
		if (!customBus) {
			searchMode = 0;
			startDefaultSearch(this);
			return;
		}
		submitTimedRequest();
		String missing = "";
		if (customRouteParam.getName().equals("") || customRouteParam.getEndStop().equals("")) {
			missing = "起点和终点";
		} else if (customRouteParam.getPrice().equals("") && customRouteParam.getPhone().equals("")) {
			missing = "出发时间";
		} else if (customRouteParam.getTimeTable().indexOf('1') == -1) {
			missing = "日程";
		} else if (customRouteParam.getLineColor().equals("")) {
			missing = "开始与结束日期";
		}
		if (!missing.equals("")) {
			new CustomDialogBuilder(this).setMessage("请设置" + missing)
					.setPositiveButton("知道了", new ZhanZhanParamMissingFieldOkListener(this)).show();
			return;
		}
		cancelled = false;
		pendingRequest = new HttpRequestTask(AppUtil2.appPackage, 161, customRouteParam, this);
		startRequest();
		showWaitDialog(false, getResources().getString(R.string.is_submiting_data));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Leaving a changed request asks first.
		if (keyCode == KeyEvent.KEYCODE_BACK && customBus && savedRouteParam != null
				&& !java.util.Arrays.equals(savedRouteParam.toBytes(), customRouteParam.toBytes())) {
			new CustomDialogBuilder(this).setMessage("放弃对申请的修改？")
					.setPositiveButton("放弃", new ZhanZhanParamDialogChoiceListener(this, 2))
					.setNegativeButton("继续编辑", new ZhanZhanParamNoopDialogListener(this)).show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (customBus) {
			menu.add(Menu.NONE, 3, Menu.NONE, "开始与结束日期");
			menu.add(Menu.NONE, 4, Menu.NONE, "删除申请");
		} else {
			menu.add(Menu.NONE, 1, Menu.NONE, "设置起点");
			menu.add(Menu.NONE, 2, Menu.NONE, "设置终点");
		}
		super.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		if (customBus) {
			// Only a request saved on the server can be deleted.
			menu.findItem(4).setVisible(customRouteParam.getType() > 0);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			showPointOptions(1);
			break;
		case 2:
			showPointOptions(2);
			break;
		case 3:
			showDateRange();
			break;
		case 4:
			new CustomDialogBuilder(this).setMessage("确定删除您的定制公交申请吗？")
					.setPositiveButton("删除", new ConfirmDeleteClickListener(this))
					.setNegativeButton("取消", new ZhanZhanParamDeleteCancelListener(this)).show();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
