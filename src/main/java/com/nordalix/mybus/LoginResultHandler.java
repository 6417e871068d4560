/*
 * Handles login result messages for MainActivity by updating the static session fields of
 * HttpRequestTask and saving them with ParamStore. Codes 2, 3 and 4 pick a specific failure
 * message, reset those fields to their logged-out values and show a toast. Code 1 copies the
 * account, phone number, login type and user name from RegisterActivity's static fields. Any other
 * code changes nothing, and in every case the base handler runs afterwards.
 */
package com.nordalix.mybus;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nordalix.mybus.defines.ParamStore;
import com.nordalix.mybus.network.HttpRequestTask;

final class LoginResultHandler extends Handler {
	final MainActivity activity;

	LoginResultHandler(MainActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		String message = "登录失败!";
		switch (msg.what) {
		case 2:
		case 3:
		case 4:
			if (msg.what == 2)
				message = "用户不存在";
			else if (msg.what == 3)
				message = "密码错误";
			else if (msg.what == 4) {
				message = "密码不能为空";
			}
			HttpRequestTask.phoneId = HttpRequestTask.unsetPhoneId;
			HttpRequestTask.extraPhoneInfo = "";
			HttpRequestTask.pushToken = "";
			HttpRequestTask.mobileNumber = "";
			HttpRequestTask.protocolVersion = "1";
			Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			ParamStore.saveParams(activity);
			System.out.println("MainActivity成功进行了一次自动登录,sessionid = "
					+ HttpRequestTask.pushToken);
			break;
		case 1:
			// Each null RegisterActivity value falls back to the same logged-out default that the
			// failure branch writes; for example, a null account gives unsetPhoneId and a null
			// login type gives "1".
			HttpRequestTask.phoneId = RegisterActivity.userAccount == null ? HttpRequestTask.unsetPhoneId
					: RegisterActivity.userAccount;
			HttpRequestTask.extraPhoneInfo = RegisterActivity.phoneNumber == null ? ""
					: RegisterActivity.phoneNumber;
			HttpRequestTask.protocolVersion = RegisterActivity.loginType == null ? "1"
					: RegisterActivity.loginType;
			HttpRequestTask.pushToken = RegisterActivity.userName == null ? ""
					: RegisterActivity.userName;
			ParamStore.saveParams(activity);
			System.out.println("MainActivity成功进行了一次自动登录,sessionid = "
					+ HttpRequestTask.pushToken);
		}

		super.handleMessage(msg);
	}
}
