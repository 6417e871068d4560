package com.nordalix.mybus.ecard;

import static com.nordalix.mybus.AccountScreensTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.nordalix.mybus.MainTabHostActivity;
import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.CityConfig;
import com.nordalix.mybus.network.CityServerStandIn;
import com.nordalix.mybus.network.HttpRequestTask;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NfcCardStandIn.IsoDepShadow.class)
public class ECardNfcTest {
	private static final String APP_PACKAGE = "com.nordalix.mybus.defines.AppUtil2.appPackage";
	private CityServerStandIn city;
	private CardServerStandIn cards;

	@Before
	public void start() throws Exception {
		city = new CityServerStandIn();
		cards = new CardServerStandIn();
		System.setProperty(APP_PACKAGE, city.url());
		CityConfig.applyCity(RuntimeEnvironment.getApplication(), "南昌市");
		ShadowNfcAdapter.setNfcHardwareExists(true);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
	}

	@After
	public void stop() {
		System.clearProperty(APP_PACKAGE);
		city.stop();
		cards.stop();
	}

	/** A tap whose read fails (the card taken away) leaves no card to recharge: 充值 asks for a new tap. */
	@Test
	public void failedTapAsksForANewTap() throws Exception {
		AppUtil2.hcCardServerUrl = cards.url();
		ActivityController<JxECardBigMainActivity> screen = Robolectric.buildActivity(JxECardBigMainActivity.class).setup();
		JxECardBigMainActivity ecard = screen.get();
		screen.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED)
				.putExtra(NfcAdapter.EXTRA_TAG, new NfcCardStandIn("36000000", 2, 500, "20301231").tag()));
		Tag gone = Tag.createMockTag(new byte[] { 0, 0, 0, 9 }, new int[] { 3 }, new Bundle[] { new Bundle() }, 0);
		screen.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, gone));
		ecard.findViewById(R.id.jx_ecard_big_main_recharge_btn).performClick();
		assertEquals(ecard.getString(R.string.str_nfc_reading_guide), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * With NFC the e-card tile opens the card screen: a card held to the phone shows its number and
	 * balance; 充值 opens an order on the payment page, which stays unpaid; 充值 again finds the
	 * order unfinished and opens the failed-order note, which lists it and, when the card is held
	 * again, is refused its card write.
	 */
	@Test
	public void cardReadOrderUnpaidThenFailNote() throws Exception {
		NfcCardStandIn card = new NfcCardStandIn("36000000", 1, 2350, "20301231");
		Intent tagged = new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, card.tag());
		Activity main = Robolectric.buildActivity(MainTabHostActivity.class).setup().get();
		AppUtil2.hcCardServerUrl = cards.url();
		HttpRequestTask.phoneId = "13800000001";
		main.findViewById(R.id.mainfunctioncustombuslayout).performClick();
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(JxECardBigMainActivity.class.getName(), opened.getComponent().getClassName());
		ActivityController<JxECardBigMainActivity> screen = Robolectric.buildActivity(JxECardBigMainActivity.class, opened).setup();
		JxECardBigMainActivity ecard = screen.get();
		screen.newIntent(tagged);
		assertEquals("00000001", ((TextView) ecard.findViewById(R.id.jx_ecard_big_main_cardno)).getText().toString());
		assertEquals("23.50", ((TextView) ecard.findViewById(R.id.jx_ecard_big_main_balance)).getText().toString());

		ecard.findViewById(R.id.jx_ecard_big_main_recharge_type_rbtn2).performClick();
		ecard.findViewById(R.id.jx_ecard_big_main_recharge_btn).performClick();
		waitFor(() -> shadowOf(ecard).peekNextStartedActivity() != null);
		JxECardBigWebRechargeActivity pay = Robolectric.buildActivity(JxECardBigWebRechargeActivity.class,
				shadowOf(ecard).getNextStartedActivity()).setup().get();
		// the page as the WebView would load it, following the payment server's redirect
		WebView web = (WebView) pay.findViewById(R.id.web_view_recharge);
		HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
		String body = new Scanner(page.getInputStream(), "UTF-8").useDelimiter("\\A").next();
		web.loadUrl(page.getURL().toString());
		shadowOf(web).getWebViewClient().onPageFinished(web, page.getURL().toString());
		((ActivityAccessor) shadowOf(web).getJavascriptInterface("handler")).show(body);
		String orderId = JxECardBigWebRechargeActivity.orderId;
		assertEquals("订单" + orderId + "未支付", body.replaceAll("<[^>]*>", ""));
		assertTrue(pay.paymentPending);
		assertEquals("10000", cards.orders.get(orderId).cost);

		ecard.findViewById(R.id.jx_ecard_big_main_recharge_btn).performClick();
		waitFor(() -> shadowOf(ecard).peekNextStartedActivity() != null);
		ActivityController<JxECardBigFailNoteActivity> note = Robolectric.buildActivity(JxECardBigFailNoteActivity.class,
				shadowOf(ecard).getNextStartedActivity()).setup();
		note.newIntent(tagged);
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message) != null
				&& ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString().contains("订单未支付"));
		assertEquals(1, JxECardBigFailNoteActivity.orderList.size());
		assertEquals(orderId, JxECardBigFailNoteActivity.orderList.get(0).getOrderId());
		Dialog refused = ShadowDialog.getLatestDialog();
		assertEquals("订单未支付\n请稍后重试", ((TextView) refused.findViewById(R.id.dialog_message)).getText().toString());
		assertTrue(!cards.orders.get(orderId).recharged);
	}
}
