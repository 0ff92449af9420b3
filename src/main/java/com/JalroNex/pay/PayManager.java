/*
 * Picks one billing channel at startup and sends every purchase to that channel's SDK, turning
 * each SDK's own result codes into PayUtils.PAY_RESULT values for a PayListener. init must run
 * first: initPayWay reads the configured channel list into the static m_nPayWay and
 * m_bIsThirdable. initSDK then uses m_nPayWay to set up the matching SDK and the shared
 * gameManager. pay later switches on the same m_nPayWay, so the channel chosen at init holds for
 * the whole process. checkIsPayInThird separately decides whether a purchase should go through the
 * third-party route.
 */
package com.JalroNex.pay;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.play.egamemanager.GameManager;
import cn.play.egamemanager.SDKInitCallback;

import com.JalroNex.Common.BLHelper;
import com.JalroNex.DiabloLOL.DiabloLOL;
import com.unicom.dcLoader.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class PayManager {
	/**
	 * Stays PAY_IN_NONE when no configured entry is a hall value or matches the SIM's provider;
	 * pay then does nothing and the listener is never called.
	 */
	private static int m_nPayWay = PayUtils.PAY_IN_NONE;
	/**
	 * Set when the configured list contains PAY_IN_THIRD; while it is unset, checkIsPayInThird
	 * returns false without any lookup.
	 */
	private static boolean m_bIsThirdable=false;
	/**
	 * -1 means not yet fetched; onEgamePay loads it on first use and reuses it for later payments.
	 */
	private static int iOpen = -1;


	public static void init(Activity mContext){
		initPayWay(mContext);
		GameInterface.initializeApp(mContext);
		initSDK(mContext);
	}
	private static void initPayWay(Context mContext){
		//获取配置的支付方式
		Vector<Integer> vecTotal = new Vector<Integer>();
		// The manifest payWay entry is a comma-separated list of channel ids, e.g. "0,1,3"; every
		// entry must parse as an int or parseInt throws.
		String[] strPay = PayUtils.getAvaliablePayWay(mContext).split(PayUtils.SEPRATOR_COMMA);
		int nSimType = PayUtils.getServiceProvider(mContext);
		for(int index = 0; index < strPay.length; index++){
			int payWay = Integer.parseInt(strPay[index]);
			vecTotal.add(payWay);
			// A hall entry (10 to 12) wins outright and ends the scan: "11,0" gives PAY_IN_UNICOM
			// whatever the SIM is. Entries before it still count, so "3,12" sets m_bIsThirdable
			// and PAY_IN_EGAME.
			if(PayUtils.checkIsHall(payWay)){
				m_nPayWay = PayUtils.getHallIndex(payWay);
				break;
			}
			// 优先查看当前SIM卡对应的支付方式，如果支持支付则选择此种支付方式
			if(nSimType == payWay){
				// A match does not stop the loop: with SIM provider 1 and the list "0,1,3", the
				// result is PAY_IN_UNICOM with m_bIsThirdable true.
				m_nPayWay = nSimType;
			}
			if(payWay==PayUtils.PAY_IN_THIRD){
				m_bIsThirdable=true;
			}
		}
		
	}

	static GameManager gameManager;

	/**
	 * Only the EGAME branches set gameManager, so onEgamePay depends on init having chosen
	 * PAY_IN_EGAME. Both branches write "IC"=true with commit, which saves synchronously before
	 * the SDK init starts; the init callbacks only log.
	 */
	private static void initSDK(final Activity mActivity){
		switch(PayManager.m_nPayWay){
			case PayUtils.PAY_IN_EGAME:
				EgamePay.init(mActivity);
				SharedPreferences defPreference = PreferenceManager
						.getDefaultSharedPreferences(mActivity);
				defPreference.edit().putBoolean("IC",true).commit();
				gameManager = GameManager.getInstantce();
				gameManager.init(mActivity,new SDKInitCallback() {
					@Override
					public void InitSucceed() {
						Log.e("qq", "电信初始化成功");
					}

					@Override
					public void InitFailed(int arg0) {
						Log.e("qq", "电信初始化失败");
					}
				});
				break;
			case PayUtils.PAY_IN_THIRD:
				break;
			case PayUtils.PAY_IN_EGAME_ONLY:
				SharedPreferences defPreference2 = PreferenceManager
						.getDefaultSharedPreferences(mActivity);
				defPreference2.edit().putBoolean("IC",true).commit();
				gameManager = GameManager.getInstantce();
				gameManager.init(mActivity,new SDKInitCallback() {
					@Override
					public void InitSucceed() {
						Log.e("qq", "电信初始化成功");
					}

					@Override
					public void InitFailed(int arg0) {
						Log.e("qq", "电信初始化失败");
					}
				});
				break;
			default:
				break;
		}
	}
    /**
     * Returns true only when a third-party channel is configured and getPayWayInThird answers
     * PAY_USE_THIRDPAY; that call may block on an HTTP request, so the caller's thread waits.
     */
    public static boolean checkIsPayInThird(Context mContext,int cost,int limit){
    	boolean payUseThird=false;
    	if(m_bIsThirdable){
    		int curPayWay=PayUtils.getPayWayInThird(mContext,cost,limit);
    		if(PayUtils.PAY_USE_THIRDPAY==curPayWay){
    			payUseThird=true;
    		}
    	}
    	return payUseThird;
    }
	/**
	 * Only the code string for the channel chosen at init is used, and the other two are ignored.
	 * nPayIndex comes back unchanged in the listener call, so the caller can match each result to
	 * its request.
	 */
	public static void pay(Activity mInstance, String strMiGuCode, String strUnicomCode, String strEgameCode, final int nPayIndex, final PayListener listener){
		switch(m_nPayWay){
			case PayUtils.PAY_IN_MM:
				onMiGuPay(mInstance, strMiGuCode, nPayIndex, listener);
				break;

			case PayUtils.PAY_IN_UNICOM:
				onUnicomPay(mInstance, strUnicomCode, nPayIndex, listener);
				break;

			case PayUtils.PAY_IN_EGAME:
				onEgamePay(mInstance, strEgameCode, nPayIndex, listener);
				break;

			default:
				break;
		}
	}
	
	private void onMMPay(){
		
	}
	
	private static void onMiGuPay(Activity mInstance, String strMiGuCode, final int nPayIndex, final PayListener listener){
		if(DiabloLOL.sCMCC_OPEN==0){
			BLHelper.showShieldLayer("正在处理,请稍后.....");
		}
		GameInterface.doBilling(mInstance, true, true, strMiGuCode, null, new GameInterface.IPayCallback() {
			@Override
			public void onResult(int resultCode, String billingIndex, Object obj) {
				int nResult = PayUtils.PAY_RESULT_FAIL;
				switch(resultCode){
				case 1: // 计费成功
					// Result code 1 is reported as PAY_RESULT_TIMEOUT instead of success when
					// obj's text is "10". Codes other than 1 or 2 count as a cancel.
					if("10".equals(obj.toString())){
						nResult = PayUtils.PAY_RESULT_TIMEOUT;
					}
					else{
						nResult = PayUtils.PAY_RESULT_SUCCESS;
					}
					break;
				case 2: // 计费失败
					nResult = PayUtils.PAY_RESULT_FAIL;
					break;
				default:
					nResult = PayUtils.PAY_RESULT_CANCLE;
					break;
				}	
				listener.onPayListener(nPayIndex, nResult);
			}
		});
	}
	
	private static void onUnicomPay(Activity mInstance, String strUnicomCode, final int nPayIndex, final PayListener listener){
		Utils.getInstances().pay(mInstance, strUnicomCode, new Utils.UnipayPayResultListener() {
			
			@Override
			public void PayResult(String arg0, int resultCode, int arg2, String arg3) {
				int nResult = PayUtils.PAY_RESULT_FAIL;
				// Codes 1, 2 and 3 map to success, fail and cancel. Any other code is reported as
				// a failure, while onMiGuPay treats unknown codes as a cancel.
				switch(resultCode){
				case 1: // 支付成功
					nResult = PayUtils.PAY_RESULT_SUCCESS;
					Log.e("qq","Unicom支付成功");
					break;
				case 2: // 支付失败
					nResult = PayUtils.PAY_RESULT_FAIL;
					Log.e("qq","Unicom支付Fail");
					break;
				case 3: // 支付取消
					Log.e("qq","Unicom支付cancel");
					nResult = PayUtils.PAY_RESULT_CANCLE;
					break;
				default:
					Log.e("qq","Unicom支付Default");
					nResult = PayUtils.PAY_RESULT_FAIL;
					break;
				}
				listener.onPayListener(nPayIndex, nResult);
			}
		});
	}
	
	private static void onEgamePay(Activity mInstance, String strEgameCode, final int nPayIndex, final PayListener listener){
		HashMap<String, String> payParams = new HashMap<String, String>();
		payParams.put("toolsAlias", strEgameCode);
		if(iOpen==-1)
			iOpen = BLHelper.getOpenCTCC("ctcc",mInstance,true);
		Log.e("qq","iOpen="+iOpen);
		// PaySdkUIForCP is set on the shared gameManager before every payment, so it always
		// follows the cached iOpen: 1 gives 1, and any other value gives 0.
		if(iOpen==1){
			gameManager.gameConfig.PaySdkUIForCP = 1;
		}else{
			gameManager.gameConfig.PaySdkUIForCP = 0;
		}
		// Exactly one of the three callbacks reports the outcome; the SDK's result map and error
		// code are only logged.
		gameManager.EGamePay(payParams, new EgamePayListener() {
			@Override
			public void paySuccess(Map<String, String> mapResult) {
				Log.e("qq","Egame支付成功");
				listener.onPayListener(nPayIndex, PayUtils.PAY_RESULT_SUCCESS);
			}

			@Override
			public void payFailed(Map<String, String> mapResult, int nErrorCode) {
				Log.e("qq","Egame支付Fail=="+nErrorCode);
				listener.onPayListener(nPayIndex, PayUtils.PAY_RESULT_FAIL);
			}

			@Override
			public void payCancel(Map<String, String> mapResult) {
				Log.e("qq","Egame支付Cancel");
				listener.onPayListener(nPayIndex, PayUtils.PAY_RESULT_CANCLE);
			}
		});
	}
}
