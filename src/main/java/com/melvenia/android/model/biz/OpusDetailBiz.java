/*
 * Builds the detail data for one work and its catalogue, and sends the user's actions on that
 * work. getBaseInfoWithDirc reads the detail either from a file cache tied to the request URL or
 * from an in-memory cache keyed per user, falling back to the network and storing successful
 * results. The three catalogue methods then mark each item with its order/download record and with
 * the last-viewed position from local history. The flower, egg and collect actions post to the
 * server and, on success, ask CacheBiz to update the cached base info. The two mergeUserBaseInfo
 * overloads lay user-specific fields over the cached detail, and every public method turns an
 * exception into an error ResponseBean through ExceptionManage.
 */
package com.melvenia.android.model.biz;

import android.text.TextUtils;

import com.melvenia.android.base.BaseDao;
import com.melvenia.android.base.bean.BaseBean;
import com.melvenia.android.base.bean.BaseInfoBean;
import com.melvenia.android.base.bean.BaseJfBean;
import com.melvenia.android.cache.CacheBiz;
import com.melvenia.android.cache.CacheHelp;
import com.melvenia.android.model.bean.OpusRecmdGuessList;
import com.melvenia.android.model.bean.ResponseBeanFactory;
import com.melvenia.android.model.bean.cartoon.CartoonBaseInfo;
import com.melvenia.android.model.bean.cartoon.CartoonCatalogue;
import com.melvenia.android.model.bean.cartoon.CartoonCatalogueItem;
import com.melvenia.android.model.bean.cartoon.CartoonDetailInfoWithDirc;
import com.melvenia.android.model.bean.cartoon.CartoonExternalInfo;
import com.melvenia.android.model.bean.cartoon.CartoonWholeSubscription;
import com.melvenia.android.model.bean.table.CacheDataDto;
import com.melvenia.android.model.bean.table.HistoryOpusInfoTableDto;
import com.melvenia.android.model.bean.table.OrderAndDownloadedTableDto;
import com.melvenia.android.model.cache.dbImpl.CacheDataStrategy;
import com.melvenia.android.model.cache.dbImpl.OrderInfoStrategy;
import com.melvenia.android.model.catchs.ExceptionManage;
import com.melvenia.common.ChannelEnum;
import com.melvenia.common.ParamConfig;
import com.melvenia.common.dataprovider.NetworkInfoDP;
import com.melvenia.common.dataprovider.OrderValueDP;
import com.melvenia.common.util.DataUtil;
import com.brinevik.android.common.enums.DirectoryOrderEnum;
import com.brinevik.android.help.PrintLog;
import com.brinevik.android.utils.FileHelper;
import com.brinevik.framwork.ResponseBean;

import org.codehaus.jackson.type.TypeReference;

import java.util.ArrayList;
import java.util.HashMap;

public class OpusDetailBiz
{
    /**
     * Holds the channel parsed by the most recent call of getCatalogueList, getDirectoryWithOlder,
     * addFlower, addEgg, addClt or deleteClt, so each of those calls overwrites it.
     */
    private int                 channelIdValue     = -1;
    private int                 pageIndexValue     = -1;
    private int                 pageSizeValue      = -1;

    /**
     * Created in the constructor and used only after a successful flower, egg, collect or
     * uncollect post, to bring the cached base info in line with the server.
     */
    CacheBiz                   cacheBiz           = null;
    /**
     * Performs the GET/POST requests and maps JSON responses to beans, for both network and
     * file-cache reads.
     */
    private BaseDao             baseDao            = new BaseDao();

    public OpusDetailBiz(){
    	
        cacheBiz = new CacheBiz();
    }

    /**
     * 获取包含目录的基本信息
     * 
     * @param channelId 频道ID
     * @param opusId 作品ID
     * @param order 排序
     * @param number 页码
     * @param isCallBack 为"0"时从本地缓存文件读取
     */
	public ResponseBean<CartoonDetailInfoWithDirc> getBaseInfoWithDirc(String channelId, String opusId,
			int order, int number, int count, String isCallBack) {
		try {
			// Only the exact string "0" selects the file-cache branch; null or any other value
			// takes the memory-cache/network branch.
			Boolean isUserCache = false;
			if (isCallBack != null) {
				isUserCache = isCallBack.equals("0");
			}

			// Order 0 maps to ASC and every other value maps to DESC, so 1 and 5 both give DESC;
			// the enum is only stored in the cache, while the raw int goes into the URL.
			DirectoryOrderEnum orderEnum = (order == 0) ? DirectoryOrderEnum.ASC
					: DirectoryOrderEnum.DESC;
			int channelIdInt = CheckParamHelp.parseInt(channelId);

			PrintLog.i("currentTimeMillis", "0:" + System.currentTimeMillis());
			// Each key starts with getUserId(), which is "" offline and "<id>_" online, so
			// anonymous and logged-in entries stay apart; mergeUserBaseInfo reads both forms of
			// the base-info key.
			String cacheKey = getUserId() + "getBaseInfoWidthDirc_"
					+ channelId + "_" + opusId;
			String pageCacheKey = getUserId() + "getDetailCurPage_"
					+ channelId + "_" + opusId;
			String orderKey = getUserId() + "getDetailCurOrder_" + channelId
					+ "_" + opusId;
			String url = ParamConfig.getBaseInfoWithDirc(channelIdInt, opusId, order, number, count);
			// The file-cache id is the URL's hashCode as a string, so each
			// channel/opus/order/page/count combination gets its own record. The same id is passed
			// to defaultGet below, which ties a network response to the record read in the "0"
			// branch.
			String cacheId = url.hashCode() + "";
			CacheDataStrategy cacheStrategy = new CacheDataStrategy();
			CartoonDetailInfoWithDirc result = null;

			if (isUserCache) {
				// The cached file is used only when the record has both a method name and a save
				// path and the file exists. A missing file, a null string or JSON that fails to
				// map leaves result null.
				CacheDataDto cacheDataDto = cacheStrategy.getEntity(cacheId);
				if (cacheDataDto != null
						&& !TextUtils.isEmpty(cacheDataDto.getMethodName())
						&& !TextUtils.isEmpty(cacheDataDto.getSavePath())) {
					String filePath = cacheStrategy
							.getFilePath(cacheDataDto);
					if (!TextUtils.isEmpty(filePath)
							&& FileHelper.isFileExist(filePath)) {
						String resultStr = FileHelper
								.getFileString(filePath);
						if (resultStr != null) {
							try {
								result = baseDao.EntityMapFronJson(resultStr,new TypeReference<CartoonDetailInfoWithDirc>() {
								});
							} catch (Exception e) {
								// unreadable cache file: treat as no cached data
								result = null;
							}
						}
					}
				}
			} else {
				// The memory key holds only the channel and the opus, so an existing entry is
				// returned whatever order, number or count is asked for. The page and order stored
				// with it sit under their own keys.
				result = getBaseInfoWithDircFromCache(cacheKey);
				if (result == null) {
					// The QBOOK channel uses the plain GET, and every other channel uses the gzip
					// variant, with the same file-cache arguments.
					if (channelIdInt == ChannelEnum.QBOOK.toInt()) {
						result = baseDao.defaultGet(url,
								CartoonDetailInfoWithDirc.class, cacheStrategy,
								cacheId, true);
					} else {
						result = baseDao.defaultGetForGzip(url,
								CartoonDetailInfoWithDirc.class, cacheStrategy,
								cacheId, true);
					}
					PrintLog.i("currentTimeMillis",
							"2:" + System.currentTimeMillis());
					// Only a successful response is stored, together with the requested page and
					// order. A failed response is still returned but is not cached.
					if (result != null && result.isSuccess()) {
						CacheHelp.setCache(cacheKey, result);
						CacheHelp.setCache(pageCacheKey, number);
						CacheHelp.setCache(orderKey, orderEnum);
					}
				}
			}

			// 处理用户是否订购等信息(目录)
			if (result != null) {
				// Item marking runs for results from any source, including the file cache. An
				// empty or null list skips the database lookups.
				ArrayList<CartoonCatalogueItem> catalogueList = result.list;
				if (catalogueList != null && catalogueList.size() > 0) {
					String orderKey2 = "";
					// The map is looked up with the int channel, but its keys are built below from
					// the string channel, opus and contentId through DataUtil.format.
					HashMap<String, OrderAndDownloadedTableDto> map = new OrderInfoStrategy().getOrderAndDownloadedList(channelIdInt, opusId);
					HistoryOpusInfoTableDto entity = new LocalBiz().getEntityByOpusId(channelIdInt, opusId);
					for (int i = 0; i < catalogueList.size(); i++) {
						CartoonCatalogueItem item = catalogueList.get(i);
						orderKey2 = DataUtil.format(channelId, opusId, item.contentId);
						if (map.containsKey(orderKey2)) {
							item.orderAndDownloaded = map.get(orderKey2);
							// An item with an order record is marked downloadable only if it is
							// not downloaded yet. For a downloaded item isCanDownload is left as
							// it was, not set to false.
							if (!item.orderAndDownloaded.isDownload()) {
								item.isCanDownload = true;
							}
						} else {
							item.orderAndDownloaded = null;
							item.isCanDownload = true;
						}
						// An item counts as last viewed only when a history entry exists for the
						// opus, its viewMode is not -1 and its contentId matches. That item then
						// takes the history's current position.
						if (entity != null && entity.viewMode != -1 && item.contentId.equals(entity.contentId)) {
							item.isRecentlyView = true;
							item.current = entity.current;
						} else {
							item.isRecentlyView = false;
						}
					}
				}
			}
			return ResponseBeanFactory.createResponseBean(result, result, isUserCache);
		} catch (Exception e) {
			// Any failure in parsing, file reading, database access or the request ends here and
			// becomes an error response.
			e.printStackTrace();
			return ExceptionManage.getResponseBean(e);
		}
	}

    /**
     * 目录列表
     * 
     * @param channelId 频道Id
     * @param opusId 作品Id
     * @param order 排序方式:0 正序,1 倒序
     * @param number 页码
     * @return 目录列表
     */
    public ResponseBean<CartoonCatalogue> getCatalogueList(String channelId, String opusId, int order,
            int number, int count)
    {
        try
        {
            this.channelIdValue = CheckParamHelp.parseInt(channelId);
            // Always requests the page from the network. There is no cache read here and the
            // catalogue itself is not cached.
            CartoonCatalogue catalogue = baseDao.defaultGet(ParamConfig.getCatalogueList(
                    this.channelIdValue, opusId, number, count, order), CartoonCatalogue.class);
            DirectoryOrderEnum orderEnum = (order == 0) ? DirectoryOrderEnum.ASC
                    : DirectoryOrderEnum.DESC;

            // 处理用户是否订购等信息(目录)
            if (catalogue != null)
            {
                // The marking rules match getBaseInfoWithDirc: a record with no download makes the
                // item downloadable, and a history match sets the recent-view fields.
                ArrayList<CartoonCatalogueItem> catalogueList = catalogue.list;
                if (catalogueList != null && catalogueList.size() > 0)
                {

                    String orderKey2 = "";
                    HashMap<String, OrderAndDownloadedTableDto> map = new OrderInfoStrategy().getOrderAndDownloadedList(channelIdValue, opusId);
                    HistoryOpusInfoTableDto entity = new LocalBiz().getEntityByOpusId(
                            channelIdValue, opusId);
                    for (int i = 0; i < catalogueList.size(); i++)
                    {
                        CartoonCatalogueItem item = catalogueList.get(i);
                        orderKey2 =DataUtil.format(channelId, opusId, item.contentId);
                        // 处理是否能 订购/下载
                        if (map.containsKey(orderKey2))
                        {
                            item.orderAndDownloaded = map.get(orderKey2);
                            if (!item.orderAndDownloaded.isDownload())
                            {
                                item.isCanDownload = true;
                            }
                        }
                        else
                        {
                            item.orderAndDownloaded = null;
                            item.isCanDownload = true;
                        }
                        // 最近一次看到的内容
                        if (entity != null && entity.viewMode != -1
                                && item.contentId.equals(entity.contentId))
                        {
                            item.isRecentlyView = true;
                            item.current = entity.current;
                        }
                        else
                        {
                            item.isRecentlyView = false;
                        }
                    }
                    // The page and order are saved only when the returned list is non-empty, while
                    // getBaseInfoWithDirc saves them on any successful fetch.
                    CacheHelp.setCache(getUserId() + "getDetailCurPage_" + channelId + "_" + opusId,
                            number);
                    CacheHelp.setCache(
                            getUserId() + "getDetailCurOrder_" + channelId + "_" + opusId, orderEnum);
                }
            }
            return ResponseBeanFactory.createResponseBean(catalogue, catalogue);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return ExceptionManage.getResponseBean(e);
        }
    }

    /**
     * 获取目录
     */
    public ResponseBean<ArrayList<CartoonCatalogueItem>> getDirectoryWithOlder(String channelId, String opusId,
            ArrayList<CartoonCatalogueItem> modes)
    {
        // The response starts with isSuccess 1 and a null result, and is returned unchanged when
        // modes is null or empty.
        ResponseBean<ArrayList<CartoonCatalogueItem>> responseBean = new ResponseBean<ArrayList<CartoonCatalogueItem>>(1, null);
        try
        {
            ArrayList<CartoonCatalogueItem> catalogueList = modes;
            if (catalogueList != null && catalogueList.size() > 0)
            {
                // Marks the caller's own list in place, and that same list object becomes the
                // result.
                this.channelIdValue = CheckParamHelp.parseInt(channelId);
                String orderKey2 = "";
                HashMap<String, OrderAndDownloadedTableDto> map = new OrderInfoStrategy().getOrderAndDownloadedList(channelIdValue, opusId);
                HistoryOpusInfoTableDto entity = new LocalBiz().getEntityByOpusId(
                        channelIdValue, opusId);
                for (int i = 0; i < catalogueList.size(); i++)
                {
                    CartoonCatalogueItem item = catalogueList.get(i);
                    orderKey2 = DataUtil.format(channelId, opusId, item.contentId);
                    // 处理是否能 订购/下载
                    if (map.containsKey(orderKey2))
                    {
                        // Unlike the other two catalogue methods, this loop sets only
                        // orderAndDownloaded and the recent-view fields and never touches
                        // isCanDownload.
                        item.orderAndDownloaded = map.get(orderKey2);
                    }
                    else
                    {
                        item.orderAndDownloaded = null;
                    }
                    // 最近一次看到的内容
                    if (entity != null && entity.viewMode != -1
                            && item.contentId.equals(entity.contentId))
                    {
                        item.isRecentlyView = true;
                        item.current = entity.current;
                    }
                    else
                    {
                        item.isRecentlyView = false;

                    }
                }
                responseBean.result = catalogueList;
                // Zero is written here as the success value, in contrast with the 1 set at
                // creation.
                responseBean.isSuccess = 0;
                return responseBean;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return ExceptionManage.getResponseBean(e);
        }
        return responseBean;
    }

    public ResponseBean<BaseBean> addFlower(String qdangerId, String opusId) {
		try {
			// The first argument is parsed as the channel id for both the URL and the post body.
			channelIdValue = CheckParamHelp.parseInt(qdangerId);
			BaseBean flowerBean = baseDao
					.defaultPost(ParamConfig.getFlowerUrl(channelIdValue),
							ParamConfig.addFlower(channelIdValue, opusId),
							BaseBean.class);
			// A null bean from the post throws at isSuccess(), and the catch turns that into an
			// error response.
			if (flowerBean.isSuccess()) {
				cacheBiz.updateCartoonBaseInfoCacheOfFlower(qdangerId, opusId);
			}
			return ResponseBeanFactory.createResponseBean(flowerBean);
		} catch (Exception e) {
			e.printStackTrace();
			return ExceptionManage.getResponseBean(e);
		}
	}

    /**
     * 点蛋
     */
	public ResponseBean<BaseBean> addEgg(String qdangerId, String opusId) {
		try {
			channelIdValue = CheckParamHelp.parseInt(qdangerId);
			// Same flow as addFlower, but with the egg URL, the egg body and the egg cache update.
			BaseBean eggBean = baseDao.defaultPost(
					ParamConfig.getEggUrl(channelIdValue),
					ParamConfig.addEgg(channelIdValue, opusId),
					BaseBean.class);
			if (eggBean.isSuccess()) {
				cacheBiz.updateCartoonBaseInfoCacheOfEgg(qdangerId, opusId);
			}
			return ResponseBeanFactory.createResponseBean(eggBean);
		} catch (Exception e) {
			e.printStackTrace();
			return ExceptionManage.getResponseBean(e);
		}
	}

    /**
     * 获取登录用户的外部信息
     */
	public ResponseBean<CartoonDetailInfoWithDirc> getExternalInfo(String channelId,
			String opusId) {
		try {
			// A TypeReference is used because the response type is generic,
			// BaseInfoBean<CartoonExternalInfo>.
			BaseInfoBean<CartoonExternalInfo> externalBean = baseDao
					.defaultGet(
							ParamConfig.getCartoonExternalInfoParams(
									channelId, opusId),
							new TypeReference<BaseInfoBean<CartoonExternalInfo>>() {
							});
			// 处理订单情况
			CartoonDetailInfoWithDirc result = mergeUserBaseInfo(
					externalBean, channelId, opusId);
			// The merged detail, not the raw external bean, is what the caller receives.
			return ResponseBeanFactory.getResponseBean(result, result);
		} catch (Exception e) {
			e.printStackTrace();
			return ExceptionManage.getResponseBean(e);
		}
	}

    /**
     * 收藏
     */
	public ResponseBean<BaseJfBean> addClt(String qdangerId, String opusId) {
		try {
			channelIdValue = CheckParamHelp.parseInt(qdangerId);
			// Posts through defaultPostWhitoutCDN, unlike the flower and egg actions, and updates
			// the collect flag in the cache on success.
			BaseJfBean baseJfBean = baseDao
					.defaultPostWhitoutCDN(
							ParamConfig.getAddCltUrl(channelIdValue),
							ParamConfig.addClt(channelIdValue, opusId),
							BaseJfBean.class);
			if (baseJfBean.isSuccess()) {
				cacheBiz.updateCartoonBaseInfoCacheOfClt(qdangerId, opusId);
			}
			return ResponseBeanFactory.createResponseBean(baseJfBean,
					baseJfBean);
		} catch (Exception e) {
			e.printStackTrace();
			return ExceptionManage.getResponseBean(e);
		}
	}

    /**
     * 删除收藏
     */
	public ResponseBean<BaseJfBean> deleteClt(String qdangerId, String opusId) {
		try {
			channelIdValue = CheckParamHelp.parseInt(qdangerId);
			// Mirrors addClt with the delete URL and body, and refreshes the cache through the
			// delete-collect update.
			BaseJfBean baseJfBean = baseDao
					.defaultPostWhitoutCDN(
							ParamConfig.getDelCltUrl(channelIdValue),
							ParamConfig.deleteClt(channelIdValue,
									opusId), BaseJfBean.class);
			if (baseJfBean.isSuccess()) {
				cacheBiz.updateCartoonBaseInfoCacheOfDeleteClt(qdangerId, opusId);
			}
			return ResponseBeanFactory.createResponseBean(baseJfBean);

		} catch (Exception e) {
			e.printStackTrace();
			return ExceptionManage.getResponseBean(e);
		}
	}

    /**
     * 套餐订阅
     */
	public ResponseBean<CartoonDetailInfoWithDirc> getWholesubscription(String channelId,
			String opusId, String prodId, String packageid) {
		try {
			// Fetches whole-subscription state by product and package, then overlays it on the
			// cached detail for this opus.
			CartoonWholeSubscription wholeSubscription = baseDao
					.defaultGet(
							ParamConfig.getWholeSubscriptionParams(channelId,
									prodId, packageid),
							CartoonWholeSubscription.class);
			// 处理订单情况
			CartoonDetailInfoWithDirc result = mergeUserBaseInfo(wholeSubscription,
					channelId, opusId);
			return ResponseBeanFactory.getResponseBean(result, result);
		} catch (Exception e) {
			e.printStackTrace();
			return ExceptionManage.getResponseBean(e);
		}
	}

    private String getUserId()
    {
        // Offline gives "", so keys stay in their anonymous form. A user id of 42 online gives
        // "42_", and the base-info key becomes "42_getBaseInfoWidthDirc_<channel>_<opus>".
        if (!NetworkInfoDP.isUserOnline())
        {
            return "";
        }
        String userId = OrderValueDP.getUserId() + "";
        return userId + "_";
    }

	/**
	 * 从缓存中获取基础信息(包括目录)
	 */
	public CartoonDetailInfoWithDirc getBaseInfoWithDircFromCache(String cacheKey) {
		// Returns null when the key is absent. The cast assumes only CartoonDetailInfoWithDirc
		// objects are stored under these keys.
		if (CacheHelp.hasCache(cacheKey)) {
			return (CartoonDetailInfoWithDirc) CacheHelp.getCache(cacheKey);
		}
		return null;
	}

    /**
     * 直接在基本信息上添加用户相关的字段
     */
	private CartoonDetailInfoWithDirc mergeUserBaseInfo(
			BaseInfoBean<CartoonExternalInfo> userInfo, String channelId,
			String opusId) {
		// The user-keyed entry is tried first. If it is missing, the anonymous entry is cloned, so
		// the anonymous cache object is not changed by the user fields written below.
		String newCacheKey = new StringBuilder(getUserId()).append("getBaseInfoWidthDirc_")
				.append(channelId).append("_").append(opusId)
				.toString();
		CartoonDetailInfoWithDirc newInfo = getBaseInfoWithDircFromCache(newCacheKey);
		CartoonDetailInfoWithDirc oldInfo = null;// 记录未登录信息
		if (newInfo == null) {
			String oldCacheKey = "getBaseInfoWidthDirc_" + channelId + "_"
					+ opusId;
			oldInfo = getBaseInfoWithDircFromCache(oldCacheKey);
			if (oldInfo != null) {
				try {
					newInfo = (CartoonDetailInfoWithDirc) oldInfo.clone();
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
			} else {
				// With nothing cached under either key, a bare object is built with an empty
				// baseInfo and the external response's code and message.
				newInfo = new CartoonDetailInfoWithDirc();
				newInfo.baseInfo = new CartoonBaseInfo();
				newInfo.resMsg = userInfo.resMsg;
				newInfo.resCode = userInfo.resCode;
			}
		}
		// The user fields are copied only when the external request succeeded. Otherwise newInfo
		// is returned without them.
		if (userInfo.isSuccess()) {
			newInfo.baseInfo.isFavorValue = userInfo.info.isFavor;
			newInfo.baseInfo.isSubscribeValue = userInfo.info.isSubscribe;
			newInfo.baseInfo.supportWholeOrder = userInfo.info.supportWholeOrder;
			newInfo.baseInfo.wholeOrdered = userInfo.info.wholeOrdered;
			newInfo.baseInfo.wholeOrderId = userInfo.info.wholeOrderId;
			newInfo.baseInfo.productPriceDesc = userInfo.info.productPriceDesc;
			newInfo.baseInfo.product_money = userInfo.info.productMoney;
			// Only a detail cloned from the anonymous entry is stored under the user key here. A
			// detail taken from the user key gets no setCache call, and a freshly built one is
			// never cached.
			if (oldInfo != null) {
				CacheHelp.setCache(newCacheKey, newInfo);
			}
		}

		return newInfo;
	}

    /**
     * 直接在基本信息上添加用户相关的字段
     */
	private CartoonDetailInfoWithDirc mergeUserBaseInfo(
			CartoonWholeSubscription wholeSubscription, String channelId,
			String opusId) {
		CartoonDetailInfoWithDirc result = null;
		String key = new StringBuilder(getUserId()).append("getBaseInfoWidthDirc_")
				.append(channelId).append("_").append(opusId)
				.toString();
		// Works on a clone of the user-keyed entry, or of the offline entry when the user has none,
		// and then replaces the user-keyed cache entry, so other holders of the old object do not
		// see the subscription change.
		CartoonDetailInfoWithDirc oldInfo = getBaseInfoWithDircFromCache(key);
		// Falls back to the anonymous key when the user key has no entry.
		if (oldInfo == null) {
			oldInfo = getBaseInfoWithDircFromCache("getBaseInfoWidthDirc_" + channelId + "_" + opusId);
		}
		try {
			// If neither key is cached, oldInfo is null and clone throws a NullPointerException.
			// That exception is not caught here and reaches getWholesubscription's catch.
			result = (CartoonDetailInfoWithDirc) oldInfo.clone();
			result.baseInfo.wholeOrdered = wholeSubscription.wholeOrdered;
			result.baseInfo.productPriceDesc = wholeSubscription.productPriceDesc;
			// The clone is stored whether or not the subscription response reports success.
			CacheHelp.setCache(key, result);
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 请求作品推荐和猜你喜欢列表
	 */
	public ResponseBean<OpusRecmdGuessList> queryOpusRecmdAndGuessList(int channelId,String opusId){
		try {
			// Takes an int channel id directly and posts to a fixed URL without the CDN; both the
			// bean and its status go into the response.
			OpusRecmdGuessList recmdGuessList = baseDao.defaultPostWhitoutCDN(ParamConfig.opusRecmdAndGuessUrl,ParamConfig.getOpusRecmdAndGuessData(channelId,opusId), OpusRecmdGuessList.class);
			return ResponseBeanFactory.createResponseBean(recmdGuessList, recmdGuessList);
		} catch (Exception e) {
			e.printStackTrace();
			return ExceptionManage.getResponseBean(e);
		}
	}
}
