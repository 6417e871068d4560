/*
 * Maps the three radio buttons to the version strings "1", "2" and "3" on customRouteParam, then
 * refreshes the role display; errors in that refresh are only logged.
 */
package com.nordalix.mybus;

import android.widget.RadioGroup;

final class RadioCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final ZhanZhanParamActivity activity;

	RadioCheckedListener(ZhanZhanParamActivity activity) {
		this.activity = activity;
	}

	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any other id leaves the version unchanged but still refreshes the display.
		if (checkedId == R.id.ZhanZhanActivityRadioBoy) {
			this.activity.customRouteParam.setVersion("1");
		} else if (checkedId == R.id.ZhanZhanActivityRadioGirl) {
			this.activity.customRouteParam.setVersion("2");
		} else if (checkedId == R.id.ZhanZhanActivityRadioBoy2) {
			this.activity.customRouteParam.setVersion("3");
		}
		try {
			this.activity.updateRoleDisplay(this.activity.customRouteParam);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
