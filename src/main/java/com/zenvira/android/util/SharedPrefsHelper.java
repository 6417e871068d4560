/*
 * Opens private SharedPreferences named "mobile_agent_", then the given name, an underscore and
 * the package name.
 */
package com.zenvira.android.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPrefsHelper
{
	public static SharedPreferences getPrefs( Context context, String name )
	{
		return context.getSharedPreferences( "mobile_agent_" + name + "_" + context.getPackageName(), Context.MODE_PRIVATE );
	}
}
