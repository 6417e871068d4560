/*
 * Shows the free WiFi layout without a title bar; the screen has no other behaviour.
 */
package com.nordalix.mybus;

import android.os.Bundle;
import android.view.Window;

import com.nordalix.mybus.defines.BaseActivity;

/**
 * 免费WIFI入口
 */
public class FreeWiFiActivity extends BaseActivity {
	
	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.free_wifi);			
	}
}
