package com.melvenia.loginlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.brinofen.op.ws.auth.UserAuthServer;
import com.melvenia.loginlib.ui.ChangePasswordActivity;
import com.melvenia.loginlib.ui.GetbackPasswordActivity;
import com.melvenia.loginlib.ui.LoginActivity;
import com.melvenia.loginlib.ui.RegisterActivity;
import com.melvenia.loginsdk.bean.LoginBean;
import com.melvenia.loginsdk.bean.RegisterBean;
import com.melvenia.loginsdk.bean.UserStatusEnum;
import com.melvenia.loginsdk.iface.ILoginCallBack;
import com.melvenia.loginsdk.sdk.LoginManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/** Login, register, recover and change password through LoginService and the screens, against the stand-in server. */
@RunWith(LoginServiceTest.Runner.class)
public class LoginServiceTest {

	/**
	 * Hessian comes from the class path, not the sandbox: it checks the serializers it lists against its own classes.
	 * (A class is named too: sandboxes that differ only in packages not acquired are shared.)
	 */
	public static class Runner extends RobolectricTestRunner {
		public Runner(Class<?> testClass) throws InitializationError {
			super(testClass);
		}

		@Override
		protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
			return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).doNotAcquirePackage("com.caucho.")
					.doNotAcquireClass("com.caucho.hessian.io.Serializer").build();
		}
	}

	private static UserAuthServer server;
	private final List<LoginBean> logins = new ArrayList<LoginBean>();
	private Activity host;

	@BeforeClass
	public static void startServer() throws Exception {
		server = UserAuthServer.start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void setUp() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		host = Robolectric.buildActivity(Activity.class).setup().get();
		LoginService.init(host, UserAuthServer.APP_ID, UserAuthServer.APP_KEY, "00000000", "1.0");
	}

	@Test
	public void logsInWithPasswordThroughTheLoginScreen() {
		server.addAccount("13800000001", "secret1");
		LoginActivity screen = loginScreen();
		View root = screen.getWindow().getDecorView();
		type(root, R.id.dm_dt_Phone, "13800000001");
		type(root, R.id.dm_edt_Pwd, "wrong12");
		click(root, R.id.dm_btn_login);
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		assertTrue(logins.isEmpty());

		type(root, R.id.dm_edt_Pwd, "secret1");
		click(root, R.id.dm_btn_login);
		assertTrue(screen.isFinishing());
		assertEquals("13800000001", logins.get(0).phoneNum);
		assertEquals(UserStatusEnum.Login, logins.get(0).userStatusEnum);
		assertEquals("secret1", LoginManager.getPassword(host));
		String stored = host.getSharedPreferences("cmdm_user", 0).getString("password", "");
		assertFalse(stored.isEmpty() || stored.contains("secret1"));
	}

	/** The SDK's demo opens the login screen itself, with no login before it; signing in there closes it. */
	@Test
	public void signsInFromTheDemo() {
		server.addAccount("13800000006", "secret6");
		LoginProxy.getInstance().mContext = null; // as on a fresh start of the demo
		MainActivity demo = Robolectric.buildActivity(MainActivity.class).setup().get();
		LoginActivity screen = next(demo, LoginActivity.class);
		View root = screen.getWindow().getDecorView();
		type(root, R.id.dm_dt_Phone, "13800000006");
		type(root, R.id.dm_edt_Pwd, "secret6");
		click(root, R.id.dm_btn_login);
		assertTrue(screen.isFinishing());
		assertFalse(demo.isFinishing());
		assertFalse(LoginManager.getEncryptedPassword(demo).isEmpty());
	}

	/** The stored account logs in by itself, and again on the next start. */
	@Test
	public void logsInAutomaticallyWithTheStoredAccountEachStart() {
		server.addAccount("13800000008", "secret8");
		shadowOf(host.getSystemService(TelephonyManager.class)).setSubscriberId("460001234567890");
		LoginManager.setPhoneNumber(host, "13800000008");
		LoginManager.setPassword(host, "secret8");
		LoginManager.setAutoLogin(host, true);
		for (int start = 1; start <= 2; start++) {
			LoginService.login(host, new ILoginCallBack() {
				public void response(LoginBean loginBean) {
					logins.add(loginBean);
				}

				public void onRegisterResponse(RegisterBean registerBean) {
				}
			}, false);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(start, logins.size());
			assertEquals("13800000008", logins.get(start - 1).phoneNum);
		}
		assertEquals(null, shadowOf(host).getNextStartedActivity());
	}

	@Test
	public void logsInBySmsFromTheLoginScreen() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(Executors.newSingleThreadExecutor());
		TelephonyManager phone = host.getSystemService(TelephonyManager.class);
		shadowOf(phone).setSubscriberId("460001234567890");
		shadowOf(phone).setLine1Number("13800000005");
		LoginActivity screen = loginScreen();
		click(screen.getWindow().getDecorView(), R.id.dm_btn_login_sms);
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		until(() -> sms.getLastSentTextMessageParams() != null);
		assertEquals("1065000000", sms.getLastSentTextMessageParams().getDestinationAddress());
		server.receiveSms(phone.getLine1Number(), sms.getLastSentTextMessageParams().getText());
		until(screen::isFinishing);
		assertEquals("13800000005", logins.get(0).phoneNum);
		assertEquals("13800000005", LoginManager.getPhoneNumber(host));
	}

	@Test
	public void registersByPhoneAndSmsCode() {
		LoginActivity login = loginScreen();
		click(login.getWindow().getDecorView(), R.id.dm_btn_register);
		RegisterActivity screen = next(login, RegisterActivity.class);
		View page = page(screen);
		type(page, R.id.dm_edt_user, "13800000002");
		click(page, R.id.dm_btn_get_verify);
		type(page, R.id.dm_edt_verify, server.lastMessageTo("13800000002").replaceAll("\\D", ""));
		type(page, R.id.dm_edt_pwd, "newpass2");
		type(page, R.id.dm_edt_pwd_confirm, "newpass2");
		((CheckBox) page.findViewById(R.id.dm_ckb_agreement)).setChecked(true);
		click(page, R.id.dm_btn_confirm);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		assertTrue(LoginManager.loginByAccount(host, "13800000002", "newpass2").isSuccess());
	}

	@Test
	public void recoversPasswordByPhoneAndSmsCode() {
		server.addAccount("13800000003", "oldpass3");
		LoginActivity login = loginScreen();
		click(login.getWindow().getDecorView(), R.id.dm_getpwd_textview);
		GetbackPasswordActivity screen = next(login, GetbackPasswordActivity.class);
		View page = page(screen);
		type(page, R.id.dm_edt_user, "13800000003");
		click(page, R.id.dm_btn_get_verify);
		type(page, R.id.dm_edt_verify, server.lastMessageTo("13800000003").replaceAll("\\D", ""));
		type(page, R.id.dm_edt_pwd, "newpass3");
		type(page, R.id.dm_edt_pwd_confirm, "newpass3");
		click(page, R.id.dm_btn_reset_pwd);
		assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		assertFalse(LoginManager.loginByAccount(host, "13800000003", "oldpass3").isSuccess());
		assertTrue(LoginManager.loginByAccount(host, "13800000003", "newpass3").isSuccess());
	}

	/** A code that arrives after the recover screen was left is dropped quietly. */
	@Test
	public void aCodeArrivingAfterTheRecoverScreenClosedIsDropped() {
		server.addAccount("13800000009", "oldpass9");
		LoginActivity login = loginScreen();
		click(login.getWindow().getDecorView(), R.id.dm_getpwd_textview);
		ActivityController<GetbackPasswordActivity> screen = Robolectric.buildActivity(GetbackPasswordActivity.class,
				shadowOf(login).getNextStartedActivity()).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		View page = page(screen.get());
		type(page, R.id.dm_edt_user, "13800000009");
		page.findViewById(R.id.dm_btn_get_verify).performClick();
		screen.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(server.lastMessageTo("13800000009").matches(".*\\d{6}.*"));
	}

	@Test
	public void changesPasswordOfTheStoredAccount() {
		server.addAccount("13800000004", "oldpass4");
		LoginManager.setPhoneNumber(host, "13800000004");
		LoginService.startChangePasswordActivity(host);
		ChangePasswordActivity screen = next(host, ChangePasswordActivity.class);
		View root = screen.getWindow().getDecorView();
		type(root, R.id.dm_edOldPassword, "badpass4");
		type(root, R.id.dm_edNewPassword, "newpass4");
		type(root, R.id.dm_edTwicePassword, "newpass4");
		click(root, R.id.dm_btnSure);
		assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());

		type(root, R.id.dm_edOldPassword, "oldpass4");
		click(root, R.id.dm_btnSure);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		assertTrue(LoginManager.loginByAccount(host, "13800000004", "newpass4").isSuccess());
	}

	private static void until(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(condition.getAsBoolean());
	}

	/** LoginService.login with no stored account opens the login screen. */
	private LoginActivity loginScreen() {
		LoginService.login(host, new ILoginCallBack() {
			public void response(LoginBean loginBean) {
				logins.add(loginBean);
			}

			public void onRegisterResponse(RegisterBean registerBean) {
			}
		}, false);
		return next(host, LoginActivity.class);
	}

	private static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return activity;
	}

	/** The phone tab's page of a register or recover screen. */
	private static View page(FragmentActivity activity) {
		return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0").getView();
	}

	private static void type(View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
	}

	private static void click(View root, int id) {
		root.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
