/*
 * Handles account requests for the user main screen: loadData maps each action code to a LoginBiz
 * call built from positional string parameters and returns its ResponseBean. Login picks its path
 * from the current network type. A CMWAP connection logs in without account and password; every
 * other type passes them.
 */
package com.melvenia.android.model.logic;

import android.os.Handler;

import com.melvenia.android.model.biz.LoginBiz;
import com.melvenia.common.ActivityConstants;
import com.melvenia.common.dataprovider.NetworkInfoDP;
import com.brinevik.android.net.NetworkTypeEnum;
import com.brinevik.framwork.BaseLogic;
import com.brinevik.framwork.ICallBack;
import com.brinevik.framwork.ResponseBean;

public class UserMainBll extends BaseLogic {

	private LoginBiz loginBiz = null;

	public UserMainBll(ICallBack callBack) {
		super(callBack);
		loginBiz = new LoginBiz();
	}

	@Override
	protected ResponseBean loadData(int code, String[] params) {
		ResponseBean rspBean = null;

		switch (code) {
		case ActivityConstants.ACTION_BTN_REGISTER:
			rspBean = loginBiz.register(params[0], params[1], params[2]);
			break;
		case ActivityConstants.ACTION_BTN_EMAIL_REGISTER:
			rspBean = loginBiz.registerWithEmail(params[0], params[1]);
			break;

		case ActivityConstants.ACTION_GETVERIFY:
			if (params != null && params.length > 0) {
				// The second parameter is parsed as the integer operation, so it must be numeric
				// or parseInt throws.
				rspBean = getCAPTCHA(params[0], Integer.parseInt(params[1]));
			}
			break;

		case ActivityConstants.ACTION_EMAIL_RESET_PWD:
			rspBean = loginBiz.resetEmailPassword(params[0]);
			break;

		case ActivityConstants.ACTION_RESET_PWD:
			rspBean = loginBiz.resetPassword(params[0], params[1], params[2]);
			break;
		case ActivityConstants.ACTION_LOGIN:
			if(NetworkInfoDP.getNetworkType().equals(NetworkTypeEnum.CMWAP)){
				rspBean = loginByCmwap();
			}else{
				rspBean = loginByOtherNet(params[0],params[1]);
			}
			break;
		case ActivityConstants.ACTION_EMAIL_GETVERIFY:
			rspBean = loginBiz.getImageVerification();
			break;
		case ActivityConstants.ACTION_SEND_ACTIVATION_EMAIL:
			rspBean = loginBiz.sendActivationEmail(params[0]);
			break;
		case ActivityConstants.ACTION_OTHER:
			// Unlike ACTION_LOGIN, this action also checks for no network and then returns null
			// without contacting the server.
			if(NetworkInfoDP.getNetworkType().equals(NetworkTypeEnum.CMWAP)){
				rspBean = loginByCmwap();
			}else if(NetworkInfoDP.getNetworkType().equals(NetworkTypeEnum.NONE)){
				// 无网络时不登录
			}else{
				// Null params give null. A single parameter returns a bean built from 1 and
				// params[0] without any login call.
				if(params!=null){
					if(params.length>1){
						rspBean = loginByOtherNet(params[0],params[1]);
					}else{
						rspBean =  new ResponseBean<Object>(1,params[0],null);
					}
				}
			}
			break;
		default:
			break;
		}

		return rspBean;
	}
	
	private ResponseBean loginByCmwap(){
		if (loginBiz != null) {
			return loginBiz.login(handler);
		}else{
			return null;
		}
	}
	
	private ResponseBean loginByOtherNet(String account,String pwd){
		if (loginBiz != null) {
			return loginBiz.login(account, pwd, handler, false, true);
		}else{
			return null;
		}
	}
	
	private ResponseBean getCAPTCHA(String flowNum,int operation){
		if (loginBiz != null) {
			return loginBiz.getCAPTCHA(flowNum, operation);
		}else{
			return null;
		}
	}
	
	private ResponseBean checkCAPTCHA(String SmsFlowNum,String CaptchaVerify){
		if (SmsFlowNum != null && CaptchaVerify!= null) {
			return loginBiz.checkCAPTCHA(SmsFlowNum, CaptchaVerify);
		}else{
			return null;
		}
	}
	
	/**
	 * Built when the object is constructed, so new Handler() binds to that thread's Looper; it is
	 * handed to both login calls.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			int what = msg.what;
		};
	};
}
