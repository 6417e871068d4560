/*
 * Supplies home recommendation, province banner and watch-history data as ResponseBeans.
 * getRecmdInfo either reads the saved home response from the file cache or fetches it through
 * BaseDao. Both paths key the cache by the hash of the request URL. The banner call is a plain
 * GET, and history comes only from the local database.
 */
package com.melvenia.android.model.biz;

import android.text.TextUtils;

import com.melvenia.android.base.BaseDao;
import com.melvenia.android.base.bean.BaseListBean;
import com.melvenia.android.model.bean.ResponseBeanFactory;
import com.melvenia.android.model.bean.favorite.BannerInfoItem;
import com.melvenia.android.model.bean.recommend.RecmdMainItem;
import com.melvenia.android.model.bean.table.CacheDataDto;
import com.melvenia.android.model.bean.table.HistoryOpusInfoTableDto;
import com.melvenia.android.model.cache.dbImpl.CacheDataStrategy;
import com.melvenia.android.model.cache.dbImpl.LocalHistoryInfoStrategy;
import com.melvenia.android.model.catchs.ExceptionManage;
import com.melvenia.common.ParamConfig;
import com.brinevik.android.utils.FileHelper;
import com.brinevik.framwork.ResponseBean;

import java.util.ArrayList;

import org.codehaus.jackson.type.TypeReference;

public class RecommendBiz {

	/**
	 * Shared by both network methods and also used to parse cached JSON files.
	 */
	private BaseDao baseDao = new BaseDao();

	/**
	 * 获取首页数据
	 * 
	 * @param isQuick
	 *            true 只读取缓存，false 读取网络请求
	 * @return
	 */
	public ResponseBean<RecmdMainItem> getRecmdInfo(boolean isQuick) {
		ResponseBean<RecmdMainItem> responseBean;
		try {
			RecmdMainItem recmdMainItem = null;
			String url = ParamConfig.getRecmdInfo();
			// The key is the decimal hashCode of the URL, so both branches meet only while
			// ParamConfig.getRecmdInfo() returns the same string; a changed URL misses earlier
			// entries.
			String contentId = url.hashCode() + "";
			CacheDataStrategy dataStrategy = new CacheDataStrategy();
			// Quick mode touches only the cache. A missing record, an empty method name or save
			// path, a missing file, or unparsable JSON all leave recmdMainItem null, with no
			// fallback to the network.
			if (isQuick) {
				CacheDataDto dataDto = dataStrategy.getEntity(contentId);
				if (dataDto != null) {
					if (!TextUtils.isEmpty(dataDto.getMethodName())
							&& !TextUtils.isEmpty(dataDto.getSavePath())) {
						String path = dataStrategy.getFilePath(dataDto);
						if (!TextUtils.isEmpty(path)
								&& FileHelper.isFileExist(path)) {
							String jsonStr = FileHelper.getFileString(path);
							if (jsonStr != null) {
								try {
									recmdMainItem = baseDao
											.EntityMapFronJson(
													jsonStr,
													new TypeReference<RecmdMainItem>() {
													});
								} catch (Exception e) {
									// Parse errors are swallowed so a corrupt cache file yields a
									// null item rather than an exception response.
									recmdMainItem = null;
								}
							}
						}
					}
				}
			} else {
				// Passes the strategy and the same key so the network path works on the cache
				// entry the quick path reads.
				recmdMainItem = baseDao.defaultGetWhitoutCDN(url,
						new TypeReference<RecmdMainItem>() {
						}, dataStrategy, contentId, true);
			}
			responseBean = ResponseBeanFactory.createResponseBean(
					recmdMainItem, recmdMainItem, isQuick);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ExceptionManage.getResponseBean(e);
		}
		return responseBean;
	}

	/**
	 * @param url
	 *            请求地址
	 * @return
	 */
	public ResponseBean<BannerInfoItem> getProvinceBannerInfo(String url) {

		ResponseBean<BannerInfoItem> responseBean;
		try {
			BannerInfoItem bannerInfoItem = baseDao.defaultGetWhitoutCDN(url,
					new TypeReference<BannerInfoItem>() {
					});
			responseBean = ResponseBeanFactory.createResponseBean(
					bannerInfoItem, bannerInfoItem);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ExceptionManage.getResponseBean(e);
		}
		return responseBean;
	}
	
	/****
	 * 获取阅读历史
	 * @return
	 */
	
	public ResponseBean<BaseListBean<HistoryOpusInfoTableDto>> getWacthHistory(){
		BaseListBean<HistoryOpusInfoTableDto> resultBean = new BaseListBean<HistoryOpusInfoTableDto>();
		ArrayList<HistoryOpusInfoTableDto> list = new ArrayList<HistoryOpusInfoTableDto>();
		LocalHistoryInfoStrategy dbImpl = new LocalHistoryInfoStrategy();
		// The empty list created above is replaced by the database result. Null gives resCode 1
		// and no list. An empty list still counts as success with sumLine 0, and every result is
		// reported as a single page.
		list = dbImpl.getWatchList();
		if (list != null){
			resultBean.list = list;
			resultBean.sumLine = list.size();
			resultBean.sumPage = 1;
			resultBean.resCode = 0;
			resultBean.resMsg = "success";
		}else{
			resultBean.resCode = 1;
			resultBean.resMsg = "fail";
		}
		
		return ResponseBeanFactory.createResponseBean(resultBean, resultBean);
		
	}

}
