/*
 * Shows one bus travel plan as a step-by-step list, with a swipeable pager above it that holds
 * every plan in BusProposalResulteActivity.proposalList. loadFromIntent decodes the plan's
 * transfer and walk vectors from byte arrays in the intent and takes both endpoints from the
 * static MapPointExtras fields. It then wires the views and calls buildItems, which fills itemData
 * with one map per row for BusProposalDetailAdapter and assembles shareText along the way. Each
 * resume sends one network request with the deduplicated route and direction of every leg.
 * describeNextBus turns a LineInfo found in busDataSource into a row's next-bus text, and the menu
 * and header buttons open the map, share the text, return to the results or change favourites.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.LineInfo;
import com.nordalix.mybus.defines.LineInfoList;
import com.nordalix.mybus.defines.WalkInfoList;
import com.nordalix.mybus.defines.SettingsRecord;
import com.nordalix.mybus.defines.TransferInfo;
import com.nordalix.mybus.defines.ScheduleList;
import com.nordalix.mybus.defines.AccountRecord;
import com.nordalix.mybus.defines.RecordList;
import com.nordalix.mybus.defines.WalkInfo;
import com.nordalix.mybus.history.ZhanPaiCollectionActivity;
import com.nordalix.mybus.network.HttpRequestTask;
import com.nordalix.mybus.mapsearch.MapSearchActivity;
import com.nordalix.mybus.mapsearch.MapPointExtras;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class BusProposalDetailActivity extends BaseActivity {
	private TextView startStationView = null;
	/**
	 * Copied from MapPointExtras in loadFromIntent; the start and end coordinates stay strings and
	 * go into the start and destination rows unchanged.
	 */
	String startStation;
	String startLat;
	String startLng;
	private TextView endStationView = null;
	String endStation;
	String endLat;
	String endLng;
	private ListView routeListView = null;
	/**
	 * Parallel to walkParams: index i of each describes the same plan option. The builders read
	 * walkParams.elementAt(i) for every transfer index, so walkParams must be at least as long as
	 * transfers.
	 */
	Vector<TransferInfo> transfers = null;
	Vector<WalkInfo> walkParams = null;
	/**
	 * Route numbers whose row is shown expanded. The builders give those rows the down arrow and
	 * DisplayComments "1", and all other route rows the right arrow and "0".
	 */
	Vector<String> expandedRouteNumbers = new Vector<String>();
	BusProposalDetailAdapter resultAdapter;
	/**
	 * The first entry of transfers and walkParams. The start, walk and change-point rows and the
	 * map intent are built from these two alone.
	 */
	TransferInfo currentTransfer = null;
	WalkInfo currentWalkParam = null;
	/**
	 * Searched by AppUtil2.findRouteByEnds for the LineInfo matching a row's route and direction;
	 * when nothing matches, describeNextBus returns an empty next-bus text.
	 */
	LineInfoList busDataSource;
	SettingsRecord routeSearchResult = null;
	/**
	 * Values stored under "ListItemType" that mark each row as a start, route or walk row; the
	 * destination row reuses TYPE_DIRECT.
	 */
	int TYPE_START = 0;
	int TYPE_DIRECT = 1;
	int TYPE_ROUTE = 2;
	int TYPE_WALK = 3;
	private View loadButton = null;
	private View listButton = null;
	private View shareButton = null;
	private View favoriteButton = null;
	/**
	 * Built while the rows are made: buildItems resets it to the from/to header and each builder
	 * appends its steps, so it is complete only after buildItems returns.
	 */
	private String shareText = "";
	private View backButton4 = null;
	/**
	 * One map per list row, in display order: start row, optional walk row, first-leg route rows,
	 * then for a transfer plan the change-point rows and second-leg route rows, and last the
	 * destination row.
	 */
	List<Map<String, Object>> itemData = new ArrayList<Map<String, Object>>();
	boolean hasTransferRoute = false;
	
	public LinearLayout pagerIndicator;
	/**
	 * Pager page to show first, read from the Detail_Transfer_Index extra (0 when absent); it is
	 * also passed on to the map screen.
	 */
	public int detailTransferIndex = 0;
	private ViewPager pager;
	List<View> pageViews = new ArrayList<View>();
	PagerAdapter pageAdapter = new BusProposalDetailPagerAdapter(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	  
		// initRunnable is set by a field initialiser, so it already holds a value when onCreate
		// runs. requestWindowFeature must come before setContentView, or Android throws.
		super.onCreateWithTask(savedInstanceState, initRunnable);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.proposal_detail_layout);

		// When the login check fails the method stops here, so no data is loaded and no listeners
		// are attached.
		if (AppUtil2.checkLoggedIn(this) == false) {
			return;
		}
		hideLoading();
		showActionButton();
		loadFromIntent(getIntent());
		
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A reused instance reloads everything from the new intent, so the list and the pager show
		// the newest plan.
		loadFromIntent(intent);
	}
	
	Runnable initRunnable = new BusProposalDetailLoadRunnable(this);
	/**
	 * Walk distance in metres up to which no separate walk step is shown. For example, 50 m from
	 * the start gives a "(near …)" note in the start row, while 51 m gives its own walk row.
	 */
	static public int walkDistanceLimit = 50;
	private void loadFromIntent(Intent intent){
		
		// Both vectors arrive serialised as byte arrays; a missing extra leaves the field null
		// rather than empty.
		byte[] bytes = intent.getByteArrayExtra("TransferVector");
		transfers = bytes == null ? null : ScheduleList.fromBytes(bytes).getSchedules();
		bytes = intent.getByteArrayExtra("WalkStationParamVector");
		walkParams = bytes == null ? null : WalkInfoList.fromBytes(bytes).getRecords();
		detailTransferIndex = intent.getIntExtra("Detail_Transfer_Index", 0);
		currentTransfer = (transfers == null || transfers.isEmpty()) ? null : transfers.elementAt(0);
		currentWalkParam = (walkParams == null || walkParams.isEmpty()) ? null : walkParams.elementAt(0);
		startStation = MapPointExtras.fromName;
		startLat = MapPointExtras.fromLat;	
		startLng = MapPointExtras.fromLng;
		endStation = MapPointExtras.toName;
		endLat = MapPointExtras.toLat;
		endLng = MapPointExtras.toLng;

		// Without a plan there is nothing to render, so the main tab screen is brought forward and
		// this screen closes. Everything below relies on both vectors being non-empty.
		if( currentTransfer == null || currentWalkParam == null ||
		    transfers == null || walkParams == null ){
			Intent reIntent = new Intent(this, MainTabHostActivity.class);
			reIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(reIntent);
			finish();
			return;
		}

		pager = (ViewPager) findViewById(R.id.viewpager_proposal_detail);
		pagerIndicator = (LinearLayout) findViewById(R.id.line_inidcator);
		// The pager shows the plans kept in the results screen's static list. When that list is
		// empty the indicator is hidden and no adapter is set.
		if(BusProposalResulteActivity.proposalList.size() > 0){
			try {
				
				// Three pages are kept alive on each side while swiping. pageViews is rebuilt
				// before the adapter is attached and the first page is selected.
				pager.setOffscreenPageLimit(3);
			    int margin = AppUtil2.dpToPx(this, 15);			    
			    pager.setPageMargin(margin);
			    pagerIndicator.setVisibility(View.VISIBLE);
			    buildPageViews();
			    pager.setAdapter(pageAdapter);
			    pager.setCurrentItem(detailTransferIndex);
			    pager.setOnPageChangeListener(new BusProposalDetailPageChangeListener(this));
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		else {
			pagerIndicator.setVisibility(View.GONE);
		}

		// Decides whether buildItems adds the change-point rows and the second-leg route rows.
		hasTransferRoute = AppUtil2.hasReturnLeg(transfers);


		 routeListView = (ListView) findViewById(R.id.lv_zaihangzuixiang_route_list);
		resultAdapter = new BusProposalDetailAdapter(this, this);
		routeListView.setAdapter(resultAdapter);
		routeListView
				.setOnItemClickListener(new BusProposalDetailItemClickListener(this));
		routeListView
				.setOnItemLongClickListener(new BusProposalDetailItemLongClickListener(this));		
		
		backButton4 = findViewById(R.id.backbutton4);
		backButton4.setOnClickListener(new BusProposalDetailBackClickListener(this, (byte) 0));
		
		
		startStationView = (TextView) findViewById(R.id.tv_start_station);
		startStationView.setText(startStation);
		startStationView.setOnClickListener(new BusProposalDetailMapClickListener(this));

		endStationView = (TextView) findViewById(R.id.tv_end_station);
		endStationView.setText(endStation);
		endStationView.setOnClickListener(new BusProposalDetailSecondMapClickListener(this));

		favoriteButton = findViewById(R.id.iv_line_icon);
		favoriteButton.setOnClickListener(new BusProposalDetailFinishClickListener(this, (byte) 0));
		
		loadButton = findViewById(R.id.show_zdzh_item);
		loadButton.setOnClickListener(new BusProposalDetailLoadClickListener(this, (byte) 0));

		listButton = findViewById(R.id.show_sub_more_item);
		listButton.setOnClickListener(new BusProposalDetailMoreClickListener(this, (byte) 0));

		shareButton = findViewById(R.id.show_reload_item);
		shareButton.setOnClickListener(new BusProposalDetailReloadClickListener(this, (byte) 0));

		
		// Must come after resultAdapter is created, because buildItems ends with
		// resultAdapter.notifyDataSetChanged().
		buildItems();
	}

	/**
	 * Real-time refresh: a new page's legs are asked for at once, otherwise the same request goes
	 * again after one refresh period.
	 */
	final void buildResults(boolean delayed) {
		// true calls refreshAll; false sends the station request at once, with no waiting dialog.
		if (delayed) {
			refreshAll();
		} else {
			requestRouteDetails(false);
		}
	}

	final void buildItems() {
		// Reset first because every builder below appends to shareText; without the reset, a
		// second call would repeat the plan text.
		shareText = "从" + startStation + "到" + endStation + "的乘车方案如下：\n";
		// buildDirectItems returns a new list, so the old rows are replaced rather than added to.
		itemData = buildDirectItems();
		if (hasTransferRoute) {
			List<Map<String, Object>> tempItemData = buildTransferItems();
			itemData.addAll(tempItemData);
		}
		// destination item
		List<Map<String, Object>> endItems = new ArrayList<Map<String, Object>>();
		Map<String, Object> items;
		items = new HashMap<String, Object>();
		items.put("iv_comments", R.drawable.zhandian_end_icon);
		items.put("tv_comments", endStation);
		items.put("Lat", endLat);
		items.put("Lng", endLng);
		items.put("UpDownArrow", null);
		// The destination row is typed TYPE_DIRECT and holds endStation's coordinates under
		// Lat/Lng, like the other point rows.
		items.put("ListItemType", TYPE_DIRECT);
		// Fills the route keys with empty values so the adapter finds every key it reads.
		fillDefaultFields(items);
		endItems.add(items);
		itemData.addAll(endItems);

		resultAdapter.notifyDataSetChanged();
	}
	
	private void requestRouteDetails(boolean bNeedWaitting){
		Vector<TransferInfo> tRoute = this.transfers;
		AccountRecord tStation;
		boolean bExist;
		RecordList params = new RecordList();
		// collect the stations of all legs without duplicates
		for(int i = 0; i < tRoute.size(); i++){
			RecordList busStops = toRouteSegments(tRoute.elementAt(i));
			for(int j = 0; j < busStops.getItems().size(); j++){
				tStation = busStops.getItems().elementAt(j);
				bExist = false;
				// Linear scan over the records already collected. Two records count as equal when
				// both name (the leg's route) and address (its direction) match. So two plans that
				// start with the same route in the same direction add one record, while the
				// opposite direction adds a second one.
				for(int k = 0; k < params.getItems().size(); k++){
					AccountRecord tStation2 = params.getItems().elementAt(k);
					if( tStation2.getName().equals(tStation.getName()) &&
						tStation2.getAddress().equals(tStation.getAddress()) ){
						bExist = true;
						break;
					}
				}
				if(bExist == false){
					params.getItems().add(tStation);
				}
			}
		}

		// The deduplicated list becomes the request payload. bNeedWaitting chooses between a
		// waiting dialog limited by AppUtil2.requestTimeoutMs and a silent send.
		request = new HttpRequestTask(AppUtil2.appPackage,145,params,this);	
		if( bNeedWaitting ){
			showWaitingAndRequest(AppUtil2.requestTimeoutMs);
		}
		else{
			sendRequest();			
		}
	}

	/**
	 * Makes one record per bus leg: the name is the leg's route, the address its direction, the
	 * note its boarding stop, and enabled is false. Only a plan with transferType 1 adds the
	 * second leg, whose note is the route end name from AppUtil2.
	 */
	public static RecordList toRouteSegments(TransferInfo transfer){
		RecordList segments = new RecordList();
		AccountRecord first = new AccountRecord();
		first.setName(AppUtil2.getFirstStopName(transfer));
		first.setAddress(transfer.getFirstDirection());
		first.setEnabled(false);
		first.setNote(transfer.getStartStation());
		segments.getItems().addElement(first);
		// a transfer plan also queries the second leg
		if (transfer.getTransferType() == 1) {
			AccountRecord second = new AccountRecord();
			second.setName(AppUtil2.getLastStopName(transfer));
			second.setAddress(transfer.getSecondDirection());
			second.setEnabled(false);
			second.setNote(AppUtil2.getRouteEndName(transfer));
			segments.getItems().addElement(second);
		}
		return segments;
	}

	public static String describeNextBus(LineInfo nearestRoute, int index){
		String startText = "";
		if(nearestRoute != null){
			// The LineInfo passed in is changed: its start stop becomes the given index. Callers
			// pass the leg's start order minus one, so order 5 becomes "4".
			nearestRoute.setStartStop(String.valueOf(index));
			String strings[] = AppUtil2.buildRouteSummary(nearestRoute, "", false);
			startText = strings[0];
			if( startText.equals("") == false ){
				startText = "最近车辆："+startText;
				// Summary index 6 is appended only when it has text and does not start with
				// "0.00".
				if( ((strings[6].equals("")) == false) &&
					((strings[6].startsWith("0.00")) == false) ){
					startText += " " + strings[6];
				}
			}
			else {
				// With no nearest-bus text, a non-empty last time gives a scheduled-departure
				// text; otherwise the result stays empty, as it does for a null route.
				if( nearestRoute.getLastTime().equals("") == false ){
					startText = "计划发车：" + nearestRoute.getLastTime();
				}
			}
		}
		return startText;
	}

	@Override
	protected void onResume() {
		// Runs each time the screen comes back to the foreground, sending the request without a
		// dialog before the base class resumes.
		requestRouteDetails(false);
		super.onResume();
	}

	public final void showMapAtStart() {
		// Row 0 is always the start row from buildDirectItems, so it holds the start coordinates;
		// the cast holds because the builders create HashMaps.
		HashMap<String, Object> firstitemdata = (HashMap<String, Object>) itemData
				.get(0);
		String lat = firstitemdata.get("Lat").toString();
		String lng = firstitemdata.get("Lng").toString();

		// The map screen reads its target from these static fields, so they are set before its
		// intent is started.
		MapSearchActivity.targetLat = lat;
		MapSearchActivity.targetLng = lng;
		openMapActivity();
	}

	final void openMapActivity() {

		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra("bDrawBusRoute",true);
		// Only the first transfer and walk parameter go to the map, serialised again, together
		// with the pager index.
		intent.putExtra("Detail_Transfer", currentTransfer.toBytes());
		intent.putExtra("Detail_WalkStationParam", currentWalkParam.toBytes());
		intent.putExtra("Detail_Transfer_Index", detailTransferIndex);
		intent.setClass(this, com.nordalix.mybus.mapsearch.MapSearchActivity.class);
		startActivity(intent);
	}


	final void shareRoute() {
		// Shares the plan text that buildItems assembled, under a fixed dialog title.
		AppUtil2.showShareDialog(this, "路线方案分享", shareText);
	}

	final void backToResults() {
		// REORDER_TO_FRONT brings a running results screen forward instead of creating another
		// one; this screen then closes.
		Intent intent = new Intent();
		intent.setClass(BusProposalDetailActivity.this,
				BusProposalResulteActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
		finish();
	}

	
	@Override
	public boolean onPrepareOptionsMenu(android.view.Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// Items 6 and 7 exist only when onCreateOptionsMenu found a non-null favourites list;
		// without them there is nothing to toggle.
		if( menu.findItem(6) == null || menu.findItem(7) == null ){
			return true;
		}
		int favoriteIndex = BusProposalResulteActivity.findFavoriteIndex();
		// -1 means this plan is not a favourite, so only "add favourite" is shown; otherwise only
		// "remove favourite" is shown.
		if( favoriteIndex == -1 ){
			menu.findItem(6).setVisible(true);
			menu.findItem(7).setVisible(false);			
		}
		else{
			menu.findItem(6).setVisible(false);
			menu.findItem(7).setVisible(true);						
		}
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Every entry depends on the favourites list being loaded; when it is null, no entries are
		// added here.
		if( ZhanPaiCollectionActivity.favorites != null ){
			menu.add(Menu.NONE, 6, Menu.NONE, "添加收藏");
			menu.add(Menu.NONE, 7, Menu.NONE, "删除收藏");
			menu.add(Menu.NONE, 5, Menu.NONE,
				getResources().getString(R.string.back));		
			menu.add(Menu.NONE, 1, Menu.NONE, "地图");
			menu.add(Menu.NONE, 2,
					Menu.NONE, "分享");
			menu.add(Menu.NONE, 3, Menu.NONE, "列表");
			menu.add(Menu.NONE, 4, Menu.NONE, "小贴士");
		}
		super.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The ids match those added in onCreateOptionsMenu: 1 map, 2 share, 3 back to the results
		// list, 4 help, 5 return with RESULT_OK, 6 add favourite, 7 remove favourite.
		switch (item.getItemId()) {
		case 1:
			showMapAtStart();
			break;
		case 2:
			shareRoute();
			break;
		case 3:
			backToResults();
			break;
			case 4:
				{				
					Intent intent = new Intent();
					// The help screen receives two parallel arrays: the text at index i goes with
					// the icon at index i, so both need the same length.
					String[] title = {"点击线路将进入以相应站点为等车站的实时站牌及实时地图界面","长按线路将可查询该线路在该方向上的全部车辆实时信息","反向查询"};
					intent.putExtra("HelpInfo", title);
					int[] ico = { R.drawable.icon_class_hospital, R.drawable.icon_class_hospital, R.drawable.destination };
					intent.putExtra("HelpIcon", ico);
					intent.setClass(this,
							GeneralHelpActivity.class);
					startActivity(intent);
					break;
				}
		case 5:
			{
				Intent backintent2 = new Intent();
				backintent2.setClass(this,
						BusProposalResulteActivity.class);
				// Unlike item 3, this only hands a result back to the caller and finishes; the
				// intent's target class is set, but the intent is never started.
				setResult(RESULT_OK, backintent2);
				finish();
			}
			break;
		case 6:
			BusProposalResulteActivity.addFavorite(this);
			break;
		case 7:
			BusProposalResulteActivity.removeFavorite(this);
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private List<Map<String, Object>> buildStartItems() {
		
		
		// Builds the rows for the change point between the two legs: the first leg's alighting
		// point and, when the second leg boards far enough away, a walk to that stop.
		String startStation2 = AppUtil2.getRouteStartName(currentTransfer);
		List<Map<String, Object>> startItems = new ArrayList<Map<String, Object>>();
		Map<String, Object> sitems;
		
		String endStation2 = AppUtil2.getRouteEndName(currentTransfer);
		int distance2 = 0;
		try {
			// Distance between the alighting and boarding coordinates, cut to an int and shown as
			// metres. If any coordinate fails to parse, the catch leaves 0, which counts as
			// changing at the same stop.
			distance2 = (int) AppUtil2.distanceBetween(
						Double.valueOf(currentTransfer.getAlightLat()),
						Double.valueOf(currentTransfer.getAlightLng()),
						Double.valueOf(currentTransfer.getBoardLat()),
						Double.valueOf(currentTransfer.getBoardLng()));
		}
		catch (Exception e) {
		}
		// Below the threshold the rider changes at one stop, so a single turnpoint row is enough;
		// at or above it, a second row adds the walk.
		if (distance2 < BusProposalResulteActivity.TRANSFER_STATION_THRESHOLD) //将要下车的站点时换乘的站点
		{
			sitems = new HashMap<String, Object>();
			sitems.put("iv_comments", R.drawable.direction_bus_list_turnpoint);
			// Only a plan with transferType 1 gets the station label and share text; other types
			// get a turnpoint row with empty text.
			if (currentTransfer.getTransferType() == 1)
			{
				sitems.put("tv_comments", "换乘站：" + startStation2);
				shareText += "到 " + startStation2 + " 换乘 ";
			}
			else {
				sitems.put("tv_comments", "");
			}
			sitems.put("Lat", currentTransfer.getAlightLat());
			sitems.put("Lng", currentTransfer.getAlightLng());
			sitems.put("UpDownArrow", null);
			sitems.put("ListItemType", TYPE_WALK);
			sitems.put("StartStationName", startStation2);
			fillDefaultFields(sitems);
			
			startItems.add(sitems);
		}
		else
		{
			// 步行x米到：：乘车站点
			sitems = new HashMap<String, Object>();
			sitems.put("iv_comments", R.drawable.direction_bus_list_turnpoint);
			if(currentTransfer.getTransferType() == 1)
			{
				sitems.put("tv_comments", "到：" + startStation2 + " 下车");
				shareText += " 到 " + startStation2 + " 下车，";
			}
			else {
				sitems.put("tv_comments", "");
			}
			sitems.put("Lat", currentTransfer.getAlightLat());
			sitems.put("Lng", currentTransfer.getAlightLng());
			sitems.put("UpDownArrow", null);
			sitems.put("ListItemType", TYPE_WALK);
			sitems.put("StartStationName", startStation2);
			fillDefaultFields(sitems);
			startItems.add(sitems);

			sitems = new HashMap<String, Object>();
			sitems.put("iv_comments", R.drawable.direction_bus_list_foot);
			// For example, distance2 = 230 gives "walk 230 m to" the second leg's start stop, and
			// the same text is appended to shareText.
			String item = "步行" + distance2 + "米到："+ endStation2;
			sitems.put("tv_comments", item);
			sitems.put("Lat", currentTransfer.getBoardLat());
			sitems.put("Lng", currentTransfer.getBoardLng());
			sitems.put("UpDownArrow", null);
			sitems.put("ListItemType", TYPE_WALK);
			sitems.put("StartStationName", endStation2);
			fillDefaultFields(sitems);
			startItems.add(sitems);
			
			shareText += item + " 换乘 ";
		}
		return startItems;
	}

	/**
	 * Puts empty values under every route-row key so the adapter can read any row the same way;
	 * DisplayComments "0" keeps the row collapsed. It overwrites these keys, so callers set only
	 * other keys before calling it.
	 */
	private static void fillDefaultFields(Map<String, Object> item){
		item.put("FirstBus", "");
		item.put("BeginEndTime", "");
		item.put("ChengZuo", "");
		item.put("Route", "");
		item.put("UpperOrDown", "");
		item.put("StationOrder", "");
		item.put("Comments", "");
		item.put("Distance", "");
		item.put("EndStation", "");
		item.put("DisplayComments", "0");
		item.put("RouteNumber", "");		
	}

	private List<Map<String, Object>> buildDirectItems() {
		List<Map<String, Object>> directItems = new ArrayList<Map<String, Object>>();
		Map<String, Object> items;
		
		items = new HashMap<String, Object>();
		items.put("iv_comments", R.drawable.direction_bus_list_start);
		
		// The walk from the start is read from the walk parameter's city field as a decimal string
		// and cut to an int, so "120.7" becomes 120.
		int distance = (int) Double.parseDouble(currentWalkParam.getCity());
		String item = startStation ;
		// The near note and the walk row exclude each other: within the limit, the start row names
		// the nearby boarding stop, and beyond it a walk row follows. Neither appears when the
		// start already is the boarding stop, ignoring case.
		if (distance <= walkDistanceLimit && !startStation.equalsIgnoreCase(currentTransfer.getStartStation())) {
			item += "(靠近 " + currentTransfer.getStartStation() + ")";			
		}
		items.put("tv_comments", item);
		items.put("Lat", this.startLat);
		items.put("Lng", startLng);
		items.put("UpDownArrow", null);
		items.put("ListItemType", TYPE_START);
		fillDefaultFields(items);
		directItems.add(items);
		
		if(distance > walkDistanceLimit && !startStation.equalsIgnoreCase(currentTransfer.getStartStation())){
			items = new HashMap<String, Object>();
			items.put("iv_comments", R.drawable.direction_bus_list_foot);
			item = "步行" + distance + "米到："+ currentTransfer.getStartStation();
			items.put("tv_comments", item);
			// The walk row's coordinates come from the walk parameter's line name and start stop
			// fields.
			items.put("Lat", currentWalkParam.getLineName());
			items.put("Lng", currentWalkParam.getStartStop());
			items.put("UpDownArrow", null);
			items.put("ListItemType", TYPE_WALK);
			items.put("StartStationName", currentTransfer.getStartStation());
			fillDefaultFields(items);
			directItems.add(items);
			shareText += item + "，" ;		
		}

		Vector<String> usedRoutes = new Vector<String>();
		// One row per distinct first-leg route across all plans; a route already shown for an
		// earlier plan is skipped. Index 0 is never skipped, so it always gets the green icon and
		// the "take" label.
		for(int i = 0; i < transfers.size(); i++) {
			TransferInfo transfer = transfers.elementAt(i);
			WalkInfo walkParam = walkParams.elementAt(i);
			String routeNumber = AppUtil2.getFirstStopName(transfer);
			if(usedRoutes.contains(routeNumber)){
				continue;
			}
			usedRoutes.add(routeNumber);
			
			items = new HashMap<String, Object>();
			items.put("RouteNumber", routeNumber);
			if (i == 0){
				items.put("iv_comments", R.drawable.route_green);
			} 
			else {
				items.put("iv_comments", R.drawable.route_yellow);
			}
			items.put("tv_comments", "");
			items.put("Lat", "");
			items.put("Lng", "");
			// Replaced just below by the expanded or collapsed arrow.
			items.put("UpDownArrow", R.drawable.ico_down_more);
			items.put("ListItemType", TYPE_ROUTE);
			
			String displayComments = "0";
			if( expandedRouteNumbers.contains(routeNumber) ){
				items.put("UpDownArrow", R.drawable.arrow_down);	
				displayComments = "1";
			}
			else{						
				items.put("UpDownArrow", R.drawable.arrow_right);			
			}
			items.put("DisplayComments", displayComments);
			
			LineInfo nearestRoute = AppUtil2.findRouteByEnds(AppUtil2.getFirstStopName(transfer),
					   transfer.getFirstDirection(),
					   this.busDataSource);
			items.put("FirstBus", describeNextBus(nearestRoute,transfer.getFirstStartOrder() - 1));
			items.put("StartStationName", transfer.getStartStation());
			// Service hours come from the plan when both of its times are set, otherwise from the
			// LineInfo's company and first-time fields, and otherwise they stay empty.
			if ( transfer.getFirstStartTime().equals("") == false &&
				 transfer.getFirstEndTime().equals("") == false ){
				  items.put("BeginEndTime", "首末班：" + transfer.getFirstStartTime() + "--" + transfer.getFirstEndTime());
			}
			else if(nearestRoute != null && nearestRoute.getCompany().equals("") == false &&
					nearestRoute.getFirstTime().equals("") == false ){
					items.put("BeginEndTime", "首末班：" + nearestRoute.getCompany() + "--" + nearestRoute.getFirstTime());					
			}
			else{
				items.put("BeginEndTime", "");
			}
			if (i == 0){
				items.put("ChengZuo", "乘坐：");
			} 
			else{
				items.put("ChengZuo", "或：");
			}
			items.put("Route", transfer.getFirstRoute());
			if (i == 0){
				shareText += "乘坐 " + routeNumber;
			} 
			else{
				shareText += "/" + routeNumber;
			}
			items.put("UpperOrDown", transfer.getFirstDirection());
			items.put("StationOrder", String.valueOf(transfer.getFirstStartOrder()));
			items.put("Comments", transfer.getFirstFare().trim().equals("") == true ? "" : "票价："+transfer.getFirstFare().trim());
			
			String distanceString = transfer.getFirstDistance();
			int mlen = 0;
			// Under 1000 m the distance shows as metres, otherwise as kilometres via
			// truncateToTwoDecimals; "2500" becomes 2500 m and then 2.5 km. An empty value keeps
			// mlen at 0.
			if( distanceString.equals("") == false ){
				mlen = (int) Double.parseDouble(distanceString);	
				if( mlen >= 1000 ){
					distanceString = AppUtil2.truncateToTwoDecimals(mlen / 1000.0);
					distanceString = distanceString + "公里";
				}
				else {
					distanceString = mlen + "米";
				}
			}
			// Integer division gives whole minutes (mlen / BUS_SPEED_M_PER_MIN). At 60 or more the
			// time switches to hours, and a result of 0 minutes is left out of the text.
			int stimes = mlen / BusProposalResulteActivity.BUS_SPEED_M_PER_MIN;
			String stimeString = "";
			if( stimes >= 60 ){
				stimeString = AppUtil2.truncateToTwoDecimals(stimes / 60.0);
				stimeString = stimeString + "小时";
			}
			else {
				stimeString = stimes + "分钟";
			}
			if( stimeString.equals("0分钟") ){
				stimeString = "";
			}
			String stationsString = "";
			int distance2;
			if( transfer.getTransferType() == 0 ){
				distance2 = Math.abs(transfer.getFirstEndOrder()-transfer.getFirstStartOrder());
				stationsString = distance2 + "个站点";
			}
			else {
				// For a transfer plan this row counts the first leg's stops only, up to its end
				// order.
				distance2 = Math.abs(transfer.getFirstEndOrder()-transfer.getFirstStartOrder());
				stationsString = distance2 + "个站点";
			}
			if( stimeString.equals("") == false ){
				items.put("Distance", "途经：" + stationsString + "(" + distanceString + "、"+ stimeString +")");				
			}
			else {
				items.put("Distance", "途经：" + stationsString + "(" + distanceString + ")");				
			}
				
			// The walk after alighting comes from the matching walk parameter's remark, with empty
			// read as 0. From 1000 m it shows kilometres, above walkDistanceLimit it shows metres,
			// and at or under the limit it adds nothing.
			String walkDistance = walkParam.getRemark();
			if( walkDistance.equals("") ){
				walkDistance = "0";
			}
			int walkDistanceMeters = (int) Double.parseDouble(walkDistance);
			String walkDistanceString = "";
			if(walkDistanceMeters >= 1000){
				walkDistanceString = AppUtil2.truncateToTwoDecimals(walkDistanceMeters / 1000.0);
				walkDistanceString = "、下车后步行：" + walkDistanceString + "公里";				
			}
			else if(walkDistanceMeters > walkDistanceLimit){
				walkDistanceString = "、下车后步行：" + walkDistanceMeters + "米";				
			}

			String stationItem = "";
			// Only a direct plan names its alighting stop here, and only when that stop differs
			// from the destination; transfer plans leave this to the second-leg row.
			if (transfer.getTransferType() == 0) {
					if( transfer.getEndStation().equals(endStation) == false ){
						stationItem = "下车站：" + transfer.getEndStation() + walkDistanceString;
						items.put("EndStation", stationItem);
					}
				else{
					items.put("EndStation", "");					
				}
			}
			else {
				items.put("EndStation", "");
			}

			directItems.add(items);
		}
		return directItems;
	}

	private List<Map<String, Object>> buildTransferItems() {
		// Starts from the change-point rows, then adds one row per distinct second-leg route, the
		// first labelled "transfer" and the rest "or".
		List<Map<String, Object>> items = buildStartItems();

		Vector<String> usedRoutes = new Vector<String>();
		for (int i = 0; i < transfers.size(); i++) {
			TransferInfo transfer = transfers.elementAt(i);
			
			WalkInfo walkParam = walkParams.elementAt(i);
			// Second-leg rows are deduplicated by the route from getLastStopName, separately from
			// the first-leg rows.
			String routeNumber = AppUtil2.getLastStopName(transfer);
			if(usedRoutes.contains(routeNumber)){
				continue;
			}
			usedRoutes.add(routeNumber);
			
			Map<String, Object> items2 = new HashMap<String, Object>();
			items2.put("RouteNumber", routeNumber);
			if (i == 0){
				String item = "" + routeNumber;
				shareText += item;
			}
			else{
				String item = "/" + routeNumber;
				shareText += item;
			}
			
			if (i == 0)
			{
				items2.put("iv_comments", R.drawable.route_green);
			} 
			else
			{
				items2.put("iv_comments", R.drawable.route_yellow);
			}
			items2.put("tv_comments", "");

			items2.put("Lat", "");
			items2.put("Lng", "");
			items2.put("ListItemType", TYPE_ROUTE);
			String displayComments = "0";
			
			if( expandedRouteNumbers.contains(routeNumber) ){
				items2.put("UpDownArrow", R.drawable.arrow_down);	
				displayComments = "1";
			}
			else{						
				items2.put("UpDownArrow", R.drawable.arrow_right);			
			}
			items2.put("DisplayComments", displayComments);
			
			LineInfo nearestRoute = AppUtil2.findRouteByEnds(AppUtil2.getLastStopName(transfer),
					   transfer.getSecondDirection(),
					   this.busDataSource);
			items2.put("FirstBus", describeNextBus(nearestRoute,transfer.getSecondStartOrder()-1));
			items2.put("StartStationName", AppUtil2.getRouteEndName(transfer));
			if ( transfer.getSecondStartTime().equals("") == false &&
				 transfer.getSecondEndTime().equals("") == false ){
			  items2.put("BeginEndTime", "首末班：" + transfer.getSecondStartTime() + "--" + transfer.getSecondEndTime());
			}
			else if(nearestRoute != null && nearestRoute.getCompany().equals("") == false &&
			nearestRoute.getFirstTime().equals("") == false ){
					items2.put("BeginEndTime", "首末班：" + nearestRoute.getCompany() + "--" + nearestRoute.getFirstTime());					
			}
			else{
				items2.put("BeginEndTime", "");
			}
			if (i == 0){
				items2.put("ChengZuo", "换乘：");
			} 
			else{
				items2.put("ChengZuo", "或：");
			}
				
			items2.put("Route", transfer.getSecondRoute());
			items2.put("UpperOrDown", transfer.getSecondDirection());
			items2.put("StationOrder", String.valueOf(transfer.getSecondStartOrder()));
			items2.put("Comments", transfer.getSecondFare().trim().equals("") == true ? "" : "票价："+transfer.getSecondFare().trim());
			String distanceString = transfer.getSecondDistance();
			int mlen = 0;
			if( distanceString.equals("") == false ){
				mlen = (int) Double.parseDouble(distanceString);	
				if( mlen >= 1000 ){
					distanceString = AppUtil2.truncateToTwoDecimals(mlen / 1000.0);
					distanceString = distanceString + "公里";
				}
				else {
					distanceString = mlen + "米";
				}
			}

			int stimes = mlen / BusProposalResulteActivity.BUS_SPEED_M_PER_MIN;
			String stimeString = "";
			// The second-leg time adds TRANSFER_PENALTY_MINUTES to the distance-based minutes; the
			// first-leg rows add no such penalty.
			stimes += BusProposalResulteActivity.TRANSFER_PENALTY_MINUTES;
			if( stimes >= 60 ){
				stimeString = AppUtil2.truncateToTwoDecimals(stimes / 60.0);
				stimeString = stimeString + "小时";
			}
			else {
				stimeString = stimes + "分钟";
			}
			if( stimeString.equals("0分钟") ){
				stimeString = "";
			}
			String stationsString = "";
			// The stop count runs from the second leg's boarding order to its end order, taken
			// as an absolute value so the direction does not matter.
			int distance2 = Math.abs(transfer.getSecondEndOrder()-transfer.getSecondStartOrder());
			stationsString = distance2 + "个站点";
			
			if( stimeString.equals("") == false ){
				items2.put("Distance", "途经：" + stationsString + "(" + distanceString + "、"+ stimeString +")");					
			}
			else{
				items2.put("Distance", "途经：" + stationsString + "(" + distanceString + ")");							
			}

			String walkDistance = walkParam.getRemark();
			if( walkDistance.equals("") ){
				walkDistance = "0";
			}
			int walkDistanceMeters = (int) Double.parseDouble(walkDistance);
			String walkDistanceString = "";
			if(walkDistanceMeters >= 1000){
				walkDistanceString = AppUtil2.truncateToTwoDecimals(walkDistanceMeters / 1000.0);
				walkDistanceString = "、下车后步行：" + walkDistanceString + "公里";				
			}
			else if(walkDistanceMeters > walkDistanceLimit){
				walkDistanceString = "、下车后步行：" + walkDistanceMeters + "米";				
			}

			String stationItem = "";
			// Unlike the first-leg rows, every plan type names its alighting stop here when it is
			// not the destination.
			if( transfer.getEndStation().equals(endStation) == false ){
				stationItem = "下车站：" + transfer.getEndStation() + walkDistanceString;
				items2.put("EndStation", stationItem);
			}
			else{
				items2.put("EndStation", "");				
			}

			items.add(items2);
		}
		return items;
	}
	
	private void buildPageViews(){
		
		// A new list on each call, so reloading from a new intent drops the old pages.
		pageViews = new ArrayList<View>();
		LayoutInflater inflater = LayoutInflater.from(this);
		for(int i = 0; i < BusProposalResulteActivity.proposalList.size(); i++) {
			Map<String, Object> item = BusProposalResulteActivity.proposalList
					.get(i);

			View view = inflater.inflate(R.layout.ct3_proposal_flip_item_layout, null);

			TextView tvNumber = (TextView) view
					.findViewById(R.id.tv__number);
			TextView tvLine = (TextView) view.findViewById(R.id.tv_line);
			TextView tvStations = (TextView) view
					.findViewById(R.id.tv_statio_numbers);
			TextView tvTimeTip = (TextView) view
					.findViewById(R.id.tv_time_tip_value);
			TextView tvStationDistance = (TextView) view
					.findViewById(R.id.tv_station_distance_value);
			TextView tvWalkDistance = (TextView) view
					.findViewById(R.id.tv_walk_distance_value);
			ImageView ivTarget = (ImageView) view
					.findViewById(R.id.iv_location_target);

			tvNumber.setText("方案：" + item.get("FangAnNumber").toString() + " / "
					+ BusProposalResulteActivity.proposalList.size());

			String line = "";
			// A plan with no direct route shows its two legs as "start route -> end route".
			if (item.get("zd_route").toString().equals("") == true) {
				line = item.get("hc_start_route").toString() + " -> "
						+ item.get("hc_end_route").toString();
			} else {
				line = item.get("zd_route").toString();
			}

			tvLine.setText(line);

			// The stored tips carry fixed-length text around the value. The stop count drops two
			// leading and three trailing characters and gets the stop unit appended, and the time
			// and distance tips drop three leading characters, so each value must be at least that
			// long.
			String stations = item.get("max_stations_tips").toString();
			stations = stations.substring(2);
			stations = stations.substring(0, stations.length()-3);
			stations = stations + "站";
			tvStations.setText(stations);

			String timeTip = item.get("max_bus_time").toString();
			timeTip = timeTip.substring(3);
			tvTimeTip.setText(timeTip);

			String stationDistance = item.get("max_station_distance").toString();
			stationDistance = stationDistance.substring(3);
			tvStationDistance.setText(stationDistance);

			String walkDistance = item.get("max_walk_distance").toString();
			tvWalkDistance.setText(walkDistance);

			ivTarget.setImageResource(R.drawable.ico_12580_map);
			
			// Each page gets its own click listener bound to this activity.
			view.setOnClickListener(new BusProposalDetailPageClickListener(this));
			
			pageViews.add(view);
		}
	}

}
