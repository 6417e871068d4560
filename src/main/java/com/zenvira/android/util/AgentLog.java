/*
 * Wraps android.util.Log, printing only while MobileAnalytics reports its crash flag set and the
 * message's level reaches logLevel.
 */
package com.zenvira.android.util;

import android.util.Log;

import com.zenvira.android.MobileAnalytics;

public final class AgentLog
{
	/**
	 * Info is level 3, warn is 4 and error is 5. With the default of 4, info messages are dropped,
	 * while warnings and errors still print.
	 */
	public static int logLevel = 4;

	public static void info( String tag, String info )
	{
		if ( MobileAnalytics.isCrashFlagSet() )
			if ( isLoggable( 3 ) )
				Log.i( tag, info );
	}

	public static void warn( String tag, String info )
	{
		if ( MobileAnalytics.isCrashFlagSet() )
			if ( isLoggable( 4 ) )
				Log.w( tag, info );
	}



	public static void error( String tag, String info )
	{
		if ( MobileAnalytics.isCrashFlagSet() )
			if ( isLoggable( 5 ) )
				Log.e( tag, info );
	}

	private static boolean isLoggable( int level )
	{
		return level >= logLevel;
	}
}
