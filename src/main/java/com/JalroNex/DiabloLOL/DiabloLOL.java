/*
 * Main activity whose onCreate registers itself for dialogs and then starts pay initialisation.
 */
package com.JalroNex.DiabloLOL;

import android.app.Activity;
import android.os.Bundle;

import com.JalroNex.Common.BLHelper;
import com.JalroNex.pay.PayManager;

/**
 * The game's main activity. The game engine isn't part of this project: this is a plain
 * Activity that sets the pay module going.
 */
public class DiabloLOL extends Activity {
	// 移动计费界面开关：0 时支付前显示遮挡层
	public static int sCMCC_OPEN = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before PayManager.init, so BLHelper.showShieldLayer already has an activity once pay
		// code runs.
		BLHelper.sActivity = this;
		PayManager.init(this);
	}
}
