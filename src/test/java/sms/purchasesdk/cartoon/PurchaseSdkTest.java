package sms.purchasesdk.cartoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.telephony.TelephonyManager;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class PurchaseSdkTest {

	/** The SDK's checks refuse every order: it ends unpaid, with the reason, at the listener. */
	@Test
	public void orderEndsUnpaid() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ShadowTelephonyManager sim = shadowOf(activity.getSystemService(TelephonyManager.class));
		sim.setSimState(TelephonyManager.SIM_STATE_READY);
		PurchaseSdk.initApp("20260101000001");

		// a China Mobile SIM: this SDK bills China Unicom alone
		sim.setSimOperator("46000");
		assertEquals(1225, order(activity));
		// a China Unicom SIM: iap.xml did not verify, so the auth step refuses
		sim.setSimOperator("46001");
		assertEquals(1204, order(activity));
	}

	private static int order(Activity activity) throws Exception {
		ArrayBlockingQueue<Object[]> results = new ArrayBlockingQueue<Object[]>(1);
		PurchaseSdk.getInstance().order(activity, "30000000000001", (code, data) -> results.add(new Object[] { code, data }), null);
		Object[] result = results.poll(10, TimeUnit.SECONDS);
		assertNotNull("no answer", result);
		assertNull("paid", result[1]);
		return (Integer) result[0];
	}
}
