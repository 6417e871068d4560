/*
 * Login reply adding account, province, ticket, error and award-hint fields to BaseBean's code and
 * msg. userType and userStatusEnum carry no JsonProperty; userType is set through setUserName.
 */
package com.melvenia.loginsdk.bean;

import com.melvenia.loginsdk.util.Utils;

import org.codehaus.jackson.annotate.JsonProperty;

public class LoginBean extends BaseBean {

	@JsonProperty("mobile_num")
	public String phoneNum = "";

	@JsonProperty("encry_password")
	public String encryPassword = "";

	@JsonProperty("anonymous_id")
	public String AnonymousId = "";

	@JsonProperty("province_id")
	public String provinceId = "";

	@JsonProperty("province_name")
	public String provinceName = "";

	@JsonProperty("error_type")
	public int errorType;

	@JsonProperty("ticket")
	public String ticket = "";

	@JsonProperty("error_code")
	public String errorCode = "";

	@JsonProperty("show_info")
	public String showMsg = "";

	/**
	 * 赠送忙币 jf_hint+mb_hint
	 */
	@JsonProperty("award_hint")
	public String awardHint = "";
	/**
	 * 注册送积分
	 */
	@JsonProperty("jf_hint")
	public String jfHint = "";
	/**
	 * 注册送忙币
	 */
	@JsonProperty("mb_hint")
	public String mbHint = "";

	/**
	 * 自定义的返回。判定用户是什么类型登录
	 */
	public UserType userType = UserType.NONE;

	/**
	 * 自定义的返回。判定用户是什么类型登录
	 */
	public UserStatusEnum userStatusEnum = UserStatusEnum.None;

	/**
	 * True only when error_type is 2; errorType stays 0 if the key is absent.
	 */
	public boolean isSsoError() {
		return errorType == 2;
	}

	/**
	 * Stores the name in phoneNum even when it is an email. The phone check runs first, so a name
	 * matching both formats gets MOBILE, and one matching neither leaves userType unchanged.
	 */
	public void setUserName(String username) {
		this.phoneNum = username;
		if (Utils.checkPhoneNumber(username)) {
			userType = UserType.MOBILE;

		} else if (Utils.checkEmailAddress(username)) {
			userType = UserType.EMAIL;

		}
	}
}
