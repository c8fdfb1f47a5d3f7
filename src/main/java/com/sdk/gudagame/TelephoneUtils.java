/*
 * Static helpers that read telephony and Wi-Fi state through a Context: mobile network type,
 * serving cell, nearby and connected access points, device and subscriber identifiers, operator
 * code and MAC address. Most methods catch every exception and return a fallback ("", a zeroed
 * CellLoc, "unknown" or TYPE_CM) instead of throwing; getNettype has no such guard. getIMSI makes
 * up a 15-digit value from the operator code and the IMEI digits when no usable subscriber id
 * exists. getProvidersType then maps the first five digits of that value to a carrier constant.
 * The class keeps no state, only constants.
 */
package com.sdk.gudagame;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import java.util.List;

public class TelephoneUtils {
	
	/**
	 * Carrier codes. getNettype can return TYPE_NONE, TYPE_CM or TYPE_CU, never TYPE_CT;
	 * getProvidersType never returns TYPE_NONE.
	 */
	public static final int TYPE_NONE = 0;
	public static final int TYPE_CM = 1; // 移动
	public static final int TYPE_CU = 2; // 联通
	public static final int TYPE_CT = 3; // 电信
	
	public static int getNettype(Context context) {
		int netType = TYPE_NONE;
        ConnectivityManager manager =(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = manager.getActiveNetworkInfo();        
        NetworkInfo mobileInfo =manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Non-mobile or no active network gives TYPE_NONE. On mobile, TYPE_CM results only when
        // the extra info equals the empty string; any other value, null included, gives TYPE_CU.
        if (mobileInfo!= null&&activeInfo != null&& activeInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                	netType = "".equals(mobileInfo.getExtraInfo()) ? TYPE_CM : TYPE_CU;
        }
		return netType;
	} 

	/**
	 * 获取基站信息
	 */
	public static CellLoc getCellLoc(Context context) {
		// Left with lac and cellid at 0 when no cell passes the filter or any call throws.
		CellLoc loc = new CellLoc();

		try {
			CellLocation location = null;
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			CellLocation current = tm.getCellLocation();

			// 只采用区域码为正数的基站信息
			if (current instanceof GsmCellLocation) {
				GsmCellLocation gsmCurrent = (GsmCellLocation) current;
				if (gsmCurrent.getLac() > 0) {
					location = gsmCurrent;
				}
			} else if (current instanceof CdmaCellLocation) {
				CdmaCellLocation cdmaCurrent = (CdmaCellLocation) current;
				if (cdmaCurrent.getSystemId() > 0) {
					location = cdmaCurrent;
				}
			}

			if (location != null) {
				if (location instanceof GsmCellLocation) {
					final GsmCellLocation gsmCellLoc = (GsmCellLocation) location;

					loc.cellid = (gsmCellLoc.getCid());
					loc.lac = (gsmCellLoc.getLac());
				} else if (location instanceof CdmaCellLocation) {
					final CdmaCellLocation cdmaCellLoc = (CdmaCellLocation) location;

					loc.lac = (cdmaCellLoc.getSystemId());
					// lac holds the system id and cellid packs two ids, e.g. network 12 and base
					// station 345 give 12*100000+345 = 1200345.
					loc.cellid = cdmaCellLoc.getNetworkId() * 100000
							+ cdmaCellLoc.getBaseStationId();
				}
			}
		} catch (Exception e) {
		}
		return loc;
	}

	public static String getConnectionWifiMacs(Context context) {
		String macs = "";

		try {
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			String bssid = wifiInfo != null ? wifiInfo.getBSSID() : null;
			// A null BSSID becomes "", and colons are stripped, so "aa:bb:cc:dd:ee:ff" becomes
			// "aabbccddeeff".
			macs = bssid == null ? "" : bssid;
			macs= macs.replace(":", "");
		} catch (Exception e) {
		}

		return macs;
	}

	public static String getWifiMacs(Context context) {
		String macs = "";

		try {
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			List<ScanResult> scanResults = wifiManager.getScanResults();
			// Exchange sort of the returned list in place, strongest level first; a null list
			// throws here and the method returns "".
			for (int i = 0; i < scanResults.size(); i++)
				for (int j = i + 1; j < scanResults.size(); j++) {
					if (scanResults.get(i).level >= scanResults.get(j).level)
						continue;
					ScanResult s = scanResults.get(i);
					scanResults.set(i, scanResults.get(j));
					scanResults.set(j, s);
				}

			StringBuffer wifiStringBuffer = new StringBuffer();
			int i = 0;

			// i counts appended entries and the loop stops once it passes 4, so at most five
			// BSSIDs are kept, e.g. eight results give the five strongest.
			for (ScanResult result : scanResults) {
				if (i > 4)
					break;
				i++;
				wifiStringBuffer.append(result.BSSID).append(",");
			}

			// Drops the trailing comma; an empty scan list yields "".
			macs = wifiStringBuffer.length() > 0 ? wifiStringBuffer
					.substring(0, wifiStringBuffer.length() - 1) : "";
			macs = macs.replace(":", "");
		} catch (Exception e) {
		}

		return macs;
	}

	/**
	 * Mobile equipment identifier.
	 * 获得设备的移动识别码
	 * @param context
	 * @return IMEI
	 */
	public static String getIMEI(Context context) {
		String result = "";
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			result = telephonyManager.getDeviceId();
		} catch (Exception e) {
		}
		// A null device id is returned as "".
		if (result == null)
			result = "";
		return result;
	}

	/**
	 * 获取SIM卡电话号码
	 * @param context
	 * @return PhoneNumber
	 */
	public static String getLine1Number(Context context){
		String result = "";
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			result = telephonyManager.getLine1Number();
		} catch (Exception e) {
		}
		// A null number is returned as "".
		if (result == null)
			result = "";
		return result;
	}
	
	/**
	 * Create an IMSI automatically.<br>
	 * 将设备标识码中的非数字字符替换为0，用于生成IMSI.
	 * @param context
	 * @return IMSI
	 */
	private static String randomImsi(Context context) {
		String result = "";
		try {
			String imei = getIMEI(context);
			StringBuffer sb = new StringBuffer();
			// Maps each non-digit to '0', e.g. "35A1" becomes "3501"; an empty IMEI yields "".
			for (int i = 0; i < imei.length(); i++) {
				char one = imei.charAt(i);
				if (!Character.isDigit(one))
					sb.append("0");
				else
					sb.append(one);
			}

			result = sb.toString();
		} catch (Exception e) {
		}
		return result;
	}
	
	/**
	 * 得到设备的国际移动用户识别码（IMSI）<br>
	 * 取不到或不以460开头时，用运营商代码与IMEI拼出15位的IMSI.
	 * @param context
	 * @return IMSI
	 */
	public static String getIMSI(Context context) {
		String result = "";
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			result = telephonyManager.getSubscriberId();
		} catch (Exception e) {
		}
		try {
			// A real subscriber id is kept only if it is non-empty and starts with 460. Otherwise
			// the prefix is the operator code, or "46000" when that code fails the same test, then
			// the IMEI digits follow. The padding runs before the truncation so the value always
			// ends at 15 chars: "46001" + "866123456789012" is cut to "460018661234567"; an empty
			// IMEI gives "46000" + fifteen zeros, cut to "460000000000000".
			if (TextUtils.isEmpty(result) || !result.startsWith("460")) {
				result = getNetworkOperator(context);
				if (TextUtils.isEmpty(result) || !result.startsWith("460"))
					result = "46000";
				result += randomImsi(context);
				if (result.length() < 15)
					result += "000000000000000";
				if (result.length() > 15)
					result = result.substring(0, 15);
			}
		} catch (Exception e) {
			result = "";
		}
		if (result == null)
			result = "";
		return result;
	}
	
	/**
	 * 找运营商
	 * 
	 * @return 中国移动、中国电信或者中国联通
	 */
	public static int getProvidersType(Context context) {
		// Stays TYPE_CM for any code not listed below, such as 46000 or 46002, and when anything
		// throws.
		int type = TYPE_CM;// 默认中国移动
		try {
			String imsiStr = getIMSI(context);
			if (!TextUtils.isEmpty(imsiStr) && imsiStr.startsWith("460")) {
				// "460031234567890" gives 46003 and so TYPE_CT. A value shorter than five chars
				// makes substring throw, which is caught, so the result stays TYPE_CM.
				String mccMnc = imsiStr.substring(0, 5);
				if (!TextUtils.isEmpty(mccMnc)) {
					switch (Integer.parseInt(mccMnc)) {
					case 46001:
					case 46006:	
					case 46009:
					case 46020:
						type = TYPE_CU;//中国 中国联通 号码段集合(China Union)
						break;
					case 46003:
					case 46005:
					case 46011:
					case 46099:
						type = TYPE_CT;//中国电信 号码段集合(China Telecom)
						break;
					default:
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return type;
	}
	
			
	/**
	 * Returns the numeric code (MCC+MNC) of the current registered operator.
	 * 返回当前的运营商代码.
	 * @param context
	 * @return
	 */
	public static String getNetworkOperator(Context context){
		String result = "";
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			result = telephonyManager.getNetworkOperator();
		} catch (Exception e) {
		}
		// A null operator code is returned as "".
		if (result == null)
			result = "";
		return result;
	}
	
	/**
	 * 获取设备Mac地址
	 * @param context
	 * @return
	 */
	public static String getMacAddress(Context context){
		String result="";
		try {
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			// A null WifiInfo throws here and, like a null or empty address, ends as "unknown".
			result=wifiInfo.getMacAddress();
			if(result == null || result.equals("")){
				result = "unknown";
			}
		} catch (Exception e) {
			result="unknown";
		}
		return result;
	}
	
	/**
	 * Mutable result holder for getCellLoc; both fields stay 0 when no usable cell was found.
	 */
	public static class CellLoc {
		public int lac = 0; // 区域码
		public int cellid = 0;// 基站ID
	}
	
}
