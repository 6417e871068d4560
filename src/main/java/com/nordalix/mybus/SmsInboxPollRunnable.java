package com.nordalix.mybus;

import android.database.Cursor;
import android.net.Uri;
import android.os.Message;

import com.nordalix.mybus.network.HttpRequestTask;

final class SmsInboxPollRunnable implements Runnable{
	final SendSmsClickListener sender;
	SmsInboxPollRunnable(SendSmsClickListener sender){
		this.sender=sender;
	}
	public final void run() {
		long first=System.currentTimeMillis();
		for(int i=0;i<200;i++){
			if(RegisterActivity.loginCancelled) break;
			try {
				Thread.sleep(100);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			String SMS_URI_INBOX = "content://sms/inbox";
			String[] projection = new String[] { "_id", "address", "person", "body", "date", "type" };
			
			Cursor cusor = sender.activity.managedQuery(Uri.parse(SMS_URI_INBOX), projection, "address=? and date > ? and body like ?",
					new String[] { "10650000000", first+"", "%#"+sender.activity.getString(R.string.company_name)+"#%" }, "date desc");
			
			if (cusor != null) {
				cusor.getColumnIndex("person");
				cusor.getColumnIndex("address");
				int smsbodyColumn = cusor.getColumnIndex("body");
				cusor.getColumnIndex("date");
				cusor.getColumnIndex("type");
				
				while (cusor.moveToNext()) {
					String smsbody = cusor.getString(smsbodyColumn);
					System.out.println(smsbody);
					String[] parts = smsbody.split("#");
					String phoneNumber1=parts[1];
					RegisterActivity.userAccount=phoneNumber1;
					HttpRequestTask.phoneId=RegisterActivity.userAccount==null?HttpRequestTask.unsetPhoneId:RegisterActivity.userAccount;
					RegisterActivity.phoneNumber=parts[1];
					HttpRequestTask.extraPhoneInfo=RegisterActivity.phoneNumber==null?"":RegisterActivity.phoneNumber;
					Message message=new Message();
					message.what=1;
					sender.activity.loginHandler.sendMessage(message);
					i=201;
					break;
				}
				cusor.close();
			}
		}
		sender.activity.dismissDialog();
	}
}
