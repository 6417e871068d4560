/*
 * Picking any suggestion row starts the station search at once; position and id are ignored.
 */
package com.nordalix.mybus;

import android.view.View;
import android.widget.AdapterView;

final class ParamItemClickListener implements AdapterView.OnItemClickListener {
	ParamItemClickListener(HcParamActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.searchStations();
	}

	final HcParamActivity activity;

} // end class
