/*
 * DownloadDialog calls its single method right after starting the APK installer.
 */
package com.melvenia.business.plugin;

public interface IDismissActivity {
	/**
	 * 销毁当前活动
	 */
	void dismissActivity();
}
