package com.android.gifsep;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.android.gifsep.util.SmileyRegistry;

/**
 * 把表情代码换成对应的表情图片，没有登记的代码不显示图片
 */
final class SmileyImageGetter implements Html.ImageGetter {
	final MMSEditorActivity activity;

	SmileyImageGetter(MMSEditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Drawable getDrawable(String source) {
		Integer id = SmileyRegistry.getIdByCode(Integer.valueOf(source));
		if (id == null) {
			return null;
		}
		Drawable drawable = activity.getResources().getDrawable(id);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		return drawable;
	}
}
