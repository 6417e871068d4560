/*
 * Station board shown while riding a route. onCreate decodes the route from the busLineStations
 * extra, resets every station's stop id to 0, and sets up the banner from pngUrl and clickUrl. It
 * then starts a StationWatcher thread that marks stations reached and posts to arrivalHandler. The
 * running flag is the watcher's only stop signal, and onBackPressed, onDestroy and stopWatching
 * clear it.
 */
package com.nordalix.mybus.zuoche;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.CustomDialogBuilder;
import com.nordalix.mybus.defines.HorizontalListView;
import com.nordalix.mybus.defines.RouteRecord;
import com.nordalix.mybus.defines.StationRecord;
import com.nordalix.mybus.utils.AppUtils;

import java.util.Vector;

public class ZuoCheZhanPaiActivity extends BaseActivity {

	private Button mapButton;
	HorizontalListView stationList;
	/**
	 * A station closer than this to the current location counts as reached.
	 */
	static double radiusMeters = 100;
	/**
	 * Watcher sleep between scans, in milliseconds.
	 */
	static int intervalMs = 500;
	RouteRecord busLine = new RouteRecord();
	Vector<StationRecord> stations;
	ZuoCheZhanPaiStationAdapter adapter;
	boolean running = true;
	/**
	 * Used by the back dialog to show the stations still needed; with stationCount 3 and
	 * passedCount 1 it asks for two more.
	 */
	int passedCount = 0;
	/**
	 * Index the watcher resumes scanning from, set by the watcher to the station just reached.
	 */
	int lastReached = 0;
	TextView tipView;
	ImageView bannerView;
	String pngUrl = "";
	String clickUrl = "";
	String jiangliUrl = "";

	private Handler bannerHandler = new Handler();
	private int tick = 0;
	Runnable bannerTask = new ZuoCheZhanPaiImageLoadTask(this);

	Handler arrivalHandler = new ZuoCheZhanPaiHandler(this);

	// 停止站点监测线程
	static void stopWatching(ZuoCheZhanPaiActivity activity) {
		activity.running = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_zuoche_station_list);
		
		setFooterVisibility(View.GONE);

		Intent intent = getIntent();
		byte[] stations = intent.getByteArrayExtra("busLineStations");
		busLine = RouteRecord.fromBytes(stations);
		this.stations = busLine.getStations();
		// Stop id 0 marks a station as not yet reached; the watcher sets it to 1.
		for (int i = 0; i < this.stations.size(); i++) {
			StationRecord station = new StationRecord();
			station = this.stations.get(i);
			station.setStopId((short)0);
			this.stations.set(i, station);
		}
		pngUrl = intent.getStringExtra("pngUrl");
		clickUrl = intent.getStringExtra("clickUrl");
		try{
			// clickUrl arrives URL-encoded; a null or undecodable value is kept as it came.
			clickUrl = java.net.URLDecoder.decode(clickUrl, "UTF-8");
		}
		catch(java.lang.Exception e){
			
		}
		jiangliUrl = intent.getStringExtra("jiangliUrl");
		try{
			// A null jiangliUrl throws here and stays null, and an empty one is left as is.
			if(!jiangliUrl.equals(""))
				jiangliUrl = java.net.URLDecoder.decode(jiangliUrl, "UTF-8");
		}
		catch(java.lang.Exception e){
			
		}
		
		bannerView = (ImageView)this.findViewById(R.id.zuoche_station_ban_top);
		bannerView.setOnClickListener(new ZuoCheZhanPaiLinkClickListener(this));
		// bannerTask is posted to the main thread only when a banner image URL was passed.
		if(pngUrl != null && !pngUrl.trim().equals("")){
			bannerView.setVisibility(View.VISIBLE);
			bannerHandler.post(bannerTask);
		}
		else
			bannerView.setVisibility(View.GONE);
		
		mapButton = (Button) this.findViewById(R.id.title_maplink);

		tipView = (TextView)this.findViewById(R.id.station_list_tip);
		tipView.setText("亲，不要关闭本页面，连续乘坐"
				+AppUtils.toChineseNumber(ZuoCheJiangLiActivity.stationCount)
				+"站，就会有大大惊喜哦！");
		stationList = (HorizontalListView)this.findViewById(R.id.zuoche_station_list);
		
		mapButton.setText("您的位置与"+busLine.getName()+"站牌对照图");
		adapter = new ZuoCheZhanPaiStationAdapter(this, this.stations);
		stationList.setListAdapter(adapter);
		
		// The watcher starts last, after stations and the adapter are in place, since it reads and
		// rewrites the same stations vector.
		Thread t = new Thread(new StationWatcher(this));
		t.start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		// Back is consumed and a confirm dialog shown; the dialog's listeners decide whether the
		// screen closes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new CustomDialogBuilder(this)
					.setTitle("提示")
					.setMessage("不要关闭本页面，再乘坐"+
							AppUtils.toChineseNumber(ZuoCheJiangLiActivity.stationCount-passedCount)
							+"站就有惊喜等着您哦，确定关闭吗？")
					.setPositiveButton("确定", new ZuoCheZhanPaiFinishListener(this))
					.setNegativeButton("取消", new ZuoCheZhanPaiNoOpListener(this))
					.create().show();

			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	public void onBackPressed() {
		// Stops the watcher loop before leaving; onDestroy clears the flag too for other ways the
		// screen ends.
		running = false;
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		running = false;
	      super.onDestroy();
	}

}
