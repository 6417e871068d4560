package com.melvenia.common;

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
import java.util.zip.GZIPOutputStream;

/**
 * Stand-in for the comic backend that ParamConfig names (".../ClientAndroid/<action>.brinofen"),
 * on 127.0.0.1. It keeps the comments posted to each opus (comment_submit) and lists them, newest
 * first, a page at a time (query_comm_opus_list); other actions answer code 1. Answers are gzipped
 * when the request's isGzip header is 1, as the client reads them.
 */
public final class PortalServer {
    private final HttpServer server;
    /** "channel_opus" -> comments, oldest first */
    private final Map<String, List<String[]>> comments = new HashMap<String, List<String[]>>();
    private volatile Headers lastHeaders;

    public PortalServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ClientAndroid/", this::handle);
        server.start();
    }

    /** The base that ParamConfig.BASE_URL takes. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/ClientAndroid/";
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
        String action = path.substring(path.lastIndexOf('/') + 1).replace(".brinofen", "");
        Map<String, String> params = parse(ex.getRequestURI().getRawQuery());
        params.putAll(parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
        String json;
        synchronized (comments) {
            if ("comment_submit".equals(action)) {
                json = submit(params);
            } else if ("query_comm_opus_list".equals(action)) {
                json = list(params);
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

    private String submit(Map<String, String> p) {
        String content = p.get("comment_content");
        if (content == null || content.trim().isEmpty() || p.get("opus_id") == null) {
            return "{\"code\":1,\"msg\":\"评论内容不能为空\"}";
        }
        String key = p.get("chann_id") + "_" + p.get("opus_id");
        List<String[]> list = comments.get(key);
        if (list == null) {
            list = new ArrayList<String[]>();
            comments.put(key, list);
        }
        list.add(new String[] { content, String.valueOf(System.currentTimeMillis()) });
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
            sb.append(n > 0 ? "," : "").append("{\"user_name\":\"用户\",\"comment_content\":\"")
                    .append(c[0].replace("\\", "\\\\").replace("\"", "\\\"")).append("\",\"comment_time\":\"")
                    .append(c[1]).append("\"}");
        }
        return sb.append("]}").toString();
    }

    private static Map<String, String> parse(String query) throws IOException {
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
}
