/*
 * Wraps each server endpoint the app uses in one static method. Each method builds a URL from
 * RequestParams.baseUrl, fills header and parameter maps, and opens an HttpStream on the route
 * RequestParams.isWapNetwork picks. It then parses the JSON body and treats the code "000000" as
 * success. Results come back as maps, raw JSON strings or lists; on a checked failure a method
 * returns its preset defaults, while validateCaptcha and the two send methods rethrow runtime
 * exceptions. Phone numbers and message payloads are encrypted with CryptoUtil, using either
 * SECRET_KEY or the per-user key in LoginSession. Several successful responses replace that user
 * key and type, so later sends encrypt with whatever key the most recent response delivered.
 */
package com.android.gifsep.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.gifsep.base64.CryptoUtil;
import com.android.gifsep.data.EditorPicItem;
import com.android.gifsep.data.ServicePackage;
import com.android.gifsep.data.ValueHolder;
import com.android.gifsep.login.LoginSession;
import com.android.gifsep.util.AppLog;
import com.android.gifsep.util.AppPrefs;
import com.android.gifsep.util.DeviceInfo;
import com.android.gifsep.util.FileUtils;
import com.android.gifsep.util.HttpMethod;
import com.android.gifsep.util.HttpStream;
import com.android.gifsep.util.SmileyRegistry;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every member is static and the class keeps no instance state; the mutable state it reads or
 * writes lives in LoginSession, AppPrefs and the "setting_list" shared preferences.
 */
public class ServerApi {
    /**
     * Log tag for most debug output, though the fetch methods log under the literal text "TAG" and
     * sendMultimedia partly under other literal tags.
     */
    private static final String TAG = ServerApi.class.getSimpleName();

    // 加密手机号码用的key
    private static final String SECRET_KEY = "YOUR_SECRET_KEY";

    /**
     * Base that fetchImageList prefixes to each image's original download path. A JVM system
     * property with this key overrides the built-in default, and the value is read once when the
     * class loads.
     */
    public static final String originalImageUrl = System.getProperty(
            "com.android.gifsep.api.ServerApi.originalImageUrl", "http://wap.dm.10086.cn/images/caiman/sign/original_image/");

    /**
     * Base that fetchFonts prefixes to each font's file name to form its download address. It can
     * be overridden by a system property in the same way as originalImageUrl.
     */
    public static final String fontUrl = System.getProperty(
            "com.android.gifsep.api.ServerApi.fontUrl", "http://dm.10086.cn/images/caiman/sign/font/");

    /**
     * 订购/退订
     */
    public static Map<String, Object> orderCombo(Context context, ServicePackage combo) {
        // Runs in two modes chosen by combo. With a package, it asks the server to act on that
        // package according to its status; with null, it requests the package list and returns it
        // under "combos". "success" and "code" are filled up front, so the caller gets those keys
        // even when the request fails or the body is empty.
        Map<String, Object> resultMap = new HashMap<String, Object>();
        boolean isSend = true;
        // isSend ends up false only when combo is null, which switches the method to the list
        // query with no parameters.
        if (combo == null && !"".equals("combo")) {
            isSend = false;
        }
        String sid = null;
        String status = null;
        if (isSend) {
            sid = combo.getSid();
            status = combo.getStatus();
            // The failure text is chosen from the status before the request, so a non-success
            // reply keeps a message that matches the attempted action: "1" subscribe, "3"
            // unsubscribe, "2" trial, and any other value a generic text.
            if ("1".equals(status)) {
                resultMap.put("message", "订购失败！");
            }  else if ("3".equals(status)) {
                resultMap.put("message", "退订失败！");
            } else if ("2".equals(status)) {
                resultMap.put("message", "体验失败！");
            } else {
                resultMap.put("message", "处理失败！");
            }
            resultMap.put("success", false);
            resultMap.put("code", "");
        } else {
            resultMap.put("success", false);
            resultMap.put("code", "");
            resultMap.put("combos", null);
        }
        try {
            // Signature headers are added here, as in validateCaptcha and the send methods, but
            // not in the plain fetch methods below.
            String url = RequestParams.baseUrl + "/user/packages";
            HashMap<String, String> headers = new HashMap<String, String>();
            // 添加服务器校验
            RequestParams.addSignatureHeaders(headers);
            // 添加设备属性
            RequestParams.addDeviceHeaders(context, headers);
            Map<String, String> parameter = new HashMap<String, String>();
            // In send mode the GET carries the package id, the status as orderType, and the user's
            // number encrypted with SECRET_KEY. In list mode the parameter map stays empty.
            if (isSend) {
                parameter.put("id", sid);
                parameter.put("orderType", status);
                String phoneNum = LoginSession.getPhoneNum();
                parameter.put("mdn", CryptoUtil.encrypt(phoneNum, SECRET_KEY));
            }
            
            // The connection route is asked for on every call, from the Context given, rather than
            // stored in this class.
            boolean useWap = RequestParams.isWapNetwork(context);
            // 获取流
            HttpStream httpStream = new HttpStream(context,
                                                   useWap,
                                                   url,
                                                   headers,
                                                   parameter,
                                                   HttpMethod.GET,
                                                   false);
            // A null or blank body skips all parsing and leaves the preset failure values in the
            // map.
            String returnStr = httpStream.getResponseBody();
            if (returnStr != null && returnStr.trim().length() > 0) {
                JSONObject retJson = new JSONObject(returnStr);
                String errorcode = null;
                // Replies report their status under either "code" or "resultCode", checked in that
                // order. When neither key exists, errorcode stays null and the result keeps its
                // failure defaults.
                if (retJson.has("code")) {
                    errorcode = retJson.getString("code");
                } else if (retJson.has("resultCode")) {
                    errorcode = retJson.getString("resultCode");
                }
                if (errorcode != null && "000000".equals(errorcode)) {
                    if (isSend) {
                        // On success in send mode, the pre-chosen failure text is replaced by a
                        // success text picked from the same status values.
                        resultMap.put("success", true);
                        if ("1".equals(status)) {
                            resultMap.put("message", "您已成功订购该套餐，立即生效！");
                        }  else if ("3".equals(status)) {
                            resultMap.put("message", "退订成功！");
                        } else if ("2".equals(status)) {
                            resultMap.put("message", "体验成功！");
                        } else {
                            resultMap.put("message", "处理成功！");
                        }
                    } else {
                        resultMap.put("success", true);
                        // ServicePackage.obetainArrayFromJson converts the "message" array. If the
                        // key is absent, success is still true but combos stays null, so callers
                        // should check both.
                        if (retJson.has("message")) {
                            JSONArray array = retJson.getJSONArray("message");
                            resultMap.put("combos", ServicePackage.obetainArrayFromJson(array));
                        }
                    }
                    // The stored user type and key are replaced only when serviceId and serviceKey
                    // are both present and neither reads as the text "null", which org.json's
                    // getString yields for a JSON null. Both must pass before either setter runs,
                    // so the pair is never updated half-way.
                    if (retJson.has("serviceId") && retJson.has("serviceKey")) {
                        // 更新，用户跟服务器之间加密用的key
                        String newUserType = retJson.getString("serviceId");
                        String newUserKey = retJson.getString("serviceKey");
                        if (newUserType != null &&!"null".equals(newUserType)) {
                            if (newUserKey != null && !"null".equals(newUserKey)) {
                                LoginSession.setUserType(newUserType);
                                LoginSession.setUserKey(newUserKey);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, runtime ones included, overwrites message with a network-error text.
            // success keeps whatever value it had when the throw happened.
            resultMap.put("message", "网络异常，请重试！");
            e.printStackTrace();
        }
        return resultMap;
    }
    
    /**
     * 查询费用
     */
    public static Map<String, Object> queryPaymentReminder(Context context, List<String> phoneList) {
        // Returns an empty map for an empty list, a failed request or a non-success code. No
        // success flag is set, so callers must test for the "cost" or "message" keys instead.
        Map<String, Object> resultMap = new HashMap<String, Object>();
        // 查询需要花费的费用
        if (phoneList == null || phoneList.size() == 0) {
            return resultMap;
        }
        try {
            String url = RequestParams.baseUrl + "/user/paymentReminder";
            // Only device headers are sent to this endpoint; there is no signature header.
            HashMap<String, String> headers = new HashMap<String, String>();
            // 添加设备属性
            RequestParams.addDeviceHeaders(context, headers);
            // 查询彩信费用
            StringBuilder sb = new StringBuilder("");
            // 拼接字符串
            for (String phone : phoneList) {
                // Numbers are joined with commas and the trailing comma is removed, so [a, b]
                // becomes "a,b". The early return above guarantees at least one append, so
                // deleteCharAt never gets index -1.
                sb.append(phone).append(",");
            }
            sb.deleteCharAt(sb.length() - 1);
            // 是被叫号码
            String calledMdns = CryptoUtil.encrypt(sb.toString(), SECRET_KEY);
            // 是主叫号码
            String callingMdn = CryptoUtil.encrypt(LoginSession.getPhoneNum(), SECRET_KEY);
            Map<String, String> parameter = new HashMap<String, String>();
            parameter.put("callingMdn", callingMdn);
            parameter.put("calledMdns", calledMdns);
            // The reminder flag is read from the "setting_list" preferences under
            // "isErTimeRemind", default false. It is sent as "01" when true and "02" when false.
            SharedPreferences sp = context.getSharedPreferences("setting_list", Context.MODE_PRIVATE);
            boolean hasRemind = sp.getBoolean("isErTimeRemind", false);
            parameter.put("isNeedRemind", hasRemind ? "01" : "02");
            
            boolean useWap = RequestParams.isWapNetwork(context);
            // 获取流
            HttpStream httpStream = new HttpStream(context,
                                                   useWap,
                                                   url,
                                                   headers,
                                                   parameter,
                                                   HttpMethod.POST,
                                                   false);
            // 返回结果
            String returnStr = httpStream.getResponseBody();
            if (returnStr != null && returnStr.trim().length() > 0) {
                JSONObject retJson = new JSONObject(returnStr);
                // getString throws JSONException when "code" is missing. The catch below then
                // returns the map as it stands, which is still empty at that point.
                String errorcode = retJson.getString("code");
                if (errorcode != null && "000000".equals(errorcode)) {
                    // Both message and costPrice are read before either is stored, so if one is
                    // missing the map gets neither.
                    String message = retJson.getString("message");
                    String cost = retJson.getString("costPrice");
                    resultMap.put("message", message);
                    resultMap.put("cost", cost);
                    
                    // An optional recommended package under "cmwyb" is copied field by field into
                    // a ServicePackage stored as "combo". All five fields must exist; otherwise
                    // getString throws, "combo" is left out, and the message and cost already
                    // stored remain.
                    if (retJson.has("cmwyb")) {
                        JSONObject recomend = retJson.getJSONObject("cmwyb");
                        if (recomend  != null) {
                            ServicePackage bean = new ServicePackage();
                            String name = recomend.getString("name");
                            String descript = recomend.getString("descript");
                            String sid = recomend.getString("id");
                            String price = recomend.getString("price");
                            String status = recomend.getString("status");
                            bean.setName(name);
                            bean.setDescription(descript);
                            bean.setSid(sid);
                            bean.setPrice(price);
                            bean.setStatus(status);
                            resultMap.put("combo", bean);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultMap;
    }
    
    /**
     * 检查彩信服务
     */
    public static Map<String, Object> validateCaptcha(Context context,
                                                      String captcha,
                                                      String threshold,
                                                      String validateType,
                                                      String materialIds,
                                                      String validSeq,
                                                      String validCode,
                                                      String dayConsumeLimitValidSeq,
                                                      String dayConsumeLimitValidCode,
                                                      List<String> verifyList) {
        // The defaults are success false plus a network-error text. An empty or null verifyList
        // returns them without any request, and only the list's size is sent, as verify_count.
        Map<String, Object> resultMap = new HashMap<String, Object>();
        resultMap.put("success", false);
        resultMap.put("error_message", "网络异常，请重试！");
        if (verifyList == null || verifyList.size() == 0) {
            return resultMap;
        }
        try {
            String url = RequestParams.baseUrl + "/message/validate";
            HashMap<String, String> headers = new HashMap<String, String>();
            // 添加设备属性
            RequestParams.addDeviceHeaders(context, headers);
            // 添加服务器校验
            RequestParams.addSignatureHeaders(headers);

            Map<String, String> parameters = new HashMap<String, String>();
            String phoneNum = LoginSession.getPhoneNum();
            // The user's number is encrypted with SECRET_KEY and verify_source is fixed at "01".
            // The captcha and check fields are passed as given, so the caller must supply the
            // validSeq values from an earlier failed reply.
            parameters.put("verify_mdn", CryptoUtil.encrypt(phoneNum, SECRET_KEY));
            parameters.put("verify_source", "01");
            parameters.put("verify_count", String.valueOf(verifyList.size()));
            parameters.put("captcha", captcha);
            parameters.put("threshold", threshold);
            parameters.put("validateType", validateType);
            parameters.put("materialIds", materialIds);
            parameters.put("validSeq", validSeq);
            parameters.put("validCode", validCode);
            parameters.put("dayConsumeLimitValidSeq", dayConsumeLimitValidSeq);
            parameters.put("dayConsumeLimitValidCode", dayConsumeLimitValidCode);
            // messageId comes from AppPrefs, so the last stored id is validated here;
            // sendMultimedia reads the same stored value.
            String messageId = AppPrefs.getMessageId(context);
            parameters.put("messageId", messageId);

            boolean useWap = RequestParams.isWapNetwork(context);
            // 返回结果
            HttpStream httpStream = new HttpStream(context,
                                                   useWap,
                                                   url,
                                                   headers,
                                                   parameters,
                                                   HttpMethod.POST,
                                                   false);
            String returnStr = httpStream.getResponseBody();
            AppLog.debug(TAG, "http return:" + returnStr);

            if (returnStr != null && returnStr.trim().length() > 0) {
                JSONObject resultJson = new JSONObject(returnStr);
                // Both "code" and "message" are required. If either is missing, JSONException
                // sends control to the catch, and the map keeps success false and the
                // network-error text.
                String code = resultJson.getString("code");
                String retMessage = resultJson.getString("message");
                // On success the optional threshold is copied, error_message is cleared to empty,
                // and the server message is returned under "message".
                if (code != null && "000000".equals(code)) {
                    if (resultJson.has("threshold")) {
                        resultMap.put("threshold", resultJson.getString("threshold"));
                    }
                    resultMap.put("code", code);
                    resultMap.put("success", true);
                    resultMap.put("error_message", "");
                    resultMap.put("message", retMessage);
                    // 如果返回包含新的userType和userKey则更新
                    if (resultJson.has("serviceId") && resultJson.has("serviceKey")) {
                        // 更新，用户跟服务器之间加密用的key
                        String newUserType = resultJson.getString("serviceId");
                        String newUserKey = resultJson.getString("serviceKey");
                        if (newUserType != null &&!"null".equals(newUserType)) {
                            if (newUserKey != null && !"null".equals(newUserKey)) {
                                LoginSession.setUserType(newUserType);
                                LoginSession.setUserKey(newUserKey);
                            }
                        }
                    }
                } else {
                    // On a non-success code, the server may supply a new threshold and fresh
                    // validSeq and image-text fields for both the general check and the
                    // daily-limit check. Each present field is copied with surrounding whitespace
                    // trimmed, and both error_message and message carry the server text.
                    if (resultJson.has("threshold")) {
                        resultMap.put("threshold", resultJson.getString("threshold"));
                    }
                    if (resultJson.has("validSeq")) {
                        resultMap.put("validSeq", resultJson.getString("validSeq").trim());
                    }
                    if (resultJson.has("validImgTxt")) {
                        resultMap.put("validImgTxt", resultJson.getString("validImgTxt").trim());
                    }
                    if (resultJson.has("dayConsumeLimitValidSeq")) {
                        resultMap.put("dayConsumeLimitValidSeq", resultJson.getString("dayConsumeLimitValidSeq").trim());
                    }
                    if (resultJson.has("dayConsumeLimitValidImgTxt")) {
                        resultMap.put("dayConsumeLimitValidImgTxt", resultJson.getString("dayConsumeLimitValidImgTxt").trim());
                    }
                    resultMap.put("code", code);
                    resultMap.put("error_message", retMessage);
                    resultMap.put("message", retMessage);
                }
            }
        } catch (RuntimeException e) {
            // Runtime exceptions propagate to the caller. Only checked ones, such as
            // JSONException, are printed and turned into the default result.
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultMap;
    }

    /**
     * 取得服务器时间
     */
    public static long getServerTime(Context context) {
        // Returns the server clock as epoch milliseconds, or -1 when the request, the
        // "servertimes" field or the parse fails.
        try {
            String url = RequestParams.baseUrl + "/client/servertimes";
            HashMap<String, String> headers = new HashMap<String, String>();
            // 添加设备属性
            RequestParams.addDeviceHeaders(context, headers);
            Map<String, String> parameter = new HashMap<String, String>();
 
            boolean useWap = RequestParams.isWapNetwork(context);
            // 获取流
            HttpStream httpStream = new HttpStream(context,
                                                   useWap,
                                                   url,
                                                   headers,
                                                   parameter,
                                                   HttpMethod.GET,
                                                   false);
            String returnStr = httpStream.getResponseBody();
            if (returnStr != null && returnStr.trim().length() > 0) {
                JSONObject resultJson = new JSONObject(returnStr);
                String currTime = resultJson.getString("servertimes");
                if (currTime != null && currTime.trim().length() > 0) {
                    // 服务器返回的是yyyyMMddHHmmss格式
                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                    // The pattern is parsed in the device's default time zone. Text that does not
                    // match throws ParseException, which lands in the catch and yields -1.
                    Date time = format.parse(currTime);
                    if (time != null) {
                        return time.getTime();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 发送彩信
     */
    public static Map<String, Object> sendMmsOrder(Context context,
                                                   String itemIds,
                                                   String phone,
                                                   String groupName,
                                                   String words,
                                                   long sendTime,
                                                   String moji,
                                                   String validSeq,
                                                   String source) {

        // Starts from success false, an unknown-error text and an empty code. A null or blank
        // phone returns these without a request.
        Map<String, Object> resultMap = new HashMap<String, Object>();
        resultMap.put("success", false);
        resultMap.put("errormsg", "未知错误！");
        resultMap.put("code", "");
        if (phone == null || phone.trim().length() == 0) {
            return resultMap;
        }
        try {
            // Each comma-separated entry has its spaces removed and is then passed through
            // DeviceInfo.last11Digits, so "a b,c" becomes the entries "ab" and "c" before that
            // call.
            String[] phones = phone.split(",");
            
            for (int i = 0; i < phones.length; i++) {
                phones[i] = phones[i].replaceAll(" ", "");
                phones[i] = DeviceInfo.last11Digits(phones[i]);
            }
            
            // localTime is used only for the time difference logged after the HttpStream is built;
            // it affects no field that is sent.
            long localTime = System.currentTimeMillis();
            String url = RequestParams.baseUrl + "/message/addsendorder";
            String phoneNum = LoginSession.getPhoneNum();
           
            HashMap<String, String> headers = new HashMap<String, String>();
            // 添加服务器校验
            RequestParams.addSignatureHeaders(headers);
            // 添加设备属性
            RequestParams.addDeviceHeaders(context, headers);
            
            // Every encrypted field in this method uses the per-user key from LoginSession, not
            // SECRET_KEY, and each value is URL-encoded as UTF-8 before encryption. A successful
            // reply may replace this key for the next call.
            String userKeyForGenMms = LoginSession.getUserKey();
            
            //  发送号码 
            String send_mdn = phoneNum;
            if (send_mdn != null && send_mdn.trim().length() > 0) {
                // A null or blank sender number is not encrypted and goes out as it is.
                send_mdn = CryptoUtil.encrypt(URLEncoder.encode(send_mdn, "UTF-8"), userKeyForGenMms);
            }
            // 素材ID
            String useMaterialId = "5852";
            String material_id = itemIds;
            // A null or blank itemIds falls back to the built-in material id held in
            // useMaterialId.
            if (material_id == null || material_id.trim().length() <= 0) {
                material_id = useMaterialId;
            }
            // 标题
            String mmstitle = groupName;
            // A null or blank title is not encrypted and is sent as given under mms_subject.
            if (mmstitle != null && mmstitle.trim().length() > 0) {
                mmstitle = CryptoUtil.encrypt(URLEncoder.encode(mmstitle, "UTF-8"), userKeyForGenMms);
            }
            StringBuilder phonebuilder = new StringBuilder();
            for (String item : phones) {
                phonebuilder.append(item).append(",");
            }
            // The normalised numbers are joined back with commas after the trailing one is
            // removed, so "ab" and "c" give "ab,c", which is then encrypted as receive_mdn.
            phonebuilder.deleteCharAt(phonebuilder.length() - 1);

            String receive_mdn = phonebuilder.toString();
            // 字符串 用逗号隔开
            String phoneNumberStr = receive_mdn;
            if (phoneNumberStr != null && phoneNumberStr.trim().length() > 0) {
                phoneNumberStr = CryptoUtil.encrypt(URLEncoder.encode(phoneNumberStr, "UTF-8"), userKeyForGenMms);
            }
 
            // A null moji is treated as empty, so the array parse below sees "[]".
            if (moji == null) {
                moji = "";
            }

            StringBuilder dealInfoJsonStr = new StringBuilder();

            // moji holds a comma-separated run of JSON objects without the outer brackets;
            // wrapping it in [] parses it as an array. An empty moji yields length 0, so no deal
            // info is built and the material attachment carries an empty list.
            JSONArray jsonArray = new JSONArray("[" + moji + "]");
            if (jsonArray.length() > 0) {
                // 文字属性在各项之间沿用
                String font = "";
                String size = "";
                String style = "";
                String word = "";
                // Example: the items {text:'a',size:'20'} and then {text:'b'} produce two text
                // entries, and the second reuses size 20 along with any family or style set
                // earlier. A face item in between changes none of these carried values.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.getJSONObject(i);
                    if (json != null) {
                        // A face item becomes a type '02' entry holding the face string as given,
                        // without the quote escaping that text entries get.
                        if (json.has("face")) {
                            // 表情字符串
                            String emoctionString = json.getString("face");
                            dealInfoJsonStr.append("{");
                            dealInfoJsonStr.append("'frame_attach_deal_type':'02',");
                            dealInfoJsonStr.append("'frame_attach_deal_face':'").append(emoctionString)
                                    .append("'");
                            dealInfoJsonStr.append("},");
                        } else {
                            // A text item becomes a type '01' entry whose nested object carries
                            // the content, style, family and size. Missing keys keep the last
                            // value seen, or empty text before any value is seen.
                            if (json.has("text")) {
                                word = json.getString("text");
                            }
                            if (json.has("style")) {
                                style = json.getString("style");
                            }
                            if (json.has("family")) {
                                font = json.getString("family");
                            }
                            if (json.has("size")) {
                                size = json.getString("size");
                            }
                            dealInfoJsonStr.append("{");
                            // 固定为01
                            dealInfoJsonStr.append("'frame_attach_deal_type':'01'");
                            dealInfoJsonStr.append(",");
                            dealInfoJsonStr.append("'frame_attach_deal_text':{");
                            // Backslashes are doubled before quotes are escaped, so the backslash
                            // added for a quote is not doubled again: it's becomes it\'s, and a\b
                            // becomes a\\b.
                            dealInfoJsonStr.append("'frame_attach_deal_text_content':'").append(word.replace("\\", "\\\\").replace("'", "\\'"))
                                    .append("'");
                            dealInfoJsonStr.append(",");
                            dealInfoJsonStr.append("'frame_attach_deal_style':'").append(style)
                                    .append("'");
                            dealInfoJsonStr.append(",");
                            dealInfoJsonStr.append("'frame_attach_deal_family':'").append(font)
                                    .append("'");
                            dealInfoJsonStr.append(",");
                            dealInfoJsonStr.append("'frame_attach_deal_size':'").append(size)
                            	.append("'");
                            dealInfoJsonStr.append("}");
                            dealInfoJsonStr.append("},");
 
                        }
                    }
                }
                // 去掉末尾的逗号
                dealInfoJsonStr.deleteCharAt(dealInfoJsonStr.length() - 1);
            }
 
            // 彩信内容字符串
            StringBuilder mojibuilderString = new StringBuilder();
            // The content is one frame with interval '6'. Its first attachment is the material
            // (type '01') with the deal info list, optionally followed by a type '04' text
            // attachment. Strings use single quotes. With no moji and no words it reads
            // [{'frame_interval':'6','frame_attach':[{'frame_attach_type':'01','frame_attach_material':'ID','frame_attach_text':'','frame_attach_deal_info':[]}]}].
            mojibuilderString.append("[{");
            mojibuilderString.append("'frame_interval':'6',");
            // 图片字符串
            mojibuilderString.append("'frame_attach'");
            mojibuilderString.append(":[");
            mojibuilderString.append("{'frame_attach_type':'01'");
            mojibuilderString.append(",");
            // 图片id
            mojibuilderString.append("'frame_attach_material':'" + material_id).append("'");
            mojibuilderString.append(",");
            mojibuilderString.append("'frame_attach_text':''");
            mojibuilderString.append(",");
            mojibuilderString.append("'frame_attach_deal_info':[");
            mojibuilderString.append("" + dealInfoJsonStr.toString() + "");
            mojibuilderString.append("]");
            mojibuilderString.append("}");

            // FRAME_ATTACH_TYPE=04 文字字符
            if (words != null && words.trim().length() > 0) {
                // The plain-text attachment is added only for non-blank words. It uses the same
                // backslash-then-quote escaping as the text items.
                mojibuilderString.append(",");
                mojibuilderString.append("{");
                mojibuilderString.append("'frame_attach_type':'04'");
                mojibuilderString.append(",");
                mojibuilderString.append("'frame_attach_material':''");
                mojibuilderString.append(",");
                mojibuilderString.append("'frame_attach_text':'" + words.replace("\\", "\\\\").replace("'", "\\'")).append("'");
                // frame_attach_deal_info的值为空数组
                mojibuilderString.append(",");
                mojibuilderString.append("'frame_attach_deal_info':[");
                mojibuilderString.append("]");
                mojibuilderString.append("}");
            }
            // Closes the frame_attach array, then the frame object and the outer frame array.
            mojibuilderString.append("]");
            mojibuilderString.append("}]");

            String mmscontentString = mojibuilderString.toString();
            String mms_content = mmscontentString;
            // The content built above is never blank, so this branch always encrypts it.
            if (mms_content != null && mms_content.trim().length() > 0) {
                mms_content = CryptoUtil.encrypt(URLEncoder.encode(mms_content, "UTF-8"), userKeyForGenMms);
            }
            
            Map<String, String> parameter = new HashMap<String, String>();
            // platformId is fixed at "46" and the "source" parameter at "01". The method's own
            // source argument is sent under subjectStatus, and only when it is non-empty.
            parameter.put("platformId", "46");
            parameter.put("send_mdn", send_mdn);
            parameter.put("receive_mdn", phoneNumberStr);
            parameter.put("mms_subject", mmstitle);
            
            // sendTime in milliseconds is formatted as yyyyMMddHHmmss in the device's default time
            // zone, the same layout getServerTime parses.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            Date selectedDate = new Date(sendTime);
            String send_date = format.format(selectedDate);
            parameter.put("mms_send_time", send_date);
            parameter.put("mms_content", mms_content);
            if (source != null && !source.equals("")) {
                parameter.put("subjectStatus", source);
            }
            parameter.put("source", "01");
            // validSeq is sent only when non-blank, as returned by an earlier failed
            // validateCaptcha.
            if (validSeq != null && validSeq.trim().length() > 0) {
                parameter.put("validSeq", validSeq);
            }

            boolean useWap = RequestParams.isWapNetwork(context);
            // 获取流
            HttpStream httpStream = new HttpStream(context,
                                                   useWap,
                                                   url,
                                                   headers,
                                                   parameter,
                                                   HttpMethod.POST,
                                                   false);
            long serverTime = System.currentTimeMillis();
            // Both times come from the local clock, so the logged value is the time taken to build
            // and open the request, negated; nothing else reads it.
            long c = localTime - serverTime;
            AppLog.debug(TAG, "**********下发 时间差:" + c + "****************");
            String returnStr = httpStream.getResponseBody();
            AppLog.debug(TAG, "returnStr" + returnStr);
 
            if (returnStr != null && returnStr.trim().length() > 0) {
                AppLog.debug(TAG, "returnStr:" + returnStr);
                JSONObject resultJson = new JSONObject(returnStr);
                String retMessage = null;
                String code = null;
                String futureid = null;
                // Two reply shapes are accepted. In the first, a nested "result" carries
                // resultCode and resultMessage, and a top-level "mms_order_id" is required. In the
                // second, code and message are flat. With neither shape, code and retMessage stay
                // null.
                if (resultJson.has("result")) {
                    JSONObject result = resultJson.getJSONObject("result");
                    code = result.getString("resultCode");
                    retMessage = result.getString("resultMessage");
                    futureid = resultJson.getString("mms_order_id");
                } else if (resultJson.has("code")) {
                    code =  resultJson.getString("code");
                    retMessage = resultJson.getString("message");
                }
                if (code != null && "000000".equals(code)) { // 发送彩信成功
                    AppLog.debug(TAG, "---------------------------彩信下发成功！-" + new Date().toString() + "---------------------------");
                    resultMap.put("success", true);
                    if (futureid != null && futureid.trim().length() > 0) {
                        // futureid is returned only from the nested shape and only when non-blank.
                        resultMap.put("futureid", futureid);
                    }
                    // 如果返回包含新的userType和userKey则更新
                    if (resultJson.has("serviceId") && resultJson.has("serviceKey")) {
                        // 更新，用户跟服务器之间加密用的key
                        String newUserType = resultJson.getString("serviceId");
                        String newUserKey = resultJson.getString("serviceKey");
                        if (newUserType != null &&!"null".equals(newUserType)) {
                            if (newUserKey != null && !"null".equals(newUserKey)) {
                                LoginSession.setUserType(newUserType);
                                LoginSession.setUserKey(newUserKey);
                            }
                        }
                    }
                }
                // These run whatever the outcome, so on success errormsg holds the server message,
                // and both keys become null when neither reply shape matched.
                resultMap.put("errormsg", retMessage);
                resultMap.put("code", code);
            }
        } catch (RuntimeException e) {
            // Runtime exceptions, including an index error from a phone string that splits into no
            // entries, propagate to the caller; checked ones are logged and the defaults returned.
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.debug(TAG, "---------------------------彩信下发出现异常！-" + e.getMessage() + "---------------------------");
        }
        return resultMap;
    }

    /**
     * 发送彩信
     */
    public static Map<String, Object> sendMultimedia(Context context,
                                                   String itemIds,
                                                   String phone,
                                                   String groupName,
                                                   String words,
                                                   String ukey,
                                                   String key,
                                                   String progress) {

        // Unlike sendMmsOrder, the result has no errormsg key; it holds only success and code. A
        // null or blank phone returns the defaults without a request.
        Map<String, Object> resultMap = new HashMap<String, Object>();
        resultMap.put("success", false);
        resultMap.put("code", "");
        if (phone == null || phone.trim().length() == 0) {
            return resultMap;
        }
        try {
            String[] phones = phone.split(",");
            
            for (int i = 0; i < phones.length; i++) {
                phones[i] = phones[i].replaceAll(" ", "");
                phones[i] = DeviceInfo.last11Digits(phones[i]);
            }

            long localTime = System.currentTimeMillis();
            String url = RequestParams.baseUrl + "/message/multimedia";
            String userKeyForGenMms = LoginSession.getUserKey();
            // 素材ID
            String useMaterialId = "12229";
            String material_id = itemIds;
            // A null or blank itemIds falls back to the built-in id in useMaterialId.
            if (material_id == null || material_id.trim().length() <= 0) {
                material_id = useMaterialId;
            }
            String mdn = LoginSession.getPhoneNum();

            // 多媒体消息字符串
            StringBuilder mojibuilderString = new StringBuilder();
            // The payload is a single-quoted object with a contents list of pages, each with
            // interval '6', followed by subject, calledMdns and callingMdn. Example with no key
            // and two numbers:
            // {'contents':[{'interval':'6','attachments':[{'materialId':'ID','synthesize':[U]}]}],'subject':'S','calledMdns':['ab','c'],'callingMdn':'M'}.
            mojibuilderString.append("{");
            mojibuilderString.append("'contents':[");
            mojibuilderString.append("{");
            mojibuilderString.append("'interval':'6',"); // 页间隔时间
            mojibuilderString.append("'attachments':[");
            mojibuilderString.append("{");
            // 图片id
            mojibuilderString.append("'materialId':'" + material_id).append("',");
            // ukey is inserted unchanged between the brackets, so it must already be a
            // comma-separated run of items in the payload's syntax.
            mojibuilderString.append("'synthesize':[").append(ukey).append("]");
            mojibuilderString.append("}");
            
            mojibuilderString.append("]");
            mojibuilderString.append("}");
            
            if (key != null && key.trim().length() > 0) {
	            // A non-blank key adds a second page showing the smiley whose id SmileyRegistry
	            // maps from the key. Integer.valueOf throws NumberFormatException for non-numeric
	            // text, and that runtime exception propagates. A null lookup result is appended as
	            // the text null.
	            SmileyRegistry smileys = SmileyRegistry.getInstance();
	            Integer smileyid = smileys.getIdByCode(Integer.valueOf(key));
	            mojibuilderString.append(",");
	            mojibuilderString.append("{");
	            mojibuilderString.append("'interval':'6',"); // 页间隔时间
	            mojibuilderString.append("'attachments':[");
	            mojibuilderString.append("{");
	            // 图片id
	            mojibuilderString.append("'materialId':'").append(smileyid).append("'");
	            mojibuilderString.append("}");
	            mojibuilderString.append("]");
	            mojibuilderString.append("}");
            }

            mojibuilderString.append("],");
            // groupName goes into the payload unescaped and unencrypted by itself; the whole
            // payload is encrypted further down.
            mojibuilderString.append("'subject':'").append(groupName)
                    .append("',");
            mojibuilderString.append("'calledMdns':[");

            for (String item : phones) {
                mojibuilderString.append("'").append(item).append("',");
            }

            // Removes the comma after the last quoted number, turning 'ab','c', into 'ab','c'.
            mojibuilderString.deleteCharAt(mojibuilderString.length() - 1);

            mojibuilderString.append("],");
            mojibuilderString.append("'callingMdn':").append("'")
                    .append(mdn).append("'");

            mojibuilderString.append("}");

            String dateStr = mojibuilderString.toString();
            // 下发参数
            AppLog.debug(TAG, "下发参数 parameters：" + dateStr);
            // The whole payload is URL-encoded as UTF-8 and then encrypted with the per-user key
            // into the single "parameters" field, rather than each field being encrypted on its
            // own as in sendMmsOrder.
            String encodedParameters = URLEncoder.encode(dateStr, "UTF-8");
            String parameters = CryptoUtil.encrypt(encodedParameters, userKeyForGenMms);

            HashMap<String, String> headers = new HashMap<String, String>();
            RequestParams.addSignatureHeaders(headers);
            // 添加设备属性
            RequestParams.addDeviceHeaders(context, headers);

            Map<String, String> parameter = new HashMap<String, String>();

            parameter.put("parameters", parameters);
            // URL-encoding "2.2" leaves it unchanged. callbackUrl is sent empty, and messageId is
            // the value stored in AppPrefs.
            parameter.put("version", URLEncoder.encode("2.2", "UTF-8"));
            parameter.put("callbackUrl", "");
            String storedMessageId = AppPrefs.getMessageId(context);
            parameter.put("messageId", storedMessageId);
            if (words != null && words.trim().length() > 0) {
                // Non-blank words are sent separately as textContent, URL-encoded and then
                // encrypted with the same user key; otherwise an empty string is sent.
                parameter.put("textContent", CryptoUtil.encrypt(URLEncoder.encode(words, "UTF-8"), userKeyForGenMms));
            } else {
                parameter.put("textContent", "");
            }
            if (progress != null && !progress.equals("")) {
                // subjectStatus is sent only when progress is non-empty.
                parameter.put("subjectStatus", progress);
            }

            boolean useWap = RequestParams.isWapNetwork(context);
            // 获取流
            HttpStream httpStream = new HttpStream(context,
                                                   useWap,
                                                   url,
                                                   headers,
                                                   parameter,
                                                   HttpMethod.POST,
                                                   false);
            long serverTime = System.currentTimeMillis();
            // Both times come from the local clock; the difference is only logged.
            long timeDiff = localTime - serverTime;
            AppLog.debug(TAG, "**********下发 时间差:" + timeDiff + "****************");
            String returnStr = httpStream.getResponseBody();
            AppLog.debug("DefaultGenMMSService", "returnStr" + returnStr);

            if (returnStr != null && returnStr.trim().length() > 0) {
                AppLog.debug("System.out", "returnStr:" + returnStr);
                JSONObject resultJson = new JSONObject(returnStr);
                // Only the flat "code" field is read. If it is missing, JSONException lands in the
                // catch and the defaults are returned.
                String code =  resultJson.getString("code");
                if (code != null && "000000".equals(code)) {
                    AppLog.debug("DefaultGenMMSService", "---------------------------彩信下发成功！-" + new Date().toString() + "---------------------------");
                    resultMap.put("success", true);
                    // 如果返回包含新的userType和userKey则更新
                    if (resultJson.has("serviceId") && resultJson.has("serviceKey")) {
                        // 更新，用户跟服务器之间加密用的key
                        String newUserType = resultJson.getString("serviceId");
                        String newUserKey = resultJson.getString("serviceKey");
                        if (newUserType != null &&!"null".equals(newUserType)) {
                            if (newUserKey != null && !"null".equals(newUserKey)) {
                                LoginSession.setUserType(newUserType);
                                LoginSession.setUserKey(newUserKey);
                            }
                        }
                    }
                }
                // The server code is recorded whether or not it means success.
                resultMap.put("code", code);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.debug(TAG, "---------------------------彩信下发出现异常！-" + e.getMessage() + "---------------------------");
        }
        return resultMap;
    }

    /**
     * 根据页码取得彩信
     */
    public static String fetchPage(Context context, int pageId) {

        // Returns the whole body text on success so the caller can parse it, or null otherwise.
        // The id is sent as text, alongside fixed client and type values.
        String retValue = null;
        try {
            String url = RequestParams.baseUrl + "/client/page";
            HashMap<String, String> headers = new HashMap<String, String>();
            // 添加设备属性
            RequestParams.addDeviceHeaders(context, headers);
            Map<String, String> parameter = new HashMap<String, String>();
            parameter.put("id", "" + pageId);
            parameter.put("client", "2");
            parameter.put("type", "0");

            boolean useWap = RequestParams.isWapNetwork(context);
            // 获取流
            HttpStream httpStream = new HttpStream(context,
                                                   useWap,
                                                   url,
                                                   headers,
                                                   parameter,
                                                   HttpMethod.POST,
                                                   false);

            String returnStr = httpStream.getResponseBody();
            if (returnStr != null && returnStr.trim().length() > 0) {
                JSONObject retJson = new JSONObject(returnStr);
                // A missing "code" or "pages" key makes getString throw, which the catch turns
                // into a null return.
                String errorcode = retJson.getString("code");
                if (errorcode != null && "000000".equals(errorcode)) {
                    if (retJson.getString("pages") != null || !retJson.getString("pages").equals("")
                            || !retJson.getString("pages").equals("null")) {
                        retValue = returnStr;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions of any kind are caught here, so this method never throws; the log line
            // uses the literal tag "TAG".
            AppLog.debug("TAG", "拉取异常：" + e.toString());
        }
        return retValue;
    }

    /**
     * 取得表情分组
     */
    public static String fetchFigures(Context context) {
        // Requests every figure group in one call with fixed start and limit values and returns
        // the raw body on success, else null.
        String retValue = null;
        try {
            String url = RequestParams.baseUrl + "/resource/figure";
            HashMap<String, String> headers = new HashMap<String, String>();
            // 添加设备属性
            RequestParams.addDeviceHeaders(context, headers);
            Map<String, String> parameter = new HashMap<String, String>();
            parameter.put("start", "" + 0);
            parameter.put("limit", "" + -1);

            boolean useWap = RequestParams.isWapNetwork(context);
            // 获取流
            HttpStream httpStream = new HttpStream(context,
                                                   useWap,
                                                   url,
                                                   headers,
                                                   parameter,
                                                   HttpMethod.GET,
                                                   false);

            String returnStr = httpStream.getResponseBody();
            if (returnStr != null && returnStr.trim().length() > 0) {
                JSONObject retJson = new JSONObject(returnStr);
                String errorcode = retJson.getString("code");
                if (errorcode != null && "000000".equals(errorcode)) {
                    if (retJson.getString("message") != null || !retJson.getString("message").equals("")
                            || !retJson.getString("message").equals("null")) {
                        retValue = returnStr;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.debug("TAG", "拉取异常：" + e.toString());
        }
        return retValue;
    }

    /**
     * 更新表情
     */
    public static List<EditorPicItem> fetchImageList(Context context, String figureId) {
        // Returns null on an empty body, a missing or non-success code, or any exception.
        // Otherwise it returns the parsed list with local and remote paths filled in.
        List<EditorPicItem> retValue = null;
        try {
            String url = RequestParams.baseUrl + "/resource/image/imageExt";
            HashMap<String, String> headers = new HashMap<String, String>();
            // 添加设备属性
            RequestParams.addDeviceHeaders(context, headers);
            Map<String, String> parameter = new HashMap<String, String>();
            // figureId is sent as text, so a null value goes out as "null".
            parameter.put("mojiId", "" + figureId);

            boolean useWap = RequestParams.isWapNetwork(context);
            // 获取流
            HttpStream httpStream = new HttpStream(context,
                                                   useWap,
                                                   url,
                                                   headers,
                                                   parameter,
                                                   HttpMethod.GET,
                                                   false);

            String returnStr = httpStream.getResponseBody();
            if (returnStr == null) {
                return null;
            }
            if (returnStr.trim().length() <= 0) {
                return null;
            }
            JSONObject retJson = new JSONObject(returnStr);
            String errorcode = retJson.getString("code");
            if (errorcode == null) {
                return null;
            }
            if (!"000000".equals(errorcode)) {
                return null;
            }
            if (retJson.getString("message") == null || !retJson.getString("message").equals("")
                    || !retJson.getString("message").equals("null")) {
                // EditorPicItem.parseList reads the whole body, not just the "message" field
                // checked above.
                List<EditorPicItem> items = EditorPicItem.parseList(returnStr);
                retValue = items;
                // Local files live in the "genGif" subdirectory. Example: groupId 7, id 12 and
                // imageName "a.png" give thumbPath dir/t_7_12_H.png.qtt and mediumPath
                // dir/m_7_12_H.png.qtt, where H is the name's hashCode. textImagePath is
                // dir/w_7_12.png, without the hash.
                String thumbsDir = FileUtils.getSubDir(context, "genGif");
                if (retValue != null && retValue.size() > 0) {
                    for (int i = 0; i < retValue.size(); i++) {
                        retValue.get(i).thumbPath = thumbsDir + "/t_" + retValue.get(i).groupId + "_"
                                + retValue.get(i).id + "_" + retValue.get(i).imageName.hashCode() + ".png.qtt";
                        retValue.get(i).mediumPath = thumbsDir + "/m_" + retValue.get(i).groupId + "_"
                                + retValue.get(i).id + "_" + retValue.get(i).imageName.hashCode() + ".png.qtt";
                        retValue.get(i).textImagePath = thumbsDir + "/w_" + retValue.get(i).groupId + "_"
                                + retValue.get(i).id + ".png";
                        // The download address joins originalImageUrl, the group id, a fixed path
                        // segment and the image name; nothing is fetched here.
                        retValue.get(i).originalUrl = originalImageUrl
                                + retValue.get(i).groupId + "/225282/" + retValue.get(i).imageName;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.debug("TAG", "拉取异常：" + e.toString());
        }
        return retValue;
    }

    /**
     * 取得素材树
     */
    public static String fetchCategory(Context context, String rootId, String parentId) {
        // Returns the raw body on success, else null. rootId and parentId are concatenated with
        // "", so a null argument is sent as the text "null".
        String retValue = null;
        try {
            String url = RequestParams.baseUrl + "/resource/category";

            HashMap<String, String> headers = new HashMap<String, String>();
            // 添加设备属性
            RequestParams.addDeviceHeaders(context, headers);

            Map<String, String> parameter = new HashMap<String, String>();
            parameter.put("rootId", "" + rootId);
            parameter.put("parentId", "" + parentId);

            boolean useWap = RequestParams.isWapNetwork(context);
            // 获取流
            HttpStream httpStream = new HttpStream(context,
                                                   useWap,
                                                   url,
                                                   headers,
                                                   parameter,
                                                   HttpMethod.GET,
                                                   false);

            String returnStr = httpStream.getResponseBody();
            if (returnStr != null && returnStr.trim().length() > 0) {
                JSONObject retJson = new JSONObject(returnStr);
                String errorcode = retJson.getString("code");
                if (errorcode != null && "000000".equals(errorcode)) {
                    if (retJson.getString("message") != null || !retJson.getString("message").equals("")
                            || !retJson.getString("message").equals("null")) {
                        retValue = returnStr;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.debug("TAG", "拉取异常：" + e.toString());
        }
        return retValue;
    }

    /**
     * 获取场景值对应的推荐内容
     */
    public static Map<String, String> fetchPlace(Context context, String placeId) {
        // Returns a map of recommendation fields, empty on any failure. Because entries are put
        // one by one, a throw after the extension fields leaves only those in the map.
        Map<String, String> retValue = new HashMap<String, String>();
        try {
            String url = RequestParams.baseUrl + "/client/place";
            HashMap<String, String> headers = new HashMap<String, String>();
            // 添加设备属性
            RequestParams.addDeviceHeaders(context, headers);
            Map<String, String> parameter = new HashMap<String, String>();
            parameter.put("id", "" + placeId);
            boolean useWap = RequestParams.isWapNetwork(context);
            // 获取流
            HttpStream httpStream = new HttpStream(context,
                                                   useWap,
                                                   url,
                                                   headers,
                                                   parameter,
                                                   HttpMethod.POST,
                                                   false);
            String returnStr = httpStream.getResponseBody();
            if (returnStr != null && returnStr.trim().length() > 0) {
                JSONObject retJson = new JSONObject(returnStr);
                String errorcode = retJson.getString("code");
                if (errorcode != null && "000000".equals(errorcode)) {
                    if (retJson.getString("message") != null || !retJson.getString("message").equals("")
                            || !retJson.getString("message").equals("null")) {
                        String placesStr = retJson.getString("places");
                        // The places text must be non-empty, not "null", and at least 10
                        // characters long before it is parsed. Only its first element is used.
                        if (placesStr != null && !placesStr.equals("[]")
                                && !placesStr.equals("null") && placesStr.length() >= 10) {
                            JSONArray placesArr = new JSONArray(placesStr);
                            String placeStr = placesArr.get(0).toString();
                            JSONObject placeObj = new JSONObject(placeStr);
                            String recomondsStr = placeObj.getString("resRecommendList");
                            
                            // Extension fields are read only for this one place id, and only when
                            // the extension text is longer than 10 characters. A null placeId
                            // throws NullPointerException here, which the catch turns into an
                            // empty result.
                            if (placeId.equals("1085") && placeObj.has("placeExtension")) {
                            	 String extStr = placeObj.getString("placeExtension");
                                 if (extStr != null && !extStr.equals("null") && extStr.length() > 10) {
                                	 JSONObject extObj = new JSONObject(extStr); 
                                	 String subjectState = extObj.getString("subjectState");
                                	 String textContent = extObj.getString("textContent");
                                	 retValue.put("subjectState", subjectState);
                                	 retValue.put("textContent", textContent);
                                 }
                            }

                            String placeDescript = placeObj.getString("placeDescript");
                            String placeAccessUrl = placeObj.getString("placeAccessUrl");

                            // Only the first recommendation and its first relation are read. An
                            // empty array makes get(0) throw JSONException, and the map then holds
                            // only the extension fields, if any.
                            JSONArray recomondsArr = new JSONArray(recomondsStr);
                            String recomendObjStr = recomondsArr.get(0).toString();
                            JSONObject recomendObj = new JSONObject(recomendObjStr);

                            String recomendBanner = recomendObj.getString("recommendBanner");
                            String recomendDesc = recomendObj.getString("recommendDescript");
                            String resId = recomendObj.getString("recommendId");
                            String resMT = recomendObj.getString("recommendModifyTime");
                            String relations = recomendObj.getString("relationList");
                            JSONArray relationsArr = new JSONArray(relations);
                            String relationObj = relationsArr.get(0).toString();
                            JSONObject relationjson = new JSONObject(relationObj);
                            String cateId = relationjson.getString("categoryId");

                            // Every key put here comes from a required getString, so all seven are
                            // present together or none of them are.
                            retValue.put("recommendId", resId);
                            retValue.put("recommendModifyTime", resMT);
                            retValue.put("recommendBanner", recomendBanner);
                            retValue.put("recommendDescript", recomendDesc);
                            retValue.put("categoryId", cateId);
                            retValue.put("placeAccessUrl", placeAccessUrl);
                            retValue.put("placeDescript", placeDescript);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.debug("TAG", "拉取异常：" + e.toString());
        }
        return retValue;
    }

    /**
     * 根据页面ID获取场景信息
     */
    public static String fetchPlacesByPageId(Context context, String pageId) {
        // Returns the raw body on success, else null, for the places tied to one page id.
        String retValue = null;
        try {
            String url = RequestParams.baseUrl + "/client/getPlacesByPageId";
            HashMap<String, String> headers = new HashMap<String, String>();
            // 添加设备属性
            RequestParams.addDeviceHeaders(context, headers);
            Map<String, String> parameter = new HashMap<String, String>();
            parameter.put("pageId", pageId);

            boolean useWap = RequestParams.isWapNetwork(context);
            // 获取流
            HttpStream httpStream = new HttpStream(context,
                                                   useWap,
                                                   url,
                                                   headers,
                                                   parameter,
                                                   HttpMethod.POST,
                                                   false);

            String returnStr = httpStream.getResponseBody();
            if (returnStr != null && returnStr.trim().length() > 0) {
                JSONObject retJson = new JSONObject(returnStr);
                String errorcode = retJson.getString("code");
                if (errorcode != null && "000000".equals(errorcode)) {
                    if (retJson.getString("message") != null || !retJson.getString("message").equals("")
                            || !retJson.getString("message").equals("null")) {
                        retValue = returnStr;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.debug("TAG", "拉取异常：" + e.toString());
        }
        return retValue;
    }

    /**
     * 取得分类下的素材
     */
    public static String fetchCategoryImages(Context context, String categoryId, int page, int limit) {
        // All three category-image methods call the same endpoint. This one always sends imageType
        // "0", fetchCategoryImagesPage sends no type, and fetchCategoryImagesByType sends the
        // given type unless it is "无". currentPage is passed as given, with no offset conversion.
        String retValue = null;
        try {
            String url = RequestParams.baseUrl + "/resource/category/imagesBycategoryIdForPage";
            HashMap<String, String> headers = new HashMap<String, String>();
            // 添加设备属性
            RequestParams.addDeviceHeaders(context, headers);
            Map<String, String> parameter = new HashMap<String, String>();
            parameter.put("categoryId", categoryId);
            parameter.put("currentPage", "" + page);
            parameter.put("pageRecorders", "" + limit);
            parameter.put("imageType", "0");
            boolean useWap = RequestParams.isWapNetwork(context);
            // 获取流
            HttpStream httpStream = new HttpStream(context,
                                                   useWap,
                                                   url,
                                                   headers,
                                                   parameter,
                                                   HttpMethod.GET,
                                                   false);

            String returnStr = httpStream.getResponseBody();
            if (returnStr != null && returnStr.trim().length() > 0) {
                JSONObject retJson = new JSONObject(returnStr);
                String errorcode = retJson.getString("code");
                if (errorcode != null && "000000".equals(errorcode)) {
                    if (retJson.getString("message") != null || !retJson.getString("message").equals("")
                            || !retJson.getString("message").equals("null")) {
                        retValue = returnStr;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.debug("TAG", "拉取异常：" + e.toString());
        }
        return retValue;
    }

    /**
     * 取得分类下的素材
     */
    public static String fetchCategoryImagesPage(Context context, String categoryId, int page, int  limit) {
        // Same as fetchCategoryImages except that no imageType is sent, so the server's own
        // default type applies.
        String retValue = null;
        try {
            String url = RequestParams.baseUrl + "/resource/category/imagesBycategoryIdForPage";
            HashMap<String, String> headers = new HashMap<String, String>();
            // 添加设备属性
            RequestParams.addDeviceHeaders(context, headers);
            Map<String, String> parameter = new HashMap<String, String>();
            parameter.put("categoryId", categoryId);
            parameter.put("currentPage", "" + page);
            parameter.put("pageRecorders", "" + limit);

            boolean useWap = RequestParams.isWapNetwork(context);
            // 获取流
            HttpStream httpStream = new HttpStream(context,
                                                   useWap,
                                                   url,
                                                   headers,
                                                   parameter,
                                                   HttpMethod.GET,
                                                   false);

            String returnStr = httpStream.getResponseBody();
            if (returnStr != null && returnStr.trim().length() > 0) {
                JSONObject retJson = new JSONObject(returnStr);
                String errorcode = retJson.getString("code");
                if (errorcode != null && "000000".equals(errorcode)) {
                    if (retJson.getString("message") != null || !retJson.getString("message").equals("")
                            || !retJson.getString("message").equals("null")) {
                        retValue = returnStr;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.debug("TAG", "拉取异常：" + e.toString());
        }
        return retValue;
    }

    /**
     * 取得表情分组下的素材
     */
    public static String fetchImageRelations(Context context, String groupId, String imageTye, int page, int limit) {
        String retValue = null;
        // 页码换算为起始位置
        page = page - 1;
        // Example: page 3 with limit 20 gives start 40, and page 1 gives 0. The value sent as
        // "start" is a row offset, not a page number.
        page = page * limit;
        try {
            String url = RequestParams.baseUrl + "/resource/image/relation";
            HashMap<String, String> headers = new HashMap<String, String>();
            // 添加设备属性
            RequestParams.addDeviceHeaders(context, headers);
            Map<String, String> parameter = new HashMap<String, String>();

            parameter.put("figureId", groupId);
            parameter.put("start", "" + page);
            // When imageTye is "无", the imageType parameter is left out entirely, as in
            // fetchCategoryImagesByType.
            if (!"无".equals(imageTye)) {
                parameter.put("imageType", "" + imageTye);
            }
            parameter.put("limit", "" + limit);

            boolean useWap = RequestParams.isWapNetwork(context);
            // 获取流
            HttpStream httpStream = new HttpStream(context,
                                                   useWap,
                                                   url,
                                                   headers,
                                                   parameter,
                                                   HttpMethod.GET,
                                                   false);

            String returnStr = httpStream.getResponseBody();
            if (returnStr != null && returnStr.trim().length() > 0) {
                JSONObject retJson = new JSONObject(returnStr);
                String errorcode = retJson.getString("code");
                if (errorcode != null && "000000".equals(errorcode)) {
                    if (retJson.getString("message") != null || !retJson.getString("message").equals("")
                            || !retJson.getString("message").equals("null")) {
                        retValue = returnStr;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.debug("TAG", "拉取异常：" + e.toString());
        }
        return retValue;
    }    
    
    
    /**
     * 取得分类下指定类型的素材
     */
    public static String fetchCategoryImagesByType(Context context, String categoryId, String imageType, int page, int limit) {
        // Returns the raw body on success, else null. It differs from fetchCategoryImages only in
        // how imageType is chosen.
        String retValue = null;
        try {
            String url = RequestParams.baseUrl + "/resource/category/imagesBycategoryIdForPage";
            HashMap<String, String> headers = new HashMap<String, String>();
            // 添加设备属性
            RequestParams.addDeviceHeaders(context, headers);
            Map<String, String> parameter = new HashMap<String, String>();
            parameter.put("categoryId", categoryId);
            parameter.put("currentPage", "" + page);
            parameter.put("pageRecorders", "" + limit);
            if (!"无".equals(imageType)) { // 如果需要的类型为“无”，则接口不传该类型
                parameter.put("imageType", "" + imageType);
            }

            boolean useWap = RequestParams.isWapNetwork(context);
            // 获取流
            HttpStream httpStream = new HttpStream(context,
                                                   useWap,
                                                   url,
                                                   headers,
                                                   parameter,
                                                   HttpMethod.GET,
                                                   false);

            String returnStr = httpStream.getResponseBody();
            if (returnStr != null && returnStr.trim().length() > 0) {
                JSONObject retJson = new JSONObject(returnStr);
                String errorcode = retJson.getString("code");
                if (errorcode != null && "000000".equals(errorcode)) {
                    if (retJson.getString("message") != null || !retJson.getString("message").equals("")
                            || !retJson.getString("message").equals("null")) {
                        retValue = returnStr;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.debug("TAG", "拉取异常：" + e.toString());
        }
        return retValue;
    }

    /**
     * 获取字体，第一项为默认字体
     */
    public static List<ValueHolder> fetchFonts(Context context) {
        // The first entry is the built-in default font with only its name set. The returned list
        // always holds it, even when the request or parsing fails.
        List<ValueHolder> list = new ArrayList<ValueHolder>();
        // 添加默认字体
        ValueHolder defFont = new ValueHolder();
        defFont.first = "黑体";
        defFont.second = null;
        defFont.fourth = null;
        defFont.third = null;
        list.add(defFont);
        
        try {
            String url = RequestParams.baseUrl + "/client/fonts";
            HashMap<String, String> headers = new HashMap<String, String>();
            // 添加设备属性
            RequestParams.addDeviceHeaders(context, headers);

            Map<String, String> parameters = new HashMap<String, String>();

            boolean useWap = RequestParams.isWapNetwork(context);
            // 返回结果
            HttpStream httpStream = new HttpStream(context,
                                                   useWap,
                                                   url,
                                                   headers,
                                                   parameters,
                                                   HttpMethod.GET,
                                                   false);
            String returnStr = httpStream.getResponseBody();
            if (returnStr != null && returnStr.trim().length() > 0) {
                JSONObject resultJson = new JSONObject(returnStr);
                String code = resultJson.getString("code");
                if (code != null && "000000".equals(code)) {
                    if (resultJson.has("fonts")) {
                        JSONArray fonts = resultJson.getJSONArray("fonts");
                        if (fonts.length() > 0) {
                            // Each font object must have fontName and fontUrl; a missing key
                            // throws and ends the loop, keeping only the fonts added so far.
                            for (int i = 0; i < fonts.length(); i++) {
                                JSONObject fontobj = fonts.getJSONObject(i);
                                if (fontobj != null) {
                                    ValueHolder font = new ValueHolder();
                                    font.first = fontobj.getString("fontName");
                                    font.second = fontobj.getString("fontUrl");
                                    
                                    // 根据url生成本地存储地址 字符串+url
                                    String fontFileUrl = fontobj.getString("fontUrl");
                                    // The local path is the "fonts" subdirectory plus
                                    // "/qtt_fonts_" plus the server's file name. Entries whose
                                    // path would resolve outside that directory are skipped
                                    // without being added.
                                    String configParentDir = FileUtils.getSubDir(context, "fonts");
                                    font.fourth = configParentDir + "/qtt_fonts_" + fontFileUrl;
                                    if (!isInsideDir(configParentDir, font.fourth)) {
                                        continue;
                                    }
                                    // third is the remote download address; second keeps the bare
                                    // file name as the server sent it.
                                    font.third = fontUrl + fontobj.getString("fontUrl");

                                    list.add(font);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // An IOException from isInsideDir or any parsing error ends the loop here, and the
            // list keeps the default font plus the fonts added before the throw.
            e.printStackTrace();
            AppLog.debug("TAG", "拉取异常：" + e.toString());
        }
        return list;
    }

    /**
     * Both paths are made canonical, resolving "." and "..", before comparing. A separator is
     * appended to the base so that a sibling directory sharing the same prefix does not match.
     * Example: base /d/fonts with path /d/fonts/qtt_fonts_a/../../x.ttf resolves to /d/x.ttf and
     * returns false, while /d/fontsX/y is rejected by the separator.
     */
    private static boolean isInsideDir(String dir, String path) throws IOException {
        String base = new File(dir).getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    /**
     * 取得密匙
     */
    public static Map<String, String> fetchCryptogramKey(Context context) {
        // Sends no device or signature headers, and is the only call here that passes true as
        // HttpStream's last argument. Returns an empty map when the body is empty or any exception
        // occurs.
        Map<String, String> resultMap = new HashMap<String, String>();
        try {
            String url = RequestParams.baseUrl + "/client/cryptogramkey";
            HashMap<String, String> headers = new HashMap<String, String>();
            Map<String, String> parameters = new HashMap<String, String>();

            boolean useWap = RequestParams.isWapNetwork(context);
            // 返回结果
            HttpStream httpStream = new HttpStream(context,
                                                   useWap,
                                                   url,
                                                   headers,
                                                   parameters,
                                                   HttpMethod.GET,
                                                   true);
            
            String cryptogramIdKey = httpStream.getResponseBody();
            if (cryptogramIdKey != null && cryptogramIdKey.trim().length() > 0) {
                JSONObject resultJson = new JSONObject(cryptogramIdKey);
                String code = resultJson.getString("code");
                // On success the cryptogram id and key are written to AppPrefs one after another;
                // if "cryptogramKey" is missing, the id is already stored when getString throws.
                // On a non-success code the server message is returned instead.
                if (code != null && "000000".equals(code)) {
                    AppPrefs.setCryptogramId(context, resultJson.getString("cryptogramId"));
                    AppPrefs.setCryptogramKey(context, resultJson.getString("cryptogramKey"));
                } else {
                    resultMap.put("message", resultJson.getString("message"));
                }
                // The code is recorded for both outcomes, letting callers tell a server refusal
                // from a network failure, which leaves the map empty.
                resultMap.put("code", code);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return resultMap;
    }
}
