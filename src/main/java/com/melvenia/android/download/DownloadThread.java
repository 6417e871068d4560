/*
 * Downloads one byte range of a file over HTTP on its own thread and writes it into a
 * RandomAccessFile supplied by the caller. run resets the retry counters and calls doDownload.
 * doDownload requests the range with a Range header, follows up to four 301/302 redirects, and
 * copies the stream into saveFile until startposition reaches endpostion or exit is called.
 * isFinish, isGetException, getSurplusSize and getCurrentLength show how far the range got and
 * whether it gave up.
 */
package com.melvenia.android.download;

import android.util.Log;

import com.melvenia.common.dataprovider.NetworkInfoDP;
import com.brinevik.android.help.DateUtil;
import com.brinevik.android.help.PrintLog;
import com.brinevik.android.help.StringHelp;
import com.brinevik.android.utils.Utils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;

/*多线程下载线程*/
public class DownloadThread extends Thread {
	/**
	 * Supplied by the caller and shared; this thread neither creates it nor shuts it down.
	 */
	private HttpClient mHttpClient;
	/** 下载地址*/
	private String downloadUrl;
	/** 存储文件 */
	private RandomAccessFile saveFile;
	/** 开始位置*/
	private long startposition;
	/** 结束位置*/
	private long endpostion;
	/**尝试重新下载*/
	private int tryindex = 0;
	/**尝试重定向下载*/
	private int try302index = 0;
	/**退出标志*/
	private boolean isExit = false;
    private Boolean isGetException = false;
    /**线程ID*/
	private int threadid;
	/**
	 * Caps both kinds of retry, which share tryindex: end-of-stream reads and thrown exceptions
	 * together allow three retries before isGetException is set.
	 */
	private static final int tryCount = 3;
	public DownloadThread(String downloadUrl,RandomAccessFile saveFile,long startposition,long endpostion,int threadid,
			HttpClient mHttpClient){
		this.downloadUrl=downloadUrl;
		this.saveFile = saveFile;
		this.startposition=startposition;
		this.endpostion=endpostion;
		this.threadid=threadid;
		this.mHttpClient = mHttpClient;
	}

	@Override
	public void run() {
		// Counters are reset on each run, and an exit requested before the start skips the
		// download entirely.
		tryindex = 0;
		try302index = 0;
		isGetException = false;
		if(isExit==false){
			doDownload();
		}
	}
	public void doDownload(){
		PrintLog.i("Download", "workstart:"+this.threadid);
		// The Range header is built from the current startposition, so each retry resumes after
		// the last byte written.
		HashMap<String, String> headmap = getHeadPostion(startposition,endpostion);
		BufferedInputStream is = null;
		try {
			HttpEntity hts =  getHttpEntityFromRemoteServer(downloadUrl,headmap,this.mHttpClient);
			is = new BufferedInputStream(hts.getContent());
			int downloadBuffer = NetworkInfoDP.getDownLoadBuffer();
			byte[] buffer = new byte[downloadBuffer];
			int length = 0;
			while(this.startposition<this.endpostion && isExit==false){
				length = is.read(buffer, 0, downloadBuffer);
				if(length != -1 ){
					// saveFile is written at its current file pointer and never seeked here, so it
					// must already sit at startposition when the thread starts.
					this.saveFile.write(buffer,0,length);
					this.startposition=this.startposition+length;	//写入后更新位置
				}else{
					// A -1 read before endpostion is retried on the same stream after 10 ms; once
					// tryindex has reached three, the next such read sets isGetException and ends
					// the loop.
					if(tryindex == tryCount){
						isGetException = true;
						break;
					}else{
						tryindex ++;
						Thread.sleep(10);
					}
				}
			}
			if(is != null){
				is.close();
			}
			this.saveFile.close();
		} catch (Exception e) {
			e.printStackTrace();
			Utils.writeFile("download_error.txt", new StringBuilder(String.valueOf(DateUtil.getNowDateToStrLong())).append("==").append(tryindex).append("==").append("\r\n")
					.append(Log.getStackTraceString(e)).append("\r\n")
					.append(downloadUrl).append("\r\n")
					.append("\r\n")
					.append("\r\n")
					.toString());
			if(is != null ){
				try {
					is.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			// Once retries are used up, the file is closed and the failure flagged. Otherwise it
			// waits 500 ms and calls doDownload again, which opens a new connection from the
			// updated startposition while saveFile stays open.
			if(tryindex == tryCount){
				isGetException = true;
				try {
					saveFile.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}else{
				tryindex++;
				try {
					Thread.sleep(500);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				doDownload();	//重新下载
			}
		}
	}
	
	/*下载线程退出**/
	public void exit(){
		this.isExit=true;
	}
	
	/**线程下载是否成功*/
	public boolean isFinish(){
		if(this.startposition >= this.endpostion){
			return true;
		}
		return false;
	}
	
	public boolean isGetException(){
		return isGetException.booleanValue();
	}
	
	/*获取剩余下载长度*/
	public long getSurplusSize(){
		return this.endpostion-this.startposition;
	}
	/**
	 * Returns the absolute offset reached, not the count of bytes this thread has written.
	 */
	public long getCurrentLength(){
		return this.startposition;
	}
	/**
	 * 获取HTTP的头部
	 * @param startposition
	 * @param endpostion
	 * @return
	 */
	private HashMap<String,String> getHeadPostion(long startposition,long endpostion){
		HashMap<String,String> headmap = new HashMap<String,String>();
		headmap.put("Range", "bytes="+startposition+"-"+ endpostion);
		headmap.put("Accept", "image/gif,image/x-xbitmap,image/jpeg,image/pjpeg,application/x-shockwave-flash,application/vnd.ms-excel,application/vnd.ms-powerpoint,application/msword,*/*");
		headmap.put("Connection", "Keep-Alive");
		return headmap;
	}
	/**
	 * 得到实体
	 * @param uri 链接地址
	 * @return HttpEntity实体
	 */
	private HttpEntity getHttpEntityFromRemoteServer(String uri,HashMap<String,String> headmap,HttpClient mHttpClient)
	{
		HttpGet httpGet=new HttpGet(uri);//发送请求
		if(headmap != null){
			for(String key : headmap.keySet()){
				httpGet.setHeader(key, headmap.get(key));
			}
		}
		try
		{
			HttpResponse httpRes=mHttpClient.execute(httpGet);//执行请求
			int responseCode = httpRes.getStatusLine().getStatusCode();
			if (responseCode == 301 || responseCode == 302){
				String tmpUrl = httpRes.getFirstHeader("Location").getValue();
				PrintLog.i("Location", tmpUrl);
				// try302index from 0 to 3 allows four redirect follows, and downloadUrl is
				// overwritten so later retries start from the new address. Past that, or with an
				// empty Location, the redirect response's own entity is returned.
				if(try302index <= 3 && StringHelp.isNotEmpty(tmpUrl)){
					try302index ++;
					downloadUrl =  tmpUrl;
					httpGet.abort();
					return getHttpEntityFromRemoteServer(downloadUrl,headmap,mHttpClient);
				}else{
					return httpRes.getEntity();
				}
			}else{
				// A 200 carries the whole file from byte 0, which is right only for a range that
				// starts there.
				if(responseCode == 206 || (responseCode == 200 && startposition == 0)){
					return httpRes.getEntity();
				}
				// Any other status aborts the request and falls through to return null, as do the
				// caught network errors.
				httpGet.abort();
			}
		
		}catch (ConnectTimeoutException e) {
			e.printStackTrace();
		}catch (ClientProtocolException e) {			
			e.printStackTrace();
		}catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}
