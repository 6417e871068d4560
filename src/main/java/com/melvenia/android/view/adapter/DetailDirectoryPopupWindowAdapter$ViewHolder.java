/*
 * Caches the title text and divider line of one group row.
 */
package com.melvenia.android.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class DetailDirectoryPopupWindowAdapter$ViewHolder {
	TextView txtGroupName;
	ImageView ivLine;
}
