package com.zenvira.android.header;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.zenvira.android.MobileAnalytics;
import com.zenvira.android.AgentDatabase;
import com.zenvira.android.util.AgentConfig;
import com.zenvira.android.util.AgentLog;
import com.zenvira.android.util.Sha256Hash;

import org.json.JSONException;
import org.json.JSONObject;

public final class HeaderBuilder
{
	public static JSONObject buildHeader( Context paramContext )
	{
		JSONObject localJSONObject = new JSONObject();
		try
		{
			TelephonyManager localTelephonyManager = (TelephonyManager)paramContext.getSystemService( "phone" );
			if ( localTelephonyManager == null )
			{
				AgentLog.warn( "MobileAgent", "TelephonyManager is null" );
				return null;
			}

			String deviceId = "";
			try
			{
				if ( AgentConfig.hasPermission( paramContext, "android.permission.READ_PHONE_STATE" ) )
					deviceId = localTelephonyManager.getDeviceId();
			}
			catch ( Exception ex )
			{}

			if ( TextUtils.isEmpty( deviceId ) )
			{
				AgentLog.warn( "MobileAgent", "deviceId is null, get mac address" );
				deviceId = getMacAddress( paramContext );
				if ( deviceId == null )
				{
					AgentLog.warn( "MobileAgent", "Failed to take mac as IMEI." );
					deviceId = "00000000000000000000000000000000";
				}
			}

			String appKey = AgentConfig.getAppKey( paramContext );
			if ( appKey == null )
			{
				AgentLog.error( "MobileAgent", "No appkey" );
				return null;
			}

			localJSONObject.put( "appkey", appKey );

			String appSecret = AgentConfig.getAppSecret( paramContext );
			if ( appSecret == null )
			{
				AgentLog.error( "MobileAgent", "No appSecret" );
				return null;
			}

			String secure = Sha256Hash.sha256( appKey + appSecret + AgentConfig.getTimestamp() );
			localJSONObject.put( "security", secure );
			localJSONObject.put( "timestamp", AgentConfig.getTimestamp() );
			localJSONObject.put( "device_id", deviceId );
			localJSONObject.put( "device_model", Build.MODEL );
			try
			{
				PackageInfo localPackageInfo = paramContext.getPackageManager().getPackageInfo( paramContext.getPackageName(), 0 );
				localJSONObject.put( "app_version", localPackageInfo.versionName + "." + localPackageInfo.versionCode );
			}
			catch ( PackageManager.NameNotFoundException localNameNotFoundException )
			{
				localJSONObject.put( "app_version", "unknown" );
			}

			localJSONObject.put( "sdk_type", "Android" );
			localJSONObject.put( "sdk_version", "1.5.0" );
			localJSONObject.put( "os", "Android" );
			localJSONObject.put( "os_version", Build.VERSION.RELEASE );
			Configuration localConfiguration = paramContext.getResources().getConfiguration();
			if ( ( localConfiguration != null ) && ( localConfiguration.locale != null ) )
				localJSONObject.put( "language", localConfiguration.locale.toString() );
			else
				localJSONObject.put( "language", "Unknown" );

			try
			{
				DisplayMetrics localDisplayMetrics = new DisplayMetrics();
				((WindowManager)paramContext.getSystemService( "window" )).getDefaultDisplay().getMetrics( localDisplayMetrics );
				int i = localDisplayMetrics.widthPixels;
				int j = localDisplayMetrics.heightPixels;
				localJSONObject.put( "resolution", String.valueOf( i ) + "*" + String.valueOf( j ) );
			}
			catch ( Exception localException4 )
			{
				localJSONObject.put( "resolution", "Unknown" );
			}

			try
			{
				String[] arrayOfString = new String[2];
				arrayOfString[0] = "Unknown";
				arrayOfString[1] = "Unknown";
				if ( AgentConfig.hasPermission( paramContext, "android.permission.ACCESS_NETWORK_STATE" ) == false )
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
							MobileAnalytics.debugMode = true;
						}
						else
						{
							MobileAnalytics.debugMode = false;
							NetworkInfo localNetworkInfo = localConnectivityManager.getNetworkInfo( 0 );

							if ( localNetworkInfo != null && localNetworkInfo.getState() == NetworkInfo.State.CONNECTED )
							{
								arrayOfString[0] = "2G/3G";
								arrayOfString[1] = localNetworkInfo.getSubtypeName();
							}
						}
					}
				}
				AgentLog.info( "MobileAgent", "subtype is :" + arrayOfString[0] );
				localJSONObject.put( "access", arrayOfString[0] );
				if ( arrayOfString[0].equals( "2G/3G" ) )
					localJSONObject.put( "access_subtype", arrayOfString[1] );
			}
			catch ( Exception localException3 )
			{
				localJSONObject.put( "access", "Unknown" );

			}
			try
			{
				localJSONObject.put( "carrier", localTelephonyManager.getNetworkOperatorName() );
			}
			catch ( Exception localException )
			{
				localJSONObject.put( "carrier", "Unknown" );
			}
		}
		catch ( JSONException localJSONException )
		{
			return null;
		}
		catch ( SecurityException localSecurityException )
		{
			AgentLog.error( "MobileAgent", "Failed to get IMEI. Forget to add permission READ_PHONE_STATE? " + localSecurityException );
			return null;
		}

		// ----------------------check changed
		JSONObject localObject = AgentDatabase.getInstance( paramContext ).getPublicHeader();
		if ( ( localObject == null ) || ( headerChanged( localJSONObject, localObject ) ) )
		{
			AgentLog.info( "MobileAgent", "header changed..." );
			insertChangedAttr( localJSONObject, true );
		}
		else
		{
			AgentLog.info( "MobileAgent", "header not changed..." );
			insertChangedAttr( localJSONObject, false );
		}
		return localJSONObject;
	}

	private static String getMacAddress( Context paramContext )
	{
		try
		{
			return ( ( WifiManager )paramContext.getSystemService( "wifi" ) ).getConnectionInfo().getMacAddress();
		}
		catch ( Exception localException )
		{
			AgentLog.error( "MobileAgent", "Could not read MAC, forget to include ACCESS_WIFI_STATE permission?" + localException );
		}
		return null;
	}

	private static boolean headerChanged( JSONObject paramJSONObject1, JSONObject paramJSONObject2 )
	{
		// A header that cannot be compared counts as changed
		boolean flag = true;
		try
		{
			if ( paramJSONObject1.getString( "appkey" ).equals( paramJSONObject2.getString( "appkey" ) ) 
					&& paramJSONObject1.getString( "device_id" ).equals( paramJSONObject2.getString( "device_id" ) )
					&& paramJSONObject1.getString( "sdk_version" ).equals( paramJSONObject2.getString( "sdk_version" ) )
					&& paramJSONObject1.getString( "app_version" ).equals( paramJSONObject2.getString( "app_version" ) )
					&& paramJSONObject1.getString( "os" ).equals( paramJSONObject2.getString( "os" ) )
					&& paramJSONObject1.getString( "resolution" ).equals( paramJSONObject2.getString( "resolution" ) )
					&& paramJSONObject1.getString( "access" ).equals( paramJSONObject2.getString( "access" ) )
					&& paramJSONObject1.getString( "os_version" ).equals( paramJSONObject2.getString( "os_version" ) )
					&& paramJSONObject1.getString( "device_model" ).equals( paramJSONObject2.getString( "device_model" ) ) 
					&& paramJSONObject1.getString( "sdk_type" ).equals( paramJSONObject2.getString( "sdk_type" ) )
					&& paramJSONObject1.getString( "carrier" ).equals( paramJSONObject2.getString( "carrier" ) )
					&& paramJSONObject1.getString( "language" ).equals( paramJSONObject2.getString( "language" ) )
			)
				flag = false;
			else
				flag = true;
		}
		catch ( JSONException localJSONException )
		{
			AgentLog.error( "MobileAgent", "Exception occured comparePublicHeaer :" + localJSONException.toString() );
			localJSONException.printStackTrace();
		}
		return flag;
	}

	private static void insertChangedAttr(JSONObject paramJSONObject, boolean paramBoolean )
	{
		if ( paramJSONObject != null )
			try
			{
				paramJSONObject.put( "changed", paramBoolean?1:0 );
			}
			catch ( JSONException localJSONException )
			{
				AgentLog.error( "MobileAgent", "Exception occured insertChangeAttrToHeader :" + localJSONException.toString() );
				localJSONException.printStackTrace();
			}
	}
}
