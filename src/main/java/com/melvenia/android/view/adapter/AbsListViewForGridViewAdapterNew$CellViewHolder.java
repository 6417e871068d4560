/*
 * Holds the views of one grid cell inside a row; it is filled once when the row is inflated and
 * reused on every later bind.
 */
package com.melvenia.android.view.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenia.android.view.CustomerImageView;

class AbsListViewForGridViewAdapterNew$CellViewHolder {
	ViewGroup main;
	CustomerImageView cover;
	ImageView icon;
	TextView name;
	LinearLayout llPageLayout;
	TextView remark;
	TextView rank;

	TextView update;
}
