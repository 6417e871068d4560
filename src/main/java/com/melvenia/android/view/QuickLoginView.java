/*
 * Shows a login progress screen made of a progress bar and a phrase picked at random from a fixed
 * list. Progress updates arrive through response() under request code -10002, and each successful
 * update moves the bar and swaps in a new random phrase.
 */
package com.melvenia.android.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brinevik.android.R;
import com.brinevik.android.help.DeviceHelp;
import com.brinevik.framwork.BaseView;
import com.brinevik.framwork.ICallBack;
import com.brinevik.framwork.ResponseBean;

import java.util.Random;

public class QuickLoginView extends BaseView {
	private ProgressBar progessBar;
	private TextView tvWelcomeWord;
	
	private String[] welcomeStrings={"动漫任意门 尽在和动漫","玩转和动漫 畅游动漫海洋","关注和动漫 做动漫达人","精彩内容 尽在和动漫","加入和动漫 体验精彩作品"};

	public QuickLoginView(Context context, ICallBack iCallBack) {
		super(context, iCallBack);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.quick_login;
	}

	@Override
	protected void findViews() {
		progessBar=(ProgressBar) findViewById(R.id.quick_progress);
		tvWelcomeWord=(TextView) findViewById(R.id.welcome_word);
		// The first phrase is picked at random as soon as the views are bound, before any progress
		// arrives.
		tvWelcomeWord.setText(welcomeStrings[Math.abs(new Random().nextInt())%welcomeStrings.length]);
 	}

	@Override
	protected void setListensers() {
	}

	@Override
	protected void setTitle() {
	}

	@Override
	protected View.OnClickListener getReloadListener() {
		return null;
	}

	@Override
	public void response(int requestCode, ResponseBean data) {
		switch (requestCode) {
			// login progress update
			case -10002:{
				// Here isSuccess is an int field, and 0 is the value treated as success; a null
				// bean or null result leaves the bar unchanged.
				if(data != null && data.isSuccess==0 && data.result != null){ 
					// The result must be an Integer, or this cast throws.
					int result=(Integer) data.result;  
					progessBar.setProgress(result);
					// Each pick is independent, so the same phrase can come up again.
					tvWelcomeWord.setText(welcomeStrings[Math.abs(new Random().nextInt())%welcomeStrings.length]);

				}
				break;
			}
			default:
				break;
		}
	}
	private void reshapeLoginTitle(){
		BitmapFactory.Options opt = new BitmapFactory.Options();
    	opt.inJustDecodeBounds = true;
    	BitmapFactory.decodeResource(mContext.getResources(), R.drawable.login_title, opt);
		DisplayMetrics metrics = DeviceHelp.metrics;

	}
	

}
