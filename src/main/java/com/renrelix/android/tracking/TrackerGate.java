/*
 * Static gate that forwards init, resume, pause and start to the analytics agent only while
 * enabled is true. The flag starts true, and enable() sets it true again. Every forwarding method
 * checks the flag on each call.
 */
package com.renrelix.android.tracking;

import android.content.Context;

import com.analytics.agent.AnalyticsAgent;

/** 
 * 在开关打开时把界面生命周期事件转发给统计组件
 */
public final class TrackerGate {
	private static boolean enabled = true;
	public static void enable() {
		TrackerGate.enabled = true;
	}
	/** 
	 * @see AnalyticsAgent#init(Context)
	 */
	public static void init(Context context) {
		if (enabled) {
			AnalyticsAgent.init(context);
		}
	}
	/** 
	 * @see AnalyticsAgent#onResume(Context)
	 */
	public static void resume(Context context) {
		if (enabled) {
			AnalyticsAgent.onResume(context);
		}
	}
	/** 
	 * @see AnalyticsAgent#onPause(Context)
	 */
	public static void pause(Context context) {
		if (enabled) {
			AnalyticsAgent.onPause(context);
		}
	}
	/** 
	 * @see AnalyticsAgent#start(Context)
	 */
	public static void start(Context context) {
		if (enabled) {
			AnalyticsAgent.start(context);
		}
	}
}
