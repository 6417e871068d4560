/*
 * Carries an action's business parameter together with login-control flags: login type, visitor,
 * phone-only, relogin, background and update-back. Constructors and static getInstance factories
 * set the parameter and either the visitor flag or the login type. The setters return this so
 * calls can be chained. getLoginTypeString maps the type to a lowercase name.
 */
package com.melvenia.android.proxy.log;

import com.melvenia.common.dataprovider.UserInfoDP;

/**
 * 
 * ViewAction 执行时参数，包括两部分
 * <p>1.业务参数 或 null</p>
 * <p>2.控制参数，标记这个Action的登陆替代策略
 * 	<p>是否不登陆即可执行 =true 登陆替代为校验认证，正常情况 = false或Null-替代策略为完全登陆</p> 
 * </p>
 * 
 * @see IAction IActionBase
 */
public class ViewActionParam {
	private Object param;
	private boolean isVisitor;
	/**
	 * Public and mutable; set through the three-argument constructor or assigned directly.
	 */
	public boolean updateActionBack = false;
	private int loginType=LOGIN_TYPE_AUTO;
	private boolean isBackground = false;
	private boolean phoneOnly; 
	private boolean relogin; //是否重新登陆
	/**
	 * This class has no setter for this flag, so isForceLoginCaiYin always returns true here.
	 */
	private boolean forceLoginCaiYin = true;
	
	/**
	 * 自动显示登陆策略，系统默认
	 */
	public static final int LOGIN_TYPE_AUTO = 0;
	
	/**
	 * 弹出登陆框，为游客登陆
	 */
	public static final int LOGIN_TYPE_VISITOR = 1;
	/**
	 * 弹出登陆框，为cmwap登陆
	 */
	public static final int LOGIN_TYPE_CMWAP = 2;
	/**
	 * 弹出登陆框，为账号登陆
	 */
	public static final int LOGIN_TYPE_ACCOUNT = 3;
	/**
	 * 弹出登陆框，为相应余额登陆
	 */
	public static final int LOGIN_TYPE_SMS = 4;
	
	/**
	 * 弹出登陆框，包月账户登陆
	 */
	public static final int LOGIN_TYPE_PBS = 5;
	
	/**
	 * 弹出登陆框，为包月用户登陆
	 */
	public static final int LOGIN_TYPE_MM = 6;
	
	/**
	 * 快速注册登录页
	 */
	public static final int LOGIN_TYPE_QUICK_REGISTER = 7;
	
	 public ViewActionParam(Object param,int type)
	 {
	  this.param = param;
	  this.loginType = type;
	  // Only type 1 (LOGIN_TYPE_VISITOR) marks a visitor; for example, type 3 leaves isVisitor
	  // false.
	  isVisitor = (type == 1);
	 }
	 
	public ViewActionParam(Object param, boolean isVisitor) {
		this.param = param;
		this.isVisitor = isVisitor;
		// Keeps the two fields in step: a visitor gets LOGIN_TYPE_VISITOR, and anyone else gets
		// LOGIN_TYPE_AUTO.
		this.loginType = (isVisitor? 1:0);
	}

	/**
	 * This constructor does not touch loginType, so it stays LOGIN_TYPE_AUTO even when isVisitor
	 * is true.
	 */
	public ViewActionParam(Object param, boolean isVisitor, boolean updateActionBack) {
		this.param = param;
		this.isVisitor = isVisitor;
		this.updateActionBack = updateActionBack;
	}
	
	public static ViewActionParam getInstance(Object param, boolean isVisitor) {
		return new ViewActionParam(param, isVisitor);
	}
	
	
	public static ViewActionParam getInstanceNeedRelogin(Object param
			,boolean isVisitor)
	{
		ViewActionParam viewParam = new ViewActionParam(param, isVisitor);
		// For a non-visitor email user, forces a phone-only relogin. Needs
		// UserInfoDP.getUserInfo() to be non-null, and checks it as LogUtil does.
		if(!isVisitor && UserInfoDP.getUserInfo() != null && UserInfoDP.getUserInfo().isEmailUser())
		{
			// Both flags are set together, so a later login step sees a relogin restricted to
			// phone accounts.
			viewParam.setPhoneOnly(true);
			viewParam.setRelogin(true);
		}
		return viewParam;
	}
	public static ViewActionParam getInstance(Object param, int loginType) {
		return new ViewActionParam(param, loginType);
	}
	
	public ViewActionParam setLoginType(int loginType)
	{
		this.loginType = loginType;
		return this;
	}
	
	public int getLoginType()
	{
		return loginType;
	}

	public ViewActionParam setPhoneOnly(boolean phoneOnly)
	{
		this.phoneOnly = phoneOnly;
		return this;
	}
	
	public boolean isPhoneOnly()
	{
		return this.phoneOnly;
	}
	
	public boolean isForceLoginCaiYin() {
		return forceLoginCaiYin;
	}
	
	public String getLoginTypeString()
	{
		// LOGIN_TYPE_MM, LOGIN_TYPE_QUICK_REGISTER and any unlisted value fall through to "error".
		switch(loginType){
		case ViewActionParam.LOGIN_TYPE_ACCOUNT:
			return "account";
		case ViewActionParam.LOGIN_TYPE_CMWAP:
			return "cmwap";
		case ViewActionParam.LOGIN_TYPE_PBS:
			return "pbs";
		case ViewActionParam.LOGIN_TYPE_SMS:
			return "sms";
		case ViewActionParam.LOGIN_TYPE_VISITOR:
			return "visitor";
		case ViewActionParam.LOGIN_TYPE_AUTO:
			return "auto";
		}
		return "error";
	}
	
	public ViewActionParam setBackground(boolean isBackground)
	{
		this.isBackground = isBackground;
		return this;
	}
	
	public boolean isBackground()
	{
		return this.isBackground;
	}

	public ViewActionParam setRelogin(boolean relogin) {
		this.relogin = relogin;
		return this;
	}

	public boolean isRelogin() {
		return relogin;
	}

	public static ViewActionParam getInstance(Object param,
			boolean isVisitor, boolean updateFlag) {
		return new ViewActionParam(param, isVisitor,updateFlag);
	}

	public boolean isVisitor() {
		return isVisitor;
	}

	/**
	 * Changing the visitor flag here does not change loginType, so the two can drift apart.
	 */
	public void setVisitor(boolean isVisitor) {
		this.isVisitor = isVisitor;
	}

	public Object getParam() {
		return param;
	}

	public void setParam(Object param) {
		this.param = param;
	}

	


}
