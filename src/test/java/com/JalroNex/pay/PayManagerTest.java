/*
 * Checks how PayManager sets up each carrier's billing SDK and turns its raw answer into a
 * PayUtils result, and how payWay meta-data overrides the SIM carrier.
 */
package com.JalroNex.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;
import cn.play.egamemanager.GameManager;

import com.JalroNex.DiabloLOL.DiabloLOL;
import com.unicom.dcLoader.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {
	@Test
	public void chinaMobileShowsShieldLayerAndMapsResults() throws Exception {
		DiabloLOL game = Game.start("46000");
		assertSame(game, GameInterface.initializedWith);
		// Start leaves sCMCC_OPEN at 0, so this first pay also raises the dialog checked below.
		assertEquals(PayUtils.PAY_RESULT_FAIL, Game.pay(game));
		assertEquals("正在处理,请稍后.....", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		GameInterface.resultCode = 1;
		assertEquals(PayUtils.PAY_RESULT_SUCCESS, Game.pay(game));
		// Code 1 with detail "10" is expected as a timeout, not a success.
		GameInterface.resultDetail = "10";
		assertEquals(PayUtils.PAY_RESULT_TIMEOUT, Game.pay(game));
		// Detail still holds "10", so code 3 is expected as a cancel whatever the detail.
		GameInterface.resultCode = 3;
		assertEquals(PayUtils.PAY_RESULT_CANCLE, Game.pay(game));
	}

	@Test
	public void chinaMobileWithoutShieldLayer() throws Exception {
		DiabloLOL game = Game.start("46000");
		// Set after start, so it is read at pay time and not at init.
		DiabloLOL.sCMCC_OPEN = 1;
		Game.pay(game);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void chinaUnicomMapsResults() throws Exception {
		DiabloLOL game = Game.start("46001");
		Utils.resultCode = 1;
		assertEquals(PayUtils.PAY_RESULT_SUCCESS, Game.pay(game));
		Utils.resultCode = 3;
		assertEquals(PayUtils.PAY_RESULT_CANCLE, Game.pay(game));
		Utils.resultCode = 9;
		// Code 9, neither 1 nor 3, is expected to count as a failure.
		assertEquals(PayUtils.PAY_RESULT_FAIL, Game.pay(game));
	}

	@Test
	public void chinaTelecomInitialisesAndMapsResults() throws Exception {
		DiabloLOL game = Game.start("46003");
		assertSame(game, EgamePay.initializedWith);
		// Start alone is expected to leave the default shared preference "IC" true.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(game).getBoolean("IC", false));
		assertEquals(PayUtils.PAY_RESULT_FAIL, Game.pay(game));
		// The third alias that Game.pay passes reaches the SDK under the key toolsAlias.
		assertEquals("egame", GameManager.getInstantce().lastPayParams.get("toolsAlias"));
		// With no ctcc meta-data set, the pay UI flag is expected to be 1.
		assertEquals(1, GameManager.getInstantce().gameConfig.PaySdkUIForCP);
		GameManager.answer = GameManager.PAY_SUCCESS;
		assertEquals(PayUtils.PAY_RESULT_SUCCESS, Game.pay(game));
		GameManager.answer = GameManager.PAY_CANCEL;
		assertEquals(PayUtils.PAY_RESULT_CANCLE, Game.pay(game));
	}

	@Test
	public void chinaTelecomPayUiFollowsTheCtccSwitch() throws Exception {
		// Put before start, so the value is in place when the game starts.
		Game.metaData().putInt("ctcc", 0);
		Game.pay(Game.start("46003"));
		assertEquals(0, GameManager.getInstantce().gameConfig.PaySdkUIForCP);
	}

	@Test
	public void hallValueForcesItsCarrierWhateverTheSim() throws Exception {
		Game.metaData().putString("payWay", "0,11,12");
		DiabloLOL game = Game.start("46000");
		Utils.resultCode = 1;
		// Only Utils answers success here, while GameInterface still answers 2. Success therefore
		// shows the payment went through carrier 1's SDK although the SIM is carrier 0.
		assertEquals(PayUtils.PAY_RESULT_SUCCESS, Game.pay(game));
	}

	@Test
	public void noCarrierChosenWhenPayWayLacksTheSimCarrier() throws Exception {
		Game.metaData().putString("payWay", "1,2");
		// The SIM is carrier 0 and payWay lists only 1 and 2, so no SDK calls back and Game.pay
		// returns -1.
		assertEquals(-1, Game.pay(Game.start("46000")));
	}
}
