package com.nordalix.mybus.ecard;

import android.webkit.JavascriptInterface;

final class JxWebRechargeActivity$GetMessage {
	final JxWebRechargeActivity activity;

	JxWebRechargeActivity$GetMessage(JxWebRechargeActivity outerActivity) {
		super();
		activity = outerActivity;
	}

	@JavascriptInterface	// show()为javascript调用的接口
    public final void show(String string) {
		try{
			if(string.contains("支付成功")){
				if(activity.paymentPending){
					activity.paymentPending = false;
	        		// show() runs on the page's script thread; the dialog can only be shown from the UI thread
	        		activity.runOnUiThread(new Runnable() {
	        			public void run() {
	        				activity.showRetryDialog(false, "正在进行充值操作。。。");
	        			}
	        		});
	        		int rechargeAmount = Integer.parseInt(activity.cost) * 100;
	        		activity.startRecharge(String.valueOf(rechargeAmount), JxWebRechargeActivity.orderId);
				}
			}
    	}catch(Exception ex){}
    }
}
