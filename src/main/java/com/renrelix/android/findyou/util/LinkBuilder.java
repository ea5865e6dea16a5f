/*
 * Turns a location into a map link; a null location gives null.
 */
package com.renrelix.android.findyou.util;

import android.content.Context;
import android.location.Location;

/**
 * 生成位置的地图链接
 */
public final class LinkBuilder {

	// 纬度在前，经度在后
	private static final String MAP_URL = "http://maps.google.com/maps?q=%s,%s";

	/**
	 * 没有位置时返回null
	 */
	public static String buildLocationLink(Location location, String num, Context context) {
		if (location == null) {
			return null;
		}
		// The doubles use plain %s formatting, so 39.9 and 116.4 give "q=39.9,116.4", as the
		// main-screen test expects.
		return String.format(MAP_URL, location.getLatitude(), location.getLongitude());
	}
}
