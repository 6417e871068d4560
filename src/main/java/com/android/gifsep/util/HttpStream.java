/*
 * Performs one HTTP request during construction and then acts as an InputStream over the response
 * entity, keeping the decoded text for getResponseBody. Unless postWithPathQuery is set, the head
 * and body maps are packed into a quoted object string, encrypted with the stored key and sent as
 * the form field post or the query parameter get. Certain reply codes make the request go out
 * again, up to three attempts, and one of them first replaces the stored key. close releases the
 * stream and the connection manager of the last attempt's client.
 */
package com.android.gifsep.util;

import android.content.Context;

import com.android.gifsep.base64.CryptoUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

public final class HttpStream extends InputStream {
	private InputStream contentStream; // 此流返回
	private DefaultHttpClient httpClient; // 用于回收连接
	private int statusCode;
	private String responseBody = "";
	private String charset = "UTF-8";
	
/**
 * Every failure that escapes the inner catch is rethrown through sneakyThrow, so callers can
 * receive checked exceptions such as IOException even though no throws clause is declared.
 */
public HttpStream(Context context, boolean taowanStream, String url, Map<String, String> headMap, Map<String, String> bodyMap, HttpMethod method, boolean postWithPathQuery) {
	
	try {
		
		HttpParams param = new BasicHttpParams();
		// Allows 30 s to connect and 30 s of read inactivity per attempt, with an 8 KB socket
		// buffer.
		HttpConnectionParams.setConnectionTimeout(param, 30000);
		HttpConnectionParams.setSoTimeout(param, 30000);
		HttpConnectionParams.setSocketBufferSize(param, 8192);
		
		if(taowanStream){
			AppLog.debug("QTTHttpStream", "使用代理访问！");
			// android代理主机 和 端口
	        String proxyHost  = android.net.Proxy.getDefaultHost();
	        int port          = android.net.Proxy.getDefaultPort(); 
	        // 由android的设备判断运营商来取代理
	        proxyHost = DeviceInfo.getProxyHost(context);
			param.setParameter(org.apache.http.conn.params.ConnRoutePNames.DEFAULT_PROXY, new HttpHost(proxyHost, 80, "http"));
		}
		
		StringBuffer content = new StringBuffer();
		
		HttpUriRequest httpUriRequest = null;
		
		// A null method is treated like GET.
		if(method != null && method != HttpMethod.GET){
			httpUriRequest = new HttpPost(url);
			if(postWithPathQuery == false){
				if(headMap != null && headMap.size() > 0){
					// Builds {'head':{...},'body':{...}} with single quotes; head values are
					// copied raw while body values are URL-encoded first. Example: head {a=1} and
					// an empty body give "{'head':{'a':'1'},'body':{}}".
					content.append("{'head':{");
					Iterator<String> it = headMap.keySet().iterator();
					while (it.hasNext()) {
						String key=it.next();
						content.append("'"+key+"':'"+headMap.get(key)+"'").append(",");
					}
					content.deleteCharAt(content.length() - 1);
					content.append("},");
				}else{
					content.append("{'head':{},");
				}
				
				if(bodyMap != null && bodyMap.size() > 0){
					content.append("'body':{");
					Iterator<String> it = bodyMap.keySet().iterator();
					while (it.hasNext()) {
						String key=it.next();
						content.append("'"+key+"':'"+URLEncoder.encode(bodyMap.get(key),charset)+"'").append(",");
					}
					content.deleteCharAt(content.length() - 1);
					content.append("}}");
				}else{
					content.append("'body':{}}");
				}
				String post = "";
				try {
					// If encryption throws, post stays empty and the request is still sent.
					post = CryptoUtil.encrypt(content.toString(), AppPrefs.getCryptogramKey(context));
				} catch (Exception e) {
					e.printStackTrace();
				}
				List<NameValuePair> nvps = new ArrayList<NameValuePair>();
				nvps.add(new BasicNameValuePair("post".toString(), post));
				((HttpPost) httpUriRequest).setEntity(new UrlEncodedFormEntity(nvps,charset));
			}
			
		}else{
			// Uses the same packing as the POST branch, but the ciphertext is URL-encoded and
			// appended as ?get=, which the key refresh below later cuts back at the last "?get=".
			if(postWithPathQuery == false){
				if(headMap != null && headMap.size() > 0){
					content.append("{'head':{");
					Iterator<String> it = headMap.keySet().iterator();
					while (it.hasNext()) {
						String key=it.next();		
						content.append("'"+key+"':'"+headMap.get(key)+"'").append(",");
					}
					content.deleteCharAt(content.length() - 1);
					content.append("},");
				}else{
					content.append("{'head':{},");
				}
				
				if(bodyMap != null && bodyMap.size() > 0){
					content.append("'body':{");
					Iterator<String> it = bodyMap.keySet().iterator();
					while (it.hasNext()) {
						String key=it.next();
						content.append("'"+key+"':'"+URLEncoder.encode(bodyMap.get(key),charset)+"'").append(",");
					}
					content.deleteCharAt(content.length() - 1);
					content.append("}}");
				}else{
					content.append("'body':{}}");
				}
				String get = "";
				try {
					get = CryptoUtil.encrypt(content.toString(), AppPrefs.getCryptogramKey(context));
					get = URLEncoder.encode(get,charset);
				} catch (Exception e) {
					e.printStackTrace();
				}
				url = url+"?get=" + get;
			}
			httpUriRequest = new HttpGet(url);
		}
		
	    // count is the number of attempts currently allowed. It starts at 1 and grows by one for
	    // each reply asking for a resend, while times < 3 caps the total at three.
	    int count = 1;
	    if(postWithPathQuery){
	    	httpUriRequest.addHeader("platformId", "4");//安卓平台id 4
	    } else {
	    	httpUriRequest.addHeader("cryptogramId", AppPrefs.getCryptogramId(context));//加密id
	    	httpUriRequest.addHeader("useCryptogram", "true");//加密
	    }
		
		// Each attempt builds a fresh client, and only the latest one is kept in httpClient for
		// close.
		for(int times = 0; times < count && times < 3; times ++){
			  
			  httpClient = new DefaultHttpClient(param);
			  AppLog.debug("QTTHttpStream", "http request(time:" + times + ")...");
			  
	          long start = System.currentTimeMillis();
	          AppLog.debug("QTTHttpStream", "http connection 开始时间:*********" + start + "****************");
			  HttpResponse response = httpClient.execute(httpUriRequest);
			  long end = System.currentTimeMillis();
	          AppLog.debug("QTTHttpStream", "http connection 结束时间:*********" + end + "****************");
	          AppLog.debug("QTTHttpStream", "http connection 时间差:*********" + (end-start) + "****************");
			  
			  statusCode = response.getStatusLine().getStatusCode();
			  AppLog.debug("QTTHttpStream", "HTTP return code:" + statusCode);
	
			  // 状态码不是200时等待，次数允许则重试
			  if(statusCode != HttpStatus.SC_OK){
				  
				  try {
					Thread.sleep(500);
				} catch (InterruptedException ie) {
					AppLog.errorWithThrowable("QTTHttpStream", ie.getMessage(), ie);
				}
				  
				// On the first attempt count is 1, so a non-200 reply is retried only when an
				// earlier reply has already raised count; otherwise its body is read and parsed
				// like a success.
				if(times + 1 < count && times + 1 < 3)
				  continue;
			  }
			  
			  // 读取响应内容
			  HttpEntity httpEntity = response.getEntity();
			  contentStream = httpEntity.getContent();
			  
			  try {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					
					byte[] buf = new byte[512];
					int bytesRead;
					while ((bytesRead = contentStream.read(buf)) != -1)
					{
						baos.write(buf, 0, bytesRead);
					}
					baos.close();
					responseBody = new String(baos.toByteArray(), charset);
					
					// Decrypts only when a cryptogram id is stored; otherwise the raw text is
					// parsed.
					if(!AppPrefs.getCryptogramId(context).equals("")){
						responseBody = CryptoUtil.decrypt(responseBody, AppPrefs.getCryptogramKey(context));
					}
					
					if(responseBody != null && responseBody.trim().length() > 0)
					{					
						JSONObject rootResMsg = new JSONObject(responseBody);
						// getString throws when code is missing; the catch below prints the
						// exception and, with count unchanged, the loop ends.
						String returnCode = rootResMsg.getString("code");
						if(returnCode == null) {
							return;
						}
						//更新密钥并重发
						if("280530".equals(returnCode)) {
							// Stores the new id and key first so that the header and ciphertext
							// below use them. Example: a first reply with this code raises count
							// to 2, so times 1 passes the loop test and the request is sent again.
							AppPrefs.setCryptogramId(context, rootResMsg.getString("cryptogramId"));
							AppPrefs.setCryptogramKey(context, rootResMsg.getString("cryptogramKey"));
							if(postWithPathQuery == false){
								httpUriRequest.setHeader("cryptogramId", AppPrefs.getCryptogramId(context));
								String enc = CryptoUtil.encrypt(content.toString(), AppPrefs.getCryptogramKey(context));
								if(httpUriRequest instanceof HttpPost){
									List<NameValuePair> nvps = new ArrayList<NameValuePair>();
									nvps.add(new BasicNameValuePair("post", enc));
									((HttpPost) httpUriRequest).setEntity(new UrlEncodedFormEntity(nvps,charset));
								}else{
									// Cuts the old query at the last "?get=" and appends the
									// freshly encrypted, URL-encoded content.
									url = url.substring(0, url.lastIndexOf("?get=")) + "?get=" + URLEncoder.encode(enc,charset);
									((HttpGet) httpUriRequest).setURI(URI.create(url));
								}
							}
							count += 1;
						}
						//仅重发
						if("280531".equals(returnCode)) {
							// Resends the request unchanged; two such replies in a row reach the
							// three-attempt cap.
							count += 1;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
		
	} catch (Throwable thrown) {
		throw sneakyThrow(thrown);
	}
}

public final int read() throws IOException {
	return contentStream.read();
}

public final int read(byte[] b, int off, int len) throws IOException {
	return contentStream.read(b, off, len);
}

public final int available() throws IOException {
	return contentStream.available();
}

/**
 * Shuts down only the connection manager of the last attempt's client.
 */
public final void close() {
	try {
		if(contentStream != null)
			contentStream.close();
		httpClient.getConnectionManager().shutdown();
	} catch (Throwable thrown) {
		throw sneakyThrow(thrown);
	}
}

/**
 * Returns the decrypted text when a cryptogram id was stored, otherwise the raw text, or an empty
 * string if no body was read.
 */
public final String getResponseBody() {
	try {
		return responseBody;
	}
	finally {

	}	
}

// 不声明受检异常而原样抛出
@SuppressWarnings("unchecked")
private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
	throw (T) thrown;
}

}
