/*
 * Offers two buttons that each build and MD5-sign an order with a fixed product description, then
 * submit it through IPOSUtils.iPay. The two orders differ only in businessType, "1" or "2".
 * Results arrive on handler, which shows the text for code 622890. Unlike the other order screens,
 * no button is disabled or re-enabled around a request.
 */
package com.brinofen.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.brinofen.b2c.api.core.IPOSUtils;
import com.brinofen.b2c.api.util.OrderBean;
import com.brinofen.b2c.api.util.SignUtils;
import com.brinofen.iposdemo.R;

public class JFCLLDemoActivity extends Activity {

	private Button btn_jf, btn_cll;
	private String strRequestId = "";
	private String strParter;
	private String strSignKey;
	IPOSUtils ipos;
	TextView textViewCallbackText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 创建IPOSUtils的实例，需传入activity对象
		ipos = new IPOSUtils(this);
		setContentView(R.layout.main_for_jfcll);
		strParter = "YOUR_PARTNER_ID";
		strSignKey = "YOUR_SIGN_KEY";
		findViews();
	}

	private void findViews() {
		btn_jf = (Button) findViewById(R.id.btn_jf);
		btn_cll = (Button) findViewById(R.id.btn_cll);
		textViewCallbackText = (TextView) findViewById(R.id.textViewCallbackText);

		btn_jf.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String jfcIX = build("1");
				System.out.println(jfcIX);
				try {
					ipos.iPay(jfcIX, 622890, handler);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		btn_cll.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String cclxml = build("2");
				System.out.println(cclxml);
				try {
					ipos.iPay(cclxml, 622890, handler);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	//接收支付SDK返回的结果
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				String str = "";
				str = (String) msg.obj;
				// Only 622890 is handled; any other code is ignored.
				switch (msg.what) {
				case 622890:
					textViewCallbackText.setText(str);
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * All fields are set before getSignStr() is read, so the MD5 signature covers them. A field
	 * set after the sign is computed would be sent but left out of the signed string.
	 */
	public String build(String businessType) {
		OrderBean ob = new OrderBean();
		ob.setCharacter("01");
		ob.setNotifyUrl("http://cmpay.10086.cn");
		ob.setPartner(strParter);
		// Each call takes a fresh millisecond timestamp as the request id, so two builds within
		// the same millisecond would carry the same id.
		strRequestId = String.valueOf(System.currentTimeMillis());
		ob.setRequestId(strRequestId);
		ob.setSignType("MD5");
		ob.setType("CASDirectPayConfirm");
		ob.setItfVer("2.0.0");
		ob.setCcy("00");
		ob.setPeriod("7");
		ob.setPeriodUnit("02");
		ob.setProDesc("Test prodesc from client");
		ob.setProId("ClientProId");
		ob.setProName("The test Product");
		ob.setProNum("1");
		ob.setCouponsFlag("00");
		ob.setBusinessType(businessType);
		String sign = SignUtils.MD5SignData(ob.getSignStr(), strSignKey);
		ob.setSign(sign);
		return ob.getSignedXml();
	}
}
