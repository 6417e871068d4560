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
import android.widget.RadioGroup;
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

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * 修改个人信息界面：手机号（换号时先取验证码）、用户名与性别，提交到 xmApiUrl
 */
public class ModifyPersonalInfoActivity extends BaseActivity {

	private EditText phoneInput = null;
	private EditText userNameInput = null;
	private EditText codeInput = null;
	RadioGroup sexGroup = null;
	private Button codeButton = null;
	private Button submitButton = null;
	private CustomDialogBuilder progressDialog = null;

	/**
	 * 进度框已取消时不再显示结果
	 */
	static boolean cancelled = false;

	/**
	 * 处理后台线程的结果：arg1 为 1 是验证码，2 是修改结果
	 */
	Handler messageHandler = new ModifyInfoResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.personalinfo);
		if (!AppUtil2.checkLoggedIn(this))
			return;
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		this.hideLoading();

		phoneInput = (EditText) findViewById(R.id.me_phone);
		userNameInput = (EditText) findViewById(R.id.me_username);
		codeInput = (EditText) findViewById(R.id.me_code);
		sexGroup = (RadioGroup) findViewById(R.id.me_sex_group);
		codeButton = (Button) findViewById(R.id.me_code_button);
		submitButton = (Button) findViewById(R.id.me_submit);

		if (HttpRequestTask.isPhoneIdSet()) {
			phoneInput.setText(HttpRequestTask.phoneId);
		}
		userNameInput.setText(HttpRequestTask.extraPhoneInfo);
		sexGroup.check(HttpRequestTask.protocolVersion.equals("2") ? R.id.me_sex_female : R.id.me_sex_male);
	}

	/**
	 * 监听按钮
	 */
	public void buttonClicked(View view) {
		String phone = phoneInput.getText().toString().trim();
		if (view == codeButton) {
			if (phone.length() != 11) {
				Toast.makeText(this, "请输入11位手机号", Toast.LENGTH_SHORT).show();
			} else {
				showProgress("正在获取验证码，请稍等。。。");
				new Thread(new ModifyPhoneSubmitTask(this, phone), "启动获取验证码线程").start();
			}
		} else if (view == submitButton) {
			String userName = userNameInput.getText().toString().trim();
			if (phone.equals("")) {
				Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
			} else if (userName.equals("")) {
				Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
			} else {
				showProgress("正在提交，请稍候。。。");
				new Thread(new ModifyInfoGenderSubmitTask(this, phone, userName,
						codeInput.getText().toString().trim()), "启动修改个人信息线程").start();
			}
		}
	}

	/**
	 * 向 xmApiUrl 提交表单，返回应答 XML 的根元素
	 */
	private static Element post(String content) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(AppUtil2.xmApiUrl).openConnection();
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		conn.setDoInput(true);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		OutputStreamWriter writer = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");
		writer.write(content);
		writer.flush();
		InputStreamReader reader = new InputStreamReader(conn.getInputStream(), "UTF-8");
		StringBuffer buffer = new StringBuffer();
		int ch;
		while ((ch = reader.read()) != -1) {
			buffer.append((char) ch);
		}
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setExpandEntityReferences(false);
		return dbf.newDocumentBuilder().parse(new ByteArrayInputStream(buffer.toString().getBytes("UTF-8")))
				.getDocumentElement();
	}

	/**
	 * 请求短信验证码：what 为 1 成功、-1 失败、0 异常，obj 为服务端说明
	 */
	static void fetchVerifyCode(String phone, Handler handler) {
		int status = 0;
		String detail = "获取验证码失败!";
		try {
			Element root = post("mobile=" + URLEncoder.encode(phone, "UTF-8") + "&target=sendrandcode&format=xml");
			status = root.getElementsByTagName("code").item(0).getFirstChild().getNodeValue().equals("1001") ? 1 : -1;
			detail = root.getElementsByTagName("detail").item(0).getFirstChild().getNodeValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (handler != null && !cancelled) {
			Message msg = new Message();
			msg.what = status;
			msg.arg1 = 1;
			msg.obj = detail;
			handler.sendMessage(msg);
		}
	}

	/**
	 * 提交个人信息：what 为服务端返回码（1001 成功），异常时为 0；成功后保存新的帐号信息
	 */
	static void submitUserInfo(Context context, String mobile, String userName, String randCode, String sex,
			Handler handler) {
		int result = 0;
		try {
			Element root = post("sessionid=" + URLEncoder.encode(HttpRequestTask.pushToken, "UTF-8")
					+ "&mobile=" + URLEncoder.encode(mobile, "UTF-8")
					+ "&username=" + URLEncoder.encode(userName, "UTF-8")
					+ "&randCode=" + URLEncoder.encode(randCode, "UTF-8")
					+ "&sex=" + sex + "&target=modifyinfo&format=xml");
			String code = root.getElementsByTagName("code").item(0).getFirstChild().getNodeValue();
			if (code.equals("1001")) {
				HttpRequestTask.phoneId = mobile;
				HttpRequestTask.extraPhoneInfo = userName;
				HttpRequestTask.protocolVersion = sex;
				ParamStore.saveParams(context);
			}
			result = Integer.parseInt(code);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (handler != null && !cancelled) {
			Message msg = new Message();
			msg.what = result;
			msg.arg1 = 2;
			handler.sendMessage(msg);
		}
	}

	private void showProgress(String message) {
		try {
			cancelled = false;
			progressDialog = new CustomDialogBuilder(this).setMessage(message)
					.setPositiveButton(R.string.cancel, new ModifyInfoConfirmListener(this))
					.setCancelable(false).show();
		} catch (Exception e) {
		}
	}

	@Override
	public final void dismissDialog() {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		this.dismissDialog();
		super.onDestroy();
	}
}
