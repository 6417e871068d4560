/*
 * When the compound button changes, sets AppUtil2.showGpsTip to the opposite of the checked state
 * and saves parameters through ParamStore with the stored context.
 */
package com.nordalix.mybus.defines;

import android.content.Context;
import android.widget.CompoundButton;

/**
 * 启用gps提示
 */
final class ToggleCheckedListener implements CompoundButton.OnCheckedChangeListener {

	private final Context context;
	
	ToggleCheckedListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		AppUtil2.showGpsTip = !isChecked;
		ParamStore.saveParams(context);
	}

}
