/*
 * Shows a floating tip as a system overlay, with an icon and a line of text, animates it in, hides
 * it with an animation after a delay, and removes it one interval later. All state lives in static
 * fields shared by the calls: showView builds the views and stores them, show and hide animate the
 * stored popup, and two chained posted runnables do the timed hide and removal. Only one tip can
 * be up at a time, because isAddTipView gates every new call until the removal runnable clears it.
 */
package com.melvenia.common;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevik.android.R;
import com.brinevik.android.help.PrintLog;
import com.brinevik.android.sdk.HdmManager;

/**
  *<p>Title: ShowTipViewHelp.java</p>
  *<p>Description: 悬浮提示框（图标+文字）的显示与隐藏</p>
  *
  */
public class ShowTipViewHelp {
	
	/** 加载引用的资源文件 */
	static LayoutInflater inflater;
	static FrameLayout mPopupLayout;
	static WindowManager wm;
	static WindowManager.LayoutParams lp;
	static ViewGroup mParentView;
	public static boolean isAddTipView = false;
	/**
	 * Gap in milliseconds between starting the hide animation and removing the overlay, so the
	 * animation can play before its view leaves the window.
	 */
	static long mTime = 1000; 
	static Context mContext = null;
	/**
	 * Returns without doing anything when a tip is already up, when no application context is
	 * available, or when the text is null or empty.
	 */
	public static void showView(long delayTime, int iconId, String text){
		mContext =     HdmManager.getAppcationContext();
		PrintLog.i("showtio","isAddTipView :"  +  isAddTipView);
		if(isAddTipView || mContext == null ||  text == null || "".equals(text)){
			return;
		}
		// Set before the overlay is added so re-entrant calls are rejected; it is cleared by the
		// removal runnable below, or at once if the overlay cannot be added.
		isAddTipView = true;
		if(null == inflater){
			inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		// Fetched again on every call because the removal runnable sets wm to null once the
		// overlay is gone.
		wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		mPopupLayout = (FrameLayout) inflater.inflate(R.layout.animation_view, null);
		ImageView ivIcon = (ImageView) mPopupLayout.findViewById(R.id.ivIcon);
		TextView tvShowView = (TextView) mPopupLayout.findViewById(R.id.tvShowView);
		ivIcon.setImageResource(iconId);
		tvShowView.setText(text);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER; 
		mPopupLayout.setLayoutParams(layoutParams); 
		mPopupLayout.setBackgroundColor(mContext.getResources().getColor(R.color.jifen_tip));
        // Starts out GONE so that show() makes it visible at the same moment its entrance
        // animation starts.
        mPopupLayout.setVisibility(View.GONE); 
        
        ViewGroup.LayoutParams parentLayoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
        mParentView = new FrameLayout(mContext);
        mParentView.setLayoutParams(parentLayoutParams);
        mParentView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        mParentView.addView(mPopupLayout, layoutParams);
		// A full-screen translucent system overlay; the centred child keeps the tip in the middle
		// of the screen whatever its size.
		WindowManager.LayoutParams parent = new WindowManager.LayoutParams(
												WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
												WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN 
														| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
												PixelFormat.TRANSLUCENT);
		parent.width = WindowManager.LayoutParams.MATCH_PARENT;
		parent.height = WindowManager.LayoutParams.MATCH_PARENT;
		try {
			// addView can throw, for example when the window type is refused, so the flag is reset
			// and no runnables are posted.
			wm.addView(mParentView,parent);
		} catch (RuntimeException e) {
			isAddTipView = false;
			return;
		}
		show();
		// 延时后先播放隐藏动画，再延时 mTime 移除浮层
		mParentView.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				hide();
				// Nested timing: with delayTime 3000, hide() runs at 3000 ms and removal at 3000 +
				// mTime = 4000 ms after the tip appears.
				mParentView.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						// Cleared before the removal so that the next showView call is accepted
						// even if no view is removed here.
						isAddTipView = false;
						if(mParentView != null && wm != null ){
							wm .removeView(mParentView);
							wm = null;
						}
					}
				}, mTime);
			}
		}, delayTime);
	}
	/**
	 * 
	 * <p>Discription:[isJiFen 为 true 时显示积分图标，否则显示奖励图标]</p>
	 */
	public static void showView(long delayTime, boolean isJiFen, String text){
		// Picks between two drawables and then delegates to the icon-id overload, so the same
		// gating and timing apply.
		int iconId  = isJiFen ?  R.drawable.jifen  :  R.drawable.ic_award ;
		showView(delayTime, iconId , text);
	}
	/**
	 * 
	 * <p>Discription:[显示切换动画]</p>
	 */
	public static void show(){
		// Relies on mContext and mPopupLayout having been set by showView, so it must not be
		// called before that method has run.
		Animation animation = AnimationUtils.loadAnimation(mContext,R.anim.jfmb_show);
		mPopupLayout.startAnimation(animation);
		mPopupLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * <p>Discription:[隐藏切换动画]</p>
	 */
	public static void hide(){
		Animation animation = AnimationUtils.loadAnimation(mContext,R.anim.jfmb_hide);
		mPopupLayout.startAnimation(animation);
		// Set to GONE right after the animation starts; the view is therefore hidden as soon as
		// the hide animation begins.
		mPopupLayout.setVisibility(View.GONE);
	}
}
