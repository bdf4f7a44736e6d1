package com.solbelor.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public final class DeviceInfo {
	/**
	 * The device id (IMEI), or null when the phone has none.
	 */
	public static String getImei(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}
}
