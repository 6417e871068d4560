/*
 * Demo that pays using a session id typed by the user. On click it wraps the session in an
 * OrderBean with order type "7", takes its signed XML and passes it to IPOSUtils.iPay with code
 * 622890 and the handler. findViews must run before the listener is set, because it looks up the
 * button and sets the title and placeholder text. The handler shows the result text for 622890 and
 * ignores other messages.
 */
package com.brinofen.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brinofen.b2c.api.core.IPOSUtils;
import com.brinofen.b2c.api.util.OrderBean;
import com.brinofen.iposdemo.R;

public class ProNetworkHallDemoActivity extends Activity {
	IPOSUtils ipos;
	EditText sessionIdEidtText;
	private Button buttonGotoPay; // 支付按钮
	TextView mCallbackText;
	private TextView title;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ipos = new IPOSUtils(this);
		setContentView(R.layout.main_for_sina);
		findViews();
		
		
		buttonGotoPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					String session = sessionIdEidtText.getText().toString();
					OrderBean ob = new OrderBean();
					ob.setOrderType("7"); //固定七
					ob.setOrderSession(session);
					String p = ob.getSignedXml();
					// Only the order type and session are set on the bean, and no sign is computed
					// here.
					ipos.iPay(p, 622890, handler);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void findViews(){
		sessionIdEidtText = (EditText) this.findViewById(R.id.session_id_edittext);
		mCallbackText = (TextView) findViewById(R.id.ipay_callback);
		buttonGotoPay = (Button) findViewById(R.id.ipay_button);
		title = (TextView) findViewById(R.id.title);
		title.setText("模拟省网厅缴话费调用支付插件");
		
		mCallbackText.setText("Here show the pay result.");
	}
	
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			try {
				String callbackText = (String) msg.obj;
				switch (msg.what) {
				case 622890: // 支付结果回调
					mCallbackText.setText(callbackText);
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	protected void onDestroy() {
		ipos.onDestroy();
		super.onDestroy();
	}
}
