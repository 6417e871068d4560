/*
 * Builds Apache HttpClient instances with fixed pool limits, timeouts, user agent and redirect
 * handling, adding a proxy on CMWAP networks. The three public getters are synchronized, but each
 * call creates a new DefaultHttpClient, so no connection pool is shared between callers.
 * HttpClientHelp takes one client per instance from these getters.
 */
package com.brinevik.android.net;

import com.brinevik.android.help.DeviceHelp;
import com.brinevik.plugin.utils.NetworkUtils;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * HttpClient 连接池
 */
public class HttpManager {

    //总连接数
    public static final int MAX_TOTAL_CONNECTIONS = 50;

    //获取连接的最大等待时间 
    public static final int WAIT_TIMEOUT = 60000;

    //每个路由最大连接数
    public static final int MAX_ROUTE_CONNECTIONS = 20;

    //连接超时时间
    public static final int CONNECT_TIMEOUT = 30000;

    //读取超时时间
    public static final int READ_TIMEOUT = 40000;


    //Socket缓存大小
    private static final int socketBufferSize = 8192;

    /**
     * Configure HttpConnectionParams for the DefaultHttpClient
     * 构建默认的连接池配置参数
     * @return
     */
    private static HttpParams createHttpParams() {
        // Limits are 50 connections in total and 20 per route, with up to 60 s to wait for a
        // pooled connection, 30 s to connect, 40 s per read and an 8192-byte socket buffer.
        final HttpParams params = new BasicHttpParams();
        ConnManagerParams.setMaxTotalConnections(params, MAX_TOTAL_CONNECTIONS);
        ConnManagerParams.setTimeout(params, WAIT_TIMEOUT);

        ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(MAX_ROUTE_CONNECTIONS));

        HttpConnectionParams.setConnectionTimeout(params, CONNECT_TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, READ_TIMEOUT);
        HttpConnectionParams.setSocketBufferSize(params, socketBufferSize);
        // Redirects are off, so 3xx responses reach callers as-is, where
        // HttpClientHelp.doGetReturnHttpEntity turns any status above 300 into null.
        HttpClientParams.setRedirecting(params, false);

        /** 不启用Nagle 算法 */
        HttpConnectionParams.setTcpNoDelay(params, true);

        /** Set the specified user agent */
        HttpProtocolParams.setUserAgent(params, DeviceHelp.getUserAgent());

        return params;
    }

    /**
     * 创建连接池
     * @return
     */

    private static HttpClient createHttpClient() {
        SchemeRegistry schReg = new SchemeRegistry();
        Scheme http = new Scheme("http", PlainSocketFactory.getSocketFactory(), 80);
        schReg.register(http);
        HttpClient mHttpClient = new DefaultHttpClient(createHttpParams());
        // On CMWAP, every request is routed through the proxy NetworkUtils reports; a null proxy
        // leaves the client direct.
        if (NetworkUtils.isCMWAP()) {
            HttpHost proxy = NetworkUtils.getProxy();
            if (proxy != null) {
                mHttpClient.getParams().setParameter("http.route.default-proxy", proxy);
            }
        }
        return mHttpClient;
    }

    /**
     * 预留
     *
     * @return
     */
    public static synchronized HttpClient getDefaultHttpClient() {
        // Synchronization only serializes construction; each caller still receives its own new
        // client.
        return createHttpClient();
    }

    /**
     * 获取CDN访问的http client
     * @return
     */
    public static synchronized HttpClient getCdnHttpClient() {
        return createHttpClient();
    }

    /**
     * 获取cdn下载的http client
     *
     * @return
     */
	public static synchronized HttpClient getDownloadHttpClient() {
		return createHttpClient();
	}

}
