package com.nordalix.mybus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brinofen.op.ws.auth.UserAuthServer;
import com.melvenia.loginlib.LoginServiceTest;
import com.melvenia.loginsdk.sdk.LoginManager;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start commands of the two SDK demos (README "Start"), not tests: each launches its demo's
 * launcher activity, follows the screen it opens, prints the texts of each screen and saves a
 * screenshot under target/demostart/. The login demo signs in with an account of the login server's stand-in.
 */
@RunWith(LoginServiceTest.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class DemoStart {
	private static final File SHOTS = new File("target/demostart");

	@Test
	public void payDemo() throws Exception {
		Activity main = show(Robolectric.buildActivity(com.brinofen.sdk.MainActivity.class).setup().get());
		main.findViewById(com.brinofen.iposdemo.R.id.login).performClick();
		show(Robolectric.buildActivity(com.brinofen.sdk.LoginDemoActivity.class, shadowOf(main).getNextStartedActivity())
				.setup().get());
	}

	@Test
	public void loginDemo() throws Exception {
		UserAuthServer server = UserAuthServer.start();
		try {
			server.addAccount("13800000000", "secret0");
			Activity main = show(Robolectric.buildActivity(com.melvenia.loginlib.MainActivity.class).setup().get());
			Activity login = show(Robolectric.buildActivity(com.melvenia.loginlib.ui.LoginActivity.class,
					shadowOf(main).getNextStartedActivity()).setup().get());
			((EditText) login.findViewById(com.melvenia.loginlib.R.id.dm_dt_Phone)).setText("13800000000");
			((EditText) login.findViewById(com.melvenia.loginlib.R.id.dm_edt_Pwd)).setText("secret0");
			login.findViewById(com.melvenia.loginlib.R.id.dm_btn_login).performClick();
			AccountScreensTest.waitFor(login::isFinishing);
			System.out.println(login.isFinishing() ? "   signed in as " + LoginManager.getPhoneNumber(main) : "   not signed in");
			show(main);
		} finally {
			server.stop();
		}
	}

	/** Prints the texts the screen shows and saves it as target/demostart/<class>.png. */
	private static Activity show(Activity screen) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		View root = screen.getWindow().getDecorView();
		StringBuilder texts = new StringBuilder();
		collect(root, texts);
		System.out.println("== " + screen.getClass().getSimpleName() + ": " + texts);
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		SHOTS.mkdirs();
		File file = new File(SHOTS, screen.getClass().getName() + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("   " + file);
		return screen;
	}

	private static void collect(View view, StringBuilder texts) {
		if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append('[').append(((TextView) view).getText()).append(']');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
