/*
 * Queues, tracks and persists content downloads through one shared instance. Creating it starts
 * DownloadService and registers itself as the service's content and status callback. It then
 * restores stored tasks on an executor: every downloading row is set to 3 and handed back to the
 * service. Add requests check storage, skip content already recorded, write the content and
 * downloading rows, then pass a DownloadingListTableDto to the service. Service callbacks are
 * written to the downloading and thread tables on the calling thread, then re-posted through
 * mHandler to the registered observers.
 */
package com.melvenia.android.download;

import android.content.Intent;
import android.os.Handler;

import com.melvenia.android.controller.local.DownloadManagerFragment;
import com.melvenia.android.model.bean.download.DownloadItem;
import com.melvenia.android.model.bean.download.DownloadingListTableDto;
import com.melvenia.android.model.biz.DownloadThreadBiz;
import com.melvenia.android.model.biz.DownloadedBiz;
import com.melvenia.android.model.biz.DownloadingBiz;
import com.melvenia.android.staticstics.BaseStaticstics;
import com.melvenia.common.ChannelEnum;
import com.melvenia.common.FileManager;
import com.melvenia.factory.ExecutorServiceHelp;
import com.brinevik.android.R;
import com.brinevik.android.help.AsyncTask;
import com.brinevik.android.help.SharedPreferencesHelp;
import com.brinevik.android.help.SharedPreferencesUtil;
import com.brinevik.android.help.StringHelp;
import com.brinevik.android.sdk.HdmManager;
import com.brinevik.android.utils.StorageUtils;
import com.brinevik.android.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class DownloadHelp implements IDownloadHelp,IDownloadInfomationChange,IInfoChanged{

	/**
	 * Only getInstance creates it, since the constructor is private; constructing it starts the
	 * service, registers callbacks and queues the restore.
	 */
	private static DownloadHelp instance = null;
	DownloadingBiz mDownloadingBiz = null;
	private DownloadThreadBiz mDownloadThreadBiz = null;
	
	/**
	 * Built in the constructor with no Looper argument, so it posts to the thread that first
	 * called getInstance; every observer callback runs there.
	 */
	private Handler mHandler = null;
	IDownloadAdded mDownloadAdded = null;	
	public static DownloadHelp getInstance() {
		if (instance == null) {
			instance = new DownloadHelp();
		}
		return instance;
	}

	IDownLoadStateChange mDownLoadStateChange;
	IInfoChanged mInfoChanged;
	DownloadedBiz mDownloadedBiz = new DownloadedBiz();

	private DownloadHelp() {
		mDownloadingBiz = new DownloadingBiz();
		mDownloadThreadBiz = new DownloadThreadBiz();
		mHandler = new Handler();
		// the service runs the queue; its handler takes the tasks handed to it
		HdmManager.getAppcationContext().startService(new Intent(HdmManager.getAppcationContext(), DownloadService.class));
		// Callbacks are registered before initDownloadTasks queues the restore, so reports from
		// re-added tasks already reach this object.
		DownloadService.setContentInfochanged(this);
		DownloadService.setDownLoadingListererObserver(this);
		initDownloadTasks();
	}

	/**
	 * Runs off the calling thread. It marks every downloading row 3, loads the rows into the
	 * shared list field, and re-adds each to the service with false as the second argument, unlike
	 * new adds, which use the one-argument addDownload.
	 */
	private void initDownloadTasks() {
		ExecutorServiceHelp.normalEexecute(new Runnable() {
			@Override
			public void run() {
				mDownloadingBiz.updateAllDownloadindStatus(3);
				list = mDownloadingBiz.getDownloadingList();
				for (DownloadingListTableDto item : list) {
					DownloadService.addDownload(item,false);
				}
			}
		});
	}
	/**
	 * Filled by the restore task and read by setWaitAll; it stays null until that task has run,
	 * and later adds are not put into it.
	 */
	ArrayList<DownloadingListTableDto> list ;
	
	/**
	 * Keeps the restored in-memory rows at status 1, in step with the database update
	 * waitAllDownload makes; with no restored rows it does nothing.
	 */
	private void setWaitAll(){
		if(list != null && list.size() > 0 ){
			for (DownloadingListTableDto item : list) {
				item.status = 1;
			}
		}
	}
	@Override
	public void addDownloadInfo(ArrayList<DownloadItem> items) {
		// execute takes a DownloadItem varargs array, so the list is copied into a typed array; an
		// empty list still runs the task and still fires onDownloadAddend.
		Object[] objs = items.toArray();
		DownloadItem[] objItems = new DownloadItem[objs.length];
		for (int i = 0; i < objItems.length; i++) {
			objItems[i] = (DownloadItem)objs[i];
		}
		new AddDownloadAsyncTask().execute(objItems);
		// The flag is set as soon as the task is queued, before any item is checked, so it is true
		// even when every item is rejected.
		SharedPreferencesUtil.WriteSharedPreferences("is_have_downloading", "is_have_downloading", true);	// 有下载任务了
	}
	
	/**
	 * Returns 4 when the storage check fails, 1 when this channel, opus and content are already
	 * recorded, and 2 when any step throws; otherwise it returns addInfo's result, which is always
	 * 0. Called from AddDownloadAsyncTask's background work.
	 */
	public int addDownloadInfo(int channelid,
			String opusid,
			String opusname,
			String author,
			int score,
			String desc,
			String opusurl,
			String contentid,
			String contentname,
			int quality,
			long filesize, int indexid,
			int pluginid,
			int sumcount,
			int isFree,
			int headTime,
			int tailTime) {
		int result;
		if(!isHaveExternalMemorySizeEnough()){
			result = 4;
		}else{
			try {
				if (mDownloadedBiz.isHasContentInfo(channelid, opusid, contentid)) {
					result = 1;
				}else{
					result = addInfo(channelid, opusid, opusname, author, score, desc, opusurl,
							contentid, contentname, quality, filesize, indexid, pluginid, sumcount,isFree,
							 headTime, tailTime);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = 2;
			}
		}
		return result;
	}

	private int addInfo(int channelid, String opusid, String opusname,
			String author, 
			int score,
			String desc,
			 String opusurl, String contentid,
			String contentname, int quality, long filesize, int indexid, int pluginid,int sumcount,
			int isFree,
			int headTime,
			int tailTime) {
		// Only the theme channel inserts an opus row here when one is absent; for other channels
		// no opus row is written before getOpusAutoId looks one up.
		if(channelid == ChannelEnum.THEME.toInt() ){
			if (!mDownloadedBiz.isHasOpusInfo(channelid, opusid)) {
				mDownloadedBiz.addDownloadOpusInfo(channelid, opusid, opusname, author, score, desc, opusurl);
			}
		}
		String opusautoid = mDownloadedBiz.getOpusAutoId(channelid, opusid);
		return addContentInfo(channelid, opusautoid, opusid, opusname, opusurl,
				contentid, contentname, quality, filesize, indexid, pluginid,sumcount,isFree,headTime,tailTime);
	}
	private int addContentInfo(final int channelid, String opusautoid,
			String opusid, String opusname, String opusurl, String contentid,
			String contentname,final int quality, long filesize, int index, int pluginid,int sumcount,
			int isFree,
			int headTime,
			int tailTime) {
		// The content row insert yields contentAutoId, which keys the downloading row, the DTO and
		// every later service call and callback for this item.
		final String contentAutoId = mDownloadedBiz.addDownloadContentInfo(channelid, opusautoid, opusid,
				contentid, contentname, "", "", quality, index, pluginid, filesize,isFree);
		// The downloading row starts at status 1 with the content folder as its path, matching
		// dto.status and dto.savePath below, so the table and the service's copy agree.
		mDownloadingBiz.saveEntity(contentAutoId, "", 0, 0, FileManager.getContentFolderPath(), 1);
		final DownloadingListTableDto dto = new DownloadingListTableDto();
		dto.contentAutoId = contentAutoId;
		dto.channelId = channelid; 
		dto.opusId = opusid; 
		dto.opusName = opusname; 
		dto.opusUrl = opusurl;
		dto.contentId = contentid;
		dto.contentName = contentname; 
		dto.indexId = index; 
		dto.pluginType = pluginid; 
		dto.quality = quality; 
		dto.savePath = FileManager.getContentFolderPath(); 
		dto.status = 1;
		dto.sumCount = sumcount;
		dto.isFree = isFree;
		dto.headTime = headTime;
		dto.tailTime = tailTime;
		// The service gets the DTO only after both rows are written, so its status callbacks have
		// rows to update.
		DownloadService.addDownload(dto);
		return 0;
	}

	@Override
	public void setDownloadAddedObserver(IDownloadAdded mDownloadAdded) {
		this.mDownloadAdded = mDownloadAdded;
	}

	@Override
	public void setDownLoadingListererObserver(
			IDownLoadStateChange mDownLoadStateChange) {
		this.mDownLoadStateChange = mDownLoadStateChange;
	}

	@Override
	public void setInfoChangedObserver(IInfoChanged mInfoChanged) {
		this.mInfoChanged = mInfoChanged;
	}

	@Override
	public void deleteDownloadItem(DownloadingListTableDto item) {
		// Only tasks the service holds get operation 0, the status onStatusChange treats as
		// removal from the downloading table. The downloaded records are deleted either way, on
		// the caller's thread.
		if (DownloadService.contains(item.contentAutoId)) {
			DownloadService.operatorDownloadingListTableDto(item.contentAutoId,
					0);
		}
		mDownloadedBiz.deleteDownloadedByContentId(item.channelId, item.opusId,
				item.contentId);
	}

	@Override
	public void deleteDownloadItem(final ArrayList<DownloadingListTableDto> list) {
		// Inside this task, list is the parameter, not the restored field. Ids the service holds
		// are gathered and removed in one deleteAll call after the loop, while records and
		// statistics are deleted per item. removeEnded fires afterwards only when an observer is
		// set.
		new AsyncTask<Void, Void, Void>(){
			ArrayList<String> deleteItems = new ArrayList<String>();
			@Override
			protected Void doInBackground(Void... arg0) {
			for(int i=0;i<list.size();i++){
				DownloadingListTableDto item = list.get(i);
				if (DownloadService.contains(item.contentAutoId)) {
					 deleteItems.add(item.contentAutoId);
				}
				mDownloadedBiz.deleteDownloadedByContentId(item.channelId, item.opusId,
						item.contentId);
				BaseStaticstics.getInstance().removeDownloadContent(item.contentAutoId);
			}
			DownloadService.deleteAll(deleteItems);
			return null;
			}
			@Override
			protected void onPostExecute(Void result) {
				if(mDownloadAdded != null){
					mDownloadAdded.removeEnded();
				}
				super.onPostExecute(result);
			}
		}.execute();
	}
	
	@Override
	public void pauseDownloadItem(String contentAutoId) {
		// Pause and start send the service 3 and 1, the same values pauseAllDownload and
		// waitAllDownload write to every downloading row.
		DownloadService.operatorDownloadingListTableDto(contentAutoId, 3);
	}

	@Override
	public void startDownloadItem(String contentAutoId) {
		DownloadService.operatorDownloadingListTableDto(contentAutoId, 1);
	}
	
	public void pauseAllDownload(){
		mDownloadingBiz.updateAllDownloadindStatus(3);
		// Unlike waitAllDownload, this leaves the restored in-memory list unchanged and sends -101
		// with no item.
		DownloadService.operatorDownloadingListTableDto(-101, null);
	}
	public void waitAllDownload(){
		mDownloadingBiz.updateAllDownloadindStatus(1);
		setWaitAll();
		DownloadService.operatorDownloadingListTableDto(11, null);
	}
	 @Override
	public void onContentInfoChange(final String contentAutoId,
			final long fileSize, final String fileName) {
		// Name and size are saved on the service's calling thread before the observer is notified
		// through mHandler, so the observer sees values already stored.
		mDownloadingBiz.updateDownloadInfo(contentAutoId, fileName, fileSize);
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mInfoChanged != null) {
					mInfoChanged.onContentInfoChange(contentAutoId, fileSize,
							fileName);
				}
			}
		});
	}

	@Override
	public void onProgressChange(final String contentAutoId, final int progress) {
		// Progress is only forwarded here and nothing is saved; stored progress comes from
		// onStatusChange.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mDownLoadStateChange != null) {
					mDownLoadStateChange.onProgressChange(contentAutoId,
							progress);
				}
			}
		});
	}
	 
	@Override
	public void onStatusChange(final String contentAutoId, final int status,
			long downloadLength, final long fileSize,HashMap<Integer, Long> threadData,boolean isNewAdd) { 
		// Status 6 is stored and reported as 4, the value storeDownloadFailOpusList treats as
		// failure. The switch below still tests the raw status, so a 6 never reaches
		// setPauseForDownload.
		final int resultStatus = (status == 6) ? 4 : status;

		if(status == 0){					//从下载列表中删除
			mDownloadingBiz.deleteFromDownloadList(contentAutoId);
		} else if(status != 7){
			if(fileSize > 0){						//更新下载进度和状态
				// Multiplying before dividing on longs keeps the integer percentage: 2,500,000 of
				// 10,000,000 bytes gives 250,000,000 / 10,000,000 = 25. The fileSize > 0 test
				// avoids dividing by zero while the size is unknown.
				int progress = (int)(downloadLength *100 / fileSize );
				mDownloadingBiz.updateDownloadProgressAndStatus(contentAutoId, progress, resultStatus);
			} else {								//更新下载状态
				mDownloadingBiz.updateDownloadStatus(contentAutoId, resultStatus);
			}
			
			if(fileSize > 0){						
				mDownloadingBiz.updateDownloadInfo(contentAutoId, fileSize);
			}
			
			if(threadData != null){
				// Thread offsets are inserted the first time an id reports them and updated after
				// that, so each id keeps one thread-data record.
				if(mDownloadThreadBiz.getThreadDownloadData(contentAutoId) == null){
					mDownloadThreadBiz.saveThreadDownloadDate(contentAutoId, threadData);
				} else {
					mDownloadThreadBiz.updateThreadDownloadDate(contentAutoId, threadData);
				}
			}
		}
		// Runs for every status, including 0 and 7, so a deleted item is also dropped from the
		// failure list.
		storeDownloadFailOpusList(contentAutoId, resultStatus);
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				switch (status){
				case 4:
					BaseStaticstics.getInstance().setPauseForDownload(contentAutoId);
					break;
				case 5:
					BaseStaticstics.getInstance().contentDownloadEvent(HdmManager.getCurrentActivityContext(), contentAutoId, String.valueOf(fileSize));
					break;
				default:
					break;
				}
				if (mDownLoadStateChange != null) {
					mDownLoadStateChange.onStatusChange(contentAutoId,
							resultStatus);
				}
			}
		});
	}

	 /**
	  * 回调过来，则记录下载失败的主题id到内存中
	  * @param contentAutoId
	  * @param resultStatus
	  */
	private void storeDownloadFailOpusList(String contentAutoId,
			int resultStatus) {
		// The opus id is the part before the last underscore: for "123_45", lastIndexOf gives 3
		// and the id is "123". With no underscore, or one only at index 0, the list is left
		// untouched.
		if(contentAutoId != null){
			int indexId = contentAutoId.lastIndexOf("_");
			if(indexId > 0){
				if(DownloadManagerFragment.sCurrentDownLoadFailList == null){
					DownloadManagerFragment.sCurrentDownLoadFailList = new ArrayList<String>();
				}
				String opusId = contentAutoId.substring(0, indexId);
				// The static list is shared with DownloadManagerFragment and holds each failed
				// opus once. Any status other than 4 removes the opus, even when another of its
				// contents has failed.
				if(4 == resultStatus){
					//下载失败
					if(!DownloadManagerFragment.sCurrentDownLoadFailList.contains(opusId)){
						DownloadManagerFragment.sCurrentDownLoadFailList.add(opusId);
					}
				}else{
					//下载成功、暂停等从列表中删除该主题
					if(DownloadManagerFragment.sCurrentDownLoadFailList.contains(opusId)){
						DownloadManagerFragment.sCurrentDownLoadFailList.remove(opusId);
					}
				}
			}
		}
	}
	
	
	@Override
	public Boolean isHaveExternalMemorySizeEnough() {
		long storageSize = 0;
		// With no download location saved, no storage is checked and the result is true.
		if(SharedPreferencesHelp.getDownLoadAddr() != null){
			StorageUtils.StorageInfo info;
			// the storage FileManager saves to: the card only when "outer" was chosen
			if (!SharedPreferencesHelp.getDownLoadAddr().equals("outer")) {
				info = StorageUtils.getInternalStorage();
			} else {
				info = StorageUtils.getExternalStorage();
			}
			if(info != null){
				storageSize = info.size; 
			}
			// Anything below 5 * 1024 * 1024 = 5,242,880 bytes counts as too little; a null
			// StorageInfo leaves the size at 0, so it also returns false.
			if(storageSize < 5 * 1024 * 1024){
				return false;
			}
		}
		return true;
	}
	class AddDownloadAsyncTask extends AsyncTask<DownloadItem, Void, Void> {

		private AddDownloadAsyncTask() {
		}

		@Override
		protected Void doInBackground(DownloadItem... arr) {
			try {
				// The try wraps the whole loop, so an exception from one item skips the rest; each
				// rejected item gets its own toast, posted to mHandler's thread.
				for (final DownloadItem item : arr) {
					final int resultCode = addDownloadInfo(item.channelId,
							item.opusId, item.opusName, item.authorName,
							item.star, item.opusDesc, item.opusUrl,
							item.contentId, item.contentName, item.quality,
							item.contentLength, item.indexId, item.pluginType,
							item.sumCount, item.isFree, item.headTime,item.tailTime);
					if (resultCode != 0) {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								String contentName = item.contentName;
								// For the theme channel the toast names the opus instead of the
								// content.
								if(item.channelId == ChannelEnum.THEME.toInt()){
									contentName = item.opusName;
								}
								String errorMsg = "";
								switch (resultCode) {
								case 1:
									errorMsg = "[" + contentName
											+ "]，"
											+ StringHelp
													.getResourcesString(R.string.download_toast_already_have_record);
									break;
								case 3:
									errorMsg = "[" + contentName
											+ "]，"
											+ StringHelp
													.getResourcesString(R.string.download_toast_not_allow_add);
									break;
								case 4:
									errorMsg = "[" + contentName
											+ "]，"
											+ StringHelp
													.getResourcesString(R.string.download_toast_storage_have_nospace);
									break;
								default:
									break;
								}
								ToastUtil.displayToastLong(errorMsg);
							}
						});
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Both the observer call and the superclass call happen only when an observer is set.
			if(mDownloadAdded != null){
				mDownloadAdded.onDownloadAddend();
				super.onPostExecute(result);
			}
		}
		
	}
}
