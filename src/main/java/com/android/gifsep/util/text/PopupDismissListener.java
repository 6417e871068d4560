/*
 * Runs when the owning PopupDialog's window closes, fading out and hiding the dialog's overlay
 * view through its package-private fields.
 */
package com.android.gifsep.util.text;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.android.gifsep.sdk.R;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
	final PopupDialog owner;

	PopupDismissListener(PopupDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void  onDismiss() {
		if(owner.fadeView != null ){
			Animation ani = AnimationUtils.loadAnimation(owner.context, R.anim.alphaout);
			owner.fadeView.startAnimation(ani);
			owner.fadeView.setVisibility(View.GONE);
		}
	}
}
