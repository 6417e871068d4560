/*
 * Charges through telecom billing in the background. It posts the charge info using the
 * OrderView's selected product fields, sends the returned charge code by SMS to the returned
 * access code, and then polls the charge result until success, failure or the 50 s timeout.
 * mStatus records the outcome (0 success, 1 order failed, 2 payment failed, 3 timed out), and
 * onPostExecute turns it into paySure("2") or closeOrderAndPlayer. The progress dialog opens in
 * onPreExecute and closes in onPostExecute.
 */
package com.melvenia.android.view;

import com.melvenia.android.model.bean.purchase.TelecomOrderBean;
import com.melvenia.android.model.biz.PurchaseBiz;
import com.brinevik.android.OrderActivity;
import com.brinevik.android.R;
import com.brinevik.android.help.AsyncTask;
import com.brinevik.android.utils.ProgressDialogHelp;
import com.brinevik.framwork.ResponseBean;

class TelecomOrderTask extends AsyncTask<Integer, Integer, Integer>{
	private final OrderView orderView;
	public TelecomOrderTask(OrderView orderView,String email){
		this.orderView=orderView;
		mEmail = email;
	}
	private String mEmail;
	/**
	 * Written on the background thread and read in onPostExecute.
	 */
	private int mStatus = 0;//0:成功;1:下单失败;2:支付失败;3:超时;
	private boolean mIsOrdering = true;
	private String responseMessage = null;
	
	@Override
	protected Integer doInBackground(Integer... arg0) {
		PurchaseBiz purchaseBiz = new PurchaseBiz();
		ResponseBean Chargebean = purchaseBiz.postTelecomChargeInfo(mEmail,orderView.mProductId,orderView.mContentId,orderView.mPrice,orderView.mCPId);
		// A null response or a non-zero isSuccess ends with status 1, keeping the server message
		// when there is one.
		if (Chargebean == null || Chargebean.isSuccess != 0) {
			if (Chargebean != null) {
				responseMessage = Chargebean.message;
			}
			mIsOrdering = false;
			mStatus = 1;
		} else {
			responseMessage = Chargebean.message;
			TelecomOrderBean orderBean = (TelecomOrderBean) Chargebean.result;
			if (orderBean != null) {
				try {
					OrderView.sendOrderMessage(orderView.mContext, orderBean.accessCode,orderBean.chargeCode);
				} catch (Exception ex) {
					ex.printStackTrace();
					mIsOrdering = false;
					mStatus = 1;
					// A failure to queue the SMS ends the task with status 1 before polling
					// starts.
					return null;
				}
				long startTime = System.currentTimeMillis();
				// A null poll response only checks the timeout and retries at once, without the 2
				// s pause.
				while (mIsOrdering) {
					Chargebean = purchaseBiz.postTelecomChargeResult(mEmail,orderBean.chargeCode);
					if (Chargebean == null){
						boolean isTimeOut = OrderView.isOrderTimeOut(startTime);
						 if(isTimeOut){
							 mIsOrdering = false;
							 mStatus = 3;
						 }
					 }else {
						 // isSuccess 0 ends with success and 1 ends with payment failure. 2 means
						 // pending: the task sleeps 2 s and polls again until 50 s have passed,
						 // then ends with status 3. Any other value loops again without sleeping.
						 switch (Chargebean.isSuccess){
						 	case 0:{
						 		mIsOrdering = false;
						 		mStatus = 0;
						 		break;
						 	}
						 	case 1:{
						 		mIsOrdering = false;
						 		mStatus = 2;
						 		break;
						 	}
						 	case 2:{
						 		boolean isTimeOut = OrderView.isOrderTimeOut(startTime);
						 		if(isTimeOut){
									mIsOrdering = false;
									mStatus = 3;
								}else{
									mIsOrdering = true;
								}
								try {
									Thread.sleep(2 * 1000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
						 		break;
						 	}
						 }
						// The final poll's message is kept for the error text, though a timeout
						// ignores it.
						if (!mIsOrdering) {
							responseMessage = Chargebean.message;
							return null;
						}
					}
				}
			}
		}
		return null;
	}
	
	@Override
	protected void onPreExecute() {
		ProgressDialogHelp.showProgressDialog(orderView.mContext);
	}
	
	@Override
	protected void onPostExecute(Integer v) {
		ProgressDialogHelp.dismissProgressDialog();
		// Payment failure and order failure show the server message when it is present; a timeout
		// always uses txt_pay_fail.
		switch (mStatus) {
//		0:成功;1:下单失败;2:支付失败;3:超时
		case 0://成功
			if (OrderActivity.sIStartPaymentCallBack != null) {
				OrderActivity.sIStartPaymentCallBack.paySure("2");
			}
			orderView.finishOrder();
			break;

		case 1://关闭订购界面
			orderView.closeOrderAndPlayer(R.string.txt_get_charge_info_fail,responseMessage);
			break;
		case 2://关闭订购界面
			orderView.closeOrderAndPlayer(R.string.txt_pay_fail, responseMessage);
			break;
		case 3:
			orderView.closeOrderAndPlayer(R.string.txt_pay_fail, null);//关闭订购界面
			break;
		}
	}
}
