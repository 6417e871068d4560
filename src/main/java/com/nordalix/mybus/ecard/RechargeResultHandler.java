/*
 * Drives retries of unfinished recharge orders on the UI thread, moving through orderList with
 * orderIndex and counting attempts in retryCount. Code 2 installs a fresh list and starts the
 * first order: it authenticates the card over NFC for the order's cost, builds an optype 01
 * request and fetches it as type "1". Code 1 writes to the card with debitCard. If that succeeds
 * it reports optype 03, shows a toast and refetches the list with optype 04. If it fails it
 * reports optype 02 and moves to the next order. Code 7 retries the same order up to maxRetry
 * attempts and then moves on. Codes 6 and 8 close the progress and show a message.
 */
package com.nordalix.mybus.ecard;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.network.HttpRequestTask;
import com.nordalix.mybus.utils.HexUtils;
import com.nordalix.mybus.utils.ToastUtils;

import java.util.List;

final class RechargeResultHandler extends Handler {
    final JxECardBigFailNoteActivity activity;

    RechargeResultHandler(JxECardBigFailNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        int debit;
        if (msg.what == 1) {
            // mac2 and reqTime come from the type "1" reply stored by RechargeRequestThread. A
            // return of 1 is treated as a successful card write.
            debit = NfcCardHelper.debitCard(JxECardBigFailNoteActivity.mac2, JxECardBigFailNoteActivity.reqTime);
            if (debit == 1) {
                // Reports the failed write as optype 02. In amt, the card's hex amount is
                // converted to decimal, so "3E8" gives "1000". It is padded by HexUtils.padLeft to
                // 8 characters, then followed by the two padded values and the card serial.
                JxECardBigFailNoteActivity.requestUrl = AppUtil2.hcCardServerUrl + "/api?" + "optype" + "=02&" + "cardid" + "=" + NfcCardHelper.cardInfo.getCardId() + "&" + "cardseq" + "=" + HexUtils.padLeft(NfcCardHelper.keyInfo.getCardSeq(), 6) + "&" + "amt" + "=" + HexUtils.padLeft(String.valueOf(Integer.parseInt(NfcCardHelper.cardInfo.getAmountHex(), 16)), 8) + HexUtils.padLeft(NfcCardHelper.valueDecimal, 8) + HexUtils.padLeft(NfcCardHelper.valueDecimalSecond, 8) + NfcCardHelper.cardSerialHex + "&" + "ka" + "=" + NfcCardHelper.keyInfo.getKeyPart1() + NfcCardHelper.keyInfo.getKeyPart2() + "&" + "rand" + "=" + NfcCardHelper.keyInfo.getRand() + "&" + "mac1" + "=" + NfcCardHelper.keyInfo.getMac1() + "&" + "cardvaldate" + "=" + NfcCardHelper.cardInfo.getCardValDate() + "&" + "orderid" + "=" + JxECardBigFailNoteActivity.orderId + "&" + "posseq" + "=" + JxECardBigFailNoteActivity.posSeq;
                JxECardBigFailNoteActivity.startRequest(JxECardBigFailNoteActivity.requestUrl);
                // On the last order (orderIndex >= size - 1) the run stops with a dialog. With a
                // one-order list, index 0 stops at once.
                if (this.activity.orderIndex >= JxECardBigFailNoteActivity.orderList.size() - 1) {
                    this.activity.dismissProgress();
                    this.activity.showDialog("请稍后重试", "知道了");
                    return;
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                }
                // retryCount is reset here and the startFetch below raises it to 1, so the first
                // attempt for each order counts toward maxRetry.
                this.activity.retryCount = 0;
                JxECardBigFailNoteActivity indexOwner = this.activity;
                indexOwner.orderIndex++;
                // Authentication comes before the URL is built because the URL reads cardInfo and
                // keyInfo from NfcCardHelper for this order's cost.
                NfcCardHelper.authenticateCard(((RechargeOrder) JxECardBigFailNoteActivity.orderList.get(this.activity.orderIndex)).getCost(), this.activity.intent);
                JxECardBigFailNoteActivity.requestUrl = AppUtil2.hcCardServerUrl + "/api?" + "optype" + "=01&" + "cardid" + "=" + NfcCardHelper.cardInfo.getCardId() + "&" + "cardseq" + "=" + HexUtils.padLeft(NfcCardHelper.keyInfo.getCardSeq(), 6) + "&" + "amt" + "=" + HexUtils.padLeft(String.valueOf(Integer.parseInt(NfcCardHelper.cardInfo.getAmountHex(), 16)), 8) + HexUtils.padLeft(NfcCardHelper.valueDecimal, 8) + HexUtils.padLeft(NfcCardHelper.valueDecimalSecond, 8) + NfcCardHelper.cardSerialHex + "&" + "ka" + "=" + NfcCardHelper.keyInfo.getKeyPart1() + NfcCardHelper.keyInfo.getKeyPart2() + "&" + "rand" + "=" + NfcCardHelper.keyInfo.getRand() + "&" + "mac1" + "=" + NfcCardHelper.keyInfo.getMac1() + "&" + "cardvaldate" + "=" + NfcCardHelper.cardInfo.getCardValDate() + "&" + "orderid" + "=" + ((RechargeOrder) JxECardBigFailNoteActivity.orderList.get(this.activity.orderIndex)).getOrderId();
                // orderId is kept in a static field because the code 1 reports for optype 02 and
                // 03 read it from there.
                JxECardBigFailNoteActivity.orderId = ((RechargeOrder) JxECardBigFailNoteActivity.orderList.get(this.activity.orderIndex)).getOrderId();
                this.activity.startFetch(JxECardBigFailNoteActivity.requestUrl, "1");
                JxECardBigFailNoteActivity retryOwner = this.activity;
                retryOwner.retryCount++;
                return;
            }
            // Confirms the successful write as optype 03, using posSeq from the authorization
            // reply and the card's debitResult.
            String url = AppUtil2.hcCardServerUrl + "/api?" + "optype" + "=03&" + "orderid" + "=" + JxECardBigFailNoteActivity.orderId + "&" + "posseq" + "=" + JxECardBigFailNoteActivity.posSeq + "&" + "cardid" + "=" + NfcCardHelper.cardInfo.getCardId() + "&" + "cardseq" + "=" + HexUtils.padLeft(NfcCardHelper.keyInfo.getCardSeq(), 6) + "&" + "tac" + "=" + NfcCardHelper.debitResult;
            JxECardBigFailNoteActivity.startRequest(url);
            Toast.makeText(JxECardBigFailNoteActivity.context, "充值成功", 1).show();
            // After success the list is fetched again with type "2", which leads back to code 2
            // with the new orderList.
            url = AppUtil2.hcCardServerUrl + "/api?" + "optype" + "=04&" + "mobile" + "=" + HttpRequestTask.phoneId + "&" + "cardid" + "=" + NfcCardHelper.cardInfo.getCardId();
            this.activity.startFetch(url, "2");
            // Progress closes while the refetch runs. Code 2 reopens it if orders remain.
            this.activity.dismissProgress();
        } else if (msg.what == 2) {
            // The fetched orders replace the list here, on the thread the adapter reads it on,
            // and the list view is told at once.
            JxECardBigFailNoteActivity.orderList.clear();
            JxECardBigFailNoteActivity.orderList.addAll((List<RechargeOrder>) msg.obj);
            JxECardBigFailNoteActivity.adapter.notifyDataSetChanged();
            this.activity.dismissProgress();
            // An empty list means nothing is left to retry, so it shows a toast, stops NFC
            // foreground dispatch and closes the screen.
            if (JxECardBigFailNoteActivity.orderList.size() == 0) {
                Toast.makeText(JxECardBigFailNoteActivity.context, "尚未找到未完成订单，请稍后再试", 0).show();
                NfcCardHelper.stopForegroundDispatch(this.activity);
                this.activity.finish();
                return;
            }
            this.activity.showProgress(this.activity.getResources().getString(R.string.bc_dlg_msg_scan));
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            // Every new list starts again from its first order with a fresh attempt count.
            this.activity.retryCount = 0;
            this.activity.orderIndex = 0;
            NfcCardHelper.authenticateCard(((RechargeOrder) JxECardBigFailNoteActivity.orderList.get(this.activity.orderIndex)).getCost(), this.activity.intent);
            JxECardBigFailNoteActivity.requestUrl = AppUtil2.hcCardServerUrl + "/api?" + "optype" + "=01&" + "cardid" + "=" + NfcCardHelper.cardInfo.getCardId() + "&" + "cardseq" + "=" + HexUtils.padLeft(NfcCardHelper.keyInfo.getCardSeq(), 6) + "&" + "amt" + "=" + HexUtils.padLeft(String.valueOf(Integer.parseInt(NfcCardHelper.cardInfo.getAmountHex(), 16)), 8) + HexUtils.padLeft(NfcCardHelper.valueDecimal, 8) + HexUtils.padLeft(NfcCardHelper.valueDecimalSecond, 8) + NfcCardHelper.cardSerialHex + "&" + "ka" + "=" + NfcCardHelper.keyInfo.getKeyPart1() + NfcCardHelper.keyInfo.getKeyPart2() + "&" + "rand" + "=" + NfcCardHelper.keyInfo.getRand() + "&" + "mac1" + "=" + NfcCardHelper.keyInfo.getMac1() + "&" + "cardvaldate" + "=" + NfcCardHelper.cardInfo.getCardValDate() + "&" + "orderid" + "=" + ((RechargeOrder) JxECardBigFailNoteActivity.orderList.get(this.activity.orderIndex)).getOrderId();
            JxECardBigFailNoteActivity.orderId = ((RechargeOrder) JxECardBigFailNoteActivity.orderList.get(this.activity.orderIndex)).getOrderId();
            this.activity.startFetch(JxECardBigFailNoteActivity.requestUrl, "1");
            JxECardBigFailNoteActivity retryOwner = this.activity;
            retryOwner.retryCount++;
        } else if (msg.what == 6) {
            // Code 6 only reports the timeout and leaves orderIndex and retryCount unchanged, so
            // nothing continues automatically.
            this.activity.dismissProgress();
            ToastUtils.showToast(this.activity, "连接超时");
        } else if (msg.what == 7) {
            // The retry reuses the card values from the last authenticateCard and only rebuilds
            // the URL. For example, if maxRetry were 3, the order would be tried with retryCount
            // at 1, then 2, then 3, and the next code 7 would fall to the else branch.
            if (this.activity.retryCount < this.activity.maxRetry && this.activity.orderIndex < JxECardBigFailNoteActivity.orderList.size()) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                }
                JxECardBigFailNoteActivity.requestUrl = AppUtil2.hcCardServerUrl + "/api?" + "optype" + "=01&" + "cardid" + "=" + NfcCardHelper.cardInfo.getCardId() + "&" + "cardseq" + "=" + HexUtils.padLeft(NfcCardHelper.keyInfo.getCardSeq(), 6) + "&" + "amt" + "=" + HexUtils.padLeft(String.valueOf(Integer.parseInt(NfcCardHelper.cardInfo.getAmountHex(), 16)), 8) + HexUtils.padLeft(NfcCardHelper.valueDecimal, 8) + HexUtils.padLeft(NfcCardHelper.valueDecimalSecond, 8) + NfcCardHelper.cardSerialHex + "&" + "ka" + "=" + NfcCardHelper.keyInfo.getKeyPart1() + NfcCardHelper.keyInfo.getKeyPart2() + "&" + "rand" + "=" + NfcCardHelper.keyInfo.getRand() + "&" + "mac1" + "=" + NfcCardHelper.keyInfo.getMac1() + "&" + "cardvaldate" + "=" + NfcCardHelper.cardInfo.getCardValDate() + "&" + "orderid" + "=" + ((RechargeOrder) JxECardBigFailNoteActivity.orderList.get(this.activity.orderIndex)).getOrderId();
                JxECardBigFailNoteActivity.orderId = ((RechargeOrder) JxECardBigFailNoteActivity.orderList.get(this.activity.orderIndex)).getOrderId();
                this.activity.startFetch(JxECardBigFailNoteActivity.requestUrl, "1");
                JxECardBigFailNoteActivity retryOwner = this.activity;
                retryOwner.retryCount++;
            } else {
                // A dialog with the server's message ends the run when the count did not land
                // exactly on maxRetry or when this is the last order.
                if (this.activity.retryCount != this.activity.maxRetry || this.activity.orderIndex >= JxECardBigFailNoteActivity.orderList.size() - 1) {
                    this.activity.dismissProgress();
                    this.activity.showDialog(this.activity.message + "\n请稍后重试", "知道了");
                    return;
                }
                // The returned value is not used afterward; the loop moves on to the next order
                // regardless.
                debit = NfcCardHelper.debitCard("00000000", "00000000");
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                }
                this.activity.retryCount = 0;
                JxECardBigFailNoteActivity indexOwner = this.activity;
                indexOwner.orderIndex++;
                NfcCardHelper.authenticateCard(((RechargeOrder) JxECardBigFailNoteActivity.orderList.get(this.activity.orderIndex)).getCost(), this.activity.intent);
                JxECardBigFailNoteActivity.requestUrl = AppUtil2.hcCardServerUrl + "/api?" + "optype" + "=01&" + "cardid" + "=" + NfcCardHelper.cardInfo.getCardId() + "&" + "cardseq" + "=" + HexUtils.padLeft(NfcCardHelper.keyInfo.getCardSeq(), 6) + "&" + "amt" + "=" + HexUtils.padLeft(String.valueOf(Integer.parseInt(NfcCardHelper.cardInfo.getAmountHex(), 16)), 8) + HexUtils.padLeft(NfcCardHelper.valueDecimal, 8) + HexUtils.padLeft(NfcCardHelper.valueDecimalSecond, 8) + NfcCardHelper.cardSerialHex + "&" + "ka" + "=" + NfcCardHelper.keyInfo.getKeyPart1() + NfcCardHelper.keyInfo.getKeyPart2() + "&" + "rand" + "=" + NfcCardHelper.keyInfo.getRand() + "&" + "mac1" + "=" + NfcCardHelper.keyInfo.getMac1() + "&" + "cardvaldate" + "=" + NfcCardHelper.cardInfo.getCardValDate() + "&" + "orderid" + "=" + ((RechargeOrder) JxECardBigFailNoteActivity.orderList.get(this.activity.orderIndex)).getOrderId();
                JxECardBigFailNoteActivity.orderId = ((RechargeOrder) JxECardBigFailNoteActivity.orderList.get(this.activity.orderIndex)).getOrderId();
                this.activity.startFetch(JxECardBigFailNoteActivity.requestUrl, "1");
                JxECardBigFailNoteActivity retryOwner = this.activity;
                retryOwner.retryCount++;
            }
        } else if (msg.what == 8) {
            // Code 8 reports that the card total would exceed its cap.
            this.activity.dismissProgress();
            this.activity.showDialog("一卡通总金额不能超过1000元", "知道了");
        }
    }
}
