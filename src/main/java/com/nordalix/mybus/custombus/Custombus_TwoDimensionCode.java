/*
 * Shows the QR bitmap passed in the "bitmap" extra in a title-less, centered, square window as
 * wide as the screen, dimming what lies behind it by half. The image view's click listener
 * receives this activity.
 */
package com.nordalix.mybus.custombus;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.nordalix.mybus.R;

/**
 * 显示二维码的Activity
 */
public class Custombus_TwoDimensionCode extends Activity {

	private ImageView qrImageView;

	private Bitmap qrBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 无title
		setContentView(R.layout.custombus_activity_bus_two_demension_code);
		
		qrBitmap = getIntent().getParcelableExtra("bitmap");
		qrImageView = (ImageView) findViewById(R.id.img_erweima);
		
		// Without the extra, the image view keeps whatever its layout defines.
		if (qrBitmap != null) {
			qrImageView.setImageBitmap(qrBitmap);
		}

		qrImageView.setOnClickListener(new QrCodeClickListener(this));

		// 窗口宽高都设为屏幕宽度
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Height and width both come from the display width, which makes the window square; for
		// example, a 1080-pixel-wide screen gives a 1080 × 1080 window.
		lp.height = (int) (display.getWidth() * 1.0);
		lp.width = (int) (display.getWidth() * 1.0);
		// 透明度
		lp.alpha = 1.0f;
		lp.dimAmount = 0.5f;

		getWindow().setAttributes(lp);
		// 设置显示位置
		getWindow().setGravity(Gravity.CENTER);
	}
}
