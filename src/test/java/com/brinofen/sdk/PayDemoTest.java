package com.brinofen.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.brinofen.iposdemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayDemoTest {

	/** The launcher opens the merchant order demo; its pay button ends unpaid and is free again. */
	@Test
	public void orderDemoEndsUnpaid() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.network).performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(MercOrderDemoActivity.class.getName(), started.getComponent().getClassName());

		MercOrderDemoActivity demo = Robolectric.buildActivity(MercOrderDemoActivity.class, started).setup().get();
		Button pay = (Button) demo.findViewById(R.id.ipay);
		pay.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("未支付", ((TextView) demo.findViewById(R.id.callback)).getText().toString());
		assertTrue(pay.isEnabled());
	}
}
