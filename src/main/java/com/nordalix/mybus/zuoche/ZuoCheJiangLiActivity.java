/*
 * Screen listing the bus routes that take part in the ride reward. Its settings come from
 * AppUtils.getUrlParam under prefKey: the station count (zhanshu), the route list (routes), the
 * reward URL (jiangliUrl) and a per-route banner config keyed by route name. loadRoutes sends the
 * route list as request 172 through the base activity, and loadTask is handed to the base class in
 * onCreate. Picking a route calls openStation, which passes the route and its URLs on to the
 * station screen.
 */
package com.nordalix.mybus.zuoche;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.CustomDialogBuilder;
import com.nordalix.mybus.defines.RouteRecord;
import com.nordalix.mybus.defines.RouteRecordList;
import com.nordalix.mybus.defines.SummaryInfo;
import com.nordalix.mybus.network.HttpRequestTask;
import com.nordalix.mybus.utils.AppUtils;

public class ZuoCheJiangLiActivity extends BaseActivity {
	
	ListView listView;
	/**
	 * Stations the user must ride for the reward, read statically by the station screen's texts. A
	 * config value of 1 or less, or one that does not parse, falls back to 3.
	 */
	public static int stationCount = 3;
	RouteRecordList busLines = new RouteRecordList();
	public String jiangliUrl = "";
	static boolean loaded = false;
	public String prefKey = "com.nordalix.mybus.zuoche.ZuoCheJiangLiActivity";
	Runnable loadTask = new ZuoCheJiangLiLoadTask(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateWithTask(savedInstanceState, loadTask);
		setContentView(R.layout.layout_zuoche_route_list);

		listView = (ListView)super.findViewById(R.id.jl_lin_list);
		//加载指定路线数据
		getIntent();
		loadRoutes();
		jiangliUrl = AppUtils.getUrlParam(prefKey, "jiangliUrl");
		// With no reward URL the title action is relabelled, matching onMenuButtonClick, which
		// then opens the claim records.
		if(jiangliUrl == null || jiangliUrl.equals(""))
			super.setActionText("记录");
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		loadRoutes();
	}
	
	private void loadRoutes(){
		Bundle extras = getIntent().getExtras();
		if(extras != null) {
			try {
				String strStationCount = AppUtils.getUrlParam(prefKey, "zhanshu");
				if(strStationCount != null && !strStationCount.equals(""))
				{
					// For example, "5" gives 5, "1" gives 3, and "abc" throws and gives 3.
					stationCount = Integer.valueOf(strStationCount);
					if(stationCount <= 1)
						stationCount = 3;
				}
			}
			catch(Exception ex){
				stationCount = 3;
			}
			// Without a routes config no request is sent and no progress dialog is shown.
			String strRoute = AppUtils.getUrlParam(prefKey, "routes");
			if(strRoute == null || strRoute.trim().equals("")){
				return;
			}
			//请求路线
			super.showRetryDialog(true, getResources().getString(R.string.datarequesting));
			SummaryInfo sendInfo = new SummaryInfo();
			sendInfo.setDescription(strRoute);
			
			// The routes string travels as the SummaryInfo description; the request is stored on
			// the base class before startRequest is called.
			super.request = new HttpRequestTask(AppUtil2.appPackage, 172, sendInfo, this);
			super.startRequest();
		}
	}
	
	@Override
	public final void onMenuButtonClick() {
		//没有奖励地址时打开领取记录
		if(jiangliUrl == null || jiangliUrl.equals("")) {
			Intent intent = new Intent(this, ZuoCheLingQuNotesActivity.class);
			startActivity(intent);
			return;
		}
		super.onMenuButtonClick();
	}

	
	public static boolean isGpsEnabled(Context ctx) {
		boolean enabled = false;
		try {
			// Any failure while querying the location service reports GPS as disabled.
			LocationManager locationManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
			
			enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		}
		catch(Exception ex) {
		}
		return enabled;
	}
	
	public final void showGpsDialog(Context context, int position) {
		LayoutInflater inflater= LayoutInflater.from(context);  
		View view = inflater.inflate(R.layout.common_nofitydialog, null);
		
		CheckBox checkBox = (CheckBox)view.findViewById(R.id.common_nodify_checkbox);
		checkBox.setOnCheckedChangeListener(new ZuoCheJiangLiCheckListener(this, checkBox));
		
		new CustomDialogBuilder(context)
			.setTitle("提示")
			.setView(view)
			.setPositiveButton("是", new ZuoCheJiangLiLocationSettingsListener(this, context))
			.setNegativeButton("否", new ZuoCheJiangLiRetryListener(this, position))
			.setCancelable(true)
			.create()
			.show();
	}
	
	public final void openStation(int position) {
		Intent intent = new Intent(this, ZuoCheZhanPaiActivity.class);
		
		// position indexes busLines.getRoutes(), so it must match the order of the list shown.
		RouteRecord busLine = (RouteRecord) busLines.getRoutes().get(position);
		intent.putExtra("busLineStations", busLine.toBytes());
		try{
			String urlConfig = AppUtils.getUrlParam(prefKey, busLine.getName());
			if(!urlConfig.equals("") && !urlConfig.trim().equals("")) {
			// The config holds pngUrl and clickUrl separated by "#". A missing second part only
			// skips clickUrl, and an empty or missing config adds none of the three extras.
			String[] urls = urlConfig.split("#");
			try{
				intent.putExtra("pngUrl", urls[0]);
			}
			catch(Exception ex){
				
			}
			try{
				intent.putExtra("clickUrl", urls[1]);
			}
			catch(Exception ex){
				
			}
			intent.putExtra("jiangliUrl", jiangliUrl);
			}
		}
		catch(Exception e){
			
		}
		startActivity(intent);
	}

}
