package com.brinevik.android.help;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.brinevik.android.sdk.HdmManager;

public class BitMapHelp {

	/**
	 * The drawable cut to a circle (its largest centred one); null for null.
	 */
	public static Drawable getRoundDrawable(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		int size = Math.max(1, Math.min(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()));
		Bitmap square = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		drawable.setBounds(0, 0, size, size);
		drawable.draw(new Canvas(square));

		Bitmap round = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		new Canvas(round).drawCircle(size / 2f, size / 2f, size / 2f, paint);
		return new BitmapDrawable(HdmManager.getAppcationContext().getResources(), round);
	}
}
