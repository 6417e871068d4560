/*
 * Fetches channel-page data for a comic catalogue and wraps each result in a ResponseBean. Every
 * public method follows the same path. It parses its string arguments into ints with
 * CheckParamHelp and picks a request string from ParamConfig, using a separate builder when the
 * channel is COLOREDCOMIC. It then has BaseDao fetch and deserialize the JSON into the generic
 * type named by a Jackson TypeReference. Exceptions are caught and turned into an error response
 * by ExceptionManage, while failed parameter checks return plain null instead. Only getRecmd can
 * read a previously stored result from the file cache rather than the network.
 */
package com.melvenia.android.base;

import android.text.TextUtils;

import com.melvenia.android.base.bean.BaseListBean;
import com.melvenia.android.base.bean.BaseListIndexBean;
import com.melvenia.android.cache.CacheBiz;
import com.melvenia.android.model.bean.ResponseBeanFactory;
import com.melvenia.android.model.bean.cartoon.CartoonIndex;
import com.melvenia.android.model.bean.cartoon.CartoonItem;
import com.melvenia.android.model.bean.cartoon.CartoonTemporaryClass;
import com.melvenia.android.model.bean.cartoon.CateGoryClassParent;
import com.melvenia.android.model.bean.cartoon.ChannelTabInfoList;
import com.melvenia.android.model.bean.table.CacheDataDto;
import com.melvenia.android.model.biz.CheckParamHelp;
import com.melvenia.android.model.cache.dbImpl.CacheDataStrategy;
import com.melvenia.android.model.catchs.ExceptionManage;
import com.melvenia.common.ChannelEnum;
import com.melvenia.common.ParamConfig;
import com.brinevik.android.utils.FileHelper;
import com.brinevik.framwork.ResponseBean;

import org.codehaus.jackson.type.TypeReference;

public class ChannelBiz {

	/**
	 * The three parsed values are instance fields, not locals, so each call overwrites them and
	 * they keep whatever the most recent call parsed; -1 is only their value before the first
	 * call.
	 */
	private int channelIdValue = -1;
	private int pageIndexValue = -1;
	private int pageSizeValue = -1;
	/**
	 * Performs the HTTP fetch and JSON mapping for every method; it is created once in the
	 * constructor and reused.
	 */
	private BaseDao baseDao = null;
	int i = 0;
	private CacheBiz cacheBiz = new CacheBiz();

	public ChannelBiz() {
		baseDao = new BaseDao();
	}

	/*
	 * 通过栏目ID，获取栏目头部格子的资源
	 */
	public ResponseBean<CartoonIndex> getRecmd(String channelId,
			boolean isFromCache) {
		ResponseBean<CartoonIndex> response = null;
		try {
			CartoonIndex data = null;
			// The parsed id is checked before any request string is built; on failure the method
			// returns null, not an error ResponseBean, so callers must handle both.
			channelIdValue = CheckParamHelp.parseInt(channelId);
			if (!CheckParamHelp.checkInt(channelIdValue)) {
				return null;
			}
			String connectionPart = null;
			// The coloured-comic channel ignores the channel id in its request and always asks for
			// page 1 with 12 items.
			if (channelIdValue == ChannelEnum.COLOREDCOMIC.toInt()) {
				connectionPart = ParamConfig.getColoredComicIndex(1, 12);
			} else {
				connectionPart = ParamConfig.getRecmd(channelIdValue);
			}
			// The cache key is the request string's hashCode as decimal text, so a request hashing
			// to -123 is stored under "-123"; different requests with equal hashes would share one
			// key.
			String methodName = new StringBuilder().append(
					connectionPart.hashCode()).toString();
			CacheDataStrategy cacheDao = new CacheDataStrategy();
			// With isFromCache true, no network call is made. The cached file is used only when
			// the row, its method name, its save path and the file on disk are all present.
			// Otherwise data stays null.
			if (isFromCache) {
				CacheDataDto cacheEntity = cacheDao.getEntity(methodName);
				if (cacheEntity != null
						&& !TextUtils.isEmpty(cacheEntity.getMethodName())
						&& !TextUtils.isEmpty(cacheEntity.getSavePath())) {
					String filePath = cacheDao.getFilePath(cacheEntity);
					if (!TextUtils.isEmpty(filePath)
							&& FileHelper.isFileExist(filePath)) {
						String resultStr = FileHelper.getFileString(filePath);
						if (resultStr != null) {
							// A JSON mapping failure on the cached text is swallowed here, so a
							// corrupt cache file yields a response built from null data, not an
							// exception response.
							try {
								data = baseDao
										.EntityMapFronJson(
												resultStr,
												new TypeReference<CartoonIndex>() {
												});
							} catch (Exception e) {
							}
						}
					}
				}
			} else {
				// The network path passes the cache strategy, the key and true along with the
				// request, so this fetch goes through the same key the cache branch reads.
				data = baseDao.defaultGetWhitoutCDN(connectionPart,
						new TypeReference<CartoonIndex>() {
						}, cacheDao, methodName, true);
			}
			// isFromCache is forwarded so the response records which source produced the data,
			// including the null-data case of a cache miss.
			response = ResponseBeanFactory.createResponseBean(data, data,
					isFromCache);
		} catch (Exception e) {
			e.printStackTrace();
			response = ExceptionManage.getResponseBean(e);
		}
		return response;
	}

	/*
	 * 根据栏目和产品类型，获取产品列表
	 */
	public ResponseBean<BaseListBean<CartoonItem>> getNodeOpusList(
			String channelId, String nodeId, String indexStartValue,
			String junmCount) {
		ResponseBean<BaseListBean<CartoonItem>> responseBean = null;
		try {
			channelIdValue = CheckParamHelp.parseInt(channelId);
			pageIndexValue = CheckParamHelp.parseInt(indexStartValue);
			pageSizeValue = CheckParamHelp.parseInt(junmCount);
			// The channel id, start index and page size are validated together; nodeId is passed
			// through unchecked.
			if (!CheckParamHelp.checkParam(channelIdValue, pageIndexValue,
					pageSizeValue)) {
				return null;
			}
			String ConnectionPart = null;
			if (channelIdValue == ChannelEnum.COLOREDCOMIC.toInt()) {
				ConnectionPart = ParamConfig.getColoredComicIndexMoreList(
						pageIndexValue, pageSizeValue);
			} else {
				ConnectionPart = ParamConfig.getNodeOpusList(channelIdValue,
						nodeId, pageIndexValue, pageSizeValue);
			}
			// A null result reaches createResponseBean as is; only thrown exceptions take the
			// error branch.
			BaseListBean<CartoonItem> result = baseDao.defaultGet(
					ConnectionPart,
					new TypeReference<BaseListBean<CartoonItem>>() {
					});
			responseBean = ResponseBeanFactory.createResponseBean(result,
					result);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ExceptionManage.getResponseBean(e);
		}
		return responseBean;
	}

	/**
	 * @see 获取最新上架
	 * @return 已经对解析异常内做了处理
	 */
	public ResponseBean<BaseListBean<CartoonItem>> getNewOpusList(
			String channelId, String indexStartValue, String junmCount) {
		ResponseBean<BaseListBean<CartoonItem>> responseBean = null;
		try {
			channelIdValue = CheckParamHelp.parseInt(channelId);
			pageIndexValue = CheckParamHelp.parseInt(indexStartValue);
			pageSizeValue = CheckParamHelp.parseInt(junmCount);
			// Same validation rule as getNodeOpusList: any failing value returns null before a
			// request is made.
			if (!CheckParamHelp.checkParam(channelIdValue, pageIndexValue,
					pageSizeValue)) {
				return null;
			}
			String ConnectionPart = null;
			if (channelIdValue == ChannelEnum.COLOREDCOMIC.toInt()) {
				ConnectionPart = ParamConfig.getColoredComicNewOpusList(
						pageIndexValue, pageSizeValue);
			} else {
				ConnectionPart = ParamConfig.getNewOpusList(channelIdValue,
						pageIndexValue, pageSizeValue);
			}
			BaseListBean<CartoonItem> result = baseDao.defaultGet(
					ConnectionPart,
					new TypeReference<BaseListBean<CartoonItem>>() {
					});
			responseBean = ResponseBeanFactory.createResponseBean(result,
					result);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ExceptionManage.getResponseBean(e);
		}
		return responseBean;
	}

	/**
	 * @see 获取排行 index参数会写入返回结果
	 * @return 已经对解析异常内做了处理
	 */
	public ResponseBean<BaseListIndexBean<CartoonItem>> getRankList(
			String channelId, String indexRank, String indexStartValue,
			String junmCount, String duration, int index) {
		ResponseBean<BaseListIndexBean<CartoonItem>> responseBean = null;
		try {
			channelIdValue = CheckParamHelp.parseInt(channelId);
			pageIndexValue = CheckParamHelp.parseInt(indexStartValue);
			pageSizeValue = CheckParamHelp.parseInt(junmCount);
			// indexRankInt and durationInt are parsed but not part of the checkParam test, and
			// only the non-coloured branch uses them.
			int indexRankInt = CheckParamHelp.parseInt(indexRank);
			int durationInt = CheckParamHelp.parseInt(duration);
			if (!CheckParamHelp.checkParam(channelIdValue, pageIndexValue,
					pageSizeValue)) {
				return null;
			}
			String ConnectionPart = null;
			if (channelIdValue == ChannelEnum.COLOREDCOMIC.toInt()) {
				ConnectionPart = ParamConfig.getColoredComicRankOpusList(
						pageIndexValue, pageSizeValue);
			} else {
				ConnectionPart = ParamConfig.getRankList(channelIdValue,
						indexRankInt, pageIndexValue, pageSizeValue,
						durationInt);
			}
			BaseListIndexBean<CartoonItem> result = baseDao.defaultGet(
					ConnectionPart,
					new TypeReference<BaseListIndexBean<CartoonItem>>() {
					});
			// The caller's index is stamped onto the result after parsing so an asynchronous
			// caller can tell which list the response belongs to. If defaultGet returns null, this
			// assignment throws NullPointerException, which the catch turns into an error
			// response.
			result.index = index;
			responseBean = ResponseBeanFactory.createResponseBean(result,
					result);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ExceptionManage.getResponseBean(e);
		}
		return responseBean;
	}

	/*
	 * 获取频道的标签
	 */
	public ResponseBean<ChannelTabInfoList> getChannelTabs(int channelId) {
		ResponseBean<ChannelTabInfoList> response = null;
		try {
			// The id arrives as an int, so it is neither parsed nor checked. It goes straight into
			// the request, and the fetch uses a plain Class instead of a TypeReference.
			channelIdValue = channelId;
			String ConnectionPart = ParamConfig.getChannelTabList(channelId);
			ChannelTabInfoList result = baseDao.defaultGetWhitoutCDN(
					ConnectionPart, ChannelTabInfoList.class);
			response = ResponseBeanFactory.createResponseBean(result, result);
		} catch (Exception e) {
			e.printStackTrace();
			response = ExceptionManage.getResponseBean(e);
		}
		return response;
	}

	/**
	 * @see 频道页分类列表
	 * @return 已经对解析异常内做了处理
	 */
	public ResponseBean<BaseListBean<CartoonTemporaryClass>> getClassList(
			String channelId) {
		ResponseBean<BaseListBean<CartoonTemporaryClass>> responseBean = null;
		try {
			// Unlike the paged methods, the parsed id is not checked; whatever parseInt returns is
			// used to build the request.
			channelIdValue = CheckParamHelp.parseInt(channelId);
			String ConnectionPart = ParamConfig.getClassList(channelIdValue);
			BaseListBean<CartoonTemporaryClass> result = baseDao.defaultGet(
					ConnectionPart,
					new TypeReference<BaseListBean<CartoonTemporaryClass>>() {
					});
			responseBean = ResponseBeanFactory.createResponseBean(result,
					result);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ExceptionManage.getResponseBean(e);
		}
		return responseBean;
	}

	/**
	 * 频道页根据分类获取产品列表 index参数会写入返回结果
	 * 
	 * @return 已经对解析异常内做了处理
	 */
	public ResponseBean<BaseListIndexBean<CartoonItem>> getClassOpusList(
			String channelId, String indexStartValue, String junmCount,
			String classCode, int index) {
		ResponseBean<BaseListIndexBean<CartoonItem>> responseBean = null;
		try {
			channelIdValue = CheckParamHelp.parseInt(channelId);
			pageIndexValue = CheckParamHelp.parseInt(indexStartValue);
			pageSizeValue = CheckParamHelp.parseInt(junmCount);
			// The class code is passed unchecked; only the three numeric values are validated.
			if (!CheckParamHelp.checkParam(channelIdValue, pageIndexValue,
					pageSizeValue)) {
				return null;
			}
			String ConnectionPart = ParamConfig.getClassOpusList(
					channelIdValue, pageIndexValue, pageSizeValue, classCode);
			BaseListIndexBean<CartoonItem> result = baseDao.defaultGet(
					ConnectionPart,
					new TypeReference<BaseListIndexBean<CartoonItem>>() {
					});
			// As in getRankList, the index is copied into the result, and a null result turns into
			// an error response through the NullPointerException it causes.
			result.index = index;
			responseBean = ResponseBeanFactory.createResponseBean(result,
					result);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ExceptionManage.getResponseBean(e);
		}
		return responseBean;
	}

	/**
	 * 
	 * @see 根据分类代码，返回相应分类的条件列表
	 * @return 已经对解析异常内做了处理
	 */
	public ResponseBean<BaseListBean<CateGoryClassParent>> getCategoryCondition(
			String categoryCode) {
		ResponseBean<BaseListBean<CateGoryClassParent>> responseBean = null;
		try {
			// No channel or paging values are involved; the category code string goes directly
			// into the request.
			String ConnectionPart = ParamConfig
					.getCategoryCondition(categoryCode);
			BaseListBean<CateGoryClassParent> result = baseDao.defaultGet(
					ConnectionPart,
					new TypeReference<BaseListBean<CateGoryClassParent>>() {
					});
			// This method uses ResponseBeanFactory.getResponseBean, not createResponseBean as most
			// of the other methods do.
			responseBean = ResponseBeanFactory.getResponseBean(result, result);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ExceptionManage.getResponseBean(e);
		}
		return responseBean;
	}

	/**
	 * @see 分类信息列表
	 * @return 已经对解析异常内做了处理
	 */
	public ResponseBean<BaseListBean<CartoonItem>> getCateGoryInfo(
			String channelId, String conditions, String pageIndex,
			String pageSize) {
		ResponseBean<BaseListBean<CartoonItem>> responseBean = null;
		try {
			// None of the parsed values are validated here, so unparsable input still produces a
			// request with whatever parseInt returned.
			channelIdValue = CheckParamHelp.parseInt(channelId);
			pageIndexValue = CheckParamHelp.parseInt(pageIndex);
			pageSizeValue = CheckParamHelp.parseInt(pageSize);
			String ConnectionPart = null;
			// The coloured-comic builder also receives the channel id, and it takes the conditions
			// last rather than second.
			if (channelIdValue == ChannelEnum.COLOREDCOMIC.toInt()) {
				ConnectionPart = ParamConfig.getColoredComicClassOpusList(
						channelIdValue, pageIndexValue, pageSizeValue,
						conditions);
			} else {
				ConnectionPart = ParamConfig.getCategoryInfo(channelIdValue,
						conditions, pageIndexValue, pageSizeValue);
			}
			BaseListBean<CartoonItem> result = baseDao.defaultGet(
					ConnectionPart,
					new TypeReference<BaseListBean<CartoonItem>>() {
					});
			responseBean = ResponseBeanFactory.getResponseBean(result, result);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ExceptionManage.getResponseBean(e);
		}
		return responseBean;
	}

	/**
	 * Fetches more items for a node, passing the three strings unparsed and unvalidated into the
	 * request builder.
	 */
	public ResponseBean<BaseListBean<CartoonItem>> getTeachMore(String nodeID,
			String startUnm, String pageSize) {
		ResponseBean<BaseListBean<CartoonItem>> responseBean = null;
		try {
			String ConnectionPart = ParamConfig.getTeachByNodeIDMore(nodeID,
					startUnm, pageSize);
			BaseListBean<CartoonItem> result = baseDao.defaultGet(
					ConnectionPart,
					new TypeReference<BaseListBean<CartoonItem>>() {
					});
			responseBean = ResponseBeanFactory.createResponseBean(result,
					result);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ExceptionManage.getResponseBean(e);
		}
		return responseBean;
	}

}
