/*
 * Checks how PayUtils maps the SIM operator code to carrier 0, 1 or 2, and how it reads app and
 * SIM facts.
 */
package com.JalroNex.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayUtilsTest {
	@Test
	public void serviceProviderFromSimOperator() {
		// Each case is an operator code with an optional ":n" expected carrier. Cases without one,
		// the unknown "46099" and empty included, expect 0.
		String[] cases = {"46000", "46002", "46007", "46020", "46001:1", "46006:1", "46003:2", "46005:2", "46011:2", "46099", ""};
		for (String c : cases) {
			// Example: "46003:2" becomes "46003:2:0", so parts[1] is "2". The empty case becomes
			// ":0", giving operator "" and 0.
			String[] parts = (c + ":0").split(":");
			Game.sim().setSimOperator(parts[0]);
			assertEquals(c, Integer.parseInt(parts[1]), PayUtils.getServiceProvider(Game.app()));
		}
	}

	@Test
	public void deviceAndAppFacts() {
		Context app = Game.app();
		assertEquals("umeng_yyh", PayUtils.getUMChannel(app));
		assertEquals("em_yyh", PayUtils.getChannelCode(app));
		assertEquals("fid_yyh", PayUtils.getUnicomChannel(app));
		assertEquals("key_yyh", PayUtils.getAppKey(app));
		assertEquals("egame_yyh", PayUtils.getEGameChannel(app));
		assertEquals(1, PayUtils.getVersionCode(app));
		assertEquals("1.0", PayUtils.getVersionName(app));
		assertEquals("com.JalroNex.DiabloLOL.yyh", PayUtils.getPackageName(app));
		// Set on the telephony shadow first, so the getters below must return exactly these.
		Game.sim().setSubscriberId("460001234567890");
		Game.sim().setDeviceId("861234567890123");
		Game.sim().setSimSerialNumber("89860012345678901234");
		assertEquals("460001234567890", PayUtils.getIMSI(app));
		assertEquals("861234567890123", PayUtils.getIMEI(app));
		assertEquals("89860012345678901234", PayUtils.getICCID(app));
		// The shadow's starting SIM state is expected to count as available, and ABSENT is not.
		assertTrue(PayUtils.checkSIMCardIsAvaliable(app));
		Game.sim().setSimState(TelephonyManager.SIM_STATE_ABSENT);
		assertFalse(PayUtils.checkSIMCardIsAvaliable(app));
	}
}
