/*
 * Wraps the app's purchase, authorization and subscription requests. Each method builds parameters
 * through ParamConfig and sends them through the one PurchaseDao. It then turns the parsed bean
 * into a ResponseBean through ResponseBeanFactory, or into ExceptionManage's error bean when
 * anything throws. auth is the main entry: it sends download requests to authForDownload, channels
 * 4, 2 and 7 to opusAuth, and all other channels to a direct order-info post. When the result is
 * usable, auth records the order through LocalBiz. Subscription methods flatten their arguments
 * into a pipe-separated string, and the overloads must keep its field order.
 */
package com.melvenia.android.model.biz;

import com.melvenia.android.base.bean.BaseBean;
import com.melvenia.android.base.bean.BaseInfoBean;
import com.melvenia.android.model.bean.ResponseBeanFactory;
import com.melvenia.android.model.bean.cartoon.CartoonWholeSubscription;
import com.melvenia.android.model.bean.login.ImageVerification;
import com.melvenia.android.model.bean.purchase.ContentOrderInfo;
import com.melvenia.android.model.bean.purchase.HongbaoActiveInfo;
import com.melvenia.android.model.bean.purchase.OrderInfo;
import com.melvenia.android.model.bean.purchase.OrderTypeInfo;
import com.melvenia.android.model.bean.purchase.TelecomOrderBean;
import com.melvenia.android.model.bean.purchase.UnicomOrderBean;
import com.melvenia.android.model.bean.table.ContentInfoTableDto;
import com.melvenia.android.model.cache.dbImpl.ContentInfoStrategy;
import com.melvenia.android.model.catchs.ExceptionManage;
import com.melvenia.android.model.dao.httpImpl.PurchaseDao;
import com.melvenia.common.ChannelEnum;
import com.melvenia.common.ParamConfig;
import com.melvenia.common.enums.WatchTypeEnum;
import com.melvenia.factory.ExecutorServiceHelp;
import com.brinevik.android.help.AuthParameterConfig;
import com.brinevik.android.help.PrintLog;
import com.brinevik.framwork.ResponseBean;
import com.brinevik.plugin.model.WatchOpusInfo;

import org.apache.http.NameValuePair;
import org.codehaus.jackson.type.TypeReference;

import java.util.ArrayList;

public class PurchaseBiz {
	/**
	 * Created once in the constructor and shared by every request method; every network call in
	 * the class goes through this one DAO.
	 */
	private PurchaseDao purchaseDao = null;

	public PurchaseBiz() {
		purchaseDao = new PurchaseDao();
	}

	public ResponseBean<BaseInfoBean<ContentOrderInfo>> queryContentOrder(
			int channelId, String opusId, String contentId) {
		ResponseBean<BaseInfoBean<ContentOrderInfo>> responseBean;
		try {
			// Posts the channel, opus and content ids to the content-order endpoint without the
			// CDN. The parsed BaseInfoBean goes to the factory as both status source and result.
			// Any exception, including a parse error, is logged under the tag resultValue and
			// converted by ExceptionManage.
			String contentOrderUrl = ParamConfig.getContentOrderUrl;
			ArrayList<NameValuePair> contentOrderParams = ParamConfig.getContentOrder(channelId,
					opusId, contentId);
			BaseInfoBean<ContentOrderInfo> baseInfoBean = purchaseDao
					.defaultPostWhitoutCDN(
							contentOrderUrl,
							contentOrderParams,
							new TypeReference<BaseInfoBean<ContentOrderInfo>>() {
							});
			responseBean = ResponseBeanFactory.createResponseBean(baseInfoBean,
					baseInfoBean);

		} catch (Exception e) {
			e.printStackTrace();
			PrintLog.i("resultValue", "queryContentOrder_err:" + e.getMessage());
			responseBean = ExceptionManage.getResponseBean(e);
		}
		return responseBean;
	}

	private boolean getIsWatchType(String watchType) {
		// True only when watchType equals the string form of one of the three online-play
		// constants; a null argument gives false because equals is called on the enum string, not
		// on watchType.
		return WatchTypeEnum.comicOnlinePlay.toString().equals(watchType)
				|| WatchTypeEnum.videoOnlinePlay.toString().equals(watchType)
				|| WatchTypeEnum.qxsOnlinePlay.toString().equals(watchType);
	}

	/**
	 * 验证权限
	 * 
	 * @param watchType
	 * @param channelId
	 * @param opusId
	 * @param contentId
	 * @param hasSubscribeTab
	 * @return
	 */
	public ResponseBean<OrderInfo> auth(final String watchType,
			final int channelId, final String opusId, final String contentId,
			int hasSubscribeTab) {
		ResponseBean<OrderInfo> responseBean;
		try {
			// WatchTypeEnum.valueOf in the check below throws IllegalArgumentException for a
			// string that names no constant and NullPointerException for null. So an unknown
			// watchType ends in the catch block as an error response rather than in either branch.
			OrderInfo orderInfo = null;
			// 下载传入的watchType为comicDownload,视频下载为videoDownload
			if (WatchTypeEnum.comicDownload == WatchTypeEnum
					.valueOf(watchType)
					|| WatchTypeEnum.videoDownload == WatchTypeEnum
							.valueOf(watchType)) {
				// authForDownload also copies in play details and may already have recorded the
				// order. Its ResponseBean is rebuilt from orderInfo further down, so only the
				// OrderInfo it carries matters here.
				responseBean = authForDownload(channelId, opusId, contentId,
						hasSubscribeTab, watchType);
				orderInfo = (OrderInfo) responseBean.result;
			} else {
				// Channels 4, 2 and 7 use the opusAuth endpoint with forceAuth false. Other
				// channels post to the user order-info endpoint with the package name from
				// AuthParameterConfig.
				if (4 == channelId || 2 == channelId || 7 == channelId) {
					responseBean = opusAuth(channelId, opusId, contentId,
							hasSubscribeTab, watchType);
					orderInfo = (OrderInfo) responseBean.result;
				} else {
					String url = ParamConfig.getUserOrderInfoUrl;
					ArrayList<NameValuePair> params = ParamConfig.getUserOrderInfo(watchType,
							channelId, opusId, contentId, hasSubscribeTab,
							AuthParameterConfig.pkg);
					orderInfo = purchaseDao.purchasePost(url, params,
							OrderInfo.class);
				}
			}
			// Follow-up work runs only when the server reported success and the content is usable.
			// For downloads, canUse may already have been set to true by authForDownload from the
			// local order table.
			if (orderInfo != null && orderInfo.isSuccess()
					&& orderInfo.isCanUse()) {
				// For cartoon downloads, a cached content row whose pluginType differs from the
				// one the server now returns is rewritten through DownloadedBiz, so the local
				// entry matches. A missing row is left untouched.
				if (channelId == ChannelEnum.CARTOON.toInt()
						&& WatchTypeEnum.comicDownload.toString().equals(
								watchType)) {
					ContentInfoStrategy contentInfoStrategy = new ContentInfoStrategy();
					ContentInfoTableDto infoTableDto = contentInfoStrategy
							.getEntity(channelId, opusId, contentId);
					if (infoTableDto != null) {
						int originType = infoTableDto.getPluginType();
						if (originType != orderInfo.pluginType) {
							DownloadedBiz downloadedBiz = new DownloadedBiz();
							downloadedBiz.changePluginTypeByContentId(
									infoTableDto.getChannelId(),
									infoTableDto.getOpusId(),
									infoTableDto.getContentId(),
									orderInfo.pluginType);
						}
					}
				}
				// The order record is written on the background executor so the caller does not
				// wait for it. The captured arguments are final so the anonymous Runnable can use
				// them. For downloads and channels 4, 2 and 7 this repeats a write already made
				// inside authForDownload or opusAuth.
				ExecutorServiceHelp.normalEexecute(new Runnable() {
					@Override
					public void run() {
						LocalBiz localBiz = new LocalBiz();
						localBiz.addOrUpdateOrder(channelId, opusId, contentId);
					}
				});
			}
			// orderInfo may be null here, for example after authForDownload cleared it because the
			// play lookup failed; the factory receives the same object as status and result either
			// way.
			responseBean = ResponseBeanFactory.createResponseBean(orderInfo,
					orderInfo);

		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ExceptionManage.getResponseBean(e);
		}
		return responseBean;
	}

	/**
	 * 验证权限
	 * 
	 * @param watchType
	 * @param channelId
	 * @param opusId
	 * @param contentId
	 * @param hasSubscribeTab
	 * @param pkg
	 *            包名
	 * @return
	 */
	public ResponseBean<OrderInfo> authForJP(String watchType, int channelId,
			String opusId, String contentId, int hasSubscribeTab, String pkg) {
		ResponseBean<OrderInfo> responseBean;
		try {
			// Unlike auth, this sends the caller's pkg instead of AuthParameterConfig.pkg. It also
			// skips channel routing, plugin-type sync and local order recording.
			String url = ParamConfig.getUserOrderInfoUrl;
			ArrayList<NameValuePair> params = ParamConfig.getUserOrderInfo(watchType, channelId,
					opusId, contentId, hasSubscribeTab, pkg);
			final OrderInfo orderInfo = purchaseDao.purchasePost(url, params,
					OrderInfo.class);
			responseBean = ResponseBeanFactory.createResponseBean(orderInfo,
					orderInfo);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ExceptionManage.getResponseBean(e);
		}
		return responseBean;
	}

	/**
	 * 退订产品
	 * 
	 * @param userId
	 * @param productId
	 * @return
	 */
	public ResponseBean<BaseBean> unSubscribeProduct(String userId,
			String productId) {
		ResponseBean<BaseBean> responseBean;
		try {
			String url = ParamConfig.unSubscribeProductUrl;
			// Passes an empty string as the third argument; the one-argument factory call builds
			// the response from the BaseBean alone.
			ArrayList<NameValuePair> params = ParamConfig.unSubscribeProduct(userId, productId,
					"");
			BaseBean baseBean = purchaseDao.purchasePost(url, params,
					BaseBean.class);
			responseBean = ResponseBeanFactory.createResponseBean(baseBean);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ExceptionManage.getResponseBean(e);
		}
		return responseBean;
	}

	public ResponseBean<BaseInfoBean<OrderTypeInfo>> getConsumeType(
			String userId, String productId, String channelId, String versionId, String jpCode) {
		ResponseBean<BaseInfoBean<OrderTypeInfo>> responseBean;
		try {
			// ParamConfig.getConsumeType returns the complete GET URL with its query, so unlike
			// the POST methods there is no separate parameter list.
			String consumeTypeUrl = ParamConfig.getConsumeType(userId,
					productId, channelId, versionId, jpCode);
			BaseInfoBean<OrderTypeInfo> baseInfoBean = purchaseDao
					.defaultGetWhitoutCDN(
							consumeTypeUrl,
							new TypeReference<BaseInfoBean<OrderTypeInfo>>() {
							});
			responseBean = ResponseBeanFactory.createResponseBean(baseInfoBean,
					baseInfoBean);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ExceptionManage.getResponseBean(e);
		}
		return responseBean;
	}

	public ResponseBean<BaseBean> subscribeProduct(String userId,
			int productId, String payChannelCode, String jpCode) {
		// Delegates with payChannelId -1 and the string -1 for channelKey and exSubsId; these are
		// written into the pipe-separated request as the literal text -1.
		return subscribeProduct(userId, productId, payChannelCode, -1, "-1",
				"-1", jpCode);
	}

	public ResponseBean<BaseBean> subscribeCPFuelProduct(String userId,
			int productId, String payChannelCode, String fuelCode,
			String fuelInfo, String jpCode) {
		// Same defaults as subscribeProduct, with fuelCode and fuelInfo carried through to the
		// nine-field string.
		return subscribeCPFuelProduct(userId, productId, payChannelCode, -1,
				"-1", "-1", fuelCode, fuelInfo, jpCode);
	}

	/**
	 * 查询当前作品是否包月订阅
	 * 
	 * @param userId
	 * @param opusId
	 * @param contentId
	 * @return
	 */
	public ResponseBean<CartoonWholeSubscription> isOpusOrdered(String userId,
			String opusId, String contentId) {
		ResponseBean<CartoonWholeSubscription> responseBean;
		try {
			// The whole request is described by the string ParamConfig returns. defaultGet sends
			// it through the DAO's default path rather than a WhitoutCDN variant. The response is
			// built with getResponseBean instead of createResponseBean.
			String params = ParamConfig.getWholeSubscriptionParams(userId,
					opusId, contentId);
			CartoonWholeSubscription result = purchaseDao.defaultGet(params,
					CartoonWholeSubscription.class);
			responseBean = ResponseBeanFactory
					.getResponseBean(result, result);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ExceptionManage.getResponseBean(e);
		}
		return responseBean;
	}

	public ResponseBean<BaseBean> orderOpus(String userId, int versionId,
			String payChannelCode, String jpCode) {
		// Fixes productId at 507 and payChannelCode at 1. The caller's payChannelCode moves into
		// the channelKey slot, versionId into payChannelId, and exSubsId stays -1. Example:
		// orderOpus("u", 12, "A", "jp") sends u|507|1|-1|A|12|jp.
		return subscribeProduct(userId, 507, "1", versionId, payChannelCode,
				"-1", jpCode);
	}

	public ResponseBean<BaseBean> subscribeProduct(String userId,
			int productId, String payChannelCode, int payChannelId,
			String channelKey, String exSubsId, String jpCode) {
		ResponseBean<BaseBean> responseBean;
		try {
			// The string's field order is userId, productId, payChannelCode, exSubsId, channelKey,
			// payChannelId, jpCode, which differs from the parameter order. Null arguments become
			// the text null. Example: subscribeProduct("u", 5, "P", "jp") yields
			// u|5|P|-1|-1|-1|jp.
			String params = userId + "|" + productId + "|"
					+ payChannelCode + "|" + exSubsId + "|" + channelKey + "|"
					+ payChannelId + "|" + jpCode;
			BaseBean baseBean = purchaseDao.subscribeProduct(params);
			responseBean = ResponseBeanFactory.createResponseBean(baseBean);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ExceptionManage.getResponseBean(e);
		}
		return responseBean;
	}

	public ResponseBean<BaseBean> subscribeCPFuelProduct(String userId,
			int productId, String payChannelCode, int payChannelId,
			String channelKey, String exSubsId, String fuelCode,
			String fuelInfo, String jpCode) {
		ResponseBean<BaseBean> responseBean;
		try {
			StringBuilder buffer = new StringBuilder();
			// Keeps the same six leading fields in the same order as subscribeProduct, then
			// fuelCode and fuelInfo, then jpCode last: nine fields in all. Example with the short
			// overload: u|5|P|-1|-1|-1|F|I|jp.
			buffer.append(userId).append("|").append(productId).append("|")
					.append(payChannelCode).append("|").append(exSubsId)
					.append("|").append(channelKey).append("|")
					.append(payChannelId).append("|").append(fuelCode)
					.append("|").append(fuelInfo).append("|").append(jpCode);
			BaseBean baseBean = purchaseDao.subscribeProduct(buffer.toString());
			responseBean = ResponseBeanFactory.createResponseBean(baseBean);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ExceptionManage.getResponseBean(e);
		}
		return responseBean;
	}

	/**
	 * Unlike the other methods, this returns the bare bean and swallows exceptions, so a failed
	 * request or parse gives null and callers must check for it.
	 */
	public BaseInfoBean<HongbaoActiveInfo> getActiveBean() {
		BaseInfoBean<HongbaoActiveInfo> baseInfoBean = null;
		try {
			String url = ParamConfig.getActiveBeanUrl;
			baseInfoBean = purchaseDao.defaultGetWhitoutCDN(url,
					new TypeReference<BaseInfoBean<HongbaoActiveInfo>>() {
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return baseInfoBean;
	}

	/**
	 * 上报大号信息
	 * 
	 * @param mobile
	 * @param productId
	 * @param channelId
	 * @param eparchyCode
	 * @param ua
	 * @return
	 */
	public ResponseBean<TelecomOrderBean> postTelecomChargeInfo(String mobile,
			String productId, String channelId, String eparchyCode, String ua) {
		String url = ParamConfig.getTelecomChargeInfoUrl;
		ResponseBean<TelecomOrderBean> responseBean;
		try {
			// The URL is read before the try block, and only the parameter building and the
			// CDN-bypassing POST can reach the catch. The Unicom counterpart below follows the
			// same steps with its own URL and bean.
			ArrayList<NameValuePair> params = ParamConfig.postTelecomChargeInfo(mobile,
					productId, channelId, eparchyCode, ua);
			TelecomOrderBean telecomOrderBean = purchaseDao
					.defaultPostWhitoutCDN(url, params, TelecomOrderBean.class);
			responseBean = ResponseBeanFactory.createResponseBean(
					telecomOrderBean, telecomOrderBean);
		} catch (Exception e) {
			responseBean = ExceptionManage.getResponseBean(e);
			e.printStackTrace();
		}
		return responseBean;
	}

	/**
	 * 上报大号充值结果
	 * 
	 * @param orderNo
	 * @param responseCode
	 * @return
	 */
	public ResponseBean<BaseBean> postTelecomChargeResult(String orderNo,
			String responseCode) {
		ResponseBean<BaseBean> responseBean;
		String url = ParamConfig.getTelecomChargeResultUrl;
		try {
			ArrayList<NameValuePair> params = ParamConfig.postTelecomChargeResult(orderNo,
					responseCode);
			// Parsed as a plain BaseBean and passed to the factory as both status and result.
			BaseBean baseBean = purchaseDao.defaultPostWhitoutCDN(url, params,
					BaseBean.class);
			responseBean = ResponseBeanFactory.createResponseBean(baseBean,
					baseBean);
		} catch (Exception e) {
			responseBean = ExceptionManage.getResponseBean(e);
			e.printStackTrace();
		}
		return responseBean;
	}

	/**
	 * 上报大号信息
	 * 
	 * @param mobile
	 * @param productId
	 * @param channelId
	 * @param eparchyCode
	 * @param ua
	 * @return
	 */
	public ResponseBean<UnicomOrderBean> postUnicomChargeInfo(String mobile,
			String productId, String channelId, String eparchyCode, String ua) {
		String url = ParamConfig.getUnicomChargeInfoUrl;
		ResponseBean<UnicomOrderBean> responseBean;
		try {
			ArrayList<NameValuePair> params = ParamConfig.postUnicomChargeInfo(mobile, productId,
					channelId, eparchyCode, ua);
			UnicomOrderBean orderBean = purchaseDao.defaultPostWhitoutCDN(url,
					params, UnicomOrderBean.class);
			responseBean = ResponseBeanFactory.createResponseBean(orderBean,
					orderBean);
		} catch (Exception e) {
			responseBean = ExceptionManage.getResponseBean(e);
			e.printStackTrace();
		}
		return responseBean;
	}

	/**
	 * 上报大号充值结果
	 * 
	 * @param orderNo
	 * @param responseCode
	 * @return
	 */
	public ResponseBean<BaseBean> postUnicomChargeResult(String orderNo,
			String responseCode) {
		ResponseBean<BaseBean> responseBean;
		String url = ParamConfig.getUnicomChargeResultUrl;
		try {
			ArrayList<NameValuePair> params = ParamConfig.postUnicomChargeResult(orderNo,
					responseCode);
			BaseBean baseBean = purchaseDao.defaultPostWhitoutCDN(url, params,
					BaseBean.class);
			responseBean = ResponseBeanFactory.createResponseBean(baseBean,
					baseBean);
		} catch (Exception e) {
			responseBean = ExceptionManage.getResponseBean(e);
			e.printStackTrace();
		}
		return responseBean;
	}

	/**
	 * 按照异网用户获取或者配置图片验证码信息
	 */
	public ResponseBean<ImageVerification> getExceptionImageVerification(
			String userId, String ua, String cookie, String jpCode) {
		ResponseBean<ImageVerification> responseBean;
		String url = ParamConfig.getExceptionImageVerificationUrl;
		try {
			// userId, ua, cookie and jpCode go out as form parameters; the reply is parsed
			// straight into ImageVerification with no local caching.
			ArrayList<NameValuePair> params = ParamConfig.getExceptionImageVerification(userId,
					ua, cookie, jpCode);

			ImageVerification bean = purchaseDao.defaultPostWhitoutCDN(url,
					params, ImageVerification.class);
			responseBean = ResponseBeanFactory.createResponseBean(bean, bean);
		} catch (Exception e) {
			responseBean = ExceptionManage.getResponseBean(e);
			e.printStackTrace();
		}
		return responseBean;
	}

	/**
	 * 获取下载权限
	 * 
	 * @param channelId
	 * @param opusId
	 * @param contentId
	 * @param haScribe
	 * @param watchType
	 * @return
	 */
	public ResponseBean<OrderInfo> authForDownload(int channelId,
			String opusId, String contentId, int haScribe, String watchType) {
		ResponseBean<OrderInfo> responseBean;
		try {
			// Uses the same endpoint as opusAuth, but always with forceAuth false and through
			// defaultPost instead of purchasePost.
			String url = ParamConfig.opusAuth;
			ArrayList<NameValuePair> params = ParamConfig.addOpusAuth(channelId, opusId,
					contentId, haScribe, watchType, false,
					AuthParameterConfig.pkg);
			OrderInfo orderInfo = purchaseDao.defaultPost(url, params,
					OrderInfo.class);
			// 单篇权限验证成功，记录订购关系表
			if (orderInfo != null && orderInfo.isCanUse()) {
				// Records the order synchronously here, before the fallback below reads the same
				// local table.
				LocalBiz localBiz = new LocalBiz();
				localBiz.addOrUpdateOrder(channelId, opusId, contentId);
			}

			// When the server denies access, content already recorded locally by an earlier
			// successful check is still marked usable. The isSuccess flag is left as the server
			// sent it.
			if (orderInfo != null && !orderInfo.isCanUse()) {
				LocalBiz localBiz = new LocalBiz();
				if (localBiz.isContentOrdered(opusId, contentId)) {
					orderInfo.setCanUse(true);
				}
			}

			// On success, play details from PluginBiz are copied into orderInfo. If that lookup
			// fails, the whole result becomes null, so callers never get order info without the
			// play fields.
			if (orderInfo != null && orderInfo.isSuccess()) {
				PluginBiz pluginBiz = new PluginBiz();
				ResponseBean<WatchOpusInfo> playResponseBean = pluginBiz
						.queryWatchOpusInfo(channelId, opusId, contentId,
								haScribe, watchType);
				if (playResponseBean.isSuccessForResult()) {
					orderInfo.url = playResponseBean.result.url;
					orderInfo.opusWapUrl = playResponseBean.result.opusWapUrl;
					orderInfo.opusUrl = playResponseBean.result.opusUrl;
					// isFree is converted to text by concatenation before being stored on
					// orderInfo.
					orderInfo.isFree = playResponseBean.result.isFree + "";
					orderInfo.sumCount = playResponseBean.result.sumCount;
					orderInfo.opusName = playResponseBean.result.opusName;
					orderInfo.contentName = playResponseBean.result.contentName;
					orderInfo.indexId = playResponseBean.result.indexId;
					orderInfo.pluginType = playResponseBean.result.pluginType;
					orderInfo.prevContentId = playResponseBean.result.prevContentId;
					orderInfo.nextContentId = playResponseBean.result.nextContentId;
					orderInfo.quality = playResponseBean.result.quality;
					orderInfo.qualitySupport = playResponseBean.result.qualitySupport;
					orderInfo.shareText = playResponseBean.result.shareText;

				} else {
					orderInfo = null;
				}
			}

			responseBean = ResponseBeanFactory.createResponseBean(orderInfo,
					orderInfo);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ExceptionManage.getResponseBean(e);
		}
		return responseBean;
	}

	/**
	 * 获取权限indexId，url
	 * 
	 * @param channelId
	 * @param opusId
	 * @param contentId
	 * @param haScribe
	 * @param watchType
	 * @return
	 */
	public ResponseBean<OrderInfo> opusAuth(int channelId, String opusId,
			String contentId, int haScribe, String watchType) {
		return opusAuth(channelId, opusId, contentId, haScribe, watchType,
				false);
	}

	/**
	 * 获取权限indexId，url
	 * 
	 * @param channelId
	 * @param opusId
	 * @param contentId
	 * @param haScribe
	 * @param watchType
	 * @param forceAuth
	 *            是否强制去认证，默认为false，不强制
	 * @return
	 */
	public ResponseBean<OrderInfo> opusAuth(int channelId, String opusId,
			String contentId, int haScribe, String watchType,
			boolean forceAuth) {
		ResponseBean<OrderInfo> responseBean;
		try {
			String url = ParamConfig.opusAuth;
			ArrayList<NameValuePair> params = ParamConfig.addOpusAuth(channelId, opusId,
					contentId, haScribe, watchType, forceAuth,
					AuthParameterConfig.pkg);
			// Posts through purchasePost, like auth's order-info path. The order is recorded
			// synchronously whenever the result is usable, even if isSuccess is false.
			OrderInfo orderInfo = purchaseDao.purchasePost(url, params,
					OrderInfo.class);
			if (orderInfo != null && orderInfo.isCanUse()) {
				// 单篇权限验证成功，记录订购关系表
				LocalBiz localBiz = new LocalBiz();
				localBiz.addOrUpdateOrder(channelId, opusId, contentId);
			}
			responseBean = ResponseBeanFactory.createResponseBean(orderInfo,
					orderInfo);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ExceptionManage.getResponseBean(e);
		}
		return responseBean;
	}

	/**
	 * 广告视频订阅
	 * 
	 * @param userId
	 *            用户id
	 * @param productId
	 *            产品id
	 * @param payChannelCode
	 *            支付方式
	 * @param versionId
	 *            作品id
	 * @param jpCode
	 *            包名
	 * @return
	 */
	public ResponseBean<BaseBean> subscribeForAdPlay(String userId,
			int productId, String payChannelCode, String versionId, String jpCode) {
		ResponseBean<BaseBean> responseBean;
		try {
			// Fixes the second and third fields at 503 and 10 and the last at 1; versionId goes
			// fourth and productId sixth. Example: u, 8, P, 3 gives u|503|10|3|P|8|1, sent with
			// jpCode as a separate argument rather than inside the string.
			String params = userId + "|503|10|" + versionId + "|"
					+ payChannelCode + "|" + productId + "|1";
			BaseBean baseBean = purchaseDao.subscribeProduct(params, jpCode);
			responseBean = ResponseBeanFactory.createResponseBean(baseBean);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ExceptionManage.getResponseBean(e);
		}
		return responseBean;
	}
}
