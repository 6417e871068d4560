package sms.purchasesdk.cartoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.telephony.TelephonyManager;

import com.melvenia.android.unicomBilling.IAPListener;
import com.melvenia.app.iface.IUnicomPaymentCallBack;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class PurchaseSdkTest {

	/** A refused order reaches the order screen's payment callback as a failure (1). */
	@Test
	public void refusedOrderIsAPaymentFailure() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ShadowTelephonyManager sim = shadowOf(activity.getSystemService(TelephonyManager.class));
		sim.setSimState(TelephonyManager.SIM_STATE_READY);
		sim.setSimOperator("46001");
		PurchaseSdk.initApp("20260101000001");

		final ArrayBlockingQueue<Integer> results = new ArrayBlockingQueue<Integer>(1);
		IAPListener listener = new IAPListener();
		listener.setUnicomPaymentCallBack(new IUnicomPaymentCallBack() {
			@Override
			public void payResult(int result) {
				results.add(result);
			}
		});
		PurchaseSdk.getInstance().order(activity, "30000000000001", listener, null);
		Integer result = results.poll(10, TimeUnit.SECONDS);
		assertNotNull("no answer", result);
		assertEquals(1, result.intValue());
	}
}
