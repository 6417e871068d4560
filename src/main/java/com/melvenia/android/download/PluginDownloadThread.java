/*
 * Downloads one byte range of a URL into a RandomAccessFile and reports the running byte count to
 * a PluginDownloader through update. doDownload opens an HttpURLConnection with a Range header,
 * accepts 206 (or 200 for a range starting at byte 0), and copies 8 KB reads until the range end
 * is reached or exit is called. An early end of stream and an exception share one retry counter;
 * after three retries the thread sets isGetException. The owner polls it through isFinish,
 * isGetException, getSurplusSize and getCurrentLength.
 */
package com.melvenia.android.download;

import android.util.Log;

import com.brinevik.android.help.DateUtil;
import com.brinevik.android.help.PrintLog;
import com.brinevik.android.help.StringHelp;
import com.brinevik.android.utils.Utils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;

public class PluginDownloadThread extends Thread {
	private static final int BUFFER_SIZE = 1024 * 8;
	private RandomAccessFile saveFile;
	private long startposition;// 开始点
	private long endpostion;// 结束点
	private int threadid;// 线程id
	/**
	 * Set once the retries run out; read by the owner's polling.
	 */
	private Boolean isGetException = false;// 异常情况

	private String downloadUrl;
	private PluginDownloader downloader;
	private long block;
	/**
	 * Bytes written so far, including any count passed to the constructor; each update sends the
	 * new total.
	 */
	private int downedLength;

	/**
	 * Shared by the end-of-stream path and the exception path, so the two draw on the same three
	 * retries.
	 */
	private int tryindex = 0;// 当前尝试第几次
	private static final int tryCount = 3;

	private int try302index = 0;
	private boolean isExit = false;

	public PluginDownloadThread(String downloadUrl, RandomAccessFile file,
                                long startpos, long endpos, int id, HttpClient httpClient,
                                PluginDownloader downloader, long block, int downedLength) {
		this.downloadUrl = downloadUrl;
		this.saveFile = file;
		this.startposition = startpos;
		this.endpostion = endpos;
		this.threadid = id;
		this.downloader = downloader;
		this.block = block;
		this.downedLength = downedLength;
	}

	/***
	 * 开始下载
	 */
	public void run() {
		tryindex = 0;
		try302index = 0;
		// Reset so a rerun starts with a full retry budget; an exit requested before the start
		// skips the download.
		isGetException = false;
		if (!isExit) {
			doDownload();
		}
	}

	public void doDownload() {
		PrintLog.i("Download", "workstart:" + threadid);
		HashMap<String, String> headers = getHeadPostion(startposition,
				endpostion);
		BufferedInputStream bis = null;
		try {
			URL url =new URL(downloadUrl);
			URLConnection uc  = url.openConnection();
			uc.setConnectTimeout(30 * 1000);
			uc.setReadTimeout(30 * 1000);
			uc.setAllowUserInteraction(true);
			// Built from the current startposition, so a retry through doDownload resumes after
			// the bytes already written.
			uc.setRequestProperty("Range", "bytes=" + startposition + "-" + endpostion);
			// A 200 carries the whole file from byte 0, which is right only for a range that starts
			// there; any other answer goes to the retry path.
			int responseCode = ((HttpURLConnection) uc).getResponseCode();
			if (responseCode != 206 && (responseCode != 200 || startposition != 0)) {
				throw new IOException("response code " + responseCode);
			}
			bis = new BufferedInputStream(uc.getInputStream(),BUFFER_SIZE);
			byte[] buffer = new byte[BUFFER_SIZE];
			int length = -1;
			while (startposition < endpostion && !isExit) {
				PrintLog.i("Download", "working:" + threadid);
				length = bis.read(buffer,0,BUFFER_SIZE);
				if (length != -1) {
					saveFile.write(buffer, 0, length);
					downedLength += length;
					downloader.update(threadid, downedLength);
					// Advancing startposition is what isFinish, getSurplusSize and
					// getCurrentLength report.
					startposition += length;
					PrintLog.i("PluginDownloadThread", "working2:" + threadid+ "\r\nread:" + length);
				} else {
					PrintLog.i("PluginDownloadThread", "workstop:" + threadid);
					Utils.writeFile("download_error.txt",
							new StringBuilder().append(
									DateUtil.getNowDateToStrLong()).append("==")
									.append(tryindex).append("==").append("\r\n")
									.append("readnull").append("\r\n")
									.append(downloadUrl).append("\r\n")
									.append("\r\n").append("\r\n").toString());
					// The stream ended before the range end: reads again from the same stream
					// after 10 ms and gives up once tryindex reaches 3.
					if (tryindex == tryCount) {
						isGetException = true;
						break;
					} else {
						tryindex++;
						Thread.sleep(10);
					}
				}
			}

			if (bis != null)
				bis.close();
			saveFile.close();
			PrintLog.i("PluginDownloadThread", "workend:" + threadid);
		} catch (Exception e) {// 出现异常
			e.printStackTrace();

			PrintLog.i("PluginDownloadThread", "workerror:" + threadid);
			Utils.writeFile("download_error.txt", new StringBuilder().append(
					DateUtil.getNowDateToStrLong()).append("==")
					.append(tryindex).append("==").append("\r\n")
					.append(Log.getStackTraceString(e)).append("\r\n")
					.append(downloadUrl).append("\r\n").append("\r\n")
					.append("\r\n").toString());
			if (bis != null)
				try {
					bis.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			// On give-up, closes the file and stops. Otherwise it waits 500 ms and recurses,
			// reopening the connection from the updated startposition.
			if (tryindex == tryCount) {
				isGetException = true;
				try {
					saveFile.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			} else {
				tryindex++;
				try {
					Thread.sleep(500);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				doDownload();
			}
		}
	}

	public void exit() {
		isExit = true;
	}

	/***
	 * 当前线程是否完成
	 * 
	 * @return
	 */
	public boolean isFinish() {
		// True once startposition has reached or passed the end position.
		return startposition >= endpostion;
	}

	/***
	 * 捕捉异常
	 * 
	 * @return
	 */
	public boolean isGetException() {
		return isGetException;
	}

	/***
	 * 获取剩余大小
	 * 
	 * @return
	 */
	public long getSurplusSize() {
		return endpostion - startposition;
	}

	/***
	 * 获取当前位置
	 * 
	 * @return
	 */
	public  long getCurrentLength() {
		return startposition;
	}

	/**
	 * Builds Range, Accept and Keep-Alive headers for the Apache client path.
	 */
	private HashMap<String, String> getHeadPostion(long startPos, long endPos) {
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("Range", "bytes=" + startPos + "-" + endPos);
		headers.put(
						"Accept",
						"image/gif,image/x-xbitmap,image/jpeg,image/pjpeg,application/x-shockwave-flash,application/vnd.ms-excel,application/vnd.ms-powerpoint,application/msword,*/*");
		headers.put("Connection", "Keep-Alive");
		return headers;
	}

	/**
	 * Follows 301 and 302 by recursion while try302index is 0 to 3, updating downloadUrl each
	 * time, so up to four hops. An empty Location or a spent budget returns the redirect
	 * response's own entity, and a request failure returns null.
	 */
	private HttpEntity getHttpEntityFromRemoteServer(String urls,
			HashMap<String, String> extroHead, HttpClient httpclient) {
		HttpGet request = new HttpGet(urls);
		HttpResponse httpRes = null;
		if (extroHead != null)
			for (String key : extroHead.keySet())
				request.setHeader(key, extroHead.get(key));

		try {
			httpRes = httpclient.execute(request);
			if ((httpRes.getStatusLine().getStatusCode() == 301)
					|| (httpRes.getStatusLine().getStatusCode() == 302)) {
				String locaiton = httpRes.getFirstHeader("Location").getValue();
				PrintLog.i("Location", locaiton);
				if (try302index <= tryCount) {
					if (StringHelp.isNotEmpty(locaiton)) {
						try302index++;
						downloadUrl = locaiton;
						return getHttpEntityFromRemoteServer(downloadUrl, extroHead,httpclient);
					} else {
						return httpRes.getEntity();
					}
				} else {
					return httpRes.getEntity();
				}
			} else {
				return httpRes.getEntity();
			}
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}
