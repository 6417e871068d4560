/*
 * Runs the authorization (鉴权) step before a cartoon episode is played or downloaded. Each public
 * entry point shows a progress dialog, sets the operation kind (PLAY or DOWNLOAD), derives the
 * watch type and operation type from the channel through PurchaseUtil, and copies the opus and
 * episode details into fields. When online, it starts a PurchaseAsyncTask that gets this object as
 * both its dialog handler and its purchase callback. Results come back through onAuthSucceed,
 * onCancel and onErrCallback, which read those fields and forward to the stored IPurchasedProcess.
 * Every call overwrites the shared fields, so a second call before the first callback arrives
 * replaces the data that callback will use.
 */
package com.melvenia.business.purchase;

import android.content.Context;

import com.melvenia.android.model.bean.auth.AuthResult;
import com.melvenia.android.model.bean.cartoon.CartoonCatalogueItem;
import com.melvenia.android.model.bean.cartoon.CartoonItem;
import com.melvenia.android.model.biz.DownloadedBiz;
import com.melvenia.android.model.biz.LocalBiz;
import com.melvenia.business.plugin.IOfflineStartPlugin;
import com.melvenia.business.plugin.IUpdatePluginCalllback;
import com.melvenia.common.enums.OpertionEnum;
import com.melvenia.common.enums.ViewModeEnum;
import com.brinevik.android.sdk.HdmManager;
import com.brinevik.android.utils.ProgressDialogHelp;
import com.brinevik.android.utils.ToastUtil;

/**
 * 获取鉴权的类
 *
 */
public class AuthHelp implements IProgressDialog , IPurchaseCallback {
	/**
	 * Used to show the dialog and to build each PurchaseAsyncTask; the one-argument download auth
	 * shows its dialog on HdmManager's current activity context instead.
	 */
	private Context mContext = null;
	private int mChannelId = 0;
	private String mOpusId = "";
	private String mOpusName = "";
	private String mOpusUrl = "";
	private String opusWapUrl = "";
	private String lastContentName = "";
	private String mContentId = "";
	private String mContentName = "";
	private String mNextContentId = "";
	private String mCurrent = "";
	private int mQuality = 0;
	private int mIndexId = 0;
	private ViewModeEnum mViewMode = ViewModeEnum.OFFLINE;
	private String mWatchType = "";
	private boolean mIsOnline = false;
	/**
	 * Stays -1 until an auth call derives it from the channel and operation kind.
	 */
	private int mOpertionType = -1;

	private AuthResult mAuthResult = null;
	/**
	 * Chooses the branch in onAuthSucceed: DOWNLOAD records history and download info, anything
	 * else only forwards the result.
	 */
	private OpertionEnum mOpertionEnum = OpertionEnum.PLAY;

	/**
	 * When null, successful results are dropped and errors are shown as a toast instead.
	 */
	private IPurchasedProcess ipp = null;

	private int isFree = 1;

	private IUpdatePluginCalllback iupc = null;
	private IOfflineStartPlugin iosp = null;
	/**
	 * Only the auth(CartoonItem, IPurchasedProcess) overload sets this, to false, and nothing here
	 * sets it back, so from then on this instance skips download records.
	 */
	private boolean isNeedAddDownloadInfo = true;

	public AuthHelp(Context context) {
		super();
		this.mContext = context;
	}

	// 鉴权, 试看
	public void auth(int channelId, String opusId, String opusName,
			String contentId, String contentName) {
		

		// Stores only the channel, opus and content ids. mQuality keeps whatever an earlier call
		// set (0 at first), and ipp is not replaced, so results go to the callback from a previous
		// call, or errors become toasts if there is none.
		mOpusName = opusName;

		PurchaseUtil.showProgressDialog(mContext);

		mOpertionEnum = OpertionEnum.PLAY;

		mWatchType = PurchaseUtil.getWatchType(channelId, mOpertionEnum);
		mOpertionType = PurchaseUtil.getOpertionType(channelId, mOpertionEnum);

		mIsOnline = true;
		mViewMode = ViewModeEnum.ONLINE;
		mChannelId = channelId;
		mOpusId = opusId;
		mContentId = contentId;

		if (mIsOnline) {
			// Passes true as isPurchased, and this object as both the dialog handler and the
			// purchase callback.
			PurchaseAsyncTask pat = new PurchaseAsyncTask(mContext,
					mWatchType, mChannelId, mOpusId, mContentId, mQuality,
					mOpertionType, true, AuthHelp.this, iupc, AuthHelp.this);
			pat.execute();
		} else {
			if (iosp != null) {
				iosp.offlineNetWorking();
				iosp.changeActivityBackEvent();
			}
		}
	}

	/**
	 *
	 * 鉴权接口，用于试看。
	 * 
	 * @param isOnline
	 *            是否在线
	 * @param mCartoonItem
	 *            鉴权的cartoondto
	 * @param mCartoonCatalogueItem
	 *            鉴权的具体哪一集
	 * @param viewMode
	 *            点击事件的类型，无论已经购买还是没有购买，在线，离线（收藏，详情，第一集，下载试看）五种一样
	 *            都要传过来，便于以后维护，返回的事件接口中，通过类型区分五种情况已经购买过的在线下载按钮（记下载）
	 *            itemTrialView（在线），coverTryRead(第一集)，coverBtn（收藏和详情），下载（试看）
	 *            判断 未购买 是 在线还是离线
	 * @param purchaseCallback
	 *            鉴权后返回事件
	 * @param iupc
	 *            如果是更新的插件，会调用这个回调(枚举类为UPDATEPLUGIN,
	 *            MANUNFSOFCHANNELTOUPDATE)
	 */

	public void auth(boolean isOnline, CartoonItem mCartoonItem,
			CartoonCatalogueItem mCartoonCatalogueItem, ViewModeEnum viewMode,
			IPurchasedProcess purchaseCallback, IUpdatePluginCalllback iupc) {
		// Play authorization. Passes null as iosp, so when isOnline is false no task runs and no
		// offline callback fires.
		PurchaseUtil.showProgressDialog(mContext);

		mOpertionEnum = OpertionEnum.PLAY;

		mWatchType = PurchaseUtil.getWatchType(mCartoonItem.channelId,
				mOpertionEnum);
		mOpertionType = PurchaseUtil.getOpertionType(mCartoonItem.channelId,
				mOpertionEnum);

		auth(isOnline, mCartoonItem, mCartoonCatalogueItem, mWatchType,
				mOpertionType, viewMode, true, purchaseCallback, null, iupc);

	}

	/**
	 * Receives only ids, so it resets every other episode field to fixed defaults (index 1,
	 * current "0", empty next id and wap url). Values from an earlier call therefore never reach
	 * the callbacks.
	 */
	public void authFor4G(int channelId, String opusId, String opusName,
			String opusUrl, String contentId, String contentName, int quality,
			IPurchasedProcess ipp, IOfflineStartPlugin iosp,
			IUpdatePluginCalllback iupc) {
		PurchaseUtil.showProgressDialog(mContext);

		mIsOnline = true;
		mViewMode = ViewModeEnum.ONLINE;
		mChannelId = channelId;
		mOpusId = opusId;
		mOpusName = opusName;
		mOpusUrl = opusUrl;
		opusWapUrl = "";
		lastContentName = "";
		mContentId = contentId;
		mContentName = contentName;
		mIndexId = 1;
		mNextContentId = "";
		mCurrent = "0"; // 当前集
		mQuality = quality;
		mOpertionEnum = OpertionEnum.PLAY;

		mWatchType = PurchaseUtil.getWatchType(channelId, mOpertionEnum);
		mOpertionType = PurchaseUtil.getOpertionType(channelId, mOpertionEnum);
		this.ipp = ipp;
		this.iosp = iosp;
		this.iupc = iupc;

		if (mIsOnline) {
			PurchaseAsyncTask pat = new PurchaseAsyncTask(mContext,
					mWatchType, mChannelId, mOpusId, mContentId, mQuality,
					mOpertionType, true, this, this.iupc, this);
			pat.execute();
		} else {
			if (this.iosp != null) {
				this.iosp.offlineNetWorking();
				this.iosp.changeActivityBackEvent();
			}
		}

	}

	/*
	 * 下载鉴权，不添加下载记录
	 */
	public void auth(CartoonItem ctrl, IPurchasedProcess purchaseCallback) {
		// Download authorization that skips the download record.
		PurchaseUtil.showProgressDialog(HdmManager.getCurrentActivityContext());
		isNeedAddDownloadInfo = false;
		mOpertionEnum = OpertionEnum.DOWNLOAD;
		ViewModeEnum viewMode = ViewModeEnum.NONE;

		mWatchType = PurchaseUtil.getWatchType(ctrl.channelId, mOpertionEnum);
		mOpertionType = PurchaseUtil
				.getOpertionType(ctrl.channelId, mOpertionEnum);

		// An empty catalogue item is passed, so content id, name, index and quality come from that
		// class's defaults.
		auth(true, ctrl, new CartoonCatalogueItem(), mWatchType,
				mOpertionType, viewMode, true, purchaseCallback, null,
				null);
	}

	// 下载鉴权
	public void auth(CartoonItem mCartoonItem,
			CartoonCatalogueItem mCartoonCatalogueItem,
			IPurchasedProcess purchaseCallback) {

		// Unlike the other entry points, this one shows no progress dialog, and it passes false as
		// isPurchased.
		mOpertionEnum = OpertionEnum.DOWNLOAD;
		mWatchType = PurchaseUtil.getWatchType(mCartoonItem.channelId,
				mOpertionEnum);
		mOpertionType = PurchaseUtil.getOpertionType(mCartoonItem.channelId,
				mOpertionEnum);
		auth(true, mCartoonItem, mCartoonCatalogueItem, mWatchType,
				mOpertionType, ViewModeEnum.NONE, false, purchaseCallback,
				null, null);
	}

	/**
	 * 
	 * 鉴权接口，用于试看，离线播放，下载
	 * 
	 * 
	 * @param isOnline
	 *            是否在线
	 * 
	 * @param mCartoonItem
	 *            鉴权的cartoondto
	 * 
	 * @param mCartoonCatalogueItem
	 *            鉴权的具体哪一集
	 * 
	 * @param viewMode
	 *            点击事件的类型，无论已经购买还是没有购买，在线，离线（收藏，详情，第一集，下载试看）五种一样
	 *            都要传过来，便于以后维护，返回的事件接口中，通过类型区分五种情况已经购买过的在线下载按钮（记下载）
	 *            itemTrialView（在线），coverTryRead(第一集)，coverBtn（收藏和详情），下载（试看）
	 *            判断 未购买 是 在线还是离线
	 * 
	 * @param purchaseCallback
	 *            鉴权后返回事件
	 * 
	 * @param iupc
	 *            如果是更新的插件，会调用这个回调(枚举类为UPDATEPLUGIN, MANUNFSOFCHANNELTOUPDATE)
	 */
	private void auth(boolean isOnline, CartoonItem mCartoonItem,
			CartoonCatalogueItem mCartoonCatalogueItem, String watchType,
			int opertionType, ViewModeEnum viewMode, boolean isPurchased,
			IPurchasedProcess purchaseCallback, IOfflineStartPlugin iosp,
			IUpdatePluginCalllback iupc) {
		// Overwrites every field, including the iosp and iupc callbacks, even when the arguments
		// are null.
		mIsOnline = isOnline;
		mViewMode = viewMode;
		mChannelId = mCartoonItem.channelId;
		mOpusId = mCartoonItem.opusId;
		mOpusName = mCartoonItem.opusName;
		mOpusUrl = mCartoonItem.opusUrl;
		opusWapUrl = mCartoonItem.opusWapUrl;
		lastContentName = mCartoonItem.lastContentName;
		mContentId = mCartoonCatalogueItem.contentId;
		mContentName = mCartoonCatalogueItem.contentName;
		mIndexId = mCartoonCatalogueItem.indexId;
		mNextContentId = mCartoonCatalogueItem.nextContentId;
		mCurrent = mCartoonCatalogueItem.current; // 当前集
		mQuality = mCartoonCatalogueItem.quality;
		mWatchType = watchType;
		mOpertionType = opertionType;
		this.ipp = purchaseCallback;
		this.iosp = iosp;
		this.iupc = iupc;
		isFree = mCartoonCatalogueItem.isFreeValue;

		// Offline mode only notifies iosp; no network task starts.
		if (mIsOnline) {
			PurchaseAsyncTask pat = new PurchaseAsyncTask(mContext,
					mWatchType, mChannelId, mOpusId, mContentId, mQuality,
					mOpertionType, isPurchased, AuthHelp.this, this.iupc, AuthHelp.this);
			pat.execute();
		} else {
			if (this.iosp != null) {
				this.iosp.offlineNetWorking();
				this.iosp.changeActivityBackEvent();
			}
		}
	}

	@Override
	public void onPurchased() {

	}

	@Override
	public void onAuthSucceed(AuthResult authResult) {
		// Kept so that later reads use the last result from the server.
		mAuthResult = authResult;

		// The history update and download records only happen when a callback is registered; with
		// a null ipp the result is stored and nothing else runs.
		if (mOpertionEnum == OpertionEnum.DOWNLOAD) {
			if (ipp != null) {
				// Integer.parseInt throws NumberFormatException if authResult.isFree is not
				// integer text, and then neither the records nor ipp.process run.
				PurchaseUtil.updateHistoryOpusInfo(mChannelId, mOpusId,
						mOpusName, mOpusUrl, opusWapUrl ,lastContentName,
						mContentId, mContentName, mNextContentId,
						mViewMode.toInt(), mAuthResult.pluginType,
						authResult.quality, mAuthResult.indexId,
						mAuthResult.sumCount,
						Integer.parseInt(authResult.isFree));
				if (isNeedAddDownloadInfo) {
					// 添加在线记下载
					new DownloadedBiz().updateContentInfoWithQuality(mChannelId,
							mOpusId, mContentId, mAuthResult.quality,
							mAuthResult.pluginType);
					// Submits a download for one item (count 1) with the fixed save-path key
					// "default_save_path" and the quality the server returned.
					new LocalBiz().downLoadSubmit(mChannelId, mOpusId,mContentId,
							1, "default_save_path", authResult.quality,
							mOpusUrl);
				}
				ipp.process(mChannelId, mOpusId, mContentId, mContentName, authResult.quality, mAuthResult);
				// The dialog is closed only after the callback has run, and only on this branch;
				// play results leave closing it to dismiss().
				ProgressDialogHelp.dismissProgressDialog();
			}
		} else {
			if (ipp != null) {
				ipp.process(mChannelId, mOpusId, mContentId, mContentName, authResult.quality, mAuthResult);
			}
			ViewModeEnum mViewMode = ViewModeEnum.NONE;
		}
	}

	@Override
	public void onCancel() {
		// Cancellation is forwarded only; fields keep their values until the next auth call.
		if (ipp != null) {
			ipp.cancel();
		}
	}

	@Override
	public void onErrCallback(int errCode, String errMsg) {
		// Without a callback the user still sees the server message as a toast.
		if (ipp != null) {
			ipp.errProcess(errCode, errMsg);
		}
		else {
			ToastUtil.displayToast(errMsg);
		}
	}

	/**
	 * Delegates to a static method, so it acts on PurchaseAsyncTask's shared dialog, not on one
	 * tied to this instance.
	 */
	public void hidPurchaseDialog() {
		PurchaseAsyncTask.hidPurchaseDialog();
	}

	@Override
	public void dismiss() {
		ProgressDialogHelp.dismissProgressDialog();
	}

}
