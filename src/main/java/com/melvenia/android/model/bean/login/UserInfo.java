/*
 * Serializable user record filled from JSON, keeping the login account in mobileNum, which may
 * hold a phone number or an email, plus an optional bound phone and profile fields. The account
 * kind comes from accountType compared with the USER_* constants. getPayMobile and
 * getUserOrBindingMobile pick a phone number by passing mobileNum to RegisterUtil's phone and
 * email checks. Login tests build on these: isUserLogin needs only a non-empty mobileNum, while
 * isEffectiveLogin needs getPayMobile to yield a number.
 */
package com.melvenia.android.model.bean.login;

import android.text.TextUtils;

import com.brinevik.android.utils.RegisterUtil;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class UserInfo implements Serializable{

    private static final long serialVersionUID = 1L;

    public String userId = "";

    @JsonProperty("mobile_num")
    public String mobileNum = "";            //登陆手机号或者用户邮箱

    @JsonProperty("binding_mobile")
    public String bindingMobile = "";        //用户绑定的手机

    @JsonProperty("nick_name")
    public String nick_name = "";

    @JsonProperty("sex")
    public String sex = "";

    @JsonProperty("constellation")
    public String constellation = "";

    @JsonProperty("signature")
    public String signature = "";

    @JsonProperty("email")
    public String email = "";

    @JsonProperty("city")
    public String city = "";

    @JsonProperty("user_thum_url")
    public String user_thum_url = "";

    @JsonProperty("birthday")
    public String birthday = "";

    @JsonProperty("encry_password")
    public String encry_password = "";

    /**
     * timeStamp, userId and str carry no annotation; as public fields Jackson maps them by their
     * own names.
     */
    public long timeStamp = 0;

    public String getUser_time() {
        return user_time;
    }
    public void setUser_time(String user_time) {
        this.user_time = user_time;
    }
    /**
     * Private but annotated, so Jackson still reads and writes it under user_time; other code
     * reaches it through the getter and setter above.
     */
    @JsonProperty("user_time")
    private String user_time = "";

    @JsonProperty("user_passwd")
    public String user_password = "";

    /**
     * Starts as USER_INVALID, -1, so a response without account_type matches none of the type
     * checks below.
     */
    @JsonProperty("account_type")
    public int accountType = USER_INVALID;

    public String str = "";

    public static final int USER_PHONE = 0;
    public static final int USER_EMAIL = 1;
    public static final int USER_QQ =  11;
    public static final int USER_SINA_WEIBO = 12;
    public static final int USER_WEIXIN = 13;
    public static final int USER_OTHER = 99;
    public static final int USER_VIRTUAL = 14;
    public static final int USER_INVALID = -1;


    @JsonProperty("province_id")
    public String provinceId = "";

    @JsonProperty("province_name")
    public String provinceName = "";

    @JsonProperty("binding_rule")
    public String binding_rule = "";

    public int getUserType() {
        return accountType;
    }

    public String getPayMobile() {
        // Returns mobileNum when RegisterUtil.vaildPhoneNumber accepts it, the bound phone when
        // vaildEmailAddress accepts it instead, and an empty string otherwise; an email account
        // with no bound phone also ends up empty.
        if (RegisterUtil.vaildPhoneNumber(mobileNum)) {
            return mobileNum;
        } else if (RegisterUtil.vaildEmailAddress(mobileNum)) {
            return bindingMobile;
        } else {
            return "";
        }
    }

    public boolean isEmailUser(){
        return getUserType() == USER_EMAIL;
    }

    public boolean isVirtualUser(){
        return getUserType() == USER_VIRTUAL;
    }

    public boolean isEmailUserWithOutBinding(){
        // Goes by accountType, not by the form of mobileNum, and then requires bindingMobile to be
        // non-empty.
        return getUserType() == USER_EMAIL && !haveMobileBindinged();
    }

    public boolean haveMobileBindinged(){
        return !TextUtils.isEmpty(bindingMobile);
    }

    public boolean isPhoneUser(){
        return getUserType() == USER_PHONE;
    }

    public String getUserOrBindingMobile() {
        // Runs the same tests as getPayMobile but falls back to mobileNum rather than an empty
        // string: an email account without a bound phone gets its email, and an unrecognised value
        // comes back unchanged.
        if (RegisterUtil.vaildPhoneNumber(mobileNum)) {
            return mobileNum;
        } else if(RegisterUtil.vaildEmailAddress(mobileNum)){
            return  !TextUtils.isEmpty(bindingMobile) ? bindingMobile : mobileNum;
        } else{
            return mobileNum;
        }
    }

    /**
     * 是否是登录状态
     */
    public boolean isUserLogin(){
        // Only checks that mobileNum is non-empty; it runs neither the phone nor the email check.
        return !TextUtils.isEmpty(mobileNum);
    }

    public boolean isEffectiveLogin() {
        // Stricter than isUserLogin: an email in mobileNum with no bound phone counts as logged in
        // but not as an effective login.
        return !TextUtils.isEmpty(getPayMobile());
    }

}
