/*
 * Downloads one file over HTTP in parallel byte ranges and resumes from per-range progress saved
 * in a local store. run first sends a two-byte Range probe to learn the size, following up to four
 * redirects, and may rename the target file from the response. It then splits the file into
 * ranges, opens a RandomAccessFile for each range and hands each PluginDownloadThread to an
 * executor. The same thread polls the workers, reports progress and status to listeners and saves
 * the range map until every worker finishes or exit is called.
 */
package com.melvenia.android.download;

import android.content.Context;
import android.text.TextUtils;

import com.melvenia.android.model.cache.dbImpl.PluginDownLoaderService;
import com.melvenia.factory.ExecutorServiceHelp;
import com.brinevik.android.help.PrintLog;
import com.brinevik.android.help.StringHelp;
import com.brinevik.android.net.HttpManager;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;

public class PluginDownloader extends Thread {
	private static final int tryCount = 3;
	private PluginDownLoaderService fileService;
	private String downloadUrl;
	private String dataKey;
	private File saveFile;
	private long fileLength;
	private String downloadIndex;
	private Context context;
	private HashMap<Integer, Long> downThreads;
	private int downloadSize = 0; 
	private long currentDownLength;
	private static final String TAG = "FileDownloader";
	/**
	 * Maps thread id to bytes already downloaded by that range. update fills it during a download,
	 * it is persisted under dataKey, and it is added to each range start on resume.
	 */
	private Map<Integer, Integer> data = new ConcurrentHashMap<Integer, Integer>();
	/**
	 * Files up to 2 MiB are split into 4 ranges, and files up to 4 MiB into 8.
	 */
	public final long PACKAGE_2M = 2 * 1024 * 1024;
	public final int SIZE_2M = 4;
	
	public final long PACKAGE_4M = 4 * 1024 * 1024;
	public final int SIZE_4M = 8;
	
	public final long OLD_THREAD_ADJUST_LENGTH= 2 * 1024 * 1024; // 2M
	
	private boolean isOld = false;
	
	private boolean isOpus = true;
	
	private boolean isApk = false;
	
	/**
	 * Range size in bytes. getStartThreadNum overwrites it for old mode and for files up to 4 MiB;
	 * larger files use the value already held, 512 KiB unless changed.
	 */
	public long THREAD_ADJUST_LENGTH = 512 * 1024; // 512k
	
	private int block;

	/** 下载状态 */
	private int downloadStatus;

	public static int sleepTime = 0;
	private String savePath;
	private FileThreadInfo[] fileThreadInfos;

	private IDownloadInfomationChange stateChange = null;
	private IInfoChanged minfoChanged = null;
	private int progress = 0;

	private int adjustThreadNum = 1;

	/**
	 * Counts redirects followed during one probe. It is reset to 0 at each run.
	 */
	private int try302index;
	
	public PluginDownloader(Context context, String downloadIndex,
			String downloadUrl, String savePath, boolean isOld, boolean isOpus, boolean isApk) {
		this.try302index= 0;
		this.downloadStatus = 1;
		this.downloadIndex = downloadIndex;
		this.context = context;
		this.downloadUrl = downloadUrl;
		// Keeps the URL as given, because redirects in setFileRealInfo replace downloadUrl but the
		// saved progress stays keyed to the first URL.
		this.dataKey = downloadUrl;
		this.savePath = savePath;
		this.isOld = isOld;
		this.isOpus = isOpus;
		this.isApk = isApk;
		fileService = new PluginDownLoaderService();
		// Restores per-range progress from an earlier, unfinished attempt. preapare2DownLoad
		// discards it if the range count no longer matches.
		Map<Integer, Integer> downloadUrls = fileService.getThreadDownLoadDate(downloadUrl);
		if (downloadUrls.size() > 0) {
			for (Map.Entry<Integer, Integer> entry : downloadUrls.entrySet()) {
				data.put(entry.getKey(), entry.getValue());
			}
		}
	}

	public long getFileLength() {
		return fileLength;
	}

	/**
	 * Updates the length and notifies the info listener only when the value changes. That listener
	 * is called only when a status listener is also set.
	 */
	private void setFileRealLength(long fileLength, String fileName) {
		if (this.fileLength != fileLength) {
			if (stateChange != null && minfoChanged != null) {
				minfoChanged.onContentInfoChange(downloadIndex, fileLength,
						fileName);
			}
			this.fileLength = fileLength;
		}
	}

	public long getCurrentDownLength() {
		return currentDownLength;
	}

	private void setCurrentDownLength(long length) {
		this.currentDownLength = length;
	}

	public int getDownloadStatus() {
		return downloadStatus;
	}

	/**
	 * Fires the status listener only on a real change, passing true as the last argument.
	 * setDownloadStatusFromExit passes false, which marks changes reported after exit was called.
	 * Codes used here: 1 new, 2 running, 3 ended incomplete, 4 failed, 5 complete.
	 */
	private void setDownloadStatus(int downloadStatus) {
		if (downloadStatus != this.downloadStatus) {
			if (stateChange != null) {
				stateChange.onStatusChange(downloadIndex, downloadStatus,
						currentDownLength, fileLength, downThreads, true);
			}
			this.downloadStatus = downloadStatus;
		}
	}

	private void setDownloadStatusFromExit(int downloadStatus) {
		if (downloadStatus != this.downloadStatus) {
			if (stateChange != null) {
				stateChange.onStatusChange(downloadIndex, downloadStatus,
						currentDownLength, fileLength, downThreads, false);
			}
			this.downloadStatus = downloadStatus;
		}
	}

	public PluginDownloader setDownLoadChange(
			IDownloadInfomationChange stateChange) {
		this.stateChange = stateChange;
		return this;
	}

	public PluginDownloader setFileLength(long fileLength) {
		this.fileLength = fileLength;
		return this;
	}

	/**
	 * Synchronized so concurrent callers do not lose increments to the shared counter.
	 */
	protected synchronized void append(int size) {
		downloadSize += size;
	}

	/**
	 * Records a thread's downloaded byte count. The monitor loop in startDownload writes this map
	 * to the store on each pass.
	 */
	protected synchronized void update(int threadid, int pos) {
		data.put(threadid, pos);
	}

	public PluginDownloader setThreadPos(HashMap<Integer, Long> threadPos) {
		this.downThreads = threadPos;
		return this;
	}

	public PluginDownloader setInfoChanged(IInfoChanged minfoChanged) {
		this.minfoChanged = minfoChanged;
		return this;
	}

	@Override
	public void run() {
		this.try302index = 0;
		setDownloadStatus(2);
		try {
			// A length set through setFileLength skips the network probe.
			if (checkFileLength()) {
				this.adjustThreadNum = getStartThreadNum(fileLength);
				preapare2DownLoad();
				startDownload();
			} else {
				setDownloadStatus(4);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A worker error thrown from startDownload ends up here. Every started worker is told
			// to exit before the failed status is reported.
			if (fileThreadInfos != null) {
				for (int i = 0, length = fileThreadInfos.length; i < length; i++) {
					if (fileThreadInfos[i] != null
							&& fileThreadInfos[i].thread != null) {
						fileThreadInfos[i].thread.exit();
					}
				}
				setDownloadStatus(4);
			} else {
				setDownloadStatus(4);
			}
		}
	}

	private boolean isExit = false;

	public void exit() {
		isExit = true;
	}

	private boolean checkFileLength() {
		if (fileLength <= 0) {
			setFileRealInfo();
		}
		// A failed or unreachable probe leaves fileLength at 0, so run reports status 4 instead of
		// downloading.
		return fileLength > 0 ? true : false;
	}

	private void setFileRealInfo() {
		HashMap<String, String> headers = new HashMap<String, String>();
		// Asking for only bytes 0-1 makes the server answer with a Content-Range header that
		// carries the full size, without sending the body.
		headers.put("Range", "bytes=0-1");
		headers.put("Accept",
				"image/gif,image/x-xbitmap,image/jpeg,image/pjpeg,application/x-shockwave-flash,application/vnd.ms-excel,application/vnd.ms-powerpoint,application/msword,*/*");
		HttpResponse res = getResponseFromRemoteServer(downloadUrl, headers);
		try {
			if (res != null) {
				if (res.getStatusLine().getStatusCode() == 301 || res.getStatusLine().getStatusCode() == 302) {
					String url = res.getFirstHeader("Location").getValue();
					PrintLog.i("Location", url);
					// The check runs before the increment, so redirects are followed while the
					// count is 0 to 3 (four in total). A fifth redirect, or one without a target,
					// fails with status 4.
					if (try302index <= 3 && StringHelp.isNotEmpty(url)) {
						try302index++;
						this.downloadUrl = url;
						FileDownloader.releaseResponse(res);
						setFileRealInfo();
					} else {
						setDownloadStatus(4);
					}
				} else {
					// The total size follows the slash. For example, "bytes 0-1/3000000" gives
					// 3000000.
					String crValue = res.getFirstHeader("content-range").getValue();
					String fileName = null;
					if (res != null) {
						try {
							if (res.getFirstHeader("Content-Disposition") != null) {
								fileName = res.getFirstHeader("Content-Disposition").getValue();
								// Takes the text after the last '=' of the disposition value and
								// prefixes it with the hash of the current URL. Any path part is
								// dropped through File.getName.
								fileName = downloadUrl.hashCode() + new File(fileName.substring(fileName.lastIndexOf("=")+1)).getName();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if (TextUtils.isEmpty(fileName)) {
						fileName = getFileName();
					}
					if (!isApk && fileName != null) {
						// Keeps the directory of savePath, up to and including the last '/', and
						// swaps in the new file name. APK downloads keep the given path.
						String pathtemp = savePath.substring(0, savePath.lastIndexOf("/") + 1);
						this.savePath = pathtemp + fileName;
					}
					if (crValue != null && !"".equals(crValue)) {
						long length = Long.parseLong(crValue.substring(crValue.indexOf("/") + 1));
						setFileRealLength(length, savePath);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			setDownloadStatus(4);
		} finally {
			FileDownloader.releaseResponse(res);
		}
	}

	/**
	 * Builds a name from the download index and the last URL segment. For example, index "7" with
	 * ".../a.zip" gives "7a.zip".
	 */
	private String getFileName() {
		StringBuilder name = new StringBuilder();
		return name.append(downloadIndex)
				.append(downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1))
				.toString();
	}

	private void preapare2DownLoad() throws IOException {
		// A stored map sized for a different range count cannot be reused, so every range restarts
		// at 0 and the new map is saved.
		if (data.size() != adjustThreadNum) {
			int size = data.size();
			data.clear();
			for (int i = 0; i < adjustThreadNum; i++) {
				data.put(i, 0);
			}
			fileService.insertOrReplace(dataKey, data);
			size = fileService.getThreadDownLoadDate(dataKey).size();
		}
		this.fileThreadInfos = new FileThreadInfo[adjustThreadNum];
		if (downThreads == null) {
			downThreads = new HashMap<Integer, Long>();
		}
		for (int i = 0; i < adjustThreadNum; i++) {
			int downedLength = data.get(i);
			FileThreadInfo temp = new FileThreadInfo();
			temp.threadid = i;
			// A position already in downThreads overrides the computed start i *
			// THREAD_ADJUST_LENGTH.
			temp.startPosition = (downThreads.get(i) == null ? (i * THREAD_ADJUST_LENGTH)
					: (downThreads.get(i)));
			// The last range always ends at fileLength and absorbs any rounding. Other ranges end
			// one chunk later.
			if (i == adjustThreadNum - 1) {
				temp.endPosition = fileLength;
			} else {
				temp.endPosition = (i + 1) * THREAD_ADJUST_LENGTH;
			}
			long currentThreadLength = temp.endPosition - temp.startPosition;
			if (temp.IsNeedDown()) {
				// Each range gets its own file handle. Setting the full length first lets each
				// handle seek and write into its region independently.
				RandomAccessFile threadfile = new RandomAccessFile(savePath, "rw");
				if (fileLength > 0) {
					threadfile.setLength(fileLength);
				}
				threadfile.seek(temp.startPosition + downedLength);
				temp.thread = new PluginDownloadThread(downloadUrl, threadfile,
						temp.startPosition + downedLength, temp.endPosition,
						temp.threadid, null, this,currentThreadLength, downedLength);
			}
			this.fileThreadInfos[i] = temp;
		}
	}

	private void startDownload() throws Exception {
		int threadsize = fileThreadInfos.length;
		PrintLog.i("Download", "Downloadstart thread count is " + threadsize);
		for (int i = 0; i < threadsize; i++) {
			if (fileThreadInfos[i] != null
					&& fileThreadInfos[i].thread != null) {
				// Workers go to one of two executors depending on isOpus.
				if (isOpus) {
					ExecutorServiceHelp
							.opusDownloaderEexecute(fileThreadInfos[i].thread);
				} else {
					ExecutorServiceHelp
							.otherDownloaderEexecute(fileThreadInfos[i].thread);
				}
			}
		}
		boolean isfinished = false;
		int downloaderlength = threadsize;
		// Polls until no worker is still running or exit has been requested.
		while (!isfinished && !isExit) {
			PrintLog.i("Download", "Downloadworking：" + downloaderlength);
			isfinished = true;
			long currentsize = 0;
			for (int i = 0; i < downloaderlength; i++) {
				// Finished or never-created workers add nothing to the remaining total, so they
				// count as fully downloaded.
				if (fileThreadInfos[i].thread == null
						|| fileThreadInfos[i].thread.isFinish()) {
					continue;
				}
				// One failing worker aborts the whole download. run catches this exception.
				if (fileThreadInfos[i].thread.isGetException()) {
					throw new Exception("get excepetion");
				}
				if (!fileThreadInfos[i].thread.isFinish()) {
					currentsize += fileThreadInfos[i].thread.getSurplusSize();
					isfinished = false;
				}
				downThreads.put(fileThreadInfos[i].threadid,
						fileThreadInfos[i].thread.getCurrentLength());
			}
			// The remaining bytes are subtracted from the total size. For example, 3000000 bytes
			// with 400000 left gives 2600000 downloaded.
			currentsize = fileLength - currentsize;
			setCurrentDownLength(currentsize);
			notifyProgressChange();
			// Saving the range map on every pass lets a later run resume from roughly the last
			// half second of progress.
			fileService.updateThreadDownedInfo(dataKey, data);
			if (progress < 98) {
				Thread.sleep(500);// once in 500ms save the cached data
			} else {
				Thread.sleep(250);// once in 250ms save the cached data				
			}
			PrintLog.i("Download", "Downloadworking2");
		}

		PrintLog.i("Download", "Downloadworkend");
		// When every worker finished, the last pass set the downloaded length to fileLength, so
		// the saved progress is deleted. An exit ending the loop leaves the record in place for
		// resuming.
		if (isDownloadComplete()) {
			if (isExit) {
				setDownloadStatusFromExit(5);
			} else {
				setDownloadStatus(5);
			}
			fileService.delete(dataKey);
		} else {
			if (isExit) {
				setDownloadStatusFromExit(3);
			} else {
				setDownloadStatus(3);
			}
		}
		// Workers are stopped only on exit. Otherwise they have already finished.
		if (isExit) {
			for (int i = 0; i < fileThreadInfos.length; i++) {
				if (fileThreadInfos[i].thread != null) {
					fileThreadInfos[i].thread.exit();
				}
			}
		}
	}

	private boolean isDownloadComplete() {
		return currentDownLength == fileLength && fileLength > 0;
	}

	private void notifyProgressChange() {
		if (stateChange != null) {
			// Integer percent. For example, 1500000 of 3000000 gives 50.
			progress = (int) (currentDownLength * 100l / fileLength);
			stateChange.onProgressChange(downloadIndex, progress);
		}
	}

	/**
	 * Chooses the range count and, in most branches, the range size. Old mode uses 2 MiB ranges
	 * and one thread up to 3 MiB; 5000000 bytes gives 3 threads. Files up to 2 MiB get 4 ranges of
	 * ceil(length/4); 1000001 bytes gives ranges of 250001.
	 */
	private int getStartThreadNum(long length) {
		int threadNum = 1;
		if (isOld) {
			THREAD_ADJUST_LENGTH = OLD_THREAD_ADJUST_LENGTH;
			if (length <= OLD_THREAD_ADJUST_LENGTH * 1.5) {
				threadNum = 1;
			} else {
				threadNum = length % THREAD_ADJUST_LENGTH > 0 ? (int) (length
						/ THREAD_ADJUST_LENGTH + 1) : (int) (length / THREAD_ADJUST_LENGTH);
			}
		} else {
			if (length <= PACKAGE_2M) {
				threadNum = SIZE_2M;
				THREAD_ADJUST_LENGTH = length % SIZE_2M == 0 ? length / SIZE_2M
						: length / SIZE_2M + 1;
			} else if (PACKAGE_2M < length && length <= PACKAGE_4M) {
				// For example, 3000000 bytes gives 8 ranges of 375000.
				threadNum = SIZE_4M;
				THREAD_ADJUST_LENGTH = length % SIZE_4M == 0 ? length / SIZE_4M
						: length / SIZE_4M + 1;
			} else {
				// Ceiling division. For example, 5000000 bytes with 524288-byte ranges gives 10
				// threads, and the last one covers 4718592 to 5000000.
				threadNum = length % THREAD_ADJUST_LENGTH > 0 ? (int) (length
						/ THREAD_ADJUST_LENGTH + 1) : (int) (length / THREAD_ADJUST_LENGTH);
			}
		}
		return threadNum;
	}

	private HttpResponse getResponseFromRemoteServer(String url,
			HashMap<String, String> headers) {
		HttpClient client = null;
		HttpGet get = new HttpGet(url);
		HttpResponse res = null;
		if (headers != null) {
			Set<String> keys = headers.keySet();
			for (String key : keys) {
				get.setHeader(key, headers.get(key));
			}
		}
		try {
			// Any failure while executing is printed and yields null. The caller treats null as an
			// unknown size.
			client = HttpManager.getDownloadHttpClient();
			res = client.execute(get);
		} catch (ConnectTimeoutException e) {
			// Dispose overtime exception
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	private static final class FileThreadInfo {
		/** Thread id */
		public int threadid;
		/** Task thread */
		public PluginDownloadThread thread;
		/** Starting position */
		public long startPosition;
		/** Ending position */
		public long endPosition;

		/**
		 * Whether this thread still has a range to download: the begin
		 * position must be below the finish position
		 */
		public boolean IsNeedDown() {
			return startPosition < endPosition;
		}
	}
}
