/*
 * Runs a playback or download authorization in the background and routes the outcome to the
 * caller's callbacks. purchase calls PurchaseBiz.auth and maps the response to a status, leaving
 * order info, auth result, order list and error message in fields that onPostExecute then reads.
 * Depending on the status it reports success, opens the order dialog or login flow, or reports an
 * error, and it dismisses the progress dialog on every outcome.
 */
package com.melvenia.business.purchase;

import android.content.Context;
import android.text.TextUtils;

import com.melvenia.android.model.bean.auth.AuthResult;
import com.melvenia.android.model.bean.purchase.Order;
import com.melvenia.android.model.bean.purchase.OrderInfo;
import com.melvenia.android.model.biz.PurchaseBiz;
import com.melvenia.android.proxy.log.ViewActionParam;
import com.melvenia.android.proxy.login.LoginProxyAction;
import com.melvenia.android.staticstics.BaseStaticstics;
import com.melvenia.business.plugin.IUpdatePluginCalllback;
import com.melvenia.common.dataprovider.SettingConfigDP;
import com.melvenia.common.dataprovider.UserInfoDP;
import com.melvenia.common.enums.WatchTypeEnum;
import com.brinevik.android.help.AsyncTask;
import com.brinevik.android.sdk.HdmManager;
import com.brinevik.framwork.IAction;
import com.brinevik.framwork.ResponseBean;

import java.util.ArrayList;

public class PurchaseAsyncTask extends AsyncTask<Void, Process, Integer> {
	public static final int STATUS_EXCEPTION = 0; // 未知异常
	public static final int STATUS_ORDERED = 1;
	public static final int STATUS_UNORDER = 2; // 走支付
	public static final int STATUS_FAILED = 3;
	/**
	 * Shared by all tasks and reset by every constructor, so hidPurchaseDialog only affects a task
	 * after it has been built.
	 */
	static boolean isShowPurchaseDialog = true; // 鉴权失败时是否显示订购的dialog
	String mWatchType = ""; // 鉴权的是什么
	int mChannelId = 0;
	String mOpusId = "";
	String mContentId = "";
	private String mUrl = ""; // 取鉴权结果的url
	int mQuality = 1;
	private ArrayList<Order> mOrderList; // 取鉴权结果列表
	private String errorMsg = "";
	Context mContext;

	IPurchaseCallback ipc = null;
	private OrderInfo mOrderInfo = null;
	private AuthResult mAuthResult = null;

	private int mPluginType = -1;
	int mOpertionType = -1;
	IUpdatePluginCalllback iupc = null;
	IProgressDialog ipd = null;

	public PurchaseAsyncTask(Context context, String watchType, int channelId,
			String opusId, String contentId, int quality, int opertionType,
			boolean showPurchaseDialog, IPurchaseCallback ipc,
			IUpdatePluginCalllback iupc, IProgressDialog ipd) {

		isShowPurchaseDialog = true;

		mContext = context;
		mWatchType = watchType;
		mChannelId = channelId;
		mOpusId = opusId;
		mContentId = contentId;
		mQuality = quality;
		mOpertionType = opertionType;

		this.ipc = ipc;
		this.iupc = iupc;
		this.ipd = ipd;
	}

	public static void hidPurchaseDialog() {
		isShowPurchaseDialog = false;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Integer doInBackground(Void... params) {

		return purchase();
	}

	private int purchase() {

		ResponseBean<OrderInfo> obj = null;

		obj = new PurchaseBiz().auth(mWatchType, mChannelId, mOpusId,
				mContentId, mQuality);

		// Only a successful response with non-null order info can yield ORDERED or UNORDER; every
		// other path falls through to STATUS_EXCEPTION.
		if (obj != null) {
			if (obj.isSuccess == 0) {
				mOrderInfo = obj.result;
				if (mOrderInfo != null) {
					mPluginType = mOrderInfo.pluginType;
					// Usable order info builds the AuthResult handed to onAuthSucceed; otherwise
					// its order list is kept for the order dialog.
					if (mOrderInfo.isCanUse()) {
						if (WatchTypeEnum.comicDownload == WatchTypeEnum.valueOf(mWatchType)
								|| WatchTypeEnum.videoDownload == WatchTypeEnum.valueOf(mWatchType)
								|| WatchTypeEnum.qxsDownload == WatchTypeEnum.valueOf(mWatchType)) {
							TextUtils.isEmpty(SettingConfigDP
									.getRedirectUrlFull(obj.result.url));
						}
						mAuthResult = new AuthResult(mOrderInfo);
						// For operation type 509 a statistics event is logged, tagged as free or
						// paid opus.
						if (mOpertionType == 509) {
							String desp = mOrderInfo.isFree() ? BaseStaticstics.PLAY_FREE_OPUS
									: BaseStaticstics.PLAY_PAY_OPUS;
							BaseStaticstics.getInstance().keyOperationEvent(mContext, desp, BaseStaticstics.SUCCESS);
						}
						return STATUS_ORDERED;
					} else
						mOrderList = mOrderInfo.orderList;
					return STATUS_UNORDER;
				}

			} else {
				// A failed response still keeps its order info for the statistics event, and the
				// server message becomes errorMsg.
				mOrderInfo = obj.result;
				if(mOrderInfo != null){
					if (mOpertionType == 509) {
						String desp = mOrderInfo.isFree() ? BaseStaticstics.PLAY_FREE_OPUS
								: BaseStaticstics.PLAY_PAY_OPUS;
						BaseStaticstics.getInstance().keyOperationEvent(mContext, desp, BaseStaticstics.FAIL);
					}
				}
				errorMsg = obj.message;
			}
		} else {
			errorMsg = "获取信息失败";
		}
		return STATUS_EXCEPTION;
	}

	@Override
	protected void onPostExecute(Integer status) {
		if (status == STATUS_ORDERED) {

			if (ipc != null) {
				// onAuthSucceed is called only when both ipc and the order info are present.
				if (mOrderInfo != null) {
					ipc.onAuthSucceed(mAuthResult);
				}
			}
		} else if (status == STATUS_UNORDER) {

			PurchaseUtil pu = new PurchaseUtil();
			// The order info is non-null here, since UNORDER is returned only after that check;
			// without an order list, or with the dialog hidden, the dialogs are dismissed instead.
			if (mOrderList != null && isShowPurchaseDialog) {

				// A paid opus with no logged-in user starts login first; on success the same
				// request runs again as a new task, on back ipc.onCancel is called.
				if(!mOrderInfo.isFree() && !UserInfoDP.getUserInfo().isUserLogin()) {
					// 付费作品需要先登录
					ViewActionParam param = new ViewActionParam(null, false);
					LoginProxyAction.getInstance().getAction(HdmManager.getCurrentActivityContext(),
							new IAction<Object, Object>(){

						@Override
						public int getActionId() {
							return 0;
						}

						@Override
						public void action(Object object) {
							// execute task for next time
							new PurchaseAsyncTask(mContext, mWatchType,
									mChannelId, mOpusId, mContentId,
									mQuality, mOpertionType,
									isShowPurchaseDialog, ipc, iupc,
									ipd).execute();
						}

						@Override
						public void actionBack(
								ResponseBean<Object> bean) {
							// handle cancelled situation
							if (ipc != null) {
								ipc.onCancel();
							}
						}
					}, null, param, false).action(null);
				} else if (!HdmManager.sIsHaveOrderActivity) {
					pu.orderDialog(mChannelId, mOpusId, mContentId, mQuality,
							mOpertionType, mOrderInfo, ipc, iupc);
				}
			} else {
				pu.dismissDialogAndProgress();
			}
			// The update callback is cancelled after any UNORDER outcome, whatever was shown.
			if (iupc != null) {
				iupc.cancel();
			}
		} else {
			// Only STATUS_EXCEPTION reaches ipc, and its status value 0 is passed as the error
			// code, so errCode is 0 from here.
			if (status == STATUS_EXCEPTION) {
				if (ipc != null) {
					ipc.onErrCallback(status, errorMsg);
				}
			}
			if (iupc != null) {
				iupc.errCallback();
			}

		}
		// Runs on every outcome, so the progress dialog closes whichever branch ran.
		if (ipd != null) {
			ipd.dismiss();
		}
	}

}
