/*
 * Collects a title, a message, button labels and listeners, an optional custom view and an icon
 * through chained setters. create() then inflates R.layout.dialog into a StyledDialog and shows,
 * hides or fills each part from those settings. show() builds the dialog only on its first call,
 * so setters called after that do not reach the visible dialog unless create() runs again. The
 * button handlers read positiveListener, negativeListener and dialog from this builder at click
 * time, which is why those fields are package-visible.
 */
package com.nordalix.mybus.defines;

import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nordalix.mybus.R;

/**
 * 自定义对话框
 */
public final class CustomDialogBuilder {
	
	/**
	 * Used for resources, the layout inflater and constructing the dialog.
	 */
	private Context context;
	/**
	 * 对话框
	 */
	StyledDialog dialog;
	/**
	 * 内容视图
	 */
	private View contentView;
	/**
	 * 标题
	 */
	private String title;
	/**
	 * 提示消息
	 */
	private String message;
	/**
	 * 是否可以取消
	 */
	private boolean cancelable; 
	/**
	 * 是否居中显示指示消息
	 */
	private boolean centered;
	
	/**
	 * A null label makes create() hide that button, so a button appears only after its setter has
	 * run.
	 */
	private String positiveText;
	private String negativeText;
	/**
	 * Read by PositiveClickListener and NegativeClickListener at click time. Either may be null,
	 * and then a click only dismisses the dialog.
	 */
	OnClickListener positiveListener;
	OnClickListener negativeListener;
	
	/**
	 * When set, replaces the scrolling message area with this view inside dialog_frame.
	 */
	private View customView;
	private Drawable iconDrawable;

	/**
	 * Defaults are a fixed non-empty title, a cancelable dialog and a centered message. Message,
	 * buttons, custom view and icon start null.
	 */
	public CustomDialogBuilder(Context context) {
		this.title = "提示";
		this.cancelable = true;
		this.centered = true;
		this.context = context;
	}
	
	/**
	 * @param centered the centered to set
	 */
	public final CustomDialogBuilder setCentered(boolean centered) {
		this.centered = centered;
		return this;
	}

	/**
	 * @param message the message to set
	 */
	public final CustomDialogBuilder setMessage(String message) {
		this.message = message;
		return this;
	}
	/**
	 * @param title the title to set
	 */
	public final CustomDialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}
	/**
	 * @param cancelable the cancelable to set
	 */
	public final CustomDialogBuilder setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
		return this;
	}

	/**
	 * @param customView the customView to set
	 */
	public final CustomDialogBuilder setView(View customView) {
		this.customView = customView;
		return this;
	}

	/**
	 * 显示图标
	 */
	public final CustomDialogBuilder setIcon() {
		// The icon is always this one drawable, and create() shows the icon view only after this
		// has been called.
		iconDrawable = context.getResources().getDrawable(R.drawable.ic_btn_speak_now);
		return this;
	}

	public final CustomDialogBuilder show() {
		// Later calls reuse the same dialog, so builder changes made after the first build are not
		// applied.
		if (dialog == null) {
			this.create();
		}
		dialog.show();
		return this;
	}

	public final CustomDialogBuilder dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
		return this;
	}

	/**
	 * Like dismiss(), this only dismisses an existing dialog and does nothing before create().
	 */
	public final CustomDialogBuilder cancel() {
		if (dialog != null) {
			dialog.dismiss();
		}
		return this;
	}

	public final CustomDialogBuilder setPositiveButton(int resId, OnClickListener listener) {
		positiveText = (String) context.getText(resId);
		positiveListener = listener;
		return this;
	}

	public final CustomDialogBuilder setPositiveButton(String text, OnClickListener listener) {
		positiveText = text;
		positiveListener = listener;
		return this;
	}

	public final CustomDialogBuilder setNegativeButton(String text, OnClickListener listener) {
		negativeText = text;
		negativeListener = listener;
		return this;
	}

	/**
	 * Each call makes a new StyledDialog and inflates the layout again, replacing the dialog field
	 * that the click listeners dismiss.
	 */
	public final StyledDialog create() {
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		dialog = new StyledDialog(context);
		contentView = inflater.inflate(R.layout.dialog, null);
		// Width fills the parent and height follows the content; the window gets the same layout
		// so the dialog is as wide as allowed.
		android.view.ViewGroup.LayoutParams cvfp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.addContentView(contentView, cvfp);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		TextView tvTitle = (TextView) contentView.findViewById(R.id.dialog_title);
		// A null or empty title leaves the title view at the visibility the layout gives it.
		if (title != null && !title.equals("")) {
			tvTitle.setText(title);
			tvTitle.setVisibility(View.VISIBLE);
		}
		
		// Clicks go through PositiveClickListener, which calls positiveListener with
		// BUTTON_POSITIVE and then dismisses.
		if (positiveText != null) {
			Button btnPositive = (Button) contentView.findViewById(R.id.dialog_btn_positive);
			btnPositive.setText(positiveText);
			btnPositive.setOnClickListener(new PositiveClickListener(this));
		} else {
			contentView.findViewById(R.id.dialog_btn_positive).setVisibility(View.GONE);
		}
		
		if (negativeText != null) {
			Button btnNegative = (Button) contentView.findViewById(R.id.dialog_btn_negative);
			btnNegative.setText(negativeText);
			btnNegative.setOnClickListener(new NegativeClickListener(this));
		} else {
			contentView.findViewById(R.id.dialog_btn_negative).setVisibility(View.GONE);
		}
		
		TextView tvMessage = (TextView) contentView.findViewById(R.id.dialog_message);
		// Null and empty messages both hide the message view.
		if (message != null && !message.equals("")) {
			tvMessage.setText(message);
			tvMessage.setVisibility(View.VISIBLE);
		} else {
			tvMessage.setVisibility(View.GONE);
		}
		
		// Gravity is set even when the message is hidden; setCentered(false) keeps the layout's
		// own gravity.
		if (centered) {
			tvMessage.setGravity(Gravity.CENTER);
		}
		
		// The scroll view is hidden and dialog_frame is emptied first, so customView becomes the
		// frame's only child.
		if (customView != null) {
			((ScrollView)contentView.findViewById(R.id.dialog_scroll)).setVisibility(View.GONE);
			((LinearLayout)contentView.findViewById(R.id.dialog_frame)).removeAllViews();
			((LinearLayout)contentView.findViewById(R.id.dialog_frame)).addView(customView, 
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		
		if (iconDrawable != null) {
			ImageView icon = (ImageView) contentView.findViewById(R.id.dialog_icon);
			icon.setImageDrawable(iconDrawable);
			icon.setVisibility(View.VISIBLE);
		}
		dialog.setContentView(contentView);
		dialog.setCancelable(cancelable);
		return dialog;
	}
}
