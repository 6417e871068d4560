/*
 * Sends RegisterActivity's static account and password as query parameters to loginUrl and reads
 * three UTF strings from the reply. The second string becomes RegisterActivity.phoneNumber, and
 * the third is turned into a message code for activity.loginHandler. Any exception or non-200
 * status sends message 0 unless loginCancelled is set.
 */
package com.nordalix.mybus;

import android.os.Message;

import com.nordalix.mybus.network.HttpRequestTask;

import java.io.DataInputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;

final class LoginRequestRunnable implements Runnable{
	final RegisterActivity activity;
	/** 密码登录地址（设置：com.nordalix.mybus.LoginRequestRunnable.loginUrl） */
	static String loginUrl=System.getProperty("com.nordalix.mybus.LoginRequestRunnable.loginUrl", "http://m.bus-service.example/MyPhone/LoginClientInterFace");
	LoginRequestRunnable(RegisterActivity activity){
		this.activity=activity;
	}
	public final void run() {
    	try{
    		// loginUrl is read from the system property once, when the class loads. String.valueOf
    		// turns a null account or password into the text "null" instead of throwing.
    		String address=loginUrl+"?username="+URLEncoder.encode(String.valueOf(RegisterActivity.userAccount), "UTF-8")+"&password="+URLEncoder.encode(String.valueOf(RegisterActivity.password), "UTF-8");
			HttpURLConnection conn=HttpRequestTask.openConnection2(address);
			  
			conn.setDoInput(true);
			conn.setDoOutput(true);
		    int responseCode = conn.getResponseCode();  
		    if (responseCode == HttpURLConnection.HTTP_OK) {  
		    	DataInputStream dis = new DataInputStream(conn.getInputStream());
		    	// The first string is read and discarded. The three reads must follow the reply's
		    	// field order.
		    	dis.readUTF();
	            RegisterActivity.phoneNumber=dis.readUTF();
	            activity.loginMode=Integer.parseInt(dis.readUTF());
	            // A cancel made during the request drops the reply without sending any message.
	            if(RegisterActivity.loginCancelled) return;
	            //把服务端返回码换成界面使用的消息码
	            if(activity.loginMode==5){
	            	activity.loginMode=1;
	            }
	            else if(activity.loginMode==4){
	            	activity.loginMode=3;
	            }
	            else if(activity.loginMode==3){
	            	activity.loginMode=2;
	            }
	            else if(activity.loginMode==2){
	            	activity.loginMode=4;
	            }
	            // After the mapping 5→1, 4→3, 3→2, 2→4, other codes (for example 1) pass through
	            // unchanged as message.what.
	            Message message=new Message();
	            message.what=activity.loginMode;
	            activity.loginHandler.sendMessage(message);
	            return;
		    } 
    	}catch(Exception ex){
    		ex.printStackTrace();
    	}
		if(!RegisterActivity.loginCancelled){
			Message message=new Message();
			message.what=0;
			activity.loginHandler.sendMessage(message);
		}
	}

}
