/*
 * Stand-in for China Mobile's billing SDK, which can't be had here: only the members the pay
 * module calls. Every payment answers unpaid (code 2) unless a test sets another answer.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.content.Context;

public class GameInterface {
	/** The answer doBilling gives: unpaid; only tests set it. */
	public static int resultCode = 2;
	public static Object resultDetail = "";
	public static Activity initializedWith;

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public static void initializeApp(Activity activity) {
		initializedWith = activity;
	}

	public static void doBilling(Context context, boolean useSms, boolean repeated, String billingIndex,
			String cpParam, IPayCallback callback) {
		callback.onResult(resultCode, billingIndex, resultDetail);
	}
}
