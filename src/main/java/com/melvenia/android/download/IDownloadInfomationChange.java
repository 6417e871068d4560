/*
 * Callback that reports a download's return code with file size, position, a segment map and range
 * support, plus progress.
 */
package com.melvenia.android.download;

import java.util.HashMap;

public interface IDownloadInfomationChange {

	public void onStatusChange(String contentIndex, int iReturnCode,
			long fileSize, long position, HashMap<Integer, Long> mapsegmentIndex,
			boolean supportRange);

	public void onProgressChange(String contentIndex, int iProgress);
}
