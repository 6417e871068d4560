/*
 * Wraps the account server's sign-in, registration, verification-code and password-reset calls so
 * each returns a ResponseBean instead of throwing. Each network method builds its parameters with
 * ParamConfig, encrypts some fields with AESUtils under EncryptManager's user key, sends through
 * the one LoginDao, and wraps either the parsed bean or a caught exception via ResponseBeanFactory
 * or ExceptionManage. Every login path that gets a successful LoginInfo sets its userStatusEnum
 * and then calls loginSuccessedProcess. That method stores the user info, loads the decrypt value,
 * schedules a delayed content-index rebuild and starts the synchronization alarm. The user id and
 * icon are kept in SharedPreferencesHelp.
 */
package com.melvenia.android.model.biz;

import android.content.Context;
import android.os.Handler;

import com.melvenia.android.base.bean.BaseBean;
import com.melvenia.android.base.bean.BaseListBean;
import com.melvenia.android.cache.CacheHelp;
import com.melvenia.android.dataSynchronization.DataSynchronizationAlarmManager;
import com.melvenia.android.model.bean.ResponseBeanFactory;
import com.melvenia.android.model.bean.login.ImageVerification;
import com.melvenia.android.model.bean.login.LoginInfo;
import com.melvenia.android.model.bean.login.TipsResponse;
import com.melvenia.android.model.bean.login.UserIcon;
import com.melvenia.android.model.bean.login.UserInfo;
import com.melvenia.android.model.catchs.ExceptionManage;
import com.melvenia.android.model.dao.httpImpl.LoginDao;
import com.melvenia.android.staticstics.BaseStaticstics;
import com.melvenia.common.ParamConfig;
import com.melvenia.common.dataprovider.NetworkInfoDP;
import com.melvenia.common.dataprovider.OrderValueDP;
import com.melvenia.common.dataprovider.UserInfoDP;
import com.melvenia.common.enums.UserStatusEnum;
import com.brinevik.android.help.PrintLog;
import com.brinevik.android.help.SharedPreferencesHelp;
import com.brinevik.android.sdk.HdmManager;
import com.brinevik.android.utils.Utils;
import com.brinevik.encryptlib.EncryptManager;
import com.brinevik.framwork.ResponseBean;
import com.brinevik.framwork.encrypt.AESUtils;

import org.codehaus.jackson.type.TypeReference;

import java.util.Timer;
import java.util.TimerTask;

public class LoginBiz
{

    /**
     * The single DAO that every request in this class goes through; it is created once in the
     * constructor and never replaced.
     */
    private LoginDao mLoginDao = null;

    public LoginBiz()
    {
        mLoginDao = new LoginDao();
    }

    public ResponseBean<BaseBean> checkCAPTCHA(String phone, String code)
    {
        ResponseBean<BaseBean> responseBean;
        try
        {
            {
                // The phone number and code go to the parameter builder as given, with no
                // encryption, unlike getCAPTCHA.
                BaseBean baseBean = mLoginDao
                        .defaultPostWhitoutCDN(ParamConfig.checkCAPTCHAUrl,
                                ParamConfig.checkCAPTCHA(phone, code), BaseBean.class);
                responseBean = ResponseBeanFactory.createResponseBean(baseBean);
                return responseBean;
            }
        }
        catch (Exception e)
        {
            // Any failure, from the network call or from parsing, becomes an error ResponseBean,
            // so callers always get a result object and never an exception.
            e.printStackTrace();
            responseBean = ExceptionManage.getResponseBean(e);
            return responseBean;
        }
    }

    public ResponseBean<BaseBean> getCAPTCHA(String phone, int codeType)
    {
        ResponseBean<BaseBean> responseBean;
        try
        {
            {
                // Only the phone number is encrypted; codeType is passed through unchanged to pick
                // the kind of code requested.
                phone = AESUtils.encrypt(EncryptManager.getUserKey(), phone);
                BaseBean baseBean = mLoginDao.defaultPostWhitoutCDN(
                        ParamConfig.getCAPTCHAUrl,
                        ParamConfig.getCAPTCHA(phone, codeType), BaseBean.class);
                responseBean = ResponseBeanFactory.createResponseBean(baseBean,
                        baseBean);
                return responseBean;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            responseBean = ExceptionManage.getResponseBean(e);
            return responseBean;
        }
    }

    public ResponseBean<BaseBean> changePassword(String password,
            String newPassword)
    {
        ResponseBean<BaseBean> responseBean;
        try
        {
            {
                // Both the old and the new password are encrypted with the same user key before
                // ParamConfig builds the request, so the server receives ciphertext for each.
                password = AESUtils.encrypt(EncryptManager.getUserKey(),
                        password);// 生成加密串
                newPassword = AESUtils.encrypt(EncryptManager.getUserKey(),
                        newPassword);// 生成加密串
                BaseBean baseBean = mLoginDao.defaultPostWhitoutCDN(
                        ParamConfig.changePasswordUrl,
                        ParamConfig.changePassword(password, newPassword),
                        BaseBean.class);
                responseBean = ResponseBeanFactory.createResponseBean(baseBean);
                return responseBean;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            responseBean = ExceptionManage.getResponseBean(e);
            return responseBean;
        }

    }

    public String getUserId()
    {
        String userID = SharedPreferencesHelp.getUserId();
        // A missing stored id is returned as an empty string, so callers can compare or
        // concatenate without a null check.
        return userID == null ? "" : userID;
    }

    public String getUserIcon() {
        String icon = "";

        // The stored icon is read only while the user is online; offline, or when nothing is
        // stored, the result is an empty string.
        if (NetworkInfoDP.isUserOnline())
            icon = SharedPreferencesHelp.getUserIcon();
        return icon == null ? "" : icon;
    }

    public void saveUserIcon(String deviceToken,String userIcon) {
        // Only userIcon is written to preferences; the deviceToken argument is not read here.
        SharedPreferencesHelp.setUserIcon(userIcon);
    }

    public ResponseBean<LoginInfo> login(String userName, String password,
            Handler mHandler, boolean isFirstLogin,boolean isOr)
    {
        try
        {
            // The screen width and height of the device are sent with the login request through
            // ParamConfig.login.
            Context context = HdmManager.getInstance();
            int width = Utils.getScreenWidth(context);
            int height = Utils.getScreenHeight(context);

            // 进行登陆操作 ，并获取返回串
            if (isOr){
                // The password is encrypted only when isOr is true, so otherwise the caller must
                // pass it in whatever form the server expects. The same flag is also handed to
                // ParamConfig.login.
                password = AESUtils.encrypt(EncryptManager.getUserKey(),
                        password);// 生成加密串
            }

            PrintLog.d("login", "phone=" + userName);
            // The user name is always encrypted, and only after it has been logged in its plain
            // form on the line above.
            userName = AESUtils.encrypt(EncryptManager.getUserKey(), userName);
            LoginInfo loginInfo = mLoginDao.defaultPostWhitoutCDN(
                    ParamConfig.loginByUserName, ParamConfig.login(height, width,
                            userName, password,isOr), LoginInfo.class);
            // Post-login work runs only when the response parsed and reports success. A failed or
            // null LoginInfo is still wrapped and returned so the caller can show the server's
            // message.
            if (loginInfo != null && loginInfo.isSuccess())
            {
                loginInfo.userStatusEnum = UserStatusEnum.Login;
                loginSuccessedProcess(loginInfo, true, mHandler, isFirstLogin);
            }
            ResponseBean<LoginInfo> responseBean = ResponseBeanFactory
                    .createResponseBean(loginInfo, loginInfo);
            return responseBean;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            ResponseBean<LoginInfo> responseBean = ExceptionManage
                    .getResponseBean(e);
            return responseBean;
        }
    }

    public ResponseBean<LoginInfo> login(String mobile, boolean isAuto,
            Handler mHandler)
    {
        try
        {
            Context context = HdmManager.getInstance();
            int width = Utils.getScreenWidth(context);
            int height = Utils.getScreenHeight(context);
            //自动登录等待特定时间

            if (isAuto){
                // An automatic login first blocks the calling thread for 4 seconds before the
                // first attempt.
                Thread.sleep(4000);

            }

            // 进行登陆操作 ，并获取返回串
            {
                LoginInfo loginInfo = null;
                // 首次失败后最多重试三次，每次间隔至少3秒
                for (int i = 3; ; i--){
                    long start = System.currentTimeMillis();
                    loginInfo = mLoginDao.login(height, width, mobile);
                    if (loginInfo != null && loginInfo.isSuccess() || i <= 0){
                        break;
                    }
                    long end = System.currentTimeMillis();
                    long subTime = end - start;
                    // The wait tops up each attempt to 3 seconds measured from its start. For
                    // example, a request that took 1200 ms is followed by a 1800 ms sleep, while
                    // one that took 3500 ms is retried at once.
                    if (subTime < 3000){
                        Thread.sleep(3000 - subTime);
                    }
                }


                // After the loop, loginInfo holds the last attempt's result, which may be null if
                // every request returned nothing.
                if (loginInfo != null && loginInfo.isSuccess())
                {
                    loginInfo.userStatusEnum = UserStatusEnum.Login;
                    loginSuccessedProcess(loginInfo, true, mHandler, false);
                }
                ResponseBean<LoginInfo> responseBean = ResponseBeanFactory
                        .createResponseBean(loginInfo, loginInfo);
                return responseBean;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            ResponseBean<LoginInfo> responseBean = ExceptionManage
                    .getResponseBean(e);
            return responseBean;
        }
    }

    public ResponseBean<LoginInfo> login(Handler mHandler)
    {
        ResponseBean<LoginInfo> responseBean;
        try
        {
            {
                Context context = HdmManager.getInstance();
                int width = Utils.getScreenWidth(context);
                int height = Utils.getScreenHeight(context);
                // This login sends only the screen size, with no credentials, to loginUrl.
                LoginInfo loginInfo = mLoginDao.defaultPostWhitoutCDN(
                        ParamConfig.loginUrl,
                        ParamConfig.login(height, width), LoginInfo.class);
                if (loginInfo != null && loginInfo.isSuccess())
                {
                    loginInfo.userStatusEnum = UserStatusEnum.Login;
                    loginSuccessedProcess(loginInfo, true, mHandler, false);
                }
                responseBean = ResponseBeanFactory.createResponseBean(loginInfo,
                        loginInfo);
                return responseBean;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            responseBean = ExceptionManage.getResponseBean(e);
            return responseBean;
        }

    }

    public ResponseBean<LoginInfo> loginByQuickRegister(Handler mHandler,
            boolean isFirstLogin)
    {
        ResponseBean<LoginInfo> responseBean;

        try
        {
            {
                Context context = HdmManager.getInstance();
                int width = Utils.getScreenWidth(context);
                int height = Utils.getScreenHeight(context);
                // This sends the same screen-size parameters as login(Handler) but to the
                // quick-register endpoint. It passes false for isSetToken and forwards the
                // caller's isFirstLogin.
                LoginInfo loginInfo = mLoginDao.defaultPostWhitoutCDN(
                        ParamConfig.loginQuickRegisterUrl,
                        ParamConfig.login(height, width), LoginInfo.class);
                if (loginInfo != null && loginInfo.isSuccess())
                {
                    loginInfo.userStatusEnum = UserStatusEnum.Login;
                    loginSuccessedProcess(loginInfo, false, mHandler,
                            isFirstLogin);
                }
                responseBean = ResponseBeanFactory.createResponseBean(loginInfo,
                        loginInfo);
                return responseBean;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            responseBean = ExceptionManage.getResponseBean(e);
            return responseBean;
        }

    }

    public ResponseBean<LoginInfo> loginByPbs(Handler mHandler, String pbsParam)
    {
        ResponseBean<LoginInfo> responseBean;
        LoginInfo loginInfo = null;
        try
        {

            Context context = HdmManager.getInstance();
            int width = Utils.getScreenWidth(context);
            int height = Utils.getScreenHeight(context);
            loginInfo = mLoginDao.defaultPostWhitoutCDN(ParamConfig.loginByPbs,
                    ParamConfig.loginByPbs(height, width, pbsParam),
                    LoginInfo.class);

            if (loginInfo != null && loginInfo.isSuccess())
            {
                loginInfo.userStatusEnum = UserStatusEnum.Login;
                loginSuccessedProcess(loginInfo, true, mHandler, false);
                // A statistics event is recorded as success or failure. A null response counts as
                // a failure, while a thrown exception skips the event entirely.
                BaseStaticstics.getInstance().keyOperationEvent(context,BaseStaticstics.LOGIN,BaseStaticstics.SUCCESS);
            }
            else{
                BaseStaticstics.getInstance().keyOperationEvent(context,BaseStaticstics.LOGIN,BaseStaticstics.FAIL);
            }
            responseBean = ResponseBeanFactory.createResponseBean(loginInfo,
                    loginInfo);

            return responseBean;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            responseBean = ExceptionManage.getResponseBean(e);
            return responseBean;
        }
    }

    public void saveInfo(String info){
        // The given string is stored as the user id that getUserId later returns.
        SharedPreferencesHelp.setUserId(info);
    }
    /**
     * 登录成功之后处理
     * 
     * @param loginInfo
     */
    private void loginSuccessedProcess(LoginInfo loginInfo, boolean isSetToken,
            Handler mHandler, boolean isFirstLogin)
    {
        {
            // All post-login steps depend on user_info. If the response carries none, nothing is
            // stored or scheduled even though the login itself succeeded.
            UserInfo userInfo = loginInfo.user_info;
            if (userInfo != null)
            {
                // 添加帐户类型
                userInfo.accountType = 0;
                UserInfoDP.setUserInfo(userInfo);
                // 加载密钥，在每次登录成功后
                OrderValueDP.setDecryptValue();
                // 登陆成功算成功一次同步
                doDataSynchronization();
                // 同步启动定时
                DataSynchronizationAlarmManager.start();
            }

        }
    }

    /**
     * 启动本地内容索引创建提高本地内容查询速度
     */
    private void doDataSynchronization()
    {
        // A new daemon Timer, with its own thread, is created on each call. Its single task runs
        // once, 5 seconds later, so the index rebuild stays off the caller's thread and does not
        // keep the process alive.
        Timer timer = new Timer(true);
        TimerTask timerTask = new MyTimerTask();
        timer.schedule(timerTask, 5000);

    }

    class MyTimerTask extends TimerTask
    {

        @Override
        public void run()
        {
            // This runs on the Timer's thread and uses a fresh LocalBiz each time, so it shares no
            // instance state with this class.
            new LocalBiz().updateContentIndex();
        }
    }

    /**
     * 获取用户头像列表
     *
     * @return
     */
    public ResponseBean<BaseListBean<UserIcon>> getUserIconsList()
    {
        ResponseBean<BaseListBean<UserIcon>> responseBeanResult;
        try
        {
            BaseListBean<UserIcon> responseBean = null;
            // The list is taken from CacheHelp under the key "getUserIconsList" when present. The
            // network is hit only if that lookup yields null, and only a successful response is
            // put back into the cache.
            if (CacheHelp.hasCache("getUserIconsList"))
                responseBean = (BaseListBean<UserIcon>) CacheHelp.getCache("getUserIconsList");
            if (responseBean == null)
            {
                // This asks for page 1 with a page size of 1000, so the list is fetched in one
                // request.
                String url = ParamConfig.getUserIconsList(1, 1000);
                responseBean = mLoginDao.defaultGet(
                        url, new TypeReference<BaseListBean<UserIcon>>()
                        {});
                if (responseBean.isSuccess())
                {
                    CacheHelp.setCache("getUserIconsList", responseBean);
                }
            }
            // When the response is not a success, the caller gets null rather than an error
            // ResponseBean. Only exceptions are turned into one by ExceptionManage.
            responseBeanResult = responseBean.isSuccess() ? ResponseBeanFactory.createResponseBean(responseBean,responseBean) : null;
            return responseBeanResult;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            responseBeanResult = ExceptionManage.getResponseBean(e);
            return responseBeanResult;
        }
    }

    public ResponseBean<LoginInfo> getAnonymousId(Handler mHandler,String deviceId)
    {
        ResponseBean<LoginInfo> responseBean;
        try
        {
            {
                // The device id is carried in the URL, and the post sends null parameters.
                String anonymousIdUrl = ParamConfig
                        .getAnonymousIdUrl(deviceId);
                LoginInfo loginInfo = mLoginDao.defaultPostWhitoutCDN(
                        anonymousIdUrl, null, LoginInfo.class);
                if (loginInfo != null && loginInfo.isSuccess())
                {
                    // An anonymous id is marked Anonymous instead of Login but still goes through
                    // the same post-login processing, including storing user info and starting
                    // synchronization.
                    loginInfo.userStatusEnum = UserStatusEnum.Anonymous;
                    loginSuccessedProcess(loginInfo, false, mHandler, false);
                }
                responseBean = ResponseBeanFactory.createResponseBean(loginInfo,
                        loginInfo);
                return responseBean;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            responseBean = ExceptionManage.getResponseBean(e);
            return responseBean;
        }
    }
    /**
     * 检查能否连接成功
     * @return
     */
    public boolean checkConnect() {
        try{
            String url = "http://portal.example/ClientAndroid/android.action";
            String retString = mLoginDao.defaultGetString(url);
            // The connection counts as working only when the body equals the expected text
            // exactly. Any other body, or any exception from the request, yields false.
            return "action id needed".equals(retString);
        }catch(Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 手机号注册
     * @param phone
     * @param password
     * @param code
     * @return
     */
    public ResponseBean<BaseBean> register(String phone,String password,String code) {
        ResponseBean<BaseBean> responseBean;
        try {
            {
                // The phone number and password are encrypted but the verification code is sent as
                // given. resetPassword, which uses the same parameter builder, encrypts the code
                // too.
                phone = AESUtils.encrypt(EncryptManager.getUserKey(), phone);// 生成加密串
                password = AESUtils.encrypt(EncryptManager.getUserKey(), password);// 生成加密串
                BaseBean baseBean = mLoginDao.defaultPostWhitoutCDN(ParamConfig.registerUrl,
                        ParamConfig.getRegisterOrResetPasswordHeader(phone, password, code), BaseBean.class);
                responseBean = ResponseBeanFactory.createResponseBean(baseBean);
                return responseBean;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            responseBean = ExceptionManage.getResponseBean(e);
            return responseBean;
        }
    }

    /**
     * 邮箱注册
     * @param eMail
     * @param passWord
     * @return
     */
    public ResponseBean<TipsResponse> registerWithEmail(String eMail,String passWord) {
        ResponseBean<TipsResponse> responseBean;
        try {
            {
                eMail = AESUtils.encrypt(EncryptManager.getUserKey(), eMail);// 生成加密串
                passWord = AESUtils.encrypt(EncryptManager.getUserKey(), passWord);// 生成加密串
                TipsResponse tipsResponse = mLoginDao.defaultPostWhitoutCDN(ParamConfig.registerEmailUrl,
                        ParamConfig.getEmailRegisterParams(eMail, passWord), TipsResponse.class);
                responseBean = ResponseBeanFactory.createResponseBean(tipsResponse, tipsResponse);
                return responseBean;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            responseBean = ExceptionManage.getResponseBean(e);
            return responseBean;
        }

    }

    /**
     * 手机号重新设置密码
     * @param userMobile
     * @param newPwd
     * @param code
     * @return
     */
    public ResponseBean<BaseBean> resetPassword(String userMobile,String newPwd,String code){
        ResponseBean<BaseBean> responseBean;
        try {
            {
                userMobile = AESUtils.encrypt(EncryptManager.getUserKey(), userMobile);// 生成加密串
                newPwd = AESUtils.encrypt(EncryptManager.getUserKey(), newPwd);// 生成加密串
                code = AESUtils.encrypt(EncryptManager.getUserKey(), code);// 生成加密串
                BaseBean baseBean = mLoginDao.defaultPostWhitoutCDN(ParamConfig.resetPasswordUrl,
                        ParamConfig.getRegisterOrResetPasswordHeader(userMobile, newPwd, code), BaseBean.class);
                responseBean = ResponseBeanFactory.createResponseBean(baseBean);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            responseBean = ExceptionManage.getResponseBean(e);
        }
        // Unlike its siblings, this method returns once after the try/catch. Either branch assigns
        // responseBean before this point.
        return responseBean;
    }

    /**
     * 邮箱重新设置密码
     * @param aMail
     * @return
     */
    public ResponseBean<TipsResponse> resetEmailPassword(String aMail) {
        ResponseBean<TipsResponse> responseBean;
        try {
            {
                aMail = AESUtils.encrypt(EncryptManager.getUserKey(), aMail);// 生成加密串
                TipsResponse tipsResponse = mLoginDao.defaultPostWhitoutCDN(ParamConfig.resetEmailPasswordUrl,
                        ParamConfig.getEmailResetPasswordParams(aMail), TipsResponse.class);
                responseBean = ResponseBeanFactory.createResponseBean(tipsResponse, tipsResponse);
                return responseBean;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            responseBean = ExceptionManage.getResponseBean(e);
            return responseBean;
        }
    }

    /**
     * 获取图形验证码
     * @return
     */
    public ResponseBean<ImageVerification> getImageVerification(){
        ResponseBean<ImageVerification> responseBean;
        try {
            {
                ImageVerification codeImg = mLoginDao.defaultGetWhitoutCDN(ParamConfig.imageVerificationUrl,
                        ImageVerification.class);
                responseBean = ResponseBeanFactory.createResponseBean(codeImg,
                        codeImg);
                return responseBean;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            responseBean = ExceptionManage.getResponseBean(e);
            return responseBean;
        }
    }

    /**
     * 发送注册邮件
     * @param aMail
     * @return
     */
    public ResponseBean<TipsResponse> sendActivationEmail(String aMail){
        ResponseBean<TipsResponse> responseBean;
        try {
            {
                // The address is passed to the parameter builder without the AES step that
                // resetEmailPassword and registerWithEmail apply.
                TipsResponse tipsResponse = mLoginDao.defaultPostWhitoutCDN(ParamConfig.sendActivationEmailUrl,
                        ParamConfig.getSendActivationEmailParams(aMail), TipsResponse.class);
                responseBean = ResponseBeanFactory.createResponseBean(tipsResponse, tipsResponse);
                return responseBean;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            responseBean = ExceptionManage.getResponseBean(e);
            return responseBean;
        }
    }
}
