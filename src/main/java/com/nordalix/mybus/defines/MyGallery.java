/*
 * Gallery whose onFling returns false without calling the superclass, so a fling does not start
 * Gallery's own fling scrolling. Other touch handling is left to Gallery.
 */
package com.nordalix.mybus.defines;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

public class MyGallery extends Gallery
{
	
	public MyGallery(Context context)
	{
		super(context);
	}
	
	public MyGallery(Context context, AttributeSet paramAttributeSet, int defStyle)
	{
		super(context, paramAttributeSet, defStyle);
	}
	
	public MyGallery(Context context, AttributeSet paramAttributeSet)
	{
		super(context, paramAttributeSet);
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		return false;
	}
}
