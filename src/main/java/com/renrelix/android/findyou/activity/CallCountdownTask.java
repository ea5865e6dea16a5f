/*
 * Counts down before dialing on a timer thread, sending every update through the activity's
 * main-thread handler.
 */
package com.renrelix.android.findyou.activity;

import java.util.TimerTask;

/**
 * 打电话前的3秒倒计时
 */
final class CallCountdownTask extends TimerTask {

	final MainActivity activity;

	CallCountdownTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.callCounter < 3) {
			// Counter values 0, 1 and 2 show 3, 2 and 1 seconds; the fourth run resets the
			// counter, calls cancelCallTask and asks the handler to dial.
			activity.mHandler.obtainMessage(MainHandler.CALL_COUNT,
					3 - activity.callCounter, 0).sendToTarget();
			activity.callCounter++;
		} else {
			activity.callCounter = 0;
			MainActivity.cancelCallTask(activity);
			activity.mHandler.sendEmptyMessage(MainHandler.CALL);
		}
	}
}
