/*
 * Acts on results posted to the main e-card activity. Message 1 checks the chosen amount against
 * the minimum from MainTabHostActivity.getBonusAmount and against the balance limit, then checks
 * SE support and a non-empty custom amount, and only then opens the recharge confirmation. The
 * other codes come from MainRequestThread: they report a timeout, show server messages, or send
 * the enroll request as type 3 when the user is not yet enrolled.
 */
package com.nordalix.mybus.ecard;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nordalix.mybus.MainTabHostActivity;
import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.network.HttpRequestTask;
import com.nordalix.mybus.utils.ToastUtils;

final class MainMessageHandler extends Handler {
	final JxEcardMainActivity activity;

	MainMessageHandler(JxEcardMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		this.activity.dismissDialog();
		// While isRouteSwapped is true, every message is dropped, though the dialog has already
		// been dismissed.
		if (!this.activity.isRouteSwapped) {
			boolean goRecharge = true;
			if (msg.what == 1) {
				// For a custom amount, empty input skips both checks here and is caught further
				// down with a prompt to enter an amount. Fixed amounts skip the minimum check and
				// only test balance plus defaultAmount against 999.
				if (this.activity.rechargeType == 3) {
					if (!"".equals(JxEcardMainActivity.amountInput
							.getText().toString().trim())) {
						double amount = Double
								.parseDouble(JxEcardMainActivity.amountInput
										.getText().toString().trim());
						// A typed 30 against a minimum of 50 is rejected. After that, a balance of
						// 950 plus 50 gives 1000, which is above 999, so it is refused as over the
						// limit.
						if (amount < MainTabHostActivity.getBonusAmount()) {
							Toast.makeText(
									JxEcardMainActivity.instance,
									"单次充值金额最低额度不能低于"
											+ MainTabHostActivity.getBonusAmount()
											+ "元", Toast.LENGTH_LONG)
									.show();
							return;
						} else if (((double) this.activity.balance)
								+ (double) Integer
										.parseInt(JxEcardMainActivity.amountInput
												.getText().toString()
												.trim()) > 999.0d) {
							Toast.makeText(
									JxEcardMainActivity.instance,
									"本机卡总金额上限为1000元",
									Toast.LENGTH_LONG).show();
							return;
						}
					}
				} else if (((double) this.activity.balance)
						+ (double) Integer
								.parseInt(this.activity.defaultAmount) > 999.0d) {
					Toast.makeText(JxEcardMainActivity.instance,
							"本机卡总金额上限为1000元",
							Toast.LENGTH_LONG).show();
					return;
				}
				// When seSupported is false, the recharge is blocked and the
				// jxinf_CheckEcCardSetCardReq message is shown.
				if (JxEcardMainActivity.seSupported) {
					if (this.activity.rechargeType == 3) {
						if ("".equals(JxEcardMainActivity.amountInput
								.getText().toString().trim())
								|| Integer
										.parseInt(JxEcardMainActivity.amountInput
												.getText().toString()
												.trim()) == 0) {
							goRecharge = false;
							Toast.makeText(JxEcardMainActivity.instance,
									"请输入金额", Toast.LENGTH_LONG).show();
						}
					}
				} else {
					goRecharge = false;
					Toast.makeText(JxEcardMainActivity.instance,
							this.activity.getResources().getString(
									R.string.jxinf_CheckEcCardSetCardReq),
							Toast.LENGTH_LONG).show();
				}
				// showChargeConfirm receives the static instance rather than this handler's
				// activity.
				if (goRecharge) {
					this.activity
							.showChargeConfirm(JxEcardMainActivity.instance);
				}
			} else {
				// 6 means a network or parse failure. 7 arrives after MainRequestThread has
				// already opened JxFailNoteActivity, so nothing more is shown.
				if (msg.what == 6) {
					ToastUtils.showToast(this.activity, "连接超时");
				} else if (msg.what == 7) {
				} else if (msg.what == 8) {
					// 8 follows an enroll reply (request type 3) and shows its msg text.
					Toast.makeText(this.activity,
							this.activity.serverMessage, Toast.LENGTH_LONG)
							.show();
				} else if (msg.what == 9) {
					// 9 follows an enrollment-status reply (type 2). Enrolled users see any
					// non-empty server message; everyone else is enrolled now through a type 3
					// request.
					if (this.activity.enrolled) {
						if (!"".equals(this.activity.serverMessage)) {
							Toast.makeText(this.activity,
									this.activity.serverMessage,
									Toast.LENGTH_LONG).show();
						}
					} else {
						String url = String.valueOf(AppUtil2.hcCardServerUrl)
								+ "/MyBusActivityInterface?"
								+ "isdo=enroll&phone="
								+ HttpRequestTask.phoneId
								+ "&cardno="
								+ JxEcardMainActivity.cardInfo.getCardNumber();
						this.activity.requestUrl(url, 3);
					}
				}
			}
		}
	}
}
