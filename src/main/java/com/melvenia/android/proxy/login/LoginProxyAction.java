/*
 * Coordinates the app's login flows through one shared instance. Callers get an action from
 * getAction or getActivityAction and run it. The chosen path (guest, saved account, account and
 * password, unique-flag SMS, pbs, quick register or the cmwap-style login) runs on a background
 * AsyncTask, and its result returns through an action's actionBack. Shared fields hold the action
 * to resume after login (excuteAction with paramsLoginFromPage), the current context and activity,
 * the detected network type, the background flag, the single tracked LoginTask and the dialogs.
 * Success records status and preferences, then resumes excuteAction. Failure sends a "cancel" bean
 * back, shows a toast or opens LoginActivity.
 */
package com.melvenia.android.proxy.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melvenia.android.base.bean.BaseListBean;
import com.melvenia.android.model.bean.login.LoginInfo;
import com.melvenia.android.model.bean.space.MyZoneItem;
import com.melvenia.android.model.biz.LoginBiz;
import com.melvenia.android.model.biz.MySpaceBiz;
import com.melvenia.android.proxy.log.ViewActionParam;
import com.melvenia.android.staticstics.BaseStaticstics;
import com.melvenia.android.view.ConfirmDialog;
import com.melvenia.android.view.QuickLoginDialog;
import com.melvenia.common.ActivityConstants;
import com.melvenia.common.dataprovider.NetworkInfoDP;
import com.melvenia.common.dataprovider.UserInfoDP;
import com.melvenia.common.enums.LoginDialogTypeEnum;
import com.melvenia.common.enums.UserStatusEnum;
import com.melvenia.factory.ExecutorServiceHelp;
import com.brinevik.android.ChannelScrollTabActivity;
import com.brinevik.android.LoginActivity;
import com.brinevik.android.ModifyPasswordActivity;
import com.brinevik.android.R;
import com.brinevik.android.help.AsyncTask;
import com.brinevik.android.help.DeviceHelp;
import com.brinevik.android.help.SharedPreferencesHelp;
import com.brinevik.android.help.StringHelp;
import com.brinevik.android.net.NetworkHelp;
import com.brinevik.android.net.NetworkTypeEnum;
import com.brinevik.android.sdk.HdmManager;
import com.brinevik.android.utils.AppUtil;
import com.brinevik.android.utils.ToastUtil;
import com.brinevik.android.utils.Utils;
import com.brinevik.encryptlib.EncryptManager;
import com.brinevik.framwork.ActionBase;
import com.brinevik.framwork.IAction;
import com.brinevik.framwork.ICallBack;
import com.brinevik.framwork.ResponseBean;
import com.brinevik.framwork.encrypt.AESUtils;

import java.util.ArrayList;

/**
 * 处理登陆相关
 */
public class LoginProxyAction {

	/**
	 * One-element array whose first element is the marker that loginLoginActivityAction compares
	 * with params[0] to choose quick login. It is also passed to nullaryLogin as a non-null
	 * paramName.
	 */
	public static final String[] quick_Login = new String[] { "quick_Login" };
	/**
	 * Action ids given to loginStartLoginActivityAction, SMSLogin and AutomaticLoginAction
	 * respectively.
	 */
	private static final int loginValue = 1;
	private static final int SMSLoginValue = 201;
	private static final int AutomaticLogin = 202;
	/**
	 * When this string is passed to loginStartLoginActivityAction.action, it shows the waiting
	 * dialog instead of opening LoginActivity.
	 */
	public static final String progress_bar = "progress_bar";
	/**
	 * loginFail(result) passes this to loginStartLoginActivityAction on CMWAP/CMNET, where it ends
	 * up in the "cmwap" extra of the LoginActivity intent.
	 */
	public static final String cmwap_login_fail = "cmwap_login_fail";
	/**
	 * Set to true by updateCancle when the user chooses to continue rather than exit.
	 */
	public static boolean INGORE = false;
	/**
	 * Values of MyZoneItem.type that updateManbi uses to decide which UserInfoDP counter an item's
	 * num updates.
	 */
	public static final int ZONE_ITEM_JIFEN = 1;// 积分
	public static final int ZONE_ITEM_MANBI = 2;// 慢币
	/**
	 * Last network type stored by getTrueNetWork. isCMWAPorCMNET and the quick-fail path read it,
	 * so it is only as fresh as the latest getTrueNetWork call.
	 */
	NetworkTypeEnum netWorkType = NetworkTypeEnum.NONE;

	/**
	 * Pending action to resume after login. Its action gets paramsLoginFromPage on success or when
	 * already logged in. Its actionBack gets a failure bean with message "cancel" when the user
	 * cancels or the login is abandoned.
	 */
	IAction<Object, Object> excuteAction;

	LoginBiz loginBiz = null;
	MySpaceBiz iMySpaceBiz = null;
	/**
	 * Singleton reference, created on the first getInstance call.
	 */
	private static LoginProxyAction loginProxyAction = null;
	/**
	 * The one waiting dialog. showDialog dismisses any existing one before creating a new one, and
	 * onDismissDialog clears the reference.
	 */
	private QuickLoginDialog progressDialog_wait = null;
	private ConfirmDialog quickRegisterDialog = null;
	/**
	 * At most one LoginTask is tracked. Every starter cancels the previous one before replacing
	 * it, and the waiting dialog's cancel button also cancels it.
	 */
	LoginTask task = null;

	/**
	 * Set by getAction. getCurrentContext uses it only to choose which HdmManager context to
	 * return. showQuickRegisterInfoDialog and statistics calls use it directly.
	 */
	Context mContext;
	/**
	 * Login screen to finish and hide the keyboard for on success. loginLoginActivityAction's
	 * constructor and setLoginActivity overwrite it.
	 */
	Activity mActivity;
	/**
	 * Reset to true by every getAction call, then taken from ViewActionParam.isVisitor. It decides
	 * guest versus account paths in loginByOtherNet, needLoginByCmwap and loginData.
	 */
	boolean isVisitorLogin = true;
	/**
	 * Parameters handed back to excuteAction.action once login succeeds. AutoLoginAction also
	 * reads them to build its ViewActionParam.
	 */
	Object paramsLoginFromPage;
	/**
	 * Message "what" that the handler turns into the quick register dialog. The message obj must
	 * be a String[] holding the user name and then the password.
	 */
	private static final int SHOW_DIALOG = 3;
	/**
	 * When this equals 2, loginSuccess leaves NetworkInfoDP's user status unchanged. The field is
	 * only read in this class.
	 */
	private int updateType = -1;
	private String versionNum = "";
	/**
	 * When true, showDialog does nothing and loginFail(result) returns early. It is also passed
	 * into loginBiz logins, and loginActionBack resets it to false.
	 */
	boolean mIsBackground = false;

	/**
	 * When set, loginByCmWap and loginByOtherNet report back a null result instead of starting a
	 * new login.
	 */
	public void setIsLogout(boolean isLogout) {
		mIsLogout = isLogout;
	}

	/**
	 * Clearing smsString makes the next loginByonlyFlag fetch the device flag again and send
	 * isFirste as true.
	 */
	public void reSetDefault() {
		mIsLogout = false;
		smsString = "";
	}

	private boolean mIsLogout = false;
	/**
	 * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
	 * that first calls getInstance. It posts the quick register dialog and is passed into every
	 * loginBiz call.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_DIALOG:
				// A null obj would fail the String[] cast. list[0] is the user name and list[1]
				// the password, matching what ManualLoginAction sends.
				if (msg.obj != null) {
					String list[] = (String[]) msg.obj;
					showQuickRegisterInfoDialog(mContext, list[0], list[1]);
				}
				break;

			default:
				break;
			}

		}

	};

	/**
	 * Private so that instances come only from getInstance. Both business objects live as long as
	 * the singleton.
	 */
	private LoginProxyAction() {
		loginBiz = new LoginBiz();
		iMySpaceBiz = new MySpaceBiz();
	}

	/**
	 * Never returns mContext itself. A set mContext that is not the tab activity yields
	 * HdmManager's current activity context. A null mContext, or the tab activity, yields the main
	 * activity.
	 */
	final Context getCurrentContext() {
		if (mContext != null && !(mContext instanceof ChannelScrollTabActivity)) {
			return HdmManager.getCurrentActivityContext();
		}
		return HdmManager.getMainActivity();
	}

	/**
	 * Lazily creates the singleton on the first call and returns the same instance afterwards.
	 */
	public static LoginProxyAction getInstance() {
		if (loginProxyAction == null) {

			loginProxyAction = new LoginProxyAction();
		}
		return loginProxyAction;
	}

	/**
	 * true exits the app through AppUtil.exit. false sets INGORE and resumes the pending action
	 * with the stored page parameters.
	 */
	public void updateCancle(boolean cancleby) {
		if (cancleby) {
			AppUtil.exit(getCurrentContext());
		} else {
			INGORE = true;
			if (excuteAction != null) {
				excuteAction.action(paramsLoginFromPage);
			}
		}
	}

	/**
	 * Three outcomes: already logged in resumes the pending action; after an explicit logout it
	 * reports a null result, which loginActionBack treats as failure; otherwise it shows the
	 * NORMAL dialog and starts a parameterless LoginTask.
	 */
	private void loginByCmWap(IAction<Object, Object> loginAction) {
		if (NetworkInfoDP.getUserStatusEnum() == UserStatusEnum.Login) {// 内存是否已经登陆
			if (excuteAction != null) {
				excuteAction.action(paramsLoginFromPage);
			}
		} else if (mIsLogout) {
			loginAction.actionBack(null);
		} else {
			showDialog(getCurrentContext(), LoginDialogTypeEnum.NORMAL);
			// With a null paramName, nullaryLogin starts a LoginTask with no strings. loginData
			// then uses the cmwap login if needLoginByCmwap holds, or else the anonymous id for
			// guest requests.
			nullaryLogin(loginAction, null);

		}
	}

	private String smsString = "";

	/**
	 * Returns early unless auto login is on, a SIM is present and the SIM is unchanged. getSIMData
	 * has side effects, so this call may itself save a new SIM serial and clear the saved
	 * credentials. The device flag is only fetched when no saved phone and password exist.
	 */
	private void sendSms() {
		boolean isAutoLogin = SharedPreferencesHelp.getIsAutoLogin();
		boolean haveSIM = DeviceHelp.haveSIMCard();
		boolean isSIMChanged = getSIMData();
		if (!isAutoLogin || !haveSIM || isSIMChanged) {
			return;
		}
		String userName = SharedPreferencesHelp.getPhoneNum();
		String password = SharedPreferencesHelp.getPassword();
		if (userName == null || "".equals(userName) || password == null
				|| "".equals(password)) {
			try {
				if (Utils.isStringNullOrEmpty(smsString)) {// 没有设备唯一id
					smsString = Utils.getOnlyFlag(getCurrentContext());
				}

			} catch (Exception e) {
				e.printStackTrace();

			}

		}

	}

	/**
	 * Guest requests accept any existing session. Account requests try saved credentials, and
	 * otherwise fall back to a null result that leads to the login screen.
	 */
	private void loginByOtherNet(final IAction<Object, Object> loginAction) {

		if (isVisitorLogin) {
			// 先判断内存中有没有
			if (NetworkInfoDP.getUserStatusEnum() != UserStatusEnum.None) {
				if (excuteAction != null) {
					excuteAction.action(paramsLoginFromPage);
				}
			} else {
				// 使用游客方式登陆
				showDialog(getCurrentContext(),
						LoginDialogTypeEnum.GUEST);
				nullaryLogin(loginAction,
						null);
			}
		} else {
			// The dialog is shown before the status check and dismissed right away if the user is
			// already logged in.
			showDialog(mContext, LoginDialogTypeEnum.GUEST);
			if (NetworkInfoDP.getUserStatusEnum() == UserStatusEnum.Login) {
				onDismissDialog();
				if (excuteAction != null) {
					excuteAction.action(paramsLoginFromPage);
				}
			} else if (mIsLogout) {
				loginAction.actionBack(null);

			} else {
				boolean isAutoLogin = SharedPreferencesHelp.getIsAutoLogin();
				boolean isSIMChanged = getSIMData();
				String userName = SharedPreferencesHelp.getPhoneNum();
				String password = SharedPreferencesHelp.getPassword();
				// Saved credentials are used only when the SIM is unchanged and auto login is on.
				// If the SIM changed and the last login was not a quick register, getSIMData has
				// already cleared them.
				if (!isSIMChanged && isAutoLogin) {

					if (userName != null && !"".equals(userName)
							&& password != null && !"".equals(password)) {
						UserNamePasswordLogin(loginAction, userName,
								password);
						return;
					}

				}
				// actionBack(null) reaches loginActionBack and then loginFail(null). Since a null
				// result has no error code 1 or 2, this opens LoginActivity, with the
				// cmwap_login_fail extra on CMWAP/CMNET.
				loginAction.actionBack(null);

			}
		}

	}

	/**
	 * Runs a PbsLogin task with the given string, and its result returns to
	 * loginAction.actionBack. An existing login only resumes the pending action.
	 */
	final void loginByPbs(IAction<Object, Object> loginAction, String Pbs) {
		if (NetworkInfoDP.getUserStatusEnum() == UserStatusEnum.Login) {// 内存是否已经登陆
			if (excuteAction != null) {
				excuteAction.action(paramsLoginFromPage);
			}
		} else {
			showDialog(getCurrentContext(), LoginDialogTypeEnum.NORMAL);
			PbsLogin task = new PbsLogin(this, loginAction);
			task.execute(Pbs);
		}

	}

	/**
	 * Refreshes the network type first, because needLoginByCmwap reads the stored type.
	 */
	final void loginAction(final IAction<Object, Object> loginAction,
			boolean isBack) {
		getTrueNetWork();
		if (needLoginByCmwap()) {
			loginByCmWap(loginAction);
		} else {
			loginByOtherNet(loginAction);
		}
	}

	/**
	 * True only on CMWAP/CMNET with auto login on, for a non-guest request, when saved credentials
	 * are missing or the SIM changed. Example: CMNET, auto login on, phone and password saved,
	 * same SIM gives isLogin true and isSIMChanged false, so the result is false. Calling it runs
	 * getSIMData's side effects.
	 */
	final boolean needLoginByCmwap() {
		boolean isAutoLogin = SharedPreferencesHelp.getIsAutoLogin();
		String userName = SharedPreferencesHelp.getPhoneNum();
		String password = SharedPreferencesHelp.getPassword();
		boolean isLogin = (userName == null || userName.equals(""))
				|| (password == null || password.equals("")) ? false : true;
		boolean isSIMChanged = getSIMData();
		boolean isCmNet_Cmwap = isCMWAPorCMNET();
		return isCmNet_Cmwap && isAutoLogin && (!isLogin || isSIMChanged)
				&& !isVisitorLogin;
	}

	/**
	 * Success here means the isSuccess field equals 0 and result is non-null. The background flag
	 * is cleared only after loginSuccess or loginFail, so these still see the flag for this
	 * attempt.
	 */
	final void loginActionBack(ResponseBean<Object> result) {
		if (result != null && result.isSuccess == 0
				&& result.result != null) {
			/* 登陆成功调用登陆成功的方法 */
			loginSuccess(result);
		} else {
			loginFail(result);
		}
		mIsBackground = false;
		onDismissDialog();
	}

	/**
	 * Default login action. A non-visitor ViewActionParam whose param is a String[] starting with
	 * "pbs" logs in with the string at index 1. Everything else goes to the network-based
	 * loginAction method.
	 */
	private IAction<Object, Object> loginAction = new ActionBase<Object, Object>(
			ActivityConstants.ACTION_LOGIN) {

		@Override
		public void action(final Object paramsFromPage) {
			if (paramsLoginFromPage != null
					&& paramsLoginFromPage instanceof ViewActionParam) {
				ViewActionParam params = (ViewActionParam) paramsLoginFromPage;
				if (params.getParam() != null && !params.isVisitor()) {
					if (params.getParam() instanceof String[]) {
						String[] param = (String[]) params.getParam();
						String type = param[0];
						if ("pbs".equals(type)) {
							loginByPbs(this, param[1]);
							return;
						}
					}
				}
			}
			if (mIsBackground) {
				loginAction(this, true);
			} else {
				loginAction(this, false);
			}
		}

		@Override
		public void actionBack(ResponseBean<Object> result) {
			loginActionBack(result);
		}

	};

	/**
	 * Used by SMSLogin.actionBack as the fallback when an SMS login without retry fails. It runs
	 * the network-based login and reports through loginActionBack.
	 */
	IAction<Object, Object> AutomaticLoginAction = new ActionBase<Object, Object>(
			AutomaticLogin) {

		@Override
		public void action(Object paramsFromPage) {
			loginAction(this, true);
		}

		@Override
		public void actionBack(ResponseBean<Object> result) {
			loginActionBack(result);
		}

	};

	/**
	 * Keeps this instance's copy and NetworkInfoDP's shared copy of the network type in step.
	 */
	final void getTrueNetWork() {
		// 获取真实的网络
		netWorkType = NetworkHelp.getNetworkType();
		NetworkInfoDP.setNetworkType(netWorkType);
	}

	/**
	 * Builds a ManualLoginAction bound to this proxy, the given activity and the failed-login
	 * action.
	 */
	public IAction getActivityAction(int iActionId,
			final Activity mContext_activity,
			final IAction quickLoginFailedAction, int iQuickActionId,
			final IAction closeDeialogAction, int iDialogActionId) {
		return new ManualLoginAction(this, iActionId,
				mContext_activity, quickLoginFailedAction,
				iQuickActionId, closeDeialogAction,
				iDialogActionId);
	}

	/**
	 * @param context
	 *            当前的上下文
	 * @param loginOkAction
	 *            登陆成功的aciton
	 * @param cancelAction
	 *            取消的action
	 */
	public IAction<Object, Object> getAction(Context context,
			IAction<Object, Object> loginOkAction,
			ICallBack cancelAction, Object paramsLoginFromPage1,
			boolean isBackground) {
		// Each call overwrites the shared pending action, parameters, context and background flag.
		// Only the most recent caller's action is resumed after login.
		this.paramsLoginFromPage = paramsLoginFromPage1;
		mIsBackground = isBackground;
		isVisitorLogin = true;
		// A parameter that is not a ViewActionParam throws on the cast. The exception is caught
		// and isVisitorLogin stays true, so such requests are treated as guest logins.
		try {
			ViewActionParam param = (ViewActionParam) paramsLoginFromPage;
			if (param != null) {
				isVisitorLogin = param.isVisitor();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		this.excuteAction = loginOkAction;
		this.mContext = context;
		getTrueNetWork();// 获取真实的网络类型
		return new AutoLoginAction(this);
	}

	public void setLoginActivity(Activity activity) {
		mActivity = activity;
	}

	/**
	 * Returns whether the SIM serial differs from the saved one, treating a null or empty serial
	 * as "". On a change it saves the new serial and, unless the last login was a quick register,
	 * clears the saved phone and password. Example: saved "A", current "B" saves "B" and returns
	 * true. The next call returns false.
	 */
	private boolean getSIMData() {
		TelephonyManager tm = (TelephonyManager) HdmManager.getInstance()
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = tm.getSimSerialNumber();

		if (Utils.isStringNullOrEmpty(imsi)) {
			imsi = "";
		}
		String nowIMSI = SharedPreferencesHelp.getSimNum();
		if (imsi.equals(nowIMSI)) {
			return false;
		}
		// 保存用户sim卡

		SharedPreferencesHelp.setSimNum(imsi);
		boolean isQuickRegister = SharedPreferencesHelp
				.getIsAutoLoginByQuickRegister();
		if (!isQuickRegister) {
			// 清空手机号和密码
			SharedPreferencesHelp.setPhoneNum("");
			SharedPreferencesHelp.setPassword("");
		}
		return true;
	}

	/**
	 * Replaces any earlier quick register dialog. The layout shows the user name and password, and
	 * the modify button opens ModifyPasswordActivity with the password under "user_password". The
	 * dialog is built with mContext while inflation uses the given context. A null context shows
	 * nothing.
	 */
	final synchronized void showQuickRegisterInfoDialog(final Context context,
			final String userName, final String userPassWord) {
		if (quickRegisterDialog != null) {
			onDismissQuickRegisterDialog();
		}
		if (null != context) {
			// 定义对话框事件监听回调方法
			View.OnClickListener onCancel = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onDismissQuickRegisterDialog();
				}

			};
			View.OnClickListener onModifyPwd = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("user_password",
							userPassWord);
					intent.setClass(context, ModifyPasswordActivity.class);
					context.startActivity(intent);
				}

			};
			View dialogView = LayoutInflater.from(context).inflate(
					R.layout.dialog_quick_register, null, false);
			TextView tvRegisterUserName = (TextView) dialogView
					.findViewById(R.id.tvUserName);
			tvRegisterUserName.setText(userName);
			TextView tvRegisterUserPwd = (TextView) dialogView
					.findViewById(R.id.tvUserPassWord);
			tvRegisterUserPwd.setText(userPassWord);
			// 注册成功！
			quickRegisterDialog = new ConfirmDialog(mContext, "注册成功", "", "修改密码",
					onModifyPwd, "取消", onCancel);
			quickRegisterDialog.setContentView(dialogView);
			quickRegisterDialog.show();
		}

	}

	/**
	 * Does nothing in background mode. Otherwise it replaces any open waiting dialog. The context
	 * is cast to ICallBack, so callers must pass a context that implements it or the cast throws.
	 */
	final synchronized void showDialog(Context context,
			LoginDialogTypeEnum type) {
		if (mIsBackground) {
			return;
		}
		if (progressDialog_wait != null) {
			onDismissDialog();
		}
		if (null != context) {
			// 定义对话框事件监听回调方法
			View.OnClickListener onCancel = new View.OnClickListener() {
				// Cancelling dismisses the dialog, cancels the tracked LoginTask and gives the
				// pending action a failure bean (isSuccess 1, message "cancel").
				@Override
				public void onClick(View v) {
					onDismissDialog();
					if (task != null) {
						task.cancel(true);
					}
					if (excuteAction != null) {
						String[] param = new String[] { "cancel" };
						ResponseBean<Object> bean = new ResponseBean<Object>(
								1, param[0], null);
						excuteAction.actionBack(bean);
					}
				}

			};
			progressDialog_wait = new QuickLoginDialog(context, (ICallBack) context, type, onCancel);
			progressDialog_wait.show();
			// Can be dismissed with the back key but not by touching outside the dialog.
			progressDialog_wait.setCancelable(true);
			progressDialog_wait.setCanceledOnTouchOutside(false);
		}

	}

	/**
	 * Does nothing when no dialog is open. A failing dismiss is caught and the reference is
	 * cleared anyway, so later showDialog calls start fresh.
	 */
	public void onDismissDialog() {
		if (progressDialog_wait != null) {
			try {
				progressDialog_wait.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			progressDialog_wait = null;
		}
	}

	public void onDismissQuickRegisterDialog() {
		if (quickRegisterDialog != null) {
			try {
				quickRegisterDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			quickRegisterDialog = null;
		}
	}

	/**
	 * A non-null paramName runs SMSLogin.action(true), which ignores actionTo and reports through
	 * SMSLogin.actionBack. A null paramName starts a parameterless LoginTask that reports to
	 * actionTo.
	 */
	final void nullaryLogin(IAction<Object, Object> actionTo, String paramName) {
		if (paramName != null) {
			// 快速登陆
			SMSLogin.action(true);
		} else {// 游客登陆
			if (task != null) {
				task.cancel(true);
			}
			task = new LoginTask(this, actionTo);
			task.execute();
		}
	}

	/**
	 * The third element "password" makes loginData call loginBiz.login with isPassword true.
	 */
	final void UserNamePasswordLogin(IAction<Object, Object> loginAction,
			String userName, String password) {
		String paramName[] = { userName, password,
				"password" };
		if (task != null) {
			task.cancel(true);
		}
		task = new LoginTask(this, loginAction);
		task.execute(paramName);// 用户名登陆

	}

	/**
	 * Polls every 500 ms on an executor thread until HdmManager has a main activity, then sends a
	 * message with what 2 and the LoginInfo to the handler.
	 */
	private void gotoUpdataActivityByVersionNum(final LoginInfo info) {
		ExecutorServiceHelp.normalEexecute(new Runnable() {
			@Override
			public void run() {

				try {
					while (HdmManager.getMainActivity() == null) {
						Thread.sleep(500);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Message message = new Message();
				message.obj = info;
				message.what = 2;
				handler.sendMessage(message);
			}

		});

	}

	/**
	 * Fetches space info off the UI thread and updates the manbi and jifen counters. It stops
	 * without changes when the list is null or empty.
	 */
	private void updateManbi() {
		ExecutorServiceHelp.normalEexecute(new Runnable() {
			@Override
			public void run() {
				ResponseBean responseBean = iMySpaceBiz
						.getMySpaceInfo();

				if (responseBean.isSuccess()) {
					ArrayList<MyZoneItem> descList = new ArrayList<MyZoneItem>();
					if (responseBean.result != null
							&& ((BaseListBean) responseBean.result).list != null
							&& ((BaseListBean) responseBean.result).list.size() > 0) {
						descList = ((BaseListBean) responseBean.result).list;
					} else {
						return;
					}
					for (int i = 0; i < descList.size(); i++) {
						MyZoneItem item = descList.get(i);
						if (item != null) {
							if (item.type == ZONE_ITEM_MANBI) {
								float tempParseFloat = 0f;
								try {
									// An unparsable number stores 0. Example: type 2 with num
									// "12.5" stores 12.5f, and type 1 with num "abc" stores 0.
									tempParseFloat = Float
											.parseFloat(item.num);
								} catch (Exception e) {
								}
								UserInfoDP.setManBi(tempParseFloat);
							} else if (item.type == ZONE_ITEM_JIFEN) {
								long tempParseLong = 0;
								try {
									tempParseLong = Long.parseLong(item.num);
								} catch (Exception e) {
								}
								UserInfoDP.setJiFen(tempParseLong);
							}
						}
					}
				}
			}

		});

	}

	/**
	 * Credentials are saved only when both are non-empty. The auto-login flags change only when
	 * NetworkInfoDP reports the user online, which loginSuccess has set for a Login status.
	 */
	final void saveUserInfoAndSetAutoLogin(String userName, String password,
			boolean IsAutoLogin, boolean isAutoLoginByQuickRegister) {
		savePhoneAndPassword(userName, password);
		if (NetworkInfoDP.isUserOnline()) {
			SharedPreferencesHelp.setIsAutoLogin(IsAutoLogin);
			SharedPreferencesHelp
					.setIsAutoLoginByQuickRegister(isAutoLoginByQuickRegister);
		}
	}

	private void savePhoneAndPassword(String phoneNum, String password) {
		if (phoneNum != null && password != null && !phoneNum.equals("")
				&& !password.equals("")) {
			SharedPreferencesHelp.setPhoneNum(phoneNum);
			// 保存动态 密码键
			SharedPreferencesHelp.setPassword(password);
		}
	}

	private void removeContext() {

	}

	/**
	 * Unique-flag login. retryCmwap keeps the Boolean from the last non-null action argument.
	 * Without a SIM it reports errorCode 3 directly. Otherwise it starts a LoginTask with one
	 * string, "true" or "false", which loginData sends to loginByonlyFlag.
	 */
	private IAction<Object, Object> SMSLogin = new ActionBase<Object, Object>(
			SMSLoginValue) {
		boolean retryCmwap = false;

		@Override
		public void action(Object paramsFromPage) {
			if (paramsFromPage != null) {
				retryCmwap = (Boolean) paramsFromPage;
			}
			// 首先检查手机是否有sim卡，如果没有的话，则给出提示
			boolean haveSim = DeviceHelp.haveSIMCard();
			if (!haveSim) {
				ResponseBean<Object> bean = new ResponseBean<Object>(1,
						StringHelp
								.getResourcesString(R.string.sms_login_no_sim_toast),
						paramsFromPage);
				bean.errorCode = 3;
				actionBack(bean);
				return;
			}
			if (task != null) {
				task.cancel(true);
			}
			task = new LoginTask(LoginProxyAction.this, this);
			task.execute(String.valueOf(retryCmwap));
		}

		@Override
		public void actionBack(ResponseBean<Object> result) {
			onDismissDialog();
			// Only a successful SMS login marks auto login on and the quick-register flag off.
			if (result != null && result.isSuccess() && result.result != null) {
				// 登陆成功
				/* 登陆成功调用登陆成功的方法 */
				loginSuccess(result);
				if (NetworkInfoDP.isUserOnline()) {/* 只有是登陆成功的时候才去设置自动登陆 */
					SharedPreferencesHelp.setIsAutoLogin(true);
					SharedPreferencesHelp.setIsAutoLoginByQuickRegister(false);
				}
			} else {
				// Error codes 1 to 3 give the pending action a "cancel" bean and toast the
				// message. Both happen only when a pending action exists.
				if (result != null
						&& (result.errorCode == 1
								|| result.errorCode == 2 || result.errorCode == 3)) {
					if (excuteAction != null) {
						String[] param = new String[] { "cancel" };
						ResponseBean<Object> bean = new ResponseBean<Object>(1,
								param[0], null);
						excuteAction.actionBack(bean);
						ToastUtil.displayToast(result.message);
					}

				} else {
					// Other failures clear mActivity when retrying, or else fall back to
					// AutomaticLoginAction. In both cases they toast the message or the default
					// failure text.
					if (retryCmwap) {
						mActivity = null;

					} else {
						AutomaticLoginAction.action(null);
					}
					ToastUtil
							.displayToast(
									result != null && !TextUtils.isEmpty(result.message) ? result.message
											: StringHelp
													.getResourcesString(R.string.sms_login_fail_toast),
									5);
				}
			}
		}
	};

	/**
	 * Login started from a screen: runs a LoginWorker with the ViewActionParam and reports the
	 * outcome by login type. Only the failed-login action from the constructor's extra arguments
	 * is kept.
	 */
	static class ManualLoginAction extends ActionBase<Object, Object> {

		final LoginProxyAction proxy;
		private ViewActionParam param;
		private Activity activity;
		private IAction loginFailedAction;

		public ManualLoginAction(LoginProxyAction loginProxyAction,
				int ivalue, Activity mContext_activity,
				IAction loginFailedAction, int iQuickActionId,
				IAction closeDeialogAction, int iDialogActionId) {
			super(ivalue);
			proxy = loginProxyAction;
			activity = mContext_activity;
			this.loginFailedAction = loginFailedAction;

		}

		@Override
		public void action(Object arg0) {
			// The argument must be a ViewActionParam. It is stored so actionBack can read the
			// login type and credentials.
			param = (ViewActionParam) arg0;

			LoginWorker worker = new LoginWorker(proxy, this);
			worker.execute(arg0);
			if (activity != null) {
				proxy.showDialog(activity,
						LoginDialogTypeEnum.NORMAL);
			} else {
				proxy.showDialog(proxy.getCurrentContext(),
						LoginDialogTypeEnum.NORMAL);
			}
		}

		@Override
		public void actionBack(ResponseBean<Object> result) {
			proxy.onDismissDialog();
			if (result != null && result.isSuccess()) {
				// 成功

				BaseStaticstics.getInstance().keyOperationEvent(proxy.mContext,
						BaseStaticstics.LOGIN, BaseStaticstics.SUCCESS);

				proxy.loginSuccess(result);
				// Type 3 saves the typed credentials from the param's String[]. Type 7 saves and
				// shows the credentials returned by quick register. Type 4 needs nothing more,
				// since loginSuccess has already run.
				int loginType = param.getLoginType();
				if (3 == loginType) {// 账号登陆
					String[] strArr = (String[]) param.getParam();
					LoginInfo loginInfo = (LoginInfo) result.result;

					// A returned user type of 14 saves with the quick-register flag. That flag
					// lets getSIMData keep credentials across a SIM change and lets
					// loginWithSavedAccount still use them.
					boolean isQuickRegister = loginInfo.user_info != null
							&& loginInfo.user_info.getUserType() == 14;

					proxy.saveUserInfoAndSetAutoLogin(strArr[0], strArr[1],
							true, isQuickRegister);
				} else if (4 == loginType) {// 短信登陆
				} else if (7 == loginType) {// 快速注册
					LoginInfo loginInfo = (LoginInfo) result.result;

					if (loginInfo.user_info != null) {
						String userName = loginInfo.user_info.mobileNum;
						String encPwd = loginInfo.user_info.user_password;

						if (!TextUtils.isEmpty(userName)
								&& !TextUtils.isEmpty(encPwd)) {
							String realPwd = encPwd;

							if (!TextUtils.isEmpty(encPwd)) {
								// The returned password is decrypted with EncryptManager's user
								// key before it is saved and shown.
								realPwd = AESUtils.decrypt(
										EncryptManager.getUserKey(), encPwd);
							}

							proxy.saveUserInfoAndSetAutoLogin(userName, realPwd, true,true);

							String[] list = new String[] { userName, realPwd };

							// Sent through the handler so that the dialog is built on the
							// handler's thread.
							Message message = proxy.handler.obtainMessage();
							message.what = SHOW_DIALOG;
							message.obj = list;
							proxy.handler.sendMessage(message);

							BaseStaticstics.getInstance().userRegisterEvent(
									proxy.mContext);

							BaseStaticstics.getInstance().keyOperationEvent(
									proxy.mContext, BaseStaticstics.REGISTER,
									BaseStaticstics.SUCCESS);
						} else {
							BaseStaticstics.getInstance().keyOperationEvent(
									proxy.mContext, BaseStaticstics.REGISTER,
									BaseStaticstics.FAIL);
						}
					}
				}
			} else {
				// The failed-login action always gets the raw result. A "cancel" message is also
				// forwarded to the pending action, and only non-cancel messages count as a failure
				// statistic.
				if (loginFailedAction != null) {
					loginFailedAction.action(result);
				}
				if (result != null && result.message != null
						&& !result.message.equals("")
						&& result.message.equals("cancel")) {

					if (proxy.excuteAction != null) {
						proxy.excuteAction.actionBack(result);
					}

				}
				String msg = null;

				if (result != null && !TextUtils.isEmpty(result.message)) {
					if (!result.message.equals("cancel")) {
						BaseStaticstics.getInstance().keyOperationEvent(
								proxy.mContext, BaseStaticstics.LOGIN,
								BaseStaticstics.FAIL);
					}
					msg = result.message;
				} else {
					msg = StringHelp
							.getResourcesString(R.string.sms_login_fail_toast);
				}
				ToastUtil.displayToast(msg, 5);
			}
		}

	}

	/**
	 * Action returned by getAction. It builds a ViewActionParam from the shared page parameters,
	 * decides whether login is needed and runs a LoginWorker, or resumes the pending action
	 * directly.
	 */
	static class AutoLoginAction extends ActionBase<Object, Object> {
		final LoginProxyAction proxy;

		public AutoLoginAction(LoginProxyAction loginProxyAction) {
			super(ActivityConstants.ACTION_LOGIN);
			proxy = loginProxyAction;
		}

		private LoginWorker loginWorker;

		@Override
		public void action(Object arg0) {
			ViewActionParam param;
			// Null parameters become a guest request, type 1. Non-ViewActionParam objects are
			// wrapped as type 1 as well.
			if (proxy.paramsLoginFromPage == null) {
				param = new ViewActionParam(null, 1);
			} else if (proxy.paramsLoginFromPage instanceof ViewActionParam) {
				param = (ViewActionParam) proxy.paramsLoginFromPage;
			} else {
				param = new ViewActionParam(proxy.paramsLoginFromPage, 1);
			}
			boolean login = false;
			// An online user asking to log in again is sent to LoginActivity with the relogin and
			// phoneOnly extras. Neither a worker nor the pending action runs.
			if (NetworkInfoDP.isUserOnline() && param.isRelogin()) {
				Intent intent = new Intent(proxy.getCurrentContext(),
						LoginActivity.class);
				intent.putExtra("relogin", true);
				intent.putExtra("phoneOnly", param.isPhoneOnly());
				proxy.getCurrentContext().startActivity(intent);
			} else {
				// Type 1 logs in only when no visitor is online. Every other type logs in only
				// when no user is online. Example: type 0 with a visitor online but no user gives
				// login true.
				switch (param.getLoginType()) {
				case 1:// 游客
					login = NetworkInfoDP.isVisitorOnline() ? false : true;
					break;
				default:
					login = NetworkInfoDP.isUserOnline() ? false : true;
					break;
				}
				if (login) {
					// 使用后台线程来执行登录信息
					loginWorker = new LoginWorker(proxy, this);
					loginWorker.execute(param);
					// The background flag is copied from the request, so background requests show
					// no dialog and any failure stays silent in loginFail.
					proxy.mIsBackground = param.isBackground();
					if (!param.isBackground()) {
						proxy.showDialog(proxy.getCurrentContext(),
								LoginDialogTypeEnum.GUEST);
					}
					return;
				} else {
					// Already logged in for this request type, so the pending action resumes with
					// its original parameters.
					if (proxy.excuteAction != null) {
						// 登陆ok,回到正常的json请求
						proxy.excuteAction.action(proxy.paramsLoginFromPage);
					}
				}
			}
		}

		@Override
		public void actionBack(ResponseBean<Object> result) {
			proxy.loginActionBack(result);
		}
	}

	/**
	 * Login action for the login screen. Its constructor stores the activity into the proxy's
	 * mActivity. It remembers the typed phone and password and whether quick login ran, so
	 * actionBack can save credentials or choose a failure path.
	 */
	public static class loginLoginActivityAction extends
			ActionBase<Object, Object> {
		String phoneNum = "";
		String password = "";
		boolean isQuickLogin = false;
		final LoginProxyAction proxy;
		int actionId;
		IAction<Object, Object> quickFailAction;
		int quickFailActionId;
		IAction<Object, Object> closeDialogAction;
		int closeDialogActionId;

		public loginLoginActivityAction(LoginProxyAction loginProxyAction,
				int iActionId, Activity mContext_Activity,
				IAction MquickFailAction, int iQuickFailActionId,
				IAction closeAction, int iCloseDialogActionId) {
			super(iActionId);

			this.proxy = loginProxyAction;
			proxy.mActivity = mContext_Activity;
			actionId = iActionId;
			quickFailAction = MquickFailAction;
			quickFailActionId = iQuickFailActionId;
			closeDialogAction = closeAction;
			closeDialogActionId = iCloseDialogActionId;
		}

		@Override
		public void action(Object paramsFromPage) {

			proxy.onDismissDialog();
			isQuickLogin = false;
			proxy.getTrueNetWork();

			// A non-null argument must be a String[], or the cast throws. At least two elements
			// mean a user name and password, and a first element equal to the quick_Login marker
			// means quick login.
			String params[] = paramsFromPage != null ? (String[]) paramsFromPage
					: null;

			if (params != null && params.length > 1) {
				// 使用用户名和密码登陆
				if (proxy.mActivity != null) {
					proxy.showDialog(proxy.mActivity,
							LoginDialogTypeEnum.NORMAL);
				} else {
					proxy.showDialog(proxy.getCurrentContext(),
							LoginDialogTypeEnum.NORMAL);
				}
				phoneNum = params[0];
				password = params[1];
				proxy.UserNamePasswordLogin(this, params[0], params[1]);
			} else {
				phoneNum = "";
				password = "";
				if (params != null && params.length > 0 && params[0] != null
						&& params[0].equals(quick_Login[0])) {
					// 快速登陆
					if (NetworkInfoDP.getUserStatusEnum() == UserStatusEnum.Login) {
						/*
						 * 如果内存中已经登录了就什么也不做,回到正常的地方
						 */
						proxy.onDismissDialog();
						if (proxy.excuteAction != null) {

							proxy.excuteAction
									.action(proxy.paramsLoginFromPage);
						}
					} else {
						isQuickLogin = true;
						// 快速登录
						if (proxy.isVisitorLogin
								&& !proxy.isCMWAPorCMNET()) {
							/*
							 * 游客方式的等待框
							 */
							if (proxy.mActivity != null) {
								proxy.showDialog(
										proxy.mActivity,
										LoginDialogTypeEnum.GUEST);
							} else {
								proxy.showDialog(proxy.getCurrentContext(),
										LoginDialogTypeEnum.GUEST);
							}

						} else {

							if (proxy.mActivity != null) {
								proxy.showDialog(proxy.mActivity,
										LoginDialogTypeEnum.NORMAL);
							} else {
								proxy.showDialog(proxy.getCurrentContext(),
										LoginDialogTypeEnum.NORMAL);

							}

						}
						// Because the marker is non-null, nullaryLogin runs SMSLogin, and the
						// result returns to SMSLogin.actionBack rather than to this action.
						proxy.nullaryLogin(this, quick_Login[0]);
					}
				} else {
					if (NetworkInfoDP.getUserStatusEnum() == UserStatusEnum.Login) {
						/*
						 * 如果内存中已经登录了就什么也不做,回到正常的地方
						 */
						proxy.onDismissDialog();
						if (proxy.excuteAction != null) {

							proxy.excuteAction
									.action(proxy.paramsLoginFromPage);
						}

					} else {
						proxy.onDismissDialog();
					}
				}
			}

		}

		@Override
		public void actionBack(ResponseBean<Object> result) {
			proxy.onDismissDialog();
			boolean isCancel = false;
			if (result != null && result.isSuccess == 0
					&& result.result != null) {
				/* 登陆成功调用登陆成功的方法 */
				proxy.loginSuccess(result);

				// In the quick path phoneNum and password are "", so savePhoneAndPassword stores
				// nothing and only the auto-login flags may change.
				proxy.saveUserInfoAndSetAutoLogin(phoneNum, password, true,false);
				if (closeDialogAction != null) {
					// 登陆成功,关闭登陆
					closeDialogAction.action(closeDialogActionId);
				}
			} else {
				if (result != null && result.message != null
						&& !result.message.equals("")
						&& result.message.equals("cancel")) {
					isCancel = true;
					if (proxy.excuteAction != null) {
						proxy.excuteAction.actionBack(result);
					}
				}
				// On CMWAP/CMNET a non-cancel failure runs the quick-fail and close actions for
				// quick login, or reopens LoginActivity otherwise. A failure toast follows only
				// for attempts with a typed phone and password.
				if (proxy.isCMWAPorCMNET()) {
					if (proxy.mActivity != null) {
						AppUtil.hideSofeKeyBoard(proxy.mActivity);
					}
					if (!isCancel) {
						if (isQuickLogin) {
							// 走快速失败
							if (quickFailAction != null) {
								quickFailAction.action(proxy.netWorkType);
							}
							if (closeDialogAction != null) {
								// 失败关闭登陆框
								closeDialogAction.action(closeDialogActionId);
							}

						} else {
							proxy.loginStartLoginActivityAction.action(null);
						}

					}
					if (phoneNum == null || phoneNum.equals("")
							|| password == null || password.equals("")) {

					} else {

						proxy.loginFail(result, isCancel);
					}
				} else {
					// On other networks a guest request toasts, sends a "cancel" bean and finishes
					// the login screen. An account request finishes on "cancel", toasts other
					// messages, and without a message runs quick-fail or shows the network error
					// toast.
					if (proxy.isVisitorLogin) {
						/*
						 * 游客走原来loginAction失败的方法
						 */
						if (proxy.excuteAction != null) {
							proxy.loginFail(result, isCancel);
							String[] param = new String[] { "cancel" };
							ResponseBean<Object> bean = new ResponseBean<Object>(
									1, param[0], null);
							proxy.excuteAction.actionBack(bean);
							if (proxy.mActivity != null) {
								proxy.removeContext();
								proxy.mActivity.finish();
							}
						}
					} else {
						if (result != null && result.message != null
								&& !result.message.equals("")) {
							if (result.message.equals("cancel")) {
								// 点击取消按钮
								if (proxy.mActivity != null) {
									proxy.removeContext();
									proxy.mActivity.finish();
								}
							} else {
								// 出了点小问题
								ToastUtil.displayToast(result.message, 5);
							}
						} else {
							if (isQuickLogin) {
								// 走快速失败的action
								if (quickFailAction != null) {
									quickFailAction.action(proxy.netWorkType);
								}
							} else {
								ToastUtil
										.displayToast(
												StringHelp
														.getResourcesString(R.string.dialog_login_network_error_content));
							}

						}

					}

				}
			}

		}

	}

	/**
	 * 异步任务处理
	 * 
	 */
	static class LoginTask extends
			AsyncTask<String, Void, ResponseBean<LoginInfo>> {

		/**
		 * Runs loginData off the UI thread, with the string arguments choosing the login kind, and
		 * passes the result to the given action.
		 */
		private IAction action;
		final LoginProxyAction proxy;

		public LoginTask(LoginProxyAction proxy, IAction action) {
			super();
			this.proxy = proxy;
			this.action = action;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ResponseBean<LoginInfo> doInBackground(String... paramName) {
			return proxy.loginData(paramName);
		}

		@Override
		protected void onPostExecute(ResponseBean<LoginInfo> result) {
			// loginData returns null on an exception, or when no login applies. Both become a
			// failure bean with isSuccess 1, so actionBack always gets a non-null result.
			if (result == null) {
				// 捕获io操作异常
				result = new ResponseBean<LoginInfo>(1, "登录失败，请稍侯重试！", null);
			}
			action.actionBack(result);
		}
	}

	/**
	 * Runs the login chosen by a ViewActionParam's type off the UI thread and hands the result to
	 * the action as is. Unlisted types, or a guest request with a visitor already online, yield
	 * null.
	 */
	static class LoginWorker extends AsyncTask<Object, Void, Object> {
		final LoginProxyAction proxy;
		final IAction action;
		ViewActionParam param;

		public LoginWorker(LoginProxyAction proxy, IAction action) {
			super();
			this.proxy = proxy;
			this.action = action;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object... paramName) {
			param = (ViewActionParam) paramName[0];
			// The network type is refreshed on the worker thread before needLoginByCmwap reads it.
			proxy.getTrueNetWork();
			ResponseBean<LoginInfo> result = null;
			switch (param.getLoginType()) {
			case 0:// 自动登陆
				if (proxy.needLoginByCmwap()) {
					result = proxy.loginWithCmwap();
				} else {
					result = proxy.loginWithSavedAccount();
				}
				break;
			case 1:// 游客
				if (!NetworkInfoDP.isVisitorOnline()) {
					result = proxy.loginWithVisitor();
				}
				break;
			case 3:// 账号密码
				result = proxy.loginWithAccount(param);
				break;
			case 4:// 短信
				result = proxy.loginWithSMS();
				break;
			case 5:// pbs
				result = proxy.loginWithPbs(param);
				break;
			// Each step runs only if the previous one returned null. loginWithSavedAccount's
			// getSIMData call has already saved a new serial, so needLoginByCmwap's own check then
			// sees the SIM as unchanged.
			case 6:// 依次尝试保存的账号、cmwap、短信

				result = proxy.loginWithSavedAccount();
				if (result == null) {
					if (proxy.needLoginByCmwap()) {
						result = proxy.loginWithCmwap();
					}
				}
				if (result == null) {
					result = proxy.loginWithSMS();

				}
				break;
			case 7:// 快速注册
				result = proxy.loginQuickRegister();
				break;
			}
			return result;
		}

		@Override
		protected void onPostExecute(Object result) {
			action.actionBack((ResponseBean) result);

		}
	}

	/**
	 * Logs in with a pbs string off the UI thread. A null result becomes the same failure bean
	 * that LoginTask uses.
	 */
	static class PbsLogin extends AsyncTask<String, Void, ResponseBean<LoginInfo>> {

		private IAction action;
		final LoginProxyAction proxy;

		public PbsLogin(LoginProxyAction proxy, IAction action) {
			super();
			this.proxy = proxy;
			this.action = action;
		}

		@Override
		protected ResponseBean<LoginInfo> doInBackground(String... paramName) {
			String pbs = paramName[0];
			return proxy.loginBiz.loginByPbs(proxy.handler, pbs);
		}

		@Override
		protected void onPostExecute(ResponseBean<LoginInfo> result) {
			if (result == null) {
				// 捕获io操作异常
				result = new ResponseBean<LoginInfo>(1, "登录失败，请稍侯重试！", null);
			}
			action.actionBack(result);

		}
	}

	/**
	 * Chooses the login by argument count. Two or more strings mean an account login, with
	 * isPassword only when a third equals "password". One string means a unique-flag login. None
	 * means a cmwap login when needed, otherwise the anonymous id for guests, otherwise null.
	 * Example: {"true"} from SMSLogin goes to loginByonlyFlag. Exceptions return null.
	 */
	final ResponseBean<LoginInfo> loginData(String... paramName) {
		ResponseBean<LoginInfo> bean = null;
		try {

			if (paramName != null && paramName.length > 1) {// 用户名和密码
				boolean isPassword = false;
				if (paramName.length == 3) {
					if (paramName[2].equals("password")) {
						isPassword = true;
					}
				}
				bean = loginBiz.login(paramName[0], paramName[1],
						handler, mIsBackground, isPassword);
			} else if (paramName != null && paramName.length > 0) {// 强制短信登陆
				bean = loginByonlyFlag();
			} else {
				// 自动登陆
				if (needLoginByCmwap()) {// 使用原始cmwap方式
					bean = loginBiz.login(handler);
				} else {
					if (isVisitorLogin) {// 如果游客登陆。
						bean = loginBiz.getAnonymousId(handler,
								SharedPreferencesHelp.getAnonymousId());
						return bean;
					}

				}

			}
			return bean;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * 根据唯一一码进行登录
	 */
	private ResponseBean<LoginInfo> loginByonlyFlag() {
		// isFirste is true only when the flag had to be fetched during this call. If the flag is
		// still empty, no request is made and null is returned.
		ResponseBean<LoginInfo> bean = null;
		try {
			boolean isFirste = false;
			if (Utils.isStringNullOrEmpty(smsString)) {
				// 为空
				isFirste = true;
				smsString = Utils.getOnlyFlag(getCurrentContext());
			}
			if (!Utils.isStringNullOrEmpty(smsString)) {
				bean = loginBiz.login(this.smsString, isFirste, handler);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Reads the stored type, so callers refresh it with getTrueNetWork first.
	 */
	final boolean isCMWAPorCMNET() {
		// 这个地方去进行手机网络的判断
		return netWorkType.equals(NetworkTypeEnum.CMWAP)
				|| netWorkType.equals(NetworkTypeEnum.CMNET) ? true : false;
	}

	/**
	 * The pbs string is at index 0 here, while the loginAction field reads it from index 1 after a
	 * "pbs" tag.
	 */
	final ResponseBean<LoginInfo> loginWithPbs(ViewActionParam params) {
		String[] strArr = (String[]) params.getParam();
		String pbs = strArr[0];
		return loginBiz.loginByPbs(handler, pbs);

	}

	/**
	 * Same test as needLoginByCmwap, but it accepts only CMWAP, not CMNET, and it also runs
	 * getSIMData's side effects.
	 */
	private boolean shouldLoginWithCmwap() {
		boolean isAutoLogin = SharedPreferencesHelp.getIsAutoLogin();
		String userName = SharedPreferencesHelp.getPhoneNum();
		String password = SharedPreferencesHelp.getPassword();
		boolean isLogin = (userName == null || userName.equals(""))
				|| (password == null || password.equals("")) ? false : true;
		boolean isSIMChanged = getSIMData();
		boolean isCMWAP = netWorkType.equals(NetworkTypeEnum.CMWAP);
		return isCMWAP && isAutoLogin && (!isLogin || isSIMChanged)
				&& !isVisitorLogin;
	}

	final ResponseBean<LoginInfo> loginWithCmwap() {
		ResponseBean<LoginInfo> bean = loginBiz.login(handler);
		return bean;
	}

	final ResponseBean<LoginInfo> loginWithVisitor() {
		return loginBiz.getAnonymousId(handler, SharedPreferencesHelp.getAnonymousId());
	}

	/**
	 * Allowed only with auto login on and either an unchanged SIM or the quick-register flag. The
	 * login event date is recorded before the request. It returns null when not allowed or when
	 * the saved credentials are empty.
	 */
	final ResponseBean<LoginInfo> loginWithSavedAccount() {
		boolean isAutoLogin = SharedPreferencesHelp.getIsAutoLogin();
		boolean isSIMChanged = getSIMData();
		boolean isAutoLoginByQuickRegister = SharedPreferencesHelp
				.getIsAutoLoginByQuickRegister();
		if ((!isSIMChanged || isAutoLoginByQuickRegister) && isAutoLogin) {
			String userName = SharedPreferencesHelp.getPhoneNum();
			String password = SharedPreferencesHelp.getPassword();
			if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
				BaseStaticstics.getInstance().setLastDateForLoginEvent();// 登陆事件
				return loginBiz.login(userName, password, handler,
						mIsBackground, true);
			}
		}
		return null;
	}

	final ResponseBean<LoginInfo> loginWithAccount(ViewActionParam params) {
		String[] strArr = (String[]) params.getParam();
		return loginBiz.login(strArr[0], strArr[1], handler, mIsBackground, true);
	}

	final ResponseBean<LoginInfo> loginQuickRegister() {
		ResponseBean<LoginInfo> bean = loginBiz.loginByQuickRegister(handler,
				mIsBackground);
		return bean;
	}



	/**
	 * Without a SIM it returns a failure bean with errorCode 3 instead of contacting the server.
	 */
	final ResponseBean<LoginInfo> loginWithSMS() {
		ResponseBean<LoginInfo> bean;
		// 首先检查手机是否有sim卡，如果没有的话，则给出提示
		boolean haveSim = DeviceHelp.haveSIMCard();
		if (!haveSim) {
			bean = new ResponseBean<LoginInfo>(
					1,
					StringHelp
							.getResourcesString(R.string.sms_login_no_sim_toast),
					null);
			bean.errorCode = 3;
		} else {
			bean = loginByonlyFlag();
		}
		return bean;
	}

	/**
	 * Silent in background mode. Error codes 1 and 2 give the pending action a "cancel" bean and
	 * toast the message. Anything else opens LoginActivity, with the cmwap_login_fail extra on
	 * CMWAP/CMNET.
	 */
	private void loginFail(ResponseBean<Object> result) {
		if (mIsBackground) {
			return;
		}
		if (result != null
				&& (result.errorCode == 1 || result.errorCode == 2)) {
			if (excuteAction != null) {
				String[] param = new String[] { "cancel" };
				ResponseBean<Object> bean = new ResponseBean<Object>(1,
						param[0], null);
				excuteAction.actionBack(bean);
				ToastUtil.displayToast(result.message);
			}

		} else {

			if (isCMWAPorCMNET()) {
				loginStartLoginActivityAction
						.action(LoginProxyAction.cmwap_login_fail);
			} else {

				loginStartLoginActivityAction.action(null);

			}
		}
	}

	/**
	 * Toasts the server message only when a login screen is set and a message exists, and skips it
	 * for cancels. Otherwise it shows the generic network error toast, even for a cancel.
	 */
	final void loginFail(ResponseBean<Object> result,
			boolean isCancel) {
		if (mActivity != null && result != null
				&& !Utils.isStringNullOrEmpty(result.message)) {
			if (!isCancel) {
				ToastUtil.displayToast(result.message, 5);
			}
		} else {
			ToastUtil.displayToast(StringHelp
					.getResourcesString(R.string.dialog_login_network_error_content));
		}
	}

	/**
	 * Finishes the login screen first, then records the session by status. Login with user info or
	 * Anonymous resumes the pending action. Any other status opens LoginActivity instead and does
	 * not resume it.
	 */
	final void loginSuccess(ResponseBean<Object> result) {
		if (mActivity != null) {
			AppUtil.hideSofeKeyBoard(mActivity);
			mActivity.finish();
		}
		LoginInfo loginInfo = (LoginInfo) result.result;
		UserStatusEnum statuEnums = loginInfo.userStatusEnum;
		if (statuEnums == UserStatusEnum.Login
				&& loginInfo.user_info != null) {
			// 自动登陆的时候
			String userId;
			NetworkInfoDP.getUserStatusEnum();
			// 原来没有登陆
			if (updateType != 2) {
				NetworkInfoDP.setUserStatusEnum(UserStatusEnum.Login);
			}
			// loginBiz stores the user id and thumbnail for the logged-in user.
			loginBiz.saveInfo(loginInfo.user_info.userId);
			loginBiz.saveUserIcon(loginInfo.user_info.userId,
					loginInfo.user_info.user_thum_url);
			//保存动态密码 键
			if(loginInfo.user_info.encry_password != null && loginInfo.user_info.encry_password.length() > 0){
				//判断这次登陆的手机号跟上次是否一样
				String lastUserId = SharedPreferencesHelp.getPhoneNum();
				SharedPreferencesHelp.setPhoneNum(loginInfo.user_info.mobileNum);
				SharedPreferencesHelp.setLoginKey(loginInfo.user_info.encry_password);//设置这次登陆密码
				// Example: previous phone "A" and new phone "B" clears the saved password, while a
				// repeat of "A" keeps it.
				if (TextUtils.isEmpty(lastUserId)  ||  !lastUserId.equals( loginInfo.user_info.mobileNum)) {
					SharedPreferencesHelp.setPassword("");
				}
			}
			userId = UserInfoDP.getUserInfo().userId;
			SharedPreferencesHelp.getPushUserId();
			updateManbi();
			// 发送登陆统计事件
			BaseStaticstics.getInstance()
					.loginEvent(HdmManager.getAppcationContext());
		} else if (statuEnums == UserStatusEnum.Anonymous) {
			// 游客登陆成功
			if (updateType != 2) {
				NetworkInfoDP.setUserStatusEnum(UserStatusEnum.Anonymous);
			}
			// An Anonymous status is expected to carry user_info. Its user id becomes the saved
			// anonymous id reused by loginWithVisitor.
			loginBiz.saveInfo(loginInfo.user_info.userId);
			SharedPreferencesHelp.setAnonymousId(loginInfo.user_info.userId);

			 BaseStaticstics.getInstance().unloginUserEvent(mContext);

		} else {
			loginStartLoginActivityAction.action(null);
			return;
		}
		versionNum = SharedPreferencesHelp.getVersion();
		if(excuteAction != null) {
			excuteAction.action(paramsLoginFromPage);
		}
	}

	/**
	 * Opens the login screen. A non-null argument must be a String: progress_bar only shows the
	 * waiting dialog, and any other value becomes the "cmwap" extra. actionBack does nothing.
	 */
	IAction<Object, Object> loginStartLoginActivityAction = new ActionBase<Object, Object>(
			LoginProxyAction.loginValue) {

		@Override
		public void action(Object paramsFromPage) {
			if(paramsFromPage != null) {
				String cmwap = (String) paramsFromPage;
				if (cmwap.equals(LoginProxyAction.progress_bar)) {
					showDialog(getCurrentContext(), LoginDialogTypeEnum.NORMAL);
				} else {
					Intent intent = new Intent(getCurrentContext(), LoginActivity.class);
					intent.putExtra("cmwap", cmwap);
					getCurrentContext().startActivity(intent);
				}
			} else {
				getCurrentContext().startActivity(new Intent(getCurrentContext(), LoginActivity.class));
			}
		}

		@Override
		public void actionBack(ResponseBean<Object> result) {
		}

	};
}
