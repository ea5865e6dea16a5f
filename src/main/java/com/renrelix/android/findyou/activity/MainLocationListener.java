/*
 * Location listener that stores each new fix on the activity, overwriting the earlier one;
 * LocationSendTask polls that field to know when to send.
 */
package com.renrelix.android.findyou.activity;

import android.location.Location;
import android.location.LocationListener;

/**
 * 定位监听器，保存最新取到的位置
 */
final class MainLocationListener implements LocationListener {

	final MainActivity activity;

	MainLocationListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLocationChanged(Location location) {
		activity.lastLocation = location;
	}
}
