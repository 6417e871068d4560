/*
 * Receives loaded records, each a map from string keys to values.
 */
package com.nordalix.mybus.defines;

import java.util.List;
import java.util.Map;

public interface RecordsCallback {
	public void onRecordsLoaded(List<Map<String, Object>> records);
}
