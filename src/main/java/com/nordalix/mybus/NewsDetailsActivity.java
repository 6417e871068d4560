/*
 * Shows one news entry: after a login check it builds a single HTTP request from the launching
 * intent's extras and sends it, with this activity as the packet listener for the reply. The
 * options menu either returns to the news list or opens a share dialog, and sharing works only
 * once newsItem has been set.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.IntValue;
import com.nordalix.mybus.defines.PacketListener;
import com.nordalix.mybus.defines.StationInfo;
import com.nordalix.mybus.network.HttpRequestTask;

public class NewsDetailsActivity extends BaseActivity implements PacketListener {
	StationInfo newsItem = null;
	IntValue commonParam = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// loadTask is declared further down but is assigned by its field initializer while the
		// object is constructed, so it already holds a NewsDetailsLoader when onCreate passes it
		// to the base class.
		super.onCreateWithTask(savedInstanceState, loadTask);
		this.setContentView(R.layout.newsdetails_activity);

		if (!AppUtil2.checkLoggedIn(this)) // 先登录后使用其他功能
			return;

		hideLoading();
		showActionButton();

		Intent startIntent = getIntent();
		
		commonParam = IntValue.fromBytes(startIntent.getByteArrayExtra("CommonParam"));
		
		String serverUrl = startIntent.getStringExtra("server_address");
		if (serverUrl == null || serverUrl.equals(""))
			serverUrl = AppUtil2.appPackage;
		request = new HttpRequestTask(serverUrl, 
				1011, commonParam,
				NewsDetailsActivity.this);

		sendRequest();
		
		this.showRetryDialog(true,	getResources().getString(R.string.query));
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 1, 0, "列表");
		menu.add(0, 2, 0, "分享");
		super.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			// REORDER_TO_FRONT brings an existing list activity forward instead of stacking a new
			// one, and finish() then removes this details screen.
			Intent intent = new Intent(this, NewsListActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			finish();
			break;
		case 2:
			// With no loaded item there is nothing to share, so the selection goes straight to the
			// base handler.
			if (newsItem == null)
				return super.onOptionsItemSelected(item);
			AppUtil2.showShareDialog(this, "资讯分享",
					newsItem.getCityCode());
		}
		return super.onOptionsItemSelected(item);
	}

	Runnable loadTask = new NewsDetailsLoader(this);
}
