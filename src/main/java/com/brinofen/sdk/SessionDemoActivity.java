/*
 * Demo that sends a session id typed by the user straight to IPOSUtils.iPay, wrapped by hand in an
 * ORDERSESSION element instead of going through OrderBean. findViews looks up the views before the
 * listener is attached. The handler shows the result text for message 622890, the code passed to
 * iPay, and ignores other messages.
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
import com.brinofen.iposdemo.R;

public class SessionDemoActivity extends Activity {
	IPOSUtils ipos;
	EditText sessionIdEidtText;
	private Button buttonGotoPay; // 支付按钮
	TextView mCallbackText;
	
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
					// The session text is placed as typed between the tags.
					String p = "<ORDERSESSION>"+session+"</ORDERSESSION>";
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
		// Releases IPOSUtils before the activity is destroyed.
		ipos.onDestroy();
		super.onDestroy();
	}
}
