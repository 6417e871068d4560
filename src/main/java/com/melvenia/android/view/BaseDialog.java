/*
 * Builds a dialog on the root context with a 0.4 dim behind it. It is shown pinned to the bottom
 * of the screen at full width and content height.
 */
package com.melvenia.android.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;

import com.brinevik.android.R;
import com.brinevik.android.utils.AppUtil;

public class BaseDialog extends CustomDialog {

	public BaseDialog(Context context) {
		super(AppUtil.getRootContext(context), R.style.CustomDialog);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.dimAmount = 0.4f;
	}

	@Override
	public void show() {
		// Gravity and layout are reapplied on each show, just before the base show.
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
		this.setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		super.show(); // 显示对话框
	}

}
