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
	public static final Long requestTimeout = Long.valueOf( 15000L );

	public static final SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyyMMddHHmmss" );
	private static Handler handler;
	public static long sessionTimeout = 20 * 60 * 1000;

	static
	{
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
		return "http://" + MobileAnalytics.getServerUrl() + "/MobileAgentServer/";
	}

	public static boolean isDebugMode()
	{
		return false;
	}

	public static String getAppKey( Context paramContext )
	{
		try
		{
			ApplicationInfo localApplicationInfo = paramContext.getPackageManager().getApplicationInfo( paramContext.getPackageName(), 128 );
			if ( localApplicationInfo != null )
			{
				String mobileAgentKey = localApplicationInfo.metaData.getString( "APPKEY" );
				if ( mobileAgentKey != null )
					return mobileAgentKey;
				AgentLog.info( "MobileAgent", "Could not read APPKEY meta-data from AndroidManifest.xml." );
			}
		}
		catch ( Exception localPackageManager_NameNotFoundException )
		{
			AgentLog.info( "MobileAgent", "Could not read APPKEY meta-data from AndroidManifest.xml." );
		}
		return "00000000000000000000000000000000";
	}

	public static String getAppSecret( Context paramContext )
	{
		try
		{
			ApplicationInfo localApplicationInfo = paramContext.getPackageManager().getApplicationInfo( paramContext.getPackageName(), 128 );
			if ( localApplicationInfo != null )
			{
				String mobileAgentAccount = localApplicationInfo.metaData.getString( "APPSECRET" );
				if ( mobileAgentAccount != null )
					return mobileAgentAccount;
				AgentLog.info( "MobileAgent", "Could not read appSecret meta-data from AndroidManifest.xml." );
			}
		}
		catch ( Exception localPackageManager_NameNotFoundException )
		{
			AgentLog.info( "MobileAgent", "Could not read appSecret meta-data from AndroidManifest.xml." );
		}
		return "00000000000000000000000000000000";
	}

	public static String getTimestamp()
	{
		return dateFormat.format( new Date() );
	}

	public static String[] getNetworkAccess( Context paramContext )
	{
		String[] arrayOfString = new String[2];
		arrayOfString[0] = "Unknown";
		arrayOfString[1] = "Unknown";
		PackageManager localPackageManager = paramContext.getPackageManager();

		if ( localPackageManager.checkPermission( "android.permission.ACCESS_NETWORK_STATE", paramContext.getPackageName() ) != 0 )
		{
			arrayOfString[0] = "Unknown";
		}
		else
		{
			ConnectivityManager localConnectivityManager = (ConnectivityManager)paramContext.getSystemService( "connectivity" );
			if ( localConnectivityManager == null )
			{
				arrayOfString[0] = "Unknown";
			}
			else
			{
				if ( localConnectivityManager.getNetworkInfo( 1 ).getState() == NetworkInfo.State.CONNECTED )
				{
					arrayOfString[0] = "Wi-Fi";
				}
				else
				{
					NetworkInfo localNetworkInfo = localConnectivityManager.getNetworkInfo( 0 );

					if ( localNetworkInfo != null && localNetworkInfo.getState() == NetworkInfo.State.CONNECTED )
					{
						arrayOfString[0] = "2G/3G";
						arrayOfString[1] = localNetworkInfo.getSubtypeName();
					}
				}
			}
		}
		return arrayOfString;
	}

	public static boolean hasPermission( Context paramContext, String paramString )
	{
		PackageManager localPackageManager = paramContext.getPackageManager();
		return localPackageManager.checkPermission( paramString, paramContext.getPackageName() ) == 0;
	}

}
