/*
 * Starts on SIM 46001 with every SDK left unpaid, so the one payment is expected to end in
 * PAY_RESULT_FAIL.
 */
package com.JalroNex.pay;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startChoosesTheSimCarrierAndPaysUnpaid() throws Exception {
		assertEquals(PayUtils.PAY_RESULT_FAIL, Game.pay(Game.start("46001")));
	}
}
