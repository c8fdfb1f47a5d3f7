/*
 * Checks TelephoneUtils against Robolectric shadows of the telephony, Wi-Fi and connectivity
 * services. Each test stores values on a shadow, calls a static lookup, and compares the returned
 * string, type constant or cell record. setUp fetches the telephony shadow for each test. The
 * Wi-Fi helpers replace the connection info or scan list on the same application context, so each
 * assertion sees only what was set before it.
 */
package com.sdk.gudagame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TelephoneUtilsTest {

	private Context context;
	private ShadowTelephonyManager phone;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		phone = shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
	}

	@Test
	public void identity() {
		// With no device id or line number set, both lookups return an empty string. A null MAC on
		// the connection info comes back as "unknown".
		assertEquals("", TelephoneUtils.getIMEI(context));
		assertEquals("", TelephoneUtils.getLine1Number(context));
		connectWifi("aa:bb:cc:dd:ee:ff", null);
		assertEquals("unknown", TelephoneUtils.getMacAddress(context));

		phone.setDeviceId("356938035643809");
		phone.setLine1Number("13800138000");
		connectWifi("aa:bb:cc:dd:ee:ff", "00:11:22:33:44:55");
		assertEquals("356938035643809", TelephoneUtils.getIMEI(context));
		assertEquals("13800138000", TelephoneUtils.getLine1Number(context));
		assertEquals("00:11:22:33:44:55", TelephoneUtils.getMacAddress(context));
	}

	@Test
	public void imsiIsTheSimsOrMadeFromOperatorAndImei() {
		phone.setSubscriberId("460011234567890");
		// A subscriber id starting with 460 is returned unchanged.
		assertEquals("460011234567890", TelephoneUtils.getIMSI(context));

		phone.setSubscriberId("310260000000000");
		phone.setNetworkOperator("310260");
		phone.setDeviceId("35a938035643809");
		// For a subscriber id that does not start with 460, the expected value is the prefix 46000
		// followed by ten characters from the device id, with the id's 'a' appearing as 0. The
		// operator 310260 does not appear in the result.
		assertEquals("460003509380356", TelephoneUtils.getIMSI(context));

		phone.setNetworkOperator("46003");
		phone.setDeviceId("12345");
		// With operator 46003 the prefix follows the operator, and the five-character id 12345 is
		// padded with zeros to ten characters.
		assertEquals("460031234500000", TelephoneUtils.getIMSI(context));
	}

	@Test
	public void carrier() {
		phone.setNetworkOperator("46001");
		assertEquals("46001", TelephoneUtils.getNetworkOperator(context));
		// Only the operator is set at this point, so TYPE_CU comes from 46001. Once a subscriber
		// id is set, the next assertions show that it decides the type instead.
		assertEquals(TelephoneUtils.TYPE_CU, TelephoneUtils.getProvidersType(context));
		phone.setSubscriberId("460031234567890");
		assertEquals(TelephoneUtils.TYPE_CT, TelephoneUtils.getProvidersType(context));
		phone.setSubscriberId("460071234567890");
		assertEquals(TelephoneUtils.TYPE_CM, TelephoneUtils.getProvidersType(context));

		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobile = network(ConnectivityManager.TYPE_MOBILE);
		shadowOf(mobile).setExtraInfo("");
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
		shadowOf(manager).setActiveNetworkInfo(mobile);
		// An active mobile network with empty extra info maps to TYPE_CM and one with null extra
		// info to TYPE_CU, while an active Wi-Fi network gives TYPE_NONE.
		assertEquals(TelephoneUtils.TYPE_CM, TelephoneUtils.getNettype(context));
		shadowOf(mobile).setExtraInfo(null);
		assertEquals(TelephoneUtils.TYPE_CU, TelephoneUtils.getNettype(context));
		shadowOf(manager).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI));
		assertEquals(TelephoneUtils.TYPE_NONE, TelephoneUtils.getNettype(context));
	}

	@Test
	public void cellOfGsmOrCdmaWithPositiveAreaCode() {
		GsmCellLocation gsm = new GsmCellLocation();
		gsm.setLacAndCid(10, 20);
		phone.setCellLocation(gsm);
		assertCell(10, 20);

		CdmaCellLocation cdma = new CdmaCellLocation();
		cdma.setCellLocationData(7, 0, 0, 5, 3);
		phone.setCellLocation(cdma);
		// The arguments are base station 7, latitude, longitude, system 5 and network 3. The
		// expected record uses the system id as lac and 3 × 100000 + 7 = 300007 as cellid.
		assertCell(5, 300007);

		gsm.setLacAndCid(0, 20);
		phone.setCellLocation(gsm);
		// A GSM area code of 0 yields an all-zero record, so a cell is reported only when its area
		// code is positive.
		assertCell(0, 0);
	}

	@Test
	public void wifiMacsWithoutColons() {
		connectWifi("aa:bb:cc:dd:ee:ff", null);
		// The connected network's BSSID comes back with its colons removed.
		assertEquals("aabbccddeeff", TelephoneUtils.getConnectionWifiMacs(context));

		List<ScanResult> scans = new ArrayList<ScanResult>();
		for (int i = 1; i <= 6; i++)
			scans.add(ShadowScanResult.newInstance("net" + i, "00:00:00:00:00:0" + i, "", -90 + 10 * i, 2412));
		shadowOf(wifi()).setScanResults(scans);
		// The five strongest access points are expected, strongest first, with colons removed and
		// joined by commas. net1, the weakest at -80, is dropped.
		assertEquals("000000000006,000000000005,000000000004,000000000003,000000000002",
				TelephoneUtils.getWifiMacs(context));
	}

	/**
	 * Compares both fields of the record built from whatever cell location the telephony shadow
	 * currently holds.
	 */
	private void assertCell(int lac, int cellid) {
		TelephoneUtils.CellLoc loc = TelephoneUtils.getCellLoc(context);
		assertEquals(lac, loc.lac);
		assertEquals(cellid, loc.cellid);
	}

	private WifiManager wifi() {
		return (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	}

	/**
	 * Replaces the connection info on the Wi-Fi shadow, so later lookups see only this BSSID and
	 * MAC. Passing a null MAC exercises the "unknown" fallback.
	 */
	private void connectWifi(String bssid, String mac) {
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setBSSID(bssid);
		shadowOf(info).setMacAddress(mac);
		shadowOf(wifi()).setConnectionInfo(info);
	}

	/**
	 * Builds a connected, available network of the given type for the connectivity shadow.
	 */
	private static NetworkInfo network(int type) {
		return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
	}
}
