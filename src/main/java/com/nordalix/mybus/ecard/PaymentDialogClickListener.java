/*
 * Handles the confirm button of the recharge dialog. If the agreement box is ticked, it first
 * sends the enroll request as type 3. It then resets pendingAction and shows a one-option popup
 * for choosing the payment method.
 */
package com.nordalix.mybus.ecard;

import android.view.View;

import android.content.DialogInterface;

import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.network.HttpRequestTask;
import com.nordalix.mybus.utils.BusStopPopupWindow;

import java.util.ArrayList;

final class PaymentDialogClickListener implements android.content.DialogInterface.OnClickListener {
	final JxEcardMainActivity activity;

	PaymentDialogClickListener(JxEcardMainActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		if (this.activity.agreeChecked) {
			this.activity.requestUrl(
					String.valueOf(AppUtil2.hcCardServerUrl)
							+ "/MyBusActivityInterface?"
							+ "isdo=enroll&phone="
							+ HttpRequestTask.phoneId
							+ "&cardno="
							+ JxEcardMainActivity.cardInfo
									.getCardNumber(), 3);
		}
		// pendingAction is reset whether or not the enroll request was sent.
		this.activity.pendingAction = 0;
		BusStopPopupWindow menuWindow =
				new BusStopPopupWindow(
						this.activity,
						this.activity,
						AppUtil2.buildCheckItemsFromArray(
								new String[] { "移动和包" },
								new ArrayList(),
								false),
						"请选择支付方式",
						false,
						"",
						"",
						1);
		// 81 is Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL (80 | 1), which places the popup at the
		// bottom centre of bottomLayout's window.
		menuWindow.showAtLocation(
				(View) this.activity
						.findViewById(R.id.bottomLayout),
				81, 0,
				0);
	}
}
