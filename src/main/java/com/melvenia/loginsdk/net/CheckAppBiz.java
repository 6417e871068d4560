/*
 * Checks the app with the server. The first signing certificate of the running package is hashed
 * with MD5 and the hex is upper-cased. The hash is AES-encrypted with the EncryptManager user key
 * and sent as the CHECK_APP request through LoginDao, which adds the auth fields. Any exception on
 * the way, encryption included, is turned by ExceptionManage into a failed ResponseBean, so
 * checkApp returns a bean instead of throwing.
 */
package com.melvenia.loginsdk.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.melvenia.loginsdk.bean.CheckAppBean;
import com.melvenia.loginsdk.bean.ResponseBean;
import com.melvenia.loginsdk.bean.ResponseBeanFactory;
import com.melvenia.loginsdk.exception.ExceptionManage;
import com.brinevik.framwork.encrypt.AESUtils;
import com.brinevik.framwork.encrypt.MD5;
import com.melvenia.loginsdk.util.ParamConfig;
import com.brinevik.encryptlib.EncryptManager;

public class CheckAppBiz {
    private Context mContext;

    private LoginDao mLoginDao;

    public CheckAppBiz(Context context) {
        this.mContext = context;
        this.mLoginDao = new LoginDao();

    }

    /**
     * 秘钥校验
     */
    public ResponseBean<CheckAppBean> checkApp() {

        ResponseBean result = null;

        try {

            String sign = getSign(this.mContext.getPackageName());
            String userKey = EncryptManager.getUserKey();

            String enSign = AESUtils.encrypt(userKey,
                    sign);

            CheckAppBean data = this.mLoginDao.execute(ParamConfig.CHECK_APP, ParamConfig.getParamsForCheckApp(
                    enSign
            ), CheckAppBean.class);

            result = ResponseBeanFactory.createResponseBean(data, data);

        } catch (Exception ex) {
            ex.printStackTrace();
            result = ExceptionManage.getResponseBean(this.mContext, ex);
        }

        return result;
    }

    private String getSign(String pkgName) {
        Signature[] sigs = getRawSignature(this.mContext, pkgName);
        // With no package name, no package info or no signatures the sign is an empty string, and
        // that empty value is still encrypted and sent.
        if ((sigs == null) || (sigs.length == 0)) {
            return "";
        }
        // Only the first signature counts, so for a package with several certificates the result
        // depends on their order in the array.
        Signature sig = sigs[0];
        return MD5.getMessageDigest(sig.toByteArray()).toUpperCase();
    }

    private Signature[] getRawSignature(Context context, String packageName) {
        if ((packageName == null) || (packageName.length() == 0)) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = pm.getPackageInfo(packageName, 64);
            if (packageInfo == null) {
                return null;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }

        return packageInfo.signatures;
    }

}
