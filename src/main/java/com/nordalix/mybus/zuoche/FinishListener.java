/*
 * Dialog button handler that closes the voucher activity by calling finish on it; the dialog and
 * button index are ignored.
 */
package com.nordalix.mybus.zuoche;

import android.content.DialogInterface;

final class FinishListener implements DialogInterface.OnClickListener {

	FinishListener(ZuoCheDianZiQuanActivity dianziquanactivity) {
		dianziActivity = dianziquanactivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		dianziActivity.finish();
	}

	final ZuoCheDianZiQuanActivity dianziActivity;
}
