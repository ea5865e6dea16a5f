/*
 * Answers whether the GPS or the network location provider is enabled; each check fetches the
 * system LocationManager and asks it about that provider.
 */
package com.renrelix.android.fw.util;

import android.content.Context;
import android.location.LocationManager;

/**
 * 设备状态
 */
public final class DeviceStatus {

	/**
	 * GPS定位是否打开
	 */
	public static boolean isGpsEnabled(Context context) {
		return isProviderEnabled(context, LocationManager.GPS_PROVIDER);
	}

	/**
	 * 网络定位是否打开
	 */
	public static boolean isNetworkEnabled(Context context) {
		return isProviderEnabled(context, LocationManager.NETWORK_PROVIDER);
	}

	private static boolean isProviderEnabled(Context context, String provider) {
		// Fetched on every call rather than cached, so any Context works and nothing is held
		// between calls.
		LocationManager manager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		return manager.isProviderEnabled(provider);
	}
}
