/*
 * Runs a single purchase of content from one channel. orderDialog stores the request in instance
 * fields, registers a payment callback on OrderActivity, fetches an image verification in the
 * background and then opens OrderActivity. When payment is confirmed, purchase runs on an executor
 * thread and reports back through myHandler. Message 1 maps the operation code to a watch type,
 * tells the IPurchaseCallback and starts PurchaseAsyncTask, and message 2 shows a toast. Static
 * helpers map channel and operation to watch types and codes, and queue play-history records for
 * local storage.
 */
package com.melvenia.business.purchase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.melvenia.android.model.bean.login.ImageVerification;
import com.melvenia.android.model.bean.purchase.Order;
import com.melvenia.android.model.bean.purchase.OrderInfo;
import com.melvenia.android.model.bean.purchase.OrderValue;
import com.melvenia.android.model.bean.table.HistoryOpusInfoTableDto;
import com.melvenia.android.model.biz.LocalBiz;
import com.melvenia.android.model.biz.PurchaseBiz;
import com.melvenia.android.staticstics.BaseStaticstics;
import com.melvenia.android.view.OrderView;
import com.melvenia.app.iface.IStartPaymentCallBack;
import com.melvenia.business.plugin.IUpdatePluginCalllback;
import com.melvenia.common.ChannelEnum;
import com.melvenia.common.dataprovider.OrderValueDP;
import com.melvenia.common.dataprovider.UserInfoDP;
import com.melvenia.common.enums.OpertionEnum;
import com.melvenia.common.enums.WatchTypeEnum;
import com.melvenia.factory.ExecutorServiceHelp;
import com.brinevik.android.OrderActivity;
import com.brinevik.android.R;
import com.brinevik.android.help.AsyncTask;
import com.brinevik.android.help.PrintLog;
import com.brinevik.android.help.StringHelp;
import com.brinevik.android.sdk.HdmManager;
import com.brinevik.android.utils.ProgressDialogHelp;
import com.brinevik.android.utils.ToastUtil;
import com.brinevik.framwork.ResponseBean;

import java.util.ArrayList;

public class PurchaseUtil {

	/**
	 * Request fields below are set by the nine-argument orderDialog and read later by
	 * watchRightNow, myHandler and GetImageVerificationTask, so they always describe the most
	 * recent orderDialog call.
	 */
	private String mOpusId;

	private String mContentId;

	private int mQuality;
	
	private int mChannelId;
	
	int mOpertionType;
	
	String mContentName;
	
	/**
	 * Caller's purchase listener; may be null, so every use below checks it first.
	 */
	IPurchaseCallback ipc = null;
	
	IUpdatePluginCalllback iupc = null;
	
	
	/** 
	 *订购类型判断
	 */
	public static String getWatchType(int channelId, OpertionEnum opertion){
		// Falls back to an empty string when the channel or operation has no case, for example
		// THEME with PLAY.
		String watchType = "";
		// The channel branches match getOpertionType one for one, so each watch type here pairs
		// with one code there.
		if(channelId == ChannelEnum.CARTOON.toInt()){
			if(opertion == OpertionEnum.DOWNLOAD)
				watchType = WatchTypeEnum.comicDownload.toString();
			else if(opertion == OpertionEnum.PLAY)
				watchType = WatchTypeEnum.comicOnlinePlay.toString();
		}else if(channelId == ChannelEnum.ANIMATION.toInt() || channelId == ChannelEnum.STORY.toInt()){
			if(opertion == OpertionEnum.DOWNLOAD)
				watchType = WatchTypeEnum.videoDownload.toString();
			else if(opertion == OpertionEnum.PLAY)
				watchType = WatchTypeEnum.videoOnlinePlay.toString();
		}else if(channelId == ChannelEnum.THEME.toInt()){
			if(opertion == OpertionEnum.DOWNLOAD)
				watchType = WatchTypeEnum.themeDownload.toString();
		}else if(channelId == ChannelEnum.QBOOK.toInt()){
			if(opertion == OpertionEnum.DOWNLOAD)
				watchType = WatchTypeEnum.qxsDownload.toString();
			else if(opertion == OpertionEnum.PLAY)
				watchType = WatchTypeEnum.qxsOnlinePlay.toString();
		}
		
		return watchType;
	}
	
	/** 
	 *订购类型判断
	 */
	public static int getOpertionType(int channelId, OpertionEnum opertion){
		// Zero means no matching channel and operation. Example: CARTOON with PLAY gives 501, and
		// myHandler maps 501 back to comicOnlinePlay.
		int opertionType = 0;
		if(channelId == ChannelEnum.CARTOON.toInt()){
			if(opertion == OpertionEnum.DOWNLOAD)
				opertionType = 502;
			else if(opertion == OpertionEnum.PLAY)
				opertionType = 501;
		}else if(channelId == ChannelEnum.ANIMATION.toInt() || channelId == ChannelEnum.STORY.toInt()){
			if(opertion == OpertionEnum.DOWNLOAD)
				opertionType = 504;
			else if(opertion == OpertionEnum.PLAY)
				opertionType = 503;
		}else if(channelId == ChannelEnum.THEME.toInt()){
			if(opertion == OpertionEnum.DOWNLOAD)
				opertionType = 505;
		}else if(channelId == ChannelEnum.QBOOK.toInt()){
			if(opertion == OpertionEnum.DOWNLOAD)
				opertionType = 510;
			else if(opertion == OpertionEnum.PLAY)
				opertionType = 509;
		}
		
		return opertionType;
	}
	
	/**
	 * 订购信息展示
	 * @param channelId
	 * @param opusId
	 * @param contentId
	 * @param quality
	 * @param orderInfo
	 * @param ipc
	 */
	public void orderDialog(int channelId, String opusId, String contentId, int quality, int opertionType, OrderInfo orderInfo, IPurchaseCallback ipc,IUpdatePluginCalllback iupc){
		// Delegates with forAdPlay false.
		orderDialog(channelId, opusId, contentId, quality, opertionType, orderInfo, false, ipc, iupc);
	}
	
	/**
	 * 订购信息展示
	 * @param channelId
	 * @param opusId
	 * @param contentId
	 * @param quality
	 * @param orderInfo
	 * @param ipc
	 * @param forAdPlay
	 */
	public void orderDialog(final int mChannelId, final String mOpusId, final String mContentId, final int mQuality, final int mOpertionType, OrderInfo orderInfo, final boolean forAdPlay, final IPurchaseCallback ipc,IUpdatePluginCalllback iupc){
		
		
		// The parameters shadow the fields of the same names, so these assignments copy them
		// across; the anonymous callback below captures the parameters, not the fields.
		this.mChannelId = mChannelId;
		this.mOpusId = mOpusId;
		this.mContentId = mContentId;
		this.mQuality = mQuality;
		this.mOpertionType = mOpertionType;
		// Fields are stored even when orderInfo is null, but then no dialog is shown and no
		// callback is registered.
		this.mContentName = orderInfo != null ? orderInfo.contentName : null;
		this.mForAdPlay = forAdPlay;
		this.ipc = ipc;
		this.iupc = iupc;
		
		Context context = HdmManager.getCurrentActivityContext(); 
		
		if(orderInfo!=null){
			
			// Copied list, shared with OrderActivity.sOrderList and indexed later by
			// OrderView.curIndex in paySure.
			final ArrayList<Order> list = new ArrayList<Order>();
			list.addAll(orderInfo.orderList);
			// The callback is held statically by OrderActivity, so it replaces any callback
			// registered by an earlier orderDialog call.
			OrderActivity.setStartPaymentCallBack(new IStartPaymentCallBack() {
				
				@Override
				public void paySure(String spendingType) {
					
					// "ad" is forwarded only when the listener also implements
					// IPurchaseCallbackFoAd; otherwise the choice is silently ignored.
					if("ad".equals(spendingType)){
						//广告播放
						if(ipc instanceof IPurchaseCallbackFoAd)
							((IPurchaseCallbackFoAd)ipc).handleAdPlay();
						
					}else{
						// Assumes OrderView.curIndex lies within list; an index out of range would
						// throw here.
						final int curIndex = OrderView.curIndex;
						new OrderCombo().clickOperator(HdmManager.getCurrentActivityContext(),list.get(curIndex).id,list.get(curIndex).productType,list.get(curIndex).isCombo == 1,true);
					
						// clickOperator runs first so that OrderValueDP holds the value for the
						// chosen order before it is read here; if it is null, nothing further
						// happens.
						final OrderValue orderValue  = OrderValueDP.getOrderValueForButton();
						if(orderValue!=null){

							final String id = orderValue.id;
							if (!TextUtils.isEmpty(id)) {
								ProgressDialogHelp.showProgressDialog(HdmManager.getCurrentActivityContext());
								// Spending type "2" skips purchase and goes straight to message 1,
								// the same path used after a successful purchase.
								if ("2".equals(spendingType)){
									 Message msg = new Message();
									 Bundle b = new Bundle();
									 b.putInt("channelId", mChannelId);
									 b.putString("opusId", mOpusId);
									 b.putString("contentId", mContentId);
									 b.putInt("quality", mQuality);
									 b.putInt("opertionType", mOpertionType);
									 msg.setData(b);
									 msg.what = 1;
									 myHandler.sendMessage(msg);
								}else{
									// purchase makes a network call, so it runs on the executor,
									// not on the caller's thread.
									ExecutorServiceHelp.normalEexecute(new Runnable() {
										
										@Override
										public void run() {
											purchase(mChannelId, mOpusId, mContentId, mQuality, id, mOpertionType, spendingType, list.get(curIndex).price);
										}
									});
								}
							} else {
								// An order value without an id is reported as error code 3, the
								// same code purchase uses for failed orders.
								final String ordered_fail = StringHelp.getResourcesString(R.string.ordered_fail);
								ToastUtil.displayToast(ordered_fail);
								if (ipc != null) {
									ipc.onErrCallback(3, ordered_fail);
								}
							}
						}
					}
				}
				@Override
				public void orderCancel() {
					 if(ipc!=null){
						 ipc.onCancel();    
						 PrintLog.i("order", "onCancel");      
					  }
				}
				
				@Override
				public void orderError(String message) {
					if (ipc!= null) {
						ipc.onErrCallback(0, message);
						PrintLog.i("order", "orderError");
					}
				}

				@Override
				public void jump2MorePackageBag() {
					// Only closes the order screen and progress dialog; no purchase is made.
					dismissDialogAndProgress();
					
				}
				
				@Override
				public void onPackageOrdered(boolean isOK) {
					// A package order that has completed leads straight to watching, whether isOK
					// is true or false.
					watchRightNow();	
				}
				
			});
			
			//订购页面的作品类型参数
			int workType=1;
			if (mChannelId==ChannelEnum.THEME.toInt()){
				workType=2;
			}
			if(mChannelId==ChannelEnum.ORIGINAL.toInt()){
				workType=3;
			}
			
			OrderActivity.sOrderList = list;
			new GetImageVerificationTask(context, String.valueOf(mChannelId), mOpusId, orderInfo.opusName, workType,orderInfo.cpId).execute();			
		}
	}
	

	/**
	 * Shows a progress dialog, loads an image verification through PurchaseBiz off the main
	 * thread, stores it on OrderActivity, then opens OrderActivity with the request details as
	 * extras.
	 */
	private class GetImageVerificationTask extends AsyncTask<Integer, Integer, ResponseBean<ImageVerification>> {

		private Context mContext;
		/**
		 * Shadows the outer int field with the channel id as a string; mContentName, mOpertionType
		 * and mForAdPlay used below still come from the outer instance.
		 */
		private String mChannelId;
		private String mOpusId;
		private String mOpusName;
		private int mWorkType;
		private String mCPId;

		public GetImageVerificationTask(Context context, String channelId, String opusId, String opusName, int  workType,String cpId) {
			mContext = context;
			mChannelId = channelId;
			mOpusId = opusId;
			mOpusName = opusName;
			mWorkType = workType;
			mCPId=cpId;
		}
		
		@Override
		protected ResponseBean<ImageVerification> doInBackground(Integer... params) {
			ResponseBean<ImageVerification> sImageVerificationBean = new PurchaseBiz().getExceptionImageVerification("1", mChannelId, mOpusId, "");
			return sImageVerificationBean;
		}
		
		@Override
        protected void onPreExecute() {
			ProgressDialogHelp.showProgressDialog(mContext);
        }

        @Override
        protected void onPostExecute(ResponseBean<ImageVerification> sImageVerificationBean) {
        	// A null result leaves any earlier OrderActivity.sImageVerificationBean in place, and
        	// the activity is opened anyway.
        	if(sImageVerificationBean != null){
        		OrderActivity.sImageVerificationBean = sImageVerificationBean;
    		}
    		ProgressDialogHelp.dismissProgressDialog();
    		Intent intent = new Intent(mContext, OrderActivity.class);
    		intent.putExtra("opusName", mOpusName);
    		intent.putExtra("workType", mWorkType);
    		intent.putExtra("cpId", mCPId);
    		intent.putExtra("channelId", mChannelId);
    		intent.putExtra("opusId", mOpusId);
    		intent.putExtra("contentName", mContentName);
    		intent.putExtra("opusOpertionType", mOpertionType);
    		intent.putExtra("forAdPlay", mForAdPlay);
    		mContext.startActivity(intent);
        }
	}
	
	/**
	 * Whether the order screen should offer ad play; set by orderDialog and passed on as the
	 * "forAdPlay" extra.
	 */
	boolean mForAdPlay;
	
	/**
	 * 立即观看
	 */
	final void watchRightNow(){
		// Posts the same message 1 that a successful purchase sends, so watching proceeds with the
		// fields stored by the last orderDialog call.
		ProgressDialogHelp.showProgressDialog(HdmManager.getCurrentActivityContext());
		Message msg = new Message();
		Bundle b = new Bundle();
		b.putInt("channelId", mChannelId);
		b.putString("opusId", mOpusId);
		b.putString("contentId", mContentId);
		b.putInt("quality", mQuality);
		b.putInt("opertionType", mOpertionType);
		msg.setData(b);
		msg.what = 1;
		myHandler.sendMessage(msg);
	}
	
	
	/**
	 * Created with no Looper argument, so it binds to the looper of the thread that builds this
	 * PurchaseUtil; messages sent from the executor thread in purchase are handled there.
	 */
	Handler myHandler = new Handler(){
    	public void handleMessage (Message msg) {   
        switch (msg.what) {
        	case 1:
        		
        		Bundle b = msg.getData();
        		int channelId = b.getInt("channelId");
            	int opertionType = b.getInt("opertionType");
        		String opusId = b.getString("opusId");
        		String contentId = b.getString("contentId");
        		int quality = b.getInt("quality");
        		String watchType = "";
        		// Inverse of the codes from getOpertionType; an unknown code leaves watchType
        		// empty but PurchaseAsyncTask still starts.
        		if(opertionType==502){
        			watchType = WatchTypeEnum.comicDownload.toString();
        		}else if(opertionType==501){
        			watchType = WatchTypeEnum.comicOnlinePlay.toString();
        		}else if(opertionType==504){
        			watchType = WatchTypeEnum.videoDownload.toString();
        		}else if(opertionType==503){
        			watchType = WatchTypeEnum.videoOnlinePlay.toString();
        		}else if(opertionType==505){
        			watchType = WatchTypeEnum.themeDownload.toString();
        		}else if (opertionType==510){
        			watchType = WatchTypeEnum.qxsDownload.toString();
        		}else if (opertionType==509){
        			watchType = WatchTypeEnum.qxsOnlinePlay.toString();
        		}
        		
        		// The order screen is closed and onPurchased is called before the content task
        		// starts.
        		dismissDialogAndProgress();
        		
        		if(ipc != null)
        			ipc.onPurchased();
        		
        		PurchaseAsyncTask pt=new PurchaseAsyncTask(HdmManager.getCurrentActivityContext(),watchType,channelId, opusId, contentId, quality,opertionType, false, ipc,iupc,null);
				pt.execute();
        		break;
        	case 2:
        		// msg.obj holds the server message or the ordered_fail string set in purchase.
        		ToastUtil.displayToast(msg.obj.toString());
        		break;
        	}
        }
    };
	
	/**
	 * Runs on an executor thread. It sends the order through PurchaseHelp and records a success or
	 * failure statistic, then posts message 1 on success or message 2 on failure.
	 */
	final void purchase(int  channelId, String opusId,
            String contentId, int quality, String orderId, int opertionType,
            String spendingType, float price) {

		
		
        try {

           ResponseBean bean = new PurchaseHelp().purchase(orderId, opertionType, OrderValueDP.getProductTypeForButton(),
                   channelId, opusId, contentId, spendingType);

            if (bean != null) {
            	
                // An isSuccess of 0 means success; any other value counts as failure.
                if (bean.isSuccess==0) { //订购成功
                
                    // The local balance is reduced only for spending type "1" and only when it is
                    // strictly greater than the price. Example: a balance of 10 with a price of 3
                    // becomes 7, while a balance of 3 with a price of 3 stays 3.
                    if("1".equals(spendingType)&&UserInfoDP.getManBi()>price){ //如果是慢币，重新设置本地的慢币数
						UserInfoDP.setManBi(UserInfoDP.getManBi()-price);
					}
                    
					BaseStaticstics.getInstance().keyOperationEvent( HdmManager.getAppcationContext(),
							BaseStaticstics.SINGLE_BUY,
							BaseStaticstics.SUCCESS);
					
					Message msg = new Message();
					Bundle b = new Bundle();
					b.putInt("channelId", channelId);
					b.putString("opusId", opusId);
					b.putString("contentId", contentId);
					b.putInt("quality", quality);
					b.putInt("opertionType",opertionType);
					msg.setData(b);
					msg.what = 1;
					myHandler.sendMessage(msg);
					
                } else { //订购失败
                	
					BaseStaticstics.getInstance().keyOperationEvent( HdmManager.getAppcationContext(),
							BaseStaticstics.SINGLE_BUY,
							BaseStaticstics.FAIL);
					
					// The toast is posted to the handler, but the error callback and the dialog
					// dismissal below run on this executor thread.
					Message msg = new Message();	
					msg.obj = bean.message;
					msg.what = 2;
					myHandler.sendMessage(msg);
					if(ipc!= null){
						ProgressDialogHelp.dismissProgressDialog();
						ipc.onErrCallback(3, bean.message);
					}
					ProgressDialogHelp.dismissProgressDialog();
                }
            } else {

				// A null response is treated like a failed order, using the ordered_fail string as
				// its message.
				BaseStaticstics.getInstance().keyOperationEvent(HdmManager.getAppcationContext(), BaseStaticstics.SINGLE_BUY, BaseStaticstics.FAIL);
				final String ordered_fail = StringHelp.getResourcesString(R.string.ordered_fail);
				Message msg = new Message();
				msg.obj = ordered_fail;
				msg.what = 2;
				myHandler.sendMessage(msg);
				if(ipc!= null){
					ProgressDialogHelp.dismissProgressDialog();
					ipc.onErrCallback(3, ordered_fail);
				}
				ProgressDialogHelp.dismissProgressDialog();
            }
        } catch (Exception e) {
            // An exception only closes the progress dialog; the listener is not told.
            e.printStackTrace();
            ProgressDialogHelp.dismissProgressDialog();
        }
	}
	
	
	public  void dismissDialogAndProgress() {
	      
	   // The order screen is finished only when the order succeeded and the flow did not come from
	   // OrderActivity; the progress dialog is always dismissed.
	   if(!HdmManager.sIsFromOrderActivity&&HdmManager.sIsOrderSucess){
          OrderView.finishOrderActivity();
       }	
	   ProgressDialogHelp.dismissProgressDialog();
	}
	
	/**
	 * Unlike dismissDialogAndProgress, always finishes the order screen.
	 */
	public void finishAll(){
		OrderView.finishOrderActivity();
	    ProgressDialogHelp.dismissProgressDialog();
	}
	

	public static void showProgressDialog(Context context) {
		ProgressDialogHelp.showProgressDialogWithContext(context);
	}

	/**
	 * Does nothing when isShow is false.
	 */
	public static void showProgressDialog(boolean isShow) {
	     if(isShow){        
	          ProgressDialogHelp.showProgressDialog(HdmManager.getCurrentActivityContext());	     	 
	     }      
	}
	
	
	/**
	 * Builds a record with only the basic opus fields set, leaving the rest at their defaults, and
	 * saves it through the asynchronous overload.
	 */
	public static void addHistoryOpusInfo(int channelId, String opusId, String opusName, String opusUrl, String opusWapUrl, String lastContentName, int lastIndex, String firstContentId) {
		final HistoryOpusInfoTableDto dto = new HistoryOpusInfoTableDto();
		dto.channelId = channelId;
		dto.opusId = opusId;
		dto.opusName = opusName;
		dto.opusUrl = opusUrl;
		dto.opusWapUrl = opusWapUrl;
		dto.lastContentName = lastContentName;
		dto.lastIndex = lastIndex;
		dto.firstContentId = firstContentId;
		addHistoryOpusInfo(dto);
	}
	
	
	/**
	 * Fills the full record, including content, mode, plugin and quality fields, and saves it
	 * through the same add path as the other overload.
	 */
	public static void updateHistoryOpusInfo(int channelId, String opusId, String opusName, String opusUrl, String opusWapUrl, String lastContentName,
			String contentId, String contentName, String nextContentId, int viewMode, int pluginType, int quality, int indexId, int lastIndex, int isFree) {
		final HistoryOpusInfoTableDto dto = new HistoryOpusInfoTableDto();
		dto.channelId = channelId;
		dto.opusId = opusId;
		dto.opusName = opusName;
		dto.opusUrl = opusUrl;
		dto.opusWapUrl = opusWapUrl;
		dto.lastContentName = lastContentName;
		dto.contentId = contentId;
		dto.contentName = contentName;
		dto.nextContentId = nextContentId;
		dto.viewMode = viewMode;
		dto.pluginType = pluginType;
		PrintLog.i("plugin", "hot.pluginType:"+dto.pluginType);
		dto.quality = quality;
		dto.indexId = indexId;
		dto.lastIndex = lastIndex;
		dto.isFree = isFree;
		addHistoryOpusInfo(dto);
	}
	
	/**添加一条播放历史记录
	 * @param dto
	 */
	public static void addHistoryOpusInfo(final HistoryOpusInfoTableDto dto) {
		// The insert runs on the executor, so this method returns before the record is written and
		// no result or error reaches the caller.
		ExecutorServiceHelp.normalEexecute(new Runnable() {
			
			@Override
			public void run() {
				new LocalBiz().addHistoryOpusInfo(dto);
			}
		});

	}

}
