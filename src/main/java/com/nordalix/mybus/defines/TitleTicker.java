/*
 * Drives a rotating title bar in an activity and routes taps on news and ad items. The constructor
 * binds three views to click listeners. startTicker starts a TickerRunnable thread that sends
 * ticks to TickerHandler, which cycles the static currentIndex through NewsTitleService.newsList,
 * and stopTicker raises the flag that thread checks. handleItemClick records a click, then uses
 * the item's secondary code to open a details screen, a web page or APK download dialog, the
 * dialer, or another app via launchTarget. The open helpers may append a phx query parameter
 * first.
 */
package com.nordalix.mybus.defines;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.brinevik.android.sdk.HdmManager;
import com.nordalix.mybus.BroadcastSender;
import com.nordalix.mybus.NewsDetailsActivity;
import com.nordalix.mybus.R;
import com.nordalix.mybus.WebViewActivity;
import com.nordalix.mybus.network.HttpRequestTask;
import com.nordalix.mybus.utils.AppUtils;
import com.nordalix.mybus.utils.RequestSender;

import java.util.Map;

public final class TitleTicker {

	ImageView newsIcon = null;
	private ImageView linkButton = null;
	MyTextView titleView = null;
	Activity activity = null;

	boolean stopped = false;
	boolean idle = true;

	public TitleTicker(Activity activity) {
		this.activity = activity;
		newsIcon = (ImageView) activity.findViewById(R.id.news_icon);
		titleView = (MyTextView) activity.findViewById(R.id.news_title);
		linkButton = (ImageView) activity.findViewById(R.id.link_button);

		// The activity's title stays on screen until the first tick replaces it.
		titleView.setText(activity.getTitle().toString());

		View.OnClickListener tc = new TickerClickListener(this);

		titleView.setOnClickListener(tc);
		newsIcon.setOnClickListener(tc);

		linkButton.setOnClickListener(new LinkClickListener(this));
	}

	/**
	 * Field initializers run before the constructor body, so the handler exists before any ticker
	 * thread can post to it.
	 */
	TickerHandler handler = new TickerHandler(this);

	public final void setTitleText(String text) {
		titleView.setText(text);
	}

	/**
	 * Clears stopped first. If an earlier thread is still inside its loop (idle false), it simply
	 * keeps running, so only one ticker thread exists at a time.
	 */
	public final void startTicker() {
		stopped = false;
		if (idle)
			new Thread(new TickerRunnable(this), "动画线程").start();
	}

	public final void stopTicker() {
		stopped = true;
	}

	/**
	 * Static and shared by every TitleTicker and both listeners. A value of -1 means the plain
	 * title is showing.
	 */
	static int currentIndex = -1;

	/**
	 * statId 3 marks taps from the ticker. Secondary codes map as follows: 2/12 open details,
	 * 3/13/93 open a URL or APK, 4/14/94 dial, 5/15/95 launch an app. Any other code is only
	 * recorded.
	 */
	public static void handleItemClick(Context context, BusItem bix, int statId) {
		try {
			// A ticker tap saves the item to the history table and to the national or city news
			// table, chosen by type, then broadcasts newTipCheckedAction.
			if (statId == 3) {
				String cNewsTable = AppUtil2.getCityNewsTable();
				AppUtil2.addFavorite(context
						, bix
						, bix.getType() == AppUtil2.TYPE_STATION_TWO ? AppUtil2.getNationalNewsTable() : cNewsTable
						, AppUtil2.getNewsHistoryTable());

				new BroadcastSender(context).broadcast(AppUtil2.newTipCheckedAction);
			}

			// Click statistics are sent only for positive ids. This happens before dispatch, so it
			// runs even when the item then asks for registration.
			if (bix.getId() > 0) {
				RequestSender queryRequester = new RequestSender();
				queryRequester.sendQueryByIds(bix.getId(), statId, bix.getType());
				System.out.println("上传了广告或资讯点击统计:" + bix.getId());
			}

			if (bix.getSecondary().equals("2") || bix.getSecondary().equals("12")) {
				// A time value of "1" requires a phone id; without one the registration screen
				// opens instead of the content.
				if (bix.getTime().equals("1") && !HttpRequestTask.isPhoneIdSet()) {
					AppUtil2.openRegister(context);
					return;
				}

				// The item id reaches NewsDetailsActivity as IntValue bytes under "CommonParam".
				// server_address is chosen by item type.
				IntValue vx = new IntValue();
				vx.setValue(bix.getId());
				Intent it = new Intent();
				it.putExtra("CommonParam", vx.toBytes());
				it.putExtra("server_address", bix.getType() == AppUtil2.TYPE_STATION_TWO ? AppUtil2.serverUrl : AppUtil2.appPackage);
				it.setClass(context, NewsDetailsActivity.class);
				context.startActivity(it);
			} else if (bix.getSecondary().equals("3") || bix.getSecondary().equals("13") || bix.getSecondary().equals("93")) {//URL或APK下载
				try {
					if (bix.getTime().equals("1") && !HttpRequestTask.isPhoneIdSet()) {
						AppUtil2.openRegister(context);
						return;
					}

					if (bix.getTitle().trim().equals(""))
						return;

					String url = bix.getTitle().trim();
					if (!url.startsWith("http")) {
						url = "http://" + url;
					}

					// A ".apk" ending in any case goes to the confirm dialog. Everything else
					// opens in the web view.
					if (url.toLowerCase().endsWith(".apk")) {
						showDownloadDialog(context, url);
					} else {
						openInWebView(context, url);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (bix.getSecondary().equals("4") || bix.getSecondary().equals("14") || bix.getSecondary().equals("94")) {//拨打电话
				try {
					if (bix.getTitle().trim().equals(""))
						return;

					// ACTION_DIAL opens the dialer with the number filled in; it does not place
					// the call.
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri
							.parse("tel:" + bix.getTitle().trim()));
					context.startActivity(intent);
				} catch (Exception e) {
				}
			} else if (bix.getSecondary().equals("5") || bix.getSecondary().equals("15") || bix.getSecondary().equals("95")) {//启动其它应用
				try {
					String name = bix.getTitle().trim();
					if (name.equals(""))
						return;

					launchTarget(context, name);
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Tries the part of name before the query as a class name first, then as a package name for
	 * its launch intent. getLaunchIntentForPackage returns null for a package without a launch
	 * activity, and then nothing starts. For a found class, the fresh Intent is pointed at that
	 * class.
	 */
	public static void launchTarget(Context context, String name) {
		String clzName = AppUtils.getPathWithoutQuery(name);
		Map<String, String> paraMap = AppUtils.parseQuery(name);
		Intent intent = new Intent();
		Class<?> clz = null;

		try {
			clz = Class.forName(clzName);
		} catch (Exception e) {
			try {
				intent = context.getPackageManager().getLaunchIntentForPackage(clzName);
			} catch (Exception e1) {
				e1.printStackTrace();
				intent = null;
			}
		}

		if (intent != null) {
			try {
				Bundle bundle = new Bundle();

				// Query pairs go in first, so the fixed keys added below overwrite a query key
				// with the same name.
				if (paraMap.size() > 0) {
					Object[] keys = paraMap.keySet().toArray();
					for (int i = 0; i < keys.length; i++) {
						String key = (String) keys[i];
						bundle.putString(key, paraMap.get(key));
					}
				}

				bundle.putString("login_phone", HttpRequestTask.getValidPhoneId());
				bundle.putString("imsi", HttpRequestTask.getHandsetPhoneId());
				if (AppUtil2.cityCode != null) {
					bundle.putString("citycode", AppUtil2.cityCode);
				} else {
					bundle.putString("citycode", "");
				}
				if (AppUtil2.sessionToken != null) {
					bundle.putString("cityname", AppUtil2.sessionToken);
				} else {
					bundle.putString("cityname", "");
				}

				intent.putExtras(bundle);

				if (clzName.equals("com.brinevik.android.sdk.HdmManager")) {
					HdmManager.start(context, bundle);
				} else {
					// FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the target.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);

					if (clz != null) {
						intent.setClass(context, clz);
					}

					context.startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Always uses the in-app web view; openInBrowser is the external-browser variant.
	 */
	public static void openUrl(Context context, String url) {
		openInWebView(context, url);
	}

	public static void openInBrowser(Context context, String url) {
		try {
			// Appends phx only when the city code starts with "079" and the primary phone id
			// differs from the unset marker. A null cityCode lands in the catch, and nothing is
			// opened.
			if (AppUtil2.cityCode.startsWith("079") && !HttpRequestTask.primaryPhoneId.equals(HttpRequestTask.unsetPhoneId)) {
				url = AppUtil2.appendQuery(url, "phx=" + HttpRequestTask.primaryPhoneId);
			}

			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void openInWebView(Context context, String url) {
		try {
			if (AppUtil2.cityCode.startsWith("079") && !HttpRequestTask.primaryPhoneId.equals(HttpRequestTask.unsetPhoneId)) {
				url = AppUtil2.appendQuery(url, "phx=" + HttpRequestTask.primaryPhoneId);
			}

			Intent intent = new Intent();
			intent.putExtra("HomeUrl", url);
			intent.setClass(context, WebViewActivity.class);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Confirm passes the url to DownloadConfirmListener, which opens it in the web view. Cancel
	 * adds no action.
	 */
	public static void showDownloadDialog(Context context, final String url) {
		new CustomDialogBuilder(context).setMessage("准备开始下载应用,请确认...")
						.setPositiveButton("确认", new DownloadConfirmListener(context, url))
						.setNegativeButton("取消", new EmptyDialogListener()).create().show();
	}

}
