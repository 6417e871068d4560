package com.nordalix.mybus.defines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ParamStoreTest {
	private static final String SERVLET = "/servlet/MyGoServer.HttpPool.HttpHandlerServlet";

	/** The city servers' addresses are built from the chosen city's host, port and web app. */
	@Test
	public void serverAddressesFollowTheChosenCity() {
		Context context = RuntimeEnvironment.getApplication();
		assertTrue(CityConfig.applyCity(context, "福州市"));
		assertEquals("http://0591.transit-host.example:8081/MyBusServer" + SERVLET, AppUtil2.appPackage);

		// the stored city comes back on the next start; the setting replaces the address
		AppUtil2.appPackage = null;
		System.setProperty("com.nordalix.mybus.defines.AppUtil2.serverAddress", "http://127.0.0.1:9/rt");
		try {
			ParamStore.loadParams(context);
		} finally {
			System.clearProperty("com.nordalix.mybus.defines.AppUtil2.serverAddress");
		}
		assertEquals("http://0591.transit-host.example:8081/MyBusServer" + SERVLET, AppUtil2.appPackage);
		assertEquals("http://127.0.0.1:9/rt", AppUtil2.serverAddress);
	}
}
