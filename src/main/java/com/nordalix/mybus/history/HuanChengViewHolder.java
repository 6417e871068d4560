/*
 * Caches one row's index and name text views, found once at inflation, so getView skips
 * findViewById on reused rows.
 */
package com.nordalix.mybus.history;

import android.widget.TextView;

// 改善ListView效率，ListViewAdapter 创建缓存类
final class HuanChengViewHolder {
	final HuanChengAdapter adapter;
	HuanChengViewHolder(HuanChengAdapter adapter) {
		this.adapter = adapter;
	}
	
	public TextView indexView;
	public TextView nameView;
}
