/*
 * Pull-to-refresh header whose visible height follows the drag and whose arrow, progress bar and
 * hint change with three states. initView adds an inner container at height zero, so the header
 * starts collapsed until setVisibleHeight grows it. setState compares the new state with the
 * stored one to choose the arrow animation, then stores the new state.
 */
package com.nordalix.mybus.custombus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nordalix.mybus.R;

public class XListViewHeader extends LinearLayout {
	
	
	private Animation rotateUpAnimation;
	private Animation rotateDownAnimation;
	/**
	 * Duration in milliseconds for both half-turn arrow animations.
	 */
	private final int rotateDuration = 180;
	
	private LinearLayout container;
	private ImageView arrowImage;
	private ProgressBar progressBar;
	private TextView hintText;
	private int state = STATE_NORMAL;

	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_REFRESHING = 2;

	public XListViewHeader(Context context) {
		super(context);
		initView(context);
	}

	public XListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context) {
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, 0);
		container = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		addView(container,lp);
		// Bottom gravity keeps the content against the bottom edge while the container grows from
		// zero.
		setGravity(Gravity.BOTTOM);
		
		arrowImage = (ImageView)findViewById(R.id.xlistview_header_arrow);
		hintText = (TextView)findViewById(R.id.xlistview_header_hint_textview);
		progressBar = (ProgressBar)findViewById(R.id.xlistview_header_progressbar);
		
		// The arrow turns a half circle about its own centre and keeps its end pose because of
		// fillAfter; the down animation reverses the up one.
		rotateUpAnimation = new RotateAnimation(0.0f, -180.0f,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateUpAnimation.setDuration(rotateDuration);
		rotateUpAnimation.setFillAfter(true);
		rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateDownAnimation.setDuration(rotateDuration);
		rotateDownAnimation.setFillAfter(true);
	}
		
	public void setState(int state) {
		// Repeating the current state does nothing, so the arrow animation is not restarted on
		// every drag event.
		if (state == this.state) return ;
		
		if (state == STATE_REFRESHING) {
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}
		
		switch(state){
		case STATE_NORMAL:
			// Going from ready back to normal turns the arrow down again, while leaving refreshing
			// just clears any leftover rotation.
			if (this.state == STATE_READY) {
				arrowImage.startAnimation(rotateDownAnimation);
			}			
			if (this.state == STATE_REFRESHING) {
				arrowImage.clearAnimation();
			}	
			hintText.setText("");
			break;
		case STATE_READY:
			if (this.state != STATE_READY) {
				arrowImage.clearAnimation();
				arrowImage.startAnimation(rotateUpAnimation);
				hintText.setText("");
			}
			break;
		case STATE_REFRESHING:
			hintText.setText("");
			break;
		default:
		}
		
		this.state = state;
	}
	
	public void setVisibleHeight(int height) {
		// Negative heights are clamped, so a value of -15 sets the height to 0.
		if (height < 0) height = 0;
		LayoutParams lp = (LayoutParams)container.getLayoutParams();
		lp.height = height;
		container.setLayoutParams(lp);
	}
	
	public int getVisibleHeight() {
		// This returns the height from the last layout pass, which can lag a height just set
		// through setVisibleHeight.
		return container.getHeight();
	}

}
