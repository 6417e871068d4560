/*
 * Tracks downloads in progress: it reads the download rows assembled by ContentInfoStrategy,
 * attaches each content's per-thread positions from the thread table, and writes length, path,
 * progress and status to the download-list table keyed by content_autoid. A record is first
 * inserted with saveEntity and then changed by the progress and status updates while it runs.
 * deleteFromDownloadList clears the thread rows before the list row. All state lives in the
 * database; the class has no fields.
 */
package com.melvenia.android.model.biz;

import android.content.ContentValues;

import com.melvenia.android.model.bean.download.DownloadingListTableDto;
import com.melvenia.android.model.bean.table.ContentInfoTableDto;
import com.melvenia.android.model.bean.table.DownloadListTableDto;
import com.melvenia.android.model.bean.table.DownloadthreadTableDto;
import com.melvenia.android.model.cache.dbImpl.ContentInfoStrategy;
import com.melvenia.android.model.cache.dbImpl.DownloadListInfoStrategy;
import com.melvenia.android.model.cache.dbImpl.DownloadThreadStrategy;
import com.brinevik.android.help.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class DownloadingBiz {
	public DownloadingBiz() {
		
	}
	
	
	/**
	 * 获取下载中列表
	 * @return
	 */
	public ArrayList<DownloadingListTableDto> getDownloadingList() {
		ArrayList<DownloadingListTableDto> downloadings = null;
		
		ContentInfoStrategy contentInfoStrategy = new ContentInfoStrategy();
		
		// The loop below iterates the returned list directly, so a null result from the strategy
		// would throw.
		downloadings = contentInfoStrategy.getDownloadingList();
		DownloadThreadStrategy downloadThreadStrategy = new DownloadThreadStrategy();
		
		
		for (DownloadingListTableDto dto : downloadings) {
			String whereStr = "content_autoid = ?";
			String contentAutoid = String.valueOf(dto.contentAutoId);
			String[] args = new String[]{contentAutoid};
			ArrayList<DownloadthreadTableDto> threads =
					downloadThreadStrategy.getListByFilter(whereStr, args);
			
			// Each DTO gets a new map from thread id to saved position. For thread rows (1, 2048)
			// and (2, 4096) the map is {1=2048, 2=4096}; a repeated thread id keeps the last
			// position read.
			dto.downThreads = new HashMap<Integer, Long>();
			for (DownloadthreadTableDto thread : threads) {
				dto.downThreads.put(thread.getThreadid(),thread.getPosition());
			}
		}
		
		return downloadings;
	}
	
	/**
	 * 根据ContentAutoid获取下载中的实体
	 * @param contentAutoid
	 * @return
	 */
	public DownloadingListTableDto getDownloadingEntity(String contentAutoid) {
		ContentInfoStrategy strategy = new ContentInfoStrategy();
		DownloadThreadStrategy dtDao = new DownloadThreadStrategy();
		// The thread lookup uses the entity's own contentAutoId rather than the argument, and a
		// null entity throws when that field is read.
		DownloadingListTableDto downloadingListTableDto = strategy.getDownloadingEntity(contentAutoid);
		ArrayList<DownloadthreadTableDto> threads =
				dtDao.getListByFilter("content_autoid = ?",
						new String[]{String.valueOf(downloadingListTableDto.contentAutoId)});
		downloadingListTableDto.downThreads = new HashMap<Integer,Long>();
		for (DownloadthreadTableDto downloadthreadTableDto : threads) {
			downloadingListTableDto.downThreads.put(downloadthreadTableDto.getThreadid(), 
					downloadthreadTableDto.getPosition());
		}
		return downloadingListTableDto;
	}
	
	/**
	 * 根据ContentAutoid获取内容信息
	 * @param contentAutoid
	 * @return
	 */
	public ContentInfoTableDto getContentInfoTableDtoByContentAutoid(String contentAutoid)
	{
		ContentInfoTableDto contentInfoTableDto = null;
		ContentInfoStrategy strategy = new ContentInfoStrategy();
		contentInfoTableDto = strategy.getEntityByContentAutoid(contentAutoid);
		return contentInfoTableDto;
	}
	
	
	/**
	 * 根据ContentAutoid获取内容信息中保存的下载地址
	 * @param contentAutoid
	 * @return 下载地址
	 */
	public String getDownloadUrl(String contentAutoid)
	{
		// Throws if no content row matches, since the lookup result is dereferenced directly.
		return getContentInfoTableDtoByContentAutoid(contentAutoid).getDownloadUrl();
	}
	
	/**
	 * 更新下载信息(目前只支持修改下载时的长度,一般任务刚开始下载时用)
	 * @param contentAutoId
	 * @param contentLength
	 */
	public void updateDownloadInfo(String contentAutoId,long contentLength) {
		
		// A null or empty id, or a negative length, makes this a silent no-op; a length of 0 is
		// accepted.
		boolean isOk = true;
		
		//data check of contentAutoId
		if (contentAutoId == null || "".equals(contentAutoId))
		{
			isOk = false;
		}
		
		//data check of contentLength
		if (contentLength < 0)
		{
			isOk = false;
		}
		
		if (isOk)
		{
			ContentValues values = new ContentValues();
			values.put("content_length", contentLength);
			
			String whereClause = "content_autoid = ?";
			String[] whereArgs = new String[]{String.valueOf(contentAutoId)};
			
			DownloadListInfoStrategy downloadDao = new DownloadListInfoStrategy();
			// Writes to the download-list table, not to the content table's content_length.
			downloadDao.update(values, whereClause, whereArgs);
		}
	}
	/**
	 * 更新下载信息(内容保存地址,内容长度)
	 * @param contentAutoId
	 * @param savePath
	 * @param contentLength
	 */
	public void updateDownloadInfo(String contentAutoId,String savePath,long contentLength) {
		
		// A null id, a null savePath or a negative length skips the update without any signal to
		// the caller.
		boolean isOk = true;
		
		//data check of contentAutoId
		if (contentAutoId == null || "".equals(contentAutoId))
		{
			isOk = false;
		}
		//data check of savePath
		if (savePath == null || "".equals("savePath"))
		{
			isOk = false;
		}
		
		//data check of contentLength
		if (contentLength < 0)
		{
			isOk = false;
		}
		
		if (isOk)
		{
			ContentValues values = new ContentValues();
			values.put("save_path", savePath);
			values.put("content_length", contentLength);
			
			String whereClause = "content_autoid = ?";
			String[] whereArgs = new String[]{String.valueOf(contentAutoId)};
			
			DownloadListInfoStrategy downloadDao = new DownloadListInfoStrategy();
			downloadDao.update(values, whereClause, whereArgs);
		}
	}
	
	/**
	 * 删除下载列表
	 * @param contentAutoid
	 */
	public void deleteFromDownloadList(String contentAutoid) {
		
		if (contentAutoid == null || "".equals(contentAutoid))
		{
			//do nothing
		} else {
			// The content's thread rows are removed first, then its download-list row, so both
			// tables are cleared for that auto id.
			deleteFromDownloadThread(contentAutoid);
			
			String whereClause = "content_autoid = ?";
			String[] whereArgs = new String[]{String.valueOf(contentAutoid)};
			DownloadListInfoStrategy downloadDao = new DownloadListInfoStrategy();
			
			downloadDao.delete(whereClause, whereArgs);
		}
	}
	
	
	/**
	 * 删除下载线程
	 * @param contentAutoid
	 */
	private void deleteFromDownloadThread(String contentAutoid) {
		if (contentAutoid == null || "".equals(contentAutoid))
		{
			//do nothing
		} else {
			String whereClause = "content_autoid = ?";
			String[] whereArgs = new String[]{String.valueOf(contentAutoid)};
			
			DownloadThreadStrategy downloadDao = new DownloadThreadStrategy();
			downloadDao.delete(whereClause, whereArgs);
		}
	}
	
	
	/**
	 * 保存下载信息
	 * @param contentAutoId 自增主键Id
	 * @param downloadUrl 下载路径
	 * @param contentLength 文件长度 
	 * @param progress 下载进度
	 * @param savePath 保存路径
	 * @param status 状态
	 */
	public void saveEntity(String contentAutoId,String downloadUrl,long contentLength,int progress,String savePath,int status) {
		// Negative length, progress or status values, or null strings, cancel the insert without
		// any signal to the caller.
		boolean isOk = true;
		
		//data check of contentAutoId
		if (contentAutoId == null || "".equals("contentAutoId"))
		{
			isOk = false;
		}
		//data check of downloadUrl
		if (downloadUrl == null || "".equals("downloadUrl"))
		{
			isOk = false;
		}
		
		//data check of contentLength
		if (contentLength < 0)
		{
			isOk = false;
		}
		
		//data check of progress
		if (progress < 0)
		{
			isOk = false;
		}

		//data check of savePath
		if (savePath == null || "".equals("savePath"))
		{
			isOk = false;
		}
		
		//data check of status
		if (status < 0)
		{
			isOk = false;
		}
		
		if (isOk)
		{
			DownloadListTableDto downloadTableDto = new DownloadListTableDto();
			downloadTableDto.setContentAutoId(contentAutoId);
			downloadTableDto.setDownloadUrl(downloadUrl);
			downloadTableDto.setContentLength(contentLength);
			downloadTableDto.setProgress(progress);
			downloadTableDto.setSavePath(savePath);
			downloadTableDto.setStatus(status);
			
			DownloadListInfoStrategy downloadDao = new DownloadListInfoStrategy();
			// No check for an existing row with this content_autoid is made before inserting.
			downloadDao.insert(downloadTableDto);
		}
	}
	
	
	/**
	 * 更新下载进度
	 * @param contentAutoId
	 * @param progress
	 */
	public void updateDownloadProgress(String contentAutoId,int progress)
	{
		// A negative progress skips the update; the value is written as given, with no upper
		// bound.
		boolean isOk = true;
		
		//data check of contentAutoId
		if (contentAutoId == null || "".equals("contentAutoId"))
		{
			isOk = false;
		}

		//data check of progress
		if (progress < 0)
		{
			isOk = false;
		}
		
		if (isOk)
		{
			ContentValues values = new ContentValues();
			values.put("progress", progress);
			
			String whereClause = "content_autoid = ?";
			String[] whereArgs = new String[]{String.valueOf(contentAutoId)};
			
			DownloadListInfoStrategy downloadDao = new DownloadListInfoStrategy();
			downloadDao.update(values, whereClause, whereArgs);
		}
	}
	
	/**
	 * 更新下载状态
	 * @param contentAutoId
	 * @param status
	 */
	public void updateDownloadStatus(String contentAutoId,int status)
	{
		boolean isOk = true;
		
		//data check of contentAutoId
		if (contentAutoId == null || "".equals("contentAutoId"))
		{
			isOk = false;
		}

		//data check of status
		if (status < 0)
		{
			isOk = false;
		}
		
		if (isOk)
		{
			ContentValues values = new ContentValues();
			values.put("status", status);
			// 状态5时记录完成时间
			if (status == 5) {
				// The timestamp is taken at the moment of this call and formatted by
				// DateUtil.dateToStrLong.
				values.put("finish_date", DateUtil.dateToStrLong(new Date()));
			}
			
			DownloadListInfoStrategy downloadDao = new DownloadListInfoStrategy();
			String whereClause = "content_autoid = ?";
			String[] whereArgs = new String[]{String.valueOf(contentAutoId)};
			downloadDao.update(values, whereClause, whereArgs);
		}
	}
	
	/**
	 * 更新下载进度与状态
	 * @param contentAutoId
	 * @param progress
	 * @param status
	 */
	public void updateDownloadProgressAndStatus(String contentAutoId,int progress,int status)
	{
		boolean isOk = true;
		
		//data check of contentAutoId
		if (contentAutoId == null || "".equals("contentAutoId"))
		{
			isOk = false;
		}

		//data check of progress
		if (progress < 0)
		{
			isOk = false;
		}
		
		
		//data check of status
		if (status < 0)
		{
			isOk = false;
		}
		
		if (isOk)
		{
			ContentValues values = new ContentValues();
			values.put("progress", progress);
			values.put("status", status);
			// Same rule as updateDownloadStatus: only status 5 also stamps finish_date.
			if (status == 5) {
				values.put("finish_date", DateUtil.dateToStrLong(new Date()));
			}
			String whereClause = "content_autoid = ?";
			String[] whereArgs = new String[]{String.valueOf(contentAutoId)};
			
			DownloadListInfoStrategy downloadDao = new DownloadListInfoStrategy();
			downloadDao.update(values, whereClause, whereArgs);
		}
	}
	/**
	 * 批量更改状态不为5的下载记录的状态
	 * @param status 要修改的状态
	 */
	public void updateAllDownloadindStatus(int status) {
		// No range check is made here, unlike the single-record updates.
		ContentValues values = new ContentValues();
		values.put("status", status);
		if (status == 5) {
			values.put("finish_date", DateUtil.dateToStrLong(new Date()));
		}
		// Every row whose status is not 5 is changed, so rows already at 5 keep their status and
		// finish_date; passing 5 moves all other rows to 5 and stamps them with the current time.
		String whereClause = "status != ?";
		String[] whereArgs = new String[]{String.valueOf(5)};
		
		DownloadListInfoStrategy downloadDao = new DownloadListInfoStrategy();
		downloadDao.update(values, whereClause, whereArgs);
	}
}
