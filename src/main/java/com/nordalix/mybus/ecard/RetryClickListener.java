/*
 * Handles a row's retry button by starting one recharge attempt for the order at that position. It
 * shows the scanning progress, authenticates the card for the order's cost, builds the optype 01
 * request and fetches it as type "1". The reply then reaches RechargeResultHandler. Unlike the
 * handler's own steps, it leaves orderIndex and retryCount as they are.
 */
package com.nordalix.mybus.ecard;

import android.view.View;
import android.view.View.OnClickListener;

import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.utils.HexUtils;

final class RetryClickListener implements OnClickListener {
    final OrderListAdapter adapter;
    private final int position;

    RetryClickListener(OrderListAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public final void onClick(View w) {
        this.adapter.activity.showProgress(this.adapter.activity.getResources().getString(R.string.bc_dlg_msg_scan));
        // The order is read from the current orderList at click time using the position saved when
        // the row was bound.
        NfcCardHelper.authenticateCard(((RechargeOrder) JxECardBigFailNoteActivity.orderList.get(this.position)).getCost(), this.adapter.activity.intent);
        // Built after authenticateCard because the card and key values in the URL come from
        // NfcCardHelper's state for this order.
        JxECardBigFailNoteActivity.requestUrl = AppUtil2.hcCardServerUrl + "/api?" + "optype" + "=01&" + "cardid" + "=" + NfcCardHelper.cardInfo.getCardId() + "&" + "cardseq" + "=" + HexUtils.padLeft(NfcCardHelper.keyInfo.getCardSeq(), 6) + "&" + "amt" + "=" + HexUtils.padLeft(String.valueOf(Integer.parseInt(NfcCardHelper.cardInfo.getAmountHex(), 16)), 8) + HexUtils.padLeft(NfcCardHelper.valueDecimal, 8) + HexUtils.padLeft(NfcCardHelper.valueDecimalSecond, 8) + NfcCardHelper.cardSerialHex + "&" + "ka" + "=" + NfcCardHelper.keyInfo.getKeyPart1() + NfcCardHelper.keyInfo.getKeyPart2() + "&" + "rand" + "=" + NfcCardHelper.keyInfo.getRand() + "&" + "mac1" + "=" + NfcCardHelper.keyInfo.getMac1() + "&" + "cardvaldate" + "=" + NfcCardHelper.cardInfo.getCardValDate() + "&" + "orderid" + "=" + ((RechargeOrder) JxECardBigFailNoteActivity.orderList.get(this.position)).getOrderId();
        // Stored statically for the optype 02 and 03 reports the handler sends after code 1.
        JxECardBigFailNoteActivity.orderId = ((RechargeOrder) JxECardBigFailNoteActivity.orderList.get(this.position)).getOrderId();
        this.adapter.activity.startFetch(JxECardBigFailNoteActivity.requestUrl, "1");
    }
}
