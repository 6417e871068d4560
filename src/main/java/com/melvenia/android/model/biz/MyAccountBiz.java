/*
 * Sends account edits (profile fields, password change, and phone binding and unbinding) to the
 * server through one BaseDao with defaultPost. Each method wraps the parsed BaseBean with
 * ResponseBeanFactory, or turns any caught exception into a ResponseBean with ExceptionManage, so
 * callers never see a thrown exception.
 */
package com.melvenia.android.model.biz;

import com.melvenia.android.base.BaseDao;
import com.melvenia.android.base.bean.BaseBean;
import com.melvenia.android.model.bean.ResponseBeanFactory;
import com.melvenia.android.model.catchs.ExceptionManage;
import com.melvenia.common.ParamConfig;
import com.brinevik.encryptlib.EncryptManager;
import com.brinevik.framwork.ResponseBean;
import com.brinevik.framwork.encrypt.AESUtils;

/**
 * 账户管理
 */
public class MyAccountBiz
{
    /**
     * Shared by all four methods; it is created with the instance and never replaced.
     */
    private BaseDao baseDao = new BaseDao();

    /**
     * 修改用户信息
     * 
     * @param nickName
     *            用户昵称
     * @param sex
     *            性别
     * @param Organization
     *            所在单位
     */
    public ResponseBean<BaseBean> modifyUserInfo(String nickName, String sex,
            String Organization)
    {
        ResponseBean<BaseBean> responseBean;
        try
        {
            BaseBean baseBean = baseDao.defaultPost(
                    ParamConfig.updateUserInfoUrl,
                    ParamConfig.updateUserInfo(nickName, sex, Organization, ""),
                    BaseBean.class);
            responseBean = ResponseBeanFactory.createResponseBean(baseBean);
            return responseBean;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            responseBean = ExceptionManage.getResponseBean(e);
            return responseBean;
        }
    }

    /**
     * 修改用户密码
     * 
     * @param password
     *            原密码
     * @param newPassword
     *            新密码
     */
    public ResponseBean<BaseBean> modifyPassworrd(String password,
            String newPassword)
    {
        ResponseBean<BaseBean> responseBean;
        try
        {
            {
                // This uses the same URL and parameter builder as LoginBiz.changePassword, with
                // both passwords encrypted the same way, but it sends through BaseDao.defaultPost
                // instead of defaultPostWhitoutCDN.
                password = AESUtils.encrypt(EncryptManager.getUserKey(),
                        password);// 生成加密串
                newPassword = AESUtils.encrypt(EncryptManager.getUserKey(),
                        newPassword);// 生成加密串
                BaseBean baseBean = baseDao.defaultPost(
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

    /**
     * 绑定手机号
     * 
     * @param MSISDN
     *            手机号码
     * @param ValidateCode
     *            验证码
     */
    public ResponseBean<BaseBean> modifyBinding(String MSISDN,
            String ValidateCode)
    {
        ResponseBean<BaseBean> responseBean;
        try
        {
            // Only the phone number is encrypted; the validation code is passed to bindingMobile
            // as given.
            MSISDN = AESUtils.encrypt(EncryptManager.getUserKey(), MSISDN);// 生成加密串
            BaseBean baseBean = baseDao.defaultPost(
                    ParamConfig.bindingMobileUrl,
                    ParamConfig.bindingMobile(MSISDN, ValidateCode),
                    BaseBean.class);
            responseBean = ResponseBeanFactory.createResponseBean(baseBean);
            return responseBean;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            responseBean = ExceptionManage.getResponseBean(e);
            return responseBean;
        }

    }

    /**
     * 解绑手机号
     */
    public ResponseBean<BaseBean> modifyUnBinding()
    {
        ResponseBean<BaseBean> responseBean;
        try
        {
            // Unbinding sends null parameters, so the request relies on whatever identity
            // defaultPost attaches.
            BaseBean baseBean = baseDao.defaultPost(
                    ParamConfig.unBindingMobileUrl, null, BaseBean.class);
            responseBean = ResponseBeanFactory.createResponseBean(baseBean);
            return responseBean;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            responseBean = ExceptionManage.getResponseBean(e);
            return responseBean;
        }

    }
}
