package com.brinofen.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.brinofen.iposdemo.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PayDemoTest {

	/** The launcher opens the merchant order demo; its pay button waits for the plug-in's answer, shows it, and is free again. */
	@Test
	public void orderDemoShowsThePluginsAnswer() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.network).performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(MercOrderDemoActivity.class.getName(), started.getComponent().getClassName());

		MercOrderDemoActivity demo = Robolectric.buildActivity(MercOrderDemoActivity.class, started).setup().get();
		Button pay = (Button) demo.findViewById(R.id.ipay);
		TextView answer = (TextView) demo.findViewById(R.id.callback);
		pay.performClick();
		assertFalse(pay.isEnabled());
		assertEquals("", answer.getText().toString());
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(answer.getText().toString().isEmpty());
		assertTrue(pay.isEnabled());
	}

	/** The payment and login SDK demos are programs of their own; the sign-in demo shows its own button, not the app's form. */
	@Test
	public void demosStartFromTheLauncher() {
		Context app = RuntimeEnvironment.getApplication();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		List<String> programs = new ArrayList<String>();
		for (ResolveInfo info : app.getPackageManager().queryIntentActivities(launcher, 0)) {
			programs.add(info.activityInfo.name);
		}
		assertTrue(programs.contains(MainActivity.class.getName()));
		assertTrue(programs.contains(com.melvenia.loginlib.MainActivity.class.getName()));

		com.melvenia.loginlib.MainActivity loginDemo = Robolectric.buildActivity(com.melvenia.loginlib.MainActivity.class).setup().get();
		assertEquals(com.melvenia.loginlib.ui.LoginActivity.class.getName(),
				shadowOf(loginDemo).getNextStartedActivity().getComponent().getClassName());

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.login).performClick();
		LoginDemoActivity signIn = Robolectric.buildActivity(LoginDemoActivity.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
		assertTrue(signIn.findViewById(R.id.login).isShown());
		assertFalse(signIn.findViewById(R.id.btn_login).isShown());
		assertFalse(signIn.findViewById(R.id.edt_Phone).isShown());
		signIn.findViewById(R.id.login).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		TextView result = (TextView) signIn.findViewById(R.id.login_result);
		assertTrue(result.isShown());
		assertFalse(result.getText().toString().isEmpty());
	}
}
