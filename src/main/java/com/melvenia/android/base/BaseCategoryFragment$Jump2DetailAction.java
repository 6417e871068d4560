/*
 * Jump action that opens OpusDetailActivity from the fragment, passing the channel id, opus id and
 * opus name taken from a String[] as intent extras.
 */
package com.melvenia.android.base;

import android.content.Intent;
import android.os.Bundle;

import com.brinevik.android.OpusDetailActivity;
import com.brinevik.framwork.ActionJump;

class BaseCategoryFragment$Jump2DetailAction extends ActionJump<Object, Object> {
	final  BaseCategoryFragment fragment;

	public BaseCategoryFragment$Jump2DetailAction(BaseCategoryFragment fragment ,int actionEnum) {
		super(actionEnum);
		this.fragment = fragment;
	}

	@Override
	public void action(Object data) {
		// A null payload is ignored and no screen is opened.
		if (data != null) {
			Intent intent = new Intent();
			// Requires at least three entries: [0] channel id, [1] opus id, [2] opus name; a
			// shorter array throws ArrayIndexOutOfBoundsException.
			String[] products = (String[]) data;
			intent.setClass(fragment.getContext(), OpusDetailActivity.class);

			Bundle b = new Bundle();
			// Appending "" turns a null entry into the text "null" rather than storing null.
			b.putString("channelId", products[0] + "");
			b.putString("opusName", products[2]);
			b.putString("opusId", products[1]);
			intent.putExtras(b);
			fragment.startActivity(intent);
		}
	}
}
