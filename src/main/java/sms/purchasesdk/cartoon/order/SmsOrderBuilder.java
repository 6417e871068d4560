/*
 * Builds the text of a payment order SMS from configured ids, time, a counter and device
 * identifiers, then hands it to SmsSender with the caller's Message. sendOrder encodes each id
 * with encodeNumber and left-pads it with '*' to a fixed width. sendTeleOrder uses
 * encodeTeleNumber and other widths, and puts TelecomPayHelper's content in front. Both register
 * the Message with SMSReceiver before sending, so the reply callback has it.
 */
package sms.purchasesdk.cartoon.order;

import android.os.Message;
import android.util.Log;

import sms.purchasesdk.cartoon.fingerprint.IdentifyApp;
import sms.purchasesdk.cartoon.TelecomPayHelper;
import sms.purchasesdk.cartoon.sms.SMSReceiver;
import sms.purchasesdk.cartoon.sms.SmsSender;
import sms.purchasesdk.cartoon.e.AppConfig;
import sms.purchasesdk.cartoon.util.ChannelInfo;
import sms.purchasesdk.cartoon.e.DebugLog;

public class SmsOrderBuilder {

	static final String TAG = SmsOrderBuilder.class.getSimpleName();
	
	/**
	 * If toNumberString yields text that Long.parseLong rejects, NumberFormatException leaves this
	 * method before anything is sent.
	 */
	public static void sendOrder(Message msg) {
		SmsSender smsSender = new SmsSender();
		SMSReceiver.setCallbackMessage(msg);
		String programid = AppConfig.encodeNumber(Long.parseLong(AppConfig.toNumberString(AppConfig.getProgramId())));
		// Each field has its own width (8 here); a longer encoded value is kept whole, not cut.
		if (programid.length() < 8) {
			programid = padLeft(programid, 8);
		}
		DebugLog.debug(TAG, "programid ="+programid);

		String channelid = AppConfig.encodeNumber(Long.parseLong(AppConfig.toNumberString(AppConfig.getChannelId())));
		if (channelid.length() < 7) {
			channelid = padLeft(channelid, 7);
		}
		DebugLog.debug(TAG, "channelid ="+channelid);

		String spid = AppConfig.encodeNumber(Long.parseLong(AppConfig.toNumberString(AppConfig.getSpId())));
		if(spid.length()< 10) {
			spid =  padLeft(spid, 10);
		}
		// Long.valueOf parses the raw pay code, so a non-numeric code fails here even before
		// encoding; the value is only logged.
		long payCodeNumber = Long.valueOf(AppConfig.getPayCode());
		DebugLog.debug(TAG, "a ="+payCodeNumber);
		String paycode = AppConfig.encodeNumber(Long.parseLong(AppConfig.toNumberString(AppConfig.getPayCode())));
		if (paycode.length() < 8) {
			paycode = padLeft(paycode, 8);
		}
		DebugLog.debug(TAG, "paycode ="+paycode);
        
		String time = AppConfig.getTime();
		if(time.length()< 7) {
			time =  padLeft(time, 7);
		}
		DebugLog.debug(TAG, "time ="+time);
		
		// The counter is incremented and stored back before the message is built, so each call
		// uses a new value even if sending later fails.
		long nextDmsn = IdentifyApp.getdmsn();
		nextDmsn ++;
		IdentifyApp.setdmsn(nextDmsn);
		String dmsn = AppConfig.encodeNumber(nextDmsn);
		if(dmsn.length()< 4) {
			dmsn =  padLeft(dmsn, 4);
		}
		DebugLog.debug(TAG, "dmsn ="+dmsn);
		DebugLog.debug(TAG, "OriginalTime ="+AppConfig.getOriginalTime());
		String pkcode = AppConfig.getPkCode();
		String imsi = AppConfig.getImsi();
		String content = IdentifyApp.SMSOrderContent(time, programid, channelid, paycode, pkcode, imsi, AppConfig.getImei(), spid, 
				ChannelInfo.getChannel(), AppConfig.getCheckCode(), dmsn, AppConfig.getOriginalTime());
		// The same Message goes to both the receiver and the sender.
		smsSender.sendMessage(content, msg);	
	}

	public static void sendTeleOrder(Message msg) {
		SmsSender smsSender = new SmsSender();
		SMSReceiver.setCallbackMessage(msg);
		String programid = AppConfig.encodeTeleNumber(Long.parseLong(AppConfig.toNumberString(AppConfig.getProgramId())));
		if (programid.length() < 3) {
			programid = padLeft(programid, 3);
		}
		Log.d(TAG, "oriprogramid ="+AppConfig.getProgramId());
		Log.d(TAG, "oriprogramid num ="+AppConfig.toNumberString(AppConfig.getProgramId()));
		Log.d(TAG, "programid ="+programid);

		String channelid = AppConfig.encodeTeleNumber(Long.parseLong(AppConfig.toNumberString(AppConfig.getChannelId())));
		if (channelid.length() < 6) {
			channelid = padLeft(channelid, 6);
		}
		Log.d(TAG, "orichannelid ="+AppConfig.getChannelId());
		Log.d(TAG, "orichannelid num ="+AppConfig.toNumberString(AppConfig.getChannelId()));
		Log.d(TAG, "channelid ="+channelid);

		long payCodeNumber = Long.valueOf(AppConfig.getPayCode());
		Log.d(TAG, "a ="+payCodeNumber);
		String paycode = AppConfig.encodeTeleNumber(Long.parseLong(AppConfig.toNumberString(AppConfig.getPayCode())));
		if (paycode.length() < 7) {
			paycode = padLeft(paycode, 7);
		}
		Log.d(TAG, "oripaycode ="+AppConfig.getPayCode());
		Log.d(TAG, "oripaycode num ="+AppConfig.toNumberString(AppConfig.getPayCode()));
		Log.d(TAG, "paycode ="+paycode);
		
		// Time here comes from getOriginalTime, parsed as a number and encoded, unlike sendOrder,
		// which pads getTime as it is.
		String time = AppConfig.encodeTeleNumber(Long.parseLong(AppConfig.getOriginalTime()));
		if(time.length()< 6) {
			time =  padLeft(time, 6);
		}
		Log.d(TAG, "oritime ="+AppConfig.getTime());
		Log.d(TAG, "oritime num ="+AppConfig.toNumberString(AppConfig.getTime()));
		Log.d(TAG, "time ="+time);
		DebugLog.debug(TAG, "OriginalTime ="+AppConfig.getOriginalTime());
		String telecontent = TelecomPayHelper.getTeleContent();
		Log.d(TAG, "telecontent ="+telecontent);
		String channelNum;
		String tjId;
		boolean equalAB;
		// A channel id that does not parse counts as non-zero, so its digit string is still passed
		// on as tjId.
		try {
			equalAB = Long.parseLong(AppConfig.toNumberString(AppConfig.getChannelId())) == 0;
		} catch (NumberFormatException e1) {
			equalAB = false;
			e1.printStackTrace();
		}
		// a zero channel id is left out of the order content
		channelNum = AppConfig.toNumberString(AppConfig.getChannelId());
		tjId = equalAB ? null : channelNum;
		String content1 = IdentifyApp.SMSTeleOrderContent(time, programid, paycode, channelid,  
				AppConfig.getImei(), AppConfig.getImsi(), AppConfig.getOriginalTime(), AppConfig.toNumberString(AppConfig.getProgramId()), tjId);
		// The telecom prefix comes first, followed by the generated order fields.
		String content = telecontent + content1;
		
		Log.d(TAG, "content ="+content);
		smsSender.sendMessage(content, msg);	
	}
	
	// pads the string on the left with '*' up to the given length
	private static String padLeft(String src, int len) {   
		// Prepends one '*' per pass; for example "AB" with len 5 becomes "***AB". Input already at
		// or over len comes back unchanged.
		while(src.length() < len) {   
			StringBuilder builder = new StringBuilder();
	    	builder.append("*");
	    	builder.append(src);
	    	src = builder.toString();
		}   
	    return src;   
	}  
}
