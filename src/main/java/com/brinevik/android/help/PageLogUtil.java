/*
 * Forwards each page's resume and pause to page statistics and to BaseStaticstics, and detects
 * when the app leaves the foreground. When that happens a quit event is sent on pause, and a
 * launch event follows on the next resume. onPause and onResume share the static isBackground flag
 * and firstTime stamp, so they must be called in pairs from each page's lifecycle. Both methods
 * also store the last context passed, which getContextReference returns.
 */
package com.brinevik.android.help;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import com.melvenia.android.staticstics.BaseStaticstics;

import java.lang.ref.WeakReference;
import java.util.List;

public class PageLogUtil {
	
	/**
	 * Set by onPause after it sends a quit event; the next onResume sends a launch event and
	 * clears it.
	 */
	private static boolean isBackground = false;
	
	/**
	 * Time in milliseconds of the last pause seen while in the background; 0 until the first such
	 * pause.
	 */
	private static long firstTime = 0;
	
	private static WeakReference<Context> contextReference = null;
	public static void onResume(final Context context, final String pageName)
	{
		try {
			if (!TextUtils.isEmpty(pageName)) {
				PrintLog.i("baidu", "onResume：" +pageName);
				com.baidu.mobstat.StatService.onPageStart(context, pageName);
			}
			BaseStaticstics.getInstance().onResumeStaticstics(context);
			// Held weakly so that keeping the last context does not keep the activity alive.
			contextReference = new WeakReference<Context>(context);
			if ("18076000".equals(SettingConfig.getChannelId())) {
				com.zenvira.android.MobileAnalytics.onResume(context);
			}
			if (isBackground) {
				BaseStaticstics.getInstance().launchEvent(context);
				isBackground = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	public static void onPause(final Context context, final String pageName)
	{
		try {
			if (!TextUtils.isEmpty(pageName)) {
				PrintLog.i("baidu", "onPause：" +pageName);
				com.baidu.mobstat.StatService.onPageEnd(context, pageName);
			}
			BaseStaticstics.getInstance().onPauseStaticstics(context);
			contextReference = new WeakReference<Context>(context);
			if ("18076000".equals(SettingConfig.getChannelId())) {
				com.zenvira.android.MobileAnalytics.onPause(context);
			}
			if (context!=null) {
				if (PageLogUtil.isApplicationBroughtToBackground(context)) {
					long currentTime = System.currentTimeMillis();
					// Debounce: a background pause within 300 ms of the previous one sends no quit
					// event. For example, pauses at 1000 and 1200 ms give one quit event, while
					// pauses at 1000 and 1400 ms give two; firstTime moves forward either way.
					if (firstTime != 0) {
						if (currentTime - firstTime > 300) {
							BaseStaticstics.getInstance().quitEvent(context);
							isBackground = true;
						}
					} else {
						BaseStaticstics.getInstance().quitEvent(context);
						isBackground = true;
					}
					firstTime = currentTime;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public static void onTouchEvent() {
	}
	public static WeakReference<Context> getContextReference() {
		return contextReference;
	}
	
	/**
	 * 应用程序运行在前台还是后台，true表示运行在后台
	 */
	private static boolean isApplicationBroughtToBackground(final Context context) {  
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);  
			// Only the top task is read. The app counts as backgrounded when that task's top
			// activity belongs to another package; an empty list counts as foreground.
			List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);  
			if (!tasks.isEmpty()) {  
				ComponentName topActivity = tasks.get(0).topActivity;  
				if (!topActivity.getPackageName().equals(context.getPackageName())) {
					PrintLog.d("!!!", "...运行在后台..."); 
					return true;
				}  
			}  
		PrintLog.d("!!!", "...运行在前台..."); 
		return false;  
	}
}
