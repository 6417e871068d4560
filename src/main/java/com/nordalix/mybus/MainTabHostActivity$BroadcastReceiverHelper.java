/*
 * Receives the app's internal broadcasts and turns each action into work on the owning
 * MainTabHostActivity. That work covers GPS city checks, station and route sync threads,
 * new-message refreshes, push tag listing, network failure toasts, data-flow prompts and the
 * yaoYiYao screen. The activity creates one instance per action through registerAction and
 * unregisters each in its onDestroy.
 */
package com.nordalix.mybus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.SummaryInfo;
import com.nordalix.mybus.network.HttpRequestTask;
import com.nordalix.mybus.utils.AppUtils;

public class MainTabHostActivity$BroadcastReceiverHelper extends BroadcastReceiver {
	final MainTabHostActivity activity;

	/**
	 * The context used for registerReceiver; the activity passes itself as both constructor
	 * arguments.
	 */
	Context context = null;

	public MainTabHostActivity$BroadcastReceiverHelper(MainTabHostActivity activity,
								   Context context) {
		super();
		this.activity = activity;
		this.context = context;
	}

	public final void registerAction(String action) {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(action);
		// From API 33 the receiver is registered as not exported, so only this app's broadcasts
		// reach it.
		if (Build.VERSION.SDK_INT >= 33) {
			context.registerReceiver(this, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(this, intentFilter);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Every instance shares this dispatch, and the action it was registered for picks the
		// branch; unknown actions do nothing.
		if (intent.getAction().equals(AppUtil2.gpsUpdateAction)) {
			activity.checkGpsCity();
		} else if (intent.getAction().equals(
				AppUtil2.beginSyncStationsAction)) {
			activity.stationDataChanged = true;
			new Thread(new HelperDelayedStartTask(this),
					"启动静态站点数据版本检查线程").start();
		} else if (intent.getAction().equals(
				AppUtil2.beginSyncRoutesAction)) {
			new Thread(new HelperDelayedPromptTask(this), "线程")
					.start();
		} else if (intent.getAction().equals(AppUtil2.newTipCheckedAction)) {
			// 新消息标志更新

			try {
				// Waits 650 ms, then posts delayedRefresh through a Handler bound to the receiving
				// thread.
				Thread.sleep(650);
			} catch (java.lang.InterruptedException e) {

			}

			Handler handler = new Handler();
			handler.post(activity.delayedRefresh);
		} else if (intent.getAction()
				.equals(AppUtil2.userIdObtainedAction)) {
			new BroadcastSender(activity)
					.broadcast(AppUtil2.newTipCheckedAction);

			if (HttpRequestTask.hasPhoneId()) {
				new Thread(new HelperRunTask(this),
						"启动检查是否有新的留言回复线程").start();
			}

			PushManager.listTags(activity);

		} else if (intent.getAction().equals(
				AppUtil2.dataCommExceptionAction)) {
			// 数据通信失败
			if (AppUtil2.isAppForeground(activity)) {
				Toast.makeText(activity, "手机数据连接不可用",
						8000).show();
			}
		} else if (intent.getAction().equals(AppUtil2.userDataflowAction)) {
			// 检查用户的流量包套餐使用情况
			if (AppUtils.isAppOnTop(activity)) {
				// The UserDataflow bytes come from the activity's onData key 170 branch. Only a
				// summary named "1" is used, and initFlowDialog runs first so dataflowDialog
				// exists for showDataflowDialog.
				SummaryInfo summary = SummaryInfo.fromBytes(intent
						.getByteArrayExtra("UserDataflow"));
				if ("1".equals(summary.getName())) {
					activity.initFlowDialog(activity);
					activity.parseDataflow(summary.getDescription(), true);
				}
			}
		} else if (intent.getAction().equals(AppUtil2.yaoYiYaoAction)) {
			if (AppUtils.isAppOnTop(activity)) {
				if (AppUtil2.initialized) {
					// Opens only after initialization, and then only when searchMode has reached
					// maxSearchCount or a phone id is set.
					if (AppUtil2.searchMode >= AppUtil2.maxSearchCount || 
							HttpRequestTask.isPhoneIdSet()) {
						HaoWanActivity.openYaoYiYao(activity);
					}
				}
			}
		}
	}
}
