package com.melvenia.android.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 自定义对话框：标题、内容（文字或视图）、勾选项以及确定/中立/取消三个按钮。
 * 按钮被点击时先回调监听（可为null），再关闭对话框。
 */
public class CustomDialog extends Dialog {

	public interface OnDialogButtonClick {
		void onClick(DialogInterface dialog, View view, int which);
	}

	private CharSequence mTitle;
	private CharSequence mMessage;
	private CharSequence mCheckText;
	private View mContentView;
	private CheckBox mCheckBox;
	private LinearLayout mRoot;
	private final CharSequence[] mButtonTexts = new CharSequence[3];
	private final OnDialogButtonClick[] mButtonClicks = new OnDialogButtonClick[3];
	private static final int[] BUTTON_WHICH = { DialogInterface.BUTTON_POSITIVE,
			DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE };

	public CustomDialog(Context context) {
		super(context);
	}

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	public void setTitle(CharSequence title) {
		mTitle = title;
		refresh();
	}

	@Override
	public void setTitle(int titleId) {
		setTitle(getContext().getText(titleId));
	}

	public CustomDialog setMessage(CharSequence message) {
		mMessage = message;
		refresh();
		return this;
	}

	public CustomDialog setMessage(int messageId) {
		return setMessage(getContext().getText(messageId));
	}

	public CustomDialog setCheckText(CharSequence checkText) {
		mCheckText = checkText;
		refresh();
		return this;
	}

	public CustomDialog setCheckText(int checkTextId) {
		return setCheckText(getContext().getText(checkTextId));
	}

	/** 勾选项是否被选中 */
	public boolean getChecked() {
		return mCheckBox != null && mCheckBox.isChecked();
	}

	/** 以视图作为对话框的内容 */
	@Override
	public void setContentView(View view) {
		mContentView = view;
		refresh();
	}

	public CustomDialog setPositiveButton(CharSequence text, OnDialogButtonClick listener) {
		return setButton(0, text, listener);
	}

	public CustomDialog setPositiveButton(int textId, OnDialogButtonClick listener) {
		return setButton(0, getContext().getText(textId), listener);
	}

	public CustomDialog setNeutralButton(CharSequence text, OnDialogButtonClick listener) {
		return setButton(1, text, listener);
	}

	public CustomDialog setNeutralButton(int textId, OnDialogButtonClick listener) {
		return setButton(1, getContext().getText(textId), listener);
	}

	public CustomDialog setNegativeButton(CharSequence text, OnDialogButtonClick listener) {
		return setButton(2, text, listener);
	}

	public CustomDialog setNegativeButton(int textId, OnDialogButtonClick listener) {
		return setButton(2, getContext().getText(textId), listener);
	}

	private CustomDialog setButton(int index, CharSequence text, OnDialogButtonClick listener) {
		mButtonTexts[index] = text;
		mButtonClicks[index] = listener;
		refresh();
		return this;
	}

	/** 设置对话框窗口的宽高 */
	public void setLayout(int width, int height) {
		getWindow().setLayout(width, height);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		createImpl();
	}

	/** 按已设置的各项生成对话框的视图 */
	protected void createImpl() {
		if (mRoot == null) {
			mRoot = new LinearLayout(getContext());
			mRoot.setOrientation(LinearLayout.VERTICAL);
			super.setContentView(mRoot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		refresh();
	}

	private void refresh() {
		if (mRoot == null) {
			return;
		}
		boolean checked = getChecked();
		mRoot.removeAllViews();
		Context context = getContext();
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		if (mTitle != null) {
			TextView title = new TextView(context);
			title.setText(mTitle);
			title.setTextSize(18);
			title.setPadding(padding, padding, padding, padding);
			mRoot.addView(title);
		}
		if (mMessage != null) {
			TextView message = new TextView(context);
			message.setText(mMessage);
			message.setPadding(padding, padding, padding, padding);
			mRoot.addView(message);
		}
		if (mContentView != null) {
			if (mContentView.getParent() instanceof ViewGroup) {
				((ViewGroup) mContentView.getParent()).removeView(mContentView);
			}
			mRoot.addView(mContentView);
		}
		mCheckBox = null;
		if (mCheckText != null) {
			mCheckBox = new CheckBox(context);
			mCheckBox.setText(mCheckText);
			mCheckBox.setChecked(checked);
			mRoot.addView(mCheckBox);
		}
		LinearLayout buttonBar = new LinearLayout(context);
		buttonBar.setGravity(Gravity.CENTER);
		for (int i = 0; i < mButtonTexts.length; i++) {
			if (mButtonTexts[i] == null) {
				continue;
			}
			final int index = i;
			Button button = new Button(context);
			button.setText(mButtonTexts[i]);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mButtonClicks[index] != null) {
						mButtonClicks[index].onClick(CustomDialog.this, v, BUTTON_WHICH[index]);
					}
					dismiss();
				}
			});
			buttonBar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		if (buttonBar.getChildCount() > 0) {
			mRoot.addView(buttonBar);
		}
	}
}
