/*
 * Shows a cancelable message dialog over the game's current activity, and reads integer switches
 * from the app's manifest meta-data with a 1-or-0 fallback.
 */
package com.JalroNex.Common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class BLHelper {
	// 当前运行的游戏Activity，由DiabloLOL设置
	public static Activity sActivity;

	/**
	 * 在游戏界面上显示遮挡层（可关闭的提示框）
	 */
	public static void showShieldLayer(final String strMessage) {
		// Needs sActivity set first, as DiabloLOL.onCreate does; if it is null this line throws
		// before anything is posted.
		final Activity activity = sActivity;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(activity).setMessage(strMessage).setCancelable(true).show();
			}
		});
	}

	/**
	 * 读取应用meta-data中的整型开关，未配置时按bDefault返回1或0
	 */
	public static int getOpenCTCC(String strKey, Activity activity, boolean bDefault) {
		int nDefault = bDefault ? 1 : 0;
		try {
			Bundle bundle = activity.getPackageManager()
					.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
			// Example: with no "ctcc" entry and bDefault true this gives 1. A null bundle means
			// the manifest has no meta-data at all.
			return bundle == null ? nDefault : bundle.getInt(strKey, nDefault);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return nDefault;
		}
	}
}
