/*
 * Watches the SMS content provider. On each change it reads the newest inbox messages, pulls a
 * numeric verification code out of the first one whose sender starts with specifyNum, and posts it
 * to the caller's Handler. The Handler is also passed to ContentObserver, so onChange arrives on
 * its thread. The query is therefore moved onto ExecutorServiceHelp's base-logic pool.
 */
package com.melvenia.loginlib.utlis;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsAutoContent  extends ContentObserver{
	// 在inbox调动内容提供者获取到所有短信
	public static final String SMS_URI_INBOX = "content://sms/";
	
	Activity activity = null;
	/**
	 * Compared as a prefix of the sender address after any "+86" has been removed from it.
	 */
	String specifyNum = "10658099";
	Handler mHandler = null;

	public SmsAutoContent(Activity activity, Handler mHandler) {
		super(mHandler);
		this.activity = activity;
		this.mHandler = mHandler;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		
		ExecutorServiceHelp.baseLogicEexecute(new Runnable() {
			
			@Override
			public void run() {
				String verificationCode = null;
				if (null != activity) {
					Uri uri = Uri.parse(SMS_URI_INBOX + "inbox/");
					String projection[] = new String[] { "address", "body" };
					// Sorted by date descending, so the loop sees the latest message first.
					Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, "date desc");
					try {
					if (null != cursor && cursor.moveToFirst()) {
						int index = 0;
						// Reads at most 10 rows; it stops earlier when the cursor runs out or a
						// matching sender is found.
						while (index != 10) {// 只读取最新的10条短信
							index++;
							String address = cursor.getString(cursor.getColumnIndex("address"));
							String body = cursor.getString(cursor.getColumnIndex("body"));
							if (address != null && !"".equals(address)) {
								
								if (address.contains("+86")) {
									address = address.replace("+86", "");
								}

								if (address.startsWith(specifyNum)) {
									if (body != null && !"".equals(body)) {
										// Matches the phrase followed by optional whitespace and
										// digits; if it occurs several times in the body, the last
										// match is kept.
										Pattern pattern = Pattern.compile("验证码为\\s*\\d*");
										Matcher matcher = pattern.matcher(body);
										while (matcher.find()) {
											verificationCode = matcher.group(0);
										}

										if (verificationCode != null) {
											// Removes every non-digit, so "验证码为 1234" becomes
											// "1234"; if the phrase had no digits, an empty string
											// is still sent.
											pattern = Pattern.compile("[^0-9]");
											matcher = pattern.matcher(verificationCode);
											verificationCode = matcher.replaceAll("").trim().toString();
											
											if (verificationCode != null) {
												if (mHandler != null) {
													Message message = mHandler.obtainMessage();
													message.what = 1;
													message.obj = verificationCode.toString();
													// The caller receives what 1 with the digit string
													// as obj, about 1000 ms after posting.
													mHandler.sendMessageDelayed(message, 1000);
												}
											}
										}
										// Stops at the first message from the sender with a
										// non-empty body, whether or not a code was found, so
										// older messages are not checked.
										return;
									}
								}
							}
							boolean next = cursor.moveToNext();
							if (!next)
								return;
						}
					}
					} finally {
						// Runs on every exit path, including the early returns inside the loop.
						if (null != cursor) {
							cursor.close();
						}
					}
				}
				
			}
		});
	}
	
}
