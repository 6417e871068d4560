/*
 * TextView that always reports itself focused, so TextView behavior tied to focus, such as marquee
 * scrolling, runs without real focus.
 */
package com.nordalix.mybus.defines;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTextView extends TextView {

	public MyTextView(Context context)
	{
		super(context);
	}
	
	public MyTextView(Context context, AttributeSet paramAttributeSet)
	{
		super(context, paramAttributeSet);
	}
	
	@Override
	public boolean isFocused() {
		return true;
	}
}
