/*
 * Wraps an Android Dialog that shows a loading layout on a styled overlay and routes the back key
 * to a caller-supplied click listener. The constructor builds the dialog at once, so show and
 * dismiss only forward to it.
 */
package com.melvenia.loginlib;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * @Function: 加载提示框
 */
public class QuickLoadingDialog {
	private Context mContext;
	private Dialog dialog;
	View.OnClickListener cancleCLickListener;

	public QuickLoadingDialog(Context mContext, View.OnClickListener cancleCLickListener) {
		this.mContext = mContext;
		this.cancleCLickListener = cancleCLickListener;
		initView();
	}

	private void initView() {
		dialog = new Dialog(mContext, R.style.dm_ContentOverlay);
		View view = LinearLayout.inflate(mContext, R.layout.dm_dialog_loading,
				null);
		setOnKeyListener();

		dialog.setContentView(view);
	}

	private void setOnKeyListener() {
		// The back key cancels through the supplied listener
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				boolean handle = false;

				// Held-key repeats and all other keys return false, leaving them to the dialog's
				// default handling.
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0) {
					if (cancleCLickListener != null) {
						// The listener receives a null View, so it must not rely on its argument.
						cancleCLickListener.onClick(null);
					}
					// Consuming the first back press, even with no listener, stops the dialog's
					// default back handling from closing it.
					handle = true;
				}

				return handle;
			}
		});

	}

	public void show() {
		if (dialog != null)
			dialog.show();
	}

	public void dismiss() {
		if (dialog != null)
			dialog.dismiss();
	}
}
