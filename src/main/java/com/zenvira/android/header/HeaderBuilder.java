/*
 * Builds the JSON header that describes this app install and device, and returns null when the app
 * key or secret is missing, there is no telephony service, or a JSON or security error occurs.
 * Most fields are read one at a time from platform services, and a field that fails on its own is
 * written as "Unknown" instead of aborting the build. After the fields are gathered, the header is
 * compared with the copy that AgentDatabase holds. A "changed" flag of 1 or 0 is then added, so
 * the caller can tell whether any identifying attribute differs from what was stored.
 */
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
	/**
	 * Returns either null or a complete header that always carries "changed". Network detection
	 * also sets MobileAnalytics.debugMode as a side effect.
	 */
	public static JSONObject buildHeader( Context context )
	{
		JSONObject header = new JSONObject();
		try
		{
			// "phone" is the telephony system service name. Without it the device id and carrier
			// cannot be read, so the whole header is abandoned.
			TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService( "phone" );
			if ( telephonyManager == null )
			{
				AgentLog.warn( "MobileAgent", "TelephonyManager is null" );
				return null;
			}

			String deviceId = "";
			try
			{
				// The device id is read only when READ_PHONE_STATE is granted. Any exception
				// leaves the empty string, which sends control to the MAC fallback below.
				if ( AgentConfig.hasPermission( context, "android.permission.READ_PHONE_STATE" ) )
					deviceId = telephonyManager.getDeviceId();
			}
			catch ( Exception ex )
			{}

			// An empty or null id falls back to the Wi-Fi MAC address. If that also yields null, a
			// fixed string is used so that device_id is never empty.
			if ( TextUtils.isEmpty( deviceId ) )
			{
				AgentLog.warn( "MobileAgent", "deviceId is null, get mac address" );
				deviceId = getMacAddress( context );
				if ( deviceId == null )
				{
					AgentLog.warn( "MobileAgent", "Failed to take mac as IMEI." );
					deviceId = "00000000000000000000000000000000";
				}
			}

			String appKey = AgentConfig.getAppKey( context );
			if ( appKey == null )
			{
				AgentLog.error( "MobileAgent", "No appkey" );
				return null;
			}

			header.put( "appkey", appKey );

			String appSecret = AgentConfig.getAppSecret( context );
			if ( appSecret == null )
			{
				AgentLog.error( "MobileAgent", "No appSecret" );
				return null;
			}

			// The security value is the lowercase hex SHA-256 of the app key, secret and a
			// yyyyMMddHHmmss timestamp concatenated with no separators.
			String secure = Sha256Hash.sha256( appKey + appSecret + AgentConfig.getTimestamp() );
			header.put( "security", secure );
			header.put( "timestamp", AgentConfig.getTimestamp() );
			header.put( "device_id", deviceId );
			header.put( "device_model", Build.MODEL );
			try
			{
				PackageInfo packageInfo = context.getPackageManager().getPackageInfo( context.getPackageName(), 0 );
				// The version name and version code are joined with a dot, so name "2.1" and code
				// 7 give "2.1.7".
				header.put( "app_version", packageInfo.versionName + "." + packageInfo.versionCode );
			}
			catch ( PackageManager.NameNotFoundException e )
			{
				header.put( "app_version", "unknown" );
			}

			header.put( "sdk_type", "Android" );
			header.put( "sdk_version", "1.5.0" );
			header.put( "os", "Android" );
			header.put( "os_version", Build.VERSION.RELEASE );
			Configuration configuration = context.getResources().getConfiguration();
			// Either a null configuration or a null locale falls back to "Unknown".
			if ( ( configuration != null ) && ( configuration.locale != null ) )
				header.put( "language", configuration.locale.toString() );
			else
				header.put( "language", "Unknown" );

			try
			{
				DisplayMetrics displayMetrics = new DisplayMetrics();
				((WindowManager)context.getSystemService( "window" )).getDefaultDisplay().getMetrics( displayMetrics );
				int width = displayMetrics.widthPixels;
				int height = displayMetrics.heightPixels;
				// Written as width*height in pixels, for example "1080*1920". Any exception, such
				// as a null window service, gives "Unknown".
				header.put( "resolution", String.valueOf( width ) + "*" + String.valueOf( height ) );
			}
			catch ( Exception e )
			{
				header.put( "resolution", "Unknown" );
			}

			try
			{
				// Slot 0 holds the access type and slot 1 the mobile subtype name. Both start as
				// "Unknown".
				String[] networkAccess = new String[2];
				networkAccess[0] = "Unknown";
				networkAccess[1] = "Unknown";
				if ( AgentConfig.hasPermission( context, "android.permission.ACCESS_NETWORK_STATE" ) == false )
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
						// A null Wi-Fi NetworkInfo throws here and is caught below, which records
						// access as "Unknown". Wi-Fi is checked first, so a device connected on
						// both networks reports "Wi-Fi".
						if ( connectivityManager.getNetworkInfo( ConnectivityManager.TYPE_WIFI ).getState() == NetworkInfo.State.CONNECTED )
						{
							networkAccess[0] = "Wi-Fi";
							MobileAnalytics.debugMode = true;
						}
						else
						{
							MobileAnalytics.debugMode = false;
							NetworkInfo networkInfo = connectivityManager.getNetworkInfo( ConnectivityManager.TYPE_MOBILE );

							if ( networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED )
							{
								networkAccess[0] = "2G/3G";
								networkAccess[1] = networkInfo.getSubtypeName();
							}
						}
					}
				}
				AgentLog.info( "MobileAgent", "subtype is :" + networkAccess[0] );
				header.put( "access", networkAccess[0] );
				// access_subtype is only written for a connected mobile network, so Wi-Fi and
				// unknown headers omit it.
				if ( networkAccess[0].equals( "2G/3G" ) )
					header.put( "access_subtype", networkAccess[1] );
			}
			catch ( Exception e )
			{
				header.put( "access", "Unknown" );

			}
			try
			{
				header.put( "carrier", telephonyManager.getNetworkOperatorName() );
			}
			catch ( Exception e )
			{
				header.put( "carrier", "Unknown" );
			}
		}
		catch ( JSONException e )
		{
			// A JSON failure on any put discards the partly built header.
			return null;
		}
		catch ( SecurityException e )
		{
			// The telephony reads can throw SecurityException when the needed permission is
			// absent. This returns null, like the other fatal cases.
			AgentLog.error( "MobileAgent", "Failed to get IMEI. Forget to add permission READ_PHONE_STATE? " + e );
			return null;
		}

		// ----------------------check changed
		JSONObject storedHeader = AgentDatabase.getInstance( context ).getPublicHeader();
		// With no stored header there is nothing to compare against, so the new header is marked
		// as changed.
		if ( ( storedHeader == null ) || ( headerChanged( header, storedHeader ) ) )
		{
			AgentLog.info( "MobileAgent", "header changed..." );
			insertChangedAttr( header, true );
		}
		else
		{
			AgentLog.info( "MobileAgent", "header not changed..." );
			insertChangedAttr( header, false );
		}
		return header;
	}

	private static String getMacAddress( Context context )
	{
		try
		{
			// "wifi" is the Wi-Fi system service name. Any exception, including a null service or
			// null connection info, makes this return null.
			return ( ( WifiManager )context.getSystemService( "wifi" ) ).getConnectionInfo().getMacAddress();
		}
		catch ( Exception e )
		{
			AgentLog.error( "MobileAgent", "Could not read MAC, forget to include ACCESS_WIFI_STATE permission?" + e );
		}
		return null;
	}

	/**
	 * Twelve fields are compared as strings. The timestamp, security and access_subtype fields are
	 * left out, so a new timestamp alone never marks the header as changed. A key missing from
	 * either object throws JSONException and leaves changed true.
	 */
	private static boolean headerChanged( JSONObject header, JSONObject storedHeader )
	{
		// A header that cannot be compared counts as changed
		boolean changed = true;
		try
		{
			if ( header.getString( "appkey" ).equals( storedHeader.getString( "appkey" ) ) 
					&& header.getString( "device_id" ).equals( storedHeader.getString( "device_id" ) )
					&& header.getString( "sdk_version" ).equals( storedHeader.getString( "sdk_version" ) )
					&& header.getString( "app_version" ).equals( storedHeader.getString( "app_version" ) )
					&& header.getString( "os" ).equals( storedHeader.getString( "os" ) )
					&& header.getString( "resolution" ).equals( storedHeader.getString( "resolution" ) )
					&& header.getString( "access" ).equals( storedHeader.getString( "access" ) )
					&& header.getString( "os_version" ).equals( storedHeader.getString( "os_version" ) )
					&& header.getString( "device_model" ).equals( storedHeader.getString( "device_model" ) ) 
					&& header.getString( "sdk_type" ).equals( storedHeader.getString( "sdk_type" ) )
					&& header.getString( "carrier" ).equals( storedHeader.getString( "carrier" ) )
					&& header.getString( "language" ).equals( storedHeader.getString( "language" ) )
			)
				changed = false;
			else
				changed = true;
		}
		catch ( JSONException e )
		{
			AgentLog.error( "MobileAgent", "Exception occured comparePublicHeaer :" + e.toString() );
			e.printStackTrace();
		}
		return changed;
	}

	private static void insertChangedAttr(JSONObject header, boolean changed )
	{
		if ( header != null )
			try
			{
				// The flag is stored as an integer, 1 for changed and 0 for unchanged, not as a
				// boolean.
				header.put( "changed", changed?1:0 );
			}
			catch ( JSONException e )
			{
				AgentLog.error( "MobileAgent", "Exception occured insertChangeAttrToHeader :" + e.toString() );
				e.printStackTrace();
			}
	}
}
