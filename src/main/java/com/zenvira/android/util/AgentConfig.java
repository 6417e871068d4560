/*
 * Central static configuration for the agent. It supplies the request and session timeouts, the
 * timestamp format, the server URL, and a shared background Handler. It also reads the APPKEY and
 * APPSECRET entries from the manifest meta-data and reports permissions and the current network
 * type. The Handler's thread starts when the class is first loaded and is never stopped.
 */
package com.zenvira.android.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;

import com.zenvira.android.MobileAnalytics;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class AgentConfig
{
	/**
	 * In milliseconds, so 15000 is fifteen seconds.
	 */
	public static final Long requestTimeout = Long.valueOf( 15000L );

	/**
	 * Produces 14-digit local timestamps, from the year down to the second.
	 */
	public static final SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyyMMddHHmmss" );
	private static Handler handler;
	/**
	 * 20 * 60 * 1000 = 1,200,000 milliseconds, which is twenty minutes. The field is public and
	 * mutable.
	 */
	public static long sessionTimeout = 20 * 60 * 1000;

	static
	{
		// Every caller of getHandler posts to this one thread, so posted tasks run one after
		// another, off the main thread.
		HandlerThread ht = new HandlerThread( "MobileAgent" );
		ht.start();
		handler = new Handler( ht.getLooper() );
	}

	public static Handler getHandler()
	{
		return handler;
	}

	public static String getServerUrl()
	{
		// The host comes from MobileAnalytics and is wrapped in a plain http scheme and a fixed
		// path.
		return "http://" + MobileAnalytics.getServerUrl() + "/MobileAgentServer/";
	}

	public static boolean isDebugMode()
	{
		return false;
	}

	public static String getAppKey( Context context )
	{
		try
		{
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo( context.getPackageName(), PackageManager.GET_META_DATA );
			if ( appInfo != null )
			{
				// If the meta-data bundle is null, this throws and the catch below handles it.
				// Each failure path logs, then falls through to the fixed return value.
				String mobileAgentKey = appInfo.metaData.getString( "APPKEY" );
				if ( mobileAgentKey != null )
					return mobileAgentKey;
				AgentLog.info( "MobileAgent", "Could not read APPKEY meta-data from AndroidManifest.xml." );
			}
		}
		catch ( Exception e )
		{
			AgentLog.info( "MobileAgent", "Could not read APPKEY meta-data from AndroidManifest.xml." );
		}
		return "00000000000000000000000000000000";
	}

	public static String getAppSecret( Context context )
	{
		try
		{
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo( context.getPackageName(), PackageManager.GET_META_DATA );
			if ( appInfo != null )
			{
				String mobileAgentAccount = appInfo.metaData.getString( "APPSECRET" );
				if ( mobileAgentAccount != null )
					return mobileAgentAccount;
				AgentLog.info( "MobileAgent", "Could not read appSecret meta-data from AndroidManifest.xml." );
			}
		}
		catch ( Exception e )
		{
			AgentLog.info( "MobileAgent", "Could not read appSecret meta-data from AndroidManifest.xml." );
		}
		return "00000000000000000000000000000000";
	}

	public static String getTimestamp()
	{
		return dateFormat.format( new Date() );
	}

	/**
	 * Returns a two-element array: the access type ("Wi-Fi", "2G/3G" or "Unknown") and the mobile
	 * subtype name, which is "Unknown" unless the network is mobile.
	 */
	public static String[] getNetworkAccess( Context context )
	{
		String[] networkAccess = new String[2];
		networkAccess[0] = "Unknown";
		networkAccess[1] = "Unknown";
		PackageManager packageManager = context.getPackageManager();

		if ( packageManager.checkPermission( "android.permission.ACCESS_NETWORK_STATE", context.getPackageName() ) != PackageManager.PERMISSION_GRANTED )
		{
			networkAccess[0] = "Unknown";
		}
		else
		{
			ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService( "connectivity" );
			if ( connectivityManager == null )
			{
				networkAccess[0] = "Unknown";
			}
			else
			{
				// Wi-Fi is checked before mobile, so Wi-Fi wins when both are connected. A null
				// Wi-Fi NetworkInfo throws out of this method, because there is no catch.
				if ( connectivityManager.getNetworkInfo( ConnectivityManager.TYPE_WIFI ).getState() == NetworkInfo.State.CONNECTED )
				{
					networkAccess[0] = "Wi-Fi";
				}
				else
				{
					NetworkInfo networkInfo = connectivityManager.getNetworkInfo( ConnectivityManager.TYPE_MOBILE );

					if ( networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED )
					{
						networkAccess[0] = "2G/3G";
						networkAccess[1] = networkInfo.getSubtypeName();
					}
				}
			}
		}
		return networkAccess;
	}

	public static boolean hasPermission( Context context, String permission )
	{
		PackageManager packageManager = context.getPackageManager();
		return packageManager.checkPermission( permission, context.getPackageName() ) == PackageManager.PERMISSION_GRANTED;
	}

}
