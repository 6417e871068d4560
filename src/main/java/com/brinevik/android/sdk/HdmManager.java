package com.brinevik.android.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;

import com.brinevik.framwork.encrypt.MD5;
import com.brinevik.framwork.image.ImageLoadHelper;
import com.melvenia.android.dataSynchronization.DataSynchronizationAlarmManager;
import com.melvenia.android.staticstics.BaseStaticstics;

/**
 * Entry of the comic SDK. The host app calls init once with its Application, then start to open
 * the SDK's home screen. The SDK's code finds its context, the activity on show and its home
 * activity here, and keeps a few flags of the running process.
 */
public class HdmManager {

	/**
	 * The SDK's home screen (the channel tabs), opened by class name.
	 */
	static final String HOME_ACTIVITY = "com.brinevik.android.ChannelScrollTabActivity";

	/** 0: the order screen takes the balance from the user info, 1: it asks the server again */
	public static int RE_GET_MANBI = 1;
	/** 订购成功 */
	public static boolean sIsOrderSucess = false;
	/** 订购页面已打开 */
	public static boolean sIsHaveOrderActivity = false;
	public static boolean sIsFromOrderActivity = false;
	/** a download was started on its own (not all at once) */
	public static boolean sIsStartOneAction = false;
	public static boolean sIsThemeDownload = false;
	/** 1 while a share waits for its result */
	public static int shareFlag = 0;
	public static String currentProvinceId = "";

	private static Application sApplication;
	private static Activity sCurrentActivity;
	private static Activity sMainActivity;

	/**
	 * Keeps the application and follows its activities: the one resumed last is the current one,
	 * the home screen while it lives is the main one.
	 */
	public static void init(Application application) {
		if (sApplication == application) {
			return;
		}
		sApplication = application;
		// the SDK's statistics and the timed upload of its queued commands start with it
		BaseStaticstics.getInstance().initStaticstics(application);
		DataSynchronizationAlarmManager.start();
		application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				if (HOME_ACTIVITY.equals(activity.getClass().getName())) {
					sMainActivity = activity;
				}
			}

			@Override
			public void onActivityResumed(Activity activity) {
				sCurrentActivity = activity;
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				if (sCurrentActivity == activity) {
					sCurrentActivity = null;
				}
				if (sMainActivity == activity) {
					sMainActivity = null;
				}
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}
		});
	}

	/**
	 * Sets up the image loader and opens the SDK's home screen with the host's extras
	 * (login_phone).
	 */
	public static void start(Context context, Bundle bundle) {
		// the SDK's screens show their pictures through the shared image loader
		ImageLoadHelper.init(context.getApplicationContext());
		Intent intent = new Intent();
		intent.setClassName(context, HOME_ACTIVITY);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static Context getInstance() {
		return sApplication;
	}

	public static Context getAppcationContext() {
		return sApplication;
	}

	/**
	 * The activity on show; null when none is.
	 */
	public static Context getCurrentActivityContext() {
		return sCurrentActivity;
	}

	/**
	 * The SDK's home screen while it lives; null otherwise.
	 */
	public static Context getMainActivity() {
		return sMainActivity;
	}

	/**
	 * The MD5 of the app's signing certificate, 32 hex digits; "" when the app is not signed.
	 */
	public static String getSignMD5() {
		try {
			Signature[] signatures = sApplication.getPackageManager().getPackageInfo(
					sApplication.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
			if (signatures != null && signatures.length > 0) {
				return MD5.getMessageDigest(signatures[0].toByteArray());
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}
}
