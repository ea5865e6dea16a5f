/*
 * Stand-in for the outside analytics SDK com.analytics.agent.AnalyticsAgent, which no package
 * registry serves. It has only the four calls the app makes, writes each event it is handed to
 * the log and sends nothing anywhere.
 */
package com.analytics.agent;

import android.content.Context;
import android.util.Log;

public final class AnalyticsAgent {

	private static final String TAG = "AnalyticsAgent";

	public static void init(Context context) {
		record("init", context);
	}

	public static void onResume(Context context) {
		record("onResume", context);
	}

	public static void onPause(Context context) {
		record("onPause", context);
	}

	public static void start(Context context) {
		record("start", context);
	}

	private static void record(String event, Context context) {
		Log.d(TAG, event + " " + context.getClass().getName());
	}
}
