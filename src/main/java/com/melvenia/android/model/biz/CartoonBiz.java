/*
 * Wraps the cartoon channel's server calls: comments, bookmarks, subscriptions, favorites folders,
 * subjects, next and previous chapter, and push lookups. Each call builds its URL or parameters
 * with ParamConfig, sends them through the one BaseDao, and wraps the parsed bean in a
 * ResponseBean, while most catch any exception and hand it to ExceptionManage for an error
 * response. Several reads check the in-memory CacheHelp cache first and store only successful
 * results. The merge methods clone the cached detail, overlay per-user fields and write the copy
 * back under a key prefixed with the user id. The opus-info methods keep one local table row per
 * channel and opus in step with that cached detail through OpusInfoStrategy. Parsed channel, page
 * index and page size live in instance fields that each call overwrites, so they only ever hold
 * the most recent call's values.
 */
package com.melvenia.android.model.biz;

import android.content.ContentValues;
import android.text.TextUtils;

import com.melvenia.android.base.BaseDao;
import com.melvenia.android.base.bean.BaseBean;
import com.melvenia.android.base.bean.BaseInfoBean;
import com.melvenia.android.base.bean.BaseJfBean;
import com.melvenia.android.base.bean.BaseListBean;
import com.melvenia.android.base.bean.BaseListIndexBean;
import com.melvenia.android.cache.CacheBiz;
import com.melvenia.android.cache.CacheHelp;
import com.melvenia.android.model.bean.ResponseBeanFactory;
import com.melvenia.android.model.bean.cartoon.AddCommentResult;
import com.melvenia.android.model.bean.cartoon.CartoonBaseInfo;
import com.melvenia.android.model.bean.cartoon.CartoonCommentItem;
import com.melvenia.android.model.bean.cartoon.CartoonContentInfo;
import com.melvenia.android.model.bean.cartoon.CartoonDetailInfo;
import com.melvenia.android.model.bean.cartoon.CartoonDetailInfoWithDirc;
import com.melvenia.android.model.bean.cartoon.CartoonExternalInfo;
import com.melvenia.android.model.bean.cartoon.CartoonItem;
import com.melvenia.android.model.bean.cartoon.CartoonSubjectDetail;
import com.melvenia.android.model.bean.cartoon.CartoonSubjectItem;
import com.melvenia.android.model.bean.cartoon.CartoonWholeSubscription;
import com.melvenia.android.model.bean.cartoon.WapPushItem;
import com.melvenia.android.model.bean.table.CacheDataDto;
import com.melvenia.android.model.bean.table.OpusInfoTableDto;
import com.melvenia.android.model.cache.dbImpl.CacheDataStrategy;
import com.melvenia.android.model.cache.dbImpl.OpusInfoStrategy;
import com.melvenia.android.model.catchs.ExceptionManage;
import com.melvenia.common.ChannelEnum;
import com.melvenia.common.ParamConfig;
import com.melvenia.common.dataprovider.NetworkInfoDP;
import com.melvenia.common.dataprovider.OrderValueDP;
import com.brinevik.android.utils.FileHelper;
import com.brinevik.framwork.ResponseBean;

import org.apache.http.NameValuePair;
import org.codehaus.jackson.type.TypeReference;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 动漫ACTION操作类
 * 
 */
public class CartoonBiz {

	/**
	 * 动漫频道ID
	 */
	private int channelIdValue = -1;
	/**
	 * 请求返回的页数
	 */
	private int pageIndexValue = -1;
	/**
	 * 请求返回的行数
	 */
	private int pageSizeValue = -1;

	/**
	 * BaseDao对象
	 */
	private BaseDao baseDao = null;
	
	/**
	 * Used to read cached detail entries and to patch the cached base info after a subscribe or
	 * unsubscribe call succeeds.
	 */
	private CacheBiz cacheBiz = new CacheBiz();

	/**
	 * 初始化
	 */
	public CartoonBiz() {
		super();
		// The field initializer leaves baseDao null, so this branch always runs and every request
		// made by this instance shares the one BaseDao created here.
		if (baseDao == null) {
			baseDao = new BaseDao();
		}
	}

	/**
	 * 添加评论
	 */
	public ResponseBean<AddCommentResult> addComment(String channelId,
			String opusId, String commentContent, int star) {
		ResponseBean<AddCommentResult> result = null;
		try {
			this.channelIdValue = CheckParamHelp.parseInt(channelId);
			
			String path_url = ParamConfig.addCommandUrl;
			ArrayList<NameValuePair> path_param = ParamConfig.addCommand(this.channelIdValue,
					opusId, commentContent, star);
			// Posts through defaultPostWhitoutCDN, whereas addMark and deleteMark post through
			// defaultPost.
			AddCommentResult data = this.baseDao.defaultPostWhitoutCDN(
					path_url, path_param, AddCommentResult.class);
			 result = ResponseBeanFactory.createResponseBean(data,data);

		} catch (Exception e) {
			e.printStackTrace();
			result = ExceptionManage.getResponseBean(e);
		}
		return result;
	}

	/**
	 * 添加书签
	 */
	public ResponseBean<BaseJfBean> addMark(String channelId, String opusId,
			String contentId, String catalogId, int markType) {
		ResponseBean<BaseJfBean> result = null;
		try {
			channelIdValue = CheckParamHelp.parseInt(channelId);
			// Only the catalog id is parsed to an int here; opusId and contentId are passed on as
			// strings.
			int catalogIdValue = CheckParamHelp.parseInt(catalogId);

			String path_url = ParamConfig.addMarkUrl;
			ArrayList<NameValuePair> path_param = ParamConfig.addMark(channelIdValue, opusId,
					contentId, catalogIdValue, markType);
			BaseJfBean data = this.baseDao.defaultPost(path_url, path_param,
					BaseJfBean.class);
			result = ResponseBeanFactory.createResponseBean(data,data);

		} catch (Exception e) {
			e.printStackTrace();
			result = ExceptionManage.getResponseBean(e);
		}
		return result;
	}
	
	/**
	 * 主题添加评论
	 * @param subjectId
	 * @param commentContent
	 * @return
	 */
	public ResponseBean<BaseBean> addSubjectComment(String subjectId, String commentContent) {
		ResponseBean<BaseBean> result = null;
		try {
			String path_url = ParamConfig.addSubjectCommentUrl;
			ArrayList<NameValuePair> path_param = ParamConfig.addSubjectComment(subjectId, commentContent);
			BaseBean data = this.baseDao.defaultPost(path_url, path_param,
					BaseBean.class);
			result = ResponseBeanFactory.createResponseBean(data);
		} catch (Exception e) {
			e.printStackTrace();
			result = ExceptionManage.getResponseBean(e);
		}
		return result;
	}

	/**
	 * 添加订阅
	 */
	public ResponseBean<BaseBean> addSubscribe(String channelId, String opusId) {
		ResponseBean<BaseBean> result = null;
		try {
			channelIdValue = CheckParamHelp.parseInt(channelId);

			String path_url = ParamConfig.addSubscribeUrl;
			ArrayList<NameValuePair> path_param = ParamConfig.addSubscribe(channelIdValue, opusId);
			BaseBean data = this.baseDao.defaultPostWhitoutCDN(path_url, path_param,
					BaseBean.class);
			// The cached base info is marked as subscribed only when the server reports success. A
			// null response makes isSuccess throw, and the catch below turns that into an error
			// response without touching the cache.
			if(data.isSuccess()) {
				cacheBiz.updateCartoonBaseInfoCacheOfSubscribe(channelId, opusId);
			}
			result = ResponseBeanFactory.createResponseBean(data);

		} catch (Exception e) {
			e.printStackTrace();
			result = ExceptionManage.getResponseBean(e);
		}
		return result;
	}

	/**
	 * 删除收藏夹
	 */
	public ResponseBean<BaseBean> deleteClt(String cltId) {
		ResponseBean<BaseBean> result = null;
		try {
			// The parsed value is not kept; the original cltId string is what goes into the
			// parameters.
			CheckParamHelp.parseInt(cltId);

			String path_url = ParamConfig.deleteCltByCltIdUrl;
			ArrayList<NameValuePair> path_param = ParamConfig.deleteClt(cltId);
			BaseBean data = this.baseDao.defaultPostWhitoutCDN(path_url, path_param,
					BaseBean.class);
			result = ResponseBeanFactory.createResponseBean(data);

		} catch (Exception e) {
			e.printStackTrace();
			result = ExceptionManage.getResponseBean(e);
		}
		return result;
	}

	/**
	 * 删除书签
	 */
	public ResponseBean<BaseBean> deleteMark(String markId) {
		ResponseBean<BaseBean> result = null;
		try {
			int markIdValue = CheckParamHelp.parseInt(markId);

			String path_url = ParamConfig.deleteMarkUrl;
			ArrayList<NameValuePair> path_param = ParamConfig.deleteMark(markIdValue);
			BaseBean data = this.baseDao.defaultPost(path_url, path_param,
					BaseBean.class);

			result = ResponseBeanFactory.createResponseBean(data);

		} catch (Exception e) {
			e.printStackTrace();
			result = ExceptionManage.getResponseBean(e);
		}
		return result;
	}

	/**
	 * 删除订阅
	 */
	public ResponseBean<BaseBean> deleteSubscribe(String channelId, String opusId) {
		ResponseBean<BaseBean> result = null;
		try {
			channelIdValue = CheckParamHelp.parseInt(channelId);

			String path_url = ParamConfig.deleteSubscribeUrl;
			ArrayList<NameValuePair> path_param = ParamConfig.deleteSubscribe(channelIdValue, opusId);
			BaseBean data = this.baseDao.defaultPostWhitoutCDN(path_url, path_param,
					BaseBean.class);
			// Mirrors addSubscribe: the cached base info is updated only after a successful
			// unsubscribe.
			if(data.isSuccess()) {
				cacheBiz.updateCartoonBaseInfoCacheOfDeleteSubscribe(channelId, opusId);
			}
			result = ResponseBeanFactory.createResponseBean(data);

		} catch (Exception e) {
			e.printStackTrace();
			result = ExceptionManage.getResponseBean(e);
		}
		return result;
	}


	/**
	 * 取消订阅
	 */
	public ResponseBean<BaseBean> deleteSubscribe(
			String subscribeId) {
		ResponseBean<BaseBean> result = null;
		try {
			// As in deleteClt, the parse result is discarded and the raw subscribeId string is
			// sent.
			CheckParamHelp.parseInt(subscribeId);

			String path_url = ParamConfig.deleteSubscribeBySubscribeIdUrl;
			ArrayList<NameValuePair> path_param = ParamConfig.deleteSubscribe(subscribeId);
			BaseBean data = this.baseDao.defaultPostWhitoutCDN(path_url, path_param,
					BaseBean.class);
			result = ResponseBeanFactory.createResponseBean(data);

		} catch (Exception e) {
			e.printStackTrace();
			result = ExceptionManage.getResponseBean(e);
		}
		return result;
	}
	
	/**
	 * Returns null when the key is absent. A cached object of another type makes the cast throw
	 * ClassCastException, which is not caught here.
	 */
	public CartoonDetailInfo getBaseInfoFormCache(String key) {
		if(CacheHelp.hasCache(key)) {
			CartoonDetailInfo detail = (CartoonDetailInfo)CacheHelp.getCache(key);
			return detail;
		}
		return null;
	}

	/**
	 * 获取评论列表
	 */
	public ResponseBean<BaseListBean<CartoonCommentItem>> getCommentList(
			String channelId, String opusId, String markId, String catalogId,
			boolean isLocalCache) {
		ResponseBean<BaseListBean<CartoonCommentItem>> responseResult = null;
		try {

			this.channelIdValue = CheckParamHelp.parseInt(channelId);
			// markId is used as the page index and catalogId as the page size, both stored in the
			// shared fields.
			this.pageIndexValue = CheckParamHelp.parseInt(markId);
			this.pageSizeValue = CheckParamHelp.parseInt(catalogId);

			String path_param = ParamConfig.getCommentList(channelIdValue, opusId, pageIndexValue, pageSizeValue);
			// The cache key is the decimal string of the URL's hashCode; a hash of -12345 gives
			// the key "-12345". Two URLs with equal hashes therefore share one cache entry.
			String cacheKey = new StringBuilder(String.valueOf(path_param.hashCode())).toString();
			BaseListBean<CartoonCommentItem> result = null;
			CacheDataStrategy cacheStrategy = new CacheDataStrategy();
			// With isLocalCache true, only the disk cache is read and no request is made. The
			// result stays null if the record, its method name, its save path, the file or a
			// parsable JSON body is missing.
			if (isLocalCache) {
				CacheDataDto cacheDataDto = cacheStrategy
						.getEntity(cacheKey);
				// A record counts only if both its method name and its save path are non-empty;
				// otherwise the file path is not even resolved.
				if (cacheDataDto != null
						&& !TextUtils.isEmpty(cacheDataDto.getMethodName())
						&& !TextUtils.isEmpty(cacheDataDto.getSavePath())) {
					
					String jsonPath = cacheStrategy
							.getFilePath(cacheDataDto);
					if (!TextUtils.isEmpty(jsonPath) && FileHelper.isFileExist(jsonPath)) {
						String jsonString = FileHelper
								.getFileString(jsonPath);
						if (jsonString != null) {
							try {
								result = this.baseDao
										.EntityMapFronJson(
												jsonString,
												new TypeReference<BaseListBean<CartoonCommentItem>>() {
												});
							} catch (Exception e) {
								// A corrupt cached body is swallowed and yields a null result
								// rather than an error response.
								result = null;
							}
						}
					}
				}
			}
			else {
				// The network path hands defaultGet the same strategy and hash key, so the local
				// read above and this network read agree on one key for a given URL.
				result = this.baseDao.defaultGet(path_param,
						new TypeReference<BaseListBean<CartoonCommentItem>>() {
						}, cacheStrategy, cacheKey, true);
			}
			// isLocalCache is forwarded so the factory knows the result came from the local path;
			// the result may be null here.
			responseResult =  ResponseBeanFactory.createResponseBean(result,result,isLocalCache);
		} catch (Exception e) {
			e.printStackTrace();
			responseResult = ExceptionManage.getResponseBean(e);
		}
		return responseResult;
	}
	
	/**
	 * Builds the same URL as getCommentList but always goes to the network and passes no cache
	 * strategy or key, so it neither reads nor supplies the local cache.
	 */
	public ResponseBean<BaseListBean<CartoonCommentItem>> getMoreCommentList(
			String channelId, String opusId, String markId, String catalogId) {
		ResponseBean<BaseListBean<CartoonCommentItem>> responseResult = null;
		try {

			this.channelIdValue = CheckParamHelp.parseInt(channelId);
			this.pageIndexValue = CheckParamHelp.parseInt(markId);
			this.pageSizeValue = CheckParamHelp.parseInt(catalogId);

			String path_param = ParamConfig.getCommentList(channelIdValue, opusId, pageIndexValue, pageSizeValue);
			BaseListBean<CartoonCommentItem> result =  this.baseDao.defaultGet(path_param,
						new TypeReference<BaseListBean<CartoonCommentItem>>() {
						});
			responseResult =  ResponseBeanFactory.createResponseBean(result,result);
		} catch (Exception e) {
			e.printStackTrace();
			responseResult = ExceptionManage.getResponseBean(e);
		}
		return responseResult;
	}


	/**
	 * 主题评论列表
	 * @param subjectId
	 * @param markId
	 * @param catalogId
	 * @return
	 */
	public ResponseBean<BaseListBean<CartoonCommentItem>> getSubjectCommentList(
			String subjectId, String markId, String catalogId) {
		ResponseBean<BaseListBean<CartoonCommentItem>> responseResult = null;
		try {
			// No channel is parsed here, so channelIdValue keeps whatever the previous call left
			// in it.
			this.pageIndexValue = CheckParamHelp.parseInt(markId);
			this.pageSizeValue = CheckParamHelp.parseInt(catalogId);

			String path_param = ParamConfig.getSubjectCommentList(subjectId, pageIndexValue, pageSizeValue);
			BaseListBean<CartoonCommentItem> result =  this.baseDao.defaultGet(path_param,
					new TypeReference<BaseListBean<CartoonCommentItem>>() {
					});
			responseResult =  ResponseBeanFactory.createResponseBean(result,result);
		} catch (Exception e) {
			e.printStackTrace();
			responseResult = ExceptionManage.getResponseBean(e);
		}
		return responseResult;
	}
	
	/**
	 * 获取主题详情信息
	 * @param subjectId
	 * @param markId
	 * @param catalogId
	 * @return
	 */
	public ResponseBean<CartoonSubjectDetail> getSubjectDetailList(
			String subjectId, String markId, String catalogId) {
		ResponseBean<CartoonSubjectDetail> responseResult = null;
		try {
			this.pageIndexValue = CheckParamHelp.parseInt(markId);
			this.pageSizeValue = CheckParamHelp.parseInt(catalogId);
			
			// For subjectId "7", page 1 and size 20, the key is "getSubjectDetailList_7_1_20". A
			// cache hit returns at once without any network call.
			String key = "getSubjectDetailList_" + subjectId + "_" + pageIndexValue + "_" + pageSizeValue;
			CartoonSubjectDetail cacheData = getSubjectDetailListFormCache(key);
			if(cacheData != null) {
				return ResponseBeanFactory.createResponseBean(cacheData,cacheData);
			}
			String path_param = ParamConfig.getSubjectDetailList(subjectId, pageIndexValue, pageSizeValue);
			CartoonSubjectDetail result = this.baseDao.defaultGet(
					path_param, CartoonSubjectDetail.class);
			// Only successful results are cached, so a failed response is fetched again next time.
			// A null result throws here and is returned as an error response.
			if(result.isSuccess()) {
				CacheHelp.setCache(key, result);
			}
			responseResult =  ResponseBeanFactory.createResponseBean(result,result);
		} catch (Exception e) {
			e.printStackTrace();
			responseResult =  ExceptionManage.getResponseBean(e);
		}
		return responseResult;
	}
	
	/**
	 * 获取主题详情信息缓存
	 * 
	 * @param key
	 * @return
	 */
	private CartoonSubjectDetail getSubjectDetailListFormCache(String key) {
		// Returns null when nothing is cached under the key. A stored object of another type fails
		// the cast with ClassCastException.
		if (CacheHelp.hasCache(key)) {
			CartoonSubjectDetail cacheData = (CartoonSubjectDetail)CacheHelp.getCache(key);
			return cacheData;
		}
		return null;
	}
	
	
	/**
	 * 获取主题列表
	 * @param markId
	 * @param catalogId
	 * @return
	 */
	public ResponseBean<BaseListBean<CartoonSubjectItem>> getSubjectList(
			 String markId, String catalogId) {
		ResponseBean<BaseListBean<CartoonSubjectItem>> responseResult = null;
		try {
			this.pageIndexValue = CheckParamHelp.parseInt(markId);
			this.pageSizeValue = CheckParamHelp.parseInt(catalogId);

			String path_param = ParamConfig.getSubjectList(pageIndexValue, pageSizeValue);
			BaseListBean<CartoonSubjectItem> result = this.baseDao.defaultGet(path_param,
					new TypeReference<BaseListBean<CartoonSubjectItem>>() {
					});
			responseResult =  ResponseBeanFactory.createResponseBean(result,result);
		} catch (Exception e) {
			e.printStackTrace();
			responseResult = ExceptionManage.getResponseBean(e);
		}
		return responseResult;
	}
	
	/**
	 * 主题对应的作品列表信息
	 * @param subjectId
	 * @param markId
	 * @param catalogId
	 * @return
	 */
	public ResponseBean<BaseListBean<CartoonItem>> getSubjectOpusList(
			String subjectId, String markId, String catalogId) {
		ResponseBean<BaseListBean<CartoonItem>> responseResult = null;
		try {
			this.pageIndexValue = CheckParamHelp.parseInt(markId);
			this.pageSizeValue = CheckParamHelp.parseInt(catalogId);

			// Same cache-first pattern as getSubjectDetailList, with keys such as
			// "getSubjectOpusList_7_1_20".
			String key = "getSubjectOpusList_" + subjectId + "_" + pageIndexValue + "_" + pageSizeValue;
			BaseListBean<CartoonItem> cacheData = getSubjectOpusListFormCache(key);
			if(cacheData != null) {
				return ResponseBeanFactory.createResponseBean(cacheData,cacheData);
			}
			String path_param = ParamConfig.getSubjectOpusList(subjectId, pageIndexValue, pageSizeValue);
			
			BaseListBean<CartoonItem> result = this.baseDao.defaultGet(
					path_param, new TypeReference<BaseListBean<CartoonItem>>() {
					});
			// Only a successful list is put in the cache; a null result throws and becomes an
			// error response.
			if(result.isSuccess()) {
				CacheHelp.setCache(key, result);
			}			
			responseResult =  ResponseBeanFactory.createResponseBean(result,result);
		} catch (Exception e) {
			e.printStackTrace();
			responseResult = ExceptionManage.getResponseBean(e);
		}
		return responseResult;
	}
	
	/**
	 * 获取主题对应的作品缓存信息
	 * 
	 * @param key
	 * @return
	 */
	private BaseListBean<CartoonItem> getSubjectOpusListFormCache(String key) {
		if (CacheHelp.hasCache(key)) {
			// The generic type is not checked at runtime, so a wrongly typed entry fails only when
			// its items are read as CartoonItem.
			@SuppressWarnings("unchecked")
			BaseListBean<CartoonItem> cacheData = (BaseListBean<CartoonItem>)CacheHelp
					.getCache(key);
			return cacheData;
		}
		return null;
	}
	
	
	/**
	 * 获取本地动漫详情
	 * @param channelId
	 * @param opusId
	 * @return
	 */
	public ResponseBean<CartoonDetailInfo> getLocalBaseInfo(String channelId, String opusId) {
		ResponseBean<CartoonDetailInfo> response = null;
		// This method has no try/catch, so exceptions from parsing or from the local store reach
		// the caller. It returns status 0 with the detail when a row is found, and status 1 with
		// null when none is found.
		this.channelIdValue = CheckParamHelp.parseInt(channelId);
		OpusInfoStrategy strategy = new OpusInfoStrategy();
		CartoonDetailInfo cartoonDetail = strategy.getLocalBaseInfo(channelIdValue, opusId);
		if (cartoonDetail != null) {
			response = new ResponseBean<CartoonDetailInfo>(0, cartoonDetail);
		} else {
			response = new ResponseBean<CartoonDetailInfo>(1, cartoonDetail);
		}
		return response;
	}
	
	/**
	 * 新帐户体系 获取作品的用户相关信息并与缓存的基础信息合并
	 * @param channelId
	 * @param opusId
	 * @return
	 */	
	
	public ResponseBean<CartoonDetailInfoWithDirc> getCartoonExternalInfo(String channelId, String opusId) {
		ResponseBean<CartoonDetailInfoWithDirc> responseDirc = null;
		try {
			// Fetches the user-specific fields and merges them into the cached signed-out detail
			// through the BaseInfoBean overload of mergeUserBaseInfo.
			String path_param = ParamConfig.getCartoonExternalInfoParams(channelId, opusId);
			BaseInfoBean<CartoonExternalInfo> result = this.baseDao.defaultGet(
					path_param, new TypeReference<BaseInfoBean<CartoonExternalInfo>>() {
					});
			CartoonDetailInfoWithDirc dirc = mergeUserBaseInfo(result, channelId, opusId);
			responseDirc = ResponseBeanFactory.getResponseBean(dirc,dirc);
		} catch (Exception e) {
			e.printStackTrace();
			responseDirc = null;
		}		
		return responseDirc;
	}
	
	private String getUserId() {
		// An online user with id 42 gives the prefix "42_"; offline it gives "". With the empty
		// prefix, per-user keys collapse to the signed-out key.
		return NetworkInfoDP.isUserOnline()?(new StringBuilder(String.valueOf(OrderValueDP.getUserId())).append("_").toString()):"";
	}
	
	/**
     * 新帐户体系动漫详情处理
     * @param result
     * @param channelId
     * @param opusId
     * @return
     */
    private CartoonDetailInfoWithDirc mergeUserBaseInfo(CartoonWholeSubscription result, String channelId, String opusId) {
    	
		// Reads the current user's cached detail. It must exist: a null detail makes the clone
		// call throw NullPointerException, which the CloneNotSupportedException catch does not
		// handle.
		String key = new StringBuilder(String.valueOf(getUserId())).append("getBaseInfoWidthDirc_").append(channelId).append("_").append(opusId).toString();
		// 得到当前用户缓存的详情数据
		CartoonDetailInfoWithDirc detail = cacheBiz.getBaseInfoWithDircFromCache(key);
		CartoonDetailInfoWithDirc dirc = null;
		try {
			// The copy takes only the whole-order flag and the price description from the
			// subscription result before it is re-cached.
			dirc = (CartoonDetailInfoWithDirc)detail.clone();
			dirc.baseInfo.wholeOrdered = result.wholeOrdered;
			dirc.baseInfo.productPriceDesc = result.productPriceDesc;
			// Rebuilds the same user-prefixed key from the login state as it stands now.
			key = new StringBuilder(String.valueOf(getUserId())).append("getBaseInfoWidthDirc_").append(channelId).append("_").append(opusId).toString();
			CacheHelp.setCache(key, dirc);
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}

		return dirc;
    }
	
	/**
	 * 新帐户体系动漫详情处理
	 * @param result
	 * @param channelId
	 * @param opusId
	 * @return
	 */
	private CartoonDetailInfoWithDirc mergeUserBaseInfo(BaseInfoBean<CartoonExternalInfo> result, String channelId, String opusId) {
		// The signed-out key has no user prefix, so every user reads the same base data from it.
		String key = "getBaseInfoWidthDirc_" + channelId + "_" + opusId;
		// 得到未登录的基础数据
		CartoonDetailInfoWithDirc detail = cacheBiz.getBaseInfoWithDircFromCache(key);
		CartoonDetailInfoWithDirc dirc = null;
		try {
			// With cached base data, a clone is filled in. Without it, a blank skeleton carries
			// only the server's status code and message.
			if (detail != null) {
				dirc = (CartoonDetailInfoWithDirc)detail.clone();
			} else {
				// 缓存中没有基础数据
				dirc = new CartoonDetailInfoWithDirc();
				dirc.baseInfo = new CartoonBaseInfo();
				dirc.resMsg = result.resMsg;
				dirc.resCode = result.resCode;
				
			}
			// User fields are overlaid only when the server call succeeded; otherwise the clone or
			// skeleton is returned unchanged. productMoney is copied into product_money.
			if (result.isSuccess()) {
				dirc.baseInfo.isFavorValue = result.info.isFavor;
				dirc.baseInfo.isSubscribeValue = result.info.isSubscribe;
				dirc.baseInfo.supportWholeOrder = result.info.supportWholeOrder;
				dirc.baseInfo.wholeOrdered = result.info.wholeOrdered;
				dirc.baseInfo.wholeOrderId = result.info.wholeOrderId;
				dirc.baseInfo.productPriceDesc = result.info.productPriceDesc;
				dirc.baseInfo.product_money = result.info.productMoney;
				// Only a copy built from cached base data is stored, so a blank skeleton never
				// enters the cache. The copy goes under the user-prefixed key, leaving the
				// signed-out entry free of user fields.
				if (detail != null) {
					key = new StringBuilder(String.valueOf(getUserId())).append("getBaseInfoWidthDirc_").append(channelId).append("_").append(opusId).toString();
					CacheHelp.setCache(key, dirc);
				}
			}
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}

		return dirc;
	}

	/**
	 * 添加或更新本地动漫基本信息
	 * @param cartoonDetail
	 * @param channelId
	 * @param opusId
	 * @return
	 */
	public boolean addOrUpdateOpusInfo(CartoonBaseInfo cartoonDetail, final int channelId, String opusId) {
		// Theme channel items are never stored locally. The method returns false on every path, so
		// the return value does not tell whether a row was written.
		if (channelId == ChannelEnum.THEME.toInt()) {
			return false;
		}
		OpusInfoStrategy strategy = new OpusInfoStrategy();
		String opusAufoId = getOpusAutoId(strategy, channelId, opusId);
		// getOpusAutoId returns "" when no row matches, so "" or null means insert and anything
		// else means update.
		if (opusAufoId == null || "".equals(opusAufoId)) {
			insertOpusInfo(cartoonDetail, channelId, opusId, strategy);
		} else {
			updateOpusInfo(cartoonDetail, channelId, opusId, strategy);
		}
		return false;
	}

	/**
	 * 添加或更新本地动漫基本信息
	 * @param channelId
	 * @param opusId
	 * @return
	 */
	public boolean addOrUpdateOpusInfo(final int channelId, String opusId) {
		if (channelId == ChannelEnum.THEME.toInt()) {
			return false;
		}
		OpusInfoStrategy strategy = new OpusInfoStrategy();
		String opusAufoId = getOpusAutoId(strategy, channelId, opusId);

		// The current user's cached detail is preferred. If there is none, this falls back to the
		// signed-out copy. If neither is in the cache, nothing is saved locally.
		String baseInfoKey = new StringBuilder(String.valueOf(getUserId())).append("getBaseInfoWidthDirc_").append(channelId).append("_").append(opusId).toString();
		// 优先使用当前用户缓存的数据，否则使用未登录的基础数据来保存本地
		CartoonDetailInfoWithDirc detail = cacheBiz.getBaseInfoWithDircFromCache(baseInfoKey);
		CartoonBaseInfo baseInfo = null;
		if (detail != null) {
			baseInfo = detail.baseInfo;
		} else {
			String key = "getBaseInfoWidthDirc_" + channelId + "_" + opusId;
			CartoonDetailInfoWithDirc detailWithDirc = cacheBiz.getBaseInfoWithDircFromCache(key);
			if (detailWithDirc == null) {
				return false;
			}
			baseInfo = detailWithDirc.baseInfo;
		}
		if (opusAufoId == null || "".equals(opusAufoId)) {
			insertOpusInfo(baseInfo, channelId, opusId, strategy);
		} else {
			updateOpusInfo(baseInfo, channelId, opusId, strategy);
		}
		return false;
	}

	/**
	 * 获取对应的本地ID
	 * @param strategy
	 * @param channelId
	 * @param opusId
	 * @return
	 */
	public String getOpusAutoId(OpusInfoStrategy strategy, final int channelId, String opusId) {
		// Rows are matched on channel id and opus id, with the channel id as a decimal string;
		// channel 3 gives "3". Returns "" when no row matches.
		OpusInfoTableDto tableDto = strategy.getEntityByFilter(
				"channel_id = ? and opus_id = ?",
				new String[] { String.valueOf(channelId),opusId});
		if (tableDto != null) {
			return tableDto.getOpusAutoId();
		}
		return "";
	}

	/**
	 * 更新动漫基本信息
	 * @param detail
	 * @param channelId
	 * @param opusId
	 * @param strategy
	 */
	
	public boolean updateOpusInfo(CartoonBaseInfo detail, final int channelId, String opusId,
			OpusInfoStrategy strategy) {
		boolean result = false;
		// Only these columns are written; any other column of the existing row keeps its value.
		ContentValues initialValues = new ContentValues();
		initialValues.put("tag_value", detail.tagValue);
		initialValues.put("cp_name", detail.cpName);
		initialValues.put("status", detail.status);
		initialValues.put("description", detail.opusDesc);
		initialValues.put("attention", detail.attention);
		initialValues.put("opus_notice", detail.opusNotice);
		initialValues.put("flower_num", detail.flowerNum);
		initialValues.put("egg_num", detail.eggNum);
		initialValues.put("is_support_whole_order", detail.supportWholeOrder);
		initialValues.put("is_whole_ordered", detail.wholeOrdered);
		
		//更新新增时间
		initialValues.put("add_date",
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		int updateFlag = strategy.update(initialValues, "channel_id = ? and opus_id = ?",
				new String[] { String.valueOf(channelId),opusId});
		// Only -1 counts as failure; any other return, including 0, yields true.
		if (updateFlag == -1) {
			result = false;
		} else {
			result = true;
		}
		return result;
	}

	/**
	 *  更新用户操作后的用户基本信息
	 * @param detail
	 * @param channelId
	 * @param opusId
	 * @param strategy
	 */
	public boolean updateLocalDetailInfo(CartoonBaseInfo detail, final int channelId, String opusId,
			OpusInfoStrategy strategy) {
		// A narrower update than updateOpusInfo: only the flower and egg counts and the
		// whole-order flags change, plus the timestamp.
		ContentValues initialValues = new ContentValues();
		//需要更新的数据: 鲜花数、鸡蛋数、整本订购信息
		initialValues.put("flower_num", detail.flowerNum);
		initialValues.put("egg_num", detail.eggNum);
		initialValues.put("is_support_whole_order", detail.supportWholeOrder);
		initialValues.put("is_whole_ordered", detail.wholeOrdered);
		
		//更新新增时间
		initialValues.put("add_date",
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		int updateFlag = strategy.update(initialValues, "channel_id = ? and opus_id = ?",
				new String[] { String.valueOf(channelId),opusId});
		// Same rule as updateOpusInfo: true unless the update returns -1.
		return !(updateFlag == -1);
	}

	/**
	 * 更新用户操作后的用户基本信息
	 * @param detail
	 * @param channelId
	 * @param opusId
	 */
	
	public boolean updateLocalUserInfo(CartoonBaseInfo detail, final int channelId, String opusId) {
		// Updates only an existing row and never inserts one. It returns false on every path, like
		// addOrUpdateOpusInfo.
		if (channelId == ChannelEnum.THEME.toInt()) {
			return false;
		}
		OpusInfoStrategy strategy = new OpusInfoStrategy();
		String opusAufoId = getOpusAutoId(strategy, channelId, opusId);
		if (opusAufoId != null && !"".equals(opusAufoId)) {
			updateLocalDetailInfo(detail, channelId, opusId, strategy);
		}
		return false;
	}

	/**
	 * 插入动漫基本信息
	 * @param detail
	 * @param channelId
	 * @param opusId
	 * @param strategy
	 */
	 
	public boolean insertOpusInfo(CartoonBaseInfo detail, final int channelId, String opusId,
			OpusInfoStrategy strategy) {
		boolean result = false;
		// The returned row id is a string; null or empty means the insert failed.
		String isInsert = strategy.insertReturnRowId(detail, String.valueOf(channelId), opusId);
		if (isInsert == null || "".equals(isInsert)) {
			result = false;
		} else {
			result = true;
		}
		return result;
	}
	
	/**
	 * 下一话
	 * @return
	 */
	public ResponseBean<BaseInfoBean<CartoonContentInfo>> getNextContentId(int channelId, String opusId, String currentContentId, int currentIndex) {
		ResponseBean<BaseInfoBean<CartoonContentInfo>> result = null;
		try{
			// Takes the channel as an int, unlike most methods here, and wraps the result with
			// getResponseBean rather than createResponseBean.
			String path_param = ParamConfig.getNextContentIdParams(channelId, opusId, currentContentId, currentIndex);
			BaseInfoBean<CartoonContentInfo> data = this.baseDao.defaultGet(
					path_param, new TypeReference<BaseInfoBean<CartoonContentInfo>>() {
					});
			result = ResponseBeanFactory.getResponseBean(data,data);
		} catch (Exception e) {
			e.printStackTrace();
			result = ExceptionManage.getResponseBean(e);
		}
		return result;	
	}
	
	/**
	 * 上一话
	 * @return
	 */
	public ResponseBean<BaseInfoBean<CartoonContentInfo>> getPrevContentId(int channelId, String opusId, String currentContentId, int currentIndex) {
		ResponseBean<BaseInfoBean<CartoonContentInfo>> result = null;
		try{
			// Mirror of getNextContentId using the previous-chapter parameters.
			String path_param = ParamConfig.getPrevContentIdParams(channelId, opusId, currentContentId, currentIndex);
			BaseInfoBean<CartoonContentInfo> data = this.baseDao.defaultGet(
					path_param, new TypeReference<BaseInfoBean<CartoonContentInfo>>() {
					});
			result = ResponseBeanFactory.getResponseBean(data,data);
		} catch (Exception e) {
			e.printStackTrace();
			result = ExceptionManage.getResponseBean(e);
		}
		return result;	
	}

	public ResponseBean<BaseListIndexBean<CartoonItem>> getFavoriteChannelItemList(String catalogId, int userId, int markId, int index) {
		ResponseBean<BaseListIndexBean<CartoonItem>> result = null;
		try {
			String path_url = ParamConfig.getFavoriteChannelUrl(catalogId, userId, markId);
			BaseListIndexBean<CartoonItem> result1 = this.baseDao.defaultGet(path_url,
					new TypeReference<BaseListIndexBean<CartoonItem>>() {
					});
			// The caller's index is stamped onto the parsed list before it is wrapped. A null list
			// throws here and is returned as an error response.
			result1.index = index;			
			result = ResponseBeanFactory.createResponseBean(result1,result1);
		} catch (Exception e) {
			e.printStackTrace();
			result = ExceptionManage.getResponseBean(e);
		}
		return result;
	}

	/**
	 * 根据作品Id获取作品名
	 * 
	 * @param opusId
	 * @return
	 */	
	public ResponseBean<WapPushItem> getOpusNameForWapPush(String opusId) {
		ResponseBean<WapPushItem> result = null;
		try {
			// Looks up the opus by id for a push message; the id is passed as given, without
			// parsing.
			String path_url = ParamConfig.getOpusNameForWapPushUrl(opusId);
			WapPushItem data = this.baseDao.defaultGet(path_url,WapPushItem.class);
			result = ResponseBeanFactory.createResponseBean(data,data);
		} catch (Exception e) {
			e.printStackTrace();
			result = ExceptionManage.getResponseBean(e);
		}
		return result;
	}

	/**
	 * 根据内容Id获取推送信息
	 * 
	 * @param contentId
	 * @return
	 */
	public ResponseBean<WapPushItem> getContentIdForWapPush(String contentId) {
		ResponseBean<WapPushItem> result = null;
		try {
			// Same lookup pattern as getOpusNameForWapPush, keyed by content id.
			String path_url = ParamConfig.getContentIdForWapPushUrl(contentId);
			WapPushItem data = this.baseDao.defaultGet(path_url,
					WapPushItem.class);
			result = ResponseBeanFactory.createResponseBean(data,data);
		} catch (Exception e) {
			e.printStackTrace();
			result = ExceptionManage.getResponseBean(e);
		}
		return result;
	}
	
}
