/*
 * Stand-in for China Unicom's billing SDK, which can't be had here: only the members the pay
 * module calls. Every payment answers unpaid (code 2) unless a test sets another answer.
 */
package com.unicom.dcLoader;

import android.content.Context;

public class Utils {
	/** The answer pay gives: unpaid; only tests set it. */
	public static int resultCode = 2;

	private static Utils sInstance;

	public interface UnipayPayResultListener {
		void PayResult(String payCode, int flag, int flag2, String error);
	}

	public static Utils getInstances() {
		if (sInstance == null) {
			sInstance = new Utils();
		}
		return sInstance;
	}

	public void pay(Context context, String payCode, UnipayPayResultListener listener) {
		listener.PayResult(payCode, resultCode, 0, "");
	}
}
