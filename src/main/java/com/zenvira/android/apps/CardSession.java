package com.zenvira.android.apps;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.List;

/**
 * 已安装应用列表
 */
public final class CardSession {
	public static List<PackageInfo> getInstalledApps(Context context) {
		return context.getPackageManager().getInstalledPackages(0);
	}
}
