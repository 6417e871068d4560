package com.zenvira.android.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPrefsHelper
{
	public static SharedPreferences getPrefs( Context paramContext, String paramString )
	{
		return paramContext.getSharedPreferences( "mobile_agent_" + paramString + "_" + paramContext.getPackageName(), 0 );
	}
}
