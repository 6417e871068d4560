/*
 * Runs the new-user registration screen. It reads the phone, user name, password, confirmation,
 * SMS code and sex from the form, checks them, and starts background threads for the network work.
 * The static methods sendSmsCode and registerUser POST form-encoded requests to AppUtil2.xmApiUrl
 * and parse the XML reply. Each reports back to the Handler it is given as a Message whose what is
 * the status, obj the text and arg1 the kind of request. The form values and the cancelled flag
 * are static, so every instance shares them and onCreate resets most of them. A progress dialog
 * shows while a request runs, and dismissDialog drops it.
 */
package com.nordalix.mybus;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.nordalix.mybus.network.HttpRequestTask;
import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.CustomDialogBuilder;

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
import org.xml.sax.SAXException;

public class RegisterUserActivity extends BaseActivity
{
	public static String phoneNumber;
	public static String userName ="";
	public static String sex ="1";/** 性别：1 男 2 女 */
	public static String password ="";
	public static String confirmPassword ="";
	public static String smsCode ="";
	EditText phoneInput;
	EditText userNameInput;
	EditText passwordInput;
	EditText confirmPasswordInput=null;
	EditText smsCodeInput;
	private RadioGroup sexGroup;
	private Button registerButton = null;
	private Button closeButton = null;
	private Button getSmsCodeButton = null;
	private CustomDialogBuilder progressDialog = null;
	private View backView = null;
	private View clearView = null;
	/**
	 * Set by cancelRequest when the user cancels the progress dialog; the worker threads check it
	 * right before posting, so a cancelled request still runs but its result is dropped.
	 */
	static boolean cancelled = false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		/** 去除系统Title Bar */
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.register);
		// When not logged in, setup stops right after the layout is set, so no views or listeners
		// are bound and confirmExit2 just finishes if back is pressed.
		if(!AppUtil2.checkLoggedIn(this)){
			return;
		}
		/** 自动弹出输入法控制 */
		getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Static fields outlive any one activity, so values typed into an earlier instance are
		// cleared here before this form is used.
		phoneNumber ="";
		userName ="";
		sex ="1";
		password ="";
		smsCode ="";
		cancelled = false;

		TextView tvtip = (TextView) findViewById(R.id.txtTitle);
		tvtip.setText("新用户注册");
		ImageView ivbtn = (ImageView) findViewById(R.id.btnDoubt);
		// The title-bar icon depends only on whether HttpRequestTask reports a phone id as set.
		if(!HttpRequestTask.isPhoneIdSet()){
			ivbtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_signin_doubt_none));
		}
		else
			ivbtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_signin_doubt));

		
		this.hideLoading();
		phoneInput = (EditText) this.findViewById(R.id.phoneNumberInput);
		userNameInput = (EditText) this.findViewById(R.id.userNameInput);
		passwordInput = (EditText) this.findViewById(R.id.passwordInput);
		confirmPasswordInput = (EditText) this.findViewById(R.id.passwordInputConfirm);
		confirmPasswordInput.setOnEditorActionListener(new RegisterUserEditorActionListener(this));
		smsCodeInput = (EditText) this.findViewById(R.id.smsCodeInput);
		registerButton = (Button) this.findViewById(R.id.registerButton);
		registerButton.setOnClickListener(new RegisterUserNextClickListener(this, (byte) 0));
		getSmsCodeButton = (Button) this.findViewById(R.id.getSmsCodeButton);
		getSmsCodeButton.setOnClickListener(new RegisterUserGetCodeClickListener(this, (byte) 0));
		
		closeButton = (Button) this.findViewById(R.id.buttonClose);
		closeButton.setOnClickListener(new RegisterUserSubmitClickListener(this, (byte) 0));

		backView = findViewById(R.id.backView);
		backView.setOnClickListener(new RegisterUserClickListener(this, (byte) 0));
		clearView = findViewById(R.id.clearView);
		clearView.setOnClickListener(new RegisterUserCloseClickListener(this, (byte) 0));

		sexGroup = (RadioGroup) this.findViewById(R.id.radiog_sex);
		// Male is pre-selected, which matches the default sex of "1" set above.
		sexGroup.check(R.id.radio_male);
	}

	/** 按键（退出） */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back is consumed by returning true, so the activity never closes straight away;
		// confirmExit2 decides whether to finish or ask first.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			confirmExit2();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** 判断退出? */
	final void confirmExit2()
	{
		// Leave at once only when the fields were never bound or all five are empty; any typed
		// text asks for confirmation first.
		if(phoneInput == null){
			finish();
			return;
		}
		if(phoneInput.getText().toString().equals("")
				&&userNameInput.getText().toString().equals("")
				&&passwordInput.getText().toString().equals("")
				&&confirmPasswordInput.getText().toString().equals("")
				&&smsCodeInput.getText().toString().equals("")){
			finish();
		}else{
			new CustomDialogBuilder(this).setMessage("您确定关闭注册窗口吗？")
			.setPositiveButton("是", new RegisterUserExitDialogListener(this))
			.setNegativeButton("否", new RegisterUserDialogCancelListener(this)).create().show();
		}
	}

	/**
	 * Only the phone field is needed to ask for a code.
	 */
	public final void requestSmsCode()
	{
		phoneNumber = phoneInput.getText().toString().trim();
		// A number that is empty or all spaces shows a toast and starts no thread.
		if (phoneNumber.trim().equals(""))
		{
			Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
		}
		else
		{
			showProgressDialog2("正在获取验证码，请稍等。。。");		
			// The network call runs off the UI thread, and its result comes back through registerUserHandler
			// with arg1 = 1.
			new Thread(new RegisterUserCheckRunnable( phoneNumber, registerUserHandler), "启动获取验证码线程").start();
		}
	}

	public final void submitRegistration()
	{
		boolean isAbleToSend = true;
		phoneNumber = phoneInput.getText().toString().trim();
		userName = userNameInput.getText().toString().trim();
		password = passwordInput.getText().toString().trim();
		confirmPassword = confirmPasswordInput.getText().toString().trim();
		smsCode = smsCodeInput.getText().toString().trim();

		// The checks run in a fixed order and stop at the first failure, so only one toast shows;
		// with both user name and password empty, only the user-name toast appears. The passwords
		// are matched last, on trimmed values, so "ab " and "ab" count as equal.
		if (phoneNumber.trim().equals(""))
		{
			Toast.makeText(this, "请输入手机号",Toast.LENGTH_SHORT).show();
			isAbleToSend = false;
		}
		else if (userName.trim().equals(""))
		{
			Toast.makeText(this, "请输入用户名",	Toast.LENGTH_SHORT).show();
			isAbleToSend = false;
		}
		else if (password.trim().equals(""))
		{
			Toast.makeText(this, "请输入密码",Toast.LENGTH_SHORT).show();
			isAbleToSend = false;
		}
		else if (smsCode.trim().equals(""))
		{
			Toast.makeText(this, "请输入验证码",	Toast.LENGTH_SHORT).show();
			isAbleToSend = false;
		}
		else if(!password.equals(confirmPassword))
		{
			Toast.makeText(this, "2次输入的密码不一致", Toast.LENGTH_SHORT).show();
			isAbleToSend = false;
		}
		if(!isAbleToSend)
			return;
		// The dialog is shown, and cancelled reset, only after every check has passed.
		showProgressDialog2("正在注册，请稍等。。。");
		// Any checked id other than radio_male, including -1 when nothing is checked, sends "2".
		int sexId = sexGroup.getCheckedRadioButtonId();
		if(sexId == R.id.radio_male)
		{
			sex = "1";
		}
		else
		{
			sex = "2";
		}
		new Thread(new RegisterUserSubmitRunnable( phoneNumber, userName, sex, password, smsCode, registerUserHandler), "启动注册线程").start();
	}

	/**
	 * Built by the field initializer when the activity is constructed, before onCreate, so it
	 * already exists when either worker thread is started.
	 */
	Handler registerUserHandler = new RegisterUserHandler(this);

	/** 请求短信验证码 */
	protected static void sendSmsCode(String phoneNumber, Handler handler)
	{
		int status = 0; /** 成功：status = 1 , 失败：status = -1 , 系统异常：status = 0 ; */
		String statusDesc = "系统异常"; /** 状态说明，若为ok,正常返回响应内容，否则返回错误信息 */

		try
		{
			// 建立连接
			URL url = new URL(AppUtil2.xmApiUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();

			// 设置连接参数
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");

			// 当前为配置连接
			OutputStreamWriter writer = new OutputStreamWriter(conn
					.getOutputStream(), "UTF-8");

			// Only the mobile value comes from the caller and is URL-encoded; target and format
			// are fixed.
			String request = "mobile=" + URLEncoder.encode(phoneNumber, "UTF-8")
					+ "&target=sendrandcode&format=xml";

			writer.write(request);
			writer.flush();

			// 服务器返回数据
			InputStreamReader reader = new InputStreamReader(conn
					.getInputStream(), "UTF-8");
			StringBuffer responseXml = new StringBuffer();
			int i;

			// Reads one decoded char at a time until the end of the stream; the text is then
			// re-encoded as UTF-8 bytes for the parser.
			while ((i = reader.read()) != -1)
			{
				responseXml.append((char) i);
			}

			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setExpandEntityReferences(false);
			ByteArrayInputStream bis = new ByteArrayInputStream(responseXml.toString().getBytes("UTF-8"));
			try
			{
				DocumentBuilder db = dbf.newDocumentBuilder();
				Document doc = db.parse(bis);

				Element root = doc.getDocumentElement();
				// Takes the text of the first code element. A missing or empty element throws
				// NullPointerException, which the outer catch absorbs, leaving status 0 and
				// "系统异常".
				String retCode = root.getElementsByTagName("code").item(0).getFirstChild().getNodeValue();

				// On "1001" the message text comes from the result element and status is 1; any
				// other code reads the detail element instead and gives -1.
				if (retCode.equals("1001"))
				{
					statusDesc = root.getElementsByTagName("result").item(0).getFirstChild().getNodeValue();
					status = 1;
				}
				else
				{
					statusDesc = root.getElementsByTagName("detail").item(0).getFirstChild().getNodeValue();
					status = -1;
				}
			}
			catch (ParserConfigurationException e)
			{
				// Parse errors stop here, leaving status 0 and the default description, and the
				// reply below is still sent.
				e.printStackTrace();
			}
			catch (SAXException e)
			{
				e.printStackTrace();
			}/** 统一捕获异常 */
		}
		catch (Exception e)
		{
			System.out.println("err");
			e.printStackTrace();
		}

		// A reply is posted even after a failure, unless there is no handler or cancelRequest ran
		// after the last showProgressDialog2. arg1 = 1 marks it as the SMS-code reply.
		if (handler != null&&!cancelled) {
			Message message = new Message();
			message.what = status;
			message.obj = statusDesc.toString();
			message.arg1 = 1;
			handler.sendMessage(message);
		}
	}

	/** 提交注册 */
	protected static void registerUser(String mobileNumber, String userName, String sex, String password, String smsCode, Handler handler)
	{
		int status; /** 1:成功，-1:失败，0:异常 */
		String detail;

		try
		{
			/** 建立连接 */
			URL url = new URL(AppUtil2.xmApiUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();

			/** 设置连接参数 */
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");

			/** 开始配置连接 */
			OutputStreamWriter writer = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");
			// sex is sent without encoding; from submitRegistration it is "1" or "2". type is
			// fixed at 3.
			String request = "username=" + URLEncoder.encode(userName, "UTF-8") + "&sex=" + sex + "&password=" + URLEncoder.encode(password, "UTF-8")
					+ "&mobile=" + URLEncoder.encode(mobileNumber, "UTF-8") + "&smscode="
					+ URLEncoder.encode(smsCode, "UTF-8") + "&type=" + 3 + "&target=register&format=xml";
			writer.write(request);
			writer.flush();

			/** 服务器返回数据 */
			InputStreamReader reader = new InputStreamReader(conn.getInputStream(), "UTF-8");

			StringBuffer responseXml = new StringBuffer();
			int i;
			while ((i = reader.read()) != -1)
			{
				responseXml.append((char) i);
			}

			ByteArrayInputStream bis = new ByteArrayInputStream(responseXml.toString().getBytes("UTF-8"));
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setExpandEntityReferences(false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(bis);

			Element root = doc.getDocumentElement();
			String code = root.getElementsByTagName("code").item(0).getFirstChild().getNodeValue();
			// detail is read before the code is checked. A reply without a detail element
			// therefore falls into the catch with status 0, even when its code is "1001".
			detail = root.getElementsByTagName("detail").item(0).getFirstChild().getNodeValue();
			if (code.equals("1001"))
			{
				status = 1;
			}
			else
			{
				status = -1;
			}
		}
		catch (Exception e)
		{
			System.out.println("err");
			e.printStackTrace();
			// Every exception, from the network or the parser, ends here, so status and detail are
			// always set before the send below.
			status = 0;
			detail = "系统异常";
		}

		if (handler != null&&!cancelled)
		{
			Message message = new Message();
			message.what = status;
			// arg1 = 2 lets the handler tell this reply from the SMS-code reply, which uses 1.
			message.arg1 = 2;
			message.obj = detail;
			handler.sendMessage(message);
		}
	}

	private void showProgressDialog2(String message)
	{
    	try{
    		// Cleared before the dialog appears, so a cancel left over from an earlier request
    		// does not drop this request's reply. A failure to show the dialog is swallowed,
    		// leaving progressDialog as it was.
    		cancelled = false;
	        progressDialog = new CustomDialogBuilder(this)
							.setMessage(message)
							.setPositiveButton(R.string.cancel, new RegisterUserDialogConfirmListener(this))
							.setCancelable(false).show();
        }catch(Exception e){}
	}

	@Override
	public final void dismissDialog(){
		try
        {
             // Nulling the field afterwards makes any later call, such as the one from onDestroy,
             // do nothing.
             if(progressDialog!=null){
                 progressDialog.cancel();
                 progressDialog.dismiss();
                 progressDialog = null;
                }
         }
        catch(Exception e)
        {
        }
    }

	@Override
    protected void onDestroy() {
    	// The dialog is dropped before the activity goes, so its window does not outlive the
    	// activity.
    	dismissDialog();
        super.onDestroy();
    }

	/**
	 * Only sets the flag; the running thread and its connection carry on to the end.
	 */
	static void cancelRequest()
	{
		cancelled = true;
	}
}
