/*
 * Turns the message codes sent by CampaignQueryThread into screen changes and follow-up server
 * calls, reading the JxCampaignActivity fields that the thread filled in. Every message first
 * dismisses the progress dialog; once isRouteSwapped is set, nothing else happens. Code 1 checks
 * the server reply and reports the outcome through postInBackground. Codes 2 and 3 switch the card
 * and progress views by enrolment state. Codes 4 and 6 show notices, and code 7 shows a notice and
 * leaves the screen.
 */
package com.nordalix.mybus.ecard;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.text.DecimalFormat;

import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.utils.HexUtils;
import com.nordalix.mybus.utils.ToastUtils;

final class CampaignResultHandler extends Handler {
    
    final JxCampaignActivity activity;

    CampaignResultHandler(JxCampaignActivity activity) {
        this.activity = activity;
    }

	public final void handleMessage(Message message) {
	    activity.dismissDialog();
	    // While isRouteSwapped is true, each message only closes the dialog and is otherwise
	    // dropped.
	    if (!activity.isRouteSwapped) {
	        if (message.what == 1) {
	            // Receives the mac2 and reqtime values stored by the query thread. Only a return
	            // of 1 takes the optype=02 branch; every other value takes the optype=03 branch.
	            int i = JxCampaignActivity.authenticate(JxCampaignActivity.cardStatus, JxCampaignActivity.balanceText);
	            if (i == 1) {
	                // The card amount is held as hex text and converted to decimal before padding
	                // to 8 characters; for example, "3E8" parses to 1000. The card sequence is
	                // padded to 6 characters.
	                JxCampaignActivity.requestUrl = (new StringBuilder(
	                        String.valueOf(AppUtil2.hcCardServerUrl))).append(
	                        "/api?optype=02&cardid=").append(
	                        JxCampaignActivity.cardInfo.getCardId()).append("&cardseq=").append(
	                        HexUtils.padLeft(JxCampaignActivity.transactionInfo.getCardSeq(), 6)).append(
	                        "&amt=").append(
	                        HexUtils.padLeft(String.valueOf(Integer.parseInt(JxCampaignActivity.cardInfo.getAmountHex(), 16)),
	                                8)).append(
	                        HexUtils.padLeft(JxCampaignActivity.amountStr, 8)).append(
	                        HexUtils.padLeft(JxCampaignActivity.transAmount, 8)).append(
	                        JxCampaignActivity.cardId).append(
	                        "&ka=").append(
	                        JxCampaignActivity.transactionInfo.getKeyPart1()).append(
	                        JxCampaignActivity.transactionInfo.getKeyPart2()).append(
	                        "&rand=").append(
	                        JxCampaignActivity.transactionInfo.getRand()).append(
	                        "&mac1=").append(
	                        JxCampaignActivity.transactionInfo.getMac1()).append(
	                        "&cardvaldate=").append(
	                        JxCampaignActivity.cardInfo.getCardValDate()).append(
	                        "&orderid=").append(JxCampaignActivity.lastAmount).append(
	                        "&posseq=").append(JxCampaignActivity.lastOrder).toString();
	                // The request is handed to postInBackground, and the toast appears without
	                // waiting for its reply.
	                JxCampaignActivity.postInBackground(JxCampaignActivity.requestUrl);
	                
	                Toast.makeText(JxCampaignActivity.instance,
	                        "赠费领取成功,将在三分钟内为您到账", 1).show();
	                Intent intent = new Intent(activity, JxFailNoteActivity.class);
                    activity.startActivity(intent);
                    
	                // A failed shutdown is only printed, so finish still runs.
	                if (JxCampaignActivity.seService != null
	                        && JxCampaignActivity.seService.isConnected()) {
	                    try {
	                        JxCampaignActivity.seService.shutdown();
	                    } catch (Exception exception1) {
	                        exception1.printStackTrace();
	                    }
	                }
	                JxCampaignActivity.instance.finish();
	            } else {
	                // The optype=03 report carries the order and POS sequence from the query
	                // reply, the card id and sequence, and authCode as tac.
	                JxCampaignActivity.postInBackground((new StringBuilder(String.valueOf(AppUtil2.hcCardServerUrl))).append("/api?optype=03&orderid=").append(JxCampaignActivity.lastAmount).append("&posseq=").append(JxCampaignActivity.lastOrder).append("&cardid=").append(JxCampaignActivity.cardInfo.getCardId()).append("&cardseq=").append(HexUtils.padLeft(JxCampaignActivity.transactionInfo.getCardSeq(), 6)).append("&tac=").append(JxCampaignActivity.authCode).toString());

	                Toast.makeText(JxCampaignActivity.instance,
	                        "充值成功", 1)
	                        .show();
	            }
	            if (JxCampaignActivity.seService != null
	                    && JxCampaignActivity.seService.isConnected()) {
	                try {
	                    JxCampaignActivity.seService.shutdown();
	                } catch (Exception exception2) {
	                    exception2.printStackTrace();
	                }
	            }
	            // Clearing seSession after the service shutdown means later code finds no open
	            // session.
	            JxCampaignActivity.seSession = null;
	            JxCampaignActivity.instance.finish();
	        } else if (message.what == 2) {
	            // Message 2 uses visibility constants 0 (VISIBLE), 8 (GONE) and 4 (INVISIBLE).
	            if (JxCampaignActivity.enrolled) {
	                JxCampaignActivity.cardView.setVisibility(0);
	                JxCampaignActivity.progressView2.setVisibility(8);
	                
	                activity.noticeView.setVisibility(0);
	                // A non-empty server hint means there is nothing to draw: the hint is shown,
	                // the balance reads zero and drawReady is cleared. Otherwise maxDrawAmount is
	                // divided by 100 with two decimals, so "1234" becomes "12.34元".
	                if (!"".equals(activity.drawHint)) {
	                    Toast.makeText(JxCampaignActivity.instance, activity.drawHint, 1).show();
	                    JxCampaignActivity.balanceView.setText("0.00元");
	                    activity.drawReady = false;
	                } else {
	                    double d1 = Integer.parseInt(JxCampaignActivity.maxDrawAmount) / 100D;
	                    DecimalFormat decimalformat = new DecimalFormat(
	                            "0.00");
	                    JxCampaignActivity.balanceView.setText((new StringBuilder(
	                            String.valueOf(decimalformat.format(d1)))).append(
	                            "元").toString());
	                    activity.drawReady = true;
	                }
	                activity.setTitleText(activity.getResources().getString(R.string.acquiremoney));
	            } else {
	                // When not enrolled, noticeView goes INVISIBLE, keeping its layout space, and
	                // the title switches to the join-campaign text.
	                JxCampaignActivity.cardView.setVisibility(8);
	                JxCampaignActivity.progressView2.setVisibility(0);
	                activity.noticeView.setVisibility(4);
	                activity.setTitleText("参与活动");
	                activity.drawReady = true;
	            }
	        } else if (message.what == 3) {
	            // Message 3 always toasts drawHint. Only when enrolled does it also show the card
	            // view with a zero balance.
	            if (JxCampaignActivity.enrolled) {
	                JxCampaignActivity.cardView.setVisibility(0);
	                JxCampaignActivity.progressView2.setVisibility(8);
	                activity.noticeView.setVisibility(0);
	                activity
	                        .setTitleText(activity.getResources().getString(R.string.acquiremoney));
	                JxCampaignActivity.balanceView.setText("0.00元");
	                Toast.makeText(JxCampaignActivity.instance, activity.drawHint, 1)
	                        .show();
	            } else {
	                System.out.println("false");
	                Toast.makeText(JxCampaignActivity.instance, activity.drawHint, 1)
	                        .show();
	            }
	        } else if (message.what == 4) {
	            // Shown when the type "4" reply has no positive amount to claim.
	            Toast.makeText(JxCampaignActivity.instance, "暂无可领取的金额", 1)
	                    .show();
	        } else if (message.what == 6) {
	            // Reached from both URL and IO failures in the query thread, not only from
	            // timeouts.
	            ToastUtils.showToast(activity, "连接超时");
	        } else if (message.what == 7) {
	            Toast.makeText(JxCampaignActivity.instance,
	                    "赠费领取成功,将在三分钟内为您到账", 1).show();
	            // Called with fixed literal arguments, and its return value is not used.
	            JxCampaignActivity.authenticate("11111111", "20141216101332");
	            Intent intent = new Intent(JxCampaignActivity.instance, JxFailNoteActivity.class);
	            // Unlike the message 1 path, this intent carries the card id as the "cardid"
	            // extra.
	            intent.putExtra("cardid", JxCampaignActivity.cardInfo.getCardId());
                JxCampaignActivity.instance.startActivity(intent);
                
	            if (JxCampaignActivity.seService != null
	                    && JxCampaignActivity.seService.isConnected()) {
	                try {
	                    JxCampaignActivity.seService.shutdown();
	                } catch (Exception exception1) {
	                    exception1.printStackTrace();
	                }
	            }
	            JxCampaignActivity.instance.finish();
	        }
	    }
	}

}
