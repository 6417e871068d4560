/*
 * Acts on results posted to the web recharge activity after payment: it debits the card, reports
 * the outcome to the card server by loading a result URL in the page, shows a toast and closes the
 * activity. Message 1 debits with the activity's mac2 and reqTime. If debitCard returns 1, an
 * optype=02 report with card, key and amount data is loaded and JxECardBigFailNoteActivity is
 * opened; any other result loads an optype=03 report carrying the TAC. Messages 2 and 6 go
 * straight to the fail-note screen. All card fields are read from static NfcCardHelper state.
 */
package com.nordalix.mybus.ecard;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.utils.HexUtils;

final class BigWebRechargeHandler extends Handler {
	final JxECardBigWebRechargeActivity activity;

	BigWebRechargeHandler(JxECardBigWebRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// The progress dialog is closed first for every message, including what values that no
		// branch handles.
		this.activity.dismissDialog();
		String str;
		if (msg.what == 1) {
			if (NfcCardHelper.debitCard(this.activity.mac2,
					this.activity.reqTime) == 1) {
				// The amt parameter joins four parts: the balance converted from hex to decimal
				// (hex 64 gives 100), the two value fields, each left-padded to 8 by
				// HexUtils.padLeft, and then cardSerialHex. Orders are matched by the static
				// orderId that BigWebViewClient takes from the page URL.
				activity.resultUrl = AppUtil2.hcCardServerUrl
						+ "/api?"+"optype=02&cardid="
						+ NfcCardHelper.cardInfo.getCardId()
						+ "&cardseq="
						+ HexUtils.padLeft(NfcCardHelper.keyInfo.getCardSeq(),
								6)
						+ "&amt="
						+ HexUtils.padLeft(String.valueOf(Integer.parseInt(
								NfcCardHelper.cardInfo.getAmountHex(), 16)), 8)
						+ HexUtils.padLeft(NfcCardHelper.valueDecimal, 8)
						+ HexUtils
								.padLeft(NfcCardHelper.valueDecimalSecond, 8)
						+ NfcCardHelper.cardSerialHex
						+ "&ka="
						+ NfcCardHelper.keyInfo.getKeyPart1()
						+ NfcCardHelper.keyInfo.getKeyPart2()
						+ "&rand="
						+ NfcCardHelper.keyInfo.getRand()
						+ "&mac1="
						+ NfcCardHelper.keyInfo.getMac1()
						+ "&cardvaldate=" + NfcCardHelper.cardInfo.getCardValDate()
						+ "&orderid="
						+ JxECardBigWebRechargeActivity.orderId
						+ "&posseq=" + activity.posSeq;
				activity.loadUrl(activity.resultUrl);
				Toast.makeText(this.activity, "已扣款成功,将在三分钟内为您到账",
						Toast.LENGTH_LONG).show();

				// intent is the activity's own Intent field, reused here with a new target class.
				activity.intent.setClass(
						this.activity,
						JxECardBigFailNoteActivity.class);
				activity.startActivity(activity.intent);
				this.activity.finish();
			} else {
				// The optype=03 report carries the TAC from NfcCardHelper.debitResult and
				// identifies the transaction by orderid, posseq and the card id and sequence.
				str = AppUtil2.hcCardServerUrl
						+ "/api?optype=03&orderid="
						+ JxECardBigWebRechargeActivity.orderId
						+ "&posseq="
						+ activity.posSeq
						+ "&cardid="
						+ NfcCardHelper.cardInfo.getCardId()
						+ "&cardseq="
						+ HexUtils.padLeft(NfcCardHelper.keyInfo.getCardSeq(),
								6) + "&tac=" + NfcCardHelper.debitResult;
				activity.loadUrl(str);
				Toast.makeText(this.activity, "充值成功", Toast.LENGTH_LONG)
						.show();
			}
			this.activity.finish();
		} else if (msg.what == 2) {
			Toast.makeText(this.activity, "已扣款成功,将在三分钟内为您到账",
					Toast.LENGTH_LONG).show();

			// Unlike message 1, this debit uses fixed strings instead of the activity's mac2 and
			// reqTime.
			NfcCardHelper.debitCard("11111111","20141216101332");
			activity.intent.setClass(
					this.activity,
					JxECardBigFailNoteActivity.class);
			activity.startActivity(activity.intent);
			this.activity.finish();
		} else if (msg.what == 6) {
			Toast.makeText(this.activity, "已扣款成功,将在三分钟内为您到账",
					Toast.LENGTH_LONG).show();

			NfcCardHelper.debitCard("11111111","20141216101332");
			activity.intent.setClass(
					this.activity,
					JxECardBigFailNoteActivity.class);
			activity.startActivity(activity.intent);
			this.activity.finish();
		}
	}
}
