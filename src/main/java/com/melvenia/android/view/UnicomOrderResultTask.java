/*
 * Polls the Unicom charge result for one order number after the carrier payment callback reports
 * success. It uses the same loop as TelecomOrderTask: isSuccess 0 is success, 1 is payment
 * failure, and 2 means retry every 2 s until the 50 s timeout. It has no onPreExecute, so the
 * progress dialog it dismisses is the one UnicomOrderTask opened and left showing. The outcome is
 * reported through the OrderView's payment callback or closeOrderAndPlayer.
 */
package com.melvenia.android.view;

import com.melvenia.android.model.biz.PurchaseBiz;
import com.brinevik.android.OrderActivity;
import com.brinevik.android.R;
import com.brinevik.android.help.AsyncTask;
import com.brinevik.android.utils.ProgressDialogHelp;
import com.brinevik.framwork.ResponseBean;

class UnicomOrderResultTask extends AsyncTask<Integer, Integer, Integer>{
	private final OrderView orderView;
	public UnicomOrderResultTask(OrderView orderView,String email,String orderNo){
		this.orderView=orderView;
		this.mEmail = email;
		this.mOrderNo = orderNo;
	}
	private String mEmail,mOrderNo;
	/**
	 * Only values 0, 2 and 3 are set in this task.
	 */
	private int mStatus = 0;//0:成功;1:下单失败;2:支付失败; 3:超时;
	private boolean mIsOrdering = true;
	private String responseMessage = null;
	
	@Override
	protected Integer doInBackground(Integer... arg0) {
		PurchaseBiz purchaseBiz = new PurchaseBiz();
		ResponseBean bean ;
		// The timeout counts from the start of polling, not from when the order was placed.
		long startTime = System.currentTimeMillis();
		while (mIsOrdering) {
			bean = purchaseBiz.postUnicomChargeResult(mEmail, mOrderNo);
			// A null response only checks the timeout and polls again immediately.
			if (bean == null){
				boolean isTimeOut = OrderView.isOrderTimeOut(startTime);
				if(isTimeOut){
					mIsOrdering = false;
					mStatus = 3;
				}
			 }else {
				 switch (bean.isSuccess){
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
					// A pending result sleeps 2 s before the next poll; after 50 s in total it
					// ends with status 3.
					case 2:{
						boolean isTimeOut = OrderView.isOrderTimeOut(startTime);
						if (isTimeOut) {
							mIsOrdering = false;
							mStatus = 3;
						} else {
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
				// When polling stops on a response, that response's message becomes the error
				// text.
				if (!mIsOrdering) {
					responseMessage = bean.message;
					return null;
				}
			}
		}
		return null;
	}
	
	@Override
	protected void onPostExecute(Integer v) {
		ProgressDialogHelp.dismissProgressDialog();
		// A timeout always uses txt_pay_fail without any server message.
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
