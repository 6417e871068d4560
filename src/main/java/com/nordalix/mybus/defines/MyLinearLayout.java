/*
 * LinearLayout that feeds every touch event to a gesture detector built with a
 * MyLinearLayoutGestureListener for this layout, and uses the detector's answer to decide whether
 * to take the gesture from its children. For each event dispatchTouchEvent runs first and stores
 * that answer in intercepted, which onInterceptTouchEvent then returns. Each ACTION_UP is reported
 * to scrollListener, and onGestureDown and onTouchEvent clear scrollLocked.
 */
package com.nordalix.mybus.defines;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class MyLinearLayout extends LinearLayout
{
	public ScrollCallback scrollListener;
	
	boolean scrollLocked = false;
	/**
	 * Detector result for the event now being dispatched, read later by onInterceptTouchEvent.
	 */
	private boolean intercepted;
	private GestureDetector gestureDetector;
	
	public MyLinearLayout(Context paramContext)
	{
		super(paramContext);
		this.gestureDetector = new GestureDetector(new MyLinearLayoutGestureListener(this));
	}
	
	public MyLinearLayout(Context paramContext, AttributeSet paramAttributeSet)
	{
		super(paramContext, paramAttributeSet);
		// Each constructor creates the gesture detector that dispatchTouchEvent relies on.
		this.gestureDetector = new GestureDetector(new MyLinearLayoutGestureListener(this));
	}
	
	public final void setDragCallback(ScrollCallback paramOnTouchUpListener)
	{
		this.scrollListener = paramOnTouchUpListener;
	}
	
	/**
	 * A new gesture starts with scrolling reported again.
	 */
	final void onGestureDown()
	{
		this.scrollLocked = false;
	}
	
	public boolean dispatchTouchEvent(MotionEvent paramMotionEvent)
	{
		this.intercepted = this.gestureDetector.onTouchEvent(paramMotionEvent);
		// 1 is ACTION_UP. scrollListener must be set before the first touch.
		if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP)
		{
			this.scrollListener.onTouchReleased();
		}
		return super.dispatchTouchEvent(paramMotionEvent);
	}
	
	public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent)
	{
		super.onInterceptTouchEvent(paramMotionEvent);
		return this.intercepted;
	}
	
	public boolean onTouchEvent(MotionEvent paramMotionEvent)
	{
		this.scrollLocked = false;
		return super.onTouchEvent(paramMotionEvent);
	}
}
