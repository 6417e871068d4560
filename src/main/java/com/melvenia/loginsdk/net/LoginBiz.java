/*
 * Carries out each account operation as a blocking call. Credentials are mostly AES-encrypted with
 * the EncryptManager user key and sent through one LoginDao as a named ParamConfig request; the
 * parsed bean is then wrapped by ResponseBeanFactory. Every method catches any exception and
 * returns the ExceptionManage bean, so callers get a ResponseBean rather than an exception. Login
 * methods mark a successful bean with its UserStatusEnum and some set a user name. The SIM methods
 * sleep and retry, so they block the calling thread for seconds.
 */
package com.melvenia.loginsdk.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.melvenia.loginsdk.bean.BaseBean;
import com.melvenia.loginsdk.bean.ImageVerification;
import com.melvenia.loginsdk.bean.LoginBean;
import com.melvenia.loginsdk.bean.RegisterBean;
import com.melvenia.loginsdk.bean.ResponseBean;
import com.melvenia.loginsdk.bean.ResponseBeanFactory;
import com.melvenia.loginsdk.bean.TipsResponse;
import com.melvenia.loginsdk.bean.UserStatusEnum;
import com.melvenia.loginsdk.exception.ExceptionManage;
import com.brinevik.framwork.encrypt.AESUtils;
import com.melvenia.loginsdk.util.ParamConfig;
import com.melvenia.loginsdk.util.Utils;
import com.brinevik.encryptlib.EncryptManager;

import java.util.HashMap;

public class LoginBiz {
	private Context mContext;

	private LoginDao mLoginDao;

	public LoginBiz(Context context) {
		this.mContext = context;
		this.mLoginDao = new LoginDao();

	}

	// 功能一：设备登录
	public ResponseBean<LoginBean> loginByCmwap() {
		ResponseBean result = null;
		try {

			LoginBean data = this.mLoginDao
					.execute(ParamConfig.LOGIN_CMWAP, new HashMap(), LoginBean.class);

			if (data != null && data.isSuccess()) {
				data.userStatusEnum = UserStatusEnum.Login;
			}

			result = ResponseBeanFactory.createResponseBean(data, data);

		} catch (Exception ex) {
			ex.printStackTrace();
			result = ExceptionManage.getResponseBean(this.mContext, ex);
		}

		return result;
	}

	// 功能二：手机号码/关键字/邮箱 登录
	public ResponseBean<LoginBean> loginByAccount(String phoneNum, String password) {

		ResponseBean result = null;

		try {

			String enUserKey = AESUtils.encrypt(EncryptManager.getUserKey(),
					phoneNum);
			String enPassword = AESUtils.encrypt(EncryptManager.getUserKey(),
					password);

			LoginBean data = this.mLoginDao.execute(ParamConfig.LOGIN_USER_PWD,
					ParamConfig.getParamsForUserAndPwd(enUserKey, enPassword, true),
					LoginBean.class);

			if (data != null && data.isSuccess()) {
				data.userStatusEnum = UserStatusEnum.Login;
				// The user name is recovered by decrypting enUserKey with the same key rather than
				// taken from phoneNum directly.
				data.setUserName(AESUtils.decrypt(EncryptManager.getUserKey(), enUserKey));
			}

			result = ResponseBeanFactory.createResponseBean(data, data);

		} catch (Exception ex) {

			ex.printStackTrace();
			result = ExceptionManage.getResponseBean(this.mContext, ex);

		}

		return result;
	}

	// 功能三：SIM卡（自动） 登录 不显示页面
	public ResponseBean<LoginBean> loginBySms() {

		ResponseBean result = null;

		try {
			Context context = mContext;
			// Without a SIM card a failure bean with code 1 is returned before any request.
			if (!Utils.haveSIMCard(context)) {
				result = new ResponseBean(1, "没有SIM卡", null);
				return result;
			}

			String onlyFlag = Utils.getOnlyFlag(context);
			// With no device flag the method returns null, not a failure bean, so callers must
			// handle a null result.
			if (TextUtils.isEmpty(onlyFlag)) {
				return result;
			}

            final int fail_count = 2; //允许登录失败的次数

			try {
                // Waits six seconds before the first request; an interruption is ignored and the
                // method goes on.
                Thread.sleep(6000);
			} catch (Exception e) {

			}

            int fail = 0;  //已经标记的登录失败的次数
            while (true){
                LoginBean data = this.mLoginDao.execute(ParamConfig.LOGIN_AUTO,
                        ParamConfig.getParamsForOnlyFlag(onlyFlag),
                        LoginBean.class);

                // fail counts unsuccessful replies, null ones included, and the loop stops on
                // success or once fail reaches 2. fail goes 0 to 1 to 2, then the third reply ends
                // the loop whatever it holds, so at most three requests are sent back to back with
                // no delay.
                if ((data != null && data.isSuccess()) || fail >= fail_count) {
                    if (data != null && data.isSuccess()) {
                        data.userStatusEnum = UserStatusEnum.Login;

                        // The user name is set from phoneNum in the reply only when the server
                        // sent one.
                        if (!TextUtils.isEmpty(data.phoneNum)) {
                            data.setUserName(data.phoneNum);
                        }

                    }

                    // After two failures the third reply, failed or null, is wrapped as the
                    // result.
                    result = ResponseBeanFactory.createResponseBean(data, data);

                    break;
                } else {
                    fail++;
                }
            }

		} catch (Exception ex) {
			ex.printStackTrace();

			result = ExceptionManage.getResponseBean(this.mContext, ex);

		}

		return result;
	}

    // 功能四：SIM卡（自动） 登录 wap网
    public ResponseBean<LoginBean> loginBySmsForWap() {
        ResponseBean result = null;
        try {
            Log.i("resultValue", "login_start：" + ParamConfig.URL );
            Context context = mContext;
            // Same SIM and device-flag checks as loginBySms, with the same null return when the
            // flag is empty.
            if (!Utils.haveSIMCard(context)) {
                result = new ResponseBean(1, "没有SIM卡", null);
                return result;
            }

            String onlyFlag = Utils.getOnlyFlag(context);
            if (TextUtils.isEmpty(onlyFlag)) {
                return result;
            }

            Log.i("resultValue", "login_really_start：" + ParamConfig.URL );
            // Unlike in loginBySms, an interruption of this sleep is not swallowed; it reaches the
            // outer catch and becomes an ExceptionManage bean.
            Thread.sleep(2000);
            Log.i("resultValue", "login_really_start2：" + ParamConfig.URL );
            long current =  System.currentTimeMillis();
            while (true){
                LoginBean data = this.mLoginDao.execute(ParamConfig.LOGIN_AUTO_WAP,
                        ParamConfig.getParamsForOnlyFlag(onlyFlag),
                        LoginBean.class);

                // The loop ends on success, on a reply flagged as an SSO error, or once five whole
                // seconds have passed since current. A first miss within five seconds sleeps 5000
                // ms, after which the time check holds, so normally at most two requests are sent.
                if ((data != null && data.isSuccess()) || (data!=null && data.isSsoError()) || ((System.currentTimeMillis() - current)/1000 >= 5) ) {
                    // Only success sets the Login status; an SSO-error or timed-out reply is
                    // wrapped as it came.
                    if (data != null && data.isSuccess()) {
                        data.userStatusEnum = UserStatusEnum.Login;
                    }

                    result = ResponseBeanFactory.createResponseBean(data, data);

                    break;
                }else {
                    Thread.sleep(5000);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();

            result = ExceptionManage.getResponseBean(this.mContext, ex);

        }

        return result;
    }

    // 功能二：手机号码/关键字/邮箱 登录
	public ResponseBean<LoginBean> loginByKey(String enUserKey, String password) {

		ResponseBean result = null;

		try {

			LoginBean data = this.mLoginDao.execute(ParamConfig.LOGIN_USER_PWD,
					ParamConfig.getParamsForUserAndPwd(enUserKey, password, true),
					LoginBean.class);

			if (data != null && data.isSuccess()) {
				data.userStatusEnum = UserStatusEnum.Login;
				data.setUserName(enUserKey);

			}

			result = ResponseBeanFactory.createResponseBean(data, data);

		} catch (Exception ex) {

			ex.printStackTrace();
			result = ExceptionManage.getResponseBean(this.mContext, ex);

		}

		return result;
	}

    // 功能五：第三方游客登录
    public ResponseBean<LoginBean> loginByVisitor(String visitorId) {
        // A successful visitor login is marked Anonymous rather than Login.
        ResponseBean result = null;
        try {
            LoginBean data = this.mLoginDao
                    .execute(ParamConfig.LOGIN_VISITOR, ParamConfig.getParamsForVisitor(visitorId), LoginBean.class);

            if (data != null && data.isSuccess()) {
                data.userStatusEnum = UserStatusEnum.Anonymous;
            }

            result = ResponseBeanFactory.createResponseBean(data, data);
        } catch (Exception ex) {
            ex.printStackTrace();
            result = ExceptionManage.getResponseBean(this.mContext, ex);
        }

        return result;
    }


	// 功能四：获取验证码
	public ResponseBean<BaseBean> getCAPTCHA(String userKey, int flag) {

		ResponseBean result = null;

		try {

			// Only the user key is encrypted; flag is passed to getParamsForGetVerCode unchanged.
			String enUserKey = AESUtils.encrypt(EncryptManager.getUserKey(),
					userKey);

			BaseBean data = this.mLoginDao
					.execute(ParamConfig.LOGIN_GET_VER_CODE,
							ParamConfig.getParamsForGetVerCode(
									enUserKey, flag),
							BaseBean.class);

			result = ResponseBeanFactory.createResponseBean(data, data);

		} catch (Exception ex) {
			ex.printStackTrace();
			result = ExceptionManage.getResponseBean(this.mContext, ex);
		}

		return result;
	}

	// 功能五：检查验证码
	public ResponseBean<BaseBean> checkCAPTCHA(String userKey, String verCode) {

		ResponseBean result = null;

		try {
			
			// Here userKey and verCode go out unencrypted, and the bean is wrapped with the
			// one-argument createResponseBean, as changePassword and getBackPassword also do.
			BaseBean data = this.mLoginDao
					.execute(ParamConfig.LOGIN_CHECK_VER_CODE,
							ParamConfig.getParamsForCheckVerCode(
									userKey, verCode),
							BaseBean.class);

			result = ResponseBeanFactory.createResponseBean(data);

		} catch (Exception ex) {
			ex.printStackTrace();
			result = ExceptionManage.getResponseBean(this.mContext, ex);
		}

		return result;
	}

	// 功能六：修改密码
	public ResponseBean<BaseBean> changePassword(String oldPassword,
			String newPassword, String confirmnewpwd) {

		ResponseBean result = null;

		try {

			// All three passwords are encrypted separately with the same key; nothing here
			// compares the new and confirm values before sending.
			String enOldPassword = AESUtils.encrypt(EncryptManager.getUserKey(),
					oldPassword);
			String enNewPassword = AESUtils.encrypt(EncryptManager.getUserKey(),
					newPassword);
			String enConfirmnewpwd = AESUtils.encrypt(
					EncryptManager.getUserKey(), confirmnewpwd);

			BaseBean data = this.mLoginDao
					.execute(ParamConfig.LOGIN_MODIFY_PWD,
							ParamConfig.getParamsForModifyPwd(enOldPassword,
									enNewPassword, enConfirmnewpwd, true),
							BaseBean.class);

			result = ResponseBeanFactory.createResponseBean(data);

		} catch (Exception ex) {
			ex.printStackTrace();
			result = ExceptionManage.getResponseBean(this.mContext, ex);
		}

		return result;
	}

	// 功能七：注册
    public ResponseBean<RegisterBean> register(String userKey, String password,
                                               String securityCode) {

        ResponseBean result = null;

        try {

            String enUserKey = AESUtils.encrypt(EncryptManager.getUserKey(),
                    userKey);
            String enPassword = AESUtils.encrypt(EncryptManager.getUserKey(),
                    password);

            RegisterBean data = this.mLoginDao.execute(ParamConfig.LOGIN_REGISTER,
                    ParamConfig.getParamsForRegister(
                            enUserKey, enPassword, securityCode, true),
                    RegisterBean.class);

            // A non-null reply gets the encrypted user key as its user name, whereas
            // loginByAccount stores the decrypted one.
            if (data != null) {
                data.setUserName(enUserKey);
            }
            result = ResponseBeanFactory.createResponseBean(data, data);

        } catch (Exception ex) {
            ex.printStackTrace();
            result = ExceptionManage.getResponseBean(this.mContext, ex);
        }

        return result;
    }

    //邮箱注册
    public ResponseBean<TipsResponse> registerByEmail(String email, String pwd) {

        ResponseBean result = null;

        try {
            String method = ParamConfig.REGISTER_BY_EMAIL;
            String enEmail = AESUtils.encrypt(EncryptManager.getUserKey(), email);
            String enPwd = AESUtils.encrypt(EncryptManager.getUserKey(), pwd);

            //邮箱验证码注册
            TipsResponse data = this.mLoginDao.execute(method,
                    ParamConfig.getEmailRegisterParams(enEmail, enPwd), TipsResponse.class);

            // Likewise the encrypted email, not the plain one, is stored as the user name.
            if (data != null) {
                data.setUserName(enEmail);
            }
            result = ResponseBeanFactory.createResponseBean(data, data);

        } catch (Exception ex) {
            ex.printStackTrace();
            result = ExceptionManage.getResponseBean(this.mContext, ex);
        }

        return result;
    }

	// 功能八：找回密码
	public ResponseBean<BaseBean> getBackPassword(String userKey,
			String newPassword, String codeOrUrl) {
		ResponseBean result = null;

		try {

			// The code or URL is encrypted along with the user key and new password before the
			// request.
			String enUserKey = AESUtils.encrypt(EncryptManager.getUserKey(),
					userKey);
			String enNewPassword = AESUtils.encrypt(EncryptManager.getUserKey(),
					newPassword);
			String enCodeOrUrl = AESUtils.encrypt(EncryptManager.getUserKey(),
					codeOrUrl);
			
			BaseBean data = this.mLoginDao.execute(ParamConfig.LOGIN_GETBACK_PWD,
					ParamConfig.getParamsForGetBackPwd(enUserKey,
							enNewPassword, enCodeOrUrl, true),
					BaseBean.class);

			result = ResponseBeanFactory.createResponseBean(data);

		} catch (Exception ex) {
			ex.printStackTrace();
			result = ExceptionManage.getResponseBean(this.mContext, ex);
		}
		return result;
	}

    //邮箱找回密码
    public ResponseBean<BaseBean> getBackEmailPassword(String email) {

        ResponseBean result = null;

        try {

            String enEmail = AESUtils.encrypt(EncryptManager.getUserKey(), email);

            // The reply is parsed as TipsResponse but held as BaseBean, which compiles only
            // because TipsResponse is a BaseBean.
            BaseBean data = this.mLoginDao.execute(ParamConfig.LOGIN_GETBACK_EMAIL_PWD,
                    ParamConfig.getParamsForGetBackPwd(enEmail),
                    TipsResponse.class);

            result = ResponseBeanFactory.createResponseBean(data, data);

        } catch (Exception ex) {
            ex.printStackTrace();
            result = ExceptionManage.getResponseBean(this.mContext, ex);
        }
        return result;
    }

    // 功能9: 获取图形验证码
    public ResponseBean<BaseBean> getImageVerification() {
        ResponseBean result = null;

        try {
            // The method name is a literal rather than a ParamConfig constant, and the null
            // parameter map means only the auth fields are sent, since execute skips the merge for
            // null.
            BaseBean data = this.mLoginDao.execute("getImgVerificationCode", null, ImageVerification.class);
            result = ResponseBeanFactory.createResponseBean(data, data);
        } catch (Exception ex) {
            ex.printStackTrace();
            result = ExceptionManage.getResponseBean(this.mContext, ex);
        }
        return result;
    }

}
