/*
 * Dialog button handler that keeps a reference to the voucher activity but takes no action when
 * clicked.
 */
package com.nordalix.mybus.zuoche;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {

	DismissListener(ZuoCheDianZiQuanActivity zuoChedianzhiquanActivity) {
		activity = zuoChedianzhiquanActivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
	}

	final ZuoCheDianZiQuanActivity activity;
}
