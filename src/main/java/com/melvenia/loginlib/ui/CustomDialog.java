package com.melvenia.loginlib.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melvenia.loginlib.R;

/**
 * 自定义对话框: 标题、内容区和按钮 (布局 dm_dialog)
 */
public class CustomDialog extends Dialog {

	/** 按钮点击回调, which 为 DialogInterface.BUTTON_* */
	public interface OnDialogButtonClick {
		void onClick(DialogInterface dialog, View v, int which);
	}

	private TextView mTitle;
	private FrameLayout mContentPanel;
	private Button mBtnNegative;

	public CustomDialog(Context context, int theme) {
		super(context, theme);
		super.setContentView(R.layout.dm_dialog);
		mTitle = (TextView) findViewById(R.id.dm_title);
		mContentPanel = (FrameLayout) findViewById(R.id.dm_content_panel);
		mBtnNegative = (Button) findViewById(R.id.dm_btn_negative);
	}

	@Override
	public void setTitle(CharSequence title) {
		mTitle.setText(title);
		mTitle.setVisibility(View.VISIBLE);
	}

	/** 内容放入内容区, 标题和按钮保留 */
	@Override
	public void setContentView(View view) {
		mContentPanel.removeAllViews();
		mContentPanel.addView(view);
	}

	public CustomDialog setNegativeButton(String text, final OnDialogButtonClick listener) {
		mBtnNegative.setText(text);
		mBtnNegative.setVisibility(View.VISIBLE);
		mBtnNegative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(CustomDialog.this, v, DialogInterface.BUTTON_NEGATIVE);
				}
				dismiss();
			}
		});
		return this;
	}

	public void setLayout(int width, int height) {
		getWindow().setLayout(width, height);
	}
}
