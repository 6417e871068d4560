package com.brinevik.plugin.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Per-row cache of the name and background views, stored in the row's tag.
 */
final class CatalogueViewHolder {
	TextView itemNameView;
	ImageView itemBackgroundView;
	final CatalogueListAdapter adapter;
	CatalogueViewHolder(CatalogueListAdapter adapter){
		this.adapter = adapter;
	}
	
}
