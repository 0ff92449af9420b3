/*
 * Stand-in for China Telecom's Egame pay SDK, which can't be had here: only the member the pay
 * module calls.
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;

public class EgamePay {
	public static Activity initializedWith;

	public static void init(Activity activity) {
		initializedWith = activity;
	}
}
