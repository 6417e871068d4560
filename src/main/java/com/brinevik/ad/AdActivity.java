/*
 * Plays a list of ads from an AdResponse full screen and reports progress to an AdCallback.
 * AdHelper stores the callback statically and passes the response and content id in the intent.
 * onCreate reads them, and startPlay begins the first ad. playNext moves through the list, sending
 * a finish report for the ad just played and a start report for the next one. Meanwhile
 * TimeTickTask polls the VideoView every 500 ms to show the remaining seconds. Pause and resume
 * save and restore the playback position, and back, close, skip, failure and finish each end in
 * their own callback.
 */
package com.brinevik.ad;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.melvenia.factory.ExecutorServiceHelp;
import com.brinevik.ad.entity.AdItem;
import com.brinevik.ad.entity.AdResponse;
import com.brinevik.android.R;
import com.brinevik.android.help.PrintLog;

public class AdActivity extends Activity implements AdPlayer {

	/**
	 * Set by AdHelper before the activity starts and read only once, in onCreate, so it must be
	 * assigned before startActivity.
	 */
	public static AdCallback sAdCallback;
	
	VideoView mVideoView;
	private TextView mSkipView;
	View mLoadingView;
	View mReloadView;
	private TextView mTimeRemainView;
	
	AdResponse mAdResponse;
	AdItem mCurrentAd;
	private String mContentId;
	private int mPlayedDuration;// 已播出广告时长，不包括当前广告
	private int mTotalDuration;
	
	private AdCallback mAdCallback;
	
	private int mCurrentPos;// 当前播出时间，暂停和恢复会用到
	private boolean mOnCreate;// 标记onCreate时onPause不处理，再onResume不要启动定时器
	boolean mClosing;
	
	Handler mHandler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//标记onCreate状态
		mOnCreate = true;
		if (sAdCallback != null) {
			mAdCallback = sAdCallback;
			// Hands the callback a reference back to this activity as its AdPlayer.
			mAdCallback.setAdPlayer(this);
		}
		PrintLog.e("ad_activity", "onCreate="+savedInstanceState);
		setContentView(R.layout.activity_ad);
		
		mVideoView = (VideoView) findViewById(R.id.ad_video);
		mSkipView = (TextView) findViewById(R.id.ad_skip);
		mTimeRemainView = (TextView) findViewById(R.id.ad_time_remain);
		mLoadingView = findViewById(R.id.ad_loading);
		mReloadView = findViewById(R.id.ad_reload);
		
		findViewById(R.id.ad_back).setOnClickListener(new BackClickListener(this));
		mSkipView.setOnClickListener(new SkipClickListener(this));
		mVideoView.setOnCompletionListener(new CompletionListener(this));
		mVideoView.setOnErrorListener(new ErrorListener(this));
		mReloadView.setOnClickListener(new ReloadClickListener(this));
		
		mContentId = getIntent().getStringExtra("contentId");
		setupDatas();
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (!mOnCreate) {
			// Stops the tick chain so it does not poll a paused player; onResume posts a fresh
			// one.
			mHandler.removeCallbacksAndMessages(null);
			mCurrentPos = mVideoView.getCurrentPosition();
			PrintLog.e("ad_activity", "pause="+mCurrentPos);
			mVideoView.pause();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// On the first resume after onCreate, setupDatas has already started playback and the
		// tick, so only the flag is cleared below.
		if(!mOnCreate){
			PrintLog.e("ad_activity", "resume="+mCurrentPos);
			
			isSkipClicked = false;
		
			// Reloads the current ad and seeks to the position saved in onPause.
			mVideoView.setVideoPath(mCurrentAd!=null?mCurrentAd.accessUrl:"");
			
			mVideoView.seekTo(mCurrentPos);
			mVideoView.start();
			// Removing pending callbacks first keeps exactly one TimeTickTask chain running.
			mHandler.removeCallbacksAndMessages(null);
			mHandler.post(new TimeTickTask());
		}
		
		//清除onCreate状态
		if (mOnCreate) {
			mOnCreate = false;
		}
	}

	@Override
	public void close() {
		// Reports the current ad as not completed before the close runnable runs; runOnUiThread
		// lets close() be called from any thread.
		mClosing = true;
		if (mCurrentAd != null) {
			//当前广告播放完成，提交服务端
			submitAdFinish(mCurrentAd, false);
		}
		runOnUiThread(new CloseUiRunnable(this));
	}
	
	private void setupDatas() {
		mAdResponse = (AdResponse) getIntent().getSerializableExtra("ad");
		startPlay();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//播放器定时器回调
		mHandler.removeCallbacksAndMessages(null);
		PrintLog.d("ad_activity", "onDestroy");
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		PrintLog.d("ad_activity", "onSaveInstanceState");
	}
	
	/**
	 * 按back时不能调用super方法
	 */
	@Override
	public void onBackPressed() {
		// super.onBackPressed() is not called; cancelPlay reports the cancel and finishes the
		// activity itself.
		cancelPlay();
	}
	
	/**
	 * 开始播放
	 */
	private void startPlay() {
		// Resets the countdown totals, then loads the first ad; mCurrentAd is still null here, so
		// playNext sends no finish report.
		setTimeTick();
		playNext();
	}
	
	/**
	 * 用户点击返回退出广告
	 */
	final void cancelPlay() {
		// Marks closing and reports the current ad with completeFlag false, then notifies
		// onAdCancel before finishing.
		mClosing = true;
		if (mCurrentAd != null) {
			//当前广告播放完成，提交服务端
			submitAdFinish(mCurrentAd, false);
		}
		if (mAdCallback != null) {
			mAdCallback.onAdCancel();
		}
		finish();
	}
	
	/**
	 * 跳过广告
	 */
	final void skipPlay() {
		// Only notifies the callback; this method does not stop playback.
		if (mAdCallback != null) {
			mAdCallback.onAdSkip(mContentId);
		}
	}
	
	final void playFailed() {
		runOnUiThread(new PlayFailedRunnable(this));
		if (mAdCallback != null) {
			mAdCallback.onAdFailed(mContentId);
		}
	}
	
	/**
	 * 播放完结
	 */
	final void playFinish() {
		invokeAdFinished();
	}

	private void submitAdStart(AdItem ad) {
		ExecutorServiceHelp.baseLogicEexecute(new SubmitAdStartTask(this, ad));
	}

	private void submitAdFinish(AdItem ad, boolean completeFlag) {
		ExecutorServiceHelp.baseLogicEexecute(new SubmitAdFinishTask(this, ad, completeFlag));
	}
	
	private void invokeAdFinished() {
		runOnUiThread(new AdFinishedRunnable(this));
		if (mAdCallback != null) {
			// The sequence id is read from mAdResponse.result, so mAdResponse must be set.
			mAdCallback.onAdFinished(mContentId, mAdResponse.result.sequence);
		}
	}

	/**
	 * @return 如果还有下一个广告
	 */
	final boolean playNext() {
		// mCurrentAd is null only before the first ad, so the first call adds no duration and
		// sends no finish report.
		if (mCurrentAd != null) {
			mPlayedDuration += mCurrentAd.duration;
			//当前广告播放完成，提交服务端
			submitAdFinish(mCurrentAd, true);
		}
		// When no item remains, false is returned and mCurrentAd keeps pointing at the last ad.
		AdItem next = mAdResponse.getNextAdItem();
		if (next != null) {
			mCurrentAd = next;
			mVideoView.setVideoPath(next.accessUrl);
			mVideoView.start();
			//下一条广告启动，提交服务端
			submitAdStart(next);
			return true;
		}
		return false;
	}

	class TimeTickTask implements Runnable {
		@Override
		public void run() {
			int pos = mVideoView.getCurrentPosition();
			// Remaining ms = total minus finished ads minus position in the current ad; for
			// example, 30000 - 15000 - 4200 = 10800, shown as "10S", and negative values show 0.
			int s = mTotalDuration - mPlayedDuration - pos;
			mTimeRemainView.setText(Math.max(0, s/1000)+"S");
			// 开始播放或显示重新加载后隐藏加载中
			mLoadingView.setVisibility(pos >= 10 || mReloadView.isShown()?View.GONE:View.VISIBLE);
			mTempPos = pos;
			// Reposts itself every 500 ms until callbacks are removed in onPause, onResume or
			// onDestroy.
			mHandler.postDelayed(this, 500);
		}
	}
	
	private void setTimeTick() {
		// Read once per play; the countdown treats it, like each ad's duration, as milliseconds.
		mTotalDuration = mAdResponse.getTotalDuration();
		mPlayedDuration = 0;
		mHandler.post(new TimeTickTask());
	}
	
	/**
	 * Last position read by TimeTickTask.
	 */
	int mTempPos;
	/**
	 * Cleared on every resume after the first.
	 */
	boolean isSkipClicked = false;
}
