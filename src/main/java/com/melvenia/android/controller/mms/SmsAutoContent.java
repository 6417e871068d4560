/*
 * Scans the SMS inbox for a verification code each time the SMS provider reports a change, and
 * passes the digits to the owning screen's Handler. A screen constructs it with itself and its
 * Handler and registers it on SMS_URI_INBOX. onChange then hands the query to ExecutorServiceHelp
 * and reads the newest rows from a sender starting with specifyNum. It posts MSG_INBOXCONTENT with
 * a one-second delay.
 */
package com.melvenia.android.controller.mms;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.melvenia.android.controller.myzone.ModifyBindingActivity;
import com.melvenia.factory.ExecutorServiceHelp;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsAutoContent extends ContentObserver{
	Activity activity = null;
	String specifyNum = "10658099";
	Handler mHandler = null;
	public static final String SMS_URI_INBOX = "content://sms/";
	public SmsAutoContent(Activity activity,Handler handler) {
		super(handler);
		this.activity = activity;
		this.mHandler = handler;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		ExecutorServiceHelp.baseLogicEexecute(new Runnable() {
			public void run() {
				if(activity != null){
					String smsContentTemp = null;
					String address;// 发件人地址，即手机号
					String body;
					String verifyCode = null;
					Uri inboxUri = Uri.parse("content://sms/inbox/");
					String[] projection = new String[] { "address","body" };
					Cursor cursor = activity.getContentResolver().query(inboxUri,projection, null, null,"date desc");
					if (cursor != null && cursor.moveToFirst()) {
						int count = 0;
						// 只检查最新的10条短信
						while(true){
							// The count is tested before it is incremented, so at most 10 rows are
							// read.
							if(count == 10){
								break;
							}else{
								count ++;
							}
							address = cursor.getString(cursor.getColumnIndex("address"));
							body = cursor.getString(cursor.getColumnIndex("body"));// 这里我们可以根据发件人的号码来过滤短信
							if (address != null && !"".equals(address)
									&& address.contains("+86")) {
								// Stripping "+86" lets a sender shown as "+86" plus the prefix
								// still pass the startsWith check below.
								address = address.replace("+86", "");
							}
							if ((address != null && address.startsWith(specifyNum)) && body != null && !"".equals(body)) {
								// The last match wins; for "验证码为 123456" the match is that whole
								// phrase, and removing the non-digits below leaves "123456".
								Pattern p = Pattern.compile("验证码为\\s*\\d*");
								Matcher m = p.matcher(body);
								while (m.find()) {
									smsContentTemp = m.group(0);// 得到验证码，后面我们就要把这个验证码复制到输入框中
								}
								if(smsContentTemp != null){
									p = Pattern.compile("[^0-9]");// 只取出字符串中的数字
									m = p.matcher(smsContentTemp);
									verifyCode = m.replaceAll("").trim().toString();
									
									if(verifyCode != null && mHandler != null){
										Message msg = mHandler.obtainMessage();
										msg.what = ModifyBindingActivity.MSG_INBOXCONTENT;
										msg.obj = verifyCode;
										mHandler.sendMessageDelayed(msg, 1000);
										break;
									}
								}
								// Only the newest message from a matching sender is examined; if
								// it holds no code, the scan stops without posting anything.
								break;
							}
							boolean isEnd = cursor.moveToNext();
							if(!isEnd){
								break;
							}
						}
					}
					if (cursor != null) {
						cursor.close();
					}

				}
			}
		});
	}

}
