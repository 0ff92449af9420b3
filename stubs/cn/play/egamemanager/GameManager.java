/*
 * Stand-in for China Telecom's game manager SDK, which can't be had here: only the members the
 * pay module calls. Init succeeds; every payment answers unpaid (payFailed) unless a test sets
 * another answer.
 */
package cn.play.egamemanager;

import android.app.Activity;

import cn.egame.terminal.paysdk.EgamePayListener;

import java.util.Map;

public class GameManager {
	public static final int PAY_SUCCESS = 0;
	public static final int PAY_FAILED = 1;
	public static final int PAY_CANCEL = 2;
	/** The answer EGamePay gives: unpaid; only tests set it. */
	public static int answer = PAY_FAILED;

	private static GameManager sInstance;

	public static class GameConfig {
		public int PaySdkUIForCP;
	}

	public GameConfig gameConfig = new GameConfig();
	public Map<String, String> lastPayParams;

	public static GameManager getInstantce() {
		if (sInstance == null) {
			sInstance = new GameManager();
		}
		return sInstance;
	}

	public void init(Activity activity, SDKInitCallback callback) {
		callback.InitSucceed();
	}

	public void EGamePay(Map<String, String> payParams, EgamePayListener listener) {
		lastPayParams = payParams;
		if (answer == PAY_SUCCESS) {
			listener.paySuccess(payParams);
		} else if (answer == PAY_CANCEL) {
			listener.payCancel(payParams);
		} else {
			listener.payFailed(payParams, -1);
		}
	}
}
