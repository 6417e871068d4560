package com.nordalix.mybus.ecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.AppUtil2;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ECardRechargeTest {
	private CardServerStandIn server;

	@Before
	public void start() throws Exception {
		server = new CardServerStandIn();
		AppUtil2.hcCardServerUrl = server.url();
		AppUtil2.cityCode = "0791";
	}

	@After
	public void stop() {
		server.stop();
	}

	/** Runs the UI thread until the screen has started the next one. */
	private static Intent awaitStarted(JxECardBigMainActivity activity) throws InterruptedException {
		Intent next = null;
		for (int i = 0; i < 500 && next == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(activity).getNextStartedActivity();
			Thread.sleep(10);
		}
		assertNotNull(next);
		return next;
	}

	/**
	 * NFC card recharge: a card with an unfinished order goes to the unfinished-order screen; a card
	 * without one goes on to the payment page with the chosen amount (100 yuan, 和包).
	 */
	@Test
	public void rechargeChecksUnfinishedOrdersFirst() throws Exception {
		server.addOrder("000000000001", "3600000000000001", "5000");
		JxECardBigMainActivity activity = Robolectric.buildActivity(JxECardBigMainActivity.class).setup().get();
		NfcCardHelper.cardInfo = new RechargeOrder2();
		NfcCardHelper.cardInfo.setCardId("3600000000000001");
		activity.cardIntent = new Intent();
		activity.findViewById(R.id.jx_ecard_big_main_recharge_btn).performClick();
		assertEquals(JxECardBigFailNoteActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());

		NfcCardHelper.cardInfo.setCardId("3600000000000002");
		activity.findViewById(R.id.jx_ecard_big_main_recharge_type_rbtn2).performClick();
		activity.findViewById(R.id.jx_ecard_big_main_recharge_btn).performClick();
		Intent pay = awaitStarted(activity);
		assertEquals(JxECardBigWebRechargeActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("100", pay.getStringExtra("cost"));
		assertEquals("2", pay.getStringExtra("payType"));
	}

	/** The unfinished-order list keeps the rows its list shows until the UI thread takes a fetched list. */
	@Test
	public void failNoteListChangesOnlyOnTheUiThread() throws Exception {
		JxFailNoteActivity note = Robolectric.buildActivity(JxFailNoteActivity.class).setup().get();
		RechargeOrder shown = new RechargeOrder();
		shown.setOrderId("000000000009");
		shown.setCost("5000");
		JxFailNoteActivity.orders.add(shown);
		JxFailNoteActivity.adapter.notifyDataSetChanged();
		Thread fetch = new FailNoteFetchThread(note, server.url() + "/api?optype=04&cardid=3600000000000009", "2");
		fetch.start();
		fetch.join();
		assertEquals(1, JxFailNoteActivity.adapter.getCount());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, JxFailNoteActivity.adapter.getCount());
		assertTrue(note.isFinishing());
	}

	/** The payment page reports success on its script thread; the card-write notice still shows, and the write goes on. */
	@Test
	public void paymentSuccessOnTheScriptThreadShowsTheCardWriteNotice() throws Exception {
		JxWebRechargeActivity pay = Robolectric.buildActivity(JxWebRechargeActivity.class,
				new Intent().putExtra("cost", "50").putExtra("payType", "1")).setup().get();
		Thread script = new Thread(() -> new JxWebRechargeActivity$GetMessage(pay).show("<p>支付成功</p>"));
		script.start();
		script.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("正在进行充值操作。。。",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
	}
}
