/*
 * Turns the broadcasts fired by the pending intents that SmsSender attaches to an outgoing SMS
 * into a result code on a caller-supplied Message. setCallbackMessage must be called before a
 * broadcast arrives, since both branches write to callbackMessage. Both branches stop the timeout
 * thread through TimeoutTimer.setFinished. The static finished flag is raised by that thread when
 * it reports a timeout, and from then on later broadcasts are ignored.
 */
package sms.purchasesdk.cartoon.sms;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.telephony.SmsManager;
import android.util.Log;

import sms.purchasesdk.cartoon.e.AppConfig;
import sms.purchasesdk.cartoon.e.DebugLog;
import sms.purchasesdk.cartoon.fingerprint.IdentifyApp;

/*
 * 短信广播接收者
 */
public class SMSReceiver extends BroadcastReceiver {

	public static String sendAction = "aspire.iap.SMS_SEND_ACTIOIN";
	public static String deliveredAction = "aspire.iap.SMS_DELIVERED_ACTION";
	private static Message callbackMessage;
	public static Boolean finished = false;
	private final String tag = "SMSReceiver";

	/**
	 * 返回短信发送结果对应的返回码
	 */
	private static int getSendResultCode(){
		// The code depends only on AppConfig.operatorType: 0 gives 1000, 2 gives 1001, and any
		// other value keeps -1.
		int packCode=-1;
		switch(AppConfig.operatorType){
			case 0:
				packCode=1000;
				break;
			case 2:
				packCode=1001;
				break;
		}
		return packCode;
	}
	
	/*
	 * sets the callback message 
	 */
	public static void setCallbackMessage(Message msg) {
		callbackMessage = msg;
	}

	/*
	 * (non-Javadoc)
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d(tag, "is receiver finished：" + finished);
		// TimeoutTimer sets this once it has already reported a timeout, so a late sent or
		// delivered broadcast sends no second result.
		if (finished == true) {
			return;
		}
		if (intent.getAction() == null) {
			return;
		}

		if (intent.getAction().equals(sendAction)) {
			Log.d(tag, "getAction().equals(SMS_SEND_ACTIOIN)");
			try {
				// This is the code the platform sets on the sent broadcast. Results other than OK
				// and generic failure fall to default and send nothing, which leaves the timer to
				// report.
				switch (getResultCode()) {
				case Activity.RESULT_OK:
					TimeoutTimer.setFinished(true);
					//保存短信
					if(AppConfig.isSaveSmsEnabled()){
						IdentifyApp.saveSMS(AppConfig.getSmsAppId(), 
												AppConfig.getSmsPayCode(), 
												AppConfig.getSmsOrderId(),
												AppConfig.getSmsChannelId(),
												AppConfig.getSmsContent());
					}	
					
					callbackMessage.arg1 = getSendResultCode();
					callbackMessage.sendToTarget();
					// Clearing the message here makes the delivery branch return early, so a
					// success seen on the sent broadcast is reported only once.
					callbackMessage = null;
					break;
				case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
					TimeoutTimer.setFinished(true);
					// This follows the same selection as getSendResultCode but with failure codes:
					// operatorType 0 gives 1110, 2 gives 1213, otherwise -1.
					int packCode=-1;
					switch(AppConfig.operatorType){
						case 0:
							packCode=1110;
							break;
						case 2:
							packCode=1213;
							break;
					}
					callbackMessage.arg1 = packCode;
					callbackMessage.sendToTarget();
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.getStackTrace();
			}
		} else if (intent.getAction().equals(deliveredAction)) {

			Log.d(tag, "getAction().equals(SMS_DELIVERED_ACTION)");
			// This is null when no message was set or when the sent branch has already reported
			// success.
			if (callbackMessage == null) {
				return;
			}
			try {
				DebugLog.log(tag, "SMS_DELIVERED_ACTION");
				TimeoutTimer.setFinished(true);
				//保存短信
				if(AppConfig.isSaveSmsEnabled()){
					IdentifyApp.saveSMS(AppConfig.getSmsAppId(), 
											AppConfig.getSmsPayCode(), 
											AppConfig.getSmsOrderId(),
											AppConfig.getSmsChannelId(),
											AppConfig.getSmsContent());
				}
				DebugLog.log(tag, "Before getResult");
				callbackMessage.arg1 = getSendResultCode();
				DebugLog.log(tag, "Before sendToTarget");
				//返回最终的发送结果
				callbackMessage.sendToTarget();
				DebugLog.log(tag, "After sendToTarget");
			} catch (Exception e) {				
				e.getStackTrace();
			}
		}
	}

}
