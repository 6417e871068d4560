/*
 * Callback that receives a HistoryItem once it has been loaded.
 */
package com.nordalix.mybus.defines;

import com.nordalix.mybus.history.HistoryItem;

public interface HistoryListener {
	public void onLoaded(HistoryItem historyItem);
}
