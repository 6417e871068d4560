/*
 * Runs the station search when the keyboard's search action is pressed. Returning true consumes
 * that action; any other action returns false and gets default handling.
 */
package com.nordalix.mybus;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class ParamEditorActionListener implements TextView.OnEditorActionListener {
	ParamEditorActionListener(HcParamActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	    if(actionId == EditorInfo.IME_ACTION_SEARCH){
	    	activity.searchStations();
	    	return true;
	    }
	    return false;
	}
	
	final HcParamActivity activity;

} // end class
