/*
 * Requests a Unicom charge in the background using the OrderView's selected product fields. When
 * the response succeeds with a charge code and an order number and the activity is still set, it
 * registers a payment callback on the activity and posts the activity's order call. A callback
 * result of 0 starts UnicomOrderResultTask with the same email and order number, and 1 closes with
 * txt_pay_fail. Every other outcome dismisses the progress dialog and shows a toast, leaving the
 * screen open.
 */
package com.melvenia.android.view;

import android.os.Handler;

import com.melvenia.android.model.bean.purchase.UnicomOrderBean;
import com.melvenia.android.model.biz.PurchaseBiz;
import com.melvenia.app.iface.IUnicomPaymentCallBack;
import com.brinevik.android.R;
import com.brinevik.android.help.AsyncTask;
import com.brinevik.android.help.PrintLog;
import com.brinevik.android.help.StringHelp;
import com.brinevik.android.utils.ProgressDialogHelp;
import com.brinevik.android.utils.ToastUtil;
import com.brinevik.framwork.ResponseBean;

class UnicomOrderTask extends AsyncTask<Integer, Integer, ResponseBean<UnicomOrderBean>>{
	private final OrderView orderView;
	public UnicomOrderTask(OrderView orderView,String email){
		this.orderView=orderView;
		mEmail = email;
	}
	String mEmail;
	@Override
	protected ResponseBean<UnicomOrderBean> doInBackground(Integer... arg0) {
		PurchaseBiz purchaseBiz = new PurchaseBiz();
		return purchaseBiz.postUnicomChargeInfo(mEmail, orderView.mProductId,orderView.mContentId,orderView.mPrice, orderView.mCPId);
	}
	@Override
	protected void onPreExecute() {
		ProgressDialogHelp.showProgressDialog(orderView.mContext);
	}
	@Override
	protected void onPostExecute(ResponseBean<UnicomOrderBean> bean) {
		if (bean == null) {
			ProgressDialogHelp.dismissProgressDialog();
			ToastUtil.displayToast(R.string.txt_get_charge_info_fail);
		} else if (bean.isSuccess == 0) {
			final UnicomOrderBean result = bean.result;
			// A missing charge code or order number, or an activity already cleared by
			// finishOrder, falls to the toast branch.
			if (result != null && StringHelp.isNotEmpty(result.chargeCode)
					&& StringHelp.isNotEmpty(result.orderNo)
					&& OrderView.mOrderActivity != null) {
				// The callback must be registered before order runs below, so that the result
				// reaches this task's handling.
				OrderView.mOrderActivity.setUnicomPaymentCallBack(new IUnicomPaymentCallBack() {

					@Override
					public void payResult(int resultCode) {
						switch (resultCode) {
						case 0:// 支付成功,查询结果
							new UnicomOrderResultTask(orderView,mEmail,result.orderNo).execute();
							break;
						case 1:// 支付失败
							ProgressDialogHelp.dismissProgressDialog();
							orderView.closeOrderAndPlayer(R.string.txt_pay_fail, null);// 关闭订购界面
							break;

						// Other result codes leave the progress dialog showing and the screen
						// open.
						default:
							break;
						}
					}
				});
				// The Handler is created in onPostExecute, so the order call is queued on that
				// thread's looper and reads the static activity when it runs.
				new Handler().post(new Runnable() {

					@Override
					public void run() {
						OrderView.mOrderActivity.order(result.chargeCode,result.orderNo);
						PrintLog.e("orders","chargeCode is:"+result.chargeCode);
					}
				});
			} else {
				ProgressDialogHelp.dismissProgressDialog();
				OrderView.displayToast(
						orderView.getString(R.string.txt_get_charge_info_fail),
						bean.message);
			}
		} else {
			ProgressDialogHelp.dismissProgressDialog();
			OrderView.displayToast(
					orderView.getString(R.string.txt_get_charge_info_fail),
					bean.message);
		}
	}
}
