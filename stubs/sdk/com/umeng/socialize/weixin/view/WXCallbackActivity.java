/*
 * Stand-in for Umeng social's WXCallbackActivity (com.umeng.socialize.weixin.view), which no
 * registry serves: the screen WeChat calls back after a share. A share service: there is no share
 * to hand the answer to, so the screen closes at once.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
