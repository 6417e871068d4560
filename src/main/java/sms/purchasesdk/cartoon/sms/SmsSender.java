/*
 * Sends the purchase text as one SMS and starts a TimeoutTimer holding the same callback Message,
 * so either SMSReceiver or the timer fills in arg1 and sends it. The destination normally comes
 * from AppConfig, but TelecomPayHelper supplies it when SimInfo reports network type 100003. The
 * pending intents are limited to this package so their broadcasts reach this app's SMSReceiver.
 */
package sms.purchasesdk.cartoon.sms;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Message;
import android.telephony.gsm.SmsManager;
import android.util.Log;

import sms.purchasesdk.cartoon.e.AppConfig;
import sms.purchasesdk.cartoon.e.DebugLog;
import sms.purchasesdk.cartoon.e.SimInfo;
import sms.purchasesdk.cartoon.TelecomPayHelper;

public final class SmsSender {
	
	private String tag = "SMSManager";
	
	/**
	 * send message to the target receiver
	 * @param message
	 * @param callbackMessage
	 */
	public final void sendMessage(String message, Message callbackMessage) {
		String address = AppConfig.getSmsAddress();
		if(SimInfo.getNetworkType()==100003){
			address = TelecomPayHelper.getTelePort();
		}
		Log.d(tag, "send message address:"+address);
		DebugLog.log(tag, "send message address:"+address);
		Log.d(tag, "send message:" + message);
		DebugLog.log(tag, "send message:" + message);
		
		SmsManager smsManager = SmsManager.getDefault();

		try {
			// create the sent intent, for the SMSReceiver of this app's manifest
			Intent sentIntent = new Intent(SMSReceiver.sendAction).setPackage(AppConfig.getContext().getPackageName());
			// create the delivery intent
			Intent deliveryIntent = new Intent(SMSReceiver.deliveredAction).setPackage(AppConfig.getContext().getPackageName());

			// Both pending intents use request code 0 but carry different actions, so the platform
			// keeps them as separate intents. FLAG_IMMUTABLE stops their content from being
			// changed by whoever fires them.
			PendingIntent sentPI = PendingIntent.getBroadcast(AppConfig.getContext().getApplicationContext(), 0,
					sentIntent, PendingIntent.FLAG_IMMUTABLE);
			PendingIntent deliveredPI = PendingIntent.getBroadcast(AppConfig.getContext().getApplicationContext(), 0,
					deliveryIntent, PendingIntent.FLAG_IMMUTABLE);

			//sends the sms 
			smsManager.sendTextMessage(address, null, message, sentPI,
										deliveredPI);

			//create and start the timeout timer
			TimeoutTimer timer 
				= new TimeoutTimer(AppConfig.getSmsTimeout(),
		 						   callbackMessage);
			// The timer starts only after sendTextMessage returns. If sending throws, the catch
			// below only prints the trace and no timer is started.
			timer.start();
		} catch (Exception exp) {
			exp.printStackTrace();
		}	
	}
}
