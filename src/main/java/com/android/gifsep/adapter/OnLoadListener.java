/*
 * Single-method callback with no arguments and no result.
 */
package com.android.gifsep.adapter;

public interface OnLoadListener {
	void onLoad();
}
