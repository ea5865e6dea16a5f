/*
 * Counts down before sending on a timer thread; after three updates it resets the counter, cancels
 * itself, starts location updates from GPS or the network, and schedules the activity's locate
 * task every second to wait for a fix.
 */
package com.renrelix.android.findyou.activity;

import android.location.LocationManager;
import android.os.Looper;

import java.util.TimerTask;

/**
 * 发送短信前的3秒倒计时，结束后开始定位
 */
final class SendAskCountdownTask extends TimerTask {

	final MainActivity activity;

	SendAskCountdownTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.sendCounter < 3) {
			activity.mHandler.obtainMessage(MainHandler.SEND_COUNT,
					3 - activity.sendCounter, 0).sendToTarget();
			activity.sendCounter++;
		} else {
			activity.sendCounter = 0;
			// Without this cancel, each later tick would land in this branch again and request
			// updates and schedule locateTask once more.
			cancel();
			// 有GPS用GPS，否则用网络定位；回调在主线程执行
			String provider = activity.gpsEnabled ? LocationManager.GPS_PROVIDER
					: LocationManager.NETWORK_PROVIDER;
			activity.locationManager.requestLocationUpdates(provider, 1000, 0,
					activity.locationListener, Looper.getMainLooper());
			// 每秒检查一次是否已取到位置
			activity.timer.schedule(activity.locateTask, 0, 1000);
		}
	}
}
