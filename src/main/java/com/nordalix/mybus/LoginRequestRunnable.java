package com.nordalix.mybus;

import android.os.Message;

import com.nordalix.mybus.network.HttpRequestTask;

import java.io.DataInputStream;
import java.net.HttpURLConnection;

final class LoginRequestRunnable implements Runnable{
	final RegisterActivity activity;
	LoginRequestRunnable(RegisterActivity activity){
		this.activity=activity;
	}
	public final void run() {
    	try{
    		String address="http://m.bus-service.example/MyPhone/LoginClientInterFace?username="+RegisterActivity.userAccount+"&password="+RegisterActivity.password;
			HttpURLConnection conn=HttpRequestTask.openConnection2(address);
			  
			conn.setDoInput(true);
			conn.setDoOutput(true);
		    int responseCode = conn.getResponseCode();  
		    if (responseCode == HttpURLConnection.HTTP_OK) {  
		    	DataInputStream dis = new DataInputStream(conn.getInputStream());
		    	dis.readUTF();
	            RegisterActivity.phoneNumber=dis.readUTF();
	            activity.pendingRequest3=Integer.parseInt(dis.readUTF());
	            if(RegisterActivity.loginCancelled) return;
	            //把服务端返回码换成界面使用的消息码
	            if(activity.pendingRequest3==5){
	            	activity.pendingRequest3=1;
	            }
	            else if(activity.pendingRequest3==4){
	            	activity.pendingRequest3=3;
	            }
	            else if(activity.pendingRequest3==3){
	            	activity.pendingRequest3=2;
	            }
	            else if(activity.pendingRequest3==2){
	            	activity.pendingRequest3=4;
	            }
	            Message message=new Message();
	            message.what=activity.pendingRequest3;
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
