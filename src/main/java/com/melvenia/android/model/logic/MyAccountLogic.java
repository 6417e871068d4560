/*
 * Handles account actions: loadData maps an action code to a LoginBiz or MyAccountBiz call and
 * returns its ResponseBean, or null when the action is not handled or its guard fails. Profile
 * edits always send nickname, sex and signature together, taking the two unchanged values from the
 * UserInfo read when this object was built.
 */
package com.melvenia.android.model.logic;

import com.melvenia.android.base.bean.BaseBean;
import com.melvenia.android.model.bean.login.UserInfo;
import com.melvenia.android.model.biz.LoginBiz;
import com.melvenia.android.model.biz.MyAccountBiz;
import com.melvenia.common.ActivityConstants;
import com.melvenia.common.dataprovider.UserInfoDP;
import com.brinevik.framwork.BaseLogic;
import com.brinevik.framwork.ICallBack;
import com.brinevik.framwork.ResponseBean;

/**
 * 个人管理逻辑层处理
 */
public class MyAccountLogic extends BaseLogic {

	private MyAccountBiz mMyAccountBiz = null;
	private UserInfo userInfo = null;
	private LoginBiz loginBiz = null;

	public MyAccountLogic(ICallBack callBack) {
		super(callBack);
		this.mMyAccountBiz = new MyAccountBiz();
		this.loginBiz = new LoginBiz();
		// User info is read once here, so the profile cases use whatever this call returned at
		// construction time.
		this.userInfo = UserInfoDP.getUserInfo();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected ResponseBean loadData(int param, String[] paramsvStrings) {

		ResponseBean result = null;
		switch (param) {
		// 发送验证码
		case ActivityConstants.ACTION_GETVERIFY:
			if (paramsvStrings != null && paramsvStrings.length > 0)
				result = this.getCAPTCHA(paramsvStrings[0], Integer.parseInt(paramsvStrings[1]));
			break;
		case ActivityConstants.NICK:// 修改呢称
			if (userInfo != null && paramsvStrings != null)
				result = this.modifyNickName(paramsvStrings[0], userInfo.sex, userInfo.signature);
			break;
		case ActivityConstants.SIGNATURE:// 修改个性签名
			if (userInfo != null && paramsvStrings != null)
				result = this.modifySignature(userInfo.nick_name, userInfo.sex, paramsvStrings[0]);
			break;
		case ActivityConstants.MODIFY_SEX:// 修改性别
			if (userInfo != null && paramsvStrings != null)
				result = this.modifySignature(userInfo.nick_name, paramsvStrings[0], userInfo.signature);
			break;
		case ActivityConstants.PASSWORD:// 修改密码
			// Index 0 is the old password and index 1 the new one.
			result = this.modifyPassword(paramsvStrings[0], paramsvStrings[1]);
			break;
		case ActivityConstants.BINDING_MOBILE:// 修改绑定
			// Index 0 is the mobile number and index 1 the verification code.
			result = this.modifyBinding(paramsvStrings[0], paramsvStrings[1]);
			break;
		case ActivityConstants.UN_BINDING_MOBILE:// 解除绑定
			result = this.modifyUnBinding();
			break;

		}
		return result;
	}

	// 发送验证码
	private ResponseBean getCAPTCHA(String phoneNumber, int hadPass) {
		// Returns null instead of calling out when loginBiz is null.
		return loginBiz != null ? loginBiz.getCAPTCHA(phoneNumber, hadPass) : null;
	}

	// 校验验证码
	private ResponseBean checkCAPTCHA(String msisdn, String identify) {
		return msisdn != null && identify != null ? loginBiz.checkCAPTCHA(msisdn, identify) : null;
	}

	// 修改呢称
	private ResponseBean<BaseBean> modifyNickName(String nick_name, String sex, String signature) {
		return mMyAccountBiz.modifyUserInfo(nick_name, sex, signature);
	}

	// 修改个性签名
	private ResponseBean<BaseBean> modifySignature(String nick_name, String sex, String signature) {
		return mMyAccountBiz.modifyUserInfo(nick_name, sex, signature);
	}

	// 修改密码
	private ResponseBean<BaseBean> modifyPassword(String oldPassword, String newPassword) {
		return mMyAccountBiz.modifyPassworrd(oldPassword, newPassword);
	}

	// 修改绑定
	private ResponseBean<BaseBean> modifyBinding(String mobile, String identifying) {
		return mMyAccountBiz.modifyBinding(mobile, identifying);
	}

	// 解除绑定
	private ResponseBean<BaseBean> modifyUnBinding() {
		return mMyAccountBiz.modifyUnBinding();
	}

}
