/*
 * Binder for the detail list that makes every image view visible and hides text views whose value
 * is null or empty.
 */
package com.nordalix.mybus;

import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

final class HcDetailViewBinder implements SimpleAdapter.ViewBinder {
	HcDetailViewBinder(HcDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean setViewValue(android.view.View view, Object data, String textRepresentation) {
		if(view instanceof ImageView) {
			((ImageView)view).setVisibility(View.VISIBLE);
		} else if(view instanceof TextView) {
			if(data != null && !data.toString().equals(""))
				((TextView)view).setVisibility(View.VISIBLE);
			else
				((TextView)view).setVisibility(View.GONE);
		}
		// Returning false lets SimpleAdapter still bind the value after the visibility change.
		return false;
	}

	final HcDetailActivity activity;
} // end class
