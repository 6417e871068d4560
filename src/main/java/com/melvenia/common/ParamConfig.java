/*
 * Builds the addresses and form bodies the client sends to two HTTP back ends: an interface server
 * rooted at BASE_URL and a push server rooted at PUSH_URL, each of which a system property can
 * replace. Most endpoints have the form base + path + ".brinofen". They are made once as static
 * fields by getUrl or getPushUrl, or on each call by builder methods that add a query string. An
 * older form appends "?action=" to the shared url field instead. Methods that return
 * ArrayList<NameValuePair> make POST bodies, and several operations send the QBOOK channel to a
 * separate endpoint with a smaller body. Most builders write the static action field just before
 * reading it back.
 */
package com.melvenia.common;

import android.text.TextUtils;

import com.brinevik.android.help.DeviceHelp;
import com.brinevik.android.help.SettingConfig;
import com.brinevik.android.help.SharedPreferencesHelp;
import com.brinevik.encryptlib.EncryptManager;
import com.brinevik.framwork.encrypt.AESUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Holds only static members: every method reads its arguments and the static fields, then returns
 * a new String or a new list. No method reads instance state, so callers never need an object of
 * this class.
 */
public class ParamConfig {

    // 接口服务器与push服务器地址
    private static final String BASE_URL = System.getProperty("com.melvenia.common.ParamConfig.BASE_URL",
            "http://portal.example/ClientAndroid/");
    /**
     * Read once when the class loads, so setting the property later changes no address here.
     * getPushUrl joins it directly to each path, so a value given through the property must end
     * with the separator the paths expect, as the default does.
     */
    private static final String PUSH_URL = System.getProperty("com.melvenia.common.ParamConfig.PUSH_URL",
            "http://203.0.113.34:1880/ClientPushws/");

    /**
     * Target for the older request form, where the operation travels as an action query parameter
     * instead of in the path, e.g. url + "?action=query_recentWatch&hid=...". It must stay
     * declared after BASE_URL and before fields such as getLoginByOnlyFlagUrl that read it during
     * class initialisation, or those fields would see null. Some builders assign it again, always
     * from the same expression, so within this class it keeps its first value.
     */
    private static String url = BASE_URL + "android.action";
    /**
     * Scratch slot shared by every caller. Most builders store their action name here and pass it
     * straight to getUrl, so each URL depends only on the value written just before. After a call
     * it holds the last action built. Nothing in this class reads it outside that write-then-read
     * pair, so its value between calls carries no meaning.
     */
    private static String action = "";

    // 公用Url
    public static String getUrl(String path) {
        // Every path-style endpoint is made here by plain concatenation, with no escaping or
        // checks; e.g. getUrl("query_client") gives BASE_URL + "query_client.brinofen". A null
        // path puts the text "null" in the middle of the address.
        return BASE_URL + path + ".brinofen";
    }

    // path：push模块path
    public static String getPushUrl(String path) {
        // Same scheme as getUrl, but rooted at PUSH_URL. The push fields and the push query
        // builders go through here, so pointing them at another server only needs the PUSH_URL
        // property.
        return PUSH_URL + path + ".brinofen";
    }

    // 更新本地版本-cmdm
    public final static String updLocalUrl = getUrl("local_opus_upd");
    /**
     * These fields call getUrl during class initialisation, which runs in textual order. BASE_URL
     * is set by a method call, not a compile-time constant, so a field placed above it would read
     * null and keep "null" at the start of its address for the life of the process.
     */
    public final static String updContentIndexUrl = getUrl("update_client_data");
    public final static String getActiveListUrl = getUrl("query_active_list");
    public final static String getActiveBeanUrl = getUrl("login_prompt_box");
    // qxs 根据contentId获取是否订购
    public static String getContentOrderUrl = getUrl("query_content_id_isorder");
    /**
     * Push endpoints: built with getPushUrl, so they point at the push server, not the interface
     * server.
     */
    public final static String submitPushCountUrl = getPushUrl("push_count_submit");
    public final static String pushStatusUrl = getPushUrl("push_status_submit");
    public static String getFavoriteBannerList = getUrl("query_subscribe_banner_list");

    // qbook 点赞
    public final static String addQbookCltUrl = getUrl("qxs_favor_submit");
    // qbook 取消点赞
    public final static String deleteQbookCltUrl = getUrl("cancel_qxs_favor");
    // qbook 订阅
    public static String addQbookSubscribeUrl = getUrl("qxs_subscribe_submit");
    // qbook 取消订阅
    public static String deleteQbookSubscribeUrl = getUrl("cancel_qxs_subscribe");
    // qbook 批量删除点赞
    public static String deleteQbookCltByCltIdsUrl = getUrl("cancel_qxs_favors");
    // qbook 批量删除订阅
    public static String deleteQbookSubscribeBySubscribeIdUrl = getUrl("cancel_qxs_subscriptions");
    // qbook 添加书签
    public static String addQbookMarkUrl = getUrl("qxs_mark_submit");
    // qbook 批量删除书签
    public static String deleteQbookMarksByIdsUrl = getUrl("cancel_qxs_marks");
    // qbook 获取订购信息
    public static String getQbookUserOrderInfoUrl = getUrl("auth_qxs_order_relation");

    // 点赞
    public static final String addCltUrl = getUrl("favor_submit");
    /**
     * getDelCltUrl returns this field for every channel except QBOOK, and deleteQbookCltUrl for
     * QBOOK.
     */
    public static final String deleteCltUrl = getUrl("cancel_opus_favor");
    // 根据收藏的id删除
    public static String deleteCltByCltIdUrl = getUrl("concel_favo");
    // 根据收藏的id列表批量删除
    public static String deleteCltByCltIdsUrl = getUrl("cancel_favors");
    // 根据书签的id
    public static String deleteCltByBookmarkIdsUrl = getUrl("cancel_marks");
    // 订阅
    public static String addSubscribeUrl = getUrl("subscribe_submit");
    public static String deleteSubscribeSubscriptionIdsUrl = getUrl("cancel_subscriptions");
    public static String querySubscriptionStatusUrl = getUrl("query_my_package_bag");

    // 取消订阅cmdm
    public static String deleteSubscribeUrl = getUrl("cancel_opus_subscribe");
    // 根据订阅的id进行删除
    public static String deleteSubscribeBySubscribeIdUrl = getUrl("ancel_subscribe");
    // 添加书签
    public static String addMarkUrl = getUrl("add_mark");
    // 取消书签
    public static String deleteMarkUrl = getUrl("concel_mark");
    // 获取mb和积分兑换规则
    public static String getIntegrationRateUrl = getUrl("query_jifen_exchange_strategy");
    // 提交兑换
    public static String submitIntegrationUrl = getUrl("jifen_submit");
    // 获取红包内容
    public static String getHongbaoDetailUrl = getUrl("query_hongbao_detail");
    // 发表专题评论
    public final static String addSubjectCommentUrl = getUrl("feature_comment_submit");

    public final static String addCommandUrl = getUrl("comment_submit");

    // 彩蛋鲜花接口
    private static String addEggUrl = getUrl("egg_submit");
    /**
     * Private, so in this class they are reached only through getEggUrl and getFlowerUrl, which
     * return the qxs field when the channel is QBOOK and the plain one otherwise.
     */
    private static String addQbookEggUrl = getUrl("qxs_egg_submit");
    private static String addFlowerUrl = getUrl("flower_submit");
    private static String addQbookFlowerUrl = getUrl("qxs_flower_submit");

    // 登陆url cmdm
    public static String loginUrl = getUrl("user_login");
    public static String loginByUserName = getUrl("user_login_from_huawei");
    public static String loginByPbs = getUrl("user_login_from_pbs");
    public static String loginOnlyFlag = getUrl("auto_login_by_only_flag");
    /**
     * Old-form twin of loginOnlyFlag. It reads url at class load, so url has to stay declared
     * above it.
     */
    public static String getLoginByOnlyFlagUrl = url + "?action=auto_login_by_only_flag";

    // 快速注册cmdm
    public static String loginQuickRegisterUrl = getUrl("register_quick");
    public static String getCAPTCHAUrl = getUrl("new_send_message_to_get_vertification_code");
    public static String checkCAPTCHAUrl = getUrl("new_check_vertification_code_and_send_password");
    // 修改密码
    public static String changePasswordUrl = getUrl("change_password");
    // 绑定手机号cmdm
    public static String bindingMobileUrl = getUrl("binding_mobile");
    // 解除绑定手机号
    public static String unBindingMobileUrl = getUrl("unbinding_mobile");
    // 获取匿名用户id
    public static String getAnonymousIdUrl = getUrl("query_anonymous_id");
    // 根据手机号码重置密码
    public final static String resetPasswordUrl = getUrl("forget_password");
    // 根据手机号码注册cmdm
    public static String registerUrl = getUrl("register_user");
    // 根据邮箱，注册用户
    public final static String registerEmailUrl = getUrl("register_mail");
    // 根据邮箱，找回密码
    public final static String resetEmailPasswordUrl = getUrl("mail_forget_password");
    public final static String imageVerificationUrl = getUrl("get_picture_vertification_code");
    public final static String sendActivationEmailUrl = getUrl("send_activation_email");

    // 修改用户信息
    public static String updateUserInfoUrl = getUrl("user_updateInfo");

    // 增加下载信息
    public static String addDownloadInfoUrl = url + "?action=down_load_submit";
    /**
     * Both download addresses use the action form on url rather than getUrl, so they end in
     * android.action?action=... with no .brinofen suffix; any further parameter has to be joined
     * with &, not ?.
     */
    public static String updateDownloadInfoUrl = url + "?action=down_load_update";

    // 根据作品id删除已下载作品
    public static String deleteDownloadedByOpusIdUrl = url + "?action=delete_downLoaded_opus";
    // 根据内容id删除已下载作品
    public static String deleteDownloadedByContentIdUrl = url + "?action=downloaded_cont_del";

    // 增加添加浏览记录
    public static String getAddBrowsingHistoryUrl = url + "?action=update_recentWatch";
    // 删除评论或者回复
    public static String deleteCommentUrl = url + "?action=cancel_comment";
    // 提交评论
    public static String getSubmitCommentUrl = url + "?action=comment_submit";
    // 提交星级
    public static String getSubmitStarUrl = url + "?action=star_submit";
    // 获得热词
    public static String getHotKey = getUrl("search_hotKey_new");
    // 从服务器获取下载信息
    public static String getSynchronizationFromRemoteUrl = url + "?action=query_downLoad_list";

    // 获取用户的订购状态
    public static String getUserOrderInfoUrl = getUrl("new_auth_order_relation");
    // 订购products
    public static String subscribeProductUrl = getUrl("subscribe_product");
    // 退订product
    public static String unSubscribeProductUrl = getUrl("unSubscribe_product");

    // 更新 消息设置
    public static String updateMessageSettingUrl = getUrl("push_setting_submit");
    // 获取消息 setting列表
    public static String getMessageSettingList = getUrl("query_push_setting");
    // 获取通知时间
    public static String getNoticeTimeUrl = getUrl("query_notify_time");
    // 获取首页广告
    public static String getHomeAD = getUrl("query_picture_show_time");
    // 检查版本
    public static String getUpdateInfo = getUrl("query_client");
    // 提交反馈
    public static String feedBackSubmit = getUrl("feedback_submit");
    // 分享提交
    public final static String shareSubmitUrl = getUrl("share_submit");
    // 漫上猜
    public final static String sendMagicUrl = getUrl("send_magic");
    // 彩漫预览
    public final static String getColoredComicPreviewUrl = getUrl("query_caiman_preview");
    // 分享彩漫
    public final static String sendColoredComicUrl = getUrl("send_caiman");
    // 预发送分享彩漫
    public final static String preSendColoredComicUrl = getUrl("pre_send_caiman");
    // 图片展示tab
    public final static String getPictureShowTabItemUrl = getUrl("query_tourmap_list");
    // 提交软件下载记录
    public static String addDownloadHistoryUrl = getUrl("soft_download_submit");
    public static String checkinSubmitUrl = getUrl("checkin_submit");
    // 漫币充值
    public static String mbRechargeUrl = getUrl("new_mb_recharge");

    // 活动模块
    // 活动首页
    public final static String query_activity = getUrl("query_activity");
    // 查询热点活动详情
    public static String query_hostsport_detail = getUrl("query_hotsport_detail");
    // 查询世界杯活动详情
    public static String query_champion_activity_detail = getUrl("query_champion_activity_detail");
    // 查询新年活动详情
    public static String query_new_year_activity_detail = getUrl("query_new_year_activity_detail");
    // 查询是否参与过活动
    public static String query_activity_has_joined = getUrl("query_activity_has_joined");
    // 上传用户新年活动分享记录
    public static String newYearSportShareSubmitUrl = getUrl("query_activity_share_success_submit");
    // 上传用户世界杯活动分享记录
    public static String worldCupSportShareSubmitUrl = getUrl("champion_share_info_submit");
    // 上传地区活动分享记录
    public static String hotsportShareSubmitUrl = getUrl("hotsport_share_submit");
    // 上传地区活动领取流量分享记录
    public static String hotsportGetflowShareSubmitUrl = getUrl("hotsport_getflow_share_submit");
    // 发送流量激活码
    public static String hotsportFlowSubmitUrl = getUrl("hotsport_getflow_submit");
    // 上传地区活动阅读的url地址
    public static String hotsportViewSubmitUrl = getUrl("hotsport_view_submit");
    // 获取电信充值信息
    public static String getTelecomChargeInfoUrl = getUrl("get_ct_sub_info");
    // 获取电信充值结果
    public static String getTelecomChargeResultUrl = getUrl("get_ct_sub_result");
    // 获取联通充值信息
    public static String getUnicomChargeInfoUrl = getUrl("get_cu_sub_info");
    // 获取联通充值结果
    public static String getUnicomChargeResultUrl = getUrl("get_cu_sub_result");
    // 推荐and猜ni喜欢
    public static String opusRecmdAndGuessUrl = getUrl("query_detail_recom_opus_list");
    // 是否可以吐槽
    public static String queryAnonymousTucaoEnable = getUrl("new_query_anonymous_is_can_ridicule");
    // 提交漫画吐槽
    public static String submitComicTucao = getUrl("comic_ridicule_submit");
    // 漫画查询吐槽
    public static String queryComicTucao = getUrl("query_comic_ridicule_list");
    // 提交动漫吐槽
    public static String submitCartoonTucao = getUrl("cartoon_ridicule_submit");
    // 动漫查询吐槽
    public static String queryCartoonTucao = getUrl("query_cartoon_ridicule_list");

    // 彩印分享页面
    public final static String getCaiYinShareInfoUrl = getUrl("get_caiyin_share_data");
    public static String getCaiYinRecommendPackageInfoUrl = getUrl("get_recom_package_info");

    // 异常图片验证cmdm
    public static String getExceptionImageVerificationUrl = getUrl("query_exception_vcode");

    // 查询任务是否有最新的
    public final static String queryTaskHaveNew = getUrl("query_my_task_is_new");
    // 我的地址
    public final static String queryMyAddr = getUrl("query_user_address");
    public final static String submitMyAddr = getUrl("add_address_submit");
    public final static String delMyAddr = getUrl("del_address_submit");
    // 我的奖品
    public final static String queryMyAwards = getUrl("query_my_prize_list");

    // 查询应用的配置信息
    public final static String querySettingConfigUrl = getUrl("query_setting_config");
    // 查询播放条件
    public final static String queryWatchOpusInfo = getUrl("query_watch_opus_info");
    // 作品鉴权
    public final static String opusAuth = getUrl("opus_auth");
    // 添加广告请求
    public final static String addPurchaseForAdPlay = getUrl("");

    // 获取连载节点相关url
    public static String getRecmdBannerInfo() {
        // The local action hides the static field, so this call leaves the shared value untouched.
        // The leading "" + only forces a String and does not change the result.
        String action = "query_manshang_recomm_banner";
        return "" + getUrl(action);
    }

    /**
     * Query values are appended raw with no URL escaping, here and in every builder below, so
     * arguments must already be fit for a query string. Example: channelId "3" gives BASE_URL +
     * "query_banner_recomm_opus_list.brinofen?chann_id=3".
     */
    public static String getBaseChannelBannerInfo(String channelId) {
        action = "query_banner_recomm_opus_list";
        return getUrl(action) + "?chann_id=" + channelId;
    }

    /**
     * Unlike the channel banner builder above, this one sends no query string at all; the action
     * name alone selects the qxs banner list.
     */
    public static String getQBookChannelBannerInfo() {
        action = "query_qxs_banner_recomm_opus_list";
        return "" + getUrl(action);
    }

    /**
     * node_id is the only parameter, e.g. nodeId "12" gives
     * ...query_edu_banner_by_node_id.brinofen?node_id=12.
     */
    public static String getTeachChannelBannerInfo(String nodeId) {
        action = "query_edu_banner_by_node_id";
        return getUrl(action) + "?node_id=" + nodeId;
    }

    /**
     * idTheme is fixed at 1; callers cannot choose it.
     */
    public static String getRecmdInfo() {
        action = "query_manshang_recomm";
        return getUrl(action) + "?idTheme=1";
    }

    /**
     * The int channel is written in decimal and opusId as given, e.g. (2, "88") gives
     * ...query_opus_detail.brinofen?chann_id=2&opus_id=88.
     */
    public static String getBaseInfo(int channelId, String opusId) {
        action = "query_opus_detail";
        return getUrl(action) + "?chann_id=" + channelId + "&opus_id=" + opusId;
    }

    /**
     * Chooses between two endpoints by channel. QBOOK goes to the four-argument overload, which
     * drops chann_id and type. Every other channel gets query_opus_detail_with_menu with type=1
     * added last. In both branches sequence is sent as order_by.
     */
    public static String getBaseInfoWithDirc(int channelId, String opusId, int sequence, int curPage, int pageSize) {
        String result = "";
        if (channelId == ChannelEnum.QBOOK.toInt()) {
            result = getBaseInfoWithDirc(opusId, sequence, curPage, pageSize);
        } else {
            action = "query_opus_detail_with_menu";
            result = getUrl(action) + "?chann_id=" + channelId + "&opus_id=" + opusId + "&order_by=" + sequence + "&cur_page=" + curPage + "&page_size=" + pageSize + "&type=1";
        }
        return result;
    }

    /**
     * Parameters follow a fixed order: opus_id, order_by, cur_page, page_size; no channel is sent.
     */
    public static String getThirdOpusMenuList(String opusId, int orderBy, int curPage, int pageSize) {
        String result = "";
        action = "query_third_opus_menu_list";
        result = getUrl(action) + "?opus_id=" + opusId + "&order_by=" + orderBy + "&cur_page=" + curPage + "&page_size=" + pageSize;
        return result;
    }

    public static String getThemeBaseInfo(int channelId, String opusId) {
        String result = "";
        action = "query_theme_detail";
        // The address carries opus_id as its only parameter.
        result = getUrl(action) + "?opus_id=" + opusId;
        return result;
    }

    /**
     * Returns a POST body rather than a URL. The three pairs keep a fixed order, and the int
     * channel is turned into text by String.valueOf, e.g. 5 becomes "5".
     */
    public static ArrayList<NameValuePair> getContentOrder(int channelId, String opusId, String contentId) {
        ArrayList<NameValuePair> headers = new ArrayList<NameValuePair>();
        headers.add(new BasicNameValuePair("chann_id", String.valueOf(channelId)));
        headers.add(new BasicNameValuePair("opus_id", opusId));
        headers.add(new BasicNameValuePair("content_id", contentId));
        return headers;
    }

    public static String getCatalogueList(int chann_id, String opusId, int curPage, int pageSize, int orderBy) {
        String result = "";
        // Same QBOOK split as getBaseInfoWithDirc. Java picks the overload from the type of the
        // first argument: an int channel lands here, and a String opusId selects the four-argument
        // qxs form directly.
        if (chann_id == ChannelEnum.QBOOK.toInt()) {
            result = getCatalogueList(opusId, curPage, pageSize, orderBy);
        } else {
            action = "query_opus_menu_list";
            // Note the order differs from the QBOOK form: order_by comes last here, after paging.
            result = getUrl(action) + "?chann_id=" + chann_id + "&opus_id=" + opusId + "&cur_page=" + curPage + "&page_size=" + pageSize + "&order_by=" + orderBy;
        }
        return result;
    }

    public static String getRecommendationList(int channelId, String opusId) {
        String result = "";
        action = "query_opus_recom_list";
        result = getUrl(action) + "?chann_id=" + channelId + "&opus_id=" + opusId;
        return result;
    }

    // push 相关接口
    public static String getSubscibeTopic(String clientId, String isLogin) {
        // Goes to the push server, not the interface server. isLogin is copied into the query as
        // text, so its exact form is up to the caller.
        String result = "";
        action = "query_topic_list";
        result = getPushUrl(action) + "?client_id=" + clientId + "&is_login=" + isLogin;
        return result;
    }

    /**
     * Builds the push-config request and adds device details only when they differ from the
     * connection parameters saved in preferences. IMSI and IMEI are encrypted with the user key
     * before both the comparison and the query, so only encrypted forms ever appear in the URL.
     */
    public static String getConnectParam(String clientId) {
        StringBuilder result = new StringBuilder();
        String imsi = AESUtils.encrypt(EncryptManager.getUserKey(), DeviceHelp.getIMSI());
        String imei = AESUtils.encrypt(EncryptManager.getUserKey(), DeviceHelp.getIMEI());
        String chann_id = SettingConfig.getChannelId();
        // The saved value is compared as one string: clientId, imsi, imei and channel id joined
        // with no separator. Example: "c1" + "A" + "B" + "7" must equal "c1AB7" exactly for the
        // device fields to be left out.
        String historyIMSIAndIMEI = SharedPreferencesHelp.getPushConnectParams();
        action = "query_new_push_config";
        result.append(getPushUrl(action) + "?client_id=" + clientId);
        // 与上次保存的连接参数不同时才附带设备信息
        if (!(clientId + imsi + imei + chann_id).equals(historyIMSIAndIMEI)) {
            result.append("&imsi=" + imsi);
            result.append("&imei=" + imei);
            // channel_id is read from SettingConfig again here instead of reusing the local
            // chann_id, so the sent value is whatever the setting holds at this moment.
            result.append("&channel_id=" + SettingConfig.getChannelId());
        }
        return result.toString();
    }

    /**
     * Four pairs in fixed order; all values are Strings and go in without conversion.
     */
    public static ArrayList<NameValuePair> submitPushCount(String info_id, String count_type, String client_id, String user_id) {
        ArrayList<NameValuePair> headerList = new ArrayList<NameValuePair>();
        headerList.add(new BasicNameValuePair("info_id", info_id));
        headerList.add(new BasicNameValuePair("count_type", count_type));
        headerList.add(new BasicNameValuePair("client_id", client_id));
        headerList.add(new BasicNameValuePair("user_id", user_id));
        return headerList;
    }

    public static ArrayList<NameValuePair> pushStatusSubmit(String topic) {
        ArrayList<NameValuePair> headerList = new ArrayList<NameValuePair>();
        headerList.add(new BasicNameValuePair("topic", topic));
        return headerList;
    }

    /**
     * cur_page and page_size are copied from the ints, so whether paging starts at 0 or 1 is
     * decided by the caller.
     */
    public static String getCommentList(int channelId, String opusId, int curPage, int pageSize) {
        String result = "";
        action = "query_comm_opus_list";
        result = getUrl(action) + "?chann_id=" + channelId + "&opus_id=" + opusId + "&cur_page=" + curPage + "&page_size=" + pageSize;
        return result;
    }

    /**
     * channelId is a String here, not an int as in most builders, and is copied as given.
     */
    public static String getCartoonExternalInfoParams(String channelId, String opusId) {
        String result = "";
        action = "query_opus_extend_sel";
        result = getUrl(action) + "?chann_id=" + channelId + "&opus_id=" + opusId;
        return result;
    }

    /**
     * hwContentId is sent under hw_content and productMoney as text, with no number formatting.
     */
    public static String getWholeSubscriptionParams(String channelId, String hwContentId, String productMoney) {// cmdm
        String result = "";
        action = "query_opus_whole_subscription";
        result = getUrl(action) + "?chann_id=" + channelId + "&hw_content=" + hwContentId + "&product_money=" + productMoney;
        return result;
    }

    /**
     * Next and previous lookups differ only in their action; contentId travels under the key
     * index_id in both.
     */
    public static String getNextContentIdParams(int channelId, String opusId, String contentId, int quality) {// cmdm
        String result = "";
        action = "query_local_next_content_id";
        result = getUrl(action) + "?chann_id=" + channelId + "&opus_id=" + opusId + "&index_id=" + contentId + "&quality=" + quality;
        return result;
    }

    public static String getPrevContentIdParams(int channelId, String opusId, String contentId, int quality) {// cmdm
        String result = "";
        action = "query_local_prev_content_id";
        result = getUrl(action) + "?chann_id=" + channelId + "&opus_id=" + opusId + "&index_id=" + contentId + "&quality=" + quality;
        return result;
    }

    /**
     * page_size comes from the int; there is no cur_page, so each call asks for one batch.
     */
    public static String getRandomOpusInfoListParams(String channelId, int pageSize) {// cmdm
        String result = "";
        action = "query_random_list";
        result = getUrl(action) + "?chann_id=" + channelId + "&page_size=" + pageSize;
        return result;
    }

    public static String getSubjectList(int curPage, int pageSize) {
        String result = "";
        // The feature builders below share one shape: feature_id first when present, then cur_page
        // and page_size, each on its own action.
        action = "query_feature_list";
        result = getUrl(action) + "?cur_page=" + curPage + "&page_size=" + pageSize;// cmdm
        return result;
    }

    public static String getSubjectInfo(String featureId) {
        String result = "";
        // Only feature_id is sent; there is no paging for a single feature.
        action = "query_feature_simple";
        result = getUrl(action) + "?feature_id=" + featureId;// cmdm
        return result;
    }

    public static String getSubjectDetailList(String featureId, int curPage, int pageSize) {
        String result = "";
        action = "query_feature_detail";
        result = getUrl(action) + "?feature_id=" + featureId + "&cur_page=" + curPage + "&page_size=" + pageSize;// cmdm
        return result;
    }

    public static String getSubjectCommentList(String featureId, int curPage, int pageSize) {
        String result = "";
        action = "query_feature_comm_list";
        result = getUrl(action) + "?feature_id=" + featureId + "&cur_page=" + curPage + "&page_size=" + pageSize;// cmdm
        return result;
    }

    public static String getSubjectOpusList(String featureId, int curPage, int pageSize) {
        String result = "";
        action = "query_feature_opus_list";
        result = getUrl(action) + "?feature_id=" + featureId + "&cur_page=" + curPage + "&page_size=" + pageSize;// cmdm
        return result;
    }

    // 子专题
    public static String getTopicItemMore(String featureId, int curPage, int pageSize) {
        String result = "";
        action = "query_chil_feature_opus_list";
        result = getUrl(action) + "?feature_id=" + featureId + "&cur_page=" + curPage + "&page_size=" + pageSize;
        return result;
    }

    /**
     * Sends chann_id and opus_id only, in that order.
     */
    public static String getInstantlyWatch(int channelId, String opusId) {// cmdm
        String result = "";
        action = "query_quick_watch_info";
        result = getUrl(action) + "?chann_id=" + channelId + "&opus_id=" + opusId;
        return result;
    }

    public static String getRecmd(int channelId) {
        StringBuilder result = new StringBuilder();
        // page_size is fixed at 12 in both branches and QBOOK drops chann_id. Example: channel 4
        // gives ...query_new_recomm_opus_list.brinofen?chann_id=4&page_size=12.
        if (channelId == ChannelEnum.QBOOK.toInt()) {
            action = "query_new_qxs_recomm_opus_list";
            result.append(getUrl(action)).append("?page_size=").append("12");
        } else {
            action = "query_new_recomm_opus_list";
            result.append(getUrl(action)).append("?chann_id=" + channelId).append("&page_size=").append("12");
        }
        return result.toString();
    }

    /**
     * Paging values are Strings here and copied as given, unlike most builders, which take ints.
     */
    public static String getTeachByNodeID(String nodeId, String curPage, String pageSize) {
        String result = "";
        action = "query_edu_recom_and_opus_list_by_node_id";
        result = getUrl(action) + "?node_id=" + nodeId + "&cur_page=" + curPage + "&page_size=" + pageSize;
        return result;
    }

    /**
     * Same parameters as getTeachByNodeID; only the action differs.
     */
    public static String getTeachByNodeIDMore(String nodeId, String curPage, String pageSize) {
        String result = "";
        action = "query_edu_opus_list_by_node_id";
        result = getUrl(action) + "?node_id=" + nodeId + "&cur_page=" + curPage + "&page_size=" + pageSize;
        return result;
    }

    public static String getNodeOpusList(int channelId, String nodeId, int curPage, int pageSize) {
        StringBuilder result = new StringBuilder();
        // QBOOK uses the qxs home-more action without chann_id; other channels send chann_id
        // before node_id.
        if (channelId == ChannelEnum.QBOOK.toInt()) {
            action = "query_qxs_home_more";
            result.append(getUrl(action)).append("?node_id=" + nodeId).append("&cur_page=" + curPage).append("&page_size=" + pageSize);
        } else {
            action = "query_recomm_opus_more_list";
            result.append(getUrl(action)).append("?chann_id=" + channelId).append("&node_id=" + nodeId).append("&cur_page=" + curPage).append("&page_size=" + pageSize);
        }
        return result.toString();
    }

    public static String getNewOpusList(int channelId, int curPage, int pageSize) {
        StringBuilder result = new StringBuilder();
        // Same split: QBOOK drops chann_id and only the action name changes.
        if (channelId == ChannelEnum.QBOOK.toInt()) {
            action = "query_qxs_newest";
            result.append(getUrl(action)).append("?cur_page=" + curPage).append("&page_size=" + pageSize);
        } else {
            action = "query_new_opus_list";
            result.append(getUrl(action)).append("?chann_id=" + channelId).append("&cur_page=" + curPage).append("&page_size=" + pageSize);
        }
        return result.toString();
    }

    public static String getRankList(int channelId, int rankId, int curPage, int pageSize, int orderBy) {
        StringBuilder result = new StringBuilder();
        // orderBy goes last in both branches; the branches differ only in action and in chann_id.
        if (channelId == ChannelEnum.QBOOK.toInt()) {
            action = "query_qxs_rank";
            result.append(getUrl(action)).append("?rank_id=" + rankId).append("&cur_page=" + curPage).append("&page_size=" + pageSize).append("&order_by=" + orderBy);
        } else {
            action = "query_rank_opus_list";
            result.append(getUrl(action)).append("?chann_id=" + channelId).append("&rank_id=" + rankId).append("&cur_page=" + curPage).append("&page_size=" + pageSize).append(
                    "&order_by=" + orderBy);
        }
        return result.toString();
    }

    /**
     * Passes its action name straight to getUrl, so the shared action field keeps its previous
     * value.
     */
    public static String getChannelTabList(int channelId) {
        StringBuilder result = new StringBuilder();
        result.append(getUrl("query_chann_tag_list")).append("?chann_id=").append(channelId);
        return result.toString();
    }

    public static String getClassList(int channelId) {
        StringBuilder result = new StringBuilder();
        // For QBOOK the address has no query string at all; other channels send chann_id.
        if (channelId == ChannelEnum.QBOOK.toInt()) {
            action = "query_qxs_class_list";
            result.append(getUrl(action));
        } else {
            action = "query_class_list";
            result.append(getUrl(action)).append("?chann_id=" + channelId);
        }
        return result.toString();
    }

    public static String getClassOpusList(int channelId, int curPage, int pageSize, String conditions) {
        StringBuilder result = new StringBuilder();
        if (channelId == ChannelEnum.QBOOK.toInt()) {
            action = "query_qxs_class_opus_list";
            result.append(getUrl(action)).append("?cur_page=" + curPage).append("&page_size=" + pageSize);
            // conditions is a ready-made query fragment added after &; null or empty adds nothing.
            // Example: channel 3, page 1, size 20 with "tag=2&area=1" gives
            // ...?chann_id=3&cur_page=1&page_size=20&tag=2&area=1.
            if (conditions != null && !"".equals(conditions)) {
                result.append("&" + conditions);
            }
        } else {
            action = "query_class_opus_list";
            result.append(getUrl(action)).append("?chann_id=" + channelId).append("&cur_page=" + curPage).append("&page_size=" + pageSize);
            if (conditions != null && !"".equals(conditions)) {
                result.append("&" + conditions);
            }
        }
        return result.toString();
    }

    /**
     * Same action as the non-QBOOK branch of getClassList, but takes a String channel and has no
     * QBOOK branch.
     */
    public static String getCategoryCondition(String channelId) {
        String result = "";
        action = "query_class_list";
        result = getUrl(action) + "?chann_id=" + channelId;
        return result;
    }

    /**
     * Gives the same URL as getClassOpusList for the same values; only the order of the arguments
     * differs.
     */
    public static String getCategoryInfo(int channelId, String condition, int pageIndex, int pageSize) {
        StringBuilder result = new StringBuilder();
        if (channelId == ChannelEnum.QBOOK.toInt()) {
            action = "query_qxs_class_opus_list";
            result.append(getUrl(action)).append("?cur_page=" + pageIndex).append("&page_size=" + pageSize);
            if (condition != null && !"".equals(condition)) {
                result.append("&" + condition);
            }
        } else {
            action = "query_class_opus_list";
            result.append(getUrl(action)).append("?chann_id=" + channelId).append("&cur_page=" + pageIndex).append("&page_size=" + pageSize);
            if (condition != null && !"".equals(condition)) {
                result.append("&" + condition);
            }
        }
        return result.toString();
    }

    /**
     * need_pic is fixed at 0 and no other parameter is sent.
     */
    public static String getMyFavoriteCategoryCondition() {
        String result = "";
        action = "query_subscribe_tag_list";
        result = getUrl(action) + "?need_pic=0";// cmdm
        return result;
    }

    // qbook api
    public static String getBaseInfoWithDirc(String opusId, int sequence, int curPage, int pageSize) {
        // QBOOK form of the detail-with-menu request: no chann_id and no type;
        // getBaseInfoWithDirc(int, ...) comes here for QBOOK.
        String result = "";
        action = "query_qxs_detail_with_menu";
        result = getUrl(action) + "?opus_id=" + opusId + "&order_by=" + sequence + "&cur_page=" + curPage + "&page_size=" + pageSize;
        return result;
    }

    /**
     * QBOOK form of the catalogue request, reached from getCatalogueList(int, ...) when the
     * channel is QBOOK.
     */
    public static String getCatalogueList(String opusId, int curPage, int pageSize, int orderBy) {
        String result = "";
        action = "query_qxs_menu_list";
        result = getUrl(action) + "?opus_id=" + opusId + "&cur_page=" + curPage + "&page_size=" + pageSize + "&order_by=" + orderBy;// cmdm
        return result;
    }

    /**
     * Body that addClt(int, String) returns for QBOOK: opus_id only, no channel.
     */
    public static ArrayList<NameValuePair> addClt(String hwContentId) {
        ArrayList<NameValuePair> postHead = new ArrayList<NameValuePair>();
        postHead.add(new BasicNameValuePair("opus_id", hwContentId));
        return postHead;
    }

    public static ArrayList<NameValuePair> deleteClt(String hwContentId) {
        ArrayList<NameValuePair> postHead = new ArrayList<NameValuePair>();
        postHead.add(new BasicNameValuePair("opus_id", hwContentId));
        return postHead;
    }

    /**
     * addSubscribe(int, String) does not come here; it always sends chann_id as well.
     */
    public static ArrayList<NameValuePair> addSubscribe(String hwContentId) {
        // qbook
        ArrayList<NameValuePair> postHead = new ArrayList<NameValuePair>();
        postHead.add(new BasicNameValuePair("opus_id", hwContentId));
        return postHead;
    }

    /**
     * Same single-pair body as addSubscribe(String), sent under opus_id.
     */
    public static ArrayList<NameValuePair> deleteSubscribe(String hwContentId) {
        ArrayList<NameValuePair> postHead = new ArrayList<NameValuePair>();
        postHead.add(new BasicNameValuePair("opus_id", hwContentId));
        return postHead;
    }

    // qbook 彩蛋
    public static ArrayList<NameValuePair> addEgg(String hwContentId) {
        // Body that addEgg(int, String) returns for QBOOK: opus_id only.
        ArrayList<NameValuePair> postHead = new ArrayList<NameValuePair>();
        postHead.add(new BasicNameValuePair("opus_id", hwContentId));
        return postHead;
    }

    // qbook 送花
    public static ArrayList<NameValuePair> addFlower(String hwContentId) {
        // Body that addFlower(int, String) returns for QBOOK: opus_id only.
        ArrayList<NameValuePair> postHead = new ArrayList<NameValuePair>();
        postHead.add(new BasicNameValuePair("opus_id", hwContentId));
        return postHead;
    }

    // qbook 点赞列表查询
    public static String getMyClt() {
        // Always asks for page 1 with 50 items. The action name goes straight to getUrl, so the
        // shared action field keeps its value.
        StringBuilder result = new StringBuilder();
        result.append(getUrl("query_qxs_favor")).append("?cur_page=").append("1").append("&page_size=").append("50");
        return result.toString();
    }

    // qbook 订阅列表查询
    public static String getMySubscription() {
        // Fixed at page 1 and size 50, like getMyClt().
        StringBuilder result = new StringBuilder();
        action = "query_qxs_subscription";
        result.append(getUrl(action)).append("?cur_page=").append("1").append("&page_size=").append("50");
        return result.toString();
    }

    // qbook 扩展信息获取
    public static String getExternalInfoParams(String opusId) {
        // opus_id is the only parameter, with no channel, unlike getCartoonExternalInfoParams.
        String result = "";
        action = "query_qxs_extend_sel";
        result = getUrl(action) + "?opus_id=" + opusId;
        return result;
    }

    // qbook 添加书签
    public static ArrayList<NameValuePair> addMark(String opusId, String markValue, String chapter_name) {
        ArrayList<NameValuePair> postHead = new ArrayList<NameValuePair>();
        postHead.add(new BasicNameValuePair("opus_id", opusId));
        postHead.add(new BasicNameValuePair("content_id", markValue));
        postHead.add(new BasicNameValuePair("mark_value", chapter_name));
        return postHead;
    }

    // qbook 书签列表查询
    public static String getMyQingMark(int channelId) {
        String result = "";
        action = "query_qxs_mark";
        result = getUrl(action) + "?chann_id=" + channelId;
        return result;
    }

    public static ArrayList<NameValuePair> addClt(int channelId, String hwContentId) {
        ArrayList<NameValuePair> postHead = null;
        // Body and address have to be chosen with the same channelId. For QBOOK this returns the
        // opus_id-only body and getAddCltUrl returns addQbookCltUrl. For any other channel the
        // body leads with chann_id and the address is addCltUrl. Example: channel 2 and "9" give
        // [chann_id=2, opus_id=9].
        if (channelId == ChannelEnum.QBOOK.toInt()) {
            postHead = addClt(hwContentId);
        } else {
            postHead = new ArrayList<NameValuePair>();
            postHead.add(new BasicNameValuePair("chann_id", String.valueOf(channelId)));
            postHead.add(new BasicNameValuePair("opus_id", hwContentId));
        }
        return postHead;
    }

    /**
     * Companion of addClt(int, String): same channel test, so the two always agree on QBOOK.
     */
    public static String getAddCltUrl(int channelId) {
        if (channelId == ChannelEnum.QBOOK.toInt()) {
            return addQbookCltUrl;
        }
        return addCltUrl;
    }

    public static ArrayList<NameValuePair> deleteClt(int channelId, String hwContentId) {
        ArrayList<NameValuePair> postHead = null;
        // Same split as addClt(int, String): QBOOK gets the opus_id-only body, others also get
        // chann_id; pair it with getDelCltUrl for the same channel.
        if (channelId == ChannelEnum.QBOOK.toInt()) {
            postHead = deleteClt(hwContentId);
        } else {
            postHead = new ArrayList<NameValuePair>();
            postHead.add(new BasicNameValuePair("chann_id", String.valueOf(channelId)));
            postHead.add(new BasicNameValuePair("opus_id", hwContentId));
        }
        return postHead;
    }

    /**
     * Companion of deleteClt(int, String), choosing deleteQbookCltUrl for QBOOK and deleteCltUrl
     * otherwise.
     */
    public static String getDelCltUrl(int channelId) {
        if (channelId == ChannelEnum.QBOOK.toInt()) {
            return deleteQbookCltUrl;
        }
        return deleteCltUrl;
    }

    /**
     * Overload chosen by argument type: deleteClt(5) lands here and sends favor_id=5, while
     * deleteClt("5") sends opus_id=5.
     */
    public static ArrayList<NameValuePair> deleteClt(int favor_id) {
        ArrayList<NameValuePair> postHead = new ArrayList<NameValuePair>();
        postHead.add(new BasicNameValuePair("favor_id", String.valueOf(favor_id)));
        return postHead;
    }

    /**
     * The key is id, not favor_id. The argument is copied as given, so several ids must already be
     * joined into one String by the caller.
     */
    public static ArrayList<NameValuePair> deleteClts(String favor_id) {
        ArrayList<NameValuePair> postHead = new ArrayList<NameValuePair>();
        postHead.add(new BasicNameValuePair("id", favor_id));
        return postHead;
    }

    /**
     * Same body shape as deleteClts: one pair under the key id.
     */
    public static ArrayList<NameValuePair> deleteBookmarks(String favor_id) {
        ArrayList<NameValuePair> postHead = new ArrayList<NameValuePair>();
        postHead.add(new BasicNameValuePair("id", favor_id));
        return postHead;
    }

    /**
     * Always includes chann_id; there is no QBOOK branch here, unlike addClt.
     */
    public static ArrayList<NameValuePair> addSubscribe(int channelId, String hwContentId) {
        ArrayList<NameValuePair> postHead = new ArrayList<NameValuePair>();
        postHead.add(new BasicNameValuePair("chann_id", String.valueOf(channelId)));
        postHead.add(new BasicNameValuePair("opus_id", hwContentId));
        return postHead;
    }

    public static ArrayList<NameValuePair> deleteSubscribe(int channelId, String hwContentId) {
        ArrayList<NameValuePair> postHead = new ArrayList<NameValuePair>();
        postHead.add(new BasicNameValuePair("chann_id", String.valueOf(channelId)));
        postHead.add(new BasicNameValuePair("opus_id", hwContentId));
        return postHead;
    }

    /**
     * Like deleteClts, the whole argument goes under id as one value.
     */
    public static ArrayList<NameValuePair> deleteSubscribes(String hwContentId) {
        ArrayList<NameValuePair> postHead = new ArrayList<NameValuePair>();
        postHead.add(new BasicNameValuePair("id", hwContentId));
        return postHead;
    }

    /**
     * The int overload sends subscribe_id, while deleteSubscribe(String) and deleteSubscribe(int,
     * String) send opus_id.
     */
    public static ArrayList<NameValuePair> deleteSubscribe(int subscribe_id) {
        ArrayList<NameValuePair> postHead = new ArrayList<NameValuePair>();
        postHead.add(new BasicNameValuePair("subscribe_id", String.valueOf(subscribe_id)));
        return postHead;
    }

    /**
     * page and quality become decimal text through String.valueOf; all five pairs keep a fixed
     * order.
     */
    public static ArrayList<NameValuePair> addMark(int channelId, String hwContentId, String contentId, int page, int quality) {
        ArrayList<NameValuePair> postHead = new ArrayList<NameValuePair>();
        postHead.add(new BasicNameValuePair("chann_id", String.valueOf(channelId)));
        postHead.add(new BasicNameValuePair("opus_id", hwContentId));
        postHead.add(new BasicNameValuePair("content_id", contentId));
        postHead.add(new BasicNameValuePair("page", String.valueOf(page)));
        postHead.add(new BasicNameValuePair("quality", String.valueOf(quality)));
        return postHead;
    }

    /**
     * mark_id is the only pair, written in decimal.
     */
    public static ArrayList<NameValuePair> deleteMark(int mark_id) {
        ArrayList<NameValuePair> postHead = new ArrayList<NameValuePair>();
        postHead.add(new BasicNameValuePair("mark_id", String.valueOf(mark_id)));
        return postHead;
    }

    /**
     * mb is a long and is sent as its decimal text, e.g. 1500 becomes "1500".
     */
    public static ArrayList<NameValuePair> getSubmitIntegrationParams(long mb) {
        ArrayList<NameValuePair> postHead = new ArrayList<NameValuePair>();
        postHead.add(new BasicNameValuePair("mb", String.valueOf(mb)));
        return postHead;
    }

    public static String getComicCoinRechargeRecordUrl(int pageIndex, int pageSize) {
        String result = "";
        // The three record queries here share one shape and differ only in action; each passes its
        // action name straight to getUrl, so the shared field stays as it was.
        result = getUrl("query_mb_recharge_record") + "?cur_page=" + pageIndex + "&page_size=" + pageSize;
        return result;
    }

    public static String getComicCoinCostRecordUrl(int pageIndex, int pageSize) {
        String result = "";
        result = getUrl("query_mb_cost_record") + "?cur_page=" + pageIndex + "&page_size=" + pageSize;
        return result;
    }

    public static String getComicCoinCommissionRecordUrl(int pageIndex, int pageSize) {
        String result = "";
        result = getUrl("query_mb_dg_record") + "?cur_page=" + pageIndex + "&page_size=" + pageSize;
        return result;
    }

    // 打包+彩铃+SVA
    public static String getPackageBagInfo(final int num) {
        String result = "";
        // num is sent under the key tabnum.
        result = getUrl("query_package_bag_info") + "?tabnum=" + num;
        return result;
    }

    public final static String getSystemRemarkUrl(String source) {
        String result = "";
        // source is sent as the type parameter with no escaping.
        result = getUrl("query_system_remark") + "?type=" + source;
        return result;
    }

    public final static String getActiveSubmitUrl(String activeId) {
        String result = "";
        // activeId is sent as active_id.
        result = getUrl("receive_active_submit") + "?active_id=" + activeId;
        return result;
    }

    public static ArrayList<NameValuePair> addSubjectComment(String featureId, String comment) {
        // Two pairs: feature_id, then comment_content.
        ArrayList<NameValuePair> postHead = new ArrayList<NameValuePair>();
        postHead.add(new BasicNameValuePair("feature_id", featureId));
        postHead.add(new BasicNameValuePair("comment_content", comment));
        return postHead;
    }

    public static ArrayList<NameValuePair> addCommand(int channelId, String hwContentId, String comment, int starLevel) {
        // The int values become decimal text; the pairs keep the order chann_id, opus_id,
        // comment_content, is_checked.
        ArrayList<NameValuePair> postHead = new ArrayList<NameValuePair>();
        postHead.add(new BasicNameValuePair("chann_id", String.valueOf(channelId)));
        postHead.add(new BasicNameValuePair("opus_id", hwContentId));
        postHead.add(new BasicNameValuePair("comment_content", comment));
        postHead.add(new BasicNameValuePair("is_checked", String.valueOf(starLevel)));
        return postHead;
    }

    // qbook 彩蛋
    public static ArrayList<NameValuePair> addEgg(int channelId, String hwContentId) {
        ArrayList<NameValuePair> postHead = null;
        // QBOOK gets the opus_id-only body from addEgg(String); other channels also get chann_id.
        // Pair it with getEggUrl for the same channel.
        if (channelId == ChannelEnum.QBOOK.toInt()) {
            postHead = addEgg(hwContentId);
        } else {
            postHead = new ArrayList<NameValuePair>();
            postHead.add(new BasicNameValuePair("chann_id", String.valueOf(channelId)));
            postHead.add(new BasicNameValuePair("opus_id", hwContentId));
        }
        return postHead;
    }

    /**
     * Returns the private qxs field for QBOOK and the plain egg field otherwise.
     */
    public static String getEggUrl(int channelId) {
        if (channelId == ChannelEnum.QBOOK.toInt()) {
            return addQbookEggUrl;
        }
        return addEggUrl;
    }

    // qbook 送花
    public static ArrayList<NameValuePair> addFlower(int channelId, String hwContentId) {
        ArrayList<NameValuePair> postHead = null;
        // Same split as addEgg(int, String); pair it with getFlowerUrl for the same channel.
        if (channelId == ChannelEnum.QBOOK.toInt()) {
            postHead = addFlower(hwContentId);
        } else {
            postHead = new ArrayList<NameValuePair>();
            postHead.add(new BasicNameValuePair("chann_id", String.valueOf(channelId)));
            postHead.add(new BasicNameValuePair("opus_id", hwContentId));
        }
        return postHead;
    }

    /**
     * Returns the private qxs flower field for QBOOK and the plain one otherwise.
     */
    public static String getFlowerUrl(int channelId) {
        if (channelId == ChannelEnum.QBOOK.toInt()) {
            return addQbookFlowerUrl;
        }
        return addFlowerUrl;
    }

    /**
     * Smallest login body: screen height and width as decimal text.
     */
    public static ArrayList<NameValuePair> login(int height, int width) {
        ArrayList<NameValuePair> headerList = new ArrayList<NameValuePair>();
        headerList.add(new BasicNameValuePair("height", String.valueOf(height)));
        headerList.add(new BasicNameValuePair("width", String.valueOf(width)));
        return headerList;
    }

    public static ArrayList<NameValuePair> login(int height, int width, String mobile_num, String mobile_pwd, boolean isEncrypted) {
        ArrayList<NameValuePair> headerList = new ArrayList<NameValuePair>();
        headerList.add(new BasicNameValuePair("height", String.valueOf(height)));
        headerList.add(new BasicNameValuePair("width", String.valueOf(width)));
        // String.valueOf with a String argument resolves to valueOf(Object), so a null mobile
        // number or password is sent as the text "null" rather than failing. is_supportIDMP and
        // is_encrypted are fixed texts.
        headerList.add(new BasicNameValuePair("mobile_num", String.valueOf(mobile_num)));
        headerList.add(new BasicNameValuePair("password", String.valueOf(mobile_pwd)));
        headerList.add(new BasicNameValuePair("is_supportIDMP", "True"));
        headerList.add(new BasicNameValuePair("is_encrypted", "need"));
        return headerList;
    }

    /**
     * Screen size plus only_flag, which is copied as given.
     */
    public static ArrayList<NameValuePair> login(int height, int width, String only_flag) {
        ArrayList<NameValuePair> headerList = new ArrayList<NameValuePair>();
        headerList.add(new BasicNameValuePair("height", String.valueOf(height)));
        headerList.add(new BasicNameValuePair("width", String.valueOf(width)));
        headerList.add(new BasicNameValuePair("only_flag", only_flag));
        return headerList;
    }

    /**
     * Screen size plus mobile_num; here a null number stays null, since no String.valueOf is
     * applied.
     */
    public static ArrayList<NameValuePair> loginByPbs(int height, int width, String mobile_num) {
        ArrayList<NameValuePair> headerList = new ArrayList<NameValuePair>();
        headerList.add(new BasicNameValuePair("height", String.valueOf(height)));
        headerList.add(new BasicNameValuePair("width", String.valueOf(width)));
        headerList.add(new BasicNameValuePair("mobile_num", mobile_num));
        return headerList;
    }

    public static ArrayList<NameValuePair> getCAPTCHA(String mobubleNum, int type) {
        ArrayList<NameValuePair> headerList = new ArrayList<NameValuePair>();
        headerList.add(new BasicNameValuePair("mobile_num", mobubleNum));
        // type becomes text by concatenation with "", e.g. 2 becomes "2".
        headerList.add(new BasicNameValuePair("type", "" + type));
        headerList.add(new BasicNameValuePair("is_supportIDMP", "True"));
        return headerList;
    }

    /**
     * Keys are mobile_num and vertification_code, spelled as the server expects them.
     */
    public static ArrayList<NameValuePair> checkCAPTCHA(String mobubleNum, String veritifycode) {
        ArrayList<NameValuePair> headerList = new ArrayList<NameValuePair>();
        headerList.add(new BasicNameValuePair("mobile_num", mobubleNum));
        headerList.add(new BasicNameValuePair("vertification_code", veritifycode));
        return headerList;
    }

    /**
     * Old and new passwords are sent as received, with is_supportIDMP fixed to "True".
     */
    public static ArrayList<NameValuePair> changePassword(String oldPasswd, String newPasswd) {
        ArrayList<NameValuePair> headerList = new ArrayList<NameValuePair>();
        headerList.add(new BasicNameValuePair("old_password", oldPasswd));
        headerList.add(new BasicNameValuePair("new_password", newPasswd));
        headerList.add(new BasicNameValuePair("is_supportIDMP", "True"));
        return headerList;
    }

    /**
     * Keys here are mobile and validate_code, not mobile_num as in the login bodies.
     */
    public static ArrayList<NameValuePair> bindingMobile(String mobile_num, String bindingCode) {
        ArrayList<NameValuePair> headerList = new ArrayList<NameValuePair>();
        headerList.add(new BasicNameValuePair("mobile", mobile_num));
        headerList.add(new BasicNameValuePair("validate_code", bindingCode));
        return headerList;
    }

    public static String getUserIconsList(int pageIndex, int pageSize) {
        String result = "";
        action = "query_user_thum_list";// cmdm
        // Paging only; the action is stored in the shared field before use.
        result = getUrl(action) + "?cur_page=" + pageIndex + "&page_size=" + pageSize;
        return result;
    }

    public static String getAnonymousIdUrl(String anonymousId) {
        StringBuilder result = new StringBuilder();
        result.append(getUrl("query_anonymous_id"));
        // anonymous_id is added only when the argument is neither null nor empty, as
        // TextUtils.isEmpty decides; otherwise the result equals the getAnonymousIdUrl field.
        if (!TextUtils.isEmpty(anonymousId)) {
            result.append("?anonymous_id=").append(anonymousId);
        }
        return result.toString();
    }

    // 1.根据手机号码重置密码 (String mobile,String password,String veriticode)
    // 2.根据手机号码注册 (String mobile,String password,String veriticode)
    public static ArrayList<NameValuePair> getRegisterOrResetPasswordHeader(String mobile, String password, String veriticode) {
        // One body serves both the phone register and the phone reset flows. The password goes
        // under new_password as received, and is_encrypted is the fixed text "true".
        ArrayList<NameValuePair> headerList = new ArrayList<NameValuePair>();
        String newPass = password;
        headerList.add(new BasicNameValuePair("mobile", mobile));
        headerList.add(new BasicNameValuePair("new_password", newPass));
        headerList.add(new BasicNameValuePair("validate_code", veriticode));
        headerList.add(new BasicNameValuePair("is_encrypted", "true"));
        headerList.add(new BasicNameValuePair("is_supportIDMP", "True"));
        return headerList;
    }

    /**
     * Same body as getRegisterOrResetPasswordHeader without validate_code.
     */
    public static ArrayList<NameValuePair> getEmailRegisterParams(String mobile, String password) {
        ArrayList<NameValuePair> headerList = new ArrayList<NameValuePair>();
        String newPass = password;
        headerList.add(new BasicNameValuePair("mobile", mobile));
        headerList.add(new BasicNameValuePair("new_password", newPass));
        headerList.add(new BasicNameValuePair("is_encrypted", "true"));
        headerList.add(new BasicNameValuePair("is_supportIDMP", "True"));
        return headerList;
    }

    /**
     * Only the account and the fixed is_supportIDMP flag are sent.
     */
    public static ArrayList<NameValuePair> getEmailResetPasswordParams(String mobile) {
        ArrayList<NameValuePair> headerList = new ArrayList<NameValuePair>();
        headerList.add(new BasicNameValuePair("mobile", mobile));
        headerList.add(new BasicNameValuePair("is_supportIDMP", "True"));
        return headerList;
    }

    /**
     * email is the only pair.
     */
    public static ArrayList<NameValuePair> getSendActivationEmailParams(String email) {
        ArrayList<NameValuePair> headerList = new ArrayList<NameValuePair>();
        headerList.add(new BasicNameValuePair("email", email));
        return headerList;
    }

    /**
     * All four values are Strings and copied as given; bitmapPath is sent as user_thum_url.
     */
    public static ArrayList<NameValuePair> updateUserInfo(String nickName, String sex, String signature, String bitmapPath) {
        ArrayList<NameValuePair> headerList = new ArrayList<NameValuePair>();
        headerList.add(new BasicNameValuePair("nick_name", nickName));
        headerList.add(new BasicNameValuePair("sex", sex));
        headerList.add(new BasicNameValuePair("signature", signature));
        headerList.add(new BasicNameValuePair("user_thum_url", bitmapPath));
        return headerList;
    }

    /**
     * Uses the action form on url and fixes paging at page 1, size 10; userId goes in as hid.
     */
    public static String getMyBrowsingHistory(String userId) {
        action = "query_recentWatch";
        String result = url + "?action=" + action;
        result += "&hid=" + userId + "&cur_page=1&page_size=10";
        return result;
    }

    public static String getMyClt(int channelId, String user_id) {
        String result = "";
        // Paging is fixed at page 1 with 50 items.
        result = getUrl("query_favor_opus_list");
        result += "?chann_id=" + channelId + "&type=" + user_id;
        result += "&cur_page=1&page_size=50";
        return result;
    }

    public static String getMyComment(int pageIndex, int pageSize) {
        String result = "";
        // The assignment stores the same value url got at class load; the returned address comes
        // from getUrl and does not read url.
        url = BASE_URL + "android.action";
        result = getUrl("user_queryComment");
        result += "?cur_page=" + pageIndex + "&page_size=" + pageSize;
        return result;
    }

    public static String getMyMark(int channelId) {
        String result = "";
        // chann_id is the only parameter.
        action = "query_my_mark";
        result = getUrl(action) + "?chann_id=" + channelId;// cmdm
        return result;
    }

    public static String getMyMarkItemList(String userId, int channelId, String opusId, int pageIndex, int pageSize) {
        String result = "";
        // Action form: hid, chann_id, opus_id and paging are added in that order.
        action = "query_mark_detail";
        result = url + "?action=" + action;
        result += "&hid=" + userId + "&chann_id=" + channelId + "&opus_id=" + opusId + "&cur_page=" + pageIndex + "&page_size=" + pageSize;
        return result;
    }

    public static String getMySpaceInfo() {
        String result = "";
        // No parameters; the result is the bare getUrl address.
        action = "user_queryMyZone";
        result += getUrl(action);
        return result;
    }

    public static String getMySubscription(int channelId) {
        String result = "";
        action = "user_querySubscription";
        // Page 1 and size 50 are fixed; only the channel varies.
        result = getUrl(action);
        result += "?chann_id=" + channelId + "&cur_page=1&page_size=50";
        return result;
    }

    public static String getChannelList(String userId, int channelId) {
        String result = "";
        // Action form; channelId is sent under type.
        action = "user_queryMyZoneNumber";
        result = url + "?action=" + action;
        result += "&hid=" + userId + "&type=" + channelId;
        return result;
    }

    public static ArrayList<NameValuePair> addDownloadInfo(String userId, int channelId, String opusId, String contentId, String savePath, int status, int quality,
            String thumbnailSavePath) {
        // Eight pairs in fixed order; status and quality become decimal text.
        ArrayList<NameValuePair> headerList = new ArrayList<NameValuePair>();
        headerList.add(new BasicNameValuePair("hid", userId));
        headerList.add(new BasicNameValuePair("chann_id", String.valueOf(channelId)));
        headerList.add(new BasicNameValuePair("opus_id", opusId));
        headerList.add(new BasicNameValuePair("content_id", contentId));
        headerList.add(new BasicNameValuePair("save_path", savePath));
        headerList.add(new BasicNameValuePair("status", String.valueOf(status)));
        headerList.add(new BasicNameValuePair("quality", String.valueOf(quality)));
        headerList.add(new BasicNameValuePair("thumbnail_save_path", thumbnailSavePath));
        return headerList;
    }

    public static String addDownloadInfoParms(String userId, int channelId, String opusId, String contentId, String savePath, int status, int quality,
            String thumbnailSavePath) {
        return "";
    }

    public static String updateDownloadInfoParams(int channelId, String opusId, String contentId, int status, String thumbnailSavePath, int quality,
            String downLoadPath) {
        return "";
    }

    public static ArrayList<NameValuePair> updateDownloadInfo(String userId, int channelId, String opusId, String contentId, int status) {
        // Five pairs, status written in decimal.
        ArrayList<NameValuePair> headerList = new ArrayList<NameValuePair>();
        headerList.add(new BasicNameValuePair("hid", userId));
        headerList.add(new BasicNameValuePair("chann_id", String.valueOf(channelId)));
        headerList.add(new BasicNameValuePair("opus_id", opusId));
        headerList.add(new BasicNameValuePair("content_id", contentId));
        headerList.add(new BasicNameValuePair("status", String.valueOf(status)));
        return headerList;
    }

    public static ArrayList<NameValuePair> deleteDownloadedByOpusId(String userId, int type, String opusId) {
        // type is sent in decimal next to hid and opus_id.
        ArrayList<NameValuePair> headerList = new ArrayList<NameValuePair>();
        headerList.add(new BasicNameValuePair("hid", userId));
        headerList.add(new BasicNameValuePair("type", String.valueOf(type)));
        headerList.add(new BasicNameValuePair("opus_id", opusId));
        return headerList;
    }

    public static ArrayList<NameValuePair> deleteDownloadedByContentId(String userId, int channId, String opusId, String contentId) {
        // channId goes under chann_id; four pairs in fixed order.
        ArrayList<NameValuePair> headerList = new ArrayList<NameValuePair>();
        headerList.add(new BasicNameValuePair("hid", userId));
        headerList.add(new BasicNameValuePair("chann_id", String.valueOf(channId)));
        headerList.add(new BasicNameValuePair("opus_id", opusId));
        headerList.add(new BasicNameValuePair("content_id", contentId));
        return headerList;
    }

    public static String deleteDownloadedByOpusIdParms(int type, String opusId) {
        return "";
    }

    public static String deleteDownloadedByContentIdParms(String userId, int channId, String opusId, String contentId) {
        return "";
    }

    public static String downLoadSubmitParms(int channId, String opusId, String contentId, int status, String savePath, int quality, String thumbnailSavePath) {// 新增下载数据
        // Builds a flat text record, not a URL or a pair list: key=value fields joined by ## in a
        // fixed order. Example: (1, "7", "c3", 2, "/a", 0, "/t") gives
        // chann_id=1##opus_id=7##content_id=c3##status=2##save_path=/a##quality=0##thumbnail_save_path=/t.
        // Nothing is escaped, so values must not contain ## themselves.
        String result = "";
        result += "chann_id=" + String.valueOf(channId);
        result += "##opus_id=" + opusId;
        result += "##content_id=" + contentId;
        result += "##status=" + status;
        result += "##save_path=" + savePath;
        result += "##quality=" + quality;
        result += "##thumbnail_save_path=" + thumbnailSavePath;
        return result;
    }

    public static String updateRecentRecordParms(int channId, String opusId, String contentId, String markValue, String totalPage, int watchType, int quality) {
        // Same ## format as downLoadSubmitParms; totalPage is a String and copied as given, while
        // watchType and quality are written in decimal.
        String result = "";
        result += "chann_id=" + String.valueOf(channId);
        result += "##opus_id=" + opusId;
        result += "##content_id=" + contentId;
        result += "##mark_value=" + markValue;
        result += "##total_page=" + totalPage;
        result += "##watch_type=" + watchType;
        result += "##quality=" + quality;
        return result;
    }

    public static String getDownloadedOpusListByChannelId(String userId, int channelId, int curPage, int pageSize) {
        String url = "";
        action = "query_downLoaded";
        // The local variable url hides the static field, which is why the field is named as
        // ParamConfig.url here; the local then gains hid, type and paging.
        url = ParamConfig.url + "?action=" + action;// cmdm
        url += "&hid=" + userId;
        url += "&type=" + channelId;
        url += "&cur_page=" + curPage;
        url += "&page_size=" + pageSize;
        return url;
    }

    public static String getDownloadedListByOpusId(String userId, int type, String opusId, int curPage, int pageSize) {
        String url = "";
        action = "query_downLoad_detail";
        // Same hiding as getDownloadedOpusListByChannelId: ParamConfig.url is the field, and url
        // the local result.
        url = ParamConfig.url + "?action=" + action;// cmdm
        url += "&hid=" + userId;
        url += "&type=" + type;
        url += "&opus_id=" + opusId;
        url += "&cur_page=" + curPage;
        url += "&page_size=" + pageSize;
        return url;
    }

    public static String nodeQuery(String userId, int channelId, int curPage, int pageSize) {
        String result = "";
        // The action name is written inline instead of stored in action, so the shared field is
        // not touched.
        result = url + "?action=" + "node_query";// cmdm
        result += "&hid=" + userId;
        result += "&chann_id=" + channelId;
        result += "&cur_page=" + curPage;
        result += "&page_size=" + pageSize;
        return result;
    }

    public static String secondNodeQuery(String nodeId, int channelId, int curPage, int pageSize) {
        String result = "";
        // Also inline, with chann_id before node_id.
        result = url + "?action=" + "second_node_query";
        result += "&chann_id=" + channelId;
        result += "&node_id=" + nodeId;
        result += "&cur_page=" + curPage;
        result += "&page_size=" + pageSize;
        return result;
    }

    public static String queryOpusList(String userId, String nodeId, int curPage, int pageSize) {
        String result = "";
        action = "query_opusList";
        // Action form with hid, node_id and paging.
        result = url + "?action=" + action;// cmdm
        result += "&hid=" + userId;
        result += "&node_id=" + nodeId;
        result += "&cur_page=" + curPage;
        result += "&page_size=" + pageSize;
        return result;
    }

    public static String opusQueryDetail(String userId, String opusId, int channelId, int curPage, int pageSize) {
        String result = "";
        action = "opus_queryDetail";
        // Action form; the order is hid, chann_id, opus_id, then paging.
        result = url + "?action=" + action;// cmdm
        result += "&hid=" + userId;
        result += "&chann_id=" + channelId;
        result += "&opus_id=" + opusId;
        result += "&cur_page=" + curPage;
        result += "&page_size=" + pageSize;
        return result;
    }

    public static String catagoryQueryContent(String userId, String opusId, int channelId, int curPage, int pageSize) {
        String result = "";
        action = "catagory_queryContent";
        // Action form; opusId is sent under theme_id.
        result = url + "?action=" + action;// cmdm
        result += "&hid=" + userId;
        result += "&theme_id=" + opusId;
        result += "&chann_id=" + channelId;
        result += "&cur_page=" + curPage;
        result += "&page_size=" + pageSize;
        return result;
    }

    public static String pageQuery(String userId, String opusId, int channelId, int curPage, int pageSize) {
        String result = "";
        action = "page_query";
        // Action form; the order is hid, opus_id, chann_id, then paging.
        result = url + "?action=" + action;// cmdm
        result += "&hid=" + userId;
        result += "&opus_id=" + opusId;
        result += "&chann_id=" + channelId;
        result += "&cur_page=" + curPage;
        result += "&page_size=" + pageSize;
        return result;
    }

    public static ArrayList<NameValuePair> addBrowsingHistory(String user_id, String value) {
        // value is copied as given next to hid.
        ArrayList<NameValuePair> headerList = new ArrayList<NameValuePair>();
        headerList.add(new BasicNameValuePair("hid", user_id));
        headerList.add(new BasicNameValuePair("value", value));
        return headerList;
    }

    public static String addBrowsingHistoryParams(String user_id, String value) {
        return "";
    }

    public static ArrayList<NameValuePair> deleteComment(String user_id, int comment_id) {
        // comment_id is written in decimal.
        ArrayList<NameValuePair> headerList = new ArrayList<NameValuePair>();
        headerList.add(new BasicNameValuePair("hid", user_id));
        headerList.add(new BasicNameValuePair("comment_id", String.valueOf(comment_id)));
        return headerList;
    }

    public static String getNextInfo(String user_id, int channel_id, String opus_id, String contentId, int page_index) {// cmdm
        String result = "";
        action = "query_next_info";
        result = url + "?action=" + action;// cmdm
        result += "&hid=" + user_id;
        result += "&chann_id=" + channel_id;
        result += "&opus_id=" + opus_id;
        result += "&content_id=" + contentId;
        result += "&quality=" + page_index;
        return result;
    }

    public static ArrayList<NameValuePair> submitComment(String user_id, int channel_id, String opus_id, String comment_content) {
        // Four pairs; channel_id becomes decimal text.
        ArrayList<NameValuePair> headerList = new ArrayList<NameValuePair>();
        headerList.add(new BasicNameValuePair("hid", user_id));
        headerList.add(new BasicNameValuePair("chann_id", String.valueOf(channel_id)));
        headerList.add(new BasicNameValuePair("opus_id", opus_id));
        headerList.add(new BasicNameValuePair("comment_content", comment_content));
        return headerList;
    }

    public static ArrayList<NameValuePair> submitStar(String user_id, int channel_id, String opus_id, int startlevel) {
        // star_level is written in decimal; no range is checked here.
        ArrayList<NameValuePair> headerList = new ArrayList<NameValuePair>();
        headerList.add(new BasicNameValuePair("hid", user_id));
        headerList.add(new BasicNameValuePair("chann_id", String.valueOf(channel_id)));
        headerList.add(new BasicNameValuePair("opus_id", opus_id));
        headerList.add(new BasicNameValuePair("star_level", String.valueOf(startlevel)));
        return headerList;
    }

    public static String search(int channelId, String key, int curPage, int pageSize) {
        String result = "";
        try {
            // The key is URL-encoded as UTF-8 before use, so spaces become + and non-ASCII text
            // becomes %XX escapes, e.g. "a b" becomes "a+b". A null key makes URLEncoder.encode
            // throw NullPointerException.
            key = URLEncoder.encode(key, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // Java platforms always support UTF-8, so this branch only prints a trace; if it did
            // run, the raw key would be used.
            e.printStackTrace();
        }
        action = "content_search_new";
        result = getUrl(action) + "?chann_id=" + channelId + "&key=" + key + "&cur_page=" + curPage + "&page_size=" + pageSize;
        return result;
    }

    /**
     * Old-form twin of the getHotKey field. Java lets a field and a method share a name, and the
     * call syntax tells them apart.
     */
    public static String getHotKey(int page_size) {// cmdm
        String result = "";
        action = "hot_key_query";
        result = url + "?action=" + action;
        result += "&page_size=" + page_size;
        return result;
    }

    /**
     * The url and action parameters hide the static fields, so the caller supplies the whole base
     * and action; fir_letter is sent under letter.
     */
    public static String searchFirLetter(String url, String action, String hid, String fir_letter, int channelId, int pageIndex, int pageSize) {// cmdm
        String result = "";
        result = url + "?action=" + action + "&hid=" + hid + "&letter=" + fir_letter + "&chann_id=" + channelId + "&cur_page=" + pageIndex + "&page_size=" + pageSize;
        return result;
    }

    public static String getSearchWordRecommand(String key) {// cmdm
        String result = "";
        try {
            // Same UTF-8 encoding and fallback as search; the encoded key goes under key_word.
            key = URLEncoder.encode(key, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        action = "search_recom_word_list";
        result += getUrl(action) + "?key_word=" + key;
        return result;
    }

    public static String pluginUpdateList(String plat_form) {
        String result = "";
        // plat_form is the only parameter.
        action = "plugin_update_list";
        result += getUrl(action) + "?plat_form=" + plat_form;
        return result;
    }

    public static String getPluginUpdateState(int pluginType, String pluginVersion) {
        String result = "";
        // Sends the plugin type in decimal and the version text as given.
        action = "query_plugin_upd";
        // 取类型 ，取当前版本
        result += getUrl(action) + "?plugin_type=" + pluginType + "&plugin_version=" + pluginVersion;
        return result;
    }

    public static String isSmsExisted(String hid) {// cmdm
        String result = "";
        // Action form with hid only.
        result = url + "?action=" + "query_tid_status" + "&hid=" + hid;
        return result;
    }

    public static String getDataCountFromRemote(String hid, int dataType) {// cmdm
        String result = "";
        // Action form; dataType is sent under type.
        result = url + "?action=" + "query_data_count";
        result += "&hid=" + hid;
        result += "&type=" + dataType;
        return result;
    }

    public static String getUserOrderInfo() {
        // The leading "" + only makes the expression a String; the result is the bare action-form
        // address.
        return "" + url + "?action=query_subscription_status";
    }

    public static ArrayList<NameValuePair> getUserOrderInfo(String watchType, int channelId, String opusId, String contentId, int quality, String pkgId) {
        ArrayList<NameValuePair> headerList = new ArrayList<NameValuePair>();
        headerList.add(new BasicNameValuePair("watch_type", watchType));
        headerList.add(new BasicNameValuePair("content_id", contentId));
        headerList.add(new BasicNameValuePair("opus_id", opusId));
        headerList.add(new BasicNameValuePair("chann_id", String.valueOf(channelId)));
        headerList.add(new BasicNameValuePair("quality", String.valueOf(quality)));
        // pkg_id is added only when non-null and non-empty; the other five pairs are always
        // present.
        if (!TextUtils.isEmpty(pkgId)) {
            headerList.add(new BasicNameValuePair("pkg_id", pkgId));
        }
        return headerList;
    }

    public static ArrayList<NameValuePair> subscribeProduct(String orderMsg, String adSequence) {
        ArrayList<NameValuePair> headerList = new ArrayList<NameValuePair>();
        headerList.add(new BasicNameValuePair("order_msg", orderMsg));
        // Only a null adSequence is left out; an empty string is still sent as ad_sequence with an
        // empty value.
        if (adSequence != null) {
            headerList.add(new BasicNameValuePair("ad_sequence", adSequence));
        }
        return headerList;
    }

    public static String getConsumeType(String productMoney, String client_product_type, String isPoint, String productPrice, String productDiscount) {
        StringBuilder builder = new StringBuilder();
        action = "query_spend_tip";
        // All five values are appended raw; client_product_type goes under product_type, and the
        // isPoint key keeps its mixed case.
        builder.append(getUrl(action)).append("?product_money=").append(productMoney).append("&product_type=").append(client_product_type).append("&isPoint=").append(isPoint)
                .append("&whole_product_price=").append(productPrice).append("&whole_product_discount=").append(productDiscount);
        return builder.toString();
    }

    public static ArrayList<NameValuePair> unSubscribeProduct(String productId, String productType, String orderMsg) {
        // Three pairs in fixed order, all copied as given.
        ArrayList<NameValuePair> headerList = new ArrayList<NameValuePair>();
        headerList.add(new BasicNameValuePair("product_id", productId));
        headerList.add(new BasicNameValuePair("product_type", productType));
        headerList.add(new BasicNameValuePair("order_msg", orderMsg));
        return headerList;
    }

    public static String getInformationList(String informationId, int pageIndex, int pageSize) {// 资讯列表
        String result = "";
        url = BASE_URL + "android.action";
        // url is set again to its load-time value; the address itself comes from getUrl.
        result = getUrl("query_information_list") + "?theme_id=" + informationId + "&cur_page=" + pageIndex + "&page_size=" + pageSize;
        return result;
    }

    public static String getInformationDetailInfo(String informationId, String opusId) {// 资讯详情
        String result = "";
        url = BASE_URL + "android.action";
        // Same url assignment; theme_id and opus_id are the parameters.
        result = getUrl("query_information_detail") + "?theme_id=" + informationId + "&opus_id=" + opusId;
        return result;
    }

    public static String getThemeDetailInfo(String userId, String opusId, int channelId) {// 分类详情
        String result = "";
        // Action form; channelId is written in decimal.
        result = url + "?action=" + "theme_queryDetail" + "&user_id=" + userId + "&opus_id=" + opusId + "&chann_id=" + String.valueOf(channelId);
        return result;
    }

    public static String getThemeClassList(String userId, String themeId, int pageIndex, int pageSize) {// 分类列表
        String result = "";
        // Action form with user_id, theme_id and paging.
        result = url + "?action=" + "theme_queryList" + "&user_id=" + userId + "&theme_id=" + themeId + "&cur_page=" + pageIndex + "&page_size=" + pageSize;
        return result;
    }

    public static String getNotificationMessage(String userId, int dataType, String id) {// 提醒
        String result = "";
        // Action form; id is sent under user_id, next to hid and type.
        result = url + "?action=" + "query_subscribed_count" + "&hid=" + userId + "&user_id=" + id + "&type=" + dataType;
        return result;
    }

    public static String getSubscriptionList(String userId, String hid, int dataType, String id, int curpage, int pagesize) {// 订阅列表
        String result = "";
        // Action form; dataType is sent under chann_id and id under opus_id.
        result = url + "?action=" + "query_subscribed_dlst" + "&hid=" + hid + "&user_id=" + userId + "&chann_id=" + dataType + "&opus_id=" + id + "&cur_page=" + curpage + "&page_size=" + pagesize;
        return result;
    }

    public static ArrayList<NameValuePair> updateMessageSetting(String dataTeams) {// setting_status更新数据
        // The whole argument goes under id_statues as one value.
        ArrayList<NameValuePair> headerList = new ArrayList<NameValuePair>();
        headerList.add(new BasicNameValuePair("id_statues", dataTeams));
        return headerList;
    }

    public static String getSubscriptionNoticeInfo(String userId) {
        String result = "";
        action = "query_subscribe_notify_list";
        // user_id is the only parameter.
        result = getUrl(action) + "?user_id=" + userId;// cmdm
        return result;
    }

    public static String getSystemNoticeInfo(String sysNoticeId, String userId) {
        String result = "";
        action = "query_system_notify";
        // Sends the notice id under id, then user_id.
        result = getUrl(action) + "?id=" + sysNoticeId + "&user_id=" + userId;// cmdm
        return result;
    }

    public static String getWidgetRecommendationDto(String userId) {
        String result = "";
        // Action form with user_id only.
        result = url + "?action=" + "query_desktop_list" + "&user_id=" + userId;
        return result;
    }

    public static String getTimeSetting() {
        String result = "";
        // Action form with no parameters.
        result = url + "?action=" + "query_setting_for_user";
        return result;
    }

    public static String getBrandList(int pageIndex, int pageSize) {// 品牌
        String result = "";
        url = BASE_URL + "android.action";
        // url is set again to its load-time value; paging is the only query.
        result = getUrl("query_brand_list") + "?cur_page=" + pageIndex + "&page_size=" + pageSize;// cmdm
        return result;
    }

    public static String getBrandInfo(String brandId) {// 品牌
        String result = "";
        action = "query_brand_simple";
        // brand_id is the only parameter.
        result = getUrl(action) + "?brand_id=" + brandId;// cmdm
        return result;
    }

    public static String getBrandNodeList(String brandId) {
        String result = "";
        url = BASE_URL + "android.action";
        // Same url assignment; brand_id is the only parameter.
        result = getUrl("query_brand_tag_list") + "?brand_id=" + brandId;// cmdm
        return result;
    }

    public static String getBrandNodeOpusList(String brandId, String nodeId, int pageIndex, int pageSize) {
        String result = "";
        url = BASE_URL + "android.action";
        result = getUrl("query_opus_from_brand") + "?brand_id=" + brandId + "&chann_id=" + nodeId + "&cur_page=" + pageIndex + "&page_size=" + pageSize;// cmdm
        return result;
    }

    public static String passClientExceptionLogToServerParams(int channelId, String opusId, String contentId, String chapter, String logType, String logDateString) {
        return "";
    }

    public static String passClientLogToServerParams(String deviceInfo) {
        StringBuilder builder = new StringBuilder();
        // Returns a body string maintain_log=<deviceInfo>, with no encoding of the device text.
        builder.append("maintain_log=" + deviceInfo);
        return builder.toString();
    }

    public static ArrayList<NameValuePair> getShareSubmit(int channelId, String opusId, int shareType, int shareTarget) {
        ArrayList<NameValuePair> headerList = new ArrayList<NameValuePair>();
        headerList.add(new BasicNameValuePair("chann_id", String.valueOf(channelId)));
        headerList.add(new BasicNameValuePair("opus_id", opusId));
        headerList.add(new BasicNameValuePair("share_to", String.valueOf(shareType)));
        headerList.add(new BasicNameValuePair("share_type", String.valueOf(shareTarget)));
        return headerList;
    }

    public static ArrayList<NameValuePair> feedBackSubmitParams(String content, String type, String model) {
        ArrayList<NameValuePair> headerList = new ArrayList<NameValuePair>();
        headerList.add(new BasicNameValuePair("feed_des", content));
        headerList.add(new BasicNameValuePair("question_type", type));
        headerList.add(new BasicNameValuePair("age", model));
        return headerList;
    }

    // 彩猜

    public static String getMagicIndex(int pageIndex, int pageSize) {
        String result = "";
        // The magic list builders share one shape: a fixed action with cur_page and page_size,
        // each after resetting url to its load-time value.
        url = BASE_URL + "android.action";
        result = getUrl("query_magic_home") + "?cur_page=" + pageIndex + "&page_size=" + pageSize;// cmdm
        return result;
    }

    public static String getMagicIndexMoreList(int pageIndex, int pageSize) {
        String result = "";
        url = BASE_URL + "android.action";
        result = getUrl("query_magic_home_more") + "?cur_page=" + pageIndex + "&page_size=" + pageSize;// cmdm
        return result;
    }

    public static String getMagicNewOpusList(int pageIndex, int pageSize) {
        String result = "";
        url = BASE_URL + "android.action";
        result = getUrl("query_magic_newest") + "?cur_page=" + pageIndex + "&page_size=" + pageSize;// cmdm
        return result;
    }

    public static String getMagicRankOpusList(int pageIndex, int pageSize) {
        String result = "";
        url = BASE_URL + "android.action";
        result = getUrl("query_magic_rank") + "?cur_page=" + pageIndex + "&page_size=" + pageSize;// cmdm
        return result;
    }

    public static String getMagicClassList() {
        String result = "";
        action = "query_magic_class_list";
        // Ends with a bare ?, so the address has an empty query string.
        result = getUrl(action) + "?";
        return result;
    }

    public static String getMagicClassOpusList(int channelId, int pageIndex, int pageSize, String conditions) {
        StringBuilder result = new StringBuilder();
        action = "query_magic_class_opus_list";
        result.append(getUrl(action)).append("?chann_id=" + channelId).append("&cur_page=" + pageIndex).append("&page_size=" + pageSize);
        // conditions is added after & only when non-null and non-empty, as in getClassOpusList.
        if (conditions != null && !"".equals(conditions)) {
            result.append("&" + conditions);
        }
        return result.toString();
    }

    public static String getMagicBaseInfo(String opusId) {
        String result = "";
        action = "query_magic_detail";
        // opus_id is the only parameter.
        result = getUrl(action) + "?opus_id=" + opusId;
        return result;
    }

    public static ArrayList<NameValuePair> sendMagic(final String toNums, final String hwContent) {
        ArrayList<NameValuePair> headerList = new ArrayList<NameValuePair>();
        // toNums is copied as given under phone_nums; any joining of several numbers is left to
        // the caller.
        headerList.add(new BasicNameValuePair("phone_nums", toNums));
        headerList.add(new BasicNameValuePair("opus_id", hwContent));
        return headerList;
    }

    // 彩漫
    public static String getColoredComicIndex(int pageIndex, int pageSize) {
        String result = "";
        // The caiman list builders mirror the magic ones: fixed action, url reset, then cur_page
        // and page_size.
        url = BASE_URL + "android.action";
        result = getUrl("query_caiman_home") + "?cur_page=" + pageIndex + "&page_size=" + pageSize;// cmdm
        return result;
    }

    public static String getColoredComicIndexMoreList(int pageIndex, int pageSize) {
        String result = "";
        url = BASE_URL + "android.action";
        result = getUrl("query_caiman_home_more") + "?cur_page=" + pageIndex + "&page_size=" + pageSize;// cmdm
        return result;
    }

    public static String getColoredComicNewOpusList(int pageIndex, int pageSize) {
        String result = "";
        url = BASE_URL + "android.action";
        result = getUrl("query_caiman_newest") + "?cur_page=" + pageIndex + "&page_size=" + pageSize;// cmdm
        return result;
    }

    public static String getColoredComicRankOpusList(int pageIndex, int pageSize) {
        String result = "";
        url = BASE_URL + "android.action";
        result = getUrl("query_caiman_rank") + "?cur_page=" + pageIndex + "&page_size=" + pageSize;// cmdm
        return result;
    }

    public static String getColoredComicClassList() {
        String result = "";
        action = "query_caiman_layered_class_list";
        // Ends with a bare ?, like getMagicClassList.
        result = getUrl(action) + "?";
        return result;
    }

    public static String getColoredComicClassOpusList(int firstClassId, int pageIndex, int pageSize, String conditions) {
        StringBuilder result = new StringBuilder();
        action = "query_caiman_class_opus_list";
        result.append(getUrl(action)).append("?cur_page=" + pageIndex).append("&page_size=" + pageSize);
        // conditions is handled as in getClassOpusList: added after & only when non-empty.
        if (conditions != null && !"".equals(conditions)) {
            result.append("&" + conditions);
        }
        return result.toString();
    }

    public static String getColoredComicBaseInfo(String opusId) {
        String result = "";
        action = "query_caiman_detail";
        result = getUrl(action) + "?opus_id=" + opusId;
        // is_ordertip=true is always added after opus_id.
        return result + "&is_ordertip=true";
    }

    public static ArrayList<NameValuePair> getColoredComicPreview(String opusId, String word, String fontFamily, String textSize) {
        // Four pairs in fixed order; textSize is a String and copied as given.
        ArrayList<NameValuePair> headerList = new ArrayList<NameValuePair>();
        headerList.add(new BasicNameValuePair("opus_id", opusId));
        headerList.add(new BasicNameValuePair("user_input", word));
        headerList.add(new BasicNameValuePair("font_family", fontFamily));
        headerList.add(new BasicNameValuePair("font_size", textSize));
        return headerList;
    }

    public static ArrayList<NameValuePair> sendColoredComic(String toNums, String opusId, String word, String fontFamily, String textSize, String productId) {
        // Same fields as the preview body plus phone_nums, product_id and the fixed is_supportIDMP
        // flag.
        ArrayList<NameValuePair> headerList = new ArrayList<NameValuePair>();
        headerList.add(new BasicNameValuePair("phone_nums", toNums));
        headerList.add(new BasicNameValuePair("opus_id", opusId));
        headerList.add(new BasicNameValuePair("user_input", word));
        headerList.add(new BasicNameValuePair("font_family", fontFamily));
        headerList.add(new BasicNameValuePair("font_size", textSize));
        headerList.add(new BasicNameValuePair("product_id", productId));
        headerList.add(new BasicNameValuePair("is_supportIDMP", "True"));
        return headerList;
    }

    public static ArrayList<NameValuePair> preSendColoredComic(String toNums, String opusId, String word, String fontFamily, String textSize) {
        // Same as sendColoredComic without product_id.
        ArrayList<NameValuePair> headerList = new ArrayList<NameValuePair>();
        headerList.add(new BasicNameValuePair("phone_nums", toNums));
        headerList.add(new BasicNameValuePair("opus_id", opusId));
        headerList.add(new BasicNameValuePair("user_input", word));
        headerList.add(new BasicNameValuePair("font_family", fontFamily));
        headerList.add(new BasicNameValuePair("font_size", textSize));
        headerList.add(new BasicNameValuePair("is_supportIDMP", "True"));
        return headerList;
    }

    public static String getColoredComicOrderInfo() {
        String result = "";
        action = "caiman_package_desc";
        // is_ordertip=true is the only parameter.
        result = getUrl(action) + "?is_ordertip=true";
        return result;
    }

    public static String getMarketSoftListUrl(int curPage, int pageSize) {
        StringBuilder result = new StringBuilder();
        action = "query_soft_list";
        // Paging only, after storing the action.
        result.append(getUrl(action)).append("?cur_page=" + curPage).append("&page_size=" + pageSize);
        return result.toString();
    }

    public static ArrayList<NameValuePair> addDownloadHistory(String soft_package) {
        ArrayList<NameValuePair> headerList = new ArrayList<NameValuePair>();
        // soft_package is sent under soft_name.
        headerList.add(new BasicNameValuePair("soft_name", soft_package));
        return headerList;
    }

    public static String getFavoriteChannelUrl(String tagId, int curPage, int pageSize) {
        StringBuilder result = new StringBuilder();
        action = "query_subscribe_tag_opus_list";
        // tag_id, then paging.
        result.append(getUrl(action));
        result.append("?tag_id=").append(tagId);
        result.append("&cur_page=").append(curPage);
        result.append("&page_size=").append(pageSize);
        return result.toString();
    }

    public static String getOpusNameForWapPushUrl(String opusId) {
        StringBuilder result = new StringBuilder();
        action = "query_opus_detail_for_wappush";
        // opusId is sent under hw_content_id.
        result.append(getUrl(action));
        result.append("?hw_content_id=").append(opusId);
        return result.toString();
    }

    public static String getContentIdForWapPushUrl(String opusId) {
        StringBuilder result = new StringBuilder();
        action = "query_opus_content_for_wappush";
        // Same parameter as getOpusNameForWapPushUrl, on a different action.
        result.append(getUrl(action));
        result.append("?hw_content_id=").append(opusId);
        return result.toString();
    }

    public static String getUrlForWapPushBYUrl(String hw_content_url) {
        StringBuilder result = new StringBuilder();
        action = "query_url_for_wappush";
        result.append(getUrl(action));
        // The address argument is appended unescaped, so any & or ? inside it becomes part of this
        // request's query.
        result.append("?url=").append(hw_content_url);
        return result.toString();
    }

    public static String getAddWatchDurationUrl(int channelId, String opusId, String contentId, long stampTime, long receivedTime, long endTime, int watch_status, int watchLength) {
        StringBuilder result = new StringBuilder();
        action = "watch_report_submit";
        // Times are longs written in decimal; watch_status goes in as total and watchLength as
        // watch_total.
        result.append(getUrl(action));
        result.append("?chann_id=").append(channelId);
        result.append("&opus_id=").append(opusId);
        result.append("&content_id=").append(contentId);
        result.append("&send_time=").append(stampTime);
        result.append("&response_time=").append(receivedTime);
        result.append("&end_time=").append(endTime);
        result.append("&total=").append(watch_status);
        result.append("&watch_total=").append(watchLength);
        return result.toString();
    }

    public static ArrayList<NameValuePair> checkinSubmit(String date, int isStore) {
        ArrayList<NameValuePair> headerList = new ArrayList<NameValuePair>();
        headerList.add(new BasicNameValuePair("date", date));
        // isStore is sent under is_recharge, as decimal text through concatenation.
        headerList.add(new BasicNameValuePair("is_recharge", isStore + ""));
        return headerList;
    }

    public static String getCheckinDetail() {
        // Stores the action name, but passes a literal with the same text to getUrl.
        action = "query_checkin_detail";
        return getUrl("query_checkin_detail");
    }

    public static String getCheckinRecord(String start_date, String end_date) {
        StringBuilder result = new StringBuilder();
        action = "query_checkin_record";
        // Both dates are copied as given; no format is checked here.
        result.append(getUrl(action));
        result.append("?start_date=").append(start_date);
        result.append("&end_date=").append(end_date);
        return result.toString();
    }

    public static String getPrizeListUrl(String pageIndex, String pageSize) {
        StringBuilder result = new StringBuilder();
        action = "query_winner_member_list";
        // Paging values are Strings and copied as given.
        result.append(getUrl(action));
        result.append("?cur_page=").append(pageIndex);
        result.append("&page_size=").append(pageSize);
        return result.toString();
    }

    // 预定签到接口
    public static String orderCheckinSubmit() {
        action = "order_checkin_submit";
        // The action is stored, and a literal with the same text is passed to getUrl.
        return getUrl("order_checkin_submit");
    }

    public static String getMbPriceList() {
        // Same pattern: stored name, literal passed to getUrl.
        action = "query_mb_price_list";
        return getUrl("query_mb_price_list");
    }

    /**
     * Reads params[0] to params[4] by position as mb_num, price, type, vcode and other_num. The
     * array needs at least five elements or an ArrayIndexOutOfBoundsException is thrown; any extra
     * elements are ignored.
     */
    public static ArrayList<NameValuePair> mbRecharge(String[] params) {
        ArrayList<NameValuePair> headerList = new ArrayList<NameValuePair>();
        headerList.add(new BasicNameValuePair("mb_num", params[0]));
        headerList.add(new BasicNameValuePair("price", params[1]));
        headerList.add(new BasicNameValuePair("type", params[2]));
        headerList.add(new BasicNameValuePair("vcode", params[3]));
        headerList.add(new BasicNameValuePair("other_num", params[4]));
        return headerList;
    }

    public static String getCostRecord(int pageIndex, int pageSize, String fromDate, String toDate, int costType) {
        StringBuilder result = new StringBuilder();
        action = "query_cost_record";
        // Paging, then the date range, then costType in decimal.
        result.append(getUrl(action));
        result.append("?cur_page=").append(pageIndex);
        result.append("&page_size=").append(pageSize);
        result.append("&from_date=").append(fromDate);
        result.append("&to_date=").append(toDate);
        result.append("&cost_type=").append(costType);
        return result.toString();
    }

    public static String getJfRecord(int pageIndex, int pageSize) {
        StringBuilder result = new StringBuilder();
        action = "query_jf_record";
        // Paging only.
        result.append(getUrl(action));
        result.append("?cur_page=").append(pageIndex);
        result.append("&page_size=").append(pageSize);
        return result.toString();
    }

    public static String getJfCostRecord(int pageIndex, int pageSize) {
        StringBuilder result = new StringBuilder();
        action = "query_jf_cost_record";
        // Paging only, on the cost action.
        result.append(getUrl(action));
        result.append("?cur_page=").append(pageIndex);
        result.append("&page_size=").append(pageSize);
        return result.toString();
    }

    // 提交抽奖请求
    public static ArrayList<NameValuePair> lotterynSubmit(String lotteryId) {
        ArrayList<NameValuePair> headerList = new ArrayList<NameValuePair>();
        // lottery_id is the only pair.
        headerList.add(new BasicNameValuePair("lottery_id", lotteryId));
        return headerList;
    }

    public static String getLotteryThemeInfo() {
        // Stored name and literal are the same text; no parameters.
        action = "query_lottery_theme";
        return getUrl("query_lottery_theme");
    }

    public static String getLotteryInfo() {
        action = "query_new_lottery_jf_list";
        return getUrl("query_new_lottery_jf_list");
    }

    public static String LotterySubmit() {
        // No parameters; the lottery body comes from lotterynSubmit.
        action = "lottery_submit";
        return getUrl("lottery_submit");
    }

    public static String getHotsportAreaPage(String areaId) {
        StringBuilder result = new StringBuilder();
        // area_id is the only parameter; the shared action field is not written.
        result.append(getUrl("query_hotsport_area_page")).append("?area_id=").append(areaId);
        return result.toString();
    }

    // share_to=分享渠道
    public static ArrayList<NameValuePair> postNewYearSportShareSubmit(String shareTo) {
        ArrayList<NameValuePair> headerList = new ArrayList<NameValuePair>();
        // share_to is the only pair.
        headerList.add(new BasicNameValuePair("share_to", shareTo));
        return headerList;
    }

    // share_to=分享渠道
    public static ArrayList<NameValuePair> postWorldCupSportShareSubmit(String shareTo) {
        ArrayList<NameValuePair> headerList = new ArrayList<NameValuePair>();
        // Same body as postNewYearSportShareSubmit.
        headerList.add(new BasicNameValuePair("share_to", shareTo));
        return headerList;
    }

    public static ArrayList<NameValuePair> postHotsportShareSubmit(String areaId, String shareTo, String contentId, String shareUrl) {
        // Four pairs; shareUrl is copied as given, with no escaping in a body pair.
        ArrayList<NameValuePair> headerList = new ArrayList<NameValuePair>();
        headerList.add(new BasicNameValuePair("area_id", areaId));
        headerList.add(new BasicNameValuePair("share_to", shareTo));
        headerList.add(new BasicNameValuePair("content_id", contentId));
        headerList.add(new BasicNameValuePair("share_url", shareUrl));
        return headerList;
    }

    public static ArrayList<NameValuePair> postHotsportGetflowShareSubmit(String areaId, String shareTo, String shareUrl) {
        // Same as postHotsportShareSubmit without content_id.
        ArrayList<NameValuePair> headerList = new ArrayList<NameValuePair>();
        headerList.add(new BasicNameValuePair("area_id", areaId));
        headerList.add(new BasicNameValuePair("share_to", shareTo));
        headerList.add(new BasicNameValuePair("share_url", shareUrl));
        return headerList;
    }

    public static ArrayList<NameValuePair> postHotsportFlowSubmit(String areaId) {
        // area_id is the only pair.
        ArrayList<NameValuePair> headerList = new ArrayList<NameValuePair>();
        headerList.add(new BasicNameValuePair("area_id", areaId));
        return headerList;
    }

    public static ArrayList<NameValuePair> postHotsoprtViewSubmit(String url) {
        ArrayList<NameValuePair> headerList = new ArrayList<NameValuePair>();
        headerList.add(new BasicNameValuePair("content_id", url));
        return headerList;
    }

    public static String getHotsportRule(String areaId) {
        StringBuilder result = new StringBuilder();
        // area_id only; the shared action field is not written.
        result.append(getUrl("query_hotsport_area_role")).append("?area_id=").append(areaId);
        return result.toString();
    }

    public static String getHotsportProgress(String areaId) {
        StringBuilder result = new StringBuilder();
        // Same shape as getHotsportRule on the progress action.
        result.append(getUrl("query_hotsport_progress")).append("?area_id=").append(areaId);
        return result.toString();
    }

    // 获取电信充值信息-GET
    public static String getTelecomChargeInfo(String phone_num, String contentid, String cont_price, String other_num, String client_type) {
        StringBuilder result = new StringBuilder();
        action = "get_ct_sub_info";
        // GET twin of postTelecomChargeInfo: the same five keys, filled from the same arguments in
        // the same order, carried in the query instead of the body.
        result.append(getUrl(action)).append("?mail=").append(phone_num).append("&product_id=").append(contentid).append("&hw_content_id=").append(cont_price).append("&hw_price=").append(other_num)
                .append("&cp_id=").append(client_type);
        return result.toString();
    }

    // 获取电信充值结果-GET
    public static String getTelecomChargeResult(String phonenum, String charge_code) {
        StringBuilder result = new StringBuilder();
        action = "get_ct_sub_result";
        // GET twin of postTelecomChargeResult.
        result.append(getUrl(action)).append("?mail=").append(phonenum).append("&charge_code=").append(charge_code);
        return result.toString();
    }

    // 获取电信充值信息post
    public static ArrayList<NameValuePair> postTelecomChargeInfo(String phone_num, String contentid, String cont_price, String other_num, String client_type) {
        ArrayList<NameValuePair> headerList = new ArrayList<NameValuePair>();
        // Five pairs in the key order mail, product_id, hw_content_id, hw_price, cp_id.
        headerList.add(new BasicNameValuePair("mail", phone_num));
        headerList.add(new BasicNameValuePair("product_id", contentid));
        headerList.add(new BasicNameValuePair("hw_content_id", cont_price));
        headerList.add(new BasicNameValuePair("hw_price", other_num));
        headerList.add(new BasicNameValuePair("cp_id", client_type));
        return headerList;
    }

    // 获取电信充值结果post
    public static ArrayList<NameValuePair> postTelecomChargeResult(String phonenum, String charge_code) {
        ArrayList<NameValuePair> headerList = new ArrayList<NameValuePair>();
        // Two pairs: mail and charge_code.
        headerList.add(new BasicNameValuePair("mail", phonenum));
        headerList.add(new BasicNameValuePair("charge_code", charge_code));
        return headerList;
    }

    // 获取联通充值信息post
    public static ArrayList<NameValuePair> postUnicomChargeInfo(String phone_num, String product_id, String hw_content_id, String hw_price, String cp_id) {
        ArrayList<NameValuePair> headerList = new ArrayList<NameValuePair>();
        // Same keys as the telecom body, filled from arguments that share the key names.
        headerList.add(new BasicNameValuePair("mail", phone_num));
        headerList.add(new BasicNameValuePair("product_id", product_id));
        headerList.add(new BasicNameValuePair("hw_content_id", hw_content_id));
        headerList.add(new BasicNameValuePair("hw_price", hw_price));
        headerList.add(new BasicNameValuePair("cp_id", cp_id));
        return headerList;
    }

    // 获取联通充值结果post
    public static ArrayList<NameValuePair> postUnicomChargeResult(String phonenum, String order_id) {
        ArrayList<NameValuePair> headerList = new ArrayList<NameValuePair>();
        // Like the telecom result body, but with order_id in place of charge_code.
        headerList.add(new BasicNameValuePair("mail", phonenum));
        headerList.add(new BasicNameValuePair("order_id", order_id));
        return headerList;
    }

    public static String getQueryMMInfoUrl(int type) {
        StringBuilder result = new StringBuilder();
        // type is written in decimal.
        result.append(getUrl("query_mm_enter_info")).append("?type=").append(type);
        return result.toString();
    }

    public static String getQueryMMTokenUrl() {
        // Same endpoint as getQueryMMInfoUrl, without the type parameter.
        return getUrl("query_mm_enter_info");
    }

    // 查询作品推荐和猜你喜欢的postParam
    public static ArrayList<NameValuePair> getOpusRecmdAndGuessData(int channelId, String opusId) {
        ArrayList<NameValuePair> headerList = new ArrayList<NameValuePair>();
        // chann_id is built by concatenation with "", e.g. 3 becomes "3".
        headerList.add(new BasicNameValuePair("chann_id", channelId + ""));
        headerList.add(new BasicNameValuePair("opus_id", opusId));
        return headerList;
    }

    /**
     * 提交漫画吐槽的postParam
     * 
     * @param channelId
     *            String
     * @param opusId
     *            String
     * @param contentId
     *            String
     * @param ridiculeContent
     *            String
     * @param page
     *            int
     * @param x
     *            int
     * @param y
     *            int
     * @return
     */
    public static ArrayList<NameValuePair> getSubmitComicTucaoParams(String channelId, String opusId, String contentId, String ridiculeContent, int page, int x, int y) {
        ArrayList<NameValuePair> headerList = new ArrayList<NameValuePair>();
        headerList.add(new BasicNameValuePair("chann_id", channelId));
        headerList.add(new BasicNameValuePair("opus_id", opusId));
        headerList.add(new BasicNameValuePair("content_id", contentId));
        headerList.add(new BasicNameValuePair("ridicule_content", ridiculeContent));
        // page, x and y become decimal text; no range is checked.
        headerList.add(new BasicNameValuePair("page", page + ""));
        headerList.add(new BasicNameValuePair("x", x + ""));
        headerList.add(new BasicNameValuePair("y", y + ""));
        return headerList;
    }

    /**
     * 查询漫画吐槽列表的postParam
     * 
     * @param channelId
     *            String
     * @param opusId
     *            String
     * @param contentId
     *            String
     * @param page
     *            int
     * @param count
     *            int
     * @return
     */
    public static ArrayList<NameValuePair> getQueryComicTucaoParams(String channelId, String opusId, String contentId, int page, int count) {
        ArrayList<NameValuePair> headerList = new ArrayList<NameValuePair>();
        headerList.add(new BasicNameValuePair("chann_id", channelId));
        headerList.add(new BasicNameValuePair("opus_id", opusId));
        headerList.add(new BasicNameValuePair("content_id", contentId));
        headerList.add(new BasicNameValuePair("page", page + ""));
        // count is sent only when positive; zero or a negative value leaves it out, and the server
        // then gets no count at all.
        if (count > 0) {
            headerList.add(new BasicNameValuePair("count", count + ""));
        }
        return headerList;
    }

    /**
     * 提交动漫吐槽的postParams
     * 
     * @param channelId
     *            String
     * @param opusId
     *            String
     * @param contentId
     *            String
     * @param ridiculeContent
     *            String
     * @param emergenceTime
     *            String
     * @param color
     *            String
     * @param type
     *            String
     * @param textSize
     *            String
     * @return
     */
    public static ArrayList<NameValuePair> getSubmitCartoonTucaoParams(String channelId, String opusId, String contentId, String ridiculeContent, String emergenceTime, String color,
            String type, String textSize) {
        ArrayList<NameValuePair> headerList = new ArrayList<NameValuePair>();
        // All eight values are Strings and copied as given.
        headerList.add(new BasicNameValuePair("chann_id", channelId));
        headerList.add(new BasicNameValuePair("opus_id", opusId));
        headerList.add(new BasicNameValuePair("content_id", contentId));
        headerList.add(new BasicNameValuePair("ridicule_content", ridiculeContent));
        headerList.add(new BasicNameValuePair("emergence_time", emergenceTime));
        headerList.add(new BasicNameValuePair("color", color));
        headerList.add(new BasicNameValuePair("type", type));
        headerList.add(new BasicNameValuePair("text_size", textSize));
        return headerList;
    }

    /**
     * 查询动漫吐槽的postParams
     * 
     * @param channelId
     *            String
     * @param opusId
     *            String
     * @param contentId
     *            String
     * @param emergenceBegintime
     *            String
     * @param emergenceEndtime
     *            String
     * @param count
     *            int
     * @return
     */
    public static ArrayList<NameValuePair> getQueryCartoonTucaoParams(String channelId, String opusId, String contentId, String emergenceBegintime, String emergenceEndtime, int count) {
        ArrayList<NameValuePair> headerList = new ArrayList<NameValuePair>();
        headerList.add(new BasicNameValuePair("chann_id", channelId));
        headerList.add(new BasicNameValuePair("opus_id", opusId));
        headerList.add(new BasicNameValuePair("content_id", contentId));
        // The two time bounds use camel-case keys, unlike the snake_case keys around them.
        headerList.add(new BasicNameValuePair("emergenceBegintime", emergenceBegintime));
        headerList.add(new BasicNameValuePair("emergenceEndtime", emergenceEndtime));
        // count follows the same rule as the comic query: sent only when above zero.
        if (count > 0) {
            headerList.add(new BasicNameValuePair("count", count + ""));
        }

        return headerList;
    }

    public static ArrayList<NameValuePair> getExceptionImageVerification(String type, String chann_id, String opus_id, String product_id) {// cmdm
        ArrayList<NameValuePair> headerList = new ArrayList<NameValuePair>();
        // type is always present. chann_id, opus_id and product_id are each added only when
        // non-null and non-empty, so the body holds one to four pairs.
        headerList.add(new BasicNameValuePair("type", type));
        if (!TextUtils.isEmpty(chann_id)) {
            headerList.add(new BasicNameValuePair("chann_id", chann_id));
        }
        if (!TextUtils.isEmpty(opus_id)) {
            headerList.add(new BasicNameValuePair("opus_id", opus_id));
        }
        if (!TextUtils.isEmpty(product_id)) {
            headerList.add(new BasicNameValuePair("product_id", product_id));
        }
        return headerList;
    }

    /**
     * 提交地址的post参数<br>
     * address=地址&name=姓名&postcode=邮编&mobile=电话
     * 
     * @param address
     *            String
     * @param name
     *            String
     * @param postcode
     *            String
     * @param mobile
     *            String
     * @return
     */
    public static ArrayList<NameValuePair> getSubmitMyAddrParams(String address, String name, String postcode, String mobile) {
        ArrayList<NameValuePair> headerList = new ArrayList<NameValuePair>();
        // Four pairs in the order of the parameters.
        headerList.add(new BasicNameValuePair("address", address));
        headerList.add(new BasicNameValuePair("name", name));
        headerList.add(new BasicNameValuePair("postcode", postcode));
        headerList.add(new BasicNameValuePair("mobile", mobile));
        return headerList;
    }

    /**
     * @param chann_id
     *            频道
     * @param opus_id
     *            作品id
     * @param content_id
     *            章节
     * @param quality
     *            质量
     * @param ydlx
     *            阅读类型
     * @return url
     */
    public static String getBaseUrl(int chann_id, String opus_id, String content_id, int quality, String ydlx) {// cmdm
        action = "query_content_base_url";
        String result = getUrl(action);
        // ydlx is sent as watch_type, last after quality.
        result = result + "?chann_id=" + chann_id + "&opus_id=" + opus_id + "&content_id=" + content_id + "&quality=" + quality + "&watch_type=" + ydlx;
        return result;
    }

    public static ArrayList<NameValuePair> addWatchOpus(int chann_id, String opus_id, String content_id, int quality, String ydlx) {// cmdm
        // Same five values as getBaseUrl, but as a POST body instead of a query string.
        ArrayList<NameValuePair> headerList = new ArrayList<NameValuePair>();
        headerList.add(new BasicNameValuePair("chann_id", chann_id + ""));
        headerList.add(new BasicNameValuePair("opus_id", opus_id));
        headerList.add(new BasicNameValuePair("content_id", content_id));
        headerList.add(new BasicNameValuePair("quality", quality + ""));
        headerList.add(new BasicNameValuePair("watch_type", ydlx));
        return headerList;
    }

    /**
     * 返回opusAuth接口的请求参数
     * 
     * @param channId
     * @param opus_id
     * @param content_id
     * @param quality
     *            质量
     * @param ydlx
     *            阅读类型
     * @param isOrdered
     *            true：已经订购 false：未订购
     * @param pkg_id
     *            打包SVA 信息
     * @return
     */
    public static ArrayList<NameValuePair> addOpusAuth(int channId, String opus_id, String content_id, int quality, String ydlx, boolean isOrdered, String pkg_id) {// cmdm
        ArrayList<NameValuePair> headerList = new ArrayList<NameValuePair>();
        headerList.add(new BasicNameValuePair("chann_id", String.valueOf(channId)));
        headerList.add(new BasicNameValuePair("watch_type", ydlx));
        headerList.add(new BasicNameValuePair("opus_id", opus_id));
        headerList.add(new BasicNameValuePair("content_id", content_id));
        headerList.add(new BasicNameValuePair("quality", String.valueOf(quality)));
        // status is "1" when isOrdered is true and "0" otherwise.
        headerList.add(new BasicNameValuePair("status", isOrdered ? "1" : "0"));
        // pkg_id is added only when non-null and non-empty, as in getUserOrderInfo.
        if (!TextUtils.isEmpty(pkg_id)) {
            headerList.add(new BasicNameValuePair("pkg_id", pkg_id));
        }
        return headerList;
    }

    public static ArrayList<NameValuePair> addPurchaseForPlay(String chann_id, String opus_id, String content_id) {
        // Three String pairs, copied as given.
        ArrayList<NameValuePair> headerList = new ArrayList<NameValuePair>();
        headerList.add(new BasicNameValuePair("chann_id", chann_id));
        headerList.add(new BasicNameValuePair("opus_id", opus_id));
        headerList.add(new BasicNameValuePair("content_id", content_id));
        return headerList;
    }

}
