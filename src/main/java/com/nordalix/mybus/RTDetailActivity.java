/*
 * Shows live details for one bus on a line: line, plate, direction, crowding, passed stops,
 * terminus and distances, plus controls to lock or unlock that bus. onCreate reads the bus number
 * and serialized LineInfo from the launching intent, registers two receivers, then calls
 * refreshInfo. Later refresh broadcasts call refreshInfo again with new data. Much of the display
 * reads static state held by RTimeActivity and MapSearchActivity. Lock changes are requested by
 * broadcasting lockBusNumberAction; lockedBusNumber is not changed here. When there is no usable
 * data, the activity shows a toast and finishes.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nordalix.mybus.network.HttpRequestTask;
import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.BusPosition;
import com.nordalix.mybus.defines.DisplayDefaults;
import com.nordalix.mybus.defines.MyTextView;
import com.nordalix.mybus.defines.LineInfo;
import com.nordalix.mybus.mapsearch.MapSearchActivity;

import java.util.Vector;

public class RTDetailActivity extends BaseActivity implements android.view.View.OnClickListener {
	private LinearLayout lockLayout;
	private LinearLayout lockClickArea;
	private ImageButton lockIcon;
	private TextView lockText;
	private LinearLayout unlockLayout;
	private ImageButton unlockIcon;
	private TextView unlockText;
	private TextView lineNameView;
	private MyTextView plateView;
	private TextView directionView;
	private TextView crowdView;
	private MyTextView arrivalCountView;
	private TextView busSpeedView;
	private TextView stopsView;
	private MyTextView lastStopView;
	private TextView distanceToStopView;
	
	private TextView distanceToMeView;
	private TextView distanceLabelView;
	private MyTextView nearestStationView;
	private Button toggleButton;	
	/**
	 * Set from the "OpenFromStationResult" extra. When true, the lock row and every options menu
	 * item are hidden.
	 */
	private boolean fromStationResult = false;
	/**
	 * Bus shown here, from the "BusNumber" extra. refreshInfo clears it when nothing can be shown,
	 * and an empty value hides the lock menu items.
	 */
	private String busNumber = "";	

	private RTDetailActivity$BroadcastReceiverHelper busReceiver = null;
	private RTDetailActivity$BroadcastReceiverHelper closeReceiver = null;
	/**
	 * Package-private so the receiver helper can replace it before calling refreshInfo.
	 */
	LineInfo routeInfo = null;
	HttpRequestTask nearbyTask = null;
	private Handler uiHandler = new Handler();
	/**
	 * setupRunnable goes to onCreateWithTask; refreshRunnable is posted by refreshInfo after
	 * nearbyTask is built.
	 */
	Runnable refreshRunnable = new RTDetailThreadStarter(this);	
	Runnable setupRunnable = new RTDetailRouteLoadTask(this);
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Hands setupRunnable to the base class. setContentView must still run before any
		// findViewById below.
		super.onCreateWithTask(savedInstanceState, setupRunnable);
		setContentView(R.layout.rtdetail_layout);

		// If not logged in, return before any view is looked up. The fields stay null and the
		// receivers are never registered, so onDestroy skips them.
		if( !AppUtil2.checkLoggedIn(this) )
			return;
		
		TextView mainTitleView = (TextView)findViewById(R.id.main_title);
		mainTitleView.setText("车辆实时信息");
		
		lineNameView = (TextView) findViewById(R.id.rtdetail_item_line);
		plateView = (MyTextView) findViewById(R.id.rtdetail_item_plate);
		directionView = (TextView) findViewById(R.id.rtdetail_item_direction);
		crowdView = (TextView) findViewById(R.id.rtdetail_item_crowd);
		arrivalCountView = (MyTextView) findViewById(R.id.rtdetail_item_arrivalcount);
		stopsView = (TextView) findViewById(R.id.rtdetail_item_stops);
		busSpeedView = (TextView) findViewById(R.id.rtdetail_item_busspeed);
		lastStopView = (MyTextView) findViewById(R.id.rtdetail_item_laststop);
		distanceToStopView = (TextView) findViewById(R.id.rtdetail_item_distancetostop);
		distanceToMeView = (TextView) findViewById(R.id.rtdetail_item_distancetome);
		distanceLabelView = (TextView) findViewById(R.id.rtdetail_distance_label);
		nearestStationView = (MyTextView) findViewById(R.id.rtdetail_item_nearststation);
		toggleButton = (Button) findViewById(R.id.rtdetail_item_toggle);
		toggleButton.setOnClickListener(new RTDetailTimeClickListener(this));
		stopsView.setMovementMethod(ScrollingMovementMethod.getInstance());
		
		hideLoading();
						
		// A missing RouteRTimeInfo extra leaves routeInfo null, which refreshInfo treats as no
		// data. Exceptions while reading extras are ignored.
		try {
			Intent activityIntent = this.getIntent();
			busNumber = activityIntent.getStringExtra("BusNumber");
			fromStationResult = activityIntent.getBooleanExtra("OpenFromStationResult", false);
			byte[] bs = activityIntent.getByteArrayExtra("RouteRTimeInfo");
			if (bs != null)
				routeInfo = LineInfo.fromBytes(bs);
		} catch (Exception se) {
		}

		
		// One helper per action, so each can be unregistered on its own in onDestroy. A failed
		// registration is swallowed here; unregistering it later is caught there.
		try {
			busReceiver = new RTDetailActivity$BroadcastReceiverHelper(this, this);
			busReceiver.registerAction(AppUtil2.refreshRealtimeAction);
			closeReceiver = new RTDetailActivity$BroadcastReceiverHelper(this, this);
			closeReceiver.registerAction(AppUtil2.realtimeCloseAction);
		} catch ( Exception e ) {
		}
		
		// Runs before the lock views are looked up. It may already finish the activity, but
		// onCreate still continues to the end.
		refreshInfo();
		initCommonViews();

    	lockLayout = (LinearLayout) findViewById(R.id.rtdetail_item_lock_layout);
    	lockClickArea = (LinearLayout) findViewById(R.id.rtdetail_item_lock_clickarea);
    	lockIcon = (ImageButton) findViewById(R.id.rtdetail_item_lock_icon);
		lockText = (TextView) findViewById(R.id.rtdetail_item_lock_text);
		lockClickArea.setOnClickListener(this);
		lockIcon.setOnClickListener(this);
		lockText.setOnClickListener(this);    	

    	unlockLayout = (LinearLayout) findViewById(R.id.rtdetail_item_unlock_layout);          	
    	unlockIcon = (ImageButton) findViewById(R.id.rtdetail_item_unlock_icon);
		unlockText = (TextView) findViewById(R.id.rtdetail_item_unlock_text);
		unlockLayout.setOnClickListener(this);
		unlockIcon.setOnClickListener(this);
		unlockText.setOnClickListener(this);

		// The lock row is offered only for a known bus not opened from a station result. Its label
		// and icon show the action a tap will take: lock when no bus is locked, unlock otherwise.
		if(busNumber.equals("") || fromStationResult == true)
		{
			lockLayout.setVisibility(View.GONE);			
		}
		else
		{
			lockLayout.setVisibility(View.VISIBLE);			
	       	if( RTimeActivity.lockedBusNumber.equals("") )
        	{
        		lockText.setText(this.getResources().getString(R.string.tip_putintolock));
        		lockIcon.setImageResource(R.drawable.lock_small);
        	}
        	else
        	{
        		lockText.setText(this.getResources().getString(R.string.tip_getoutlock));
        		lockIcon.setImageResource(R.drawable.unlock_small);
        	}			
		}
	}
	


	@Override
	public void onClick(View v) {
		// The three lock views share one branch. Label and icon flip at once, while the stored
		// lock is changed by whatever receives lockBusNumberAction.
		if ((v.getId() == R.id.rtdetail_item_lock_clickarea) || (v.getId() == R.id.rtdetail_item_lock_icon) || (v.getId() == R.id.rtdetail_item_lock_text)) {
			if (RTimeActivity.lockedBusNumber.equals("")) {
				lockText.setText(this.getResources().getString(R.string.tip_getoutlock));
				lockIcon.setImageResource(R.drawable.unlock_small);

				Intent intent = new Intent(AppUtil2.lockBusNumberAction);
				intent.putExtra("LockBusNumber", busNumber);
				sendBroadcast(intent);
			} else {
				lockText.setText(this.getResources().getString(R.string.tip_putintolock));
				lockIcon.setImageResource(R.drawable.lock_small);

				// An empty LockBusNumber asks for the current lock to be cleared.
				Intent intent = new Intent(AppUtil2.lockBusNumberAction);
				intent.putExtra("LockBusNumber", "");
				sendBroadcast(intent);
			}
		} else if ((v.getId() == R.id.rtdetail_item_unlock_layout)
        		|| (v.getId() == R.id.rtdetail_item_unlock_icon)
        		|| (v.getId() == R.id.rtdetail_item_unlock_text)) {
    		// Any unlock view opens the same popup as menu item 4, anchored on station_content.
    		RTimeActivity.showPopup(this, this.findViewById(R.id.station_content));
        }				
	}

    @Override
    protected void onResume() {
    	// Notification id 0 is cancelled each time this screen comes to the front.
    	if (RTimeActivity.notificationManager != null)
    		RTimeActivity.notificationManager.cancel(0);
    	super.onResume();
    }

    @Override
    protected void onStop() {
    	super.onStop();
    }
	
	@Override
	protected void onDestroy() {
		// Both receivers are registered in onCreate unless it returned early. Registered ones
		// must be unregistered here or the activity is leaked.
		try {
			if (this.busReceiver != null)
				unregisterReceiver(this.busReceiver);
		} catch (IllegalArgumentException e) {
		}
		try {
			if (this.closeReceiver != null)
				unregisterReceiver(this.closeReceiver);
		} catch (IllegalArgumentException e) {
		}
		super.onDestroy();
	}

	/**
	 * Fills every detail view from routeInfo and RTimeActivity's static data. visible records the
	 * outcome. It becomes GONE when routeInfo is missing or has no stations, or when any step in
	 * the try block throws. busNumber is cleared in both cases, so the toast shows no number.
	 */
	final void refreshInfo() {
	int visible = View.VISIBLE;
	// The BusPosition for busNumber in routeInfo. A null result sends the method to the
	// toast-and-finish branch below.
	BusPosition stationInfo = AppUtil2.findStationByName(routeInfo, busNumber);
		if (routeInfo == null || routeInfo.getStops().getStations().isEmpty()) {
			busNumber = "";
			visible = View.GONE;
		} else {
			try {
				lineNameView.setText("线路：" + routeInfo.getLineCode());
				
				String text = "车号：" + busNumber;
				setTextIfChanged(plateView, text);
				
				// A line name of "1" is shown as the up direction; any other value is shown as
				// down.
				text = routeInfo.getLineName().equals("1") ? "上行" : "下行";
				directionView.setText("方向：" + text);
				
				text = RTimeActivity.waitingStationLabel + RTimeActivity.busLine.getAddress();
				setTextIfChanged(arrivalCountView, text);

				// passedStations is split on the placeholder, and the last piece is the terminus.
				// If it splits into A, B and C, the last stop shown is C. An empty result makes
				// elementAt(-1) throw, which lands in the catch and hides the screen.
				Vector items = AppUtil2.splitTrimmed(RTimeActivity.passedStations,
						DisplayDefaults.EMPTY_PLACEHOLDER);				
				text = "终点站：" + items.elementAt(items.size()-1);
				setTextIfChanged(lastStopView, text);
				
				// Placeholders become arrows and one trailing arrow is cut. A result such as
				// "A->B->" is shown as "A->B".
				text = RTimeActivity.passedStations.replace(DisplayDefaults.EMPTY_PLACEHOLDER, "->");
				if( text.endsWith("->") )
					text = text.substring(0, text.length()-2);
				stopsView.setText(text);

				if( stationInfo != null )
				{
					// When station data is not loaded yet, a request task is stored in nearbyTask.
					// refreshRunnable is then posted to the UI handler, so it runs after this
					// method returns rather than inside it.
					if( !MapSearchActivity.isStationDataLoaded() )
					{
						nearbyTask = new HttpRequestTask(AppUtil2.appPackage, 26, MapSearchActivity.currentRecord, this);
						uiHandler.post(refreshRunnable);
					}
	
					// A result of -1 is shown as unknown ("未知"). Any other value is formatted with
					// the kilometre suffix, and the next distance uses the same rule.
					double distanceToStationKm = MapSearchActivity.distanceToStation(stationInfo);
					if( distanceToStationKm != -1 )
						text = AppUtil2.truncateToTwoDecimals(distanceToStationKm) + "公里";
					else
						text = "未知";
					distanceToStopView.setText("距" + RTimeActivity.waitingStationLabel + text);
					
					double distanceToMyselfKm = MapSearchActivity.distanceToMe(stationInfo);
					if( distanceToMyselfKm != -1 )
						text = AppUtil2.truncateToTwoDecimals(distanceToMyselfKm) + "公里";
					else
						text = "未知";
					distanceToMeView.setText("距我自己：" + text);
					
					distanceLabelView.setText("距" + RTimeActivity.waitingStationLabel);

					// Only the first string of buildStationInfo's result is used, for the
					// nearest-station line.
					String[] infos = AppUtil2.buildStationInfo(
									routeInfo, 
									stationInfo, true);
					setTextIfChanged(nearestStationView, infos[0]);
					
					// The extra field encodes crowding: "1" fairly empty, "2" normal, "3" crowded,
					// any other value unknown.
					if (stationInfo.getExtra().equals("1"))
						text = "较空";
					else if (stationInfo.getExtra().equals("2"))
						text = "正常";
					else if (stationInfo.getExtra().equals("3"))
						text = "拥挤";
					else
						text = "未知";
					crowdView.setText("人数：" + text);
					
				} else {
					// No position for this bus in the line data, so the user is told and the
					// screen closes.
					Toast.makeText(this, "没有" + busNumber + "的实时数据", Toast.LENGTH_SHORT).show();
					this.finish();
				}
			} catch ( Exception e ) {
				// Any failure while filling the views is handled the same way as missing data.
				busNumber = "";
				visible = View.GONE;
			}
		}
		
		// Visibility is applied only on success; on failure the activity is already finishing.
		if( visible == View.GONE )
		{
			Toast.makeText(this, "没有" + busNumber + "的实时数据", Toast.LENGTH_SHORT).show();
			this.finish();			
		}
		else
		{
			lineNameView.setVisibility(visible);
			plateView.setVisibility(visible);
			directionView.setVisibility(visible);			
			crowdView.setVisibility(visible);
			arrivalCountView.setVisibility(visible);
			distanceToStopView.setVisibility(visible);
			distanceToMeView.setVisibility(visible);
			distanceLabelView.setVisibility(visible);
			nearestStationView.setVisibility(visible);
			stopsView.setVisibility(visible);
			busSpeedView.setVisibility(visible);
			lastStopView.setVisibility(visible);
			lineNameView.setVisibility(visible);
			
			ImageButton backButton = (ImageButton)findViewById(R.id.rtdetail_item_unlock_btn);
			// The unlock button shows only when this screen has a bus and some bus is currently
			// locked.
			if( busNumber.equals("") || RTimeActivity.lockedBusNumber.equals("") )
				backButton.setVisibility(View.GONE);
			else
				backButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 仅在文本内容变化时才设置。
	 */
	private static void setTextIfChanged(MyTextView view, String value) {
		// Compares against the current text as a string, so an unchanged value is not set again.
		// value must not be null.
		if (!value.equals(view.getText().toString())) {
			view.setText(value);
		}
	}	
	

	// Menu item ids: 1 lock, 2 unlock, 3 help, 4 lock wizard
	@Override
	public boolean onPrepareOptionsMenu (Menu menu) {
		// Visibility follows the lock state each time the menu opens. With no lock, lock and
		// wizard are shown; with a lock, unlock and wizard. Without a bus number, no lock items
		// are shown.
		super.onPrepareOptionsMenu(menu);
		
		if( busNumber.equals("") )
		{
			menu.findItem(1).setVisible(false);
			menu.findItem(2).setVisible(false);
			menu.findItem(4).setVisible(false);
		}
		else
		{
			if( RTimeActivity.lockedBusNumber.equals("") )
			{
				menu.findItem(1).setVisible(true);
				menu.findItem(2).setVisible(false);
				menu.findItem(4).setVisible(true);
			}
			else
			{
				menu.findItem(1).setVisible(false);
				menu.findItem(2).setVisible(true);
				menu.findItem(4).setVisible(true);
			}			
		}
		
		// Applied last, so it overrides the choices above: a screen opened from a station result
		// shows no items at all.
		if( fromStationResult == true )
		{
			menu.findItem(1).setVisible(false);
			menu.findItem(2).setVisible(false);
			menu.findItem(3).setVisible(false);
			menu.findItem(4).setVisible(false);
		}
		
		return true;		
	}
	
	@Override
	public boolean onCreateOptionsMenu (Menu menu) {
		// Every item has order 0, so items appear in the order added. Help therefore comes after
		// the wizard even though its id is 3.
		menu.add(0, 1, 0, this.getResources().getString(R.string.tip_putintolock));
		menu.add(0, 2, 0, this.getResources().getString(R.string.tip_getoutlock));
		menu.add(0, 4, 0, this.getResources().getString(R.string.title_lockwizard));
		menu.add(0, 3, 0, "小贴士");
		super.onCreateOptionsMenu(menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected (MenuItem item) {
		switch (item.getItemId())
		{
		case 1:
			// Locking needs a bus number; unlocking (case 2) does not.
			if (!busNumber.equals(""))
			{
				ImageButton backButton = (ImageButton)findViewById(R.id.rtdetail_item_unlock_btn);
				backButton.setVisibility(View.VISIBLE);

				Intent intent = new Intent(AppUtil2.lockBusNumberAction);
				intent.putExtra("LockBusNumber", busNumber);
				sendBroadcast(intent);
			}
			break;
		case 2:
			{
				ImageButton backButton = (ImageButton)findViewById(R.id.rtdetail_item_unlock_btn);
				backButton.setVisibility(View.GONE);
				
				Intent intent = new Intent(AppUtil2.lockBusNumberAction);
				intent.putExtra("LockBusNumber", "");
				sendBroadcast(intent);
			}
			break;
		case 3:
			{
				// Help text and icons travel as two parallel arrays: HelpIcon[i] belongs to
				// HelpInfo[i].
				String []helpInfo = new String[2];
				helpInfo[0] = this.getResources().getString(R.string.label_help1);
				helpInfo[1] = this.getResources().getString(R.string.label_help2);			
				Intent intent = new Intent();
				intent.putExtra("HelpInfo", helpInfo);
				int []helpIcon = new int[2];
				helpIcon[0] = R.drawable.traiangle_yellow_small;		
				helpIcon[1] = R.drawable.traiangle_red_small;
				intent.putExtra("HelpIcon", helpIcon);
				intent.setClass(RTDetailActivity.this, GeneralHelpActivity.class);
				RTDetailActivity.this.startActivity(intent);
			}
			break;
		case 4:
			RTimeActivity.showPopup(this, this.findViewById(R.id.station_content));
			break;
		}
		// Every case ends by returning the base class's result.
		return super.onOptionsItemSelected(item);
	}
}
