/*
 * Binding hook for the city list that shows a TextView (0, VISIBLE) only when its data is non-null
 * with non-empty text, and otherwise hides it (8, GONE). Returning false lets SimpleAdapter still
 * bind the text itself.
 */
package com.nordalix.mybus;

import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.TextView;

final class SelectCityViewBinder implements android.widget.SimpleAdapter.ViewBinder {
	
	final SelectCityActivity activity;

	SelectCityViewBinder(SelectCityActivity activity) {
		this.activity = activity;
	}
	
	public final boolean setViewValue(View view, Object data, String textRepresentation) {
		if (view instanceof TextView) {
			if (data != null && !data.toString().equals(""))
				((TextView)view).setVisibility(0);
			else
				((TextView)view).setVisibility(8);
		}
		
		return false;
	}
}
