package com.melvenia.app.view;

import android.content.Context;

import com.melvenia.android.view.CustomDialog;

/**
 * 底部弹出的自定义对话框；子类在show之前调用createImpl生成视图
 */
public class CustomBtmDialog extends CustomDialog {

	public CustomBtmDialog(Context context, int theme) {
		super(context, theme);
	}
}
