/*
 * Long-press handler for the advice-and-reply list. It looks up the entry in adviceData and
 * reports the press as not handled in every case.
 */
package com.nordalix.mybus;

import android.view.View;
import android.widget.AdapterView;

final class AdviceReplyItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
	
	final AdviceAndReplyActivity activity;

	AdviceReplyItemLongClickListener(AdviceAndReplyActivity activity) {
		this.activity = activity;
	}

	public final boolean onItemLongClick(android.widget.AdapterView parent, View chillView, int position, long id) {
		
		try {
			// The list position is shifted down by one, so position 0 asks for index -1. Any
			// exception from the lookup is caught and also returns false.
			activity.adviceData.get(position - 1);
		} catch(Exception e) {
			return false;
		}
		
		return false;
	}
	
}
