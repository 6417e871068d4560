/*
 * Runs the comic player as a full-screen activity built on the framework's logic/view split, with
 * PluginBll as the logic and a ComicPlayerView made from the launching intent's extras.
 * setUpViewAction registers one action per PlayerActivityConstants id. These are logging-wrapped
 * actions for the catalogue list and current content info, login-proxied bookmark and collection
 * actions, default actions, a jump to the opus detail screen and a finish action. Post-create,
 * touch and destroy work is delegated to the view whenever it exists. Destroy also shuts down the
 * shared TaskExecutor pool.
 */
package com.brinevik.plugin;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.android.bitmap.LoaderUtil;
import com.android.download.TaskExecutor;
import com.melvenia.android.proxy.log.OperatorLogActionFactory;
import com.melvenia.android.proxy.login.LoginActionProxyFactory;
import com.melvenia.app.iface.IStartPaymentCallBack;
import com.melvenia.app.iface.IUnicomPaymentCallBack;
import com.brinevik.android.OpusDetailActivity;
import com.brinevik.framwork.ActionBase;
import com.brinevik.framwork.BaseActivity;
import com.brinevik.framwork.BaseLogic;
import com.brinevik.framwork.BaseView;
import com.brinevik.framwork.ResponseBean;
import com.brinevik.plugin.model.logic.PluginBll;
import com.brinevik.plugin.utils.PlayerActivityConstants;
import com.brinevik.plugin.view.ComicPlayerView;

public class ComicPlayerActivity extends BaseActivity {

	/**
	 * Static, so one callback is shared by every player instance and outlives any single activity;
	 * setStartPaymentCallBack replaces it.
	 */
	public static IStartPaymentCallBack sIStartPaymentCallBack;
	
	@Override
	protected BaseLogic getBaseLogic() {
		return new PluginBll(this);
	}
	
	@Override
	protected BaseView getBaseView() {
		Bundle bundle = getIntent().getExtras();
		return new ComicPlayerView(getContext(), this, this, bundle);
	}

	static {
		try {
			// Runs once when the class loads; an UnsatisfiedLinkError is swallowed, so the player
			// still starts without the native webp library.
			System.loadLibrary("webp");
		} catch (UnsatisfiedLinkError e) {

		}
	}
	
	
	@Override
	protected void setUpViewAction() {
		super.setUpViewAction();
		register(OperatorLogActionFactory.createAction(new OperatorLogAction(this, PlayerActivityConstants.ACTION_GETTING_CATALOGUE_LIST), this.getClass()));
		register(LoginActionProxyFactory.createLoginAction(getContext(), this, new ComicLoginAction(this)));
		register(LoginActionProxyFactory.createLoginAction(getContext(), this, new ComicLoginSecondAction(this)));
		register(OperatorLogActionFactory.createAction(new OperatorLogAction(this, PlayerActivityConstants.ACTION_GET_CURRENT_CONTENT_INFO), this.getClass()));
		register(new ActionDefault(this,PlayerActivityConstants.ACTION_ADD_BROWSING_HISTORY));
		register(new ActionDefault(this,PlayerActivityConstants.ACTION_GET_USER_RECORD));
		register(new ActionDefault(this,PlayerActivityConstants.ACTION_GET_CONTENT_INFO));
		register(new IntentToOpusDetailActivityAction(this, PlayerActivityConstants.ACTION_INTENT_TO_OPUS_DETAIL_ACTIVITY));
		register(new FinishPlayerAction(this,PlayerActivityConstants.ACTION_FINISH_PLAYER));
	}
	
	@Override
	protected void onBeforeBaseCreate(Bundle savedInstanceState) {
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onBeforeBaseCreate(savedInstanceState);
	}

	@Override
	protected void onAfterBaseCreate(Bundle savedInstanceState) {
		// The view's post-create hook runs before the base class finishes its own post-create
		// step.
		if(baseView != null){
			((ComicPlayerView)baseView).handleAfterBaseCreate();
		}
		super.onAfterBaseCreate(savedInstanceState);
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true for every key marks each key event as handled, so default key handling,
		// including Back closing the activity, does not run.
		return true;
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Before the view exists, touches fall back to default handling; afterwards the view alone
		// decides whether the event is consumed.
		return baseView == null? super.onTouchEvent(event):((ComicPlayerView)baseView).handleTouchScreen(event);

	}

	// 注销下载功能
	@Override
	protected void onDestroy() {
		// The view is released before the download pool is shut down and before the base class
		// tears down.
		if(baseView != null){
			((ComicPlayerView)baseView).handleDestroy();
		}
		// Shuts down the TaskExecutor pool through a static call, so it affects the whole pool
		// rather than anything owned by this instance.
		TaskExecutor.shutdownPool();
		super.onDestroy();
	}
	
	@Override  
    public void onConfigurationChanged(Configuration newConfig){  
        super.onConfigurationChanged(newConfig);
        Log.d("ComicPlayer", "onConfigurationChanged running");
        LoaderUtil.logInfo("onConfigurationChanged");
    }

	
	@Override
	protected String getActivityName() {
		return "order";
	}
	
	
	public static void setStartPaymentCallBack(
			IStartPaymentCallBack iStartPaymentCallBack) {
		sIStartPaymentCallBack = iStartPaymentCallBack;
	}
	
	public void setUnicomPaymentCallBack(IUnicomPaymentCallBack callBack){
		
	}
	

	/**
	 * Closes the player when its action id fires; the argument is ignored and actionBack has no
	 * work because no result is produced.
	 */
	public static class FinishPlayerAction extends ActionBase<String[], Object> {
		
		private final ComicPlayerActivity activity;

		public FinishPlayerAction(ComicPlayerActivity activity,int index) {
			super(index);
			this.activity = activity;
		}

		@Override
		public void action(String[] t) {
			this.activity.finish();
		}

		@Override
		public void actionBack(ResponseBean<Object> responseBean) {

		}
	}
	
	
	public static class IntentToOpusDetailActivityAction extends ActionBase<String[], Object> {
		
		private final ComicPlayerActivity activity;

		public IntentToOpusDetailActivityAction(
				ComicPlayerActivity activity, int index) {
			super(index);
			this.activity = activity;
		}

		@Override
		public void action(String[] param) {
			// Expects at least three entries in the order channel id, opus id, opus name; they
			// become the detail screen's intent extras.
			if(param != null && param.length >0){
				String channelId = param[0];
				String opusId = param[1];
				String opusName = param[2];
				Intent intent = new Intent(this.activity.getContext(),OpusDetailActivity.class);
				intent.putExtra("channelId",channelId);
				intent.putExtra("opusId",opusId);
				intent.putExtra("opusName",opusName);
				activity.startActivity(intent);
				// Finishing after the start removes the player, so leaving the detail screen does
				// not return to it.
				activity.finish();
			}
		}

		@Override
		public void actionBack(ResponseBean<Object> responseBean) {

		}
	}

}
