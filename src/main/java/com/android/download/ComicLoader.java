/*
 * Reads the header of a comic archive, then starts downloading its pages one by one. A worker
 * thread runs run(), which calls prepareSource; that gets the header from a cached file, a ranged
 * HTTP download or a local file, and parseHeader turns it into the pages array and fileData.
 * parseFrames then reads each page's frame rectangles from fileData. After run() queues the first
 * page, onPageDone is where each later step happens: it queues the next index forward or backward
 * from currentIndex, or retries a failed page. Much of the state is shared through static fields
 * of LoaderUtil and ReaderConfig (startAllowed, chapterDirection, offlineMode, isShowTitle), so
 * the order of these calls decides what the rest of the reader sees.
 */
package com.android.download;

import android.view.View;
import com.android.reader.config.AppStorage;
import com.android.reader.config.ReaderConfig;
import com.android.reader.model.ChapterData;
import com.android.reader.model.ChapterTitle;
import com.android.bitmap.LoaderHolder;
import com.android.bitmap.LoaderUtil;
import com.android.cartoon.view.CartoonRollView;
import com.android.cartoon.view.CartoonView;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public final class ComicLoader implements Runnable {
	private ReaderListener listener;
	/**
	 * Index of the first page queued by run(); run() overwrites it with the last index when
	 * chapterDirection is 1, and onPageDone compares it with the last index to choose forward or
	 * backward order.
	 */
	public int startIndex;
	/**
	 * Counts pages whose name starts with "k0" while parseHeader builds them; it is reported once
	 * through listener.onAnalySuccess.
	 */
	public int kPageCount;
	private String sourceUrl;
	private String savePath;
	private boolean analysisReported;// 第一次完成
	/**
	 * Block decoded by parseHeader, scribbodySize bytes long; parseFrames reads the page offset
	 * table and frame rectangles from it.
	 */
	public byte[] fileData;
	private int fileCount = 0;
	public ChapterData[] pages;
	/**
	 * Next page index to queue; onPageDone moves it by +1 in forward order or -1 in backward order
	 * after each queued task.
	 */
	public int currentIndex;
	/**
	 * One slot per page, filled only as tasks are created; its length is also used as the page
	 * count when deciding where downloading stops.
	 */
	private ChapterDownloader[] downloadTasks;
	private CartoonRollView pageView;
	private CartoonView currentPageView;
	/**
	 * Counts retries of failed pages; it is cleared again after the second retry.
	 */
	private int queuedCount;
	/**
	 * Clears LoaderUtil.startAllowed; it only becomes true again when parsing fails, when the page
	 * range is used up or after a second retry.
	 */
	public ComicLoader(String baseUrl, String save,
			ReaderListener listener,CartoonRollView pageView,CartoonView currentPageView,int startIndex) {
		this.sourceUrl = baseUrl;
		this.savePath = save;
		this.listener = listener;
		this.pageView=pageView;
		this.currentPageView=currentPageView;
		this.startIndex=startIndex;
		LoaderUtil.startAllowed=false;
	}

	@Override
	public final void run() {
		LoaderUtil.logInfo("play src ="+sourceUrl);
		LoaderUtil.logInfo("play save ="+savePath);
		boolean isParseDone = prepareSource(sourceUrl, savePath);
		LoaderUtil.logInfo("解析是否成功="+isParseDone);
		// 解析失败时回调上层
		if (!isParseDone) {
			// On parse failure the static flags are set as if loading had finished, and the
			// listener gets code 1103 with 0.
			ReaderConfig.isShowTitle = true;
			LoaderUtil.startAllowed=true;
			listener.queryData(1103, 0);
			LoaderHolder.getInstance().loader = LoaderUtil.currentLoader;
		} else {
			//初始化下载路径
			AppStorage.downloadDir = AppStorage.rootDir + ReaderConfig.baseUrl + ReaderConfig.userAgent + "/";
			LoaderUtil.currentLoader =  LoaderHolder.getInstance().loader;
			String baseUrl = sourceUrl;
			String saves = savePath;
			 try {
			        downloadTasks = new ChapterDownloader[pages.length];
				// If startIndex is outside the page range, no task is queued and nothing else
				// starts the chain.
				if (downloadTasks != null&&startIndex<downloadTasks.length) {
					 //根据方向标志位确定下载的起始索引
									if (LoaderUtil.chapterDirection == 1) {
										//从最后一张开始
										startIndex =downloadTasks.length-1;
										currentIndex =downloadTasks.length-1;
									} else if(LoaderUtil.chapterDirection == 2){
										//从第一张开始
										currentIndex =0;	
									}else if (!LoaderUtil.offlineMode&&LoaderUtil.chapterDirection == 0) {
										//网络模式正序
										currentIndex =startIndex;
									}
								
					// 下载起始页
					   LoaderUtil.logInfo("toDownImg+下载路径="+baseUrl+"保存路径="+saves);
	               // Only this one page is queued here; every further task is created from
	               // onPageDone.
	               downloadTasks[startIndex] = new ChapterDownloader(this, pages[startIndex], baseUrl, saves);
	               TaskExecutor.execute(new Thread(downloadTasks[startIndex]));
				}
			 }catch(Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 加载前处理并下载数据压缩包头文件12k
	private boolean prepareSource(String baseUrl, String sustString) {
		File cacheFile;
		File storeDir = new File(sustString);
		if (!storeDir.exists()) {
			if (!storeDir.mkdirs() && !storeDir.exists()) {
				return false;
			}
		}
		if ( baseUrl==null||"".equals(baseUrl)) {
			return false;
		}
		
		else if (!baseUrl.startsWith("http://")&&!baseUrl.startsWith("https://")) {
			LoaderUtil.offlineMode=true;
			return loadLocalHeader(baseUrl);
		}else {
			
			// 仅下载压缩包头文件12k
			cacheFile = new File(AppStorage.rootDir + ReaderConfig.baseUrl
					+ ReaderConfig.userAgent+"/"+"zk_headinfo");
			byte[] body = null;
			if (cacheFile.exists()) {
				body = readFile (cacheFile);
			} else {
				// 缓存不存则新下载
				body = HttpUtils.downloadRange(baseUrl, 0, 14400+48);
			}
			if (body != null) {
				// Written back even when it was just read from the cache, so the cache file always
				// holds the last header used.
				writeFile(cacheFile, body);
				int value = parseHeader(body);
				if (value == 1) {
					LoaderUtil.logInfo("解析头文件出错");
					LoaderUtil.offlineMode=false;
					return false;
				}
			} else {
				LoaderUtil.logInfo("网络加载头信息失败 ");
				LoaderUtil.offlineMode=false;
				return false;
			}
			LoaderUtil.offlineMode=false;
		}
		return true;
	}
	
	//加载本地文件头
	private boolean loadLocalHeader(String zipfile_url) {
		// 仅读取本地文件的头部
		File cacheFile = new File(AppStorage.rootDir + ReaderConfig.baseUrl
				+ ReaderConfig.userAgent+"/"+"zk_headinfo");
		byte[] body_byte = null;
		if (cacheFile.exists()) {
			body_byte =readFile(cacheFile);
		} else {
			// 缓存不存则调用本地文件
			
			FileInputStream is = null;
			File zipFile = null;
			try {
				zipFile = new File(zipfile_url);
				is = new FileInputStream(zipFile);
				body_byte=HttpUtils.readStream(is, 100 * 1024);
				writeFile(cacheFile, body_byte);
				
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}finally {
				if(is!=null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
						
				
			}
		}
		int value = parseHeader(body_byte);
		if (value == 1) {
			LoaderUtil.logInfo("解析头文件出错");
			return false;
		}
		return true;
	}
	
	/**
	 * Reads the whole file in 2 KB chunks into memory; returns null if an IOException occurs.
	 */
	private static byte[] readFile(File cacheFile) {
		ByteArrayOutputStream outputStream = null;
		FileInputStream fis = null;
		try {
		byte[] buffer = new byte[1024 * 2];
			outputStream =new ByteArrayOutputStream();
			fis = new FileInputStream(cacheFile);
			int length;
			while ((length = fis.read(buffer)) != -1) {
        	
        		outputStream.write(buffer, 0, length);
    
        	}
			return outputStream.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (outputStream != null) {
				try {
					outputStream.flush();
					outputStream.close();
					outputStream = null;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			try {
				fis.close();
				fis = null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Replaces the file's previous contents with body; I/O errors are only printed.
	 */
	private static void writeFile(File cacheFile, byte[] body) {
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(cacheFile);
			fos.write(body);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				fos.flush();
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}

	
	/**
	 * Returns 0 on success and 1 on any rejected or failing input, since exceptions are also
	 * mapped to 1. It reads 6 version bytes, skips 30 to reach offset 36, then reads a 4-byte
	 * length, that many bytes of fileData, a 2-byte page count and 20 bytes per page.
	 */
	private int parseHeader(byte[] body) {
		// 解析头文件
		LoaderUtil.logInfo("开始解析截取的12K文件");
		ByteArrayOutputStream outputStream =  null;
		ByteArrayInputStream ips=null;
		ByteArrayInputStream ips1=null;
		ByteArrayInputStream ips2=null;
		try {
			LoaderUtil.logInfo("len="+body.length);
			ips1=new ByteArrayInputStream(body);
			byte [] dstbtversion=new byte[6];
			ips1.read(dstbtversion);
			int version0=XorCipher.bytesToInt(dstbtversion, 0, 1);
			int version1=XorCipher.bytesToInt(dstbtversion, 1, 1);
			int version2=XorCipher.bytesToInt(dstbtversion, 2, 1);
			int version3=XorCipher.bytesToInt(dstbtversion, 3, 1);
			int version4=XorCipher.bytesToInt(dstbtversion, 4, 1);
			int version5=XorCipher.bytesToInt(dstbtversion, 5, 1);
			LoaderUtil.logInfo("version0===="+version0+",version1===="+version1+",version2===="+version2+",version3===="+version3+"version4===="+version4+"version5===="+version5);
			// Version bytes 4 and 5 set two global flags: (1,0) gives isOfflineMode false and
			// isLogEnabled true, (0,1) sets both true, and any other pair sets both false.
			if(version4==1&&version5==0) {
		         ReaderConfig.isOfflineMode =false;
		         ReaderConfig.isLogEnabled =true;
			}else if (version4==0&&version5==1){
				 ReaderConfig.isLogEnabled =true;
		         ReaderConfig.isOfflineMode =true;	
			}else {
				ReaderConfig.isOfflineMode =false;
				ReaderConfig.isLogEnabled =false;
			}
			//版本version
			if (version0 == 0xA4) {
				//epub版 资源
				ReaderConfig.useAltKey =true;
				LoaderUtil.logInfo("isEpub资源" + ReaderConfig.useAltKey);
			}else if(version0 == 0xA1&&version1 == 0xA0){
				LoaderUtil.logInfo("isEpub资源" + ReaderConfig.useAltKey);
				ReaderConfig.useAltKey =false;
			}else {
						return 1;
			}
			
			
			ips1.skip(30);
			byte[] btscriblen=new byte[4];
			ips1.read(btscriblen);
			// The length is passed through XorCipher.encode before bytesToInt, so the raw bytes
			// are not the size itself.
			byte[]  btscriblen1=XorCipher.encode(btscriblen);
			int scribbodySize=XorCipher.bytesToInt(btscriblen1,0,4);
			LoaderUtil.logInfo("btscriblen0="+btscriblen[0]);
			LoaderUtil.logInfo("btscriblen1="+btscriblen[1]);
			LoaderUtil.logInfo("btscriblen2="+btscriblen[2]);
			LoaderUtil.logInfo("btscriblen3="+btscriblen[3]);
			LoaderUtil.logInfo("scribbodySize(bin的长度)="+scribbodySize);
			// Rejects a negative size or one larger than what remains in the buffer before
			// allocating.
			if (scribbodySize < 0 || scribbodySize > ips1.available()) {
				return 1;
			}
			byte[] scribdata = null;
			try {
				scribdata = new byte[scribbodySize];
				ips1.read(scribdata);
			}catch(OutOfMemoryError  ex) {
				
			}

			outputStream = new ByteArrayOutputStream();
			// The length bytes are put back in front so the block goes through encode as one
			// buffer with its prefix; the 4 prefix bytes are skipped afterwards.
			outputStream.write(btscriblen);
			outputStream.write(scribdata);
			byte[] dstbtBody1 = outputStream.toByteArray();
			ips2 = new ByteArrayInputStream(XorCipher.encode(dstbtBody1));
			//跳过前4字节
			ips2.skip(4);
			fileData=new byte[scribbodySize];
			ips2.read(fileData);
			//下载文件总大小
			byte[] allfilesize= new byte[2];
			ips1.read(allfilesize);
			byte[] allfilesize0 = XorCipher.encode(allfilesize);
			int allfilesize00=XorCipher.bytesToInt(allfilesize0,0,2);
			LoaderUtil.logInfo("下载文件总大小：filesize=="+allfilesize00);
			// Each page record is 20 bytes: 6 name, 1 flag, 2 width, 2 height, 1 quality, 4 body
			// offset and 4 body size. For example, a count of 3 reads 60 bytes.
			int	 filecontentsize=allfilesize00*20;
			LoaderUtil.logInfo( "filesize(所有文件的总数：)=="+allfilesize00);
			LoaderUtil.logInfo( "(所有文件的总数：)*20，filecontentsize=="+filecontentsize);
			byte[] filecontent = new byte[filecontentsize];
			ips1.read(filecontent);
			ByteArrayOutputStream outputStream0 = new ByteArrayOutputStream();
			// As with the length above, the count bytes go in front of the records and are skipped
			// after encoding.
			outputStream0.write(allfilesize);
			outputStream0.write(filecontent);
			byte[] dstbtBody00 =outputStream0.toByteArray();
			pages=new ChapterData[allfilesize00];
			ips = new ByteArrayInputStream(XorCipher.encode(dstbtBody00));
			byte[] filetitle= new byte[2];
			ips.read(filetitle);

			for (int i = 0; i < allfilesize00; i++) {
				 pages[i] = new ChapterData();
				 // The three header flags are copied into every page, so all pages of one archive
				 // share them.
				 pages[i].isPaid =ReaderConfig.useAltKey  ;
				 pages[i].isDownloaded =ReaderConfig.isOfflineMode    ;
				 pages[i].isLoaded =ReaderConfig.isLogEnabled   ;
				byte[] filetitle1 = new byte[6];
				ips.read(filetitle1);
				 pages[i].name =new String(filetitle1);
				 if(    pages[i].name.startsWith("k0")) {
				//开始记录k0标记页数量
					 kPageCount++; 
				 }
				 pages[i].fileFlag = ips.read();
				 pages[i].widthBytes= new byte[2];
				 pages[i].heightBytes= new byte[2];
				 ips.read( pages[i].widthBytes);
				 ips.read( pages[i].heightBytes);
				 int bwidth=XorCipher.bytesToInt( pages[i].widthBytes,0, 2);
				 int bheight=XorCipher.bytesToInt( pages[i].heightBytes,0, 2);
				 pages[i].width=bwidth ;
				 pages[i].height=bheight;
				 LoaderUtil.logInfo( "fileName bwidth="+bwidth);
				 LoaderUtil.logInfo( "fileName bheight="+bheight);
				 pages[i].quality=ips.read();
				 LoaderUtil.logInfo( "fileName num="+ pages[i].quality);
				byte[] btbodyPos=new byte[4];
				ips.read(btbodyPos);
				 pages[i].bodyOffset =XorCipher.bytesToInt(btbodyPos, 0, 4);
				 LoaderUtil.logInfo("fileName bodyPos="+ pages[i].bodyOffset);
				byte[] btbodySize=new byte[4];
				ips.read(btbodySize);		 
				 pages[i].bodySize=XorCipher.bytesToInt(btbodySize, 0, 4);
				 LoaderUtil.logInfo("fileName bodySize="+ pages[i].bodySize);

			}
			// Must run after pages exists, because parseFrames writes frameCount and titles into
			// pages[i].
			parseFrames();
		} catch (Exception e) {
			e.printStackTrace();
			return 1;
		}finally {
			LoaderUtil.logInfo("解析头文件完成");
			if(ips!=null) {
				try {
					ips.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			if(ips2!=null) {
				try {
					ips2.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			if(outputStream!=null) {
				try {
					outputStream.flush();
					outputStream.close();
					outputStream = null;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(ips1!=null) {
				try {
					ips1.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return 0;

	}
	

	private StringBuilder rectBuilder;
	private int[] pageOffsets;
	private byte blockSize;
	
	/**
	 * fileData holds a table of 3-byte page offsets starting at byte 14 and ending at the first 0
	 * entry; entry i belongs to pages[i]. At each offset, the byte at +5 gives n 19-byte entries,
	 * and frameCount is n - 1. Entry 0 gives the reference width and height at +17 and +19. Each
	 * later entry j gives x, y, w and h at j*19 + 13, 15, 17 and 19, divided by that reference and
	 * stored as "x,y,w,h" in a ChapterTitle. Example: with a reference width of 800, x = 200
	 * becomes 0.25.
	 */
	private void parseFrames() {
		if (rectBuilder == null){
			rectBuilder =new StringBuilder(); 
		}
		try {
			fileCount = XorCipher.bytesToInt(  fileData, 0, 2);
		}catch(Exception e) {
		LoaderUtil.logError(e);
		}
		int maxLength =fileCount;
		 blockSize = 3;
		int index = 0;
		int[] siteBytes =new int[200];
		int paramOffset = 14;
		// 读取各页偏移，遇到0结束
		while (true) {
			// The table is read into a fixed 200-slot array until a zero offset appears.
			siteBytes[index] = XorCipher.bytesToInt( fileData, index * blockSize + paramOffset, blockSize);
			if (siteBytes[index] == 0) {
				break;
			}
			index++;
		}
		int siteLength = index;
		pageOffsets = new int[siteLength];
		for (int i = 0; i < siteLength; i++) {
			pageOffsets[i] = siteBytes[i];
			LoaderUtil.logInfo("intda==" + siteBytes[i]);
			int index1 = XorCipher.bytesToInt( fileData, siteBytes[i] + 0x05, 0x01);
			pages[i].frameCount=index1 - 1;
			LoaderUtil.logInfo("framnum==" + (index1 - 1));
			ArrayList<ChapterTitle> frameList = new ArrayList<ChapterTitle>();
            int fairW=0;
            int fairH=0;
			for (int j = 0; j < index1; j++) {
				ChapterTitle frame = new ChapterTitle();
				// One builder is reused for every frame, so it is cleared before each rectangle.
				rectBuilder.setLength(0);
				if (j != 0) {
					int rectX =XorCipher.bytesToInt( fileData, siteBytes[i] + j * 19 + 13, 2);
					rectBuilder.append(rectX / (float) fairW);
					rectBuilder.append(',');
					int rectY =XorCipher.bytesToInt( fileData,  siteBytes[i] + j * 19 + 15, 2);
					rectBuilder.append(rectY / (float) fairH);
					rectBuilder.append(',');
					int rectW =XorCipher.bytesToInt( fileData,  siteBytes[i] + j * 19 + 17, 2);
					rectBuilder.append(rectW / (float) fairW);
					rectBuilder.append(',');
					int rectH =XorCipher.bytesToInt( fileData,  siteBytes[i] + j * 19 + 19, 2);
					rectBuilder.append(rectH / (float) fairH);
					LoaderUtil.logInfo("rectXYWH==" + rectX + "---" + rectY + "----" + rectW + "----" + rectH);
					frame.title = rectBuilder.toString();
					frameList.add(frame);
					LoaderUtil.logInfo("rect===" + rectBuilder.toString());
				} else {
					fairW =XorCipher.bytesToInt( fileData,  siteBytes[i] + j * 19 + 17, 2);
					fairH =XorCipher.bytesToInt( fileData,  siteBytes[i] + j * 19 + 19, 2);
					LoaderUtil.logInfo("rectXYWH==" + fairW + "----" + fairH);
				}

			}
			pages[i].titles=frameList;
		}
	}

	/**
	 * Once isShowTitle is true, a call only sets startAllowed. On success, the first call reports
	 * kPageCount and resets chapterDirection to 0; the order then follows startIndex: below the
	 * last index goes forward, otherwise backward. Example: 5 pages with startIndex 4 queue 4, 3,
	 * 2, 1 and 0, and then the call marks loading finished.
	 */
	public final void onPageDone(boolean downloadData,ChapterData failedPage) {
		 if (ReaderConfig.isShowTitle){
			 LoaderUtil.logInfo("漫画  --------4");
			 LoaderUtil.startAllowed=true;
		 }else {
		   try {
		   if (downloadTasks != null&&downloadData) {
			   if (!analysisReported) {
					analysisReported = true;
					LoaderUtil.chapterDirection=0;//将方向恢复默认正序
					LoaderUtil.logInfo("漫画  --------5");
				  listener.onAnalySuccess(kPageCount);
			 }
					//从当前索引继续正向或反向下载
					if (startIndex<downloadTasks.length-1) {
							if (currentIndex < downloadTasks.length) {
								downloadTasks[currentIndex] = new ChapterDownloader(this, pages[currentIndex], sourceUrl, savePath);
								TaskExecutor.execute(new Thread(downloadTasks[currentIndex])) ;
								// Called before the index moves, so refreshViews compares the
								// views against the page just queued.
								refreshViews();
								currentIndex+=1;
								LoaderUtil.logInfo("漫画  --------6---"+currentIndex);
							} else {
									ReaderConfig.isShowTitle = true;
									LoaderUtil.startAllowed=true;
									LoaderUtil.logInfo("漫画  --------156");
							}
					} else {
						if (currentIndex >= 0) {
								downloadTasks[currentIndex] = new ChapterDownloader(this, pages[currentIndex], sourceUrl, savePath);
								TaskExecutor.execute(new Thread(downloadTasks[currentIndex])) ;
								refreshViews();
								currentIndex-=1;
								LoaderUtil.logInfo("漫画  --------7");
						}else {
								ReaderConfig.isShowTitle = true;
								LoaderUtil.startAllowed=true;
								LoaderUtil.logInfo("漫画  --------2437");
						
						}
					}
			}else {
				// A failed page is queued again. On the second retry the finish flags are set and
				// the counter starts over.
				if (failedPage != null) {
					LoaderUtil.logInfo("--queueDown--false"+failedPage.name);
					ChapterDownloader task = new ChapterDownloader(this, failedPage, sourceUrl, savePath);
					TaskExecutor.execute(new Thread(task));
					queuedCount++;
					
					if (queuedCount==2) {
						//第二次重新下载时设置结束标志并重置计数
						ReaderConfig.isShowTitle = true;
						LoaderUtil.startAllowed=true;
						queuedCount=0;
					}
				}
			   }

			} catch (ArrayIndexOutOfBoundsException ex) {
				// The index is clamped to 0 or to the last slot, and that page is queued again.
				if(currentIndex<0) {
					currentIndex=0;
			    }else {
			     currentIndex=downloadTasks.length-1;
			    }
				downloadTasks[currentIndex] = new ChapterDownloader(this, pages[currentIndex], sourceUrl, savePath);
				TaskExecutor.execute(new Thread(downloadTasks[currentIndex]));
				refreshViews();	
			}
		}
	}

	/**
	 * Starts playback on pageView or rendering on currentPageView only when the view exists, is
	 * VISIBLE and its currentPage equals currentIndex, so a view showing another page is left
	 * alone.
	 */
	private void refreshViews() {
		if (pageView != null&&pageView.getVisibility() == View.VISIBLE) {
			if (pageView.currentPage == currentIndex) {
				pageView.startPlayback();
			}
		}
		if(currentPageView!=null) {
			if(currentPageView.getVisibility() == View.VISIBLE) {
				LoaderUtil.logInfo("加载当前页"+currentPageView.currentPage+"----"+currentIndex);
				if(currentPageView.currentPage==currentIndex) {
					LoaderUtil.logInfo("加载当前页刷新");
					 currentPageView.startRender();
				}
			}
		}
		
		
	}

	

}
