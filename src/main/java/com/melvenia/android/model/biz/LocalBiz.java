/*
 * Reads and writes the app's local tables for watch history, downloads, per-content order/watched
 * flags and content indexes, and syncs some of them with a server. Each method creates a new
 * strategy object (LocalHistoryInfoStrategy, OpusInfoStrategy, ContentInfoStrategy or
 * OrderInfoStrategy) for each call, so no query state is kept between calls. List reads are
 * wrapped in a ResponseBean: resCode 0 with "success" when the strategy returns a list, and 1 with
 * "fail" when it returns null. Download and recent-record changes are not applied here; they are
 * encoded by ParamConfig and queued through CommandBiz. The sync methods post local records
 * through the shared baseDao and write the returned entries back into the local tables.
 */
package com.melvenia.android.model.biz;

import android.content.ContentValues;
import android.database.Cursor;

import com.melvenia.android.base.BaseDao;
import com.melvenia.android.base.bean.BaseBean;
import com.melvenia.android.base.bean.BaseListBean;
import com.melvenia.android.model.bean.ResponseBeanFactory;
import com.melvenia.android.model.bean.cartoon.CartoonBaseInfo;
import com.melvenia.android.model.bean.download.DownloadedThemeInfoDto;
import com.melvenia.android.model.bean.download.DownloadingListTableDto;
import com.melvenia.android.model.bean.local.ContentIndexInfo;
import com.melvenia.android.model.bean.local.HistoryOpusInfo;
import com.melvenia.android.model.bean.table.ContentInfoTableDto;
import com.melvenia.android.model.bean.table.DwnMgrOpusInfoTableDto;
import com.melvenia.android.model.bean.table.HistoryOpusInfoTableDto;
import com.melvenia.android.model.bean.table.OrderTableDto;
import com.melvenia.android.model.cache.dbImpl.ContentInfoStrategy;
import com.melvenia.android.model.cache.dbImpl.LocalHistoryInfoStrategy;
import com.melvenia.android.model.cache.dbImpl.OpusInfoStrategy;
import com.melvenia.android.model.cache.dbImpl.OrderInfoStrategy;
import com.melvenia.common.ChannelEnum;
import com.melvenia.common.ParamConfig;
import com.melvenia.common.util.DataUtil;
import com.brinevik.android.help.PrintLog;
import com.brinevik.android.utils.Utils;
import com.brinevik.framwork.ResponseBean;

import org.codehaus.jackson.type.TypeReference;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LocalBiz {
	/**
	 * Shared HTTP client used only by the three sync methods (DataSynchronizationHistoryOpusInfo,
	 * refreshHistoryOpusInfoByChannelId, updateContentIndex); it is created once per LocalBiz in
	 * the constructor.
	 */
	private BaseDao baseDao = null;

	/**
	 * 构造函数
	 */
	public LocalBiz() {
		baseDao = new BaseDao();
	}

	/**
	 * 通过频道id获取对应的历史浏览列表
	 * 
	 * @param channelId
	 *           频道id
	 * @return 操作初始化好的返回类数据
	 */
	public ResponseBean<BaseListBean<HistoryOpusInfoTableDto>> getHistoryOpusInfoByChannelId(
			String channelId) {
		BaseListBean<HistoryOpusInfoTableDto> mResponseBean = new BaseListBean<HistoryOpusInfoTableDto>();
		ArrayList<HistoryOpusInfoTableDto> liList = new ArrayList<HistoryOpusInfoTableDto>();
		ContentInfoStrategy mContentInfoStrategy = new ContentInfoStrategy();
		// The map is computed first because the history query takes it as its second argument;
		// both calls are filtered by the same channelId.
		HashMap<String, Integer> maps = mContentInfoStrategy
				.getOpusNoWatchContent(channelId);
		LocalHistoryInfoStrategy mStrategy = new LocalHistoryInfoStrategy();
		liList = mStrategy.getListWithNoWatchByChannelId(channelId, maps);
		// Only null counts as failure; an empty list is still a success, with sumLine 0. Paging is
		// not used, so sumPage is fixed at 1.
		if (liList != null) {
			mResponseBean.list = liList;
			mResponseBean.sumLine = liList.size();
			mResponseBean.sumPage = 1;
			mResponseBean.resCode = 0;
			mResponseBean.resMsg = "success";
		} else {
			mResponseBean.resCode = 1;
			mResponseBean.resMsg = "fail";
		}
		// The same bean is passed as both arguments, so it carries both the status fields and the
		// list payload.
		return ResponseBeanFactory
				.createResponseBean(mResponseBean, mResponseBean);
	}

	/**
	 * 获取观看历史
	 * 
	 * @return 操作初始化好的返回类数据
	 */
	public ResponseBean<BaseListBean<HistoryOpusInfoTableDto>> getWacthHistory() {
		BaseListBean<HistoryOpusInfoTableDto> mResponseBean = new BaseListBean<HistoryOpusInfoTableDto>();
		ArrayList<HistoryOpusInfoTableDto> liList = new ArrayList<HistoryOpusInfoTableDto>();
		LocalHistoryInfoStrategy mStrategy = new LocalHistoryInfoStrategy();
		// Unlike getHistoryOpusInfoByChannelId, this query takes no channel filter.
		liList = mStrategy.getWatchList();
		if (liList != null) {
			mResponseBean.list = liList;
			mResponseBean.sumLine = liList.size();
			mResponseBean.sumPage = 1;
			mResponseBean.resCode = 0;
			mResponseBean.resMsg = "success";
		} else {
			mResponseBean.resCode = 1;
			mResponseBean.resMsg = "fail";
		}
		return ResponseBeanFactory
				.createResponseBean(mResponseBean, mResponseBean);
	}

	/**
	 * 获取指定作品和内容的观看历史
	 * 
	 * @param pOpusId
	 *           作品id
	 * @param pContentId
	 *           内容id
	 * @return 观看历史数据
	 */
	public HistoryOpusInfoTableDto getWatchHistory(String pOpusId,
			String pContentId) {
		HistoryOpusInfoTableDto mDto = null;
		LocalHistoryInfoStrategy mStrategy = new LocalHistoryInfoStrategy();
		// Ids are concatenated into the SQL text, so escapeSql doubles any single quote to keep
		// the literal closed. The filter keeps rows that were watched (watch_type above -1) or
		// recommended. Rows are sorted newest first, so the first row read is the latest add_date.
		StringBuilder mSql = new StringBuilder().append(" select *")
				.append(" from local_history_info")
				.append(" where (watch_type > -1 or is_recommend = 1) and opus_id='"
						+ escapeSql(pOpusId) + "' and content_id='"
						+ escapeSql(pContentId) + "'")
				.append(" order by add_date desc");
		try {
			Cursor mCursor = mStrategy.queryBySql(mSql.toString());
			if (mCursor != null) {
				try {
					// Only the first, most recent row is read. The finally block closes the cursor
					// even when getEntity throws.
					mCursor.moveToFirst();
					mDto = mStrategy.getEntity(mCursor);
				} finally {
					mCursor.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mDto;
	}

	/**
	 * 转义SQL字符串中的单引号
	 */
	private static String escapeSql(String value) {
		// Escapes a value for use inside a single-quoted SQL literal, e.g. a'b becomes a''b. Null
		// is returned unchanged.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 通过频道id获得我的下载列表
	 * 
	 * @param channelId
	 *           频道id
	 * @return 操作初始化好的返回类数据
	 */
	public ResponseBean<ArrayList<DwnMgrOpusInfoTableDto>> getDownloadOpusInfoByChannelId(
			String channelId) {
		BaseBean mResponseBean = new BaseBean();
		ArrayList<DwnMgrOpusInfoTableDto> liList = new ArrayList<DwnMgrOpusInfoTableDto>();
		OpusInfoStrategy mStrategy = new OpusInfoStrategy();
		// The three count calls below run in sequence and each takes and returns the list. They
		// run only when the base list is non-null.
		liList = mStrategy.getDownloadInfoListByChannelId(channelId);
		if (liList != null) {
			liList = mStrategy.getDownloadedCountByChannelId(channelId, liList);
			liList = mStrategy.getDownloadingCountByChannelId(channelId, liList);
			liList = mStrategy.getPauseCountByChannelId(channelId, liList);
			mResponseBean.resCode = 0;
			mResponseBean.resMsg = "success";
		} else {
			mResponseBean.resCode = 1;
			mResponseBean.resMsg = "fail";
		}
		// Unlike the BaseListBean readers, the status bean and the payload list are passed
		// separately here.
		return ResponseBeanFactory.createResponseBean(mResponseBean, liList);
	}

	/**
	 * 新增历史浏览记录
	 * 
	 * @param pHistoryOpusInfo
	 *           历史数据
	 * @return 是否成功
	 */
	public boolean addHistoryOpusInfo(HistoryOpusInfoTableDto pHistoryOpusInfo) {
		// Records on the theme channel are never stored in history; the method returns true
		// without touching the database.
		if (pHistoryOpusInfo.channelId != ChannelEnum.THEME.toInt()) {
			LocalHistoryInfoStrategy mStrategy = new LocalHistoryInfoStrategy();
			HistoryOpusInfoTableDto mHitoryOpusInfo = getEntityByOpusId(
					pHistoryOpusInfo.channelId, pHistoryOpusInfo.opusId);
			PrintLog.d("bbbb","...hoitd.viewMode.."+pHistoryOpusInfo.viewMode);
			// Any viewMode other than -1 also marks the content as watched in the order table
			// before the history row is written.
			if (pHistoryOpusInfo.viewMode != -1) {
				addOrUpdateWatch(pHistoryOpusInfo.channelId,
						pHistoryOpusInfo.opusId, pHistoryOpusInfo.contentId);
			}
			// A row with the same channel and opus is updated in place rather than duplicated; the
			// new record is inserted only when no such row exists.
			if (mHitoryOpusInfo != null) {
				return updateHistoryOpusInfo(pHistoryOpusInfo, mHitoryOpusInfo);
			} else {
				return mStrategy.insert(pHistoryOpusInfo);
			}
		}
		return true;
	}

	/**
	 * Writes only the progress fields (current, total, quality, recommend flag) and refreshes
	 * add_date for the channel and opus row. Theme records are skipped. Any result other than -1
	 * counts as success, including when no row matched.
	 */
	public boolean updateWatchInfo(HistoryOpusInfoTableDto pHistoryOpusInfo) {
		if (pHistoryOpusInfo.channelId != ChannelEnum.THEME.toInt()) {
			ContentValues args = new ContentValues();
			args.put("current_obj", pHistoryOpusInfo.current);
			args.put("total", pHistoryOpusInfo.total);
			args.put("quality", pHistoryOpusInfo.quality);
			args.put("is_recommend", pHistoryOpusInfo.isRecommend);
			// Zero-padded "yyyy-MM-dd HH:mm:ss" text sorts the same way as time, which the "order
			// by add_date desc" in getWatchHistory relies on.
			String mNowString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.format(new Date());
			args.put("add_date", mNowString);
			String mWhereClause = "channel_id = ? and opus_id = ?";
			String[] whereArgs = new String[] {
					String.valueOf(pHistoryOpusInfo.channelId),
					pHistoryOpusInfo.opusId };
			LocalHistoryInfoStrategy mStrategy = new LocalHistoryInfoStrategy();
			int irow = mStrategy.update(args, mWhereClause, whereArgs);
			return irow != -1;
		}
		return true;
	}

	/**
	 * 更新历史记录
	 * 
	 * @param pNewHistoryOpusInfo
	 *           新的历史数据
	 * @param pOldHistoryOpusInfo
	 *           获取的原有历史数据
	 * @return 是否成功
	 */
	private boolean updateHistoryOpusInfo(
			HistoryOpusInfoTableDto pNewHistoryOpusInfo,
			HistoryOpusInfoTableDto pOldHistoryOpusInfo) {
		// Builds one update from the new record. Which columns are written depends on whether
		// viewMode is -1, and the row is matched by channel and opus id.
		ContentValues args = new ContentValues();

		// Branch for a real view: overwrites the playback state and resets is_update to 0,
		// clearing the flag that updateLocalOpusInfo sets when the server reports newer content.
		if (pNewHistoryOpusInfo.viewMode != -1) {
			args.put("content_id", pNewHistoryOpusInfo.contentId);
			args.put("content_name", pNewHistoryOpusInfo.contentName);
			args.put("watch_type", pNewHistoryOpusInfo.viewMode);
			args.put("is_update", 0);
			args.put("current_obj", pNewHistoryOpusInfo.current);
			args.put("total", pNewHistoryOpusInfo.total);
			args.put("quality", pNewHistoryOpusInfo.quality);
			args.put("next_content_id", pNewHistoryOpusInfo.nextContentId);
			args.put("url", pNewHistoryOpusInfo.url);
			// index_id only moves forward. With a stored 7, a new 3 leaves 7 in place, while a new
			// 9 writes 9.
			if (pNewHistoryOpusInfo.indexId > pOldHistoryOpusInfo.indexId) {
				args.put("index_id", pNewHistoryOpusInfo.indexId);
			}

			args.put("plugin_type", pNewHistoryOpusInfo.pluginType);
			args.put("is_recommend", pNewHistoryOpusInfo.isRecommend);

			// Only viewMode 0 also calls ContentInfoStrategy.setUpdateWatchType for this content.
			if (pNewHistoryOpusInfo.viewMode == 0) {
				new ContentInfoStrategy().setUpdateWatchType(
						pNewHistoryOpusInfo.channelId,
						pNewHistoryOpusInfo.opusId,
						pNewHistoryOpusInfo.contentId);
			}
		} else {
			// viewMode -1 branch: the playback fields stay as stored. Only is_only_online is
			// reset, last_index is written when positive, and plugin_type is written.
			args.put("is_only_online", 0);
			if (pNewHistoryOpusInfo.lastIndex > 0) {
				args.put("last_index", pNewHistoryOpusInfo.lastIndex);
			}
			args.put("plugin_type", pNewHistoryOpusInfo.pluginType);
		}

		// Null or empty values are skipped so they do not blank out the URL and name already
		// stored.
		if (!Utils.isStringNullOrEmpty(pNewHistoryOpusInfo.opusWapUrl)) {
			args.put("opus_wap_url", pNewHistoryOpusInfo.opusWapUrl);
		}
		if (!Utils.isStringNullOrEmpty(pNewHistoryOpusInfo.lastContentName)) {
			args.put("last_content_name", pNewHistoryOpusInfo.lastContentName);
		}
		String mNowString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date());
		args.put("add_date", mNowString);
		// add_date and is_free are written in both branches.
		args.put("is_free", pNewHistoryOpusInfo.isFree);
		String mWhereClause = "channel_id = ? and opus_id = ?";
		String[] whereArgs = new String[] {
				String.valueOf(pNewHistoryOpusInfo.channelId),
				pNewHistoryOpusInfo.opusId };
		LocalHistoryInfoStrategy mStrategy = new LocalHistoryInfoStrategy();
		int irow = mStrategy.update(args, mWhereClause, whereArgs);
		return irow != -1;
	}

	/**
	 * 获取历史浏览信息，通过opusId主键
	 * 
	 * @param pChannelId
	 *           频道id
	 * @param pOpusId
	 *           作品id
	 * @return 浏览的历史数据
	 */
	public HistoryOpusInfoTableDto getEntityByOpusId(int pChannelId,
			String pOpusId) {
		// Looks up the history row by channel and opus id, passing the channel as text. Callers
		// treat a null result as "no row yet" and insert instead of update.
		LocalHistoryInfoStrategy mStrategy = new LocalHistoryInfoStrategy();
		String mWhereClause = "channel_id = ? and opus_id = ?";
		String[] mwhereArgs = new String[] { String.valueOf(pChannelId),
				pOpusId };
		HistoryOpusInfoTableDto mHistoryOpusInfo = mStrategy.getEntityByFilter(
				mWhereClause, mwhereArgs);
		return mHistoryOpusInfo;
	}

	/**
	 * 下载提交命令等待命令线程自动执行
	 */
	public boolean downLoadSubmit(int channelId, String opusId,
			String contentId, int quality, String url, int pluginType,
			String pOpusName) {
		// Nothing is downloaded here. The parameters are encoded by ParamConfig and stored as a
		// command row for the command thread to run. The result only says whether the command was
		// queued.
		String postParms = "";
		postParms += ParamConfig.downLoadSubmitParms(channelId, opusId,
				contentId, quality, url, pluginType, pOpusName);
		CommandBiz mCommand = new CommandBiz();
		return mCommand.insertCommandInfo(3, 1, postParms);
	}

	/**
	 * 下载更新提交命令等待命令线程自动执行
	 * 
	 * @param pChannelId
	 *           频道id
	 * @param pContentId
	 *           内容id
	 * @param pQuality
	 *           质量
	 * @param pOpusId
	 *           作品Id
	 * @param pUrl
	 *           下载地址
	 * @param pPluginType
	 *           下载类型
	 * @param pOpusName
	 *           作品名称
	 */
	public boolean downloadUpdate(int pChannelId, String pOpusId,
			String pContentId, int pQuality, String pUrl, int pPluginType,
			String pOpusName) {
		String postParms = "";
		postParms += ParamConfig.downLoadSubmitParms(pChannelId, pOpusId,
				pContentId, pQuality, pUrl, pPluginType, pOpusName);
		// Same parameter encoding as downLoadSubmit, but queued under command type 5 instead of 3.
		CommandBiz mCommand = new CommandBiz();
		return mCommand.insertCommandInfo(5, 1, postParms);
	}

	/**
	 * 更新历史观看记录信息
	 * 
	 * @param pChannelId
	 *           频道id
	 * @param pOpusId
	 *           作品Id
	 * @param pContentId
	 *           内容id
	 * @param pContentName
	 *           内容名称
	 * @param pLastIndexId
	 *           索引
	 * @param pIsUpdate
	 *           是否更新
	 * @param pWatchType
	 *           观看时的内容的状态
	 */
	public boolean updateRecentRecord(int pChannelId, String pOpusId,
			String pContentId, String pContentName, String pLastIndexId,
			boolean pIsUpdate, int pWatchType) {
		String postParms = "";
		// The boolean is passed to the parameter builder as 1 or 0.
		int isUpdate = 0;
		if (pIsUpdate != false) {
			isUpdate = 1;
		}
		postParms += ParamConfig.updateRecentRecordParms(pChannelId, pOpusId,
				pContentId, pContentName, pLastIndexId, isUpdate, pWatchType);
		// Queued as command type 11; the history table itself is not changed here.
		CommandBiz mCommandBiz = new CommandBiz();
		return mCommandBiz.insertCommandInfo(11, 1, postParms);
	}

	/**
	 * 删除单条历史记录，通过频道id和作品id
	 */
	public boolean deleteFromHistoryOpusList(String pChannelId, String pOpusId) {
		LocalHistoryInfoStrategy mStrategy = new LocalHistoryInfoStrategy();
		// The delete result is not checked; the method returns true either way.
		mStrategy.delete("channel_id=? and opus_id=?", new String[] {
				pChannelId, pOpusId });
		return true;
	}

	/**
	 * 删除多条历史记录，通过频道id和作品id
	 */
	public boolean deleteLotFromHistoryOpusList(
			Map<String, HistoryOpusInfoTableDto> map) {
		// Only the map values are used, for their channel and opus ids. A null value throws
		// NullPointerException when its channelId is read.
		Iterator<String> iterator = map.keySet().iterator();

		while (iterator.hasNext()) {
			Object key = iterator.next();
			// The int channelId becomes text to match the string whereArgs.
			String mChannelId = map.get(key).channelId + "";
			String mOpusId = map.get(key).opusId;
			LocalHistoryInfoStrategy mStrategy = new LocalHistoryInfoStrategy();
			mStrategy.delete("channel_id=? and opus_id=?", new String[] {
					mChannelId, mOpusId });
		}
		return true;
	}

	/**
	 * 删除所有的历史记录通过频道id
	 */
	public boolean deleteAllFromHistoryOpusList(String pChannelId) {
		LocalHistoryInfoStrategy mStrategy = new LocalHistoryInfoStrategy();
		// The ALL id deletes only rows of the four listed channels, so rows of other channels,
		// theme included, stay. A null pChannelId throws here.
		if (pChannelId
				.equals(String.valueOf(ChannelEnum.ALL.toInt()))) {
			mStrategy.delete(

					"channel_id=? or channel_id=? or channel_id=? or channel_id=?",
					new String[] {
							String.valueOf(ChannelEnum.CARTOON
									.toInt()),
							String.valueOf(ChannelEnum.ANIMATION
									.toInt()),
							String.valueOf(ChannelEnum.QBOOK
									.toInt()),
							String.valueOf(ChannelEnum.STORY
									.toInt()) });
		} else {
			// Any other id deletes just that channel's rows.
			mStrategy.delete("channel_id=?", new String[] { pChannelId });
		}

		return true;
	}

	/**
	 * 删除已经下载的作品的内容信息
	 */
	public boolean deleteHistoryOpusList(String pChannelId, String pOpusId) {
		// Deletes from the opus table behind OpusInfoStrategy, not from the history table,
		// matching on channel and opus id.
		OpusInfoStrategy mStrategy = new OpusInfoStrategy();
		mStrategy.delete("channel_id=? and opus_id=?", new String[] {
				pChannelId, pOpusId });
		return true;
	}

	/**
	 * 删除本地的推荐作品信息
	 */
	public boolean deleteLocalRecommendOpus() {
		LocalHistoryInfoStrategy mStrategy = new LocalHistoryInfoStrategy();
		// Recommended rows are marked with is_recommend = 1, the same flag that getWatchHistory
		// accepts.
		mStrategy.delete("is_recommend=?", new String[] { "1" });
		return true;
	}

	/**
	 * 同步当前的作品信息
	 */
	public void DataSynchronizationOldOpusInfo() {
		LocalHistoryInfoStrategy mStrategy = new LocalHistoryInfoStrategy();
		// The whole sync is done by LocalHistoryInfoStrategy.
		mStrategy.DataSynchronizationOldOpusInfo();
	}

	/**
	 * 通过查询数据库来获得已经下载的主题信息列表
	 */
	public ResponseBean<BaseListBean<DownloadedThemeInfoDto>> getDownloadedThemeList() {
		BaseListBean<DownloadedThemeInfoDto> mResponseBean = new BaseListBean<DownloadedThemeInfoDto>();
		OpusInfoStrategy mStrategy = new OpusInfoStrategy();
		// The channel is always THEME, whatever the caller has selected.
		ArrayList<DownloadedThemeInfoDto> liList = mStrategy
				.getDownloadedThemeListByChannelId(ChannelEnum.THEME
						.toInt());
		if (liList != null) {

			mResponseBean.resCode = 0;
			mResponseBean.resMsg = "success";
			mResponseBean.list = liList;
			mResponseBean.sumLine = liList.size();
			mResponseBean.sumPage = 1;
		} else {
			mResponseBean.resCode = 1;
			mResponseBean.resMsg = "fail";
		}
		return ResponseBeanFactory
				.createResponseBean(mResponseBean, mResponseBean);
	}

	/**
	 * 获得主题作品下载中的列表
	 */
	public ResponseBean<ArrayList<DownloadingListTableDto>> getDownloadingThemeList() {
		// Queries the downloading list for the THEME channel with an empty string as the second
		// argument.
		ArrayList<DownloadingListTableDto> liList = new ContentInfoStrategy()
				.getDownloadingList(ChannelEnum.THEME.toInt(), "");
		BaseBean mResponseBean = new BaseBean();
		if (liList != null) {
			mResponseBean.resCode = 0;
			mResponseBean.resMsg = "success";
		} else {
			mResponseBean.resCode = 1;
			mResponseBean.resMsg = "fail";
		}
		return ResponseBeanFactory.createResponseBean(mResponseBean, liList);
	}

	/**
	 * 更新历史数据通过channelId与opusId
	 * 
	 * @param pChannelId
	 *           频道id
	 * @param pOpusId
	 *           作品id
	 * @return 返回的是否成功
	 */
	public ResponseBean<BaseBean> updateStatus(String pChannelId,
			String pOpusId) {
		// Clears the is_update flag that updateLocalOpusInfo sets to 1 when the server reports a
		// higher lastIndex. Any result other than -1 returns code 0.
		ContentValues args = new ContentValues();
		args.put("is_update", 0);
		String mWhereClause = "channel_id = ? and opus_id = ?";
		String[] whereArgs = new String[] { pChannelId, pOpusId };
		LocalHistoryInfoStrategy mStrategy = new LocalHistoryInfoStrategy();
		int irow = mStrategy.update(args, mWhereClause, whereArgs);
		if (irow != -1) {
			return new ResponseBean(0, null);
		} else {
			return new ResponseBean(1, null);
		}
	}

	/**
	 * 更新所有的信息
	 * 
	 * @return 返回是否成功
	 */
	public boolean DataSynchronizationHistoryOpusInfo() {
		LocalHistoryInfoStrategy mStrategy = new LocalHistoryInfoStrategy();
		// Posts every local history record as one JSON string. When there is nothing to post (null
		// or empty), the network call is skipped.
		String postJson = mStrategy.getAllListRecord();
		if (postJson != null && !"".equals(postJson)) {
			try {
				BaseListBean<HistoryOpusInfo> mListResponseBean = baseDao
						.gzipPostGzip(ParamConfig.updLocalUrl, postJson,
								new TypeReference<BaseListBean<HistoryOpusInfo>>() {
								});
				// A response with a null list leaves local data untouched. The type gzipPostGzip
				// returns relies on the TypeReference passed in.
				if (mListResponseBean.list != null) {
					// Each returned entry is applied to the matching local row in list order; see
					// updateLocalOpusInfo for when a row changes.
					int size = mListResponseBean.list.size();
					for (int i = 0; i < size; i++) {
						HistoryOpusInfo pHistoryOpusInfo = mListResponseBean.list
								.get(i);
						updateLocalOpusInfo(pHistoryOpusInfo);
					}
					return true;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The method returns true on every path, including no records and a caught exception, so
		// the result does not show whether the sync happened.
		return true;
	}

	/**
	 * 通过频道id来进行刷新
	 * 
	 * @param pChannelId
	 *           频道id
	 * @return 刷新后的数据
	 */
	public ResponseBean<BaseListBean<HistoryOpusInfoTableDto>> refreshHistoryOpusInfoByChannelId(
			String pChannelId) {
		LocalHistoryInfoStrategy mStrategy = new LocalHistoryInfoStrategy();
		// Same exchange as DataSynchronizationHistoryOpusInfo, limited to one channel's records.
		String postJson = mStrategy.getListRecordByChannelId(pChannelId);
		if (postJson != null && !"".equals(postJson)) {
			try {
				BaseListBean<HistoryOpusInfo> mListResponseBean = baseDao
						.gzipPostGzip(ParamConfig.updLocalUrl, postJson,
								new TypeReference<BaseListBean<HistoryOpusInfo>>() {
								});
				if (mListResponseBean.list != null) {
					int size = mListResponseBean.list.size();
					for (int i = 0; i < size; i++) {
						HistoryOpusInfo pHistoryOpusInfo = mListResponseBean.list
								.get(i);
						updateLocalOpusInfo(pHistoryOpusInfo);
					}
					// After the updates, the channel list is read again so the caller gets the
					// refreshed rows. Returns null when nothing was posted, when the list is null,
					// or when an exception occurs.
					return getHistoryOpusInfoByChannelId(pChannelId);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 更新数据
	 * 
	 * @param pHistoryOpusInfo
	 *           输入的历史数据
	 * @return 是否成功
	 */
	private boolean updateLocalOpusInfo(HistoryOpusInfo pHistoryOpusInfo) {
		// Only rows that already exist locally are updated; server entries with no local row are
		// ignored and return false.
		if (pHistoryOpusInfo == null) {
			return false;
		}
		HistoryOpusInfoTableDto mHistoryOpusInfoTableDto = getEntityByOpusId(
				pHistoryOpusInfo.channelId, pHistoryOpusInfo.opusId);
		if (mHistoryOpusInfoTableDto == null) {
			return false;
		}
		// A row changes only when the server's lastIndex is higher or the last content name
		// differs. With a local 10 and a server 12, is_update becomes 1 and last_index 12. With a
		// server 10 and a new name, only the name is written. A null server name throws here, and
		// the sync caller's catch ends the loop.
		if (pHistoryOpusInfo.lastIndex > mHistoryOpusInfoTableDto.lastIndex
				|| !pHistoryOpusInfo.lastContentName
						.equals(mHistoryOpusInfoTableDto.lastContentName)) {
			ContentValues args = new ContentValues();

			if (pHistoryOpusInfo.lastIndex > mHistoryOpusInfoTableDto.lastIndex) {
				args.put("is_update", 1);
				args.put("last_index", pHistoryOpusInfo.lastIndex);
			}

			// The name is written whenever the row is updated, even when only lastIndex changed.
			args.put("last_content_name", pHistoryOpusInfo.lastContentName);
			String mWhereClause = "channel_id = ? and opus_id = ?";
			String[] whereArgs = new String[] {
					String.valueOf(pHistoryOpusInfo.channelId),
					pHistoryOpusInfo.opusId };
			LocalHistoryInfoStrategy mStrategy = new LocalHistoryInfoStrategy();
			int irow = mStrategy.update(args, mWhereClause, whereArgs);
			return irow != -1;
		}
		return false;
	}

	/**
	 * 更新内部的数据
	 * 
	 * @return 返回是否成功
	 */
	public boolean updateContentIndex() {
		ContentInfoStrategy mStrategy = new ContentInfoStrategy();
		// Posts all content records from ContentInfoStrategy to the content-index endpoint.
		// Returns true on every path, like the history sync.
		String postJson = mStrategy.getAllListRecord();
		if (postJson != null && !"".equals(postJson)) {
			try {
				BaseListBean<ContentIndexInfo> mListResponseBean = baseDao
						.gzipPostGzip(ParamConfig.updContentIndexUrl, postJson,
								new TypeReference<BaseListBean<ContentIndexInfo>>() {
								});
				if (mListResponseBean.list != null) {
					int size = mListResponseBean.list.size();
					for (int i = 0; i < size; i++) {
						ContentIndexInfo mContentIndexInfo = mListResponseBean.list
								.get(i);
						updateLocalContentIndex(mContentIndexInfo);
					}
					return true;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return true;
	}

	/**
	 * 更新内容参数
	 * 
	 * @param pContentIndexInfo
	 *           参数
	 * @return 是否成功
	 */
	private boolean updateLocalContentIndex(ContentIndexInfo pContentIndexInfo) {
		ContentValues args = new ContentValues();
		// index_id is overwritten without comparing it to the stored value, unlike
		// updateHistoryOpusInfo, which only raises it. Rows are matched by channel and content id.
		args.put("index_id", pContentIndexInfo.indexId);
		String mWhereClause = "channel_id = ? and content_id = ?";
		String[] whereArgs = new String[] {
				String.valueOf(pContentIndexInfo.channelId),
				pContentIndexInfo.contentId };
		ContentInfoStrategy mStrategy = new ContentInfoStrategy();
		int irow = mStrategy.update(args, mWhereClause, whereArgs);
		return irow != -1;
	}

	/**
	 * 删除下载的主题作品，通过作品id
	 * 
	 * @return 操作初始化好的返回类数据
	 */
	public ResponseBean<BaseBean> deleteDownloadedThemeByOpusId(
			int pChannelId, String pOpusId) {
		DownloadedBiz mDownloadedBiz = new DownloadedBiz();
		// The deletion itself is done by DownloadedBiz; this method only maps its boolean to code
		// 0 or 1.
		boolean isSuccess = mDownloadedBiz.deleteDownloadedByOpusId(pChannelId,
				pOpusId);
		BaseBean mResponseBean = new BaseBean();
		if (isSuccess) {
			mResponseBean.resCode = 0;
			mResponseBean.resMsg = "删除成功";
		} else {
			mResponseBean.resCode = 1;
			mResponseBean.resMsg = "删除失败";
		}
		return ResponseBeanFactory.createResponseBean(mResponseBean);
	}

	/**
	 * 删除所有的主题下载记录
	 */
	public ResponseBean<BaseBean> deleteAllDownloadedTheme(int pChannelId) {
		BaseBean mResponseBean = new BaseBean();
		boolean isSuccess = false;
		OpusInfoStrategy mOpusInfoStrategy = new OpusInfoStrategy();
		// The list is always read for the THEME channel.
		ArrayList<DownloadedThemeInfoDto> downloadedThemeList = mOpusInfoStrategy
				.getDownloadedThemeListByChannelId(ChannelEnum.THEME
						.toInt());
		// An empty list counts as success. A null list leaves isSuccess false and reports failure.
		if (downloadedThemeList != null) {
			if (downloadedThemeList.size() == 0) {
				isSuccess = true;
			} else {
				DownloadedBiz mDownloadedBiz = new DownloadedBiz();
				for (DownloadedThemeInfoDto mdddDto : downloadedThemeList) {
					isSuccess = mDownloadedBiz.deleteDownloadedByOpusId(
							ChannelEnum.THEME.toInt(), mdddDto.getId());
					// Deletion stops at the first failure; themes already deleted stay deleted and
					// the whole call reports failure.
					if (isSuccess) {
						continue;
					} else {
						break;
					}
				}
			}
		}
		if (isSuccess) {
			mResponseBean.resCode = 0;
			mResponseBean.resMsg = "删除成功";
		} else {
			mResponseBean.resCode = 1;
			mResponseBean.resMsg = "删除失败";
		}
		return ResponseBeanFactory.createResponseBean(mResponseBean);
	}

	/**
	 * 通过路径查找文件是否存在
	 * 
	 * @param pLocalFilePath
	 *           路径
	 * @return 是否存在
	 */
	public boolean isFileExists(String pLocalFilePath) {
		// Checks the path with java.io.File; a null path throws NullPointerException.
		File mFile = new File(pLocalFilePath);
		return mFile.exists();
	}

	/**
	 * 检测是否含有内容，这里包含历史数据与本地下载的数据
	 * 
	 * @return 返回是否存在
	 */
	public boolean hasLocal() {
		LocalHistoryInfoStrategy mStrategy = new LocalHistoryInfoStrategy();
		// History rows are counted first; the downloaded-theme list is queried only when there are
		// none.
		if (mStrategy.getLocalCount() > 0) {
			return true;
		} else {
			OpusInfoStrategy mOpusInfoStrategy = new OpusInfoStrategy();
			ArrayList<DownloadedThemeInfoDto> downloadedThemeList = mOpusInfoStrategy
					.getDownloadedThemeListByChannelId(ChannelEnum.THEME
							.toInt());
			if (downloadedThemeList != null && downloadedThemeList.size() > 0) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * 检测是否已经下载
	 * 
	 * @param pOpusId
	 *           作品id
	 * @param pContentId
	 *           内容id
	 * @return 返回是否已经下载
	 */
	public boolean hasDownload(String pOpusId, String pContentId) {
		ContentInfoStrategy mStrategy = new ContentInfoStrategy();
		// Any count above zero counts as downloaded.
		int downloadCount = mStrategy.getDownloadCount(pOpusId, pContentId);
		if(downloadCount>0)
			return true;
		else
			return false;
	}

	/**
	 * 获得当前作品下的最小质量已经下载
	 * 
	 * @param pChannelId
	 *           频道id
	 * @param pOpusId
	 *           作品id
	 * @return 返回的ContentInfoTableDto数据
	 */
	public ContentInfoTableDto getLeastDownloadByOpusId(int pChannelId,
			String pOpusId) {
		// Fully handled by ContentInfoStrategy for the given channel and opus.
		return new ContentInfoStrategy().getLeastDownloadByOpusId(
				pChannelId, pOpusId);
	}

	/**
	 * 检测是否已经订阅
	 * 
	 * @param pOpusId
	 *           作品id
	 * @param pContentId
	 *           内容id
	 * @return 是否已经订阅
	 */
	public boolean isContentOrdered(String pOpusId, String pContentId) {
		// With no order row for the opus and content, the content counts as not ordered.
		OrderTableDto orderTableDtoByContentId = getOrderTableDtoByContentId(
				pOpusId, pContentId);
		if (orderTableDtoByContentId != null) {
			return orderTableDtoByContentId.isOrdered;
		} else
			return false;
	}

	/**
	 * 新增或更新作品的历史记录
	 */
	public void addHistory(int pChannelId, String pOpusId, int pLastIndex,
			String pFirstContentId, CartoonBaseInfo pCartoonBaseInfo) {
		LocalHistoryInfoStrategy mStrategy = new LocalHistoryInfoStrategy();
		HistoryOpusInfoTableDto mDto = getEntityByOpusId(pChannelId, pOpusId);
		// For an existing row, only the last content name, last index and the two URLs change; the
		// opus name and first content id keep their stored values. The update matches on opus_id
		// alone, while the lookup above also used the channel.
		if (mDto != null) {
			ContentValues value = new ContentValues();
			value.put("last_content_name", pCartoonBaseInfo.lastContentName);
			value.put("last_index", pLastIndex);
			value.put("opus_url", pCartoonBaseInfo.opusUrl);
			value.put("opus_wap_url", pCartoonBaseInfo.opusWapUrl);
			mStrategy.update(value, "opus_id=?", new String[] { pOpusId });
		} else {
			// A new row is built from the arguments and the cartoon info; other fields keep the
			// DTO's defaults.
			mDto = new HistoryOpusInfoTableDto();
			mDto.channelId = pChannelId;
			mDto.opusId = pOpusId;
			mDto.lastIndex = pLastIndex;
			mDto.firstContentId = pFirstContentId;
			mDto.opusName = pCartoonBaseInfo.opusName;
			mDto.opusUrl = pCartoonBaseInfo.opusUrl;
			mDto.opusWapUrl = pCartoonBaseInfo.opusWapUrl;
			mDto.lastContentName = pCartoonBaseInfo.lastContentName;
			mStrategy.insert(mDto);
		}
	}

	/**
	 * 记录内容已观看，不存在则新增记录
	 */
	public void addOrUpdateWatch(int pChannelId, String pOpusId,
			String pContentId) {
		OrderInfoStrategy mStrategy = new OrderInfoStrategy();
		// An existing order row only gets is_watched set to 1, so its is_ordered value is kept.
		if (getOrderTableDtoByContentId(pOpusId, pContentId) != null) {
			ContentValues value = new ContentValues();
			value.put("is_watched", 1);
			mStrategy.update(value, "opus_id = ? and content_id = ?",
					new String[] { pOpusId, pContentId });
		} else {
			OrderTableDto mItem = new OrderTableDto();
			// New rows get two composite ids built by DataUtil.format, one from channel, opus and
			// content, and one from channel and opus.
			mItem.contentAutoId = DataUtil.format(String.valueOf(pChannelId),
					pOpusId, pContentId);
			mItem.opusAutoId = DataUtil.format(String.valueOf(pChannelId),
					pOpusId);
			mItem.channelId = pChannelId;
			mItem.opusId = pOpusId;
			mItem.contentId = pContentId;
			mItem.isWatched = true;
			mStrategy.insert(mItem);
		}
	}

	/**
	 * Does the same as addOrUpdateWatch but sets is_ordered instead of is_watched. Since an
	 * existing row keeps its other flag, one row can be both watched and ordered.
	 */
	public void addOrUpdateOrder(int pChannelId,String pOpusId,String pContentId){
		OrderInfoStrategy mStrategy = new OrderInfoStrategy();
		if (getOrderTableDtoByContentId(pOpusId, pContentId) != null) {
			ContentValues value = new ContentValues();
			value.put("is_ordered", 1);
			mStrategy.update(value, "opus_id = ? and content_id = ?",
					new String[] { pOpusId, pContentId });
		}else{
			OrderTableDto mItem = new OrderTableDto();
			mItem.contentAutoId = DataUtil.format(String.valueOf(pChannelId),
					pOpusId, pContentId);
			mItem.opusAutoId = DataUtil.format(String.valueOf(pChannelId),
					pOpusId);
			mItem.channelId = pChannelId;
			mItem.opusId = pOpusId;
			mItem.contentId = pContentId;
			mItem.isOrdered = true;
			mStrategy.insert(mItem);
		}
	}
	
	
	/**
	 * Looks up the order row by opus and content id only; the channel is not part of the filter.
	 */
	private OrderTableDto getOrderTableDtoByContentId(String pOpusId,
			String pContentId) {
		OrderInfoStrategy mStrategy = new OrderInfoStrategy();
		OrderTableDto mItem = mStrategy
				.getEntityByFilter("opus_id = ? and content_id = ?",
						new String[] { pOpusId, pContentId });
		return mItem;
	}
}
