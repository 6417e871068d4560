/*
 * Binder for the result list that hides text views with null or empty data and shows the rest.
 * Returning false leaves the text binding to SimpleAdapter.
 */
package com.nordalix.mybus;

import android.view.View;
import android.widget.TextView;

final class ResultViewBinder implements android.widget.SimpleAdapter.ViewBinder {
	ResultViewBinder(HcResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean setViewValue(View view, Object data, String textRepresentation) {
		if(view instanceof TextView) {
			if(data != null && !data.toString().equals(""))
				((TextView)view).setVisibility(View.VISIBLE);
			else
				((TextView)view).setVisibility(View.GONE);
		}
		return false;
	}
	
	final HcResultActivity activity;

} // end class
