/*
 * Persists app settings, account credentials, push state, reader and player options and topic
 * lists as entries in Android SharedPreferences. The class holds no fields, so all state lives in
 * the preference files. Nearly every public method is a one-line setter or getter that passes a
 * fixed preference-file name and key to SharedPreferencesUtil, so a value is read back only by a
 * getter that names the same file and key. Phone number, password and login key go through
 * AESUtils with a key from EncryptManager.getLocalKey() before writing and after reading, and each
 * also has a raw getter. Topic names and topic types skip SharedPreferencesUtil: they are written
 * straight through Context.getSharedPreferences as a size entry plus one indexed entry per
 * element.
 */
package com.brinevik.android.help;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.brinevik.encryptlib.EncryptManager;
import com.brinevik.framwork.encrypt.AESUtils;

/**
 * SharedPreferences 帮助类  封装应用中用到的SharedPreferences
 *
 */
public class SharedPreferencesHelp {
    /**
     * 设置插屏广告时间
     *
     * @param imgPath
     * @param time
     *
     *            void
     */
    public static void setADImageTimeAndPath(String imgPath, long time) {
        // Time is written before path as two separate calls into the "ad" file, so the pair is not
        // stored as one unit.
        setADImageTime(time);
        setADImagePath(imgPath);
    }

    /**
     * 设置广告时间
     *
     * @param time
     *
     *            void
     */
    public static void setADImageTime(long time) {
        // Stored as a long in file "ad" under key "ad_time". The path written by setADImagePath
        // shares the same file under a different key.
        SharedPreferencesUtil.WriteSharedPreferencesLong("ad",
                "ad_time", time);
    }

    /**
     * 获取广告时间
     *
     * @return
     *
     *         long
     */
    public static long getADImageTime() {
        // Reads the same file and key pair that setADImageTime writes, through the long reader
        // with no explicit fallback argument.
        return SharedPreferencesUtil.ReadSharedPreferencesLong("ad",
                "ad_time");
    }

    /**
     * 设置广告路径
     *
     * @param path
     *
     *            void
     */
    public static void setADImagePath(String path) {
        // Only the key "ad_img_path" separates this entry from the time entry in the shared "ad"
        // file.
        SharedPreferencesUtil.WriteSharedPreferences("ad",
                "ad_img_path", path);
    }

    /**
     * 获取广告路径
     *
     * @return
     *
     *         String
     */
    public static String getADImagePath() {
        return SharedPreferencesUtil.ReadSharedPreferencesString("ad",
                "ad_img_path");
    }

    /**
     * 设置栏目版本号
     *
     * @param text
     *
     *            void
     */
    public static void setChannelVersion(String text) {
        // File "channel_version" and key "channel_version_key" differ, and getChannelVersion must
        // name both exactly to read the value back.
        SharedPreferencesUtil.WriteSharedPreferences(
                "channel_version", "channel_version_key", text);
    }

    /**
     * 获取栏目版本号
     *
     * @return
     *
     *         String
     */
    public static String getChannelVersion() {
        return SharedPreferencesUtil.ReadSharedPreferencesString(
                "channel_version", "channel_version_key");
    }

    /**
     * 设置栏目ID
     *
     * @param id
     *
     *            void
     */
    public static void setChannelId(String id) {
        // Stored in its own file "channel_id" under key "channel_id_key", as given, with no
        // conversion.
        SharedPreferencesUtil.WriteSharedPreferences("channel_id",
                "channel_id_key", id);
    }

    /**
     * 获取栏目ID
     *
     * @return
     *
     *         String
     */
    public static String getChannelId() {
        return SharedPreferencesUtil.ReadSharedPreferencesString(
                "channel_id", "channel_id_key");
    }

    /**
     * 自动登录
     *
     * @param isAutoLogin
     *
     *            void
     */
    public static void setIsAutoLogin(boolean isAutoLogin) {
        // Written to file and key "auto_login". getIsAutoLogin reads it through
        // ReadSharedPreferencesBooleanTrue rather than through the reader that takes an explicit
        // default.
        SharedPreferencesUtil.WriteSharedPreferences("auto_login",
                "auto_login", isAutoLogin);
    }

    /**
     * 获取自动登录信息
     *
     * @return
     *
     *         boolean
     */
    public static boolean getIsAutoLogin() {
        // Uses the ...True variant of the boolean reader. getIsAutoLoginByQuickRegister, by
        // contrast, passes false explicitly.
        return SharedPreferencesUtil.ReadSharedPreferencesBooleanTrue(
                "auto_login", "auto_login");
    }

    /**
     * 设置快速注册后自动进行登录的情况
     *
     * @param isAutoRegis
     *
     *            void
     */
    public static void setIsAutoLoginByQuickRegister(boolean isAutoRegis) {
        // File and key are both "auto_login_by_quick_register". This flag is kept apart from the
        // plain auto-login flag, so setting one never changes the other.
        SharedPreferencesUtil.WriteSharedPreferences(
                "auto_login_by_quick_register",
                "auto_login_by_quick_register", isAutoRegis);
    }

    /**
     * 是否设置了快速注册后自动进行登录的情况
     *
     * @return
     *
     *         boolean
     */
    public static boolean getIsAutoLoginByQuickRegister() {
        // Passes false as the default argument for a key that has never been written.
        return SharedPreferencesUtil.ReadSharedPreferencesBoolean(
                "auto_login_by_quick_register",
                "auto_login_by_quick_register", false);
    }

    /**
     * 设置打开视频是否显示流量提示框
     *
     * @param open
     *
     *            void
     */
    public static void setOpenLoadPrompt(boolean open) {
        // The file and key are both "open_down_prompt", even though the methods speak of a load
        // prompt. The getter must use that same string.
        SharedPreferencesUtil.WriteSharedPreferences("open_down_prompt",
                "open_down_prompt", open);
    }

    /**
     * 获取 打开视频是否显示流量提示框
     *
     * @return
     *
     *         boolean
     */
    public static boolean getOpenLoadPrompt() {
        // Passes true as the default argument, so the prompt setting reads as on until
        // setOpenLoadPrompt has written something.
        return SharedPreferencesUtil.ReadSharedPreferencesBoolean(
                "open_down_prompt", "open_down_prompt", true);
    }

    /**
     * 设置是否仅允许在wifi环境下下载
     *
     * @param onlyInWifi
     *
     *            void
     */
    public static void setDownloadOnlyInWifi(boolean onlyInWifi) {
        // Read back by getDownloadOnlyInWifi, further down, through the ...True variant of the
        // boolean reader.
        SharedPreferencesUtil.WriteSharedPreferences(
                "download_only_in_wifi", "download_only_in_wifi",
                onlyInWifi);
    }

    /**
     * 设置关闭程序是否运行在后台
     *
     * @param isShut
     *            false 不运行在后台
     *
     *            void
     */
    public static void setIsShutDown(boolean isShut) {
        // Per the parameter doc, false means the app does not keep running in the background. The
        // value is stored under file and key "is_shut_down".
        SharedPreferencesUtil.WriteSharedPreferences(
                "is_shut_down", "is_shut_down", isShut);
    }

    /**
     * 获取关闭程序是否运行在后台
     *
     * @return false 表示不运行在后台
     *
     *         boolean
     */
    public static boolean getIsShutDown() {
        return SharedPreferencesUtil.ReadSharedPreferencesBoolean(
                "is_shut_down", "is_shut_down", false);
    }

    /**
     * 获得是否仅允许在wifi环境下下载
     *
     * @return
     *
     *         boolean
     */
    public static boolean getDownloadOnlyInWifi() {
        // Pairs with setDownloadOnlyInWifi, declared earlier, and reads the same
        // "download_only_in_wifi" file and key.
        return SharedPreferencesUtil.ReadSharedPreferencesBooleanTrue(
                "download_only_in_wifi", "download_only_in_wifi");
    }

    /**
     * Stores the auto-clear flag in file and key "auto_clear".
     */
    public static void setIsAutoClear(boolean isAutoClear) {
        SharedPreferencesUtil.WriteSharedPreferences("auto_clear",
                "auto_clear", isAutoClear);
    }

    /**
     * Uses the two-argument boolean reader, which receives no explicit default from this class.
     */
    public static boolean getIsAutoClear() {
        return SharedPreferencesUtil.ReadSharedPreferencesBoolean(
                "auto_clear", "auto_clear");
    }

    /**
     * 设置定时更新的方式
     *
     * @param way
     *
     *            void
     */
    public static void setCaiYinRegularlyUpdateWay(int way) {
        // Stored as an int under "caiyin_setting_regularly" for both file and key. This class has
        // no getter for it.
        SharedPreferencesUtil.WriteSharedPreferencesInt(
                "caiyin_setting_regularly", "caiyin_setting_regularly",
                way);
    }

    /**
     * 设置当前版本号
     *
     * @param versionNum
     *
     *            void
     */
    public static void setVersion(String versionNum) {
        // Stored as a String in file and key "version_num", with no parsing or comparison here.
        SharedPreferencesUtil.WriteSharedPreferences("version_num",
                "version_num", versionNum);
    }

    /**
     * 获取当前版本号
     *
     * @return
     *
     *         String
     */
    public static String getVersion() {
        return SharedPreferencesUtil.ReadSharedPreferencesString(
                "version_num", "version_num");
    }

    /**
     * 是否打开登录界面时切换到自动输入模式
     *
     * @param isCartoon
     *
     *            void
     */
    public static void setLoginModelIsPicture(boolean isCartoon) {
        // Stored under file and key "login_model". getLoginModelIsPicture reads it with the
        // two-argument boolean reader.
        SharedPreferencesUtil.WriteSharedPreferences("login_model",
                "login_model", isCartoon);
    }

    /***
     * 获取当前模式
     *
     * @return
     */
    public static boolean getLoginModelIsPicture() {
        return SharedPreferencesUtil.ReadSharedPreferencesBoolean(
                "login_model", "login_model");
    }

    /**
     * Non-empty numbers are encrypted with AESUtils and EncryptManager.getLocalKey() before being
     * stored under file "automatic_name_key", key "automatic_name_name". TextUtils.isEmpty is true
     * for both null and "", so those are stored unchanged. getPhoneNum skips decryption for the
     * same cases, so the round trip still holds.
     */
    public static void setPhoneNum(String phoneNum) {
        PrintLog.d("!!!", "..setPhoneNum..");
        SharedPreferencesUtil
                .WriteSharedPreferences(
                        "automatic_name_key",
                        "automatic_name_name",
                        !TextUtils.isEmpty(phoneNum) ? AESUtils
                                .encrypt(
                                        EncryptManager
                                                .getLocalKey(),
                                        phoneNum)
                                : phoneNum);
    }

    /**
     * Decrypts only non-empty stored text. A correct result depends on getLocalKey returning the
     * same key that was in use when setPhoneNum wrote the value.
     */
    public static String getPhoneNum() {
        String string = SharedPreferencesUtil.ReadSharedPreferencesString(
                "automatic_name_key", "automatic_name_name");
        // This guard mirrors the setter's. Empty values were never encrypted, so decryption is
        // skipped and null or "" is returned as read.
        if (!TextUtils.isEmpty(string)) {
            string = AESUtils.decrypt(EncryptManager.getLocalKey(),
                    string);
        }
        PrintLog.d("!!!", "...getPhoneNum.decrypt.");
        return string;
    }

    /**
     * Returns the stored form without the AESUtils.decrypt step. For any non-empty number written
     * by setPhoneNum, that is the encrypted text.
     */
    public static String getRawPhoneNum() {
        String string = SharedPreferencesUtil.ReadSharedPreferencesString(
                "automatic_name_key", "automatic_name_name");
        return string;
    }

    /**
     * 保存用户密码
     *
     * @param pwd
     *
     *            void
     */
    public static void setPassword(String pwd) {
        // Same scheme as setPhoneNum, under file "automatic_password_key" and key
        // "automatic_password_name". Null or "" passes through unencrypted.
        SharedPreferencesUtil.WriteSharedPreferences(
                "automatic_password_key", "automatic_password_name",
                !TextUtils.isEmpty(pwd) ? AESUtils.encrypt(
                        EncryptManager.getLocalKey(), pwd) : pwd);
    }

    /**
     * 获取用户密码
     *
     * @return
     *
     *         String
     */
    public static String getPassword() {
        // Reads the stored password text. It is decrypted below only if non-empty.
        String string = SharedPreferencesUtil.ReadSharedPreferencesString(
                "automatic_password_key", "automatic_password_name");
        PrintLog.d("!!!", "...getPassword..");
        // Empty values were stored unencrypted by setPassword, so they must not reach
        // AESUtils.decrypt. They are returned exactly as read.
        if (!TextUtils.isEmpty(string)) {
            string = AESUtils.decrypt(EncryptManager.getLocalKey(),
                    string);
        }
        PrintLog.d("!!!", "...getPassword.decrypt.");
        return string;
    }

    /**
     * Returns the stored password text as it sits in the file, with no decryption, for the same
     * file and key as getPassword.
     */
    public static String getRawPassword() {
        String string = SharedPreferencesUtil.ReadSharedPreferencesString(
                "automatic_password_key", "automatic_password_name");
        return string;
    }

    /**
     * 保存loginkey
     *
     * @param loginkey
     *
     *            void
     */
    public static void setLoginKey(String loginkey) {
        // Same encrypt-if-non-empty rule as the phone number and password, under file
        // "automatic_login_key_key" and key "automatic_login_key_name".
        SharedPreferencesUtil.WriteSharedPreferences(
                "automatic_login_key_key",
                "automatic_login_key_name",
                !TextUtils.isEmpty(loginkey) ? AESUtils.encrypt(
                        EncryptManager.getLocalKey(), loginkey)
                        : loginkey);
    }

    /**
     * 获取loginkey
     *
     * @return
     *
     *         String
     */
    public static String getLoginKey() {
        // The decrypted result depends on EncryptManager.getLocalKey() returning the key used when
        // setLoginKey wrote the value.
        String string = SharedPreferencesUtil.ReadSharedPreferencesString(
                "automatic_login_key_key", "automatic_login_key_name");
        if (!TextUtils.isEmpty(string)) {
            string = AESUtils.decrypt(EncryptManager.getLocalKey(),
                    string);
        }
        return string;
    }

    /**
     * Returns the login key as stored. For a non-empty value written by setLoginKey, that is the
     * encrypted form.
     */
    public static String getRawLoginKey() {
        String string = SharedPreferencesUtil.ReadSharedPreferencesString(
                "automatic_login_key_key", "automatic_login_key_name");
        return string;
    }

    /**
     * 快速登录，验证直通车个窗口不提示
     *
     * @param isNot
     *            是否不再提示
     *
     *            void
     */
    public static void setQuickLoginVerifyIsNotPrompt(boolean isNot) {
        // File and key are both "is_quick_login_verify_not_prompt". getQuickLoginVerifyIsNotPrompt
        // reads it with false as the default.
        SharedPreferencesUtil
                .WriteSharedPreferences(
                        "is_quick_login_verify_not_prompt",
                        "is_quick_login_verify_not_prompt", isNot);
    }

    /**
     * 获取快速登录，验证直通车个窗口不提示
     *
     * @return
     *
     *         boolean
     */
    public static boolean getQuickLoginVerifyIsNotPrompt() {
        return SharedPreferencesUtil
                .ReadSharedPreferencesBoolean(
                        "is_quick_login_verify_not_prompt",
                        "is_quick_login_verify_not_prompt", false);
    }

    /**
     * 保存匿名ID
     *
     * @param anonymousId
     *
     *            void
     */
    public static void setAnonymousId(String anonymousId) {
        // Stored as given, with no AESUtils step, unlike the phone number, password and login key
        // above.
        SharedPreferencesUtil.WriteSharedPreferences(
                "anonymous_id_key", "anonymous_id_name", anonymousId);
    }

    /**
     * 获取匿名ID
     *
     * @return
     *
     *         String
     */
    public static String getAnonymousId() {
        return SharedPreferencesUtil
                .ReadSharedPreferencesString("anonymous_id_key",
                        "anonymous_id_name");
    }

    /**
     * 保存IMEI
     *
     * @param imei
     *
     *            void
     */
    public static void setIMEIString(String imei) {
        // Stored as given under file "imei_key" and key "imei_name", with no encryption.
        SharedPreferencesUtil.WriteSharedPreferences("imei_key",
                "imei_name", imei);
    }

    /**
     * 获取IMEI
     *
     * @return
     *
     *         String
     */
    public static String getIMEIString() {
        return SharedPreferencesUtil.ReadSharedPreferencesString(
                "imei_key", "imei_name");
    }

    /**
     * 保存手机号
     *
     * @param iMSI
     *
     *            void
     */
    public static void setSimNum(String iMSI) {
        SharedPreferencesUtil.WriteSharedPreferences(
                "sim_data_name", "sim_data_key", iMSI);
    }

    /**
     * 获取手机号
     *
     * @return
     *
     *         String
     */
    public static String getSimNum() {
        return SharedPreferencesUtil.ReadSharedPreferencesString(
                "sim_data_name", "sim_data_key");
    }

    /**
     * 设置下载地址
     *
     * @param addrDesc
     *            AddrDesc
     *
     *            void
     */
    public static void setDownLoadAddr(String addrDesc) {
        // File and key are both "download_addr_desc". The value is stored as a single String.
        SharedPreferencesUtil.WriteSharedPreferences(
                "download_addr_desc", "download_addr_desc", addrDesc);
    }

    /**
     * 获取下载地址
     *
     * @return
     *
     *         String
     */
    public static String getDownLoadAddr() {
        return SharedPreferencesUtil.ReadSharedPreferencesString(
                "download_addr_desc", "download_addr_desc");
    }

    /**
     * 通过id设置通知栏提示时间
     *
     * @param id
     * @param time
     *
     *            void
     */
    public static void setNofiticationTimeById(int id, String time) {
        // The key is the id as decimal text, so id 12 lands at key "12" in file "message_time".
        // All ids share that one file, and getNotificationTimeById builds the key the same way.
        SharedPreferencesUtil.WriteSharedPreferences("message_time", id
                + "", time);
    }

    /**
     * 通过id获取通知栏提示时间
     *
     * @return
     *
     *         String
     */
    public static String getNotificationTimeById(int id) {
        // An id that was never written reads back whatever the string reader returns for a missing
        // key.
        return SharedPreferencesUtil.ReadSharedPreferencesString(
                "message_time", id + "");
    }

    /**
     * Uses key "time" in file "last_message_time". setLastSetDate also uses key "time" but in file
     * "last_set_date", so the two never overwrite each other.
     */
    public static void setLastNotificationTime(String time) {
        SharedPreferencesUtil.WriteSharedPreferences(
                "last_message_time", "time", time);
    }

    public static String getLastNotificationTime() {
        return SharedPreferencesUtil.ReadSharedPreferencesString(
                "last_message_time", "time");
    }

    /**
     * Shares the key name "time" with setLastNotificationTime, but lives in its own file
     * "last_set_date".
     */
    public static void setLastSetDate(String time) {
        SharedPreferencesUtil.WriteSharedPreferences(
                "last_set_date", "time", time);
    }

    public static String getLastSetDate() {
        return SharedPreferencesUtil.ReadSharedPreferencesString(
                "last_set_date", "time");
    }

    /**
     * Stored in file and key "push_user_id" as a String.
     */
    public static void setPushUserId(String id) {
        SharedPreferencesUtil.WriteSharedPreferences("push_user_id",
                "push_user_id", id);
    }

    public static String getPushUserId() {
        return SharedPreferencesUtil.ReadSharedPreferencesString(
                "push_user_id", "push_user_id");
    }

    /**
     * Stored in file and key "is_mqtt_conn". getIsMqttConn reads it with the two-argument boolean
     * reader.
     */
    public static void setMqttConn(boolean isConn) {
        SharedPreferencesUtil.WriteSharedPreferences("is_mqtt_conn",
                "is_mqtt_conn", isConn);
    }

    public static boolean getIsMqttConn() {
        return SharedPreferencesUtil.ReadSharedPreferencesBoolean(
                "is_mqtt_conn", "is_mqtt_conn");
    }

    /**
     *
     * 是否接收推送通知
     *
     * @param isRecevice
     *
     *            void
     */
    public static void setIsReceviceNotice(boolean isRecevice) {
        // File and key are both "is_recevice_notice", spelled as written. Any reader must use the
        // same spelling.
        SharedPreferencesUtil.WriteSharedPreferences(
                "is_recevice_notice", "is_recevice_notice", isRecevice);
    }

    /**
     * 获取是否接收推送通知
     *
     * @return
     *
     *         boolean
     */
    public static boolean getIsReceviceNotice() {
        // Reads through the ...True variant, the same reader used for the other notice flags,
        // is_opus_notice and is_push_notice.
        return SharedPreferencesUtil.ReadSharedPreferencesBooleanTrue(
                "is_recevice_notice", "is_recevice_notice");
    }

    /**
     * Stores the flag under file and key "is_app_run".
     */
    public static void setIsAppRun(boolean isRecevice) {
        SharedPreferencesUtil.WriteSharedPreferences("is_app_run",
                "is_app_run", isRecevice);
    }

    public static boolean getIsAppRun() {
        return SharedPreferencesUtil.ReadSharedPreferencesBoolean(
                "is_app_run", "is_app_run");
    }

    /**
     * A long, read from file and key "get_conn_time" with no explicit default argument.
     */
    public static long getConnTime() {
        return SharedPreferencesUtil.ReadSharedPreferencesLong(
                "get_conn_time", "get_conn_time");
    }

    public static void setConnTime(long time) {
        SharedPreferencesUtil.WriteSharedPreferencesLong(
                "get_conn_time", "get_conn_time", time);
    }

    /**
     *
     * 是否接收推送消息(猜您喜欢+视频追番+微博等消息订阅推送)
     *
     * @param isRecevice
     *
     *            void
     */
    public static void setIsOpusNotice(boolean isRecevice) {
        // Controls one group of pushes, kept in file "is_opus_notice". setIsPushNotice stores the
        // other group separately.
        SharedPreferencesUtil.WriteSharedPreferences("is_opus_notice",
                "is_opus_notice", isRecevice);
    }

    /**
     * 获取是否接收推送消息(猜您喜欢+视频追番+微博等消息订阅推送)
     *
     * @return
     *
     *         boolean
     */
    public static boolean getOpusNotice() {
        // Reads through the ...True variant, the same as getPushNotice.
        return SharedPreferencesUtil.ReadSharedPreferencesBooleanTrue(
                "is_opus_notice", "is_opus_notice");
    }

    /**
     *
     * 是否接收推送消息(近期热点+询问消息)
     *
     * @param isRecevice
     *
     *            void
     */
    public static void setIsPushNotice(boolean isRecevice) {
        // Stored in file and key "is_push_notice", independent of the is_opus_notice flag.
        SharedPreferencesUtil.WriteSharedPreferences("is_push_notice",
                "is_push_notice", isRecevice);
    }

    /**
     * 获取是否接收推送消息(近期热点+询问消息)
     *
     * @return
     *
     *         boolean
     */
    public static boolean getPushNotice() {
        return SharedPreferencesUtil.ReadSharedPreferencesBooleanTrue(
                "is_push_notice", "is_push_notice");
    }

    /**
     * Stored as a String, unlike the long connection time kept under "get_conn_time".
     */
    public static void setNoClientIdTime(String time) {
        SharedPreferencesUtil.WriteSharedPreferences(
                "no_client_id_time", "no_client_id_time", time);
    }

    public static String getNoClientIdTime() {
        return SharedPreferencesUtil.ReadSharedPreferencesString(
                "no_client_id_time", "no_client_id_time");
    }

    /**
     * The whole parameter set is kept as one String under "push_connect_params". No splitting or
     * parsing happens here.
     */
    public static void setPushConnectParams(String params) {
        SharedPreferencesUtil.WriteSharedPreferences(
                "push_connect_params", "push_connect_params", params);
    }

    public static String getPushConnectParams() {
        return SharedPreferencesUtil.ReadSharedPreferencesString(
                "push_connect_params", "push_connect_params");
    }

    /**
     * File "userinfo" also holds "user_icon_key" and "userid_temp". Only the key distinguishes
     * these entries.
     */
    public static void setUserId(String id) {
        SharedPreferencesUtil.WriteSharedPreferences("userinfo",
                "userid", id);
    }

    public static String getUserId() {
        return SharedPreferencesUtil.ReadSharedPreferencesString(
                "userinfo", "userid");
    }

    /**
     * Shares the "userinfo" file with the user id entries.
     */
    public static void setUserIcon(String icon) {
        SharedPreferencesUtil.WriteSharedPreferences("userinfo",
                "user_icon_key", icon);
    }

    public static String getUserIcon() {
        return SharedPreferencesUtil.ReadSharedPreferencesString(
                "userinfo", "user_icon_key");
    }

    /**
     * 临时存储当前登陆的账号
     *
     * @param id
     */
    public static void setTempUserId(String id) {
        // Uses key "userid_temp", so writing the temporary id leaves the main "userid" entry
        // untouched.
        SharedPreferencesUtil.WriteSharedPreferences("userinfo",
                "userid_temp", id);
    }

    /***
     * 获取临时存储的用户ID
     *
     * @return
     */
    public static String getTempUserId() {
        return SharedPreferencesUtil.ReadSharedPreferencesString(
                "userinfo", "userid_temp");
    }

    /**
     * Stored as a String in file "introduce_version" under key "introduce_version_key".
     */
    public static void setIntroduceVersion(String version) {
        SharedPreferencesUtil.WriteSharedPreferences(
                "introduce_version", "introduce_version_key", version);
    }

    public static String getIntroduceVersion() {
        return SharedPreferencesUtil.ReadSharedPreferencesString(
                "introduce_version", "introduce_version_key");
    }

    /**
     * The caller's id serves as both file name and key, so each id gets its own preference file.
     * For id "x", the value lives in file "x" under key "x".
     */
    public static void setCheckVersion(String id, String version) {
        SharedPreferencesUtil.WriteSharedPreferences(id, id, version);
    }

    /**
     * Must be given the same id passed to setCheckVersion, since that id names both the file and
     * the key.
     */
    public static String getCheckVersion(String id) {
        return SharedPreferencesUtil.ReadSharedPreferencesString(id, id);
    }

    /**
     * The name selects the file while the key stays fixed at "know_click_state". Each distinct
     * name therefore keeps one independent flag.
     */
    public static void setKnowClickState(String name, boolean isClick) {
        SharedPreferencesUtil.WriteSharedPreferences(name,
                "know_click_state", isClick);
    }

    /**
     * Reads that per-name file with the two-argument boolean reader.
     */
    public static boolean getKnowClickState(String name) {
        return SharedPreferencesUtil.ReadSharedPreferencesBoolean(name,
                "know_click_state");
    }

    /**
     * 保存折线图主题
     *
     * @param context
     * @param topicName
     * @return
     */
    public static boolean saveTopics(Context context, String[] topicName,
                                     boolean isOld) {
        // isOld selects between two separate files, "topics_old" and "topics", so both sets can be
        // kept side by side. loadTopics must be called with the same flag to read the matching
        // set.
        if (isOld) {
            return saveArray(context, topicName, "topics_old");
        } else {
            return saveArray(context, topicName, "topics");
        }

    }

    /**
     * 保存主题类型
     *
     * @param context
     * @param topicTypes
     * @return
     */
    public static boolean saveTopicTypes(Context context,
                                         int[] topicTypes, boolean isOld) {
        // Same split for types, between "topic_types_old" and "topic_types". Pair each call with a
        // saveTopics call using the same isOld value so names and types stay index-aligned.
        if (isOld) {
            return saveArray(context, topicTypes, "topic_types_old");
        } else {
            return saveArray(context, topicTypes, "topic_types");
        }

    }

    /**
     * 加载折线图主题
     *
     * @param context
     * @return
     */
    public static String[] loadTopics(Context context, boolean isOld) {
        // Picks the file that saveTopics used for the same isOld value.
        if (isOld) {
            return loadArray(context, "topics_old");
        } else {
            return loadArray(context, "topics");
        }

    }

    /**
     * 加载主题类型
     *
     * @param context
     * @return
     */
    public static int[] loadTopicTypes(Context context, boolean isOld) {
        // Picks the file that saveTopicTypes used for the same isOld value.
        if (isOld) {
            return loadTopicType(context, "topic_types_old");
        } else {
            return loadTopicType(context, "topic_types");
        }

    }

    /**
     * 保存全部主题的数组
     *
     * @param context
     * @param array
     * @param arrayName
     * @return
     */
    private static boolean saveArray(Context context, String[] array,
                                     String arrayName) {
        // Opens a preference file named after the array itself, in mode 0 (Context.MODE_PRIVATE),
        // directly rather than through SharedPreferencesUtil.
        SharedPreferences prefs = context.getSharedPreferences(arrayName, 0);
        SharedPreferences.Editor editor = prefs.edit();
        // A null array throws NullPointerException here before anything is written. An empty array
        // stores only a size of 0.
        int size = array.length;
        // loadArray trusts this size entry. Saving 3 items after 5 leaves keys "_3" and "_4" in
        // the file, but the stored size of 3 keeps them from being read.
        editor.putInt(arrayName + "_size", size);
        for (int i = 0; i < size; i++) {
            // Editor applies all removals before puts at commit time, so the put below wins and
            // the key ends up holding array[i].
            editor.remove(arrayName + "_" + i);
            // Keys take the form arrayName_index, for example "topics_0", "topics_1", in the file
            // of the same name.
            editor.putString(arrayName + "_" + i, array[i]);
        }
        // commit writes synchronously and returns whether the write succeeded. That result is
        // passed back through saveTopics.
        return editor.commit();
    }

    /**
     * 保存主题类型集合
     *
     * @param context
     * @param array
     * @param arrayName
     * @return
     */
    private static boolean saveArray(Context context, int[] array,
                                     String arrayName) {
        // Same file naming as the String overload. The topic_types files hold only int entries.
        SharedPreferences prefs = context.getSharedPreferences(arrayName, 0);
        SharedPreferences.Editor editor = prefs.edit();
        int size = array.length;
        // The size entry gates loading exactly as in the String overload, so stale higher indices
        // from a longer earlier array stay hidden.
        editor.putInt(arrayName + "_size", size);
        for (int i = 0; i < size; i++) {
            editor.remove(arrayName + "_" + i);
            // Values are stored with putInt, so loadTopicType must read them back with getInt.
            editor.putInt(arrayName + "_" + i, array[i]);
        }
        // Returns commit's result, which saveTopicTypes passes on unchanged.
        return editor.commit();
    }

    /**
     * 读取主题
     *
     * @param context
     * @param arrayName
     * @return
     */
    private static String[] loadArray(Context context, String arrayName) {
        SharedPreferences prefs = context.getSharedPreferences(arrayName, 0);
        // A file or size entry that was never written gives size 0, so the method returns an empty
        // array, never null.
        int size = prefs.getInt(arrayName + "_size", 0);
        String array[] = new String[size];
        // An index missing from the file yields a null element, because null is getString's
        // default here.
        for (int i = 0; i < size; i++)
            array[i] = prefs.getString(arrayName + "_" + i, null);
        return array;
    }

    /**
     * 读取主题类型集合
     *
     * @param context
     * @param arrayName
     * @return
     */
    private static int[] loadTopicType(Context context, String arrayName) {
        SharedPreferences prefs = context.getSharedPreferences(arrayName, 0);
        // Missing size reads as 0, which produces an empty int array.
        int size = prefs.getInt(arrayName + "_size", 0);
        int array[] = new int[size];
        // A missing index reads as -1, so a stored -1 cannot be told apart from an absent entry.
        for (int i = 0; i < size; i++)
            array[i] = prefs.getInt(arrayName + "_" + i, -1);
        return array;
    }

    /**
     * 阅读主题
     *
     * @param theme
     *            void
     */
    public static void setQbookTheme(int theme) {
        // Stored as an int in file and key "qbook_theme_key". This class has no getter for it.
        SharedPreferencesUtil.WriteSharedPreferencesInt(
                "qbook_theme_key", "qbook_theme_key", theme);
    }

    /**
     * Brightness is stored as a float under file and key "read_screen_bri". This class has no
     * getter for it.
     */
    public static void setScreenBri(float l) {
        SharedPreferencesUtil.WriteSharedPreferencesFloat(
                "read_screen_bri", "read_screen_bri", l);
    }

    /**
     * 日夜模式
     *
     * @param sunOrMoon
     *            void
     */
    public static void setSunMode(boolean sunOrMoon) {
        // Stored under file and key "qbook_sun_mode_key". getSunMode reads it through the ...True
        // variant.
        SharedPreferencesUtil.WriteSharedPreferences(
                "qbook_sun_mode_key", "qbook_sun_mode_key", sunOrMoon);
    }

    public static boolean getSunMode() {
        return SharedPreferencesUtil.ReadSharedPreferencesBooleanTrue(
                "qbook_sun_mode_key", "qbook_sun_mode_key");
    }

    public static boolean getMoonMode() {
        return SharedPreferencesUtil.ReadSharedPreferencesBoolean(
                "is_moon", "is_moon");
    }

    /**
     * Text size is stored as a long under file and key "read_txt_size".
     */
    public static void setTextSize(long size) {
        SharedPreferencesUtil.WriteSharedPreferencesLong(
                "read_txt_size", "read_txt_size", size);
    }

    // 栏目6默认关闭，其余栏目默认开启
    public static boolean getChannelEnable(int channel) {
        // The key is the channel number as text, so channel 6 reads key "6" in "channel_status".
        // Only 6 uses the plain reader; every other channel number goes to the ...True variant.
        if (6 == channel) {
            return SharedPreferencesUtil.ReadSharedPreferencesBoolean(
                    "channel_status", channel + "");
        } else {
            return SharedPreferencesUtil.ReadSharedPreferencesBooleanTrue(
                    "channel_status", channel + "");
        }
    }

    /**
     * All channels share the file "channel_status", and the decimal channel number is the key.
     * getChannelEnable must build the key the same way.
     */
    public static void setChannelEnable(int channel, boolean enable) {
        SharedPreferencesUtil.WriteSharedPreferences("channel_status",
                channel + "", enable);
    }

    /**
     * The listener is attached to the same "channel_status" name that setChannelEnable writes. The
     * key it receives is the channel number as text.
     */
    public static void registerChannelStatusListener(
            SharedPreferences.OnSharedPreferenceChangeListener listener) {
        SharedPreferencesUtil.registerListener("channel_status", listener);
    }

    /**
     * Pass the same listener instance that was registered, against the same "channel_status" name.
     */
    public static void unregisterChannelStatusListener(
            SharedPreferences.OnSharedPreferenceChangeListener listener) {
        SharedPreferencesUtil.unregisterListener("channel_status", listener);
    }

    /** 观看设置 */
    // 追番观看质量
    public static int getAnimeWatchQuality() {
        // File "app_settings" also holds the download quality and the verify time. Here the
        // default argument is 2.
        return SharedPreferencesUtil.ReadSharedPreferencesInt(
                "app_settings", "anime_watch_quality", 2);
    }

    public static void setAnimeWatchQuality(int quality) {
        SharedPreferencesUtil.WriteSharedPreferencesInt(
                "app_settings", "anime_watch_quality", quality);
    }

    // 追番下载质量
    public static int getAnimeDownloadQuality() {
        // Passes 2 as the default argument. This is a separate key from the watch quality, so each
        // can differ.
        return SharedPreferencesUtil.ReadSharedPreferencesInt(
                "app_settings", "anime_download_quality", 2);
    }

    public static void setAnimeDownloadQuality(int quality) {
        SharedPreferencesUtil.WriteSharedPreferencesInt(
                "app_settings", "anime_download_quality", quality);
    }

    // 完成注册引导验证时间
    public static long getRegisterVerifyTime() {
        // Passes 0 as the default argument. The value lives in the shared "app_settings" file
        // under key "verify_time".
        return SharedPreferencesUtil.ReadSharedPreferencesLong(
                "app_settings", "verify_time", 0);
    }

    public static void setRegisterVerifyTime(long time) {
        SharedPreferencesUtil.WriteSharedPreferencesLong(
                "app_settings", "verify_time", time);
    }

    //用户连续签到天数
    public static void setCheckinDesc(String desc) {
        // Stored as a String in file and key "checkin_desc". No number is parsed from it here.
        SharedPreferencesUtil.WriteSharedPreferences(
                "checkin_desc", "checkin_desc", desc);
    }

    public static String getCheckinDesc() {
        return SharedPreferencesUtil.ReadSharedPreferencesString(
                "checkin_desc", "checkin_desc");
    }

    // 用户签到日期
    public static void setCheckinDate(String date) {
        // The date is kept as a String in file and key "checkin_date", with no parsing here.
        SharedPreferencesUtil.WriteSharedPreferences(
                "checkin_date", "checkin_date", date);
    }

    public static String getCheckinDate() {
        return SharedPreferencesUtil.ReadSharedPreferencesString(
                "checkin_date", "checkin_date");
    }

    /**
     * Reads file and key "is_auto_sms" through the ...True variant. The setter below writes the
     * same pair.
     */
    public static boolean getAutoMms(){
        return SharedPreferencesUtil.ReadSharedPreferencesBooleanTrue("is_auto_sms", "is_auto_sms");
    }
    public static void setAutoMms(boolean isAutoMms){
        SharedPreferencesUtil.WriteSharedPreferences("is_auto_sms", "is_auto_sms", isAutoMms);
    }
    /**
     * Passes true as the default argument for "show_preset_init".
     */
    public static boolean getShowPresetInit() {
        return SharedPreferencesUtil.ReadSharedPreferencesBoolean("show_preset_init", "show_preset_init", true);
    }

    public static void setShowPresetInit(boolean show) {
        SharedPreferencesUtil.WriteSharedPreferences("show_preset_init", "show_preset_init", show);
    }

    //追番版本信息
    public static void setOpusUpdateStatus(String status){
        // A single global entry. The ...ByOpusName variants below append a name to form separate
        // entries.
        SharedPreferencesUtil.WriteSharedPreferences("opus_update_status","opus_update_status",status);
    }

    public static String getOpusUpdateStatus(){
        return SharedPreferencesUtil.ReadSharedPreferencesString("opus_update_status","opus_update_status");
    }

    /**
     * A global date String in file and key "opus_last_update_date".
     */
    public static void setOpusLastUpdateDate(String date){
        SharedPreferencesUtil.WriteSharedPreferences("opus_last_update_date","opus_last_update_date",date);
    }

    public static String getOpusLastUpdateDate(){
        return SharedPreferencesUtil.ReadSharedPreferencesString("opus_last_update_date","opus_last_update_date");
    }

    /**
     * File and key are both "opus_update_status" plus the name, with no separator, so name "abc"
     * gives "opus_update_statusabc". An empty name hits the same entry as setOpusUpdateStatus, and
     * a null name becomes the text "null" through string concatenation.
     */
    public static void setOpusUpdateStatusByOpusName(String name,String status){
        SharedPreferencesUtil.WriteSharedPreferences("opus_update_status"+name,"opus_update_status"+name,status);
    }

    /**
     * Must receive the same name string as the setter to rebuild the same file and key.
     */
    public static String getOpusUpdateStatusByOpusName(String name){
        return SharedPreferencesUtil.ReadSharedPreferencesString("opus_update_status" + name, "opus_update_status" + name);
    }

    /**
     * Same naming rule as the per-name status: "opus_last_update_date" plus the name, both as file
     * and as key.
     */
    public static void setOpusLastUpdateDateByOpusName(String name,String date){
        SharedPreferencesUtil.WriteSharedPreferences("opus_last_update_date"+name,"opus_last_update_date"+name,date);
    }

    public static String getOpusLastUpdateDateByOpusName(String name){
        return SharedPreferencesUtil.ReadSharedPreferencesString("opus_last_update_date" + name, "opus_last_update_date" + name);
    }

    /**
     * Reads file and key "show_hot" through the ...True variant.
     */
    public static boolean getShowHotPic(){
        return SharedPreferencesUtil.ReadSharedPreferencesBooleanTrue("show_hot","show_hot");
    }

    public static void setShowHotPic(boolean showHot){
        SharedPreferencesUtil.WriteSharedPreferences("show_hot","show_hot",showHot);
    }

    /**
     * Passes false as the default argument for "clicked_hot_pic".
     */
    public static boolean getClickedHotPic(){
        return SharedPreferencesUtil.ReadSharedPreferencesBoolean("clicked_hot_pic","clicked_hot_pic",false);
    }

    public static void setClickedHotPic(boolean clickedHotPic){
        SharedPreferencesUtil.WriteSharedPreferences("clicked_hot_pic","clicked_hot_pic",clickedHotPic);
    }

    /**
     * Passes true as the default argument for "activity_is_expired".
     */
    public static boolean getActivityIsExpired(){
        return SharedPreferencesUtil.ReadSharedPreferencesBoolean("activity_is_expired","activity_is_expired",true);
    }

    public static void setActivityIsExpired(boolean activityIsExpired){
        SharedPreferencesUtil.WriteSharedPreferences("activity_is_expired", "activity_is_expired", activityIsExpired);
    }

    public static boolean getHaveNewFunc(){
        return false;
    }

    public static void setHaveNewFunc(boolean haveNewFunc){

    }

    /**
     * Passes true as the default argument for "telecom_pay_message_tips".
     */
    public static boolean getShowTelecomMessageTipsStatus() {
        return SharedPreferencesUtil.ReadSharedPreferencesBoolean("telecom_pay_message_tips","telecom_pay_message_tips",true);
    }

    public static void setShowTelecomMessageTipsStatus(boolean status) {
        SharedPreferencesUtil.WriteSharedPreferences("telecom_pay_message_tips","telecom_pay_message_tips", status);
    }

    /**
     * Each comic player option below has its own file, named the same as its key. This one
     * defaults to false.
     */
    public static boolean getVolumnControlStatus() {
        return SharedPreferencesUtil.ReadSharedPreferencesBoolean("comic_player_volumn_control_status","comic_player_volumn_control_status",false);
    }

    public static void setVolumnControlStatus(boolean status) {
        SharedPreferencesUtil.WriteSharedPreferences("comic_player_volumn_control_status","comic_player_volumn_control_status", status);
    }

    /**
     * Passes true as the default argument.
     */
    public static boolean getShowTuCaoControlStatus() {
        return SharedPreferencesUtil.ReadSharedPreferencesBoolean("comic_player_show_tucao_control_status","comic_player_show_tucao_control_status",true);
    }

    public static void setShowTuCaoControlStatus(boolean status) {
        SharedPreferencesUtil.WriteSharedPreferences("comic_player_show_tucao_control_status","comic_player_show_tucao_control_status", status);
    }

    /**
     * Passes false as the default argument.
     */
    public static boolean getLeftHandModelStatus() {
        return SharedPreferencesUtil.ReadSharedPreferencesBoolean("comic_player_left_hand_model_status","comic_player_left_hand_model_status",false);
    }

    public static void setLeftHandModelStatus(boolean status) {
        SharedPreferencesUtil.WriteSharedPreferences("comic_player_left_hand_model_status","comic_player_left_hand_model_status", status);
    }

    /**
     * Passes true as the default argument.
     */
    public static boolean getShowPageNumberInfoStatus() {
        return SharedPreferencesUtil.ReadSharedPreferencesBoolean("comic_player_show_page_number_info_status","comic_player_show_page_number_info_status",true);
    }

    public static void setShowPageNumberInfoStatus(boolean status) {
        SharedPreferencesUtil.WriteSharedPreferences("comic_player_show_page_number_info_status","comic_player_show_page_number_info_status", status);
    }

    /**
     * Passes true as the default argument.
     */
    public static boolean getVerticalScreenStatus() {
        return SharedPreferencesUtil.ReadSharedPreferencesBoolean("comic_player_vertical_screen_status","comic_player_vertical_screen_status",true);
    }

    public static void setVerticalScreenStatus(boolean status) {
        SharedPreferencesUtil.WriteSharedPreferences("comic_player_vertical_screen_status","comic_player_vertical_screen_status", status);
    }


    /**
     * Passes false as the default argument.
     */
    public static boolean getPictureModelStatus() {
        return SharedPreferencesUtil.ReadSharedPreferencesBoolean("comic_player_picture_model_status","comic_player_picture_model_status",false);
    }

    public static void setPictureModelStatus(boolean status) {
        SharedPreferencesUtil.WriteSharedPreferences("comic_player_picture_model_status","comic_player_picture_model_status", status);
    }


    /**
     * Passes true as the default argument.
     */
    public static boolean getSystemBrightnessForComic() {
        return SharedPreferencesUtil.ReadSharedPreferencesBoolean("comic_player_system_brightness","comic_player_system_brightness",true);
    }

    public static void setSystemBrightnessForComic(boolean status) {
        SharedPreferencesUtil.WriteSharedPreferences("comic_player_system_brightness","comic_player_system_brightness", status);
    }

    /**
     * Passes -1 as the default argument.
     */
    public static int getBrightnessValueForComic() {
        return SharedPreferencesUtil.ReadSharedPreferencesInt("comic_player_brightness_value","comic_player_brightness_value",-1);
    }

    public static void setBrightnessValueForComic(int value) {
        SharedPreferencesUtil.WriteSharedPreferencesInt("comic_player_brightness_value","comic_player_brightness_value", value);
    }



    /**
     * A float in its own file, with 2f as the default argument. Density and speed below use
     * separate files with default 1f.
     */
    public static float getDanmuTextSize() {
        return SharedPreferencesUtil.ReadSharedPreferencesFloat("cartoon_player_danmu_text_size","cartoon_player_danmu_text_size",2f);
    }

    public static void setDanmuTextSize(float size) {
        SharedPreferencesUtil.WriteSharedPreferencesFloat("cartoon_player_danmu_text_size","cartoon_player_danmu_text_size", size);
    }


    /**
     * Passes 1f as the default argument for "cartoon_player_danmu_text_density".
     */
    public static float getDanmuTextDensity() {
        return SharedPreferencesUtil.ReadSharedPreferencesFloat("cartoon_player_danmu_text_density","cartoon_player_danmu_text_density",1f);
    }

    public static void setDanmuTextDensity(float density) {
        SharedPreferencesUtil.WriteSharedPreferencesFloat("cartoon_player_danmu_text_density","cartoon_player_danmu_text_density", density);
    }
    /**
     * Passes 1f as the default argument for "cartoon_player_danmu_text_speed".
     */
    public static float getDanmuTextSpeed() {
        return SharedPreferencesUtil.ReadSharedPreferencesFloat("cartoon_player_danmu_text_speed","cartoon_player_danmu_text_speed",1f);
    }

    public static void setDanmuTextSpeed(float speed) {
        SharedPreferencesUtil.WriteSharedPreferencesFloat("cartoon_player_danmu_text_speed","cartoon_player_danmu_text_speed", speed);
    }


    /**
     * Passes true as the default argument, until setIsFirstPlayCartoon stores a value.
     */
    public static boolean getIsFirstPlayCartoon() {
        return SharedPreferencesUtil.ReadSharedPreferencesBoolean("cartoon_first_play","cartoon_first_play",true);
    }

    public static void setIsFirstPlayCartoon(boolean status) {
        SharedPreferencesUtil.WriteSharedPreferences("cartoon_first_play","cartoon_first_play", status);
    }

    /**
     * An int in file and key "cartoon_brightness", with 50 as the default argument. It is
     * independent of the comic brightness value kept under "comic_player_brightness_value".
     */
    public static int getCartoonBrightness() {
        return SharedPreferencesUtil.ReadSharedPreferencesInt("cartoon_brightness","cartoon_brightness",50);
    }

    public static void setCartoonBrightness(int value) {
        SharedPreferencesUtil.WriteSharedPreferencesInt("cartoon_brightness","cartoon_brightness", value);
    }
}
