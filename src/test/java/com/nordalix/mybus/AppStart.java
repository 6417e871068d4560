package com.nordalix.mybus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.nordalix.mybus.ecard.CardServerStandIn;
import com.nordalix.mybus.network.CityServerStandIn;
import com.nordalix.mybus.network.HttpRequestTask;
import com.nordalix.mybus.utils.UpdateServerStandIn;
import com.nordalix.mybus.zuoche.VoucherServerStandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (README "Start"), not a test: it starts the stand-in servers on 127.0.0.1,
 * points the settings at them, launches LoginActivity and follows the program the way a user
 * would (the splash, the city asked for on a first run, the legal notice of the first start, the
 * login prompt, where it logs in with an account the account server holds) to the main screen. For each screen it prints the texts it shows and saves a screenshot under
 * target/appstart/. Its name matches no surefire test pattern, so the default run skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {
	private static final File SHOTS = new File("target/appstart");
	private static final String PHONE = "13800000001";
	private AccountServerStandIn account;
	private int shot = 0;
	private final List<Activity> open = new ArrayList<Activity>();

	@Test
	public void start() throws Exception {
		CityServerStandIn city = new CityServerStandIn();
		account = new AccountServerStandIn();
		account.addAccount(PHONE, "小王", "2", "secret1");
		CardServerStandIn cards = new CardServerStandIn();
		UpdateServerStandIn download = new UpdateServerStandIn(1, "1.0",
				new String[][] { { "厦门", "1" }, { "福州", "2" } });
		VoucherServerStandIn vouchers = new VoucherServerStandIn();
		System.setProperty("com.nordalix.mybus.zuoche.ZuoCheDianZiQuanActivity.baseUrl", vouchers.url());
		String[][] settings = { { "appPackage", city.url() }, { "serverAddress", city.url() },
				{ "serverUrl", city.operatorUrl() }, { "xmApiUrl", account.xmApiUrl() },
				{ "hcCardServerUrl", cards.url() }, { "downloadBaseUrl", download.baseUrl() } };
		for (String[] setting : settings) {
			System.setProperty("com.nordalix.mybus.defines.AppUtil2." + setting[0], setting[1]);
		}
		SHOTS.mkdirs();
		try {
			run();
			say("== 城市服务器记下的使用: " + city.uses);
		} finally {
			city.stop();
			account.stop();
			cards.stop();
			download.stop();
			vouchers.stop();
		}
	}

	private void run() throws Exception {
		// the launcher: splash, version check, then the main screen after three seconds
		ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
		show(login.get());
		Intent next = null;
		for (int i = 0; i < 100 && next == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			next = nextStarted();
		}

		Activity main = null;
		for (int steps = 0; next != null && steps < 10; steps++) {
			Activity screen;
			try {
				screen = launch(next);
			} catch (RuntimeException e) {
				// a screen the start passes on its way (the login prompt) is reported, the start goes on
				if (next.getComponent().getClassName().equals(MainTabHostActivity.class.getName())
						|| next.getComponent().getClassName().equals(SelectCityActivity.class.getName())) {
					throw e;
				}
				say("== " + describe(next) + ": 打开失败 " + e);
				next = nextStarted();
				continue;
			}
			next = nextStarted();
			if (screen == null || screen.isFinishing()) {
				continue;
			}
			if (screen instanceof SelectCityActivity) {
				next = pickCity((SelectCityActivity) screen, "厦门市");
			} else if (screen instanceof MainTabHostActivity) {
				main = screen;
				next = openTab((MainTabHostActivity) screen, next);
			} else if (screen instanceof RegisterActivity) {
				next = logIn((RegisterActivity) screen);
			} else if (next == null) {
				// a screen the start opens on top of the main one: back
				screen.finish();
				idle(200);
				next = nextStarted();
			}
		}
		if (main == null) {
			System.out.println("== 没有到达主界面");
			return;
		}
		// the station and line data sync of the main screen
		idle(2000);
		say("主界面提示: " + toasts());
		show(main, "MainTabHostActivity");
		TabHost tabs = (TabHost) main.findViewById(R.id.tabHost);
		tabs.setCurrentTab(1);
		openTab((MainTabHostActivity) main, null);
		show(main, "MainTabHostActivity-more");
	}

	/** Creates the started screen and, unless it finished at once, shows it. */
	private Activity launch(Intent intent) throws Exception {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
		Activity screen = controller.get();
		if (screen.isFinishing()) {
			say("== " + type.getSimpleName() + ": 立即结束，转到 " + describe(peekStarted()));
			return screen;
		}
		controller.start().postCreate(null).resume().visible();
		idle(100);
		open.add(screen);
		show(screen);
		return screen;
	}

	/** Types the account the account server holds into the login prompt and logs in. */
	private Intent logIn(RegisterActivity screen) throws Exception {
		((EditText) screen.findViewById(R.id.login_name_edit)).setText(PHONE);
		((EditText) screen.findViewById(R.id.login_pwd_edit)).setText("secret1");
		say("== 登录: " + PHONE);
		screen.findViewById(R.id.findPwdBtn).performClick();
		for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
			idle(50);
		}
		say("== 登录" + (screen.isFinishing() ? "成功: " + HttpRequestTask.phoneId : "失败: " + toasts()));
		return nextStarted();
	}

	/** Types the city into the filter and taps its row. */
	private Intent pickCity(SelectCityActivity screen, String name) throws Exception {
		((EditText) screen.findViewById(R.id.search_city_edit)).setText(name.substring(0, 2));
		idle(100);
		show(screen, "SelectCityActivity-filtered");
		ListView list = (ListView) screen.findViewById(R.id.city_listview);
		for (int i = 0; i < list.getCount(); i++) {
			if (name.equals(((Map<?, ?>) list.getItemAtPosition(i)).get("CityName"))) {
				say("== 选择城市: " + name);
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				break;
			}
		}
		idle(100);
		return nextStarted();
	}

	/**
	 * Robolectric's TabHost keeps the tab specs but starts no content, and its LocalActivityManager
	 * cannot launch a child activity: the tab's screen (the intent of its spec) runs on its own and
	 * its window goes in the tab content, where TabHost would put it. The first start answers the
	 * home tab's legal notice.
	 */
	private Intent openTab(MainTabHostActivity host, Intent pending) throws Exception {
		TabHost tabs = (TabHost) host.findViewById(R.id.tabHost);
		ShadowTabHost shadow = shadowOf(tabs);
		Intent content = shadowOf(shadow.getCurrentTabSpec()).getContentAsIntent();
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(content.getComponent().getClassName());
		Activity screen = Robolectric.buildActivity(type, content).create().start().postCreate(null).resume().get();
		FrameLayout frame = (FrameLayout) host.findViewById(android.R.id.tabcontent);
		frame.removeAllViews();
		frame.addView(screen.getWindow().getDecorView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		idle(200);
		Dialog notice = ShadowDialog.getLatestDialog();
		if (notice != null && notice.isShowing()) {
			show(notice.getWindow().getDecorView(), "dialog");
			View agree = notice.findViewById(R.id.dialog_btn_positive);
			say("== 点击: " + ((TextView) agree).getText());
			agree.performClick();
			idle(200);
		}
		Intent next = nextStarted();
		return next != null ? next : pending;
	}

	private Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private Intent peekStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
	}

	private static String describe(Intent intent) {
		return intent == null ? "无" : intent.getComponent().getShortClassName();
	}

	/** Runs what the screens posted, letting background threads (servers) answer in between. */
	private static void idle(long millis) throws InterruptedException {
		for (long t = 0; t < millis; t += 50) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	private static String toasts() {
		return ShadowToast.shownToastCount() + " 条, 最后一条: " + ShadowToast.getTextOfLatestToast();
	}

	private void show(Activity screen) throws Exception {
		show(screen, screen.getClass().getSimpleName());
	}

	private void show(Activity screen, String name) throws Exception {
		show(screen.getWindow().getDecorView(), name);
	}

	/** Prints the texts the view shows and saves it as target/appstart/NN-name.png. */
	private void show(View root, String name) throws Exception {
		StringBuilder texts = new StringBuilder();
		collect(root, texts);
		say("== " + name + ": " + texts);
		if (root.getWidth() == 0 || root.getHeight() == 0) {
			root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
			root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
		}
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File(SHOTS, String.format("%02d-%s.png", ++shot, name));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		say("   " + file);
	}

	private static void collect(View view, StringBuilder texts) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
			if (shown != null && shown.length() > 0) {
				texts.append('[').append(shown.toString().replace('\n', ' ')).append(']');
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}

	private static void say(String line) {
		System.out.println(line);
	}
}
