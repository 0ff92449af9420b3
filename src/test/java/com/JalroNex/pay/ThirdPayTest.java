/*
 * Checks what PayManager.checkIsPayInThird returns for given argument pairs when the pay-way
 * server is up or down, the ICCID is present or null, the SIM is absent, or payWay meta-data is
 * set.
 */
package com.JalroNex.pay;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.telephony.TelephonyManager;

import com.sun.net.httpserver.HttpServer;

import example.paygate.PayWayServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThirdPayTest {
	@Test
	public void serverAnswerDecides() throws Exception {
		Game.start("46000");
		HttpServer server = PayWayServer.start();
		try {
			Game.sim().setSimSerialNumber("89860012345678901234");
			assertTrue(PayManager.checkIsPayInThird(Game.app(), 10, 5));
			assertFalse(PayManager.checkIsPayInThird(Game.app(), 5, 5));
			Game.sim().setSimSerialNumber(null);
			// With a null ICCID, (5, 10) is expected true, while the server-down test below
			// expects false.
			assertTrue(PayManager.checkIsPayInThird(Game.app(), 5, 10));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void noReadySimOrNoServer() throws Exception {
		Game.start("46000");
		assertFalse(PayManager.checkIsPayInThird(Game.app(), 5, 10));
		assertTrue(PayManager.checkIsPayInThird(Game.app(), 10, 5));
		Game.sim().setSimState(TelephonyManager.SIM_STATE_ABSENT);
		assertTrue(PayManager.checkIsPayInThird(Game.app(), 5, 10));
		Game.metaData().putString("payWay", "0,1,2");
		// Starting again resets PayManager's statics, so a fresh init sees the new payWay.
		Game.start("46000");
		assertFalse(PayManager.checkIsPayInThird(Game.app(), 5, 10));
	}
}
