/*
 * Runs a purchase of a whole work in two background steps. order() starts OrderTask, which checks
 * whether the work is already bought, fetches the consume type and builds one Order, then fetches
 * an image verification. On the UI thread, OrderTask puts these results in static fields of
 * OrderActivity and starts that activity. When paySure is later called on the registered
 * PaymentCallBack, PurchaseWorker places the order with the chosen pay type and closes the order
 * screen on success.
 */
package com.melvenia.business.purchase;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.melvenia.android.base.bean.BaseBean;
import com.melvenia.android.base.bean.BaseInfoBean;
import com.melvenia.android.model.bean.cartoon.CartoonWholeSubscription;
import com.melvenia.android.model.bean.login.ImageVerification;
import com.melvenia.android.model.bean.purchase.Order;
import com.melvenia.android.model.bean.purchase.OrderTypeInfo;
import com.melvenia.android.model.biz.PurchaseBiz;
import com.melvenia.android.view.OrderView;
import com.melvenia.app.iface.IStartPaymentCallBack;
import com.brinevik.android.OrderActivity;
import com.brinevik.android.help.AsyncTask;
import com.brinevik.android.utils.ProgressDialogHelp;
import com.brinevik.android.utils.ToastUtil;
import com.brinevik.framwork.ResponseBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class WholeOrderHelp {
	
	/**
	 * The arguments reach doInBackground as args[0] to args[8] in this order, and every later step
	 * reads them by index. Reordering them silently breaks the requests.
	 */
	public static void order(Context context,Handler mHandler,String workType,
			String channelId,String workId,String workName,String oldOpusId,
			String mCoin,String id,String price,String discountPrice){
		new OrderTask(context, mHandler).execute(workType,
				channelId,workId, workName, oldOpusId, mCoin,id,price,discountPrice);
	}
	
	static class OrderTask extends AsyncTask<String, Void,Boolean> {

    	/**
    	 * References are weak so a long request does not keep the activity alive, and get() can
    	 * return null by the time a callback runs.
    	 */
    	WeakReference<Context> contextRef;
    	
    	WeakReference<Handler> handlerRef;
    	
    	ArrayList<Order> orderList;
    	
    	String msg;
    	
    	ResponseBean<ImageVerification> imageVerifBean;
    	
    	/**
    	 * Saved in doInBackground so that onPostExecute can fill the intent and PaymentCallBack
    	 * can reuse workType, channelId and workId.
    	 */
    	String[] params;
    	
    	public OrderTask (Context context,Handler mHandler) {
    		contextRef = new WeakReference<Context>(context);
    		handlerRef = new WeakReference<Handler>(mHandler);
    	}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
        
        @Override
		protected void onPreExecute() {
        	ProgressDialogHelp.showProgressDialog(contextRef.get());
		}

		@Override
		protected Boolean doInBackground(String... args) {
			params = args;
			boolean flag = true;
			PurchaseBiz purchaseBiz = new PurchaseBiz();
			// Passes channelId, mCoin and oldOpusId as args[1], args[5] and args[4].
			ResponseBean<CartoonWholeSubscription> wholeOrderedBean = purchaseBiz
					.isOpusOrdered(args[1], args[5], args[4]);
			if (isCancelled()) {
				return false;
			}
			// msg is overwritten after each request, so a failure toast shows the message of the
			// last step that ran.
			this.msg = wholeOrderedBean != null ? wholeOrderedBean.message : null;
			if (wholeOrderedBean != null && wholeOrderedBean.isSuccess()) {
				// An already bought work does not open the order screen; it posts message 40006 to
				// the handler and sets msg instead.
				if(!wholeOrderedBean.result.isWholeOrdered()){
					String price = args[7];
					String discountPrice = args[8];
					ResponseBean<BaseInfoBean<OrderTypeInfo>> consumeTypeBean = purchaseBiz.getConsumeType(args[4], "1", "1", price, discountPrice);
					if (isCancelled()) {
						return false;
					}
					this.msg = consumeTypeBean != null ? consumeTypeBean.message : null;
					if (consumeTypeBean != null
							&& consumeTypeBean.isSuccess()) {
						OrderTypeInfo orderTypeInfo = (OrderTypeInfo) consumeTypeBean.result.info;
						ArrayList<Order> orderList = new ArrayList<Order>();
						Order order = new Order();
						order.coinsTip = orderTypeInfo.coinsTips;
						order.isCheck = true;
						order.isCombo = 0;
						order.isMore = false;
						order.hwContentId = args[5];
						order.id = args[6];
						// An empty price falls back to the server price. For example, price "10"
						// with discount "8" gives a name showing 10.0 and 8.0 and an order price
						// of 8.0. A non-numeric price makes Float.parseFloat throw
						// NumberFormatException.
						float orPrice = TextUtils.isEmpty(price)?orderTypeInfo.price:Float.parseFloat(price);
						float orDisPrice = 0;
						if(TextUtils.isEmpty(discountPrice)){
							order.name = String.format("整部购买：%s元", orPrice);
							order.price = orPrice;
						}else{
							orDisPrice = Float.parseFloat(discountPrice);
							order.name = String.format("整部购买：%s元 (折扣价：%s元)", orPrice,orDisPrice);
							order.price = orDisPrice;
						}
						order.spendingType = orderTypeInfo.spendingType;
						orderList.add(order);
						this.orderList = orderList;
						imageVerifBean = purchaseBiz.getExceptionImageVerification(
								"1", args[1], args[2], "");
						this.msg = imageVerifBean != null ? imageVerifBean.message : null;
						// Success here depends only on a non-null response, not on isSuccess().
						if (imageVerifBean != null) {
							flag = true;
						} else {
							flag = false;
						}
					} else {
						flag = false;
					}
				}else{
					flag = false;
					msg = "已购买过";
    				Handler mHandler = handlerRef.get();
    				if (mHandler != null) {
    					mHandler.sendEmptyMessage(40006);
    				}
				}
			} else {
				flag = false;
			}
			return flag;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// The dialog is dismissed before the cancel check, so a cancelled task still hides it.
			ProgressDialogHelp.dismissProgressDialog();
			if (isCancelled()) {
				return;
			}
			Context mContext = contextRef.get();
			if (mContext != null && result) {
				// The static fields must be set before startActivity, because OrderActivity reads
				// them instead of intent extras.
				OrderActivity.sOrderList = orderList;
				OrderActivity.setStartPaymentCallBack(new PaymentCallBack(mContext, params));
				OrderActivity.sImageVerificationBean = imageVerifBean;
				Intent intent = new Intent(mContext, OrderActivity.class);
                // The intent always carries workType 1 rather than params[0].
                intent.putExtra("workType", 1);
                intent.putExtra("channelId", params[1]);
                intent.putExtra("opusId", params[2]);
                intent.putExtra("opusName", params[3]);
                intent.putExtra("wholeOrder", true);
                mContext.startActivity(intent);

			} else {
				if (!TextUtils.isEmpty(msg)) {
					ToastUtil.displayToast(msg);
				}
			}
		}

    }
	
	private static class PurchaseWorker extends AsyncTask<String, Void, ResponseBean<BaseBean>> {

    	private WeakReference<Context> contextRef;
    	
    	public PurchaseWorker (Context context) {
    		contextRef = new WeakReference<Context>(context);
    	}
        
        @Override
		protected void onPreExecute() {
        	ProgressDialogHelp.showProgressDialog(contextRef.get());
		}

		@Override
		protected ResponseBean<BaseBean> doInBackground(String... args) {
			ResponseBean<BaseBean> responseBean = null;
			// Pay type "2" makes no server call and builds a response with code 0 locally.
			if ("2".equals(args[3])) {
				responseBean = new ResponseBean<BaseBean>(0, null);
			} else {
				// channelId (args[1]) must be an integer string, or parseInt throws.
				responseBean = new PurchaseBiz().orderOpus(args[0], Integer.parseInt(args[1]), args[2], args[3]);
			}
			return responseBean;
		}

		@Override
		protected void onPostExecute(ResponseBean<BaseBean> result) {
			ProgressDialogHelp.dismissProgressDialog();
			// A null result shows no toast and leaves the order screen open.
			if (result != null && result.isSuccess()) {
				ToastUtil.displayToast("购买成功");

                OrderView.finishOrderActivity();
			} else if (result != null) {
				ToastUtil.displayToast(result.message);
			}
		}

    }
	
	private static class PaymentCallBack implements IStartPaymentCallBack {
    	
    	String[] params;
    	
    	WeakReference<Context> contextRef;
    	
    	public PaymentCallBack(Context c, String[] p) {
    		params = p;
    		contextRef = new WeakReference<Context>(c);
    	}
		/**
		 * These callbacks are deliberately empty; only paySure acts.
		 */
		public void onPackageOrdered(boolean ordered) {
		}
		
		public void orderError(String errorMessage) {
		}

		public void paySure(String payType) {
			// contextRef.get() may already be null, and that null goes straight to PurchaseWorker
			// and its progress dialog.
			new PurchaseWorker(contextRef.get()).execute(params[0], params[1], params[2], payType);
		}
		
		public void orderCancel() {
		}
		
		public void jump2MorePackageBag() {
		}
    };
	
}
