/*
 * Shows a list of routes that the user can narrow by keyword. onCreate builds an HttpRequestTask
 * with this activity as its PacketListener, shows a loading dialog and posts RouteBusManageTask to
 * the main handler. onData and onStatus store only the latest type and data. refreshRunnable is
 * posted at once while the activity is resumed, otherwise it is held until the next onResume.
 * filterRouteList rebuilds the list adapter from routeList for a given keyword.
 */
package com.nordalix.mybus;

import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.nordalix.mybus.network.HttpRequestTask;
import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.CustomDialogBuilder;
import com.nordalix.mybus.defines.PacketListener;
import com.nordalix.mybus.defines.RouteSegment;
import com.nordalix.mybus.defines.RouteSegmentList;
import com.nordalix.mybus.defines.SummaryInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouteBusManageActivity extends BaseActivity implements PacketListener
{
	ListView routeListView;
	EditText searchInput;
	CustomDialogBuilder loadingDialog = null;
	HttpRequestTask routeAdapter = null;
	/**
	 * Starts as true and becomes false only in onResume, so data that arrives before the first
	 * resume or after onStop is stored and drawn on the next resume.
	 */
	private boolean paused = true;
	private boolean refreshPending = false;
	private Handler handler = new Handler();
	private RouteBusManageTask loadTask = null;
	RouteSegmentList routeList = null;

	@Override
	public void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);

		setContentView(R.layout.route_bus_manage);

		if(!AppUtil2.checkLoggedIn(this)){
			return;
		}

		this.routeListView = ((ListView)findViewById(R.id.route_list_view));
		this.routeListView.setOnItemClickListener(new RouteBusItemClickListener(this));
		this.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		searchInput = (EditText)findViewById(R.id.search_input);
		searchInput.addTextChangedListener(new RouteBusSearchWatcher(this));

		SummaryInfo info = new SummaryInfo();
		this.routeAdapter = new HttpRequestTask(AppUtil2.appPackage,
				150,  info, this);

		this.loadTask = new RouteBusManageTask(this);
		// Posting defers the load until onCreate has returned and the current message is done, so
		// the views and routeAdapter set up above are ready when it runs.
		handler.post(this.loadTask);

		loadingDialog = new CustomDialogBuilder(this).setMessage(getResources().getString(R.string.spot_loading)).setPositiveButton(R.string.cancel, new RouteBusExitDialogListener(this)).setCancelable(false).show();
	}

	/** 按关键字筛选线路并刷新列表 */
	static void filterRouteList(RouteBusManageActivity activity, String s)
	{
		// The keyword is trimmed and matched case-sensitively with contains, so "  12 " keeps
		// every route whose name has "12" in it. An empty keyword keeps all routes.
		String keyword = s.trim();
		List list = new ArrayList<>();
		// With no routeList, or an empty one, the adapter gets an empty list, which clears the
		// view.
		if (activity.routeList != null && activity.routeList.getStatusList().size() > 0)
		{
			for (int i = 0; i < activity.routeList.getStatusList().size(); i++)
			{
				RouteSegment status = (RouteSegment) activity.routeList.getStatusList().elementAt(i);
				if (keyword.equals("") || status.getRouteName().contains(keyword))
				{
					// Only the first three keys are bound to row views: the stop count goes to
					// RegBusCount and the sequence to RunBusCount. RouteBusStatus carries the
					// segment object itself in the map.
					Map map = new HashMap<>();
					map.put("RouteName", status.getRouteName());
					map.put("RegBusCount", String.valueOf(status.getStopCount()));
					map.put("RunBusCount", String.valueOf(status.getSequence()));
					map.put("RouteBusStatus", status);
					list.add(map);
				}
			}
		}
		SimpleAdapter adapter = new SimpleAdapter(activity, list, R.layout.text_text_text_item,
				new String[]{"RouteName", "RegBusCount", "RunBusCount"}, new int[]{R.id.TextView1, R.id.TextView2, R.id.TextView3});
		activity.routeListView.setAdapter(adapter);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		this.paused = false;
		// A refresh that was held back while paused runs once here, and the flag is cleared so it
		// is not repeated.
		if (this.refreshPending) {
			this.refreshPending = false;
			handler.post(refreshRunnable);
		}
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		// paused turns true only in onStop and not on pause, so data arriving between pause and
		// stop is still posted at once.
		this.paused = true;
	}

	int pendingType;
	byte[] pendingData;
	@Override
	public final void onData(int paramInt, byte[] ex)
	{
		// Only the latest packet is kept; if two calls come before refreshRunnable runs, only the
		// second remains.
		this.pendingType = paramInt;
		this.pendingData = ex;

		// The refresh goes through handler, so it runs on the thread that built the activity,
		// whatever thread calls onData.
		if (!this.paused) {
			handler.post(refreshRunnable);
		} else {
			this.refreshPending = true;
		}
	}

	@Override
	public final void onStatus(int paramInt)
	{
		this.pendingType = paramInt;
		// A status carries no payload, so pendingData is cleared for refreshRunnable.
		this.pendingData = null;

		if (!this.paused) {
			handler.post(refreshRunnable);
		} else {
			this.refreshPending = true;
		}
	}

	/**
	 * Created once when the activity is constructed; every refresh posts this same instance.
	 */
	Runnable refreshRunnable = new RouteBusLoadRunnable(this);
}
