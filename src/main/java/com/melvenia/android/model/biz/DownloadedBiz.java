/*
 * Keeps the local record of downloaded albums (opus rows) and their contents in step across the
 * ContentInfoStrategy, OpusInfoStrategy, DownloadListInfoStrategy and DownloadThreadStrategy
 * tables, and sends a few records to the server through BaseDao. Adding a download usually goes in
 * this order: addDownloadOpusInfo inserts an opus row and returns its auto id,
 * addDownloadContentInfo inserts content rows that carry that id, and the page and chapter
 * counters are then updated as work finishes. Deletion removes the rows in each table that share
 * one content_autoid, deletes the saved file and queues a command through CommandBiz. The read
 * methods build lists, save paths and previous/next navigation from these same rows. Each method
 * creates its own strategy objects, so only baseDao and hid persist between calls.
 */
package com.melvenia.android.model.biz;

import android.content.ContentValues;
import android.os.Environment;

import com.melvenia.android.base.BaseDao;
import com.melvenia.android.base.bean.BaseBean;
import com.melvenia.android.model.bean.ResponseBeanFactory;
import com.melvenia.android.model.bean.download.DownloadedContentInfo;
import com.melvenia.android.model.bean.download.DownloadedOpusInfoDto;
import com.melvenia.android.model.bean.download.DownloadedThemeInfoDto;
import com.melvenia.android.model.bean.download.DownloadingListTableDto;
import com.melvenia.android.model.bean.table.ContentInfoTableDto;
import com.melvenia.android.model.bean.table.DownloadListTableDto;
import com.melvenia.android.model.bean.table.OpusInfoTableDto;
import com.melvenia.android.model.cache.dbImpl.ContentInfoStrategy;
import com.melvenia.android.model.cache.dbImpl.DownloadListInfoStrategy;
import com.melvenia.android.model.cache.dbImpl.DownloadThreadStrategy;
import com.melvenia.android.model.cache.dbImpl.OpusInfoStrategy;
import com.melvenia.common.ChannelEnum;
import com.melvenia.common.FileManager;
import com.melvenia.common.ParamConfig;
import com.melvenia.common.util.DataUtil;
import com.brinevik.framwork.ResponseBean;

import java.io.File;
import java.util.ArrayList;

public class DownloadedBiz{
    /**
     * Passed unchanged as the first argument to the ParamConfig builders that take it; no method
     * in this class assigns it.
     */
    private String hid = "";
	/**
	 * Created once per instance in the constructor and used only by the two server POST methods.
	 */
	private BaseDao baseDao = null;
	
	public DownloadedBiz(){
		baseDao = new BaseDao();
	}
	
	
	/**
	 * 添加下载记录---下载完成时调用
	 * @param channelId
	 * @param contentId
	 * @param downloadUrl
	 * @param quality
	 * @return 始终返回false
	 */
	public boolean addDownloadInfo(int channelId,String opusId, String contentId,String downloadUrl,int quality,String savePath)
	{
		boolean response = false;
		// Delegates to the private overload with downloadType fixed at 2, inserted before quality,
		// so the argument order differs from this method's signature; the delegate's boolean is
		// dropped.
		addDownloadInfo(channelId, opusId, contentId, downloadUrl, 2, quality,savePath);
		return response;
	}
	
	/**
	 * 更新下载记录---更改已下载的章节，做曾经下载过的标记，不做删除
	 * @param channelId
	 * @param opusId
	 * @param contentId
	 * @return
	 */
	public boolean updateDownloadInfo(int channelId,String opusId, String contentId)
	{
		boolean response = false;
		try {
			String url = ParamConfig.updateDownloadInfoUrl;
			// The trailing 5 is passed as given to the parameter builder. Success requires
			// isSuccess() on the parsed bean; any exception, including a NullPointerException from
			// a null bean, is printed and leaves the result false.
			BaseBean baseBean = baseDao.defaultPost(url, ParamConfig.updateDownloadInfo(hid, channelId, opusId, contentId,5), BaseBean.class);
			
			if(baseBean.isSuccess()){
				response = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return response;
	}
	
	private boolean addDownloadInfo(int channelId, String opusId,String contentId,String downloadUrl,int downloadType,int quality,String savePath)
	{
		boolean response = false;
		try {
			String url = ParamConfig.addDownloadInfoUrl;
			// Same request pattern as updateDownloadInfo: a failed post or thrown exception yields
			// false and is only printed.
			BaseBean baseBean = baseDao.defaultPost(url, ParamConfig.addDownloadInfo(hid, channelId, opusId, contentId, downloadUrl, downloadType,quality,savePath), BaseBean.class);
			
			if(baseBean.isSuccess()){
				response = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return response;
	}
	
	/**
	 * 根据已下载内容id删除该内容
	 * @param channelId
	 * @param opusId
	 * @param contentId
	 * @return
	 */
	public boolean deleteDownloadedByContentId(int channelId, String opusId, String contentId)
	{
		boolean response = false;
		// The row is read before anything is deleted, because its content_autoid keys every later
		// delete and its save path is needed after the row is gone.
		ContentInfoStrategy contentDao = new ContentInfoStrategy();
		
		ContentInfoTableDto contentInfoTableDto = contentDao.getEntity(channelId,opusId,contentId);
		if(contentInfoTableDto != null && !"".equals(contentInfoTableDto.getContentAutoId()))
		{
			String contentAutoId = String.valueOf(contentInfoTableDto.getContentAutoId());
			String whereC = "content_autoid=?";
			String[] whereArgsAutoId = {contentAutoId};
			
			// The content, thread and download-list tables are cleared with the same
			// "content_autoid=?" clause, so one auto id removes the content's rows from all three
			// tables.
			contentDao.delete(whereC, whereArgsAutoId);
			DownloadThreadStrategy downloadDao = new DownloadThreadStrategy();
			downloadDao.delete(whereC, whereArgsAutoId);
			
			//删除下载列表
			DownloadListInfoStrategy downloadListDao = new DownloadListInfoStrategy();
			downloadListDao.delete(whereC, whereArgsAutoId);
			
			//删除文件（默认内容目录本身不删除）
			String savePath = contentInfoTableDto.getSavePath();
			// The comparison is an exact string match that includes the trailing separator. If
			// external storage is /sdcard, only "/sdcard/CMDM/Content/" is protected, while
			// "/sdcard/CMDM/Content" without the slash would be passed to File.delete, which
			// removes a directory only when it is empty.
			if(savePath!=null&&!"".equals(savePath)&&!savePath.equals(Environment.getExternalStorageDirectory().getPath()
					+ File.separator + "CMDM" + File.separator + "Content" + File.separator)){
				File file = new File(savePath);
				if(file.exists()){
					file.delete();				
				}
			}
		}
		// The command is queued even when no local row was found, so the return value reflects
		// only whether insertCommandInfo succeeded.
		String params = "";
		params += ParamConfig.deleteDownloadedByContentIdParms(hid, channelId, opusId, contentId);
		
		CommandBiz biz = new CommandBiz();
		response = biz.insertCommandInfo(1, 1,params);
		
		return response;
	}
	
	/**
	 * 根据已下载ContentId修改PlugInType
	 * @param channelId
	 * @param opusId
	 * @param contentId
	 * @return
	 */
	public boolean changePluginTypeByContentId(int channelId, String opusId, String contentId,int pluginType)
	{
		boolean response = false;
		ContentInfoStrategy contentDao = new ContentInfoStrategy();
		
		// Runs the same steps as deleteDownloadedByContentId except that the content row is kept
		// and only its plugin_type is rewritten. Its thread rows, download-list rows and saved
		// file are still removed.
		ContentInfoTableDto contentInfoTableDto = contentDao.getEntity(channelId,opusId,contentId);
		if(contentInfoTableDto != null && !"".equals(contentInfoTableDto.getContentAutoId()))
		{
			String contentAutoId = String.valueOf(contentInfoTableDto.getContentAutoId());
			String whereC = "content_autoid=?";
			String[] whereArgsAutoId = {contentAutoId};
			
			ContentValues values = new ContentValues();
			values.put("plugin_type",pluginType);
			contentDao.update(values,whereC, whereArgsAutoId);
			DownloadThreadStrategy downloadDao = new DownloadThreadStrategy();
			downloadDao.delete(whereC, whereArgsAutoId);
			
			//删除下载列表
			DownloadListInfoStrategy downloadListDao = new DownloadListInfoStrategy();
			downloadListDao.delete(whereC, whereArgsAutoId);
			
			//删除文件（默认内容目录本身不删除）
			String savePath = contentInfoTableDto.getSavePath();
			if(savePath!=null&&!"".equals(savePath)&&!savePath.equals(Environment.getExternalStorageDirectory().getPath()
					+ File.separator + "CMDM" + File.separator + "Content" + File.separator)){
				File file = new File(savePath);
				if(file.exists()){
					file.delete();				
				}
			}
		}
		String params = "";
		params += ParamConfig.deleteDownloadedByContentIdParms(hid, channelId, opusId, contentId);
		
		CommandBiz biz = new CommandBiz();
		// Queues the same parameters as a content deletion, built by
		// deleteDownloadedByContentIdParms, and returns that insert's result.
		response = biz.insertCommandInfo(1, 1,params);
		
		return response;
	}
	
	
	/**
	 * 根据专辑ID删除专辑下的章节
	 * @param channelId
	 * @param opusId
	 */
	public boolean deleteDownloadedByOpusId(int channelId, String opusId)
	{
		boolean response = false;

		String whereO = "channel_id=? and opus_id=?";
		String params[] = {String.valueOf(channelId),opusId};
		
		//删除操作
		//获取下载章节列表
		ContentInfoStrategy contentDao = new ContentInfoStrategy();
		// All content rows of the album are fetched before the bulk delete so that each one's save
		// path and auto id are still available to the loop below.
		ArrayList<ContentInfoTableDto> contentInfoTableDtoList = contentDao.getListByFilter(whereO, params);
		if(contentInfoTableDtoList != null && contentInfoTableDtoList.size() > 0)
		{
			
			// A single statement removes every content row matching the channel and album.
			contentDao.delete(whereO, params);
			//删除文件
			DownloadListInfoStrategy downloadListDao = new DownloadListInfoStrategy();
			for (ContentInfoTableDto contentInfoTableDto : contentInfoTableDtoList) {
				String savePath = contentInfoTableDto.getSavePath();
				if(savePath!=null&&!"".equals(savePath)){
					File file = new File(savePath);
					if(file.exists()){
						file.delete();				
					}
				}
				// Download-list rows are removed one content at a time by auto id, because that
				// table is keyed by content_autoid and not by channel and album.
				downloadListDao.delete("content_autoid=?", new String[]{contentInfoTableDto.getContentAutoId()});
			}
		}
		
		OpusInfoStrategy opusInfoDao = new OpusInfoStrategy();
		// The command is queued only when the opus delete reports more than zero rows, so false
		// means either that no album row existed or that inserting the command failed.
		if(opusInfoDao.delete(whereO, params) > 0)
		{
			String p = "";
			p += ParamConfig.deleteDownloadedByOpusIdParms(channelId, opusId);
			
			CommandBiz biz = new CommandBiz();
			response = biz.insertCommandInfo(4, 1,p);
		}
		
		return response;
	}
	
	
	/**
	 * 根据ChannelId和专辑Id获取已下载内容
	 * @param channelId
	 * @param opusId
	 * @param pageNo
	 * @param pageSize
	 * @return
	 */
	public ArrayList<DownloadedContentInfo> getDownloadedListByOpusId(int channelId, String opusId, int pageNo, int pageSize)
	{
		// The result list is never null; it stays empty when the strategy returns null or no rows.
		ArrayList<DownloadedContentInfo> downloadedOpusInfoDtoList = new ArrayList<DownloadedContentInfo>();
		
		ContentInfoStrategy contentDao = new ContentInfoStrategy();
		
		ArrayList<ContentInfoTableDto> contentInfoTableDtoList = contentDao.getListByOpusId(channelId,opusId);
		if(contentInfoTableDtoList != null && contentInfoTableDtoList.size() > 0)
		{
			for (ContentInfoTableDto contentInfoTableDto : contentInfoTableDtoList) {
				DownloadedContentInfo downloadedOpusInfoDto = new DownloadedContentInfo();
				
				downloadedOpusInfoDto.setContentId(contentInfoTableDto.getContentId());
				downloadedOpusInfoDto.setContentName(contentInfoTableDto.getContentName());
				downloadedOpusInfoDto.setMarkPage(contentInfoTableDto.getMarkPage());
				downloadedOpusInfoDto.setTotoalPage(contentInfoTableDto.getTotalPage());
				// The DTO derives the status from the two page numbers it is given, the same mark
				// and total pages stored just above.
				downloadedOpusInfoDto.setStatus(contentInfoTableDto.getMarkPage(),contentInfoTableDto.getTotalPage());
				downloadedOpusInfoDto.setLoadTime(contentInfoTableDto.getAddDate());
				downloadedOpusInfoDto.setSavePath(contentInfoTableDto.getSavePath());
				downloadedOpusInfoDto.setQuality(contentInfoTableDto.getQuality());
				downloadedOpusInfoDto.setChannelId(contentInfoTableDto.getChannelId());
				
				downloadedOpusInfoDtoList.add(downloadedOpusInfoDto);
			}
		}
		
		return downloadedOpusInfoDtoList;
	}
	
	/**
	 * 根据ChannelId获取专辑
	 * @param channelId
	 * @param pageNo
	 * @param pageSize
	 * @return
	 */
	public ArrayList<DownloadedOpusInfoDto> getDownloadedOpusListByChannelId(int channelId, int pageNo, int pageSize)
	{
		ArrayList<DownloadedOpusInfoDto> downloadedOpusInfoDtoList = new ArrayList<DownloadedOpusInfoDto>();
		OpusInfoStrategy opusDao = new OpusInfoStrategy();
		// The empty list created above is replaced by the strategy's result, so whether null can
		// come back depends on OpusInfoStrategy.
		downloadedOpusInfoDtoList = opusDao.getDownloadedListByChannelId(channelId);
		return downloadedOpusInfoDtoList;
	}
	
	/**
	 * 根据ChannelId获取专辑
	 * @param channelId
	 * @param pageNo
	 * @param pageSize
	 * @return
	 */
	public ArrayList<DownloadedThemeInfoDto> getDownloadedThemeListByChannelId(int channelId, int pageNo, int pageSize)
	{
		ArrayList<DownloadedThemeInfoDto> downloadedOpusInfoDtoList = new ArrayList<DownloadedThemeInfoDto>();
		OpusInfoStrategy opusDao = new OpusInfoStrategy();
		// Same replacement as the album listing, but with theme DTOs taken from
		// getDownloadedThemeListByChannelId.
		downloadedOpusInfoDtoList = opusDao.getDownloadedThemeListByChannelId(channelId);
		return downloadedOpusInfoDtoList;
	}
	
	
	/**
	 * 添加下载内容信息
	 * 
	 * @param channelId 频道Id
	 * @param opusAutoId 专辑自增主键Id
	 * @param opusId 专辑Id
	 * @param contentId 内容Id
	 * @param contentName 内容名称
	 * @param quality 质量
	 * @param indexId 章节索引
	 * @param pluginType 插件类型
	 * @return
	 */
	public String addDownloadContentInfo(int channelId, String opusAutoId, String opusId, String contentId, String contentName, 
			String downloadUrl, String savePath, int quality, int indexId, int pluginType, long totalSize, int isNeedPayment)
	{
		ContentInfoStrategy contentInfoDao = new ContentInfoStrategy();
		
		// isNeedPayment is stored through setIsFree unchanged, with no inversion, and totalSize
		// goes into the content length.
		ContentInfoTableDto contentInfoTableDto = new ContentInfoTableDto();
		contentInfoTableDto.setContentId(contentId);
		contentInfoTableDto.setChannelId(channelId);
		contentInfoTableDto.setOpusAutoId(opusAutoId);
		contentInfoTableDto.setOpusId(opusId);
		contentInfoTableDto.setContentName(contentName);
		contentInfoTableDto.setDownloadUrl(downloadUrl);
		contentInfoTableDto.setQuality(quality);
		contentInfoTableDto.setIndexId(indexId);
		contentInfoTableDto.setPluginType(pluginType);
		contentInfoTableDto.setContentLength(totalSize);
		contentInfoTableDto.setIsFree(isNeedPayment);
		// The row id comes back as a String. This is the auto id that the deletion methods and
		// DownloadingBiz later use to find the content's rows.
		String contentAutoId = contentInfoDao.insertReturnRowId(contentInfoTableDto);
		return contentAutoId;
		
	}
	
	/**
	 * 添加专辑信息数据库表
	 * 
	 * @param channelId 频道Id
	 * @param opusId 专辑Id
	 * @param opusName 专辑名称
	 * @param author 作者
	 * @param star 用户推荐星级
	 * @param description 描述信息
	 * @param thumbnailUrl 缩略图路径
	 * @param savePath 缩略图保存路径，为空时使用默认路径
	 * @return
	 */
	public String addDownloadOpusInfo(int channelId, String opusId, String opusName,String author, int star, String description, String thumbnailUrl, String savePath)
	{
		OpusInfoStrategy opusInfoDao = new OpusInfoStrategy();
		OpusInfoTableDto opusInfoTableDto = new OpusInfoTableDto();
		opusInfoTableDto.setChannelId(channelId);
		opusInfoTableDto.setOpusId(opusId);
		opusInfoTableDto.setOpusName(opusName);
		opusInfoTableDto.setAuthor(author);
		opusInfoTableDto.setStar(star);
		opusInfoTableDto.setDescription(description);
		opusInfoTableDto.setThumbnailUrl(thumbnailUrl);
		
		// Only an empty savePath selects the default, built from FileManager's image directory
		// plus the file name taken from thumbnailUrl. A null savePath takes the else branch and is
		// stored as null.
		if("".equals(savePath)){
			String defaultSavePath = FileManager.getVisitImagePath()+ FileManager.getFileName(thumbnailUrl);
			opusInfoTableDto.setThumbnailSavePath(defaultSavePath);
		}else{
			opusInfoTableDto.setThumbnailSavePath(savePath);
		}
		// The returned auto id is what callers pass on as opusAutoId when they add the album's
		// contents.
		String autoId = opusInfoDao.insertReturnRowId(opusInfoTableDto);
		return autoId;		
		
	}
	
	/**
	 * 添加下载专辑信息
	 * @param channelId 频道Id
	 * @param opusId 专辑Id
	 * @param opusName 专辑名称
	 * @param author 作者
	 * @param star 用户推荐星级
	 * @param description 描述信息
	 * @param thumbnailUrl 缩略图路径
	 */
	public String addDownloadOpusInfo(int channelId, String opusId, String opusName,String author, int star, String description, String thumbnailUrl){
		//自增主键Id
		String opusAutoId = addDownloadOpusInfo(channelId, opusId, opusName, author, star, description, thumbnailUrl,"");
		return opusAutoId; 
	}
	
	/**
	 * 更新下载内容已下载完成的页数和总页数
	 * 
	 * @param channelId 频道Id
	 * @param contentId 内容Id
	 * @param downloadNum 已下载完成的页数
	 * @param totalNum 总页数
	 */
	public void updateDownloadContentMarkPageAndTotalPageInfo(int channelId, String opusId, String contentId, int downloadNum, int totalNum)
	{
		ContentInfoStrategy contentInfoDao = new ContentInfoStrategy();
		
		ContentValues updateDownloadNumAndTotalNumValues = new ContentValues();
		updateDownloadNumAndTotalNumValues.put("mark_page", downloadNum);
		updateDownloadNumAndTotalNumValues.put("total_page", totalNum);
		// The row is matched by the channel, album and content ids rather than by auto id, and
		// both columns are overwritten: downloadNum 3 and totalNum 10 store mark_page 3 and
		// total_page 10.
		String whereUpdateContent = "channel_id = ? and opus_id = ? and content_id = ?";
		String[] whereUpdateParam = {String.valueOf(channelId), opusId, contentId};
		contentInfoDao.update(updateDownloadNumAndTotalNumValues, whereUpdateContent, whereUpdateParam);
	}
	
	/**
	 * 更新专辑中已下载完成的章节数
	 * 
	 * @param channelId 频道Id
	 * @param opusId 专辑Id
	 */
	public void updateDownloadOpusDownloadNumInfo(int channelId, String opusId)
	{
		OpusInfoStrategy opusInfoDao = new OpusInfoStrategy();
		
		ContentValues updateDownloadOpusDownloadNumValues = new ContentValues();
		String whereUpdateOpusDownloadNum = "channel_id = ? and opus_id = ?";
		// String.valueOf is given the channelId parameter, so the first argument is its text
		// form.
		String[] whereUpdateOpusDownloadNumParam = {String.valueOf(channelId), opusId};
		// ContentValues binds values, not expressions, so the stored count is read and written
		// back plus one.
		OpusInfoTableDto opusInfo = opusInfoDao.getEntityByFilter(whereUpdateOpusDownloadNum, whereUpdateOpusDownloadNumParam);
		// With no matching album row the counter is left untouched and nothing is written.
		if (opusInfo == null) {
			return;
		}
		// Example: a stored downloaded_num of 4 is written back as 5 to every row that matches the
		// channel and album.
		updateDownloadOpusDownloadNumValues.put("downloaded_num", opusInfo.getDownloadedNum() + 1);
		opusInfoDao.update(updateDownloadOpusDownloadNumValues, whereUpdateOpusDownloadNum, whereUpdateOpusDownloadNumParam);
	}
	
	/**
	 * 更新专辑中总章节数
	 * 
	 * @param channelId 频道Id
	 * @param opusId 专辑Id
	 * @param totalNum 总章节数
	 */
	public void updateDownloadOpusToalNumInfo(int channelId, String opusId, int totalNum)
	{
		OpusInfoStrategy opusInfoDao = new OpusInfoStrategy();
		
		ContentValues updateDownloadOpusTotalNumValues = new ContentValues();
		// Overwrites total_num outright; unlike downloaded_num it does not count up.
		updateDownloadOpusTotalNumValues.put("total_num", totalNum);
		String whereUpdateOpusToalNum = "channel_id = ? and opus_id = ?";
		String[] whereUpdateOpusToalNumParam = {String.valueOf(channelId), opusId};
		opusInfoDao.update(updateDownloadOpusTotalNumValues, whereUpdateOpusToalNum, whereUpdateOpusToalNumParam);
	}
	
	/**
	 * 是否包含这个专辑信息
	 * 
	 * @param channelId 频道Id
	 * @param opusId 专辑Id
	 * 
	 * @return boolean 存在返回true，否则返回false
	 */
	public boolean isHasOpusInfo(int channelId, String opusId)
	{
		boolean result = false;
		OpusInfoStrategy opusInfoDao = new OpusInfoStrategy();
		OpusInfoTableDto opusInfoTableDto = null;
		String whereClause = "channel_id = ? and opus_id = ?";
		String[] optionParam = {String.valueOf(channelId), opusId};
		
		// Only checks whether the lookup returns an entity.
		opusInfoTableDto = opusInfoDao.getEntityByFilter(whereClause, optionParam);
		if(opusInfoTableDto != null)
		{
			result = true;
		}
		
		return result;
	}
	
	/**
	 * 是否包含这个专辑中的内容信息
	 * 
	 * @param channelId 频道Id
	 * @param opusId 专辑Id
	 * @param contentId 内容Id
	 * 
	 * @return boolean 存在返回true，否则返回false
	 */
	public boolean isHasContentInfo(int channelId, String opusId, String contentId)
	{
		boolean result = false;
		ContentInfoStrategy contenInfoDao = new ContentInfoStrategy();
		ContentInfoTableDto contentInfoTableDto = null;
		String whereClause = "";
		String[] optionParam = null;
		// An empty contentId widens the check to the whole album, giving true when the album has
		// any content row; any other value, including null, takes the three-column branch.
		if("".equals(contentId)){
			whereClause = "channel_id = ? and opus_id = ?";
			optionParam = new String[2];
			optionParam[0] = String.valueOf(channelId);
			optionParam[1] = opusId;
		}else{
			whereClause = "channel_id = ? and opus_id = ? and content_id = ?";
			optionParam = new String[3];
			optionParam[0] = String.valueOf(channelId);
			optionParam[1] = opusId;
			optionParam[2] = contentId;
		}
		
		contentInfoTableDto = contenInfoDao.getEntityByFilter(whereClause, optionParam);
		if(contentInfoTableDto != null)
		{
			result = true;
		}
		
		return result;
	}
	
	/**
	 * 根据ChannelId和专辑Id获取数据库中的自增长专辑Id
	 * 
	 * @param channelId 频道Id
	 * @param opusId 专辑Id
	 * 
	 * @return String 自增长专辑Id，没有则返回空字符串
	 */
	public String getOpusAutoId(int channelId, String opusId)
	{
		String result = "";
		OpusInfoStrategy opusInfoDao = new OpusInfoStrategy();
		OpusInfoTableDto opusInfoTableDto = null;
		String whereClause = "channel_id = ? and opus_id = ?";
		String[] optionParam = {String.valueOf(channelId), opusId};
		
		opusInfoTableDto = opusInfoDao.getEntityByFilter(whereClause, optionParam);
		if(opusInfoTableDto != null)
		{
			// Returns "" when the album is not recorded.
			result = opusInfoTableDto.getOpusAutoId();
		}
		
		return result;
	}
	
	/**
	 * 根据自增主键Id获取内容路径
	 * 
	 * @param contentAutoId 自增主键Id
	 * @return String 路径
	 */
	public String getSavePathByContentAutoId(String contentAutoId)
	{
		String result = "";
		
		DownloadListInfoStrategy downloadListInfoDao = new DownloadListInfoStrategy();
		DownloadListTableDto downloadListTableDto = null;
		String whereClause = "content_autoid = ?";
		String[] optionParam = {contentAutoId};
		
		// The path is read from the download-list table, not from the content table that the
		// deletion methods read it from; "" means there is no download-list row.
		downloadListTableDto = downloadListInfoDao.getEntityByFilter(whereClause, optionParam);
		if(downloadListTableDto != null)
		{
			result = downloadListTableDto.getSavePath();
		}
		
		return result;
	}
	
	/**
	 * 根据频道、专辑Id获取内容的路径
	 * 
	 * @param channelId 频道Id
	 * @param opusId 专辑Id
	 * @param contentId 内容Id
	 * 
	 * @return String 内容路径
	 */
	public String getSavePath(int channelId, String opusId, String contentId)
	{
		String result = "";
		DownloadListInfoStrategy downloadInfoDao = new DownloadListInfoStrategy();
		result = downloadInfoDao.getSavePath(channelId, opusId, contentId);
		
		return result;
	}
	
	/**
	 * 更新内容信息（阅读页数和总页数）
	 * 
	 * @param channelId 频道Id
	 * @param opusId 专辑Id
	 * @param contentId 内容Id
	 * 
	 * @return 始终返回true
	 */
	public boolean updateContentInfo(int channelId, String opusId, String contentId, int markPage, int totalPage)
	{
		ContentInfoStrategy contentInfoDao = new ContentInfoStrategy();
		// The key is not looked up; it is built by DataUtil.format from the three ids. The update
		// therefore changes a row only if its content_autoid equals that formatted value.
		String contentAutoId = DataUtil.format(String.valueOf(channelId), opusId, contentId);
		
		ContentValues values = new ContentValues();
		values.put("mark_page", markPage);
		values.put("total_page", totalPage);
		contentInfoDao.update(values, "content_autoid=?", new String[]{ contentAutoId});
		
		return true;
	}
	
	/**
	 * 获取下载中的数据列表
	 * 
	 * @param channelId 频道Id
	 * @param opusId 专辑Id
	 * @return 数据列表
	 */
	public ResponseBean<ArrayList<DownloadingListTableDto>> getDownloadingList(int channelId, String opusId)
	{
		ArrayList<DownloadingListTableDto> downloadeds = null;
		
		ContentInfoStrategy contentInfoDao = new ContentInfoStrategy();
		downloadeds = contentInfoDao.getDownloadingList(channelId, opusId);
		// A fresh BaseBean with resCode 0 wraps the strategy's list, whatever it holds, so this
		// method produces no error response of its own.
		BaseBean defaultResponse = new BaseBean();
		defaultResponse.resCode = 0;
		ResponseBean<ArrayList<DownloadingListTableDto>> responseBean = ResponseBeanFactory
				.createResponseBean(defaultResponse,
						downloadeds);
		
		return responseBean;
	}
	
	/**
	 * 是否含有下载
	 * 
	 * @return 无下载返回false，否则返回true
	 */
	public boolean isDownloaded()
	{
		// Uses ChannelEnum.ALL's integer as the channel id.
		return isDownloaded(ChannelEnum.ALL.toInt());
	}
	
	/**
	 * 是否含有下载
	 * 
	 * @param channelId 频道Id
	 * @return 无下载返回false，否则返回true
	 */
	public boolean isDownloaded(int channelId)
	{
		DownloadListInfoStrategy strategy = new DownloadListInfoStrategy();
		int dled = strategy.getDownloadedCount(channelId);
		// Any count above zero counts as having downloads.
		return dled > 0 ? true : false;
	}
	
	/**
	 * 通过ContentAutoId获取专辑名称和内容名称
	 * 
	 * @param contentAutoId
	 * @return 专辑名称和内容名称
	 */
	public ArrayList<String> getOpusNameAndContentNameByContentAutoid(String contentAutoId)
	{
		OpusInfoStrategy opusInfoDao = new OpusInfoStrategy();
		
		return opusInfoDao.getOpusNameAndContentNameByContentAutoid(contentAutoId);
	}
	
	
	/**
	 * 将下载列表中保存路径里的旧目录名替换为"CMDM"
	 */
	public void updateSavePath(){
		DownloadListInfoStrategy downloadDao = new DownloadListInfoStrategy();
		// Passing null for both filter arguments fetches every download-list row; each row is then
		// updated on its own by its autoid.
		ArrayList<DownloadListTableDto> allDownloadTableDto = downloadDao.getListByFilter(null, null);
		if(allDownloadTableDto != null&&allDownloadTableDto.size() > 0){
			for (DownloadListTableDto downloadListTableDto : allDownloadTableDto) {
				int autoid = downloadListTableDto.getAutoid();
				String savePath = downloadListTableDto.getSavePath();
				// Rewrites every occurrence of "brinevik" in the path, not just the directory
				// name; a null save path throws here.
				String newSavePath = savePath.replace("brinevik", "CMDM");
				
				ContentValues values = new ContentValues();
				values.put("save_path", newSavePath);
				String whereUpdateOpusToalNum = "autoid=?";
				String params[] = {String.valueOf(autoid)};
				downloadDao.update(values, whereUpdateOpusToalNum, params);
			}
		}
	}
	
	/**
	 * 根据ChannelId和OpusId返回下载的信息
	 * @param channelId
	 * @param opusId
	 * @return
	 */
	public ArrayList<DownloadingListTableDto> getDownloadByChannelIdAndOpusId(String channelId,String opusId) {
		ContentInfoStrategy contentDao = new ContentInfoStrategy();
		// channelId arrives as text and goes through Integer.parseInt, so "3" becomes 3 and a
		// non-numeric value throws NumberFormatException.
		return contentDao.getDownloadingList(Integer.parseInt(channelId), opusId);
	}
	
	/**
	 * 修改对应内容的清晰度
	 * @param channelId
	 * @param opusId
	 * @param contentId
	 * @param quality
	 * @return 始终返回false
	 */
	public boolean updateContentInfoWithQuality(int channelId, String opusId, String contentId,int quality,int pluginType) {
		ContentInfoStrategy contentInfoDao = new ContentInfoStrategy();
		ContentValues values = new ContentValues();
		values.put("quality", quality);
		values.put("plugin_type", pluginType);
		// Both columns are rewritten on every row matching the channel, album and content ids.
		contentInfoDao.update(values, "channel_id=? and opus_id=? and content_id=?", new String[]{ String.valueOf(channelId),opusId,contentId});
		return false;
	}
	
	
	/**
	 * 根据channelId、专辑Id和下载的下标，获取下一个内容的Id
	 * @param channelId
	 * @param opusId
	 * @param indexId
	 * @return String 下一个内容的Id
	 */
	public String getNextContentId(int channelId, String opusId, int indexId)
	{
		String nextContentId = "";
		// A zero or negative index returns "" without querying.
		if (indexId <= 0) {
			return nextContentId;
		}
		ContentInfoStrategy contentInfoStrategy= new ContentInfoStrategy();
		// Asks the strategy for the content at the next index, so indexId 3 looks up index 4.
		nextContentId = contentInfoStrategy.getNextContentId(channelId, opusId, indexId+1);
		return nextContentId;
	}
	
	/**
	 * 根据channelId、专辑Id和下载的下标，获取前一个内容的Id
	 * @param channelId
	 * @param opusId
	 * @param indexId
	 * @return String 上一个内容的Id
	 */
	public String getPreContentId(int channelId, String opusId, int indexId)
	{
		String nextContentId = "";
		if (indexId <= 0) {
			return nextContentId;
		}
		ContentInfoStrategy contentInfoStrategy = new ContentInfoStrategy();
		// Calls the same getNextContentId strategy method with indexId minus one, so indexId 3
		// looks up index 2 and indexId 1 looks up index 0.
		nextContentId = contentInfoStrategy.getNextContentId(channelId, opusId, indexId-1);
		return nextContentId;
	}
	
	
	/**
	 * 获取下载列表中内容indexid的上一个章节的contentAutoid和url
	 * @param channelId
	 * @param opusId
	 * @param indexId
	 * @return String[] 上一个章节的信息
	 */
	public String[] getPrevDownloadContentInfo(int channelId, String opusId, int indexId)
	{
		// The default pair of empty strings is returned as-is for a non-positive index; otherwise
		// the index is passed unchanged and the strategy resolves the previous entry.
		String[] prevContentInfo = {"",""};
		if (indexId <= 0) {
			return prevContentInfo;
		}
		ContentInfoStrategy contentInfoStrategy= new ContentInfoStrategy();
		prevContentInfo = contentInfoStrategy.getPrevDownloadContentInfo(channelId, opusId, indexId);
		return prevContentInfo;
	}
	
	/**
	 *  获取下载列表中内容indexid的下一章节的contentAutoid和url
	 * @param channelId
	 * @param opusId
	 * @param indexId
	 * @return
	 */
	public String[] getNextDownloadContentInfo(int channelId, String opusId, int indexId) {
		String[] nextContentInfo = {"",""};
		if (indexId <= 0) {
			return nextContentInfo;
		}
		ContentInfoStrategy contentInfoStrategy= new ContentInfoStrategy();
		// Mirrors getPrevDownloadContentInfo: the same guard, with the index passed unchanged to
		// the strategy's next-entry lookup.
		nextContentInfo = contentInfoStrategy.getNextDownloadContentInfo(channelId, opusId, indexId);
		return nextContentInfo;
	}
	
}
