/*
 * Routes GestureDetector callbacks to one of two comic views. While carView is visible it gets
 * down, scroll, double-tap and confirmed single-tap events; otherwise rollView gets them. Flings
 * go only to rollView, and only while it is visible. Every callback logs the event and returns the
 * SimpleOnGestureListener result.
 */
package com.brinevik.pluginInterface;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.android.bitmap.LoaderUtil;
import com.android.cartoon.view.CartoonRollView;
import com.android.cartoon.view.CartoonView;
import com.brinevik.android.help.PrintLog;

public class ComicGestureListener extends GestureDetector.SimpleOnGestureListener {

	/**
	 * Neither view may be null: carView is checked on every event except fling, and rollView on
	 * fling and whenever carView is hidden.
	 */
	private CartoonView carView;
	private CartoonRollView rollView;

	public ComicGestureListener(CartoonView carView, CartoonRollView rollView) {
		this.carView = carView;
		this.rollView = rollView;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		PrintLog.i("ComicPlayer", "onDown");
		LoaderUtil.logInfo("paperplaylistener-----------" + "onDown(MotionEvent e)");
		if(carView.getVisibility() == View.VISIBLE){
			carView.onScrollBegin();
		}else{
			rollView.onDown();
		}
		return super.onDown(e);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		PrintLog.i("ComicPlayer", "onFling");
		LoaderUtil.logInfo("paperplaylistener-----------" + "onFling()");
		if(rollView.getVisibility() == View.VISIBLE){
			rollView.onFling(velocityX, velocityY);
		}
		return super.onFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent ev) {
		LoaderUtil.logInfo("paperplaylistener-----------" + "onDoubleTapEvent(MotionEvent e)");
		PrintLog.i("ComicPlayer", "onDoubleTapEvent");
		// onDoubleTapEvent also fires for the moves and lift of the second tap, so only its down
		// event is forwarded.
		if(ev.getAction() == MotionEvent.ACTION_DOWN){
			if(carView.getVisibility() == View.VISIBLE){
				carView.onDoubleTapDown(ev);
			}else{
				rollView.onDoubleTap(ev);
			}
		}
		return super.onDoubleTapEvent(ev);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		PrintLog.i("ComicPlayer", "onScroll");
		LoaderUtil.logInfo("paperplaylistener-----------" + "onScroll()");
		if(carView.getVisibility() == View.VISIBLE){
			carView.onScroll(e2, distanceX, distanceY);
		}else{
			rollView.onScroll(e1, e2, distanceX, distanceY);
		}
		return super.onScroll(e1, e2, distanceX, distanceY);
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		LoaderUtil.logInfo("paperplaylistener-----------" + "onSingleTapConfirmed(MotionEvent e)");
		PrintLog.i("ComicPlayer", "onSingleTapConfirmed");
		if(carView.getVisibility() == View.VISIBLE){
			carView.onSingleTapUp(e);
		}else{
			rollView.onSingleTap(e);
		}
		return super.onSingleTapConfirmed(e);
	}

}
