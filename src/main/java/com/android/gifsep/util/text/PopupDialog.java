/*
 * Wraps a PopupWindow built from an inflated layout at screen width and shows it at the bottom of
 * a parent view as a confirm or cancel dialog. showPopup fills the buttons and the description
 * according to a status code, fades in an optional overlay view and registers a
 * PopupDismissListener. That listener fades the overlay out when the window closes by any route.
 * The constructor must have inflated contentView before showPopup or setTitle look up views in it.
 */
package com.android.gifsep.util.text;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.gifsep.sdk.R;
import com.android.gifsep.sdk.SDKCMActivity;

public final class PopupDialog {

	public PopupWindow popupWindow;
	public View contentView;
	Context context;
	public LayoutInflater inflater;
	View fadeView;
	public PopupDialog(Context activity, int resource, View fadeView){
		// The field is still null inside a new instance, so this branch runs on every
		// construction.
		if(popupWindow == null ){
			this.context = activity;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			contentView = inflater.inflate(resource, null);
			// The width comes from SDKCMActivity.screenWidth, read when the dialog is built; the
			// height wraps the content.
			popupWindow = new PopupWindow(contentView, SDKCMActivity.screenWidth,
					LayoutParams.WRAP_CONTENT);
			this.fadeView = fadeView;
		}
	}
	
	public final void showPopup(View parent, View.OnClickListener okListener, View.OnClickListener cancelListener, int statas, String descStr){
		final int animationResource;

		//动画
		if(fadeView !=null ){
			fadeView.setVisibility(View.VISIBLE);
			fadeView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.alphain));
		}
		//确定取消按钮
		Button okb = (Button)contentView.findViewById(R.id.btn_share_ok);
		Button cacel = (Button)contentView.findViewById(R.id.btn_share_cancel);
		TextView shareDesc = (TextView)contentView.findViewById(R.id.textview_share_desc);
		

		animationResource = R.style.AnimationPreview;

		// Status 0 keeps both buttons with cancel labelled "取消发送". Status 1 and 2 hide OK and
		// label cancel "取消" or "确定". Any other value leaves the labels and description as
		// inflated.
		if(statas== 0){
			cacel.setText("取消发送");
			shareDesc.setText(descStr);

		}else if(statas == 1){
			cacel.setText("取消");
			shareDesc.setText(descStr);
			okb.setVisibility(View.GONE);
		}else if(statas == 2){
			cacel.setText("确定");
			shareDesc.setText(descStr);
			okb.setVisibility(View.GONE);
		}
		cacel.setOnClickListener(cancelListener);
		okb.setOnClickListener(okListener);
		if(popupWindow!=null){
			popupWindow.setOnDismissListener(new PopupDismissListener(this));
		}
		// Focusable and outside-touchable with a background drawable lets a tap outside the window
		// or the back key close it, which fires the dismiss listener.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.transparence));
		popupWindow.setAnimationStyle(animationResource);
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0); // 底部显示
	}

	/**
	 * 设定标题
	 * @param ---(String)--- mTitle
	 * @return ---(void)--- void
	 */
	public final void setTitle(String mTitle) {
		// The layout may lack tvTitle, so a missing view is skipped.
		TextView title = (TextView)contentView.findViewById(R.id.tvTitle);
		if(title !=null){
			title.setText(mTitle);
		}
	}

	public final void dismiss() {
		if(popupWindow!=null){
			// Only a showing window is dismissed, so repeated calls do nothing.
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		}
	}
}
