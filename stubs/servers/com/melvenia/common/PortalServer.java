package com.melvenia.common;

import com.brinevik.encryptlib.EncryptManager;
import com.brinevik.framwork.encrypt.AESUtils;
import com.brinevik.framwork.encrypt.MD5;
import com.brinevik.framwork.encrypt.QD;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.util.zip.GZIPOutputStream;

/**
 * Stand-in for the comic backend that ParamConfig names (".../ClientAndroid/<action>.brinofen"),
 * on 127.0.0.1. It keeps accounts and the verification codes it sent in memory (login, register,
 * quick register, reset and change of the password, phone binding) and knows the user of a request by its "msg"
 * header; it serves the agreement page (protocol.html). It keeps each user's favourites and the
 * comments posted to each opus (comment_submit) under the poster's name, and lists them, newest
 * first, a page at a time (query_comm_opus_list). It holds a small catalogue (the comic channel's
 * tabs and category filters, a few opuses with their chapters) for the channel screen
 * (query_chann_tag_list, query_class_list), its lists (query_new_recomm_opus_list,
 * query_new_opus_list, query_class_opus_list), the opus detail (query_opus_detail_with_menu) and
 * the reader; whole-opus orders are offered and billing (subscribe_product) answers unpaid. Other
 * actions answer code 1. Answers are gzipped when the request's isGzip header is 1, as the client
 * reads them.
 */
public final class PortalServer {
    private final HttpServer server;
    /** "channel_opus" -> comments, oldest first */
    private final Map<String, List<String[]>> comments = new HashMap<String, List<String[]>>();
    private volatile Headers lastHeaders;
    /**
     * For the reader, each opus's chapters in order (the catalogue's own, then putChapter),
     * "channel_opus" -> content id, content name, url, "0" when free: the chapter to play and its
     * neighbours (query_watch_opus_info: its files' address only where opus_auth allows), the
     * catalogue (query_opus_menu_list), the right to read one (opus_auth: free chapters, or one a
     * test marked paid for the user) and the token that signs chapter addresses (query_setting_config).
     */
    private final Map<String, List<String[]>> chapters = new HashMap<String, List<String[]>>();
    private final Map<String, String> opusNames = new HashMap<String, String>();
    /** Paid chapters the user has bought: "userId contentId". */
    private final java.util.Set<String> paid = new java.util.HashSet<String>();
    /** Where the files of the catalogue's chapters lie: this host, or the one setChapterHost names. */
    private String chapterHost;

    /**
     * The signing certificate the app is registered with: the "msg" header of each request names
     * its user, encrypted with a key made from the certificate's MD5.
     */
    private static final String APP_CERT = "30820122300d06092a864886f70d";
    /** Accounts, by phone number or email: {password, user id, bound phone number}. */
    private final Map<String, String[]> accounts = new HashMap<String, String[]>();
    /** The last verification code sent to each phone number. */
    private final Map<String, String> codes = new HashMap<String, String>();
    private final Random random = new Random();
    /** The favourites of each user: "userId channel_opus". */
    private final java.util.Set<String> favourites = new java.util.HashSet<String>();

    /**
     * The port of the backend address set for ParamConfig before the tests, else of the first server
     * of this JVM: ParamConfig reads the backend address once, so later servers take the same port.
     */
    private static int sPort = java.net.URI.create(System.getProperty("com.melvenia.common.ParamConfig.BASE_URL",
            "http://127.0.0.1:0/")).getPort();

    public PortalServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", sPort), 0);
        sPort = server.getAddress().getPort();
        server.createContext("/ClientAndroid/", this::handle);
        server.start();
        chapterHost = "http://127.0.0.1:" + sPort + "/";
        // the catalogue's chapters: the first of each opus free, the others paid
        for (String[] o : OPUSES) {
            for (int i = 1; i <= Integer.parseInt(o[5]); i++) {
                String id = o[0] + String.format("%03d", i);
                putChapter(2, o[0], o[1], id, "第" + i + "话", null, i == 1);
            }
        }
    }

    /** The file host that holds the catalogue's chapters, as opus/<opus_id>/<content_id>.cmh. */
    public synchronized void setChapterHost(String base) {
        chapterHost = base;
    }

    /** Marks a paid chapter as bought by the account of this phone number. */
    public synchronized void markPaid(String phone, String contentId) {
        paid.add(accounts.get(phone)[1] + " " + contentId);
    }

    /** The base that ParamConfig.BASE_URL takes. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/ClientAndroid/";
    }

    /** Holds a chapter at the end of the opus's list. */
    public synchronized void putChapter(int channelId, String opusId, String opusName, String contentId,
            String contentName, String url, boolean free) {
        String key = channelId + "_" + opusId;
        opusNames.put(key, opusName);
        List<String[]> list = chapters.get(key);
        if (list == null) {
            list = new ArrayList<String[]>();
            chapters.put(key, list);
        }
        list.add(new String[] { contentId, contentName, url, free ? "0" : "1" });
    }

    /** Headers of the last request. */
    public Headers lastHeaders() {
        return lastHeaders;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        lastHeaders = ex.getRequestHeaders();
        String path = ex.getRequestURI().getPath();
        if (path.contains("/files/")) {
            ex.sendResponseHeaders(403, -1);
            ex.close();
            return;
        }
        String action = path.substring(path.lastIndexOf('/') + 1).replace(".brinofen", "");
        Map<String, String> params = parse(ex.getRequestURI().getRawQuery());
        params.putAll(parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
        String user = userOf(ex.getRequestHeaders().getFirst("msg"));
        String json = chapterActions(action, params, user);
        synchronized (comments) {
            if (json == null) {
                json = account(action, params, user);
            }
            if (json == null) {
                json = order(action, params);
            }
            if ("protocol.html".equals(action)) {
                json = "<html><body><h3>使用协议</h3><p>用户注册即表示同意遵守本协议。</p></body></html>";
            }
            if (json != null) {
                // answered above: the reader's chapters, accounts, orders, the agreement
            } else if ("comment_submit".equals(action)) {
                json = submit(params, phoneOf(user));
            } else if ("query_comm_opus_list".equals(action)) {
                json = list(params);
            } else if ("query_chann_tag_list".equals(action)) {
                json = tags(params);
            } else if ("query_class_list".equals(action)) {
                json = categories(params);
            } else if ("query_opus_detail_with_menu".equals(action)) {
                json = opusDetail(params);
            } else if ("query_new_recomm_opus_list".equals(action)) {
                json = recommend(params);
            } else if ("query_new_opus_list".equals(action) || "query_class_opus_list".equals(action)) {
                json = opusList(params);
            } else {
                json = "{\"code\":1,\"msg\":\"unknown action " + action + "\"}";
            }
        }
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        if ("1".equals(ex.getRequestHeaders().getFirst("isGzip"))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
                gz.write(body);
            }
            body = out.toByteArray();
        }
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** The text the client sent AES-encrypted with its user key. */
    private static String plain(Map<String, String> p, String name) {
        return p.get(name) == null ? null : AESUtils.decrypt(EncryptManager.getUserKey(), p.get(name));
    }

    /**
     * The user id the "msg" header names ("index_char##" then, hex, the AES of time, the id padded
     * to 20 digits, its length in two digits, "@" and the action); null when it names none.
     */
    private static String userOf(String msg) {
        if (msg == null || msg.indexOf("##") < 0) {
            return null;
        }
        try {
            String key = MD5.getInstance().getMD516(MD5.getMessageDigest(MD5.hex2byte(APP_CERT))).substring(0, 16);
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"));
            String text = new String(cipher.doFinal(MD5.hex2byte(msg.substring(msg.indexOf("##") + 2))));
            String head = text.substring(0, text.lastIndexOf('@'));
            int length = Integer.parseInt(head.substring(head.length() - 2));
            return head.substring(head.length() - 2 - length, head.length() - 2);
        } catch (Exception e) {
            return null;
        }
    }

    /** The phone number of the account with this user id; null for none. */
    private synchronized String phoneOf(String user) {
        for (Map.Entry<String, String[]> e : accounts.entrySet()) {
            if (e.getValue()[1].equals(user)) {
                return e.getKey();
            }
        }
        return null;
    }

    /** Opens an account, as register_user does once its code is checked. */
    public synchronized void putAccount(String phone, String password) {
        accounts.put(phone, new String[] { password, String.valueOf(10001 + accounts.size()), "" });
    }

    /** The verification code last sent to a phone number (what its SMS said); null for none. */
    public synchronized String codeSentTo(String phone) {
        return codes.get(phone);
    }

    /**
     * Sign-in: login, verification codes, register, quick register (register_quick: an account made
     * with a password of its own), reset and change of the password, phone binding; null for other actions.
     */
    private synchronized String account(String action, Map<String, String> p, String user) throws IOException {
        if ("new_send_message_to_get_vertification_code".equals(action)) {
            String phone = plain(p, "mobile_num");
            if (phone == null || !phone.matches("1\\d{10}")) {
                return "{\"code\":1,\"msg\":\"手机号码格式不正确\"}";
            }
            codes.put(phone, String.format("%06d", random.nextInt(1000000)));
            return "{\"code\":0,\"msg\":\"验证码已发送\"}";
        } else if ("register_user".equals(action) || "forget_password".equals(action)) {
            boolean register = "register_user".equals(action);
            String phone = plain(p, "mobile");
            String code = register ? p.get("validate_code") : plain(p, "validate_code");
            String password = plain(p, "new_password");
            if (phone == null || code == null || !code.equals(codes.get(phone))) {
                return "{\"code\":1,\"msg\":\"验证码错误\"}";
            } else if (register == accounts.containsKey(phone)) {
                return "{\"code\":1,\"msg\":\"" + (register ? "该手机号已注册" : "该帐号未注册") + "\"}";
            } else if (password == null || password.isEmpty()) {
                return "{\"code\":1,\"msg\":\"密码不能为空\"}";
            }
            codes.remove(phone);
            accounts.put(phone, new String[] { password, register ? String.valueOf(10001 + accounts.size())
                    : accounts.get(phone)[1], register ? "" : accounts.get(phone)[2] });
            return "{\"code\":0,\"msg\":\"" + (register ? "注册成功" : "密码已重置") + "\"}";
        } else if ("user_login_from_huawei".equals(action)) {
            String phone = plain(p, "mobile_num");
            String[] account = phone == null ? null : accounts.get(phone);
            if (account == null) {
                return "{\"code\":1,\"msg\":\"该帐号未注册\"}";
            } else if (!account[0].equals(plain(p, "password"))) {
                return "{\"code\":1,\"msg\":\"密码错误\"}";
            }
            return signedIn("登录成功", phone, account, "");
        } else if ("register_quick".equals(action)) {
            // a new account of 10 letters or digits, with a password of 6 digits, signed in at once
            String name;
            do {
                name = "kz" + String.format("%08d", random.nextInt(100000000));
            } while (accounts.containsKey(name));
            putAccount(name, String.format("%06d", random.nextInt(1000000)));
            String[] account = accounts.get(name);
            return signedIn("注册成功", name, account, AESUtils.encrypt(EncryptManager.getUserKey(), account[0]));
        } else if ("change_password".equals(action) || action.equals("binding_mobile") || action.equals("favor_submit")
                || action.equals("cancel_opus_favor") || action.equals("query_opus_extend_sel")) {
            String[] account = accounts.get(phoneOf(user));
            if (account == null) {
                return "{\"code\":1,\"msg\":\"请先登录\"}";
            } else if (action.equals("favor_submit") || action.equals("cancel_opus_favor")) {
                String key = user + " " + p.get("chann_id") + "_" + p.get("opus_id");
                boolean add = action.equals("favor_submit");
                if (add ? !favourites.add(key) : !favourites.remove(key)) {
                    return "{\"code\":1,\"msg\":\"" + (add ? "您已经收藏过本部作品" : "未收藏本部作品") + "\"}";
                }
                return "{\"code\":0,\"msg\":\"" + (add ? "收藏成功" : "已取消收藏") + "\",\"jf_hint\":\"\"}";
            } else if (action.equals("binding_mobile")) {
                String phone = plain(p, "mobile");
                if (phone == null || p.get("validate_code") == null || !p.get("validate_code").equals(codes.get(phone))) {
                    return "{\"code\":1,\"msg\":\"验证码错误\"}";
                }
                codes.remove(phone);
                account[2] = phone;
                return "{\"code\":0,\"msg\":\"绑定成功\"}";
            } else if (action.equals("query_opus_extend_sel")) {
                boolean kept = favourites.contains(user + " " + p.get("chann_id") + "_" + p.get("opus_id"));
                return "{\"code\":0,\"msg\":\"\",\"info\":{\"is_favor\":" + (kept ? 1 : 0) + "," + WHOLE_ORDER + "}}";
            } else if (!account[0].equals(plain(p, "old_password"))) {
                return "{\"code\":1,\"msg\":\"原密码错误\"}";
            }
            account[0] = plain(p, "new_password");
            return "{\"code\":0,\"msg\":\"密码修改成功\"}";
        }
        return null;
    }

    /**
     * A signed-in answer: the user (account type 0 phone, 1 email, 14 made by register_quick), the
     * token that names the user; the password, encrypted, for register_quick.
     */
    private static String signedIn(String msg, String name, String[] account, String password) throws IOException {
        String token = new QD().encrypt(System.currentTimeMillis() + "##" + account[1] + "##0");
        return "{\"code\":0,\"msg\":\"" + msg + "\",\"user_info\":{\"mobile_num\":\"" + name + "\",\"nick_name\":\""
                + name + "\",\"binding_mobile\":\"" + account[2] + "\",\"user_time\":\"" + token
                + "\",\"user_passwd\":\"" + password + "\",\"account_type\":"
                + (name.contains("@") ? 1 : name.matches("1\\d{10}") ? 0 : 14) + "}}";
    }

    /** Whole-opus order of the catalogue's opuses: offered for 5 元, nobody has it. */
    private static final String WHOLE_ORDER = "\"is_support_whole_order\":1,\"is_whole_ordered\":0,\"whole_order_id\":\"507\","
            + "\"product_money\":\"5\",\"whole_product_price\":\"5\",\"product_price_desc\":\"整部购买5元\"";

    /**
     * Orders: whether the opus is ordered whole, how it is paid, no picture code asked; billing
     * (subscribe_product) answers unpaid.
     */
    private static String order(String action, Map<String, String> p) {
        if ("query_opus_whole_subscription".equals(action)) {
            return "{\"code\":0,\"msg\":\"\"," + WHOLE_ORDER + ",\"info\":{" + WHOLE_ORDER + "}}";
        } else if ("query_spend_tip".equals(action)) {
            return "{\"code\":0,\"msg\":\"\",\"info\":{\"spending_tip\":\"话费支付\",\"spending_type\":\"0\",\"price\":"
                    + p.get("product_money") + "}}";
        } else if ("query_exception_vcode".equals(action)) {
            return "{\"code\":0,\"msg\":\"\",\"is_need\":\"0\"}";
        } else if ("subscribe_product".equals(action)) {
            return "{\"code\":1,\"msg\":\"未支付，订购未完成\"}";
        }
        return null;
    }

    private String submit(Map<String, String> p, String name) {
        String content = p.get("comment_content");
        if (name == null) {
            return "{\"code\":1,\"msg\":\"请先登录\"}";
        } else if (content == null || content.trim().isEmpty() || p.get("opus_id") == null) {
            return "{\"code\":1,\"msg\":\"评论内容不能为空\"}";
        }
        String key = p.get("chann_id") + "_" + p.get("opus_id");
        List<String[]> list = comments.get(key);
        if (list == null) {
            list = new ArrayList<String[]>();
            comments.put(key, list);
        }
        list.add(new String[] { content, String.valueOf(System.currentTimeMillis()), name });
        return "{\"code\":0,\"msg\":\"评论成功\",\"jf_hint\":\"\",\"info\":{\"is_checked\":" + p.get("is_checked") + "}}";
    }

    private String list(Map<String, String> p) {
        List<String[]> all = comments.get(p.get("chann_id") + "_" + p.get("opus_id"));
        if (all == null) {
            all = new ArrayList<String[]>();
        }
        int page = Math.max(1, Integer.parseInt(p.get("cur_page")));
        int size = Math.max(1, Integer.parseInt(p.get("page_size")));
        StringBuilder sb = new StringBuilder("{\"code\":0,\"msg\":\"\",\"sum_line\":").append(all.size())
                .append(",\"sum_page\":").append((all.size() + size - 1) / size).append(",\"list\":[");
        for (int i = (page - 1) * size, n = 0; i < all.size() && n < size; i++, n++) {
            String[] c = all.get(all.size() - 1 - i);
            sb.append(n > 0 ? "," : "").append("{\"user_name\":\"").append(c[2]).append("\",\"comment_content\":\"")
                    .append(c[0].replace("\\", "\\\\").replace("\"", "\\\"")).append("\",\"comment_time\":\"")
                    .append(c[1]).append("\"}");
        }
        return sb.append("]}").toString();
    }

    /** Tabs of channel 2 (the comic channel): {class_id, class_name, parent_id}. */
    private static final String[][] TAGS = {
            { "7", "热血", "type" }, { "8", "搞笑", "type" }, { "21", "连载", "status" } };
    /** Category filters of channel 2: {parent_id, value, input}, then class ids and names. */
    private static final String[][][] CATEGORIES = {
            { { "type", "题材", "type" }, { "0", "全部" }, { "7", "热血" }, { "8", "搞笑" } },
            { { "status", "进度", "status" }, { "0", "全部" }, { "21", "连载" }, { "22", "完结" } } };
    /** Opuses of channel 2, oldest first: {opus_id, name, author, description, type, chapter count, status}. */
    private static final String[][] OPUSES = {
            { "1001", "星海少年", "林川", "少年驾驶旧飞船穿越星海，寻找失散的伙伴。", "7", "3", "21" },
            { "1002", "食堂日常", "苏禾", "大学食堂里每天都有新鲜事。", "8", "2", "22" } };

    /** The recommend page: one node holding every opus of the channel. */
    private String recommend(Map<String, String> p) {
        List<String[]> all = opuses(p);
        return "{\"code\":0,\"msg\":\"\",\"recom_list\":[],\"list\":[{\"node_id\":\"1\",\"node_name\":\"热门推荐\","
                + "\"sum_line\":" + all.size() + ",\"sum_page\":1,\"page_size\":" + all.size() + ",\"list\":"
                + items(all, 1, Math.max(1, all.size())) + "}]}";
    }

    /**
     * The newest opuses first (query_new_opus_list), or those of the classes the query names
     * (query_class_opus_list: type=, status=), a page at a time.
     */
    private String opusList(Map<String, String> p) {
        List<String[]> all = opuses(p);
        java.util.Collections.reverse(all);
        for (int i = all.size() - 1; i >= 0; i--) {
            String type = p.get("type");
            String status = p.get("status");
            if (type != null && !"0".equals(type) && !type.equals(all.get(i)[4])
                    || status != null && !"0".equals(status) && !status.equals(all.get(i)[6])) {
                all.remove(i);
            }
        }
        int page = Math.max(1, Integer.parseInt(p.get("cur_page")));
        int size = Math.max(1, Integer.parseInt(p.get("page_size")));
        return "{\"code\":0,\"msg\":\"\",\"sum_line\":" + all.size() + ",\"sum_page\":" + (all.size() + size - 1) / size
                + ",\"list\":" + items(all, page, size) + "}";
    }

    private static List<String[]> opuses(Map<String, String> p) {
        List<String[]> list = new ArrayList<String[]>();
        for (String[] o : OPUSES) {
            if ("2".equals(p.get("chann_id"))) {
                list.add(o);
            }
        }
        return list;
    }

    private static String items(List<String[]> all, int page, int size) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = (page - 1) * size, n = 0; i < all.size() && n < size; i++, n++) {
            String[] o = all.get(i);
            sb.append(n > 0 ? "," : "").append("{\"chann_id\":2,\"opus_id\":\"").append(o[0]).append("\",\"opus_name\":\"")
                    .append(o[1]).append("\",\"opus_desc\":\"").append(o[3]).append("\",\"sum_count\":").append(o[5])
                    .append(",\"last_content_name\":\"第").append(o[5]).append("话\"}");
        }
        return sb.append("]").toString();
    }

    private String tags(Map<String, String> p) {
        if (!"2".equals(p.get("chann_id"))) {
            return "{\"code\":0,\"msg\":\"\",\"tag_list\":[]}";
        }
        StringBuilder sb = new StringBuilder("{\"code\":0,\"msg\":\"\",\"tag_list\":[");
        for (int i = 0; i < TAGS.length; i++) {
            sb.append(i > 0 ? "," : "").append(classJson(TAGS[i][0], TAGS[i][1], TAGS[i][2]));
        }
        return sb.append("]}").toString();
    }

    private String categories(Map<String, String> p) {
        StringBuilder sb = new StringBuilder("{\"code\":0,\"msg\":\"\",\"list\":[");
        for (int i = 0; "2".equals(p.get("chann_id")) && i < CATEGORIES.length; i++) {
            String[][] c = CATEGORIES[i];
            sb.append(i > 0 ? "," : "").append("{\"parent_id\":\"").append(c[0][0]).append("\",\"value\":\"")
                    .append(c[0][1]).append("\",\"input\":\"").append(c[0][2]).append("\",\"class_list\":[");
            for (int j = 1; j < c.length; j++) {
                sb.append(j > 1 ? "," : "").append(classJson(c[j][0], c[j][1], c[0][0]));
            }
            sb.append("]}");
        }
        return sb.append("]}").toString();
    }

    private String opusDetail(Map<String, String> p) {
        String[] opus = null;
        for (String[] o : OPUSES) {
            if ("2".equals(p.get("chann_id")) && o[0].equals(p.get("opus_id"))) {
                opus = o;
            }
        }
        if (opus == null) {
            return "{\"code\":1,\"msg\":\"作品不存在\"}";
        }
        int count = Integer.parseInt(opus[5]);
        int page = Math.max(1, Integer.parseInt(p.get("cur_page")));
        int size = Math.max(1, Integer.parseInt(p.get("page_size")));
        boolean desc = "1".equals(p.get("order_by"));
        StringBuilder sb = new StringBuilder("{\"code\":0,\"msg\":\"\",\"sum_line\":").append(count)
                .append(",\"sum_page\":").append((count + size - 1) / size).append(",\"info\":{\"opus_name\":\"")
                .append(opus[1]).append("\",\"author_name\":\"").append(opus[2]).append("\",\"opus_desc\":\"")
                .append(opus[3]).append("\",\"last_content_name\":\"第").append(count)
                .append("话\",\"view_type\":1,\"menu_type\":\"1\",\"update_time\":\"2014-06-01\",\"hw_content_id\":\"")
                .append(opus[0]).append("\",").append(WHOLE_ORDER).append("},\"class_list\":[");
        for (String[] t : TAGS) {
            if (t[0].equals(opus[4])) {
                sb.append(classJson(t[0], t[1], t[2]));
            }
        }
        sb.append("],\"list\":[");
        for (int i = (page - 1) * size, n = 0; i < count && n < size; i++, n++) {
            int index = desc ? count - i : i + 1;
            sb.append(n > 0 ? "," : "").append("{\"index_id\":").append(index).append(",\"content_id\":\"")
                    .append(opus[0]).append(String.format("%03d", index)).append("\",\"content_name\":\"第")
                    .append(index).append("话\",\"is_free\":").append(index == 1 ? 0 : 1).append(",\"plugin_type\":2}");
        }
        return sb.append("]}").toString();
    }

    private static String classJson(String id, String name, String parent) {
        return "{\"class_id\":\"" + id + "\",\"class_name\":\"" + name + "\",\"parent_id\":\"" + parent + "\"}";
    }

    /** The fields of a query string or form body, decoded. */
    public static Map<String, String> parse(String query) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private synchronized String chapterActions(String action, Map<String, String> p, String user) {
        String key = p.get("chann_id") + "_" + p.get("opus_id");
        List<String[]> list = chapters.containsKey(key) ? chapters.get(key) : new ArrayList<String[]>();
        int at = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i)[0].equals(p.get("content_id"))) {
                at = i;
            }
        }
        if ("query_setting_config".equals(action)) {
            return "{\"code\":0,\"msg\":\"\",\"info\":{\"time\":" + System.currentTimeMillis() + ",\"token\":\""
                    + AESUtils.encrypt(EncryptManager.getUserKey(), "portal-token") + "\",\"invalid_time\":3600000}}";
        } else if ("query_opus_menu_list".equals(action)) {
            int page = Math.max(1, Integer.parseInt(p.get("cur_page")));
            int size = Math.max(1, Integer.parseInt(p.get("page_size")));
            StringBuilder sb = new StringBuilder("{\"code\":0,\"msg\":\"\",\"list\":[");
            for (int i = (page - 1) * size, n = 0; i < list.size() && n < size; i++, n++) {
                sb.append(n > 0 ? "," : "").append("{\"content_id\":\"").append(list.get(i)[0])
                        .append("\",\"content_name\":\"").append(list.get(i)[1]).append("\",\"index_id\":").append(i + 1).append("}");
            }
            return sb.append("]}").toString();
        } else if (!"query_watch_opus_info".equals(action) && !"opus_auth".equals(action)) {
            return null;
        } else if (at < 0) {
            return "{\"code\":1,\"msg\":\"内容不存在\"}";
        }
        String[] c = list.get(at);
        boolean allowed = "0".equals(c[3]) || paid.contains(user + " " + c[0]);
        if ("opus_auth".equals(action)) {
            // a paid chapter not bought: the products that open it
            return "{\"code\":0,\"msg\":\"\",\"isCanUse\":" + (allowed ? 1 : 0) + ",\"content_name\":\"" + c[1]
                    + "\",\"list\":[{\"product_id\":\"" + c[0] + "\",\"product_name\":\"" + c[1]
                    + "\",\"product_type\":\"1\",\"spending_type\":\"1\",\"product_price\":2.0},"
                    + "{\"product_id\":\"bag10\",\"product_name\":\"包月套餐\",\"product_type\":\"2\","
                    + "\"spending_type\":\"1\",\"product_price\":10.0}]}";
        }
        // a chapter not allowed gets an address here, which serves no file
        String url = !allowed ? baseUrl() + "files/" + c[0] + ".cmh" : c[2] != null ? c[2] : chapterHost + "opus/" + p.get("opus_id") + "/" + c[0] + ".cmh";
        return "{\"code\":0,\"msg\":\"\",\"url\":\"" + url + "\",\"opus_name\":\"" + opusNames.get(key)
                + "\",\"content_name\":\"" + c[1] + "\",\"is_free\":" + c[3] + ",\"index_id\":" + (at + 1)
                + ",\"sum_count\":" + list.size() + ",\"quality\":1"
                + ",\"prev_content_id\":\"" + (at > 0 ? list.get(at - 1)[0] : "")
                + "\",\"next_content_id\":\"" + (at + 1 < list.size() ? list.get(at + 1)[0] : "") + "\"}";
    }
}
