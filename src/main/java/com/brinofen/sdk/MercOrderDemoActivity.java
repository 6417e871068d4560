/*
 * Demo that builds a signed payment order from an order number and amount typed by the user and
 * hands it to IPOSUtils.iPay. Clicking pay disables the button, copies the fields and stamps
 * today's order and account dates. It then calls build(), which fills an OrderBean, signs it with
 * MD5 and the fixed key and returns the signed XML. The handler passed to iPay gets the outcome:
 * message 622890, the code given to iPay, shows the text and re-enables the button, while 619068
 * only re-enables it.
 */
package com.brinofen.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brinofen.b2c.api.core.IPOSUtils;
import com.brinofen.b2c.api.util.OrderBean;
import com.brinofen.b2c.api.util.SignUtils;
import com.brinofen.iposdemo.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MercOrderDemoActivity extends Activity {
	IPOSUtils iposUtils;
	EditText editTextOrderNo; // 订单编号编辑框
	EditText editTextOrderMoney; // 订单金额编辑框
	Button buttonToPay; // 支付按钮
	TextView textViewCallbackText;
	private String strParter; // 客户联盟商su代码
	private String strSignKey; // 签名key值

	String strAcDate = "";
	String strOrderDate = "";
	String strOrderNo = "";
	String strRequestId = "";
	String strTxnAmt = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		iposUtils = new IPOSUtils(this);
		setContentView(R.layout.main);

		editTextOrderNo = (EditText) this.findViewById(R.id.orderEditId);
		textViewCallbackText = (TextView) this.findViewById(R.id.callback);

		// Both values are fixed here; strSignKey is used only in build() to sign the order.
		strParter = "YOUR_PARTNER_ID";
		strSignKey = "YOUR_SIGN_KEY";
		// The default order number is the current time as 14 digits, in yyyyMMddHHmmss form.
		String strDateNow = (new SimpleDateFormat("yyyyMMddHHmmss")).format(new Date());
		editTextOrderNo.setText(strDateNow);

		editTextOrderMoney = (EditText) this.findViewById(R.id.totalPriceId);
		editTextOrderMoney.setText("1");

		buttonToPay = (Button) this.findViewById(R.id.ipay);
		buttonToPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stays disabled until the handler receives 622890 or 619068.
				buttonToPay.setEnabled(false);

				// 商品属性
				strOrderNo = editTextOrderNo.getText().toString();
				strTxnAmt = editTextOrderMoney.getText().toString();

				// The request id reuses the order number.
				strRequestId = strOrderNo;
				strOrderDate = (new SimpleDateFormat("yyyyMMdd")).format(new Date());
				strAcDate = (new SimpleDateFormat("yyyyMMdd")).format(new Date());

				String xml = build();
				System.out.println(xml);
				try {
					iposUtils.iPay(xml, 622890, handler);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public String build() {
		OrderBean bean = new OrderBean();
		bean.setCharacter("01");
		bean.setNotifyUrl("http://cmpay.10086.cn");
		bean.setPartner(strParter);
		bean.setRequestId(strRequestId);
		bean.setSignType("MD5");
		bean.setType("CASDirectPayConfirm");
		bean.setItfVer("2.0.0");
		bean.setTxnAmt(strTxnAmt); // 支付金额，单位：元
		bean.setCcy("00");
		bean.setOrderDate(strOrderDate); // 订单日期
		bean.setOrderNo(strOrderNo); // 订单号
		bean.setAcDate(strAcDate); // 对账日期，一般与OrderDate一致
		bean.setPeriod("7");
		bean.setPeriodUnit("02");
		bean.setProDesc("Test prodesc from client");
		bean.setProId("ClientProId");
		bean.setProName("The test Product");
		bean.setProNum("1");
		bean.setCouponsFlag("00");
		// Signed after all other fields are set, from getSignStr() with the MD5 helper and
		// strSignKey.
		bean.setSign(SignUtils.MD5SignData(bean.getSignStr(), strSignKey));
		return bean.getSignedXml();
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// msg.obj is cast to String; a failed cast is caught below and logged.
			super.handleMessage(msg);
			try {
				String callbackText = (String) msg.obj;
				switch (msg.what) {
				case 622890: // 支付结果回调
					buttonToPay.setEnabled(true);
					textViewCallbackText.setText(callbackText);
					break;
				case 619068:
					buttonToPay.setEnabled(true);
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Releases IPOSUtils before the activity itself is destroyed.
		iposUtils.onDestroy();
		super.onDestroy();
	}
}
