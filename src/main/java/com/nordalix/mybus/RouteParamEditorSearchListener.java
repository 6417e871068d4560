package com.nordalix.mybus;

import android.view.KeyEvent;
import android.widget.TextView;

final class RouteParamEditorSearchListener implements android.widget.TextView.OnEditorActionListener {
		
	final RouteParamActivity activity;

	RouteParamEditorSearchListener(RouteParamActivity activity) {
		this.activity = activity;
	}

	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Action id 0 is the unspecified IME action. Returning false lets the editor continue its
		// default handling.
		if (actionId == 0) {        
			activity.submitSearch();
		}
		
		return false;
	}
	
}
