/*
 * After every edit, copies the remark field's full text into customRouteParam through
 * setUpdateTime; the other two callbacks do nothing.
 */
package com.nordalix.mybus;

import android.text.Editable;
import android.text.TextWatcher;

final class ZhanZhanParamRemarkTextWatcher implements TextWatcher {
	final ZhanZhanParamActivity activity;

	ZhanZhanParamRemarkTextWatcher(ZhanZhanParamActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Reads remarkEdit directly rather than the Editable passed in.
		this.activity.customRouteParam.setUpdateTime(this.activity.remarkEdit
				.getText().toString());
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}
}
