package com.nordalix.mybus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.CityConfig;
import com.nordalix.mybus.network.HttpRequestTask;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
	private AccountServerStandIn server;

	@Before
	public void start() throws Exception {
		server = new AccountServerStandIn();
		AppUtil2.xmApiUrl = server.xmApiUrl();
		CityConfig.applyCity(RuntimeEnvironment.getApplication(), "厦门市");
		HttpRequestTask.phoneId = HttpRequestTask.unsetPhoneId;
	}

	@After
	public void stop() {
		server.stop();
	}

	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** A wrong password shows the server's reason and logs nobody in; the right one logs in. */
	@Test
	public void logInWithPassword() throws Exception {
		server.addAccount("13800000001", "小王", "2", "secret1");
		RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(screen, R.id.login_name_edit, "13800000001");
		type(screen, R.id.login_pwd_edit, "wrong");
		screen.findViewById(R.id.findPwdBtn).performClick();
		waitFor(() -> ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText()
				.toString().equals("用户名或密码错误"));
		assertEquals("用户名或密码错误",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
		assertEquals(HttpRequestTask.unsetPhoneId, HttpRequestTask.phoneId);

		type(screen, R.id.login_pwd_edit, "secret1");
		screen.findViewById(R.id.findPwdBtn).performClick();
		waitFor(screen::isFinishing);
		assertTrue(screen.isFinishing());
		assertEquals("13800000001", HttpRequestTask.phoneId);
		assertEquals("小王", HttpRequestTask.extraPhoneInfo);
		assertEquals("2", HttpRequestTask.protocolVersion);
		assertEquals(server.account("13800000001")[4], HttpRequestTask.pushToken);
	}

	/** Registering takes the code the server texted; back on the login screen the new account logs in. */
	@Test
	public void registerThenLogIn() throws Exception {
		RegisterActivity login = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		login.findViewById(R.id.loginBtn).performClick();
		Intent opened = shadowOf(login).getNextStartedActivity();
		assertEquals(RegisterUserActivity.class.getName(), opened.getComponent().getClassName());

		RegisterUserActivity form = Robolectric.buildActivity(RegisterUserActivity.class, opened).setup().get();
		type(form, R.id.phoneNumberInput, "13900000002");
		form.findViewById(R.id.getSmsCodeButton).performClick();
		waitFor(() -> server.sentSms.size() == 1);
		String code = server.sentSms.get(0)[1].replaceAll("\\D", "");
		type(form, R.id.userNameInput, "小李");
		type(form, R.id.passwordInput, "pass123");
		type(form, R.id.passwordInputConfirm, "pass123");
		type(form, R.id.smsCodeInput, "000000".equals(code) ? "111111" : "000000");
		form.findViewById(R.id.registerButton).performClick();
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertTrue(!form.isFinishing() && server.account("13900000002") == null);

		type(form, R.id.smsCodeInput, code);
		form.findViewById(R.id.registerButton).performClick();
		waitFor(form::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
		assertEquals("小李", server.account("13900000002")[1]);

		shadowOf(login).receiveResult(opened, Activity.RESULT_OK, shadowOf(form).getResultIntent());
		waitFor(login::isFinishing);
		assertEquals("13900000002", HttpRequestTask.phoneId);
	}

	/** The phone's SMS inbox: address, date, body of each message received. */
	public static class Inbox extends ContentProvider {
		static final List<Object[]> messages = new ArrayList<Object[]>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor rows = new MatrixCursor(projection);
			for (Object[] m : messages) {
				if (m[0].equals(args[0]) && (Long) m[1] > Long.parseLong(args[1])
						&& ((String) m[2]).contains(args[2].replace("%", ""))) {
					rows.addRow(new Object[] { 1, m[0], null, m[2], m[1], 1 });
				}
			}
			return rows;
		}

		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String s, String[] a) { return 0; }
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	/** SMS login: a text goes to the service number, and the answer in the inbox names the phone. */
	@Test
	public void logInBySms() throws Exception {
		Robolectric.setupContentProvider(Inbox.class, "sms");
		RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		screen.findViewById(R.id.reload_button).performClick();
		ShadowSmsManager.TextSmsParams sent = shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("10650000000", sent.getDestinationAddress());
		assertTrue(sent.getText().endsWith("#" + screen.getString(R.string.company_name)));

		Inbox.messages.add(new Object[] { "10650000000", System.currentTimeMillis() + 1000,
				"您已登录#13700000003#" + screen.getString(R.string.company_name) + "#" });
		waitFor(screen::isFinishing);
		assertEquals("13700000003", HttpRequestTask.phoneId);
	}

	/** An inbox that can't be read yet (no SMS provider) doesn't end the SMS login: a later answer still logs in. */
	@Test
	public void logInBySmsWhenTheInboxOpensLate() throws Exception {
		Inbox.messages.clear();
		RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		screen.findViewById(R.id.reload_button).performClick();
		Thread.sleep(500);
		Robolectric.setupContentProvider(Inbox.class, "sms");
		Inbox.messages.add(new Object[] { "10650000000", System.currentTimeMillis() + 1000,
				"您已登录#13700000004#" + screen.getString(R.string.company_name) + "#" });
		waitFor(screen::isFinishing);
		assertEquals("13700000004", HttpRequestTask.phoneId);
	}
}
