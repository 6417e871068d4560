/*
 * Posts the username and password as a form to AppUtil2.xmApiUrl and parses the XML reply. On code
 * 1001 it copies the sessionid, username, sex and mobile fields into RegisterActivity's static
 * fields. With a handler, it reports the outcome as a Message: 1 for success, 2 for a rejection
 * with the detail text, and 0 for any other failure. Without a handler, it copies the values into
 * HttpRequestTask's statics and persists them through ParamStore. A set
 * RegisterActivity.loginCancelled suppresses the success and failure messages.
 */
package com.nordalix.mybus;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.ParamStore;
import com.nordalix.mybus.network.HttpRequestTask;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

final class AutoLoginRunnable implements Runnable{
	private final String username,password;
	private final Handler handler;
	private final Context context;
	AutoLoginRunnable(String username,String password,Handler handler,Context context){
		this.username=username;
		this.password=password;
		this.handler=handler;
		this.context=context;
	}
	public final void run() {
    	 try{
    		 URL url = new URL(AppUtil2.xmApiUrl);
    		 HttpURLConnection conn = (HttpURLConnection) url.openConnection();
	         conn.setDoInput(true);
	         conn.setDoOutput(true);
	         conn.setRequestMethod("POST");
	         BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
	         // Both values are URL-encoded, so an & or = inside a password cannot split the form
	         // fields.
	         bw.write("username="+URLEncoder.encode(username,"UTF-8")+"&password="+URLEncoder.encode(password,"UTF-8")+"&format=xml&target=login");
	         bw.flush();
	         // Any status other than 200 skips parsing and falls through to the message 0 at the
	         // end when a handler is present.
	         if(conn.getResponseCode()==200){
	            BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
	            StringBuffer buffer = new StringBuffer();
	            String line = "";
	            // readLine strips line terminators, so the buffer holds the whole reply joined
	            // without newlines.
	            while ((line = br.readLine()) != null) {
	                buffer.append(line);
	            }
	            System.out.println(buffer.toString());
	            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	            //禁止 DOCTYPE，防止外部实体注入；不支持该特性的解析器照常解析
	            try{
	            	dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
	            }catch(ParserConfigurationException e){}
	            InputStream is = new ByteArrayInputStream(buffer.toString().getBytes("UTF-8"));
	            DocumentBuilder db = dbf.newDocumentBuilder();
	            Document doc = db.parse(is);
				Element root=doc.getDocumentElement();
				// The first code element's text picks the branch. If that element is missing, the
				// NullPointerException lands in the outer catch and ends as message 0.
				String retCode=root.getElementsByTagName("code").item(0).getFirstChild().getNodeValue();
				Message message=new Message();
				if(retCode.equals("1001")){
					// Each optional field is read in its own try, so one missing element does not
					// abort the others. Sex falls back to "1".
					try{
						RegisterActivity.userName = root.getElementsByTagName("sessionid").item(0).getFirstChild().getNodeValue();
					}catch(Exception e){e.printStackTrace();}
					try{
						RegisterActivity.phoneNumber = root.getElementsByTagName("username").item(0).getFirstChild().getNodeValue();
					}catch(Exception e){e.printStackTrace();}
					try{
						RegisterActivity.loginType = root.getElementsByTagName("sex").item(0).getFirstChild().getNodeValue();
					}catch(Exception e){
						RegisterActivity.loginType="1";
						e.printStackTrace();
					}
					// Mobile is read without a guard, so a reply lacking it fails the whole login
					// through the outer catch.
					RegisterActivity.userAccount = root.getElementsByTagName("mobile").item(0).getFirstChild().getNodeValue();
					// An empty username is replaced by AppUtil2.replaceTail applied to the mobile
					// value with "*".
					if(RegisterActivity.phoneNumber.equals("")){
						RegisterActivity.phoneNumber =  AppUtil2.replaceTail(RegisterActivity.userAccount, "*");
					}
					if(RegisterActivity.loginType.equals("")){
						RegisterActivity.loginType="1";
					}
					// This is checked after parsing, so a cancel made while the request was in
					// flight discards the result before anything is sent or saved.
					if(RegisterActivity.loginCancelled) return;
		            // With a handler, the receiver gets message 1 and handles the follow-up
		            // itself. The static copy and save below run only for the handler-less call.
		            if(handler!=null){
		            	message.what=1;
		            	handler.sendMessage(message);
		            	return;
		            }
	            	AppUtil2.lastPageCount=0;
	    			// Null fields fall back before copying: unsetPhoneId for the phone id, empty
	    			// strings for the text fields, and "1" for protocolVersion.
	    			HttpRequestTask.phoneId=RegisterActivity.userAccount==null?
	    					HttpRequestTask.unsetPhoneId:RegisterActivity.userAccount;
	    			HttpRequestTask.extraPhoneInfo=RegisterActivity.phoneNumber==null?
	    					"":RegisterActivity.phoneNumber;
	    			HttpRequestTask.protocolVersion=RegisterActivity.loginType==null?
	    					"1":RegisterActivity.loginType;
					HttpRequestTask.pushToken=RegisterActivity.userName==null?"":RegisterActivity.userName;
					// mobileNumber takes the password argument. saveParams runs only after every
					// HttpRequestTask static above has been assigned.
					HttpRequestTask.mobileNumber=password;
		            ParamStore.saveParams(context);
		            System.out.println("成功进行了一次自动登录,sessionid = "+RegisterActivity.userName);
				}else{
					// A rejection without a handler produces nothing. With one, the detail
					// element's text travels in message.obj with what=2.
					if(handler!=null){
		            	String detail=root.getElementsByTagName("detail").item(0).getFirstChild().getNodeValue();
		            	message.what=2;
		            	message.obj=detail;
		            	handler.sendMessage(message);
		            	return;
		            }
				}
	        }
    	 }catch(Exception ex){
    		 ex.printStackTrace();
    	 }
		// Reached after an exception, a non-200 status or a handler-less rejection. Only a handler
		// gets message 0, and only when the login was not cancelled.
		if(!RegisterActivity.loginCancelled&&handler!=null){//出错的情况下
			Message message=new Message();
			message.what=0;
			handler.sendMessage(message);
		}
	}
	
}
