/*
 * Shake screen. onCreate reads a URL-decoded "clickUrl" and optional HTML "comments" from the
 * intent, shows the comments if present and creates a ShakeDetector. The detector is registered in
 * onResume and unregistered in onPause and onDestroy. handleShake opens clickUrl when the network
 * is up and shows a network-settings dialog when it is not.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.ParamStore;
import com.nordalix.mybus.defines.TitleTicker;
import com.nordalix.mybus.network.HttpRequestTask;

import java.net.URLDecoder;

public class YaoYiYaoActivity extends BaseActivity {
	ShakeDetector shakeDetector;
	Vibrator vibrator;
	private String comments = "";
	private TextView commentsView;
	String clickUrl = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yaoyiyao);
		Intent intent = getIntent();
		clickUrl = intent.getStringExtra("clickUrl");
		try{
			// A missing extra makes decode throw, so clickUrl ends up as an empty string rather
			// than null.
			clickUrl = URLDecoder.decode(clickUrl,"UTF-8");
		}catch(Exception ex){
			clickUrl = "";
		}
		comments = intent.getStringExtra("comments");
		commentsView = (TextView) findViewById(R.id.yaoyiyao_comments);
		// A null or empty comments extra hides the view, so no blank block is shown.
		if(comments!=null && !comments.equals("")){
			commentsView.setText(Html.fromHtml(comments));
			commentsView.setVisibility(View.VISIBLE);
		}else{
			commentsView.setVisibility(View.GONE);
		}
		
		vibrator = (Vibrator)getApplication().getSystemService(VIBRATOR_SERVICE);  
		shakeDetector = new ShakeDetector(this,this);
		// The decoded URL is also stored in AppUtil2.lastTitle before ParamStore.saveParams is
		// called.
		AppUtil2.lastTitle = clickUrl;
		ParamStore.saveParams(this);
	}

	/**
	 * Both branches call register on the detector again before opening the URL or the dialog.
	 */
	static void handleShake(YaoYiYaoActivity activity) {
		if (HttpRequestTask.isNetworkAvailable()) {
			activity.shakeDetector.register();
			TitleTicker.openUrl(activity, activity.clickUrl);
		} else {
			activity.shakeDetector.register();
			AppUtil2.showNetworkSettingsDialog(activity, "网络未连接，");
		}
	}

	public final void vibrate() {   
		  // The pattern waits 500 ms, vibrates 200 ms, pauses 500 ms and vibrates 200 ms; repeat
		  // index -1 plays it once.
		  vibrator.vibrate(new long[] { 500, 200, 500, 200 }, -1); //震动一秒    
		}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try{
			if(shakeDetector!=null){
				shakeDetector.unregister();
			}
		}catch(Exception ex){
			
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try{
		  // The null check used in onPause and onDestroy is absent here; any exception from
		  // register is swallowed.
		  shakeDetector.register();
		}catch(Exception ex){
			
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try{
			if(shakeDetector!=null){
				shakeDetector.unregister();
			}
		}catch(Exception ex){
			
		}
	}

}
