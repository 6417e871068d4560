/*
 * On click, it builds a random digit string from AppUtil2.randomDigits and sends it by SMS to a
 * fixed number as "digits#company_name". It then shows the loading dialog and starts
 * SmsInboxPollRunnable on a new Thread to wait for the reply.
 */
package com.nordalix.mybus;

import android.app.PendingIntent;
import android.content.Intent;
import android.telephony.SmsManager;
import android.view.View;
import android.view.View.OnClickListener;

import com.nordalix.mybus.defines.AppUtil2;

final class SendSmsClickListener implements OnClickListener{
	final RegisterActivity activity;
	private SendSmsClickListener(RegisterActivity activity){
		this.activity=activity;
	}
	SendSmsClickListener(RegisterActivity activity,byte unused){
		this(activity);
	}
	public final void onClick(View arg0) {
		String keywords=AppUtil2.randomDigits();
		System.out.println(keywords);
		SmsManager smsManager = SmsManager.getDefault();
		 String tel="10650000000";
		 PendingIntent    pend = PendingIntent.getBroadcast(activity, 0, new Intent(), 0);
         String msg= keywords+"#"+activity.getString(R.string.company_name);
         smsManager.sendTextMessage(tel, null, msg, pend, null);
         // The dialog is shown before polling starts, and the poller dismisses it when it stops.
         activity.showLoadingDialog();
         new Thread(new SmsInboxPollRunnable(this)).start();
	}
}
