package com.brinevik.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevik.android.sdk.HdmManager;
import com.melvenia.android.controller.myzone.ModifyBindingActivity;
import com.melvenia.common.PortalServer;
import com.melvenia.common.dataprovider.NetworkInfoDP;
import com.melvenia.common.dataprovider.UserInfoDP;
import com.melvenia.common.enums.UserStatusEnum;

import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 合购 from the opus detail: the order screen, phone binding for an email account, billing unpaid. */
@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {
	static PortalServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new PortalServer();
		System.setProperty("com.melvenia.common.ParamConfig.BASE_URL", server.baseUrl());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 300 && !done.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void wholeOrderAsksBindingThenBillingAnswersUnpaid() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature("30820122300d06092a864886f70d") };
		HdmManager.init(app);
		HdmManager.start(app, null);
		shadowOf(app).getNextStartedActivity();
		UserInfoDP.logout();
		NetworkInfoDP.setUserStatusEnum(UserStatusEnum.None);
		server.putAccount("reader@example.com", "secret1");

		Intent intent = new Intent(app, OpusDetailActivity.class);
		intent.putExtra("channelId", "2");
		intent.putExtra("opusId", "1002");
		intent.putExtra("opusName", "食堂日常");
		final Activity detail = Robolectric.buildActivity(OpusDetailActivity.class, intent).setup().get();
		// signed in with an email account that has no phone bound
		final Activity login = Robolectric.buildActivity(LoginActivity.class,
				new Intent(detail, LoginActivity.class)).setup().get();
		((TextView) login.findViewById(R.id.edt_Phone)).setText("reader@example.com");
		((TextView) login.findViewById(R.id.edt_Pwd)).setText("secret1");
		login.findViewById(R.id.btn_login).performClick();
		waitFor(() -> login.isFinishing());

		final TextView whole = (TextView) detail.findViewById(R.id.whole_order);
		waitFor(() -> whole.isShown());
		whole.performClick();
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		final Activity order = Robolectric.buildActivity(OrderActivity.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
		ListView products = (ListView) order.findViewById(R.id.order_listview);
		assertEquals("整部购买：5.0元", ((TextView) products.getAdapter().getView(0, null, products)
				.findViewById(R.id.info)).getText().toString());

		// paying by the phone bill asks for a bound phone first: bound with a code sent to it
		order.findViewById(R.id.button_pay_sure).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		click(confirm.getWindow().getDecorView(), app.getString(R.string.dialog_btn_OK));
		final Activity binding = Robolectric.buildActivity(ModifyBindingActivity.class,
				shadowOf(order).getNextStartedActivity()).setup().get();
		((TextView) binding.findViewById(R.id.editBindingMobile)).setText("13800000006");
		binding.findViewById(R.id.btnGetVerify).performClick();
		waitFor(() -> server.codeSentTo("13800000006") != null);
		((TextView) binding.findViewById(R.id.editVerify)).setText(server.codeSentTo("13800000006"));
		binding.findViewById(R.id.btnSure).performClick();
		waitFor(() -> binding.isFinishing());
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast().toString());

		// now paid by the bound phone's bill: billing answers unpaid, the screen says so
		order.findViewById(R.id.button_pay_sure).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast().toString().contains("未支付"));
		assertEquals("未支付，订购未完成", ShadowToast.getTextOfLatestToast().toString());
	}

	/** Clicks the view of the tree that shows this text. */
	static boolean click(android.view.View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v.performClick();
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				if (click(((android.view.ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}
