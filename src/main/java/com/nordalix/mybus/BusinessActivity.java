package com.nordalix.mybus;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.ContactForm;
import com.nordalix.mybus.network.HttpRequestTask;

/**
 * 商务合作：联系人、电话、单位与合作内容（ContactForm）提交到 serverUrl。
 * 请求号 78 是本项目自定的（代码中没有给出这一请求的编号）。
 */
public class BusinessActivity extends BaseActivity {

	private EditText nameInput = null;
	private EditText phoneInput = null;
	private EditText companyInput = null;
	private EditText contentInput = null;

	/**
	 * 界面已关闭时不再提示结果
	 */
	boolean cancelled = false;

	/**
	 * 服务端的应答，提交失败时为 null
	 */
	byte[] submitResult = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.business);
		this.hideLoading();

		nameInput = (EditText) findViewById(R.id.business_name);
		phoneInput = (EditText) findViewById(R.id.business_phone);
		companyInput = (EditText) findViewById(R.id.business_company);
		contentInput = (EditText) findViewById(R.id.business_content);
		phoneInput.setText(HttpRequestTask.getValidPhoneId());
	}

	/**
	 * 提交按钮
	 */
	public void buttonClicked(View view) {
		ContactForm form = new ContactForm();
		form.setName(nameInput.getText().toString().trim());
		form.setPhone(phoneInput.getText().toString().trim());
		form.setAddress(companyInput.getText().toString().trim());
		form.setRemark(contentInput.getText().toString().trim());
		if (nameInput.getText().toString().trim().equals("")) {
			Toast.makeText(this, "请输入联系人", Toast.LENGTH_SHORT).show();
		} else if (phoneInput.getText().toString().trim().equals("")) {
			Toast.makeText(this, "请输入联系电话", Toast.LENGTH_SHORT).show();
		} else if (contentInput.getText().toString().trim().equals("")) {
			Toast.makeText(this, "请输入合作内容", Toast.LENGTH_SHORT).show();
		} else {
			request = new HttpRequestTask(AppUtil2.serverUrl, 78, form, this);
			startRequest();
		}
	}

	@Override
	public void onData(int pc, byte[] data) {
		submitResult = data;
		handler.post(new BusinessSubmitRunnable(this));
	}

	@Override
	public void onStatus(int status) {
		onData(status, null);
	}

	@Override
	protected void onDestroy() {
		cancelled = true;
		super.onDestroy();
	}
}
