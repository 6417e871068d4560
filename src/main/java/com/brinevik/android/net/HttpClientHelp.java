/*
 * Sends HTTP GET and POST requests and returns the response as an entity, a stream or text,
 * optionally gzip-compressing the request body or decompressing the response. Each instance builds
 * its own HttpClient through HttpManager and keeps form parameters and headers as instance state.
 * Callers set parameters or headers first, then call a do* method. Every request applies headerMap
 * through setHeader and executes through request2InputStream, except the two *ReturnHttpEntity
 * methods. Parameters and headers are never cleared, so later requests on the same instance resend
 * them.
 */
package com.brinevik.android.net;

import com.melvenia.common.util.UnZip;
import com.brinevik.android.help.PrintLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;

/**
 * HttpClient 请求工具
 */
public class HttpClientHelp {

	/**
	 * Owned by this instance alone, since HttpManager builds a new client per call; its
	 * connections are released in finalize.
	 */
	private HttpClient mHttpClient = null;
	/**
	 * Created lazily and appended to by addParams; every POST that builds a form body sends the
	 * whole accumulated list.
	 */
	private ArrayList<NameValuePair> mParams = null;
	/**
	 * Sent as headers on every request; setHeaderMap replaces the map rather than merging into it.
	 */
	private HashMap<String,String> headerMap = null;
	
	
	// 默认走 CDN
	private static final boolean needCDN=true;

	/**
	 * needCDN is true, so the no-argument constructor always takes the CDN branch.
	 */
	public HttpClientHelp() {
		this(needCDN);
	}

	/**
	 * Both branches currently get an identically configured client, because each HttpManager
	 * getter calls createHttpClient.
	 */
	public HttpClientHelp(boolean isCDN) {
		if(isCDN) {
			mHttpClient = HttpManager.getCdnHttpClient();
			initCDN();
		} else {
			mHttpClient = HttpManager.getDefaultHttpClient();
			PrintLog.i("HttpClientHelp", "未加速");
		}
	}

    @Override
    protected void finalize() throws Throwable {
    	if (mHttpClient != null && mHttpClient.getConnectionManager() != null) {
    		// Shuts down this client's connection manager, closing its pooled connections when the
    		// helper is collected.
    		mHttpClient.getConnectionManager().shutdown();
    	}
    	super.finalize();
	}

    /**
     * 初始化CDN
     */
	private void initCDN() {
	}

	/**
	 * Duplicate names are kept, so adding "id" twice sends both pairs.
	 */
	public void addParams(String name, String v) {
		if (mParams == null) {
			mParams = new ArrayList<NameValuePair>();
		}
		mParams.add(new BasicNameValuePair(name, v));
	}

	/**
	 * The list is created even when params is null, so a later POST sends an empty form body
	 * instead of none.
	 */
	public void addParams(ArrayList<NameValuePair> params) {
		if (mParams == null) {
			mParams = new ArrayList<NameValuePair>();
		}
		if (params != null) {
			for (NameValuePair inner : params) {
				mParams.add(inner);
			}
		}
	}

	public void setParams(ArrayList<NameValuePair> params) {
		// Stores the caller's list itself, so later changes the caller makes, and later addParams
		// calls, affect both.
		mParams = params;
	}
	
	public void setHeaderMap(HashMap<String,String> params) {
		this.headerMap = params;
	}

	/**
	 * Executes directly with headerMap only. Any status above 300 returns null, so 200 and 300
	 * yield the entity while 301 and 404 yield null. Redirects are disabled in HttpManager, so 3xx
	 * responses arrive here unresolved.
	 */
	public HttpEntity doGetReturnHttpEntity(String httpUrl) throws IOException {
		HttpContext context = new BasicHttpContext();
		HttpGet get = new HttpGet(httpUrl);
		
		if(headerMap!=null){
			Iterator iter = headerMap.keySet().iterator();
			while(iter.hasNext()){
				String key = (String)iter.next();
				get.setHeader(key, headerMap.get(key));
			}
		}
		
		HttpResponse response = mHttpClient.execute(get, context);
		int statusCode = response.getStatusLine().getStatusCode();
		
		if (statusCode > 300) {
			return null;
		}
		return response.getEntity();
	}
	
	/**
	 * Unlike the GET variant, this checks no status, so error bodies are returned like successful
	 * ones.
	 */
	public HttpEntity doPostReturnHttpEntity(String httpUrl) throws IOException {
		HttpPost post = new HttpPost(httpUrl);
		if(headerMap!=null){
			Iterator iter = headerMap.keySet().iterator();
			while(iter.hasNext()){
				String key = (String)iter.next();
				post.setHeader(key, headerMap.get(key));
			}
		}
		
		if (mParams != null) {
			// Parameters are URL-form encoded as UTF-8.
			post.setEntity(new UrlEncodedFormEntity(mParams, HTTP.UTF_8));
		}
		HttpResponse response = mHttpClient.execute(post);
		HttpEntity entity = response.getEntity();
		return entity;
	}

	public String doGet(String httpUrl) throws IOException {
		HttpGet get = new HttpGet(httpUrl);
		setHeader(get);
		return request2String(get);
	}

	public String doPost(String httpUrl) throws IOException {
		HttpPost post = new HttpPost(httpUrl);
		setHeader(post);
		if (mParams != null) {
			post.setEntity(new UrlEncodedFormEntity(mParams, HTTP.UTF_8));
		}
		return request2String(post);
	}
	
	public String doPost(String httpUrl, String msg) throws IOException {
		HttpPost post = new HttpPost(httpUrl);
		setHeader(post);
		if (msg != null) {
			// Sent with StringEntity's default charset, unlike the UTF-8 form posts.
			post.setEntity(new StringEntity(msg));
		}
		return request2String(post);
	}
	
	private void setHeader(HttpUriRequest request) {
		if(headerMap!=null){
			Iterator iter = headerMap.keySet().iterator();
			while(iter.hasNext()){
				String key = (String)iter.next();
				request.setHeader(key, headerMap.get(key));
			}
		}
	}

	/**
	 * No status check is made. readLine drops line breaks, so a body "a\nb" becomes "ab". The
	 * reader decodes with the platform default charset, and closing it also closes the response
	 * stream.
	 */
	private String request2String(HttpUriRequest request) throws IOException {
		BufferedReader reader = null;
        try {
            InputStream inputStream = request2InputStream(request);

			reader = new BufferedReader(new InputStreamReader(inputStream));
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			return sb.toString();
        } finally {
            if(reader != null){
                reader.close();
            }
        }
	}
	
	/**
	 * 以馈方式发送请求，返回数据为String
	 * 
	 * @param request
	 * @return 返回null表示失败
	 */
	public String requestGzip2String(HttpUriRequest request) throws IOException {
		// The raw response stream goes straight to UnZip.unGZip, whatever encoding the server
		// actually used.
		return UnZip.unGZip(request2InputStream(request));
	}
	
	/**
	 * Get请求并以馈方式处理返回数据返回String
	 * 
	 * @param httpUrl
	 * @return 返回null表示失败
	 */
	public  String doGetGzipString(String httpUrl) throws IOException {
		return  UnZip.unGZip(doGetInputStream(httpUrl));
	}
	
	
	/**
	 * @param httpUrl
	 * @return 返回null表示失败
	 */
	public  String doPostGzipString(String httpUrl) throws IOException {
		HttpPost post = new HttpPost(httpUrl);
		setHeader(post);
		if (mParams != null) {
			post.setEntity(new UrlEncodedFormEntity(mParams, HTTP.UTF_8));
		}
		// The URL is logged before sending and again with the decompressed data afterwards, joined
		// by "##".
		PrintLog.i("Gzip", httpUrl);
		String data= requestGzip2String(post);
		PrintLog.i("Gzip", httpUrl+"##"+data);
		return data;
	}
	
	/**
	 * Returns the raw content stream of any response, whatever its status. The caller must read
	 * and close it to free the pooled connection.
	 */
	private InputStream request2InputStream(HttpUriRequest request) throws IOException {
		HttpContext context = new BasicHttpContext();
		HttpResponse response = mHttpClient.execute(request, context);
		HttpEntity entity= response.getEntity();
		return entity.getContent();
	}
	
	public  InputStream doGetInputStream(String httpUrl) throws IOException {
		HttpGet get = new HttpGet(httpUrl);
		setHeader(get);
		return request2InputStream(get);
	}

	/**
	 * 压缩post的方式发送内容，返回响应的输入流
	 * 
	 * @param httpUrl
	 * @param msg
	 */
	public InputStream doGzipPostInputStream(String httpUrl,String msg) throws IOException {
		HttpPost post = new HttpPost(httpUrl);
		setHeader(post);
		// The custom "mode: gzip" header, together with Accept-Encoding, marks the exchange as
		// gzip. The body is UnZip.compress(msg), sent as octet-stream.
		post.setHeader("mode", "gzip");
		post.addHeader("Accept-Encoding", "gzip");// 可以接受
		byte[] zmsg = UnZip.compress(msg);
		ByteArrayEntity byteEntity = new ByteArrayEntity(zmsg);
		byteEntity.setContentType("application/octet-stream");
		
		post.setEntity(byteEntity);
		
		return request2InputStream(post);
	}
	
	/**
	 * 压缩post的方式发送内容，返回解压后的字符串
	 * 
	 * @param httpUrl
	 * @param msg
	 * @return 返回null表示失败
	 */
	public String doGzipPostGzipString(String httpUrl,String msg) throws IOException {
		return UnZip.unGZip(doGzipPostInputStream(httpUrl, msg));
	}
	
	/**
	 * 压缩post的方式发送内容，返回不压缩字符串
	 * 
	 * @param httpUrl
	 * @param msg
	 */
	public String doGzipPostString(String httpUrl, String msg) throws IOException {
		// Builds the same compressed request as doGzipPostInputStream, but reads the response as
		// plain lines of text without decompressing it.
		HttpPost post = new HttpPost(httpUrl);
		setHeader(post);
		post.setHeader("mode", "gzip");
		post.addHeader("Accept-Encoding", "gzip");// 可以接受
		byte[] zmsg = UnZip.compress(msg);
		ByteArrayEntity byteEntity = new ByteArrayEntity(zmsg);
		byteEntity.setContentType("application/octet-stream");
		
		post.setEntity(byteEntity);

		return request2String(post);
	}
	
}
