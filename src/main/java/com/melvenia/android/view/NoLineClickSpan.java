/*
 * A clickable text span drawn in the order view's dialog_btn_orange colour with no underline; a
 * tap calls the view's callback with the id textview_remain_manbi and null data.
 */
package com.melvenia.android.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.brinevik.android.R;

class NoLineClickSpan extends ClickableSpan {
	private final OrderView orderView;
	NoLineClickSpan(OrderView orderView){
		this.orderView = orderView;
	}
	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor( orderView.getColor(R.color.dialog_btn_orange));
		ds.setUnderlineText(false);
	}
	@Override
	public void onClick(View widget) {
		orderView.iCallBack.viewAction(R.id.textview_remain_manbi, null);
	}

}
