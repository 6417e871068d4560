/*
 * Caches the views of one comment row and keeps the adapter that created it.
 */
package com.melvenia.android.view.adapter;

import android.widget.TextView;

import com.melvenia.android.view.CustomerImageView;

class CommentItemAdapter$CommentListItem {
 final CommentItemAdapter adapter;

	CommentItemAdapter$CommentListItem(final CommentItemAdapter adapterRef) {
		super();
		adapter = adapterRef;
	}

	TextView user_name;
	TextView user_comment;
	TextView time;
	CustomerImageView head_image;
}
