/*
 * Receives broadcasts for the news list screen and calls back into the owning NewsListActivity to
 * reload its list. Each instance registers itself with the given context for the action passed to
 * registerAction.
 */
package com.nordalix.mybus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.nordalix.mybus.defines.AppUtil2;

public class NewsListActivity$BroadcastReceiverHelper extends BroadcastReceiver {
	final NewsListActivity activity;

	Context context = null;

	public NewsListActivity$BroadcastReceiverHelper(NewsListActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	public final void registerAction(String action) {
		IntentFilter filter = new IntentFilter();
		filter.addAction(action);
		// Each call adds a registration, so the owner must unregister this instance once for every
		// registration. Only the app's own broadcasts are received.
		if (Build.VERSION.SDK_INT >= 33) {
			context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(this, filter);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// A result from the news service first closes the refresh dialog if one is open. The list
		// reloads only when the Msg extra is exactly "OK"; any other value, including a missing
		// one, keeps the current rows.
		if (action.equals("NewsTitleService")) { // 新闻
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
				activity.progressDialog = null;
			}

			String successPage = intent.getStringExtra("Msg");
			if ("OK".equals(successPage)) {
				activity.loadNews();
			}
		}else if(action.equals(AppUtil2.newTipCheckedAction)){
			activity.loadNews();
		}
	}
}
