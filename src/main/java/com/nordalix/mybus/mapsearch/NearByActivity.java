/*
 * Runs the nearby search screen: a keyword box, category buttons and an optional station picker,
 * each of which ends by launching the result list with a search URL and finishing this screen. The
 * search point comes from the launching intent's extras, from a chosen station in the parallel
 * station vectors, or, when still empty, from the map screen's static current location. onCreate
 * wires views and listeners only after a login check, and onResume reloads the point and the
 * station list every time the screen returns.
 */
package com.nordalix.mybus.mapsearch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.MyTextView;
import com.nordalix.mybus.defines.RecordsCallback;
import com.nordalix.mybus.defines.StationRecord;
import com.nordalix.mybus.history.HistoryItem;
import com.nordalix.mybus.history.HistoryManager;
import com.nordalix.mybus.history.HistoryList;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class NearByActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, RecordsCallback {

	/**
	 * Name shown in the title. It starts as a fixed placeholder and is replaced by intent extras,
	 * a chosen station or a broadcast reply.
	 */
	String addressName = "我的位置";
	AutoCompleteTextView keywordInput;
	/**
	 * Coordinates are kept as text. An empty string means no point is known yet, which both search
	 * paths check before building a URL.
	 */
	String latitude = "";
	String longitude = "";
	RelativeLayout foodLayout;
	RelativeLayout hotelLayout;
	RelativeLayout entertainmentLayout;
	RelativeLayout transportLayout;
	RelativeLayout lifeLayout;
	RelativeLayout topCategoryLayout;
	private Button foodButton1;
	private Button foodButton2;
	private Button foodButton3;
	private Button foodButton5;
	private Button foodButton4;
	private Button foodButton6;
	private Button hotelButton1;
	private Button hotelButton3;
	private Button hotelButton2;
	private Button hotelButton4;
	private Button hotelButton5;
	private Button hotelButton6;
	private Button entertainmentButton2;
	private Button entertainmentButton1;
	private Button entertainmentButton3;
	private Button entertainmentButton5;
	private Button entertainmentButton6;
	private Button lifeButton1;
	private Button entertainmentButton7;
	private Button entertainmentButton4;
	private Button entertainmentButton8;
	private Button transportButton1;
	private Button transportButton8;
	private Button transportButton7;
	private Button transportButton2;
	private Button transportButton5;
	private Button transportButton3;
	private Button transportButton6;
	private Button transportButton4;
	private View transitHiddenView;
	private Button lifeButton6;
	private Button lifeButton3;
	private Button lifeButton2;
	private Button lifeButton7;
	private Button lifeButton8;
	private Button lifeButton9;
	private Button lifeButton4;
	private Button lifeButton10;
	private Button lifeButton5;
	private Button topButton1;
	private Button topButton3;
	private Button topButton2;
	private Button topButton4;
	private Button topButton5;
	private View mapToolView;
	private View searchButtonView;
	private View mapButtonView;
	private TextView titleView;
	private View emptyHintView;
	private String keyword;
	private ScrollView scrollView;
	/**
	 * Parallel vectors filled together in onResume, so one index gives a single station's name,
	 * latitude and longitude.
	 */
	Vector<String> stationNames = null;
	Vector<String> stationLats = null;
	Vector<String> stationLngs = null;
	Spinner citySpinner = null;
	View stationContainerView;
	MyTextView stationNameView;
	/**
	 * Index into the station vectors. onResume keeps it in range, and onRecordsLoaded sets it from
	 * a list position.
	 */
	int selectedStationIndex;
	private NearByActivity$BroadcastReceiverHelper receiver = null;
	private String category = "";
	/**
	 * A value of -1 means no station selection is in progress, and nothing in this class sets it
	 * back once it becomes 0.
	 */
	int selectionState = -1;

	// Lets onRecordsLoaded apply the station picked from the list.
	static void beginStationSelection(NearByActivity activity) {
		activity.selectionState = 0;
	}

	/**
	 * Without a logged-in user only the layout is set: no views are bound, no listeners are
	 * attached and no receiver is registered, which onDestroy has to tolerate.
	 */
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.nearby);
		if (AppUtil2.checkLoggedIn(this)) {
			hideLoading();

			titleView = ((TextView) findViewById(R.id.TextView_poi_nearby));
			emptyHintView = findViewById(R.id.ll_TextView_poi_nearby);
			keywordInput = ((AutoCompleteTextView) findViewById(R.id.EditText_poi_nearby_other));
			keywordInput.setOnClickListener(new NearByClickListener(this));
			keywordInput.setOnEditorActionListener(new NearBySearchEditorListener(this));
			searchButtonView = findViewById(R.id.Button_poi_nearby_other);
			mapButtonView = findViewById(R.id.btn_map);
			scrollView = ((ScrollView) findViewById(R.id.sv_poi));
			foodLayout = ((RelativeLayout) findViewById(R.id.btn_poi_food));
			hotelLayout = ((RelativeLayout) findViewById(R.id.btn_poi_hotel));
			entertainmentLayout = ((RelativeLayout) findViewById(R.id.btn_poi_amusement));
			transportLayout = ((RelativeLayout) findViewById(R.id.btn_poi_transportation));
			lifeLayout = ((RelativeLayout) findViewById(R.id.btn_poi_service));
			topCategoryLayout = ((RelativeLayout) findViewById(R.id.btn_poi_12580));
			foodButton1 = ((Button) findViewById(R.id.btn_poi_zhongcan));
			foodButton2 = ((Button) findViewById(R.id.btn_poi_chuangcai));
			foodButton3 = ((Button) findViewById(R.id.btn_poi_huoguo));
			foodButton5 = ((Button) findViewById(R.id.btn_poi_xiaochikuaican));
			foodButton4 = ((Button) findViewById(R.id.btn_poi_xican));
			foodButton6 = ((Button) findViewById(R.id.btn_poi_kendeji));
			hotelButton1 = ((Button) findViewById(R.id.btn_poi_kuaijiejiudian));
			hotelButton3 = ((Button) findViewById(R.id.btn_poi_qingnianlvshe));
			hotelButton2 = ((Button) findViewById(R.id.btn_poi_zhaodaisuo));
			hotelButton4 = ((Button) findViewById(R.id.btn_poi_xingjijiudian));
			hotelButton5 = ((Button) findViewById(R.id.btn_poi_lvguan));
			hotelButton6 = ((Button) findViewById(R.id.btn_poi_tejiajiudian));
			entertainmentButton2 = ((Button) findViewById(R.id.btn_poi_dianyingyuan));
			entertainmentButton1 = ((Button) findViewById(R.id.btn_poi_jiuba));
			entertainmentButton3 = ((Button) findViewById(R.id.btn_poi_wangba));
			entertainmentButton5 = ((Button) findViewById(R.id.btn_poi_ktv));
			entertainmentButton6 = ((Button) findViewById(R.id.btn_poi_kafeiting));
			lifeButton1 = ((Button) findViewById(R.id.btn_poi_shangchang));
			entertainmentButton7 = ((Button) findViewById(R.id.btn_poi_jingdian));
			entertainmentButton4 = ((Button) findViewById(R.id.btn_poi_liren));
			entertainmentButton8 = ((Button) findViewById(R.id.btn_poi_xiyu));
			transportButton1 = ((Button) findViewById(R.id.btn_poi_gongjiaozhan));
			transportButton8 = ((Button) findViewById(R.id.btn_poi_huochedaishoudian));
			transportButton7 = ((Button) findViewById(R.id.btn_poi_jipiaodaishoudian));
			transportButton2 = ((Button) findViewById(R.id.btn_poi_tingchechang));
			transportButton5 = ((Button) findViewById(R.id.btn_poi_jiayouzhan));
			transportButton3 = ((Button) findViewById(R.id.btn_poi_changtuqichezhan));
			transportButton6 = ((Button) findViewById(R.id.btn_poi_huochezhan));
			transportButton4 = ((Button) findViewById(R.id.btn_poi_etkczd));
			transitHiddenView = findViewById(R.id.btn_poi_etkczd_line);
			lifeButton6 = ((Button) findViewById(R.id.btn_poi_chaoshi));
			lifeButton3 = ((Button) findViewById(R.id.btn_poi_atm));
			lifeButton2 = ((Button) findViewById(R.id.btn_poi_yiyuan));
			lifeButton7 = ((Button) findViewById(R.id.btn_poi_yaodian));
			lifeButton8 = ((Button) findViewById(R.id.btn_poi_yinhang));
			lifeButton9 = ((Button) findViewById(R.id.btn_poi_cesuo));
			lifeButton4 = ((Button) findViewById(R.id.btn_poi_chongwu));
			lifeButton10 = ((Button) findViewById(R.id.btn_poi_caipiao));
			lifeButton5 = ((Button) findViewById(R.id.btn_poi_dianxunyingyeting));
			mapToolView = findViewById(R.id.ll_poitype_12580);
			topButton1 = ((Button) findViewById(R.id.btn_poi_12580_1));
			topButton3 = ((Button) findViewById(R.id.btn_poi_12580_2));
			topButton2 = ((Button) findViewById(R.id.btn_poi_12580_3));
			topButton4 = ((Button) findViewById(R.id.btn_poi_12580_4));
			topButton5 = ((Button) findViewById(R.id.btn_poi_12580_5));
			// This activity is the click listener for the map and search buttons, the six category
			// layouts and every subcategory button, and onClick tells them apart by view id.
			mapButtonView.setOnClickListener(this);
			searchButtonView.setOnClickListener(this);
			// Only the six category layouts get touch handling, which swaps their background while
			// they are pressed.
			foodLayout.setOnTouchListener(this);
			hotelLayout.setOnTouchListener(this);
			entertainmentLayout.setOnTouchListener(this);
			transportLayout.setOnTouchListener(this);
			lifeLayout.setOnTouchListener(this);
			topCategoryLayout.setOnTouchListener(this);
			foodLayout.setOnClickListener(this);
			hotelLayout.setOnClickListener(this);
			entertainmentLayout.setOnClickListener(this);
			transportLayout.setOnClickListener(this);
			lifeLayout.setOnClickListener(this);
			topCategoryLayout.setOnClickListener(this);
			foodButton1.setOnClickListener(this);
			foodButton2.setOnClickListener(this);
			foodButton3.setOnClickListener(this);
			foodButton5.setOnClickListener(this);
			foodButton4.setOnClickListener(this);
			foodButton6.setOnClickListener(this);
			hotelButton1.setOnClickListener(this);
			hotelButton3.setOnClickListener(this);
			hotelButton2.setOnClickListener(this);
			hotelButton4.setOnClickListener(this);
			hotelButton5.setOnClickListener(this);
			hotelButton6.setOnClickListener(this);
			entertainmentButton2.setOnClickListener(this);
			entertainmentButton1.setOnClickListener(this);
			entertainmentButton3.setOnClickListener(this);
			entertainmentButton5.setOnClickListener(this);
			entertainmentButton6.setOnClickListener(this);
			lifeButton1.setOnClickListener(this);
			entertainmentButton7.setOnClickListener(this);
			entertainmentButton4.setOnClickListener(this);
			entertainmentButton8.setOnClickListener(this);
			transportButton1.setOnClickListener(this);
			transportButton8.setOnClickListener(this);
			transportButton7.setOnClickListener(this);
			transportButton2.setOnClickListener(this);
			transportButton5.setOnClickListener(this);
			transportButton3.setOnClickListener(this);
			transportButton6.setOnClickListener(this);
			transportButton4.setOnClickListener(this);
			lifeButton6.setOnClickListener(this);
			lifeButton3.setOnClickListener(this);
			lifeButton2.setOnClickListener(this);
			lifeButton7.setOnClickListener(this);
			lifeButton8.setOnClickListener(this);
			lifeButton9.setOnClickListener(this);
			lifeButton4.setOnClickListener(this);
			lifeButton10.setOnClickListener(this);
			lifeButton5.setOnClickListener(this);
			topButton1.setOnClickListener(this);
			topButton3.setOnClickListener(this);
			topButton2.setOnClickListener(this);
			topButton4.setOnClickListener(this);
			topButton5.setOnClickListener(this);
			// The tool row and the restore-location view appear only when AppUtil2.isSupportedCity
			// reports the current city as supported.
			if (AppUtil2.isSupportedCity())
				mapToolView.setVisibility(View.VISIBLE);
			else
				mapToolView.setVisibility(View.GONE);

			// One transport button and its divider stay visible only for a single fixed city code;
			// every other code hides both.
			if (!AppUtil2.cityCode.equals("0592")) {
				transportButton4.setVisibility(View.GONE);
				transitHiddenView.setVisibility(View.GONE);
			}
			scrollView.setOnTouchListener(new NearByTouchListener(this));
			View restoreLocationView = findViewById(R.id.btn_dial_12580);
			if (AppUtil2.isSupportedCity()) {
				restoreLocationView.setVisibility(View.VISIBLE);
			} else {
				restoreLocationView.setVisibility(View.GONE);
			}

			restoreLocationView.setOnClickListener(new NearByDialClickListener(this));
			getWindow().setSoftInputMode(3);
			// The helper gets this activity both as its target and as the Context it registers
			// with, and onDestroy unregisters it.
			receiver = new NearByActivity$BroadcastReceiverHelper(this, this);
			receiver.registerAction(AppUtil2.addressByPointAction);
		}
	}

	/**
	 * unregisterReceiver is wrapped in a try block because receiver stays null when the login
	 * check in onCreate fails. The exception is discarded, so super.onDestroy still runs.
	 */
	protected void onDestroy() {
		try {
			unregisterReceiver(receiver);
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	/**
	 * The name is put in quotes inside a fixed prompt.
	 */
	public final void showSearchTitle(String title) {
		titleView.setText("在\"" + title + "\"附近找");
	}

	/**
	 * Runs on every return to the screen, so the point, the station vectors and the range spinner
	 * are rebuilt each time rather than once in onCreate.
	 */
	protected void onResume() {
		super.onResume();
		Bundle extras = getIntent().getExtras();
		// With extras, the point and name come from the launching intent; a missing lat, lng or
		// address_name key leaves that field null.
		if (extras != null) {
			latitude = extras.getString("lat");
			longitude = extras.getString("lng");
			addressName = extras.getString("address_name");
			showSearchTitle(addressName);
			String stationIndexText = extras.getString("StationIndex");
			if (stationIndexText != null) {
				// The StationIndex extra must be a decimal integer, or parseInt throws. A zero or
				// negative value ends as 0: "-2" becomes 0, while "3" stays 3.
				selectedStationIndex = Integer.parseInt(stationIndexText);
				int parsedIndex = selectedStationIndex;
				int clampedIndex = 0;
				if (parsedIndex > 0)
					clampedIndex = selectedStationIndex;
				selectedStationIndex = clampedIndex;
				// Station data comes from the map screen's static stationPoints. If that is null,
				// no picker is set up and the point from the extras is kept.
				Vector records = MapSearchActivity.stationPoints;
				if (records != null) {
					int savedIndex = selectedStationIndex;
					stationNames = new Vector();
					stationLats = new Vector();
					stationLngs = new Vector();
					// Coordinates are stored as text through String.valueOf, the same form the
					// latitude and longitude fields use, so syncSelectedStation can copy them over
					// directly.
					for (int i = 0; i < records.size(); i++) {
						StationRecord record = (StationRecord) records.elementAt(i);
						stationNames.addElement(record.getName());
						stationLats.addElement(new StringBuilder(String.valueOf(record.getLatitude())).toString());
						stationLngs.addElement(new StringBuilder(String.valueOf(record.getLongitude())).toString());
					}
					selectedStationIndex = savedIndex;
					stationContainerView = findViewById(R.id.station_ll);
					stationNameView = ((MyTextView) findViewById(R.id.station));
					// An index past the last station falls back to the first one. With no records
					// the station name is left unset.
					if (selectedStationIndex >= stationNames.size())
						selectedStationIndex = 0;
					if (stationNames.size() > 0)
						stationNameView.setText(stationNames.elementAt(selectedStationIndex));
					stationContainerView.setOnClickListener(new NearByStationClickListener(this));
					// A non-empty station list replaces the hint and the title with the station
					// spinner row.
					if (stationNames.size() > 0) {
						emptyHintView.setVisibility(View.GONE);
						titleView.setVisibility(View.GONE);
						((LinearLayout) findViewById(R.id.LinearLayout_Spinner_stations)).setVisibility(View.VISIBLE);
					}
				}
			}
		} else {
			// Without extras, the map screen's current location is used if one exists. Otherwise
			// the previous coordinates, possibly empty, are kept, and the current name is shown.
			if (MapSearchActivity.currentLocation != null) {
				latitude = new StringBuilder(String.valueOf(MapSearchActivity.currentLocation.getLatitude())).toString();
				longitude = new StringBuilder(String.valueOf(MapSearchActivity.currentLocation.getLongitude())).toString();
			}
			showSearchTitle(addressName);
		}

		// The range spinner is rebuilt from the nearby_ranges array each time and starts at the
		// position held in AppUtil2.threadCount.
		citySpinner = ((Spinner) findViewById(R.id.Spinner_range));
		ArrayAdapter adapter = ArrayAdapter.createFromResource(this, R.array.nearby_ranges, R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(17367049);
		citySpinner.setAdapter(adapter);
		citySpinner.setSelection(AppUtil2.threadCount);
		citySpinner.setOnItemSelectedListener(new SpinnerSelectListener(this));
	}

	/**
	 * Returns 1 when the text equals any of seven string resources and 0 otherwise. The match is
	 * exact and case-sensitive, and str must not be null because equals is called on it.
	 */
	public static int isNearbyCategory(Context context, String str) {
		return ((str.equals(context.getResources().getString(R.string.etkczd)))
				|| (str.equals(context.getResources().getString(R.string.busstation_poi))) || (str.equals(context.getResources()
				.getString(R.string.poitype_12580_1))) || (str.equals(context.getResources().getString(R.string.poitype_12580_2)))
				|| (str.equals(context.getResources().getString(R.string.poitype_12580_3))) || (str.equals(context.getResources()
				.getString(R.string.poitype_12580_4))) || (str.equals(context.getResources().getString(R.string.poitype_12580_5)))) ? 1 : 0;
	}

	/** The place search service the query is addressed to. */
	static String searchUrl = System.getProperty("com.nordalix.mybus.mapsearch.NearByActivity.searchUrl",
			"http://search1.mapabc.com/sisserver");

	/**
	 * Builds the GET query for the place search. Callers must URL-encode type and keyword first,
	 * while lat and lng are appended as given, with longitude as cenX and latitude as cenY: lat
	 * 24.48 and lng 118.1 give &cenX=118.1&cenY=24.48. The range parameter is fixed at 30000, and
	 * number is passed through as the requested count.
	 */
	private static String buildNearbyUrl(String type, String keyword, String lat, String lng, int number) {
		StringBuilder url = new StringBuilder();
		url.append(searchUrl).append("?");
		url.append("highLight=false");
		url.append("&enc=utf-8");
		url.append("&ver=2.0");
		url.append("&cityCode=");
		url.append(AppUtil2.stripUnderscoreSuffix(AppUtil2.cityCode));
		url.append("&config=BELSBXY");
		url.append("&cenX=");
		url.append(lng);
		url.append("&cenY=");
		url.append(lat);
		url.append("&searchName=");
		url.append(keyword);
		url.append("&number=");
		url.append(number);
		url.append("&searchType=");
		url.append(type);
		url.append("&srctype=");
		url.append("&batch=1");
		url.append("&range=30000");
		url.append("&resType=xml");
		url.append("&language=");
		url.append("&a_k=").append(AppUtil2.apiSignKey);
		return url.toString();
	}

	/**
	 * Keyword search used by the search button. A selected station overrides the point first. An
	 * empty point falls back to the map's current location, and if there is none the method
	 * returns without a message.
	 */
	final void startSearch() {
		syncSelectedStation();
		if ((this.latitude.equals("")) || (this.longitude.equals(""))) {
			if (MapSearchActivity.currentLocation == null) {
				return;
			}
			this.latitude = new StringBuilder(String.valueOf(
					MapSearchActivity.currentLocation.getLatitude())).toString();
			this.longitude = new StringBuilder(String.valueOf(
					MapSearchActivity.currentLocation.getLongitude())).toString();
		}
		this.keyword = this.keywordInput.getText().toString().trim();
		// A new non-empty keyword resets the list screen's state before lastKeyword is
		// overwritten. lastKeyword is updated even when the keyword is empty and the search is
		// then refused.
		if ((!this.keyword.equals(""))
				&& (!this.keyword.equals(MapPointExtras.lastKeyword))) {
			NearByListActivity.resetState();
		}
		MapPointExtras.lastKeyword = this.keyword;
		if ((this.latitude.equals("")) || (this.longitude.equals(""))) {
			Toast.makeText(this, "坐标无效", Toast.LENGTH_SHORT).show();
			return;
		}

		if (this.keyword.equals("")) {
			Toast.makeText(this, "请输入查询关键词", Toast.LENGTH_SHORT).show();
			return;
		}

		// Only a keyword that passed both checks is saved. The list screen then starts with an
		// empty search type, and this screen finishes.
		saveSearchHistory(this.keyword);
		Intent intent = new Intent(this, NearByListActivity.class);
		String url = buildNearbyUrl(URLEncoder.encode(""), URLEncoder.encode(this.keyword), this.latitude,
				this.longitude, AppUtil2.pageSize);
		intent.putExtra("nearby_path", url);
		intent.putExtra("address", this.addressName);
		intent.putExtra("lat", this.latitude);
		intent.putExtra("lng", this.longitude);
		intent.putExtra("keyword", this.keyword);
		intent.putExtra("searchtype", "");
		intent.addFlags(131072);
		startActivity(intent);
		finish();
	}

	/**
	 * The keyword is stored in the history item's url field, which loadKeywordHistory reads back
	 * under the same history kind.
	 */
	private void saveSearchHistory(String keyword) {
		HistoryItem historyItem = new HistoryItem();
		historyItem.setUrl(keyword);
		HistoryManager.addHistory(this, historyItem,
				HistoryManager.HISTORY_POI);
	}

	// Fills the keyword box's suggestions from the saved search history.
	static void loadKeywordHistory(NearByActivity activity) {
		// Copies every saved keyword, in stored order, into the adapter's array. A failure while
		// creating the adapter is ignored, but the focus listener is set either way.
		HistoryList records = HistoryManager.loadHistory(activity, HistoryManager.HISTORY_POI);
		String[] keywords = new String[records.getItems().size()];
		for (int i = 0; i < records.getItems().size(); i++) {
			keywords[i] = ((HistoryItem) records.getItems().elementAt(i)).getUrl();
		}
		try {
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, R.layout.simple_dropdown_item_line, keywords);
			activity.keywordInput.setAdapter(adapter);
		} catch (Exception e) {
		}
		activity.keywordInput.setOnFocusChangeListener(new NearByFocusListener(activity));
	}

	/**
	 * Three kinds of click share this handler: the search and map buttons act at once, the six
	 * category layouts map to fixed category names, and every other registered view is a Button
	 * whose label becomes the category. Category searches then run the same point checks as
	 * startSearch, but they proceed even with an empty keyword and send the category as the search
	 * type.
	 */
	public void onClick(View v) {
		if ((v.getId() != R.id.btn_poi_food) && (v.getId() != R.id.btn_poi_hotel)
				&& (v.getId() != R.id.btn_poi_amusement)
				&& (v.getId() != R.id.btn_poi_transportation)
				&& (v.getId() != R.id.btn_poi_service)
				&& (v.getId() != R.id.btn_poi_12580)) {
			if (v.getId() == R.id.Button_poi_nearby_other) {
				startSearch();
				return;
			}

			// The map button hands the current point to MapSearchActivity through its static
			// fields, passes on the two route flags and finishes this screen.
			if (v.getId() == R.id.btn_map) {
				MapSearchActivity.pointLat = this.latitude;
				MapSearchActivity.pointLng = this.longitude;
				Intent intent = new Intent(this, MapSearchActivity.class);
				intent.addFlags(131072);

				intent.putExtra("bDrawBusRoute", MapSearchActivity.drawBusRoute);
				intent.putExtra("OpenFromZP", MapSearchActivity.openFromZp);
				startActivity(intent);
				finish();
				return;
			}

			// Only subcategory buttons reach this line, because the keyword box and the other
			// views have their own listeners, so the cast to Button holds.
			category = ((Button) v).getText().toString();
		} else {
			if (v.getId() == R.id.btn_poi_food) {
				category = "餐厅";
			} else if (v.getId() == R.id.btn_poi_hotel) {
				category = "酒店";
			} else if (v.getId() == R.id.btn_poi_amusement) {
				category = "娱乐";
			} else if (v.getId() == R.id.btn_poi_transportation) {
				category = "交通";
			} else if (v.getId() == R.id.btn_poi_service) {
				category = "生活";
			} else if (v.getId() == R.id.btn_poi_12580) {
				// The last layout uses the first of its string resources rather than a fixed name.
				category = getResources().getString(R.string.poitype_12580_1);
			}
		}
		String type = this.category;
		syncSelectedStation();
		if ((this.latitude.equals("")) || (this.longitude.equals(""))) {
			if (MapSearchActivity.currentLocation == null) {
				return;
			}

			this.latitude = new StringBuilder(String.valueOf(
					MapSearchActivity.currentLocation.getLatitude())).toString();
			this.longitude = new StringBuilder(String.valueOf(
					MapSearchActivity.currentLocation.getLongitude())).toString();
		}

		if ((this.latitude.equals("")) || (this.longitude.equals(""))) {
			Toast.makeText(this, "坐标无效", Toast.LENGTH_SHORT).show();
			return;
		}

		this.keyword = this.keywordInput.getText().toString().trim();
		// Unlike startSearch, an empty keyword is neither saved nor refused here, so the category
		// alone can drive the search.
		if (!this.keyword.equals("")) {
			saveSearchHistory(this.keyword);
		}

		if ((!this.keyword.equals("")) && (!this.keyword.equals(MapPointExtras.lastKeyword))) {
			NearByListActivity.resetState();
		}

		MapPointExtras.lastKeyword = this.keyword;
		Intent intent = new Intent(this, NearByListActivity.class);
		// Both the category and the keyword are URL-encoded, so an empty keyword gives an empty
		// searchName value.
		String url = buildNearbyUrl(URLEncoder.encode(type), URLEncoder.encode(this.keyword), this.latitude,
				this.longitude, AppUtil2.pageSize);
		intent.putExtra("nearby_path", url);
		intent.putExtra("address", this.addressName);
		intent.putExtra("lat", this.latitude);
		intent.putExtra("lng", this.longitude);
		intent.putExtra("keyword", this.keyword);
		intent.putExtra("searchtype", type);
		intent.addFlags(131072);
		startActivity(intent);
		finish();
	}

	/**
	 * Shows a pressed background on the six category layouts for the first action code and
	 * restores the normal one for the second. Returning false leaves the event unconsumed, so the
	 * click listener still fires.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case 0:
				if (v.getId() == R.id.btn_poi_food) {
					foodLayout.setBackgroundResource(R.drawable.common_poi_btn_pressed);
				} else if (v.getId() == R.id.btn_poi_hotel) {
					hotelLayout.setBackgroundResource(R.drawable.common_poi_btn_pressed);
				} else if (v.getId() == R.id.btn_poi_amusement) {
					entertainmentLayout.setBackgroundResource(R.drawable.common_poi_btn_pressed);
				} else if (v.getId() == R.id.btn_poi_transportation) {
					transportLayout.setBackgroundResource(R.drawable.common_poi_btn_pressed);
				} else if (v.getId() == R.id.btn_poi_service) {
					lifeLayout.setBackgroundResource(R.drawable.common_poi_btn_pressed);
				} else if (v.getId() == R.id.btn_poi_12580) {
					topCategoryLayout.setBackgroundResource(R.drawable.common_poi_btn_pressed);
				}
				break;
			case 1:
				if (v.getId() == R.id.btn_poi_food) {
					foodLayout.setBackgroundResource(R.drawable.common_listitem_singleline_normal);
				} else if (v.getId() == R.id.btn_poi_hotel) {
					hotelLayout.setBackgroundResource(R.drawable.common_listitem_singleline_normal);
				} else if (v.getId() == R.id.btn_poi_amusement) {
					entertainmentLayout.setBackgroundResource(R.drawable.common_listitem_singleline_normal);
				} else if (v.getId() == R.id.btn_poi_transportation) {
					transportLayout.setBackgroundResource(R.drawable.common_listitem_singleline_normal);
				} else if (v.getId() == R.id.btn_poi_service) {
					lifeLayout.setBackgroundResource(R.drawable.common_listitem_singleline_normal);
				} else if (v.getId() == R.id.btn_poi_12580) {
					topCategoryLayout.setBackgroundResource(R.drawable.common_listitem_singleline_normal);
				}
				break;
		}
		return false;
	}

	/**
	 * When a station list exists, the selected station's coordinates and name replace the current
	 * point, so a chosen station wins over intent extras or the current location. The index must
	 * lie inside the vectors, and onResume clamps it there.
	 */
	private void syncSelectedStation() {
		if (stationNames != null && stationNames.size() > 0) {
			latitude = stationLats.elementAt(selectedStationIndex);
			longitude = stationLngs.elementAt(selectedStationIndex);
			addressName = stationNames.elementAt(selectedStationIndex);
		}
	}

	/**
	 * Acts only after beginStationSelection. It finds the first record whose itemselected value is
	 * "1" and uses that list position as the station index, so the list must be in the same order
	 * as stationNames. If no record is marked, the selection stays unchanged. Every record needs
	 * an itemselected value, because toString is called on it.
	 */
	@Override
	public final void onRecordsLoaded(List<Map<String, Object>> list) {
		if (selectionState == 0) {
			for (int i = 0; i < list.size(); i++) {
				if (((HashMap<?, ?>) list.get(i)).get("itemselected").toString().equals("1")) {
					stationNameView.setText(stationNames.elementAt(i));
					selectedStationIndex = i;
					return;
				}
			}
		}
	}
}
