/*
 * Static helpers behind PayManager: they read manifest meta-data and package info, query the SIM
 * through TelephonyManager, and map between channel ids. Channel ids 0 to 3 name single channels,
 * and 10 to 12 are hall variants that getHallIndex folds back onto 0 to 2. getServiceProvider
 * turns the SIM operator code into one of those ids. getPayWayInThird combines a server lookup in
 * checkMyPayable with a cost limit to choose between PAY_SHORTSMS and PAY_USE_THIRDPAY. For the
 * checked failures they catch, the lookups return a default instead of throwing.
 */
package com.JalroNex.pay;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.json.JSONException;
import org.json.JSONObject;

public class PayUtils {
	private static final String METADATA_KEY_UMCHANNEL = "UMENG_CHANNEL";
	private static final String METADATA_KEY_EMCHANNEL = "EMChannel";
	private static final String METADATA_KEY_FIDSMS = "fidsms";
	private static final String METADATA_KEY_APPKEY = "appKey";
	private static final String METADATA_KEY_EGAME_CHANNEL = "EGAME_CHANNEL";
	private static final String METADATA_KEY_PAYWAY = "payWay";
	/**
	 * One of the two answers of checkMyPayable, the other being PAY_USE_THIRDPAY. Its value 1
	 * overlaps PAY_IN_UNICOM and PAY_RESULT_FAIL, so compare it only against those two answers.
	 */
	private static final int PAY_SHORTSMS = 1;
	// 支付渠道
	public static final int PAY_IN_NONE = -1;
	public static final int PAY_IN_MM = 0;
	public static final int PAY_IN_UNICOM = 1;
	public static final int PAY_IN_EGAME = 2;
	public static final int PAY_IN_THIRD = 3;  
	
	
	/**
	 * Hall values: initPayWay takes one of these over any SIM match, and getHallIndex maps each to
	 * the base id 10 lower.
	 */
	public static final int PAY_IN_MM_ONLY = 10;
	public static final int PAY_IN_UNICOM_ONLY = 11;
	public static final int PAY_IN_EGAME_ONLY = 12;


	
	public static final int PAY_TOTALNUM = 4;// 支付方式总数

	public static final String SEPRATOR_COMMA = ",";

	/**
	 * Values passed as nResult to PayListener.onPayListener.
	 */
	public static final int PAY_RESULT_SUCCESS = 0;
	public static final int PAY_RESULT_FAIL = 1;
	public static final int PAY_RESULT_CANCLE = 2;
	public static final int PAY_RESULT_TIMEOUT = 3;

	/**
	 * Reads a string from the application's manifest meta-data. It returns "" if the package is
	 * not found, and null if the key is absent or not a string, as Bundle.getString does.
	 */
	private static String getStringMetaData(Context mContext, String key) {
		 String strMetaData = "";
		 try {
			 Bundle bundle = mContext.getPackageManager()
			 .getApplicationInfo(mContext.getPackageName(),PackageManager.GET_META_DATA).metaData;
			 strMetaData = bundle.getString(key);
		 } catch (PackageManager.NameNotFoundException e) {
			 e.printStackTrace();
		 }
		 return strMetaData;
	}

	 private static int getIntMetaData(Context mContext, String key,
				int nDefaultValue) {
		 int nMetaData = nDefaultValue;
		 try {
			 Bundle bundle = mContext.getPackageManager()
			 .getApplicationInfo(mContext.getPackageName(),PackageManager.GET_META_DATA).metaData;
			 nMetaData = bundle.getInt(key);
		 } catch (PackageManager.NameNotFoundException e) {
			 e.printStackTrace();
		 }
		 return nMetaData;
	 }

	 /**
	 * 获取支付方式字符串
	 */
	 public static String getAvaliablePayWay(Context mContext) {
		 // The result is the comma-separated list that PayManager.initPayWay splits and parses.
		 return getStringMetaData(mContext, METADATA_KEY_PAYWAY);

	 }

	 /**
	 * 获取EM计费渠道EMChannel
	 */
	 public static String getChannelCode(Context mContext) {
		 return getStringMetaData(mContext,
		 METADATA_KEY_EMCHANNEL);
	 }

	 public static String getAppKey(Context mContext) {
		 return getStringMetaData(mContext, METADATA_KEY_APPKEY);
	 }
    
	//渠道ID选定
	 public static String getUMChannel(Context mContext) {
		 return getStringMetaData(mContext,METADATA_KEY_UMCHANNEL);
	 }

	 public static String getEGameChannel(Context mContext) {
		 
		 return getStringMetaData(mContext,METADATA_KEY_EGAME_CHANNEL);
	 }
	 public static String getUnicomChannel(Context mContext) {
		 return getStringMetaData(mContext,
		 METADATA_KEY_FIDSMS);
	 }

	 public static int getVersionCode(Context mContext) {
		 // Stays 0 if the package lookup fails.
		 int versionCode = 0;
		 try {
			 PackageInfo packageInfo = mContext.getPackageManager()
			 .getPackageInfo(mContext.getPackageName(), 0);
			 versionCode = packageInfo.versionCode;
		 } catch (PackageManager.NameNotFoundException e) {
			 e.printStackTrace();
		 }
		 return versionCode;
	 }

	 /**
	 * 获取版本号字符串（如2.1.3）
	 */
	 public static String getVersionName(Context mContext) {
		 // Any exception leaves the empty default, so callers get "" instead of a throw.
		 String strVersionName = "";
		 try {
			 PackageInfo packageInfo = mContext.getPackageManager()
			 .getPackageInfo(mContext.getPackageName(), 0);
			 strVersionName = packageInfo.versionName;
		 } catch (Exception e) {
		 }
		 return strVersionName;
	 }

	 /**
	 * 获取包名
	 */
	 public static String getPackageName(Context mContext) {
		 // As in getVersionName, any exception yields "".
		 String strPackageName = "";
		 try {
			 PackageInfo packageInfo = mContext.getPackageManager()
			 .getPackageInfo(mContext.getPackageName(), 0);
			 strPackageName = packageInfo.packageName;
		 } catch (Exception e) {
		 }
		 return strPackageName;
	 }

	 public static boolean checkIsHall(int nPayWay) {
		 // True for 10, 11 and 12 only.
		 return nPayWay >= PAY_IN_MM_ONLY && nPayWay <= PAY_IN_EGAME_ONLY;
	 }

	 public static int getHallIndex(int nPayWay) {
		 // Any value other than the three hall ids, such as 3, returns PAY_IN_NONE.
		 int nIndex = PAY_IN_NONE;
		 switch (nPayWay) {
		 case PAY_IN_MM_ONLY:
			 nIndex = PAY_IN_MM;
			 break;

		 case PAY_IN_UNICOM_ONLY:
			 nIndex = PAY_IN_UNICOM;
			 break;

		 case PAY_IN_EGAME_ONLY:
			 nIndex = PAY_IN_EGAME;
			 break;
		 }
		 return nIndex;
	 }

	 /**
	 * 获取用户IMSI号
	 */
	 public static String getIMSI(Context mContext) {
		 TelephonyManager tm = (TelephonyManager) mContext
		 .getSystemService(Context.TELEPHONY_SERVICE);
		 return tm.getSubscriberId();
	 }

	 /**
	 * 获取用户IMEI号
	 */
	 public static String getIMEI(Context mContext) {
		 TelephonyManager tm = (TelephonyManager) mContext
		 .getSystemService(Context.TELEPHONY_SERVICE);
		 return tm.getDeviceId();
	 }

	 /**
	 * 获取用户ICCID号
	 */
	 public static String getICCID(Context mContext) {
		 TelephonyManager tm = (TelephonyManager) mContext
		 .getSystemService(Context.TELEPHONY_SERVICE);
		 return tm.getSimSerialNumber();
	 }

	 /**
	 * 验证SIM卡的可用性
	 */
	 public static boolean checkSIMCardIsAvaliable(Context mContext) {
		 // Any SIM state other than SIM_STATE_READY, such as absent or locked, counts as
		 // unavailable.
		 boolean bAvaliable = true;
		 TelephonyManager tm = (TelephonyManager) mContext
				 .getSystemService(Context.TELEPHONY_SERVICE);
		 if (tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
			 bAvaliable = false;
		 } 
		 return bAvaliable;
	 }

	 /**
	 * 返回运营商编号 0：移动 1：联通 2：电信
	 */
	 public static int getServiceProvider(Context mContext) {
		 // Defaults to PAY_IN_MM, so an empty operator string or an unlisted code is treated as
		 // channel 0.
		 int providerId = PAY_IN_MM;
		 TelephonyManager tm = (TelephonyManager) mContext
		 .getSystemService(Context.TELEPHONY_SERVICE);
		 String sOperator = tm.getSimOperator().trim();
		 if (sOperator != null && !sOperator.equals("")) {
		 // The operator code arrives as a numeric string, e.g. "46001", which becomes 46001 and
		 // maps to PAY_IN_UNICOM.
		 int sCode= Integer.valueOf(sOperator);
		 switch (sCode) {
		// 移动运营商
		 case 46000:
		 case 46002:
		 case 46007:
		 case 46020:
		 providerId = PAY_IN_MM;
		 break;
		 // 联通运营商
		 case 46001:
		 case 46006:
		 providerId = PAY_IN_UNICOM;
		 break;
		 // 电信运营商
		 case 46003:
		 case 46005:
		 case 46011:
		 providerId = PAY_IN_EGAME;
		 break;

		 default:
		 break;
		 }
		 } 

		 return providerId;
	 }
	 public static int getPayWayInThird(Context mContext,int cost,int limit){
		 // Example: with a ready SIM, a server answer of "1", cost 600 and limit 400, the result
		 // is PAY_USE_THIRDPAY; cost 300 keeps PAY_SHORTSMS. Only a PAY_SHORTSMS answer is raised
		 // by the cost check, and an answer of 2 passes through whatever the cost. A JSONException
		 // leaves the initial PAY_SHORTSMS.
		 int payway=PAY_SHORTSMS;
		 try {
			payway=checkMyPayable(mContext);
			if(PAY_SHORTSMS==payway&&cost>limit){
				payway=PAY_USE_THIRDPAY;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return payway;
		 
	 }
	 public static final int PAY_USE_THIRDPAY = 2;
	 /**
	  * With no ready SIM the answer is PAY_USE_THIRDPAY, and no request is made. Otherwise it
	  * sends the provider id and ICCID to the server on the calling thread. A non-200 status or
	  * any request failure falls back to PAY_SHORTSMS; otherwise the body's "payway" field
	  * decides.
	  */
	 public static int checkMyPayable(Context mContext) throws JSONException {
		 int i=PAY_SHORTSMS;
		 if(!PayUtils.checkSIMCardIsAvaliable(mContext)){
			 i=PAY_USE_THIRDPAY;
		 }
		 else{
		     int iRet = PayUtils.getServiceProvider(mContext);
		     String ICCID = PayUtils.getICCID(mContext);
		     String url = "http://api.paygate.example/stickman/api/v1/pay/getPayWay?op=" + iRet + "&id=" + ICCID;
		     HttpGet getMethod = new HttpGet(url);
		     String result;
		     try {
		         DefaultHttpClient client = new DefaultHttpClient(new BasicHttpParams());
		         HttpResponse httpResponse = client.execute(getMethod);
		         if(httpResponse.getStatusLine().getStatusCode() != 200){
		             return i;
		         }
		         result = retrieveInputStream(httpResponse.getEntity());
		     }catch(Exception e){
		         return PAY_SHORTSMS;
		     }finally{
		         // abort runs on every exit path, including the early returns, so the connection
		         // is released each time.
		         getMethod.abort();
		     }
		     // 解析服务器返回的支付方式，解析异常向上抛出
		     JSONObject paywayJSON = new JSONObject(result);
		     String payway = paywayJSON.getString("payway");
		     return Integer.parseInt(payway);
		 }
		 return i;
	 }
	 
	 private static String retrieveInputStream(HttpEntity httpEntity) {  
				    // Buffers are sized from Content-Length, or to 10000 when the length is
				    // unknown (negative).
				    int length=(int)httpEntity.getContentLength();  
				    if(length<0) length=10000;  
				    StringBuffer stringBuffer=new StringBuffer(length);  
				    try {  
				        InputStreamReader inputStreamReader=new InputStreamReader(httpEntity.getContent(),"UTF-8");  
				        char buffer[]=new char[length];  
				        int count;  
				        // Each read fills at most length-1 chars, and the loop runs until read
				        // returns 0 or -1. An I/O error ends reading, and the text gathered so far
				        // is returned.
				        while((count=inputStreamReader.read(buffer, 0, length-1))>0){  
				            stringBuffer.append(buffer, 0, count);  
				        }  
				    } catch (IllegalStateException e) {  
				     } catch (IOException e) {  
				     }  
				    return stringBuffer.toString();  
				}  
}
