/*
 * Finishes a web recharge on the UI thread once the network step reports back. For message 1,
 * debitCard with statusText and reqTime returning 1 posts optype 02, shows a toast and opens the
 * failed-order screen for the card; any other return posts optype 03 with responseCode as tac and
 * shows a toast. Message 2 shows a toast, calls debitCard with fixed arguments and opens the
 * failed-order screen. Both then shut down seService if connected and finish the activity.
 */
package com.nordalix.mybus.ecard;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.utils.HexUtils;
import com.nordalix.mybus.utils.ToastUtils;

/**
 * 流程：
 * what == 1 写卡，写卡失败时请求充值完成并转到失败订单页面，
 *           写卡成功时更新订单并显示充值成功，之后关闭页面
 * what == 2 显示已扣款提示，转到失败订单页面并关闭页面
 * what == 6 提示连接超时
 */
final class WebRechargeHandler extends Handler {

	final JxWebRechargeActivity activity;

	WebRechargeHandler(JxWebRechargeActivity jxwebrechargeactivity) {
		super();
		this.activity = jxwebrechargeactivity;
	}

	public final void handleMessage(Message message) {
		// The dialog is dismissed for every message, including 6 and unrecognised codes, before
		// branching.
		activity.dismissDialog();

		if (message.what == 1) {
			// statusText, reqTime, keyInfo, cardInfo, orderId and posSeq are statics that must be
			// set before message 1 is sent.
			int i = JxWebRechargeActivity.debitCard(
					JxWebRechargeActivity.statusText,
					JxWebRechargeActivity.reqTime);
			if (i == 1) {
				// amt starts with the card amount converted from hex to decimal and padded to
				// width 8; for example, "00000064" parses to 100. amountText and amountTextCopy
				// follow, each padded to 8, then cardNo.
				JxWebRechargeActivity.rechargeUrl = (new StringBuilder(
						String
								.valueOf(AppUtil2.hcCardServerUrl)))
						.append("/api?optype=02&cardid=")
						.append(JxWebRechargeActivity.cardInfo
								.getCardId())
						.append("&cardseq=")
						.append(HexUtils
								.padLeft(
										JxWebRechargeActivity.keyInfo
												.getCardSeq(),
										6))
						.append("&amt=")
						.append(HexUtils
								.padLeft(
										String
												.valueOf(Integer.parseInt(
														JxWebRechargeActivity.cardInfo
																.getAmountHex(),
														16)),
										8))
						.append(HexUtils.padLeft(
								JxWebRechargeActivity.amountText, 8))
						.append(HexUtils.padLeft(
								JxWebRechargeActivity.amountTextCopy, 8))
						.append(JxWebRechargeActivity.cardNo)
						.append("&ka=")
						.append(JxWebRechargeActivity.keyInfo
								.getKeyPart1())
						.append(JxWebRechargeActivity.keyInfo
								.getKeyPart2())
						.append("&rand=")
						.append(JxWebRechargeActivity.keyInfo.getRand())
						.append("&mac1=")
						.append(JxWebRechargeActivity.keyInfo.getMac1())
						.append("&cardvaldate=")
						.append(JxWebRechargeActivity.cardInfo
								.getCardValDate())
						.append("&orderid=")
						.append(JxWebRechargeActivity.orderId)
						.append("&posseq=")
						.append(JxWebRechargeActivity.posSeq)
						.toString();
				JxWebRechargeActivity
						.postOrderAsync(JxWebRechargeActivity.rechargeUrl);
				Toast
						.makeText(
								JxWebRechargeActivity.instance,
								"\u5DF2\u6263\u6B3E\u6210\u529F,\u5C06\u5728\u4E09\u5206\u949F\u5185\u4E3A\u60A8\u5230\u8D26",
								1).show();
				// The card id goes to JxFailNoteActivity as the cardid extra.
				Intent intent = new Intent(
						JxWebRechargeActivity.instance,
						JxFailNoteActivity.class);
				intent.putExtra("cardid",
						JxWebRechargeActivity.cardInfo.getCardId());
				JxWebRechargeActivity.instance.startActivity(intent);
			} else {
				// responseCode is sent as the tac value of the optype 03 request.
				JxWebRechargeActivity
						.postOrderAsync((new StringBuilder(
								String
										.valueOf(AppUtil2.hcCardServerUrl)))
								.append("/api?optype=03&orderid=")
								.append(JxWebRechargeActivity.orderId)
								.append("&posseq=")
								.append(JxWebRechargeActivity.posSeq)
								.append("&cardid=")
								.append(JxWebRechargeActivity.cardInfo
										.getCardId())
								.append("&cardseq=")
								.append(HexUtils
										.padLeft(
												JxWebRechargeActivity.keyInfo
														.getCardSeq(),
												6))
								.append("&tac=")
								.append(JxWebRechargeActivity.responseCode)
								.toString());
				Toast
						.makeText(
								JxWebRechargeActivity.instance,
								"\u5145\u503C\u6210\u529F", 1)
						.show();
			}
			// Shutdown errors are caught and logged, so the activity still finishes.
			if (JxWebRechargeActivity.seService != null
					&& JxWebRechargeActivity.seService
							.isConnected()) {
				try {
					JxWebRechargeActivity.seService.shutdown();
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}
			// session is cleared only in the message 1 branch; message 2 leaves it set.
			JxWebRechargeActivity.session = null;
			JxWebRechargeActivity.instance.finish();

		}

		else if (message.what == 2) {
			Toast
					.makeText(
							JxWebRechargeActivity.instance,
							"\u5DF2\u6263\u6B3E\u6210\u529F,\u5C06\u5728\u4E09\u5206\u949F\u5185\u4E3A\u60A8\u5230\u8D26",
							1).show();
			// This is called with fixed arguments, and its return value is ignored.
			JxWebRechargeActivity.debitCard(
					"11111111", "20141216101332");
			Intent intent = new Intent(
					JxWebRechargeActivity.instance,
					JxFailNoteActivity.class);
			intent.putExtra("cardid",
					JxWebRechargeActivity.cardInfo.getCardId());
			JxWebRechargeActivity.instance.startActivity(intent);
			if (JxWebRechargeActivity.seService != null
					&& JxWebRechargeActivity.seService
							.isConnected()) {
				try {
					JxWebRechargeActivity.seService.shutdown();
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}
			JxWebRechargeActivity.instance.finish();
		}

		else if (message.what == 6) {
			// Only a toast is shown; the activity stays open.
			ToastUtils.showToast(
					activity,
					"\u8FDE\u63A5\u8D85\u65F6");
		}

	}

}
