/*
 * Lets a user reset a password with a code sent to a phone number. buttonClicked checks the input,
 * shows a progress dialog, then hands the request to a worker thread through FindPWDQueryRunnable
 * or FindPWDSubmitRunnable. The static methods requestVerifyCode and requestPasswordChange POST
 * form fields to AppUtil2.xmApiUrl and read the first code element of the XML reply. They report
 * back through a Handler such as findPwdHandler, in a Message whose what holds the result and
 * whose arg1 is 1 for a code request or 2 for a password change. The static dismissed flag, reset
 * by showProgress, decides whether any result is posted.
 */
package com.nordalix.mybus;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.CustomDialogBuilder;
import com.nordalix.mybus.defines.ParamStore;
import com.nordalix.mybus.network.HttpRequestTask;

import java.io.ByteArrayInputStream;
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
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 密码取回界面
 */
public class FindPWDActivity extends BaseActivity {

	/**
	 * 手机号输入框
	 */
	private EditText phoneInput = null;

	/**
	 * 验证码输入框
	 */
	private EditText codeInput = null;
	
	/**
	 * 密码输入框
	 */
	private EditText passwordInput = null;
	
	/**
	 * 确认密码输入框
	 */
	private EditText confirmInput = null;
	
	/**
	 * 获取验证码按钮
	 */
	private Button codeButton = null;	
	
	/**
	 * 提交按钮
	 */
	private Button submitButton = null;
	
	/**
	 * 对话框
	 */
	private CustomDialogBuilder progressDialog = null;	

	
	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);			
		this.setContentView(R.layout.main_password_find);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		String name = AppUtil2.getPasswordActionText();
		
		TextView title = (TextView)findViewById(R.id.textview_title); 
		title.setText(name);				
		
		ImageView icon = (ImageView)findViewById(R.id.imageview_icon);
		// The header icon depends on whether HttpRequestTask already holds a phone id; the same
		// check below pre-fills the phone field with that id.
		if(!HttpRequestTask.isPhoneIdSet()){
			icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_button_reg));
		}else{
			icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_button_rand));
		}
		this.hideLoading();	
				
		//手机号
		phoneInput = (EditText) findViewById(R.id.phoneinput);
		if(HttpRequestTask.isPhoneIdSet()) {
			phoneInput.setText(HttpRequestTask.phoneId);
		}
		//验证码
		codeInput = (EditText) findViewById(R.id.codeinput);	

		//密码
		passwordInput = (EditText) findViewById(R.id.passwordinput);
		//再次输入密码
		confirmInput = (EditText) findViewById(R.id.confirminput);
		confirmInput
				.setOnEditorActionListener(new FindPWDEditorActionListener(this));		
		//获取验证码
		codeButton = (Button) findViewById(R.id.button_code);	
		
		//提交
		submitButton = (Button) findViewById(R.id.button_comfirm);
	}

	/**
	 * 监听按钮
	 * @param view
	 */
	public void buttonClicked(View view){
		// The phone is trimmed only at its ends, so an 11-digit number typed with inner spaces,
		// such as "123 4567 8901" (13 chars), fails the length check.
		String phone = phoneInput.getText().toString().trim();
		
		//请求验证码
		if(view == codeButton){
			if(phone.trim().length()!=11){
				Toast.makeText(this, "请输入11位手机号", Toast.LENGTH_SHORT).show();
			}else{
				//获得验证码
				this.showProgress("正在获取验证码，请稍等。。。");
				Runnable guangGao = new FindPWDQueryRunnable(this,phone);
				new Thread(guangGao,"启动获取验证码线程").start();
			}
			
		//提价密码修改
		} else if(view == submitButton){
			this.changePassword();
		}
	}
	
	/**
	 * Checks the fields in order and shows a toast for the first problem only. Nothing is sent
	 * unless the phone, code and password are non-empty and the trimmed password equals the
	 * trimmed confirmation, so "abc " and "abc" count as equal.
	 */
	public final void changePassword(){
		String phone = phoneInput.getText().toString().trim();
		String code = codeInput.getText().toString().trim();
		String password = passwordInput.getText().toString().trim();
		String confirm = confirmInput.getText().toString().trim();
		
		if(phone.trim().equals("")){
			Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
		}else if(code.trim().equals("")){
			Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
		}else if(password.trim().equals("")){
			Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
		}else if(!password.equals(confirm)){
			Toast.makeText(this, "2次输入的密码不一致", Toast.LENGTH_SHORT).show();
		}else{
			this.showProgress("正在修改密码，请稍候。。。");
			Runnable guangGao = new FindPWDSubmitRunnable(this,phone,password,confirm,code);
			new Thread(guangGao,"启动修改密码线程").start();
		}
	}
	
	/**
	 * 进度框已取消时不再回传结果
	 */
	 static boolean dismissed = false; 
	
	/**
	 * 修改密码
	 * @param context
	 * @param mobile
	 * @param password
	 * @param password2
	 * @param randCode
	 * @param handler
	 */
	protected static void requestPasswordChange(Context context,String mobile,String password,String password2,String randCode,Handler handler) {
		// result stays 0 when any step throws, so the handler then receives what = 0.
		int result = 0;
		try {
			URL url = new URL(AppUtil2.xmApiUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// 设置请求属性
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			
			OutputStreamWriter writer = new OutputStreamWriter(conn
					.getOutputStream(), "UTF-8");
			// Each user value is URL-encoded as UTF-8, so an & or = inside a password cannot split
			// the form fields.
			String content="mobile=" + URLEncoder.encode(mobile, "UTF-8") + "&randCode="+URLEncoder.encode(randCode, "UTF-8")+"&password="+URLEncoder.encode(password, "UTF-8")+"&password2="+URLEncoder.encode(password2, "UTF-8")+"&target=changepwd&format=xml";
			
			//2.设置提交参数 
			writer.write(content);
			// 提交
			writer.flush();
			
			InputStreamReader reader = new InputStreamReader(conn
					.getInputStream(), "UTF-8");
			// Reads the reply one char at a time until -1, then re-encodes it as UTF-8 bytes for
			// the DOM parser.
			StringBuffer buffer = new StringBuffer();
			while(true) {
				int ch = reader.read();
				if(ch == -1) {
					break;
				}
				buffer.append((char)ch);
			}
			
			ByteArrayInputStream asInput = new ByteArrayInputStream(buffer.toString().getBytes("UTF-8"));
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(asInput);
			Element docEle = doc.getDocumentElement();
			NodeList childNodes = docEle.getElementsByTagName("code");			
			// Takes the text of the first code element. A reply without one makes item(0) null;
			// the exception is caught below and result stays 0.
			String code = childNodes.item(0).getFirstChild().getNodeValue();
			// On "1001" the values are stored and ParamStore.saveParams persists the static state,
			// before the code is parsed as a number.
			if(code.equals("1001")){
				//保存新密码
				HttpRequestTask.mobileNumber = password;
				//重新保存静态变量信息
				ParamStore.saveParams(context);
			}
			
			// A non-numeric code throws NumberFormatException, which is caught below and leaves
			// result at 0; "1001" gives what = 1001.
			result = Integer.parseInt(code);
		} catch(Exception e) {
			System.out.println("err");
			e.printStackTrace();
		}
		// 更新UI
		if(handler != null && !dismissed) {
			Message msg = new Message();
			msg.what = result;
			// arg1 = 2 tells the handler that this result belongs to the password change.
			msg.arg1 = 2;
			handler.sendMessage(msg);
		}
	}

	/**
	 * 验证码
	 * @param phone
	 * @param handler
	 */
	protected static void requestVerifyCode(String phone, Handler handler) {
		// result becomes 1 only when the server code is "1001"; every failure path keeps 0 and
		// sets the fallback message.
		int result = 0;
		String message = "";
		try {
			URL url = new URL(AppUtil2.xmApiUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// 设置请求属性
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");

			OutputStreamWriter writer = new OutputStreamWriter(conn
					.getOutputStream(), "UTF-8");
			String content="mobile=" + URLEncoder.encode(phone, "UTF-8") + "&target=findpwd&format=xml";
			//2.设置提交参数 
			writer.write(content);
			// 提交
			writer.flush();
			
			InputStreamReader reader = new InputStreamReader(conn
					.getInputStream(), "UTF-8");
			StringBuffer buffer = new StringBuffer();
			while(true) {
				int ch = reader.read();
				if(ch == -1) {
					break;
				}
				buffer.append((char)ch);
			}
			
			ByteArrayInputStream asInput = new ByteArrayInputStream(buffer.toString().getBytes("UTF-8"));
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			try {
				DocumentBuilder db = dbf.newDocumentBuilder();
				Document doc = db.parse(asInput);
				Element docEle = doc.getDocumentElement();
				NodeList childNodes = docEle.getElementsByTagName("code");
				String code = childNodes.item(0).getFirstChild().getNodeValue();
				if(!code.equals("1001")){
					System.out.println("err");
				}else{
					System.out.println("发送成功");		
					result = 1;
				}
				// 无论成功与否都显示服务端返回的说明
				try {
					// This runs after result is set, so a reply with code "1001" but no detail
					// element yields what = 1 together with the fallback text.
					message = docEle.getElementsByTagName("detail").item(0).getFirstChild().getNodeValue();		
				} catch(Exception e) {
					e.printStackTrace();
					message = "获取验证码失败!";
				}
			} catch(ParserConfigurationException e) {
				e.printStackTrace();
				message = "获取验证码失败!";
			} catch(SAXException e) {
				e.printStackTrace();
				message = "获取验证码失败!";
			}
			
		} catch(Exception e) {
			
			System.out.println("err");
			e.printStackTrace();
			message = "获取验证码失败!";
		}
		// 更新UI
		if(handler != null && !dismissed) {
			Message msg = new Message();
			msg.what = result;
			// arg1 = 1 marks a code request, and obj carries the text to show.
			msg.arg1 = 1;
			msg.obj = message;
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * 显示进度
	 */
	private void showProgress(String message) {
		// 显示进度
		try{
			// dismissed is static, so resetting it here reopens result delivery for every
			// instance. Any exception while building the dialog is swallowed, and the caller still
			// starts its thread without a dialog.
			this.dismissed = false;
			progressDialog = new CustomDialogBuilder(this).setMessage(message)
					.setPositiveButton(R.string.cancel, new FindPWDDialogClickListener(this))	
							.setCancelable(false).show();		
		}catch(Exception e){}
	}

	/**
	 * 取消进度显示
	 */
	@Override
	public final void dismissDialog() {
		// Cancels and dismisses, then clears the reference, so a second call does nothing.
		try {
			if (progressDialog != null) {
				progressDialog.cancel();
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
		}		
	}	
	
	/**
	 * 处理后台线程的结果
	 */
	Handler findPwdHandler = new FindPWDHandler(this);

	/**
	 * 关闭进度对话框
	 */
	@Override
	protected void onDestroy() {
		// Closes any open dialog before the base teardown, so it is not left attached to a
		// destroyed window.
		this.dismissDialog();
		super.onDestroy();
	}
	

}
