/*
 * Serves the local-data screens from a LocalBiz instance created in the constructor: loadData maps
 * an action code to a history, download or watch-history query or to a history deletion, and
 * returns the resulting ResponseBean. getListStatus checks five local categories and returns one
 * flag per category, and the deletion helpers turn LocalBiz's boolean results into a status code.
 */
package com.melvenia.android.model.logic;

import com.melvenia.android.base.bean.BaseBean;
import com.melvenia.android.base.bean.BaseListBean;
import com.melvenia.android.model.bean.download.DownloadedThemeInfoDto;
import com.melvenia.android.model.bean.download.DownloadingListTableDto;
import com.melvenia.android.model.bean.table.DwnMgrOpusInfoTableDto;
import com.melvenia.android.model.bean.table.HistoryOpusInfoTableDto;
import com.melvenia.android.model.biz.LocalBiz;
import com.melvenia.common.ActivityConstants;
import com.melvenia.common.ChannelEnum;
import com.brinevik.framwork.BaseLogic;
import com.brinevik.framwork.ICallBack;
import com.brinevik.framwork.ResponseBean;

import java.util.ArrayList;
import java.util.Map;

public class LocalCartoonBll extends BaseLogic {

	/**
	 * Created once per instance in the constructor and used by every query and deletion below.
	 */
	private LocalBiz localBiz = null;

	/**
	 * 处理与本地相关的逻辑层回调对象
	 *
	 * @param callBack
	 */
	public LocalCartoonBll(ICallBack callBack) {
		super(callBack);
		this.localBiz = new LocalBiz();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected ResponseBean loadData(int param, String[] paramsvStrings) {
		ResponseBean result = null;
		switch (param) {
			// 从本地数据库中获取观看历史记录列表
			case ActivityConstants.INIT_ACTION:
				// Index 0 carries the channel id for the channel-based cases.
				result = this.getHistoryOpusInfoByChannelId(paramsvStrings[0]);
				break;

			// 删除本地历史记录
			case ActivityConstants.MENU_DEL_ACTION:
				// Index 0 is the channel id and index 1 the opus id to remove.
				result = this.deleteFromHistoryOpusList(paramsvStrings[0],
						paramsvStrings[1]);
				break;

			// 清空本地历史记录表
			case ActivityConstants.MENU_DEL_ALL_ACTION:
				result = this.deleteAllFromHistoryOpusList(paramsvStrings[0]);
				break;

			// 从本地数据库中获取下载记录列表
			case ActivityConstants.GET_DWN_OPUS_ACTION:
				result = this.getDwnMgrOpusInfoByChannelId(paramsvStrings[0]);
				break;

			// 刷新观看历史
			case ActivityConstants.PULL_TO_REFRESH_ACTION:
				result = this
						.refreshHistoryOpusInfoByChannelId(paramsvStrings[0]);
				break;

			// 从本地下载队列中获取下载的主题列表
			case ActivityConstants.GET_THEME_DOWNLOADLIST_ACTION:
				result = this.getDownloadingThemeList();

			// Also reached by falling through from the theme-download case above; it only breaks,
			// so that case keeps its result.
			default:
				break;
			case ActivityConstants.GET_WATCH_HISTORY_ACTION:
				result = this.getWatchHistory();
				break;
			// Pull-to-refresh of watch history runs the same query as the initial load.
			case ActivityConstants.PULL_TO_REFRESH_WATCH_HISTORY_ACTION:
				result=this.getWatchHistory();
				break;

		}
		return result;
	}

	/**
	 * <p/>
	 * 0：漫画；1：动漫；2：我的下载；3：故事；4：电子书。"1" 表示有记录，全部无记录时第0项置为 "1"
	 * 
	 * @return 各项记录状态
	 */
	public String[] getListStatus() {
		// A slot is "1" only when its query gives a non-null ResponseBean whose result reports
		// sumLine above zero; each history query runs twice, once for the null test and once to
		// read the count.
		String[] returnlist = new String[5];
		// 漫画

		if (localBiz.getHistoryOpusInfoByChannelId(
				ChannelEnum.CARTOON.toInt() + "") != null
				&& localBiz.getHistoryOpusInfoByChannelId(
						ChannelEnum.CARTOON.toInt() + "").result.sumLine > 0) {
			returnlist[0] = "1";
		} else {
			returnlist[0] = "0";
		}

		// 动漫
		if (localBiz.getHistoryOpusInfoByChannelId(
				ChannelEnum.ANIMATION.toInt() + "") != null
				&& localBiz.getHistoryOpusInfoByChannelId(
						ChannelEnum.ANIMATION.toInt() + "").result.sumLine > 0) {
			returnlist[1] = "1";
		} else {
			returnlist[1] = "0";
		}
		// 下载
		if (getDownloadedThemeList() != null
				&& getDownloadedThemeList().result.sumLine > 0) {
			returnlist[2] = "1";
		} else {
			returnlist[2] = "0";
		}
		// 故事
		if (localBiz.getHistoryOpusInfoByChannelId(
				ChannelEnum.STORY.toInt() + "") != null
				&& localBiz.getHistoryOpusInfoByChannelId(
						ChannelEnum.STORY.toInt() + "").result.sumLine > 0) {
			returnlist[3] = "1";
		} else {
			returnlist[3] = "0";
		}
		// 电子书
		if (localBiz
				.getHistoryOpusInfoByChannelId(ChannelEnum.QBOOK.toInt() + "") != null
				&& localBiz.getHistoryOpusInfoByChannelId(
						ChannelEnum.QBOOK.toInt() + "").result.sumLine > 0) {
			returnlist[4] = "1";
		} else {
			returnlist[4] = "0";
		}

		// When every slot is "0", slot 0 is forced to "1", e.g. no history and no downloads gives
		// {"1","0","0","0","0"}, so at least one slot is always set.
		if (returnlist[0].equals("0") && returnlist[1].equals("0")
				&& returnlist[2].equals("0") && returnlist[3].equals("0")
				&& returnlist[4].equals("0")) {
			returnlist[0] = "1";
		}

		return returnlist;
	}

	// -------------------------------------------------------------------------------

	/***
	 * 点播历史记录。
	 * 
	 * @param channelId
	 * @return
	 */
	private ResponseBean<BaseListBean<HistoryOpusInfoTableDto>> getHistoryOpusInfoByChannelId(
			String channelId) {
		return localBiz.getHistoryOpusInfoByChannelId(channelId);
	}

	/***
	 * 修改点播历史数据的 status 状态。
	 * 
	 * @return
	 */
	private ResponseBean<BaseBean> updateStatus(String status, String appName) {
		return localBiz.updateStatus(status, appName);
	}

	/**
	 * 根据ID删除已下载主题
	 * 
	 * @param cartoonId
	 * @param themeId
	 * @return
	 */
	private ResponseBean<BaseBean> deleteDownloadedThemeByOpusId(int cartoonId,
			String themeId) {
		return this.localBiz.deleteDownloadedThemeByOpusId(cartoonId, themeId);
	}

	/**
	 * 删除该漫画所有已下载主题
	 * 
	 * @param cartoonId
	 * @return
	 */
	private ResponseBean<BaseBean> deleteAllDownloadedTheme(int cartoonId) {
		return this.localBiz.deleteAllDownloadedTheme(cartoonId);
	}

	/**
	 * 获取已完成下载的主题列表
	 * 
	 * @return
	 */
	private ResponseBean<BaseListBean<DownloadedThemeInfoDto>> getDownloadedThemeList() {
		return this.localBiz.getDownloadedThemeList();
	}

	/**
	 * 获取下载中的主题列表
	 * 
	 * @return
	 */
	private ResponseBean<ArrayList<DownloadingListTableDto>> getDownloadingThemeList() {
		// Returns the themes still downloading as a plain ArrayList rather than a BaseListBean.
		return this.localBiz.getDownloadingThemeList();
	}

	/***
	 * 删除本地存储的历史观看记录。
	 * 
	 * @param channelId
	 * @param opusId
	 * @return
	 */
	private ResponseBean<String> deleteFromHistoryOpusList(String channelId,
			String opusId) {
		// Maps LocalBiz's boolean to a status code: 0 when the delete succeeded, 1 when it did
		// not, with no payload.
		return localBiz.deleteFromHistoryOpusList(channelId, opusId) ? new ResponseBean<String>(
				0, null) : new ResponseBean<String>(1, null);
	}

	/**
	 * 批量删除本地存储的历史观看记录
	 * 
	 * @param dic
	 * @return
	 */
	public ResponseBean<String> deleteLotFromHistoryOpusList(
			Map<String, HistoryOpusInfoTableDto> dic) {
		// Same 0/1 mapping for a batch; the map is handed to LocalBiz as is.
		return localBiz.deleteLotFromHistoryOpusList(dic) ? new ResponseBean<String>(
				0, null) : new ResponseBean<String>(1, null);
	}

	/***
	 * 删除本地全部历史记录条目。
	 * 
	 * @param channelId
	 * @return
	 */
	private ResponseBean<String> deleteAllFromHistoryOpusList(String channelId) {
		// Clears the channel's history and reports 0 on success, 1 otherwise.
		return localBiz.deleteAllFromHistoryOpusList(channelId) ? new ResponseBean<String>(
				0, null) : new ResponseBean<String>(1, null);
	}

	/***
	 * 按频道查询下载记录。
	 * 
	 * @return
	 */
	private ResponseBean<ArrayList<DwnMgrOpusInfoTableDto>> getDwnMgrOpusInfoByChannelId(
			String channelId) {
		return localBiz.getDownloadOpusInfoByChannelId(channelId);
	}

	/***
	 * 刷新点播历史记录。
	 * 
	 * @param channelId
	 * @return
	 */
	private ResponseBean<BaseListBean<HistoryOpusInfoTableDto>> refreshHistoryOpusInfoByChannelId(
			String channelId) {
		// Refresh goes through its own LocalBiz method rather than repeating the plain history
		// query.
		return localBiz.refreshHistoryOpusInfoByChannelId(channelId);
	}
	
	/***
	 * 获取观看记录。
	 * 
	 * @return
	 */
	private ResponseBean<BaseListBean<HistoryOpusInfoTableDto>> getWatchHistory(){
		// Backs both the initial watch-history load and its pull-to-refresh action.
		return localBiz.getWacthHistory();
		
	}
}
