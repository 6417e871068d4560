package com.brinevik.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

import com.brinevik.android.help.AsyncTask;
import com.brinevik.android.sdk.HdmManager;
import com.melvenia.common.PortalServer;
import com.melvenia.common.dataprovider.NetworkInfoDP;
import com.melvenia.common.dataprovider.UserInfoDP;
import com.melvenia.common.enums.UserStatusEnum;

import java.util.concurrent.ThreadPoolExecutor;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The comic account: register with a code sent by SMS or quickly, sign in, reset and change the password. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { LoginActivityTest.PlainTabHost.class, LoginActivityTest.PlainTabSpec.class })
public class LoginActivityTest {
	/** Android's own TabHost (Robolectric's stand-in finds no TabWidget before the screen shows its view). */
	@Implements(TabHost.class)
	public static class PlainTabHost extends org.robolectric.shadows.ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class PlainTabSpec {
	}

	static PortalServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new PortalServer();
		System.setProperty("com.melvenia.common.ParamConfig.BASE_URL", server.baseUrl());
		System.setProperty("com.brinevik.android.AgreementView.PROTOCOL_URL", server.baseUrl() + "protocol.html");
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void signedOutSdk() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature("30820122300d06092a864886f70d") };
		HdmManager.init(app);
		// signed out
		UserInfoDP.logout();
		NetworkInfoDP.setUserStatusEnum(UserStatusEnum.None);
		// the SDK's entry opens the home
		HdmManager.start(app, null);
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast() == null ? "" : ShadowToast.getTextOfLatestToast().toString();
	}

	@Test
	public void registersSignsInAndChangesThePassword() throws Exception {
		Activity home = Robolectric.buildActivity(ChannelScrollTabActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
				new Intent(home, LoginActivity.class)).setup().get();

		// an unknown account is refused
		type(login, R.id.edt_Phone, "13800000001");
		type(login, R.id.edt_Pwd, "secret1");
		login.findViewById(R.id.btn_login).performClick();
		OrderActivityTest.waitFor(() -> toast().contains("未注册"));
		assertEquals("该帐号未注册", toast());

		// register: the code the server sends by SMS, a password typed twice, the agreement
		login.findViewById(R.id.btn_register).performClick();
		Intent registerIntent = shadowOf(login).getNextStartedActivity();
		final Activity register = Robolectric.buildActivity(RegisterActivity.class, registerIntent).setup().get();
		type(register, R.id.edt_user, "13800000001");
		register.findViewById(R.id.btn_get_verify).performClick();
		OrderActivityTest.waitFor(() -> server.codeSentTo("13800000001") != null);
		register.findViewById(R.id.txt_agreement).performClick();
		Intent agreement = shadowOf(register).getNextStartedActivity();
		Activity shown = Robolectric.buildActivity(AgreementActivity.class, agreement).setup().get();
		android.webkit.WebView page = (android.webkit.WebView) shown.findViewById(R.id.webview);
		assertEquals(server.baseUrl() + "protocol.html", shadowOf(page).getLastLoadedUrl());
		type(register, R.id.edt_verify, server.codeSentTo("13800000001"));
		type(register, R.id.edt_pwd, "secret1");
		type(register, R.id.edt_pwd_confirm, "secret1");
		((android.widget.CheckBox) register.findViewById(R.id.ckb_agreement)).setChecked(true);
		register.findViewById(R.id.btn_confirm).performClick();
		OrderActivityTest.waitFor(() -> register.isFinishing());
		assertEquals("注册成功", toast());
		// back on the login screen, which stays until the user signs in
		shadowOf(login).receiveResult(registerIntent, Activity.RESULT_OK, null);
		assertTrue(!login.isFinishing());
		// a wrong password is refused, the right one signs in
		type(login, R.id.edt_Pwd, "secret2");
		login.findViewById(R.id.btn_login).performClick();
		OrderActivityTest.waitFor(() -> toast().contains("密码错误"));
		assertEquals("密码错误", toast());
		type(login, R.id.edt_Pwd, "secret1");
		login.findViewById(R.id.btn_login).performClick();
		OrderActivityTest.waitFor(() -> login.isFinishing());
		assertTrue(login.isFinishing());

		// the password changed by the signed-in user, then reset with a new code
		final Activity modify = Robolectric.buildActivity(ModifyPasswordActivity.class,
				new Intent(home, ModifyPasswordActivity.class)).setup().get();
		type(modify, R.id.edt_old_pwd, "secret1");
		type(modify, R.id.edt_pwd, "secret3");
		type(modify, R.id.edt_pwd_confirm, "secret3");
		modify.findViewById(R.id.btn_confirm).performClick();
		OrderActivityTest.waitFor(() -> modify.isFinishing());
		assertEquals("密码修改成功", toast());
		final LoginActivity again = Robolectric.buildActivity(LoginActivity.class,
				new Intent(home, LoginActivity.class)).setup().get();
		again.findViewById(R.id.getpwd_textview).performClick();
		final Activity reset = Robolectric.buildActivity(ResetPwdActivity.class,
				shadowOf(again).getNextStartedActivity()).setup().get();
		type(reset, R.id.edt_user, "13800000001");
		reset.findViewById(R.id.btn_get_verify).performClick();
		OrderActivityTest.waitFor(() -> server.codeSentTo("13800000001") != null);
		type(reset, R.id.edt_verify, server.codeSentTo("13800000001"));
		type(reset, R.id.edt_pwd, "secret4");
		type(reset, R.id.edt_pwd_confirm, "secret4");
		reset.findViewById(R.id.btn_confirm).performClick();
		OrderActivityTest.waitFor(() -> reset.isFinishing());
		assertEquals("密码已重置", toast());
		type(again, R.id.edt_Phone, "13800000001");
		type(again, R.id.edt_Pwd, "secret4");
		again.findViewById(R.id.btn_login).performClick();
		OrderActivityTest.waitFor(() -> again.isFinishing());
		assertTrue(again.isFinishing());
	}

	@Test
	public void quickRegisterShowsTheAccountWhosePasswordIsChangedFromItsDialog() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// a favourite asks for a sign-in: the login screen, whose 快速注册 makes an account (no SIM card)
		final Activity detail = Robolectric.buildActivity(OpusDetailActivity.class,
				OpusDetailActivityTest.opusIntent(OpusDetailActivity.class)).setup().get();
		OrderActivityTest.waitFor(() -> ((android.widget.GridView) detail.findViewById(R.id.gridview)).getAdapter() != null);
		detail.findViewById(R.id.fav).performClick();
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		Button quick = (Button) login.findViewById(R.id.btn_login_sms);
		assertEquals("快速注册", quick.getText().toString());
		quick.performClick();
		OrderActivityTest.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.tvUserName) != null);
		assertTrue(login.isFinishing());
		Dialog shown = ShadowDialog.getLatestDialog();
		String name = ((TextView) shown.findViewById(R.id.tvUserName)).getText().toString();
		String password = ((TextView) shown.findViewById(R.id.tvUserPassWord)).getText().toString();
		assertTrue(name.matches("[a-zA-Z0-9]{10}") && password.length() >= 6);

		// 修改密码: the old password as the dialog showed it; a wrong one is refused
		OrderActivityTest.click(shown.getWindow().getDecorView(), "修改密码");
		final Activity modify = Robolectric.buildActivity(ModifyPasswordActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		assertEquals(password, ((TextView) modify.findViewById(R.id.edt_old_pwd)).getText().toString());
		type(modify, R.id.edt_old_pwd, password + "9");
		type(modify, R.id.edt_pwd, "secret5");
		type(modify, R.id.edt_pwd_confirm, "secret5");
		modify.findViewById(R.id.btn_confirm).performClick();
		OrderActivityTest.waitFor(() -> toast().contains("原密码"));
		assertEquals("原密码错误", toast());
		type(modify, R.id.edt_old_pwd, password);
		modify.findViewById(R.id.btn_confirm).performClick();
		OrderActivityTest.waitFor(() -> modify.isFinishing());
		assertEquals("密码修改成功", toast());

		// the new password signs the account in
		final LoginActivity again = Robolectric.buildActivity(LoginActivity.class,
				new Intent(detail, LoginActivity.class)).setup().get();
		type(again, R.id.edt_Phone, name);
		type(again, R.id.edt_Pwd, "secret5");
		again.findViewById(R.id.btn_login).performClick();
		OrderActivityTest.waitFor(() -> again.isFinishing());
		assertTrue(again.isFinishing());
		// the detail's reload after the sign-in ends before the server stops: the SDK's loads of the
		// next test classes wait behind it on the same serial executor
		OrderActivityTest.waitFor(() -> ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
	}
}
