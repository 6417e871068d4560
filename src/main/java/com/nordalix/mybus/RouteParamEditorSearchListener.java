package com.nordalix.mybus;

import android.view.KeyEvent;
import android.widget.TextView;

final class RouteParamEditorSearchListener implements android.widget.TextView.OnEditorActionListener {
		
	final RouteParamActivity activity;

	RouteParamEditorSearchListener(RouteParamActivity activity) {
		this.activity = activity;
	}

	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Keyboard actions and the Enter key-down (action id 0) search. Returning false lets the editor
		// continue its default handling.
		if (actionId != 0 || (event != null && event.getAction() == KeyEvent.ACTION_DOWN)) {        
			activity.submitSearch();
		}
		
		return false;
	}
	
}
