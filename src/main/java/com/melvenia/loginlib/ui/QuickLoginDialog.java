/*
 * Wraps a BaseDialog that cannot be cancelled and shows a progress bar and a random tip from
 * LoginService.getLoginTips(). Both the cancel button and the Back key call the listener passed
 * in, Back with a null view. show() starts a thread that each second raises progress by 10 and
 * posts a message. mHandler handles it on the thread that built this object, updating the bar and
 * picking a new tip. dismiss() clears updata, so the loop ends at its next check.
 */
package com.melvenia.loginlib.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvenia.loginlib.LoginService;
import com.melvenia.loginlib.R;
import com.melvenia.loginlib.ui.CustomDialog.OnDialogButtonClick;

import java.util.Random;

public class QuickLoginDialog {

	private Context context;
	private Dialog dialog;
	private TextView tvWelcomeWord;
	private ProgressBar progessBar;
	private String welcomeStrings[];

	OnClickListener cancleCLickListener;
	
	public QuickLoginDialog(Context context,
			OnClickListener cancleCLickListener) {
		this.context = context;
		this.cancleCLickListener = cancleCLickListener;
		progress = 0;

		initView();
	}

	private Random random;

	private void initView() {
		// Seeded with the current time, so the order of tips differs between runs.
		random = new Random(System.currentTimeMillis());
		welcomeStrings = LoginService.getLoginTips();

		View ll = LinearLayout.inflate(context, R.layout.dm_dialog_login, null);
		BaseDialog mDialog = null;
		progessBar = (ProgressBar) ll.findViewById(R.id.dm_quick_progress);
		tvWelcomeWord = (TextView) ll.findViewById(R.id.dm_welcome_word);
		// The tip index is the absolute value of a random int modulo the count. Example: -7 with 3
		// tips gives 7 % 3 = 1. An empty tip array would throw ArithmeticException.
		tvWelcomeWord.setText(welcomeStrings[Math.abs(random.nextInt())
				% welcomeStrings.length]);
		
		mDialog = new BaseDialog(context);
		mDialog.setTitle("登录中,请稍候...");
		mDialog.setNegativeButton("取消登录", new OnDialogButtonClick() {
			@Override
			public void onClick(android.content.DialogInterface dialog,View v, int which) {
				if (cancleCLickListener != null) {
					cancleCLickListener.onClick(v);
				}
			}
		});
		
		mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				
				boolean result = false;
				// Only the first Back event counts, so holding the key cancels once. Returning
				// true consumes it, and all other keys pass through.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
					if (cancleCLickListener != null) {
						cancleCLickListener.onClick(null);
					}
					result = true;
				}
				
				return result;
			}
		});

		mDialog.setContentView(ll);
		mDialog.setCanceledOnTouchOutside(false);
		// With outside touches and cancel both off, the dialog closes only through the cancel
		// paths above or dismiss().
		mDialog.setCancelable(false);

		this.dialog = mDialog;
	}

	public void setLoginTips(String tips[]) {
		// Replaces the tip set and shows one of the new tips at once if the view exists.
		welcomeStrings = tips;
		if (tvWelcomeWord != null) {
			tvWelcomeWord.setText(welcomeStrings[Math.abs(random.nextInt()) % welcomeStrings.length]);
		}
	}

	public void show() {
		if (dialog != null) {
			dialog.show();
			updata = true;

			new Thread(new Runnable() {
				public void run() {
					try {
						while (updata) {
							// Progress runs 10, 20, … 90 and then stays at 90 until dismiss(); it
							// never reaches 100.
							if (progress < 90) {
								progress += 10;
							}
							// The view updates go through mHandler, because this background thread
							// must not touch the views.
							Message msg = mHandler.obtainMessage();
							msg.what = progressUpdate;
							mHandler.sendMessage(msg);
							Thread.sleep(1000);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

			}).start();
		}
	}
	
	boolean updata = false;
	int progress = 0;
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case progressUpdate:
				setProgress(progress);
				break;
			}
		}
	};
	private static final int progressUpdate = 100;

	public void dismiss() {
		// updata is cleared first so the update thread stops looping.
		updata = false;
		if (dialog != null) {
			dialog.dismiss();
		}
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public void setProgress(int pro) {
		// Every tick also swaps in a new random tip.
		progessBar.setProgress(pro);
		tvWelcomeWord.setText(welcomeStrings[Math.abs(random.nextInt())
				% welcomeStrings.length]);
	}
}
