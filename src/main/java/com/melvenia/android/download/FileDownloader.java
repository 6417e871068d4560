/*
 * Downloads one URL into a local file by splitting it into byte ranges that DownloadThread workers
 * fetch in parallel, and reports status, progress and size changes to listeners. run first learns
 * the total length with a two-byte range request, which follows up to four redirects and picks the
 * save file name from the response. It then sizes the ranges, creates a worker for each range not
 * yet finished, hands the workers to an executor, and polls them every 250 to 500 ms until all are
 * done, one fails, or exit is called. The downThreads map is shared with the caller: it seeds the
 * resume positions and is rewritten with each worker's position on every poll.
 */
package com.melvenia.android.download;

import android.text.TextUtils;

import com.melvenia.factory.ExecutorServiceHelp;
import com.brinevik.android.help.PrintLog;
import com.brinevik.android.help.StringHelp;
import com.brinevik.android.net.HttpManager;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;

public class FileDownloader extends Thread {
	public final long PACKAGE_2M = 2 * 1024 * 1024;
	public final int SIZE_2M = 4;
	public final long PACKAGE_4M = 4  * 1024 * 1024;
	public final int SIZE_4M = 8;
	public final long OLD_THREAD_ADJUST_LENGTH = 2 * 1024 * 1024;//旧模式分块大小2M
	private boolean isOld = false;
	private boolean isOpus = true;
	private boolean isApk = false;
	/**
	 * Range size used by preapare2DownLoad. getStartThreadNum overwrites it in the old mode and
	 * for files up to 2M, so the 512k default only applies to larger files in the new mode.
	 */
	public long THREAD_ADJUST_LENGTH = 512 * 1024;//将文件分块下载，默认分块大小512k
	public static int sleepTime = 0;
	private String downloadUrl;// 下载地址
	private String savePath;// 本地保存路径
	private String downloadIndex;// 内容Index
	private long fileLength;// 文件总长度
	private long currentDownLength;// 当前下载长度
	private IDownloadInfomationChange stateChange = null;// 下载状态回调
	private IInfoChanged minfoChanged = null;//信息变化接口
	private int progress = 0;// 当前下载进度
	/**
	 * Status codes set in this class: 1 before run, 2 while running, 3 stopped short of the full
	 * length, 4 failure (no length, bad redirect or worker error), 5 finished.
	 */
	private int downloadStatus = 1;

	/**
	 * Resume positions keyed by range index; read before the workers are built, refreshed on each
	 * poll and passed to onStatusChange.
	 */
	private HashMap<Integer, Long> downThreads;
	private FileThreadInfo[] fileThreadInfos;

	private int adjustThreadNum = 1;

	private static final int tryCount = 3;

	private boolean isExit = false;

	/**
	 * Counts the redirects setFileRealInfo has followed; run resets it.
	 */
	private int try302index = 0;

	public FileDownloader(String downloadIndex, String downloadUrl,
                          String savePath, boolean isOld, boolean isOpus, boolean isApk) {
		this.downloadIndex = downloadIndex;
		this.downloadUrl = downloadUrl;
		this.savePath = savePath;
		this.isOld = isOld;
		this.isOpus = isOpus;
		this.isApk = isApk;

	}

	public long getFileLength() {
		return fileLength;
	}

	/**
	 * 设置服务器返回的文件大小（单位：byte）
	 * 
	 * @param fileLength
	 * @param savePath
	 */
	private void setFileRealLength(long fileLength, String savePath) {
		// The listener hears only real changes, and hears them before the field is updated.
		if (this.fileLength != fileLength) {
			if (minfoChanged != null) {
				minfoChanged.onContentInfoChange(downloadIndex, fileLength,
						savePath);
			}
			this.fileLength = fileLength;
		}
	}

	public long getCurrentDownLength() {
		return currentDownLength;
	}

	private void setCurrentDownLength(long currentLength) {
		this.currentDownLength = currentLength;
	}

	public int getDownloadStatus() {
		return downloadStatus;
	}

	private void setDownloadStatus(int downloadStatus) {
		// The callback runs before the field changes, so getDownloadStatus called inside it still
		// returns the old value; setting the current status again sends nothing.
		if (downloadStatus != this.downloadStatus) {
			if (stateChange != null) {
				stateChange.onStatusChange(downloadIndex, downloadStatus,
						currentDownLength, fileLength, downThreads, true);
			}
			this.downloadStatus = downloadStatus;
		}
	}

	/**
	 * Same as setDownloadStatus, but passes false as the last callback argument; used when the
	 * poll loop ended through exit.
	 */
	private void setDownloadStatusFromExit(int downloadStatus) {
		if (downloadStatus != this.downloadStatus) {
			if (stateChange != null) {
				stateChange.onStatusChange(downloadIndex, downloadStatus,
						currentDownLength, fileLength, downThreads, false);
			}
			this.downloadStatus = downloadStatus;
		}
	}

	/***
	 * 添加下载回调
	 * 
	 * @param stateChange
	 * @return
	 */
	public FileDownloader setDownLoadChange(IDownloadInfomationChange stateChange) {
		this.stateChange = stateChange;
		return this;
	}

	/***
	 * 设置文件总长度
	 * 
	 * @param fileLength
	 * @return
	 */
	public FileDownloader setFileLength(long fileLength) {
		this.fileLength = fileLength;
		return this;
	}

	/***
	 * 设置线程信息
	 * 
	 * @param downThreads
	 * @return
	 */
	public FileDownloader setThreadPos(HashMap<Integer, Long> downThreads) {
		this.downThreads = downThreads;
		return this;
	}
	/***
	 * 设置资源信息变化接收监听
	 * 
	 * @param minfoChanged
	 * @return
	 */
	public FileDownloader setInfoChanged(IInfoChanged minfoChanged){
		this.minfoChanged = minfoChanged;
		return this;
	}

	@Override
	public void run() {
		try302index = 0;

		setDownloadStatus(2);
		try {
			if (checkFileLength()) {
				// Caps the count at four ranges, and the last range always runs to fileLength, so
				// a 10M file with 512k ranges gets 0-512k, 512k-1M, 1M-1.5M and 1.5M-10M.
				adjustThreadNum = Math.min(4, getStartThreadNum(fileLength));
				preapare2DownLoad();
				startDownload();
			} else {
				setDownloadStatus(4);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Workers may not exist yet if preparation failed; any that exist are told to stop
			// before the failure is reported.
			if (fileThreadInfos != null) {
				for (int i = 0, length = fileThreadInfos.length; (i < length); i++) {
					if ((fileThreadInfos[i] != null)
							&& (fileThreadInfos[i].thread != null)) {
						fileThreadInfos[i].thread.exit();
					}
				}
				setDownloadStatus(4);
			} else {
				setDownloadStatus(4);
			}
		}
	}

	public void exit() {
		isExit = true;
	}

	/**
	 * 检查本地缓存信息和获取服务器返回文件大小
	 * 
	 * @return
	 */
	private boolean checkFileLength() {
		// A length supplied through setFileLength skips the network probe.
		if (fileLength <= 0){
			setFileRealInfo();
		}
		return (fileLength > 0);
	}

	/**
	 * 获取服务器下载文件应用大小
	 */
	private void setFileRealInfo() {
		HashMap<String, String> headers = new HashMap<String, String>();
		// Asking for only the first two bytes makes the server answer with content-range, and the
		// total after its '/' gives the file size.
		headers.put("Range", "bytes=0-1");
		headers.put(
						"Accept",
						"image/gif,image/x-xbitmap,image/jpeg,image/pjpeg,application/x-shockwave-flash,application/vnd.ms-excel,application/vnd.ms-powerpoint,application/msword,*/*");
		// A null response, which any request error produces, leaves fileLength at 0, so
		// checkFileLength fails and run reports status 4.
		HttpResponse httpResp = getResponseFromRemoteServer(
				downloadUrl, headers);
		try {
			if(httpResp != null){
				if ((httpResp.getStatusLine().getStatusCode() == 301)||(httpResp.getStatusLine().getStatusCode() == 302)) {
					String locaiton = httpResp.getFirstHeader("Location").getValue();
					PrintLog.i("Location", locaiton);
					// try302index runs from 0 to 3 here, so four redirects are followed and a
					// fifth ends in status 4; each hop releases its response and then recurses
					// with the new URL.
					if(try302index <= tryCount){
						if(StringHelp.isNotEmpty(locaiton)){
							try302index++;
							downloadUrl = locaiton;
							releaseResponse(httpResp);
							setFileRealInfo();
						}else{
							setDownloadStatus(4);
						}
					}else{
						setDownloadStatus(4);
					}
				}else{
					// Apache returns null for a missing header, so a response without
					// content-range throws here and the outer catch sets status 4.
					String rangeStr = httpResp.getFirstHeader(
							"content-range").getValue();
					String fName = null;
					try{
						String headerHill = httpResp.getFirstHeader("Content-Disposition").getValue();
						// The name is the text after the last '=' and then after the last slash or
						// backslash, prefixed with the hash of the URL (which may be a redirect
						// target): 'attachment; filename=a/b.zip' gives hash plus 'b.zip'. A
						// missing header lands in the catch and falls back to getFileName.
						String headerName = headerHill.substring(headerHill.lastIndexOf("=") + 1);
						headerName = headerName.substring(Math.max(headerName.lastIndexOf('/'), headerName.lastIndexOf('\\')) + 1);
						fName = downloadUrl.hashCode()+headerName;
					}catch(Exception e){
						e.printStackTrace();
					}
					if(TextUtils.isEmpty(fName)){
						fName = getFileName();
					}
					// APK saves keep the caller's path; all others keep its directory and swap in
					// the new name.
					if(!isApk){
						if(fName != null){
							savePath = savePath.substring(0, savePath.lastIndexOf("/") + 1 ) +fName;
						}
					}
					if(rangeStr != null &&!"".equals(rangeStr)){
						// 'bytes 0-1/5242880' yields 5242880.
						long fileRealLength = Long.parseLong(rangeStr.substring(rangeStr.indexOf("/") + 1));
						setFileRealLength(fileRealLength, savePath);
					}
				}
				

			}
		} catch (Exception e) {
			e.printStackTrace();
			setDownloadStatus(4);
		} finally {
			releaseResponse(httpResp);
		}

	}

	static void releaseResponse(HttpResponse httpResp) {
		if (httpResp != null && httpResp.getEntity() != null) {
			try {
				httpResp.getEntity().consumeContent();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private String getFileName() {
		// Index '7' and a URL ending in '/song.mp3?t=1' give '7song.mp3'.
		String fileName = downloadIndex +downloadUrl.substring(downloadUrl.lastIndexOf("/")+1);
		if(fileName.contains("?")){
			return fileName.substring(0,fileName.indexOf("?"));
		}else{
			return fileName;
		}
	}

	/**
	 * 准备下载资源
	 * 
	 * @throws IOException
	 */
	private void preapare2DownLoad() throws IOException {
		fileThreadInfos = new FileThreadInfo[adjustThreadNum];
		if(downThreads == null){
			downThreads = new HashMap<Integer, Long>();
		}
		for (int threadIndex = 0; (threadIndex < adjustThreadNum); threadIndex++) {
			final FileThreadInfo tFTI = new FileThreadInfo();

			tFTI.threadid = threadIndex;
			// A saved position from downThreads resumes the range; otherwise it starts at the
			// index times the range size.
			tFTI.startPosition = ((downThreads.get(threadIndex) == null) ? ((threadIndex * THREAD_ADJUST_LENGTH))
					: (downThreads.get(threadIndex)));

			if (threadIndex == (adjustThreadNum - 1))
				tFTI.endPosition = fileLength;
			else
				tFTI.endPosition = ((threadIndex + 1) * THREAD_ADJUST_LENGTH);
			// A range whose start has reached its end gets no worker and keeps a null thread,
			// which the later loops skip.
			if (tFTI.IsNeedDown()) {
				// Each worker gets its own handle on the same file, pre-sized to fileLength and
				// positioned at the range start, so every worker writes at its own offsets.
				RandomAccessFile tRAFile = new RandomAccessFile(savePath, "rw");
				if(fileLength > 0){
					tRAFile.setLength(fileLength);
				}
				tRAFile.seek(tFTI.startPosition);
				tFTI.thread = new DownloadThread(downloadUrl,
						tRAFile, tFTI.startPosition,
						tFTI.endPosition, tFTI.threadid,
						HttpManager.getDownloadHttpClient());
			}

			fileThreadInfos[threadIndex] = tFTI;
		}
	}

	/**
	 * One range: its start, its end (exclusive, as IsNeedDown compares them) and its worker, if it
	 * has one.
	 */
	private static final class FileThreadInfo {
		public long startPosition;
		public long endPosition;
		public DownloadThread thread;
		public int threadid;

		/**
		 * 是否还需要下载
		 * 
		 * @return
		 */
		public boolean IsNeedDown() {
			return (this.startPosition < this.endPosition);
		}
	}

	/**
	 * 创建子线程，开始下载
	 * 
	 * @throws Exception
	 */
	private void startDownload() throws Exception {
		PrintLog.i("Download", "Downloadstart");
		boolean bolWorking = false;
		int length = fileThreadInfos.length;
		for (int index = 0; (index < length); index++) {
			if ((fileThreadInfos[index] != null)
					&& (fileThreadInfos[index].thread != null)) {
				// isOpus picks which executor runs the workers.
				if(isOpus){
					ExecutorServiceHelp.opusDownloaderEexecute(fileThreadInfos[index].thread);
				}else{
					ExecutorServiceHelp.otherDownloaderEexecute(fileThreadInfos[index].thread);
				}
			}
		}

		// bolWorking turns true only when a pass finds every worker finished; isExit also ends the
		// loop.
		while (((!bolWorking)) && (!isExit)) {
			PrintLog.i("Download", "Downloadworking："+length);
			bolWorking = true;
			long newDownSize = 0;
			for (int index = 0; (index < length); index++) {
				if ((fileThreadInfos[index].thread != null)) {
					// One failing worker aborts the whole download: the exception reaches run,
					// which stops all workers and sets status 4.
					if (fileThreadInfos[index].thread.isGetException()) {
						throw new Exception("get excepetion");
					}
					if (!fileThreadInfos[index].thread.isFinish()) {
						bolWorking = false;
						newDownSize += fileThreadInfos[index].thread.getSurplusSize();
					}
					downThreads.put(index, fileThreadInfos[index].thread.getCurrentLength());
				}
			}
			// Downloaded length is the total minus what unfinished workers still owe; finished and
			// skipped ranges count as done.
			setCurrentDownLength(fileLength-newDownSize);
			notifyProgressChange();
			// Polls faster near the end. progress is only computed when a listener is set, so
			// without one it stays 0 and the interval is always 500 ms.
			if (progress < 98) {
				Thread.sleep(500);
			} else {
				Thread.sleep(250);
			}
			PrintLog.i("Download", "Downloadworking2");
		}
		PrintLog.i("Download", "Downloadworkend");
		if (isDownloadComplete()) {
			if(isExit){
				setDownloadStatusFromExit(5);
			}else{
				setDownloadStatus(5);
			}
		} else {
			if(isExit){
				setDownloadStatusFromExit(3);
			}else{
				setDownloadStatus(3);
			}
		}
		// Workers are stopped only on exit; otherwise the loop ended because every worker had
		// finished.
		if(isExit){
			for (int i = 0, j = fileThreadInfos.length; (i < j); i++) {
				if (fileThreadInfos[i].thread != null) {
					fileThreadInfos[i].thread.exit();
				}
			}
		}

	}

	/***
	 * 是否下载完成
	 * 
	 * @return
	 */
	private boolean isDownloadComplete() {
		return ((currentDownLength == fileLength) && (fileLength > 0));
	}

	private void notifyProgressChange() {
		if (stateChange != null) {
			// checkFileLength has ensured fileLength is positive; 3,000,000 of 4,000,000 bytes
			// gives 75.
			progress = (int) (currentDownLength * 100 / fileLength);
			stateChange.onProgressChange(downloadIndex, progress);
		}
	}

	/***
	 * 计算线程
	 * 
	 * @param filesize
	 * @return
	 */
	private int getStartThreadNum(long filesize) {
		int threadnum = 1;
		// Old mode uses fixed 2M ranges, except that a file of 3M or less gets a single range; 5M
		// gives ceil(5M/2M) = 3.
		if (isOld) {
			threadnum = 1;
			THREAD_ADJUST_LENGTH = OLD_THREAD_ADJUST_LENGTH;
			if (filesize > 3 * 1024 * 1024) {
				threadnum = (filesize % THREAD_ADJUST_LENGTH > 0) ? (int) (filesize
						/ THREAD_ADJUST_LENGTH + 1)
						: (int) (filesize / THREAD_ADJUST_LENGTH);
			}
		} else {
			// 2M以下 4线程
			if (filesize <= PACKAGE_2M) {
				// Files up to 2M get four ranges of ceil(size/4): 1,000,001 bytes gives
				// 250,001-byte ranges, and the last range ends at the file length.
				THREAD_ADJUST_LENGTH = filesize % SIZE_2M == 0 ? (filesize / SIZE_2M)
						: (filesize / SIZE_2M + 1);
				threadnum = 4;
			}
			else if (PACKAGE_2M < filesize && filesize <= SIZE_4M) {
				THREAD_ADJUST_LENGTH = filesize % SIZE_4M == 0 ? (filesize / SIZE_4M)
						: (filesize / SIZE_4M + 1);
				threadnum = 8;
			} else {
				// 其余情况按 THREAD_ADJUST_LENGTH 分块
				threadnum = (filesize % THREAD_ADJUST_LENGTH > 0) ? (int) (filesize
						/ THREAD_ADJUST_LENGTH + 1)
						: (int) (filesize / THREAD_ADJUST_LENGTH);
			}
		}
		return threadnum;
	}
	
	/**
	 * 从服务器获得消息头
	 * 
	 * @param urls
	 * @param extroHead
	 * @return
	 */
	private HttpResponse getResponseFromRemoteServer(String urls,
			HashMap<String, String> extroHead) {
		HttpGet request = new HttpGet(urls);
		HttpResponse httpRes = null;
		if (extroHead != null) {
			for (String key : extroHead.keySet()) {
				request.setHeader(key, extroHead.get(key));
			}
		}
		try {
			// Any error is only printed and null is returned, so callers must check for null.
			httpRes = HttpManager.getDownloadHttpClient().execute(request);
		} catch (ConnectTimeoutException e) {
			e.printStackTrace(); 
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return httpRes;
	}
}
