/*
 * Test helpers that reset PayManager's statics and every billing SDK class to an unpaid answer,
 * set the SIM operator, then build DiabloLOL so PayManager.init runs for that carrier. pay()
 * counts on the SDK classes calling back before they return.
 */
package com.JalroNex.pay;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import cn.cmgame.billing.api.GameInterface;
import cn.play.egamemanager.GameManager;

import com.JalroNex.DiabloLOL.DiabloLOL;
import com.unicom.dcLoader.Utils;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

/** Starts the game as Android does, after clearing what earlier tests left in static fields. */
class Game {
	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	static Bundle metaData() {
		// Meta-data put here before start shows up in getApplicationInfo(GET_META_DATA).
		return shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).applicationInfo.metaData;
	}

	static ShadowTelephonyManager sim() {
		return shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE));
	}

	static DiabloLOL start(String simOperator) throws Exception {
		// These are private PayManager fields, reset by reflection because static state outlives
		// each activity.
		for (Object[] f : new Object[][] {{"m_nPayWay", -1}, {"m_bIsThirdable", false}, {"iOpen", -1}}) {
			Field field = PayManager.class.getDeclaredField((String) f[0]);
			field.setAccessible(true);
			field.set(null, f[1]);
		}
		GameInterface.resultCode = 2;
		GameInterface.resultDetail = "";
		Utils.resultCode = 2;
		GameManager.answer = GameManager.PAY_FAILED;
		DiabloLOL.sCMCC_OPEN = 0;
		// Set before building the activity, because onCreate is where PayManager.init runs.
		sim().setSimOperator(simOperator);
		return Robolectric.buildActivity(DiabloLOL.class).setup().get();
	}

	/** Pays through PayManager; the result the listener got, or -1 when it wasn't called. */
	static int pay(DiabloLOL game) {
		final int[] got = {-1};
		// Example: a callback with id 7 and result r leaves r, and any other id leaves -2.
		PayManager.pay(game, "mm", "uni", "egame", 7, (nId, nResult) -> got[0] = nId == 7 ? nResult : -2);
		return got[0];
	}
}
