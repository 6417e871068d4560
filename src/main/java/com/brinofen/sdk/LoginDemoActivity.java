/*
 * Starts single sign-on through IPOSUtils.ssoLogin, passing this app's package name and result
 * code 619069, and shows the returned string. findViews must run first because it calls
 * setContentView. initDate creates the IPOSUtils instance that onClick uses and onDestroy
 * releases.
 */
package com.brinofen.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brinofen.b2c.api.core.IPOSUtils;
import com.brinofen.iposdemo.R;

public class LoginDemoActivity extends Activity implements OnClickListener {

	Button login;
	TextView login_result;
	private IPOSUtils iposUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViews();
		initDate();
		addAction();
	}

	public void findViews() {
		setContentView(R.layout.login);
		login = (Button) findViewById(R.id.login);
		login_result = (TextView) findViewById(R.id.login_result);
		// the layout login also holds the sign-in screens' form: this screen shows only its button and result
		for (View shown = login; shown.getId() != android.R.id.content; shown = (View) shown.getParent()) {
			ViewGroup parent = (ViewGroup) shown.getParent();
			for (int i = 0; i < parent.getChildCount(); i++) {
				View child = parent.getChildAt(i);
				child.setVisibility(child == shown || child == login_result ? View.VISIBLE : View.GONE);
			}
		}
	}

	public void initDate() {
		iposUtils = new IPOSUtils(this); 
	}

	public void addAction() {
		login.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.login) {
			iposUtils.ssoLogin("com.brinofen.iposdemo",619069, handler);
		}
	}
	
	//接收支付SDK返回的登录结果
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				String str = (String) msg.obj;
				// 619069 matches the code passed to ssoLogin and shows the returned text; 619068
				// only re-enables the button.
				switch (msg.what) {
				case 619069:
					login_result.setText(str);
					login.setEnabled(true);
					break;
				case 619068:
					login.setEnabled(true);
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	protected void onResume() {
		login.setClickable(true);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		iposUtils.onDestroy();
		super.onDestroy();
	}
}
