/*
 * Examines an incoming Intent and, when it came from a push or a banner, opens the opus detail
 * screen. handleIntent copies the Intent, sets the source from the intentType extra and passes
 * itself to a background executor unless the source is the launcher. run then reads the extras. If
 * enterPage asks for the detail page, it builds a WapPushItem and starts OpusDetailActivity on the
 * UI thread.
 */
package com.melvenia.android.controller.intent;

import android.app.Activity;
import android.content.Intent;

import com.melvenia.android.model.bean.cartoon.WapPushItem;
import com.melvenia.common.enums.IntentFromTypeEnum;
import com.melvenia.common.enums.PushEnterPageEnum;
import com.melvenia.factory.ExecutorServiceHelp;
import com.brinevik.android.OpusDetailActivity;

public class IntentProcessor implements Runnable {
	private static final int FROM_LAUNCHER = 0;
	private static final int FROM_PUSH = 1;
	private static final int FROM_BANNER = 2;
	private Intent mIntent;
	/**
	 * Starts as FROM_LAUNCHER (0) and is overwritten only for push or banner, so a reused
	 * processor keeps its earlier source when a later intent matches neither.
	 */
	private int mFrom;
	/**
	 * Once this is true, openOpusDetail launches nothing.
	 */
	private boolean mCancel = false;
	Activity mContext;

	public IntentProcessor(Activity context) {
		this.mContext = context;
	}

	public void handleIntent(Intent intent) {
		// The copy keeps later changes to the caller's Intent from reaching the background run.
		mIntent = new Intent(intent);
		parseIntentSource();
		if(mFrom != FROM_LAUNCHER){
			ExecutorServiceHelp.baseLogicEexecute(this);
		}
	}

	private void parseIntentSource() {
		if(mIntent.getIntExtra("intentType",-1) == IntentFromTypeEnum.intoFromPush.toInt()){
			//通过push进行跳转
			mFrom = FROM_PUSH;
		}else if(mIntent.getIntExtra("intentType",-1) == IntentFromTypeEnum.intoFromBanner.toInt()){
			//通过Banner进行跳转
			mFrom = FROM_BANNER;
		}
	}

	public boolean isFromLauncher() {
		return mFrom == FROM_LAUNCHER;
	}

	@Override
	public void run() {
		switch (mFrom) {
		case FROM_PUSH:
			handleFromPush(mIntent);
			break;
		case FROM_BANNER:
			handleFromBanner(mIntent);
			break;
		default:
			break;
		}
	}

	private void handleFromPush(Intent intent) {
		jumpToOpusDetailView(intent);
	}
	
	private void handleFromBanner(Intent intent) {
		jumpToOpusDetailView(intent);
	}
	
	private void jumpToOpusDetailView(Intent intent){
		int enterPage = intent.getIntExtra("enterPage",-1);
		String opusId = intent.getStringExtra("opusId");
		String opusName = intent.getStringExtra("opusName");
		String infoId = intent.getStringExtra("infoId");
		if(enterPage == PushEnterPageEnum.intoDetail.toInt()){
			// 跳到opus detail view
			String channelId = String.valueOf(intent.getIntExtra("channelId",0));
			WapPushItem item = new WapPushItem();
			item.channelId = channelId;
			item.opusId = opusId;
			item.opusName = opusName;
			
			openOpusDetail(item, false, 0);
		}
	}
	
	/**
	 * 跳转到卡通的详情页及内容的时候
	 * 
	 * */
	private void openOpusDetail(WapPushItem item, boolean fromOtherApp, int fromOtherAppId){
		if (!mCancel) {
			int channelId = -1;
			try {
				channelId = Integer.parseInt(item.channelId);
			} catch (Exception e) {
				e.printStackTrace();
			}

			Intent i = new Intent(mContext,OpusDetailActivity.class);
			if(i!=null){
				i.putExtra("opusId", item.opusId);
				i.putExtra("opusName", item.opusName);
				i.putExtra("channelId",item.channelId);
				i.putExtra("fromOtherApp", fromOtherApp);  //从其它应用跳转过来
				i.putExtra("intentAppId", fromOtherAppId); //从第三方应用跳转来
				startActivitySafely(i);
			}
		}
	}
	
	/**
	 * run executes on an executor thread, so the activity start is posted to the Activity's UI
	 * thread.
	 */
	private void startActivitySafely(final Intent intent){
		mContext.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mContext.startActivity(intent);
			}
		});
	}
}
