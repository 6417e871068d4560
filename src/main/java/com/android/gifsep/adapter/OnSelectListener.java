/*
 * Single-method callback that is handed one string id.
 */
package com.android.gifsep.adapter;

public interface OnSelectListener {
	void onSelect(String id);
}
