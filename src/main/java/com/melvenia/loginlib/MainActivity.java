package com.melvenia.loginlib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import com.melvenia.loginlib.ui.LoginActivity;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dm_main);
		LoginService.init(getApplicationContext(), "YOUR_APP_ID", "YOUR_APP_SECRET", "00000000", "1.0");
		LoginProxy.getInstance().mContext = this;// LoginActivity's result comes back through LoginProxy
		// This activity only forwards to LoginActivity and stays underneath it in the back stack.
		startActivity(new Intent(this, LoginActivity.class));// 开始登录界面的跳转
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.dm_main, menu);
		return true;
	}

}
