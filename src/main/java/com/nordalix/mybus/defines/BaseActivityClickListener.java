/*
 * Click listener that forwards every click, whatever the view, to the owning BaseActivity's
 * startVoiceInput.
 */
package com.nordalix.mybus.defines;

import android.view.View;

// ClickListener for BaseActivity.
final class BaseActivityClickListener implements View.OnClickListener
{
	final BaseActivity activity;

	private BaseActivityClickListener(BaseActivity activity)
	{
		this.activity = activity;
	}

	BaseActivityClickListener(BaseActivity activity, byte unused)
	{
		this(activity);
	}
	
	@Override
	public final void onClick(View view) {
		activity.startVoiceInput();
	}


}
