/*
 * Footer for a list that switches between a hint label and a progress bar and can be collapsed or
 * pushed up. setState and the showNormal or showLoading pair both toggle the two views, and
 * setBottomMargin or hideContent resize the inner content view. initView must run in each
 * constructor before any other method, since every method dereferences the views it finds.
 */
package com.nordalix.mybus.custombus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordalix.mybus.R;

public class XListViewFooter extends LinearLayout {
	
	private Context context;
	
	private View contentView;
	private View progressBar;
	private TextView hintView;
	
	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_LOADING = 2;	
	
	
	public XListViewFooter(Context context) {
		super(context);
		initView(context);
	}
	
	public XListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public void setState(int state) {
		// Both views start hidden, then one is shown: the progress bar for STATE_LOADING, the hint
		// for STATE_READY and for any other value.
		hintView.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
		hintView.setVisibility(View.INVISIBLE);
		if (state == STATE_READY) {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText("");
		} else if (state == STATE_LOADING) {
			progressBar.setVisibility(View.VISIBLE);
		} else {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText("");
		}
	}
	
	public void setBottomMargin(int height) {
		// Negative heights are ignored, leaving the current margin.
		if (height < 0) return ;
		// The cast requires the content view's parent in the inflated layout to supply
		// LinearLayout params.
		LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
		lp.bottomMargin = height;
		contentView.setLayoutParams(lp);
	}
	
	public int getBottomMargin() {
		LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
		return lp.bottomMargin;
	}
	
	/**
	 * normal status
	 */
	public void showNormal() {
		// Unlike setState these use GONE, so the hidden view gives up its space.
		hintView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}
	
	/**
	 * loading status 
	 */
	public void showLoading() {
		hintView.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
	}
	
	public void hideContent() {
		LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
		// A height of zero collapses the footer content while the footer itself stays in the list.
		lp.height = 0;
		contentView.setLayoutParams(lp);
	}

	public void showContent() {
		LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(lp);
	}

	private void initView(Context context) {
		this.context = context;
		// Inflating with a null root drops the root's layout params, so they are set right after
		// addView.
		LinearLayout moreView = (LinearLayout)LayoutInflater.from(this.context).inflate(R.layout.xlistview_footer, null);
		addView(moreView);
		moreView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		contentView = moreView.findViewById(R.id.xlistview_footer_content);
		progressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
		hintView = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
	}
	
	
}
