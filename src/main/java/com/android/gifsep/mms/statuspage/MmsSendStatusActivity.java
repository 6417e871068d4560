/*
 * Shows the send-success screen and clears the editor's pending text. It also deletes the pending
 * file if one exists. The screen closes itself after five seconds through FinishTask, unless the
 * back key or the back button closes it first and cancels the timer.
 */
package com.android.gifsep.mms.statuspage;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.android.gifsep.MMSEditorActivity;
import com.android.gifsep.sdk.R;

import java.io.File;
import java.util.Timer;

/**
 * 彩信发送成功页面
 */
public class MmsSendStatusActivity extends Activity {

	Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.layout_send_status_activity);

		MMSEditorActivity.pendingText = "";
		if (MMSEditorActivity.pendingPath != null) {
			File f = new File(MMSEditorActivity.pendingPath);
			if (f.exists()) {
				f.delete();
			}
		}

		timer = new Timer();

		// 5000 ms; closeActivity cancels this if the user leaves earlier.
		timer.schedule(new FinishTask(this), 5000);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// A repeat count of 0 acts only on the first press, so holding the key does not close the
		// screen again and again.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

			closeActivity();

		}

		return super.onKeyDown(keyCode, event);
	}

	// 关闭定时器 关闭Activity
	private void closeActivity() {
		if (timer != null) {
			timer.cancel();
			// Clearing the field means a second call skips cancel and only calls finish.
			timer = null;
		}
		finish();
	}

	/**
	 * 返回
	 */
	public void btOnBackClick(View v) {
		closeActivity();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
