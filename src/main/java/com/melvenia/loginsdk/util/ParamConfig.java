package com.melvenia.loginsdk.util;

import java.util.HashMap;

/**
 * 登录服务(Hessian IUserAuthHandler.execute)的地址、方法名与各方法的参数。
 * 带isEncrypted的方法, 其账号与密码字段已用用户密钥加密。
 */
public class ParamConfig {

	public final static String URL = UrlConfig.BASE;

	public final static String LOGIN_CHECK_TIME = "getSystemTime";
	public final static String LOGIN_CMWAP = "loginByCmwap";
	public final static String LOGIN_USER_PWD = "loginByUserPwd";
	public final static String LOGIN_AUTO = "loginByOnlyFlag";
	public final static String LOGIN_AUTO_WAP = "loginByOnlyFlagForWap";
	public final static String LOGIN_VISITOR = "loginByVisitor";
	public final static String LOGIN_GET_VER_CODE = "getVerificationCode";
	public final static String LOGIN_CHECK_VER_CODE = "checkVerificationCode";
	public final static String LOGIN_MODIFY_PWD = "modifyPassword";
	public final static String LOGIN_REGISTER = "register";
	public final static String REGISTER_BY_EMAIL = "registerByEmail";
	public final static String LOGIN_GETBACK_PWD = "getBackPassword";
	public final static String LOGIN_GETBACK_EMAIL_PWD = "getBackPasswordByEmail";
	public final static String CHECK_UPDATE = "checkUpdate";
	public final static String CHECK_APP = "checkApp";

	public static HashMap<String, Object> getParamsForUserAndPwd(String userKey, String password, boolean isEncrypted) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("user_key", userKey);
		params.put("password", password);
		params.put("is_encrypted", String.valueOf(isEncrypted));
		return params;
	}

	public static HashMap<String, Object> getParamsForOnlyFlag(String onlyFlag) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("only_flag", onlyFlag);
		return params;
	}

	public static HashMap<String, Object> getParamsForVisitor(String anonymousId) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("anonymous_id", anonymousId);
		return params;
	}

	/** type: 2 注册, 3 找回密码 */
	public static HashMap<String, Object> getParamsForGetVerCode(String userKey, int type) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("user_key", userKey);
		params.put("type", Integer.valueOf(type));
		return params;
	}

	public static HashMap<String, Object> getParamsForCheckVerCode(String userKey, String verCode) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("user_key", userKey);
		params.put("vertification_code", verCode);
		return params;
	}

	public static HashMap<String, Object> getParamsForModifyPwd(String userKey, String oldPassword, String newPassword,
			boolean isEncrypted) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("user_key", userKey);
		params.put("old_password", oldPassword);
		params.put("new_password", newPassword);
		params.put("is_encrypted", String.valueOf(isEncrypted));
		return params;
	}

	public static HashMap<String, Object> getParamsForRegister(String userKey, String password, String verCode,
			boolean isEncrypted) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("user_key", userKey);
		params.put("password", password);
		params.put("validate_code", verCode);
		params.put("is_encrypted", String.valueOf(isEncrypted));
		return params;
	}

	public static HashMap<String, Object> getEmailRegisterParams(String email, String password) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("email", email);
		params.put("password", password);
		return params;
	}

	public static HashMap<String, Object> getParamsForGetBackPwd(String userKey, String newPassword, String verCode,
			boolean isEncrypted) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("user_key", userKey);
		params.put("new_password", newPassword);
		params.put("validate_code", verCode);
		params.put("is_encrypted", String.valueOf(isEncrypted));
		return params;
	}

	public static HashMap<String, Object> getParamsForGetBackPwd(String email) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("email", email);
		return params;
	}

	public static HashMap<String, Object> getParamsForVersion(String fromCallin) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("from_callin", fromCallin);
		return params;
	}

	public static HashMap<String, Object> getParamsForCheckApp(String sign) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("sign", sign);
		return params;
	}
}
