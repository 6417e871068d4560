/*
 * Routes package-bag requests: loadData maps a request code to a PurchaseBiz, MySpaceBiz or
 * LoginBiz call and returns its ResponseBean. Each case breaks only inside its parameter check. A
 * request that fails the check falls through to the next case, ending at the image verification
 * fetch under 10045.
 */
package com.melvenia.android.model.logic;

import com.melvenia.android.base.bean.BaseBean;
import com.melvenia.android.model.bean.login.ImageVerification;
import com.melvenia.android.model.bean.packagebag.PackageBagInfo;
import com.melvenia.android.model.biz.LoginBiz;
import com.melvenia.android.model.biz.MySpaceBiz;
import com.melvenia.android.model.biz.PurchaseBiz;
import com.brinevik.framwork.BaseLogic;
import com.brinevik.framwork.ICallBack;
import com.brinevik.framwork.ResponseBean;

public class PackageBagBll extends BaseLogic {
	private PurchaseBiz iPurchaseBiz = null;

	public PackageBagBll(ICallBack callback) {
		super(callback);
		iPurchaseBiz = new PurchaseBiz();
	}

	@Override
	protected ResponseBean loadData(int code, String[] params) {
		ResponseBean responseBean = null;
		// 参数不满足条件时继续执行下一个分支
		switch (code) {
		case 10000:
			if (params != null && params.length > 0 && params[0] != null) {
				// If params[0] is not a number, -1 is passed on, because the exception is only
				// printed.
				int type = -1;
				try {
					type = Integer.parseInt(params[0]);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				responseBean = getPackageBagList(type);
				break;
			}
		case 40013:
			if (params != null && params.length > 0) {
				String contentId = params[0];
				String commentInfo = params[1];
				String mediaId = params[2];
				responseBean = subscribeProduct(contentId, commentInfo, mediaId);
				break;
			}
		case 40034:
			if(params!=null && params.length>0){
				String contentId = params[0];
				String commentInfo = params[1];
				String mediaId = params[2];
				String subscrYear = params[3];
				String subscrMonth = params[4];
				responseBean = subscribeCPFuelProduct(contentId,commentInfo,mediaId,subscrYear,subscrMonth);
				break;
			}
		case 40028:

			if (params != null && params.length > 0) {
				String contentId = params[0];
				String mediaId = params[1];
				responseBean = unSubscribeProduct(contentId, mediaId);
				break;
			}
		case 40031:
			if (params != null && params.length > 0) {
				String contentId = params[0];
				String mediaId = params[1];
				String productId = params[2];
				String type = params[3];
				responseBean = iPurchaseBiz.getExceptionImageVerification(
						contentId, mediaId, productId, type);
				break;
			}
		// Reached directly or by fall-through. For example, code 40028 with null params skips the
		// 40028 and 40031 checks and returns a fresh image verification.
		case 10045:
			responseBean = regetImageVerification();
			break;
		default:
			break;
		}
		return responseBean;
	}

	/**
	 * 获取用户套餐包信息
	 * 
	 * @param type
	 * @return
	 */
	public ResponseBean<PackageBagInfo> getPackageBagList(int type) {

		// A new MySpaceBiz is built on each call rather than held in a field like iPurchaseBiz.
		MySpaceBiz myspaceBiz = new MySpaceBiz();
		return myspaceBiz.getPackageBagInfo(type);
	}
	/**
	 * 取消订阅产品接口
	 * 
	 * @param contentId
	 * @param mediaId
	 * @return
	 */
	private ResponseBean<BaseBean> unSubscribeProduct(String contentId,
			String mediaId) {
		return iPurchaseBiz.unSubscribeProduct(contentId, mediaId);
	}
	/**
	 * 订阅产品接口
	 * 
	 * @param contentId
	 * @param commentInfo
	 * @param mediaId
	 * @return
	 */
	private ResponseBean<BaseBean> subscribeProduct(String contentId,
			String commentInfo, String mediaId) {

		// Uses business type 506, the same value subscribeCPFuelProduct sends.
		return iPurchaseBiz.subscribeProduct(contentId, 506, commentInfo,
				mediaId);
	}
	
	/**
	 * loadData passes content id, comment info and media id here as productId, channelId and
	 * opusId, followed by the year and month strings unchanged.
	 */
	private ResponseBean<BaseBean> subscribeCPFuelProduct(String productId, 
			String channelId, String opusId, String subscribeYear, String subscribeMonth){
		return iPurchaseBiz.subscribeCPFuelProduct(productId, 506, channelId, opusId, subscribeYear, subscribeMonth);
	}
	/**
	 * 获取验证码
	 * @return
	 */
	public ResponseBean<ImageVerification> regetImageVerification() {
		// A new LoginBiz is created on each call; it is not shared with any other request.
		LoginBiz biz = new LoginBiz();
		return biz.getImageVerification();
	}
}
