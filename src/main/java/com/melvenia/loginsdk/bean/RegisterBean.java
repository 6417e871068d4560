/*
 * Registration result holding the entered name; setUserName sets MOBILE or EMAIL, checking phone
 * first, and otherwise leaves userType as it was.
 */
package com.melvenia.loginsdk.bean;

import com.melvenia.loginsdk.util.Utils;

public class RegisterBean extends BaseBean {

	public String user;

	/**
	 * 自定义的返回。判定用户是什么类型登录
	 */
	public UserType userType = UserType.NONE;

	public void setUserName(String username) {
		this.user = username;
		if (Utils.checkPhoneNumber(username)) {
			userType = UserType.MOBILE;

		} else if (Utils.checkEmailAddress(username)) {
			userType = UserType.EMAIL;

		}
	}
}
