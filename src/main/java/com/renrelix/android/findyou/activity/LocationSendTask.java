/*
 * Timer task that waits for a stored fix: runs before the listener has set lastLocation do
 * nothing, and the first run with a fix texts both numbers, stops updates, cancels the send tasks
 * and tells the handler the send is done.
 */
package com.renrelix.android.findyou.activity;

import java.util.TimerTask;

/**
 * 取到位置后给两个号码发送位置短信
 */
final class LocationSendTask extends TimerTask {

	final MainActivity activity;

	LocationSendTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.lastLocation != null) {
			// 查询地址需要联网，不能在主线程执行
			MainActivity.sendLocationSms(activity, activity.phoneNum1);
			MainActivity.sendLocationSms(activity, activity.phoneNum2);
			activity.locationManager.removeUpdates(activity.locationListener);
			MainActivity.cancelSendTasks(activity);
			activity.mHandler.sendEmptyMessage(MainHandler.SEND_DONE);
		}
	}
}
