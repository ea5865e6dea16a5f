/*
 * Static helpers built around one application Context stored by setContext: toasts, string lookup,
 * click wiring, activity launching, a cache path and a device key. Nearly every method reads that
 * stored context, so setContext must run first. getString throws if it has not run, while the
 * toast and device helpers catch the failure and print it. Every toast goes through
 * showToastSafely, which builds one Toast lazily and reuses it.
 */
package com.renrelix.android.fw.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Toast;

/**
 * @Desc 应用程序工具类
 */
public final class AppUtils {
	private static Toast toast;

	private static int seed = CommonUtils.generateId();
	
	// 应用上下文对象
	private static Context context;

	private static float density = -1.0F;

	private static int[] screenSize = null;

	private static Paint paint = null;

	/**
	 * Returns whatever was last passed to setContext, which may be null before that call.
	 */
	public static Context getContext() {
		return context;
	}

	/**
	 * 设置上下文
	 */
	public static void setContext(Context context) {
		AppUtils.context = context;
	}

	/**
	 * 取字符串
	 */
	public static String getString(int strId) {
		// Throws NullPointerException if setContext has not been called.
		return context.getString(strId);
	}

	/**
	 * 按指定格式拼装后显示toast
	 * 
	 * @param strId
	 *            字串在string.xml中的id
	 * @param args
	 *            所要代入的参数
	 */
	public static void showFormattedToast(int strId, Object... args) {
		try {
			// args fill the placeholders of the string resource. A format mismatch or a missing
			// context is caught and printed, so no toast appears.
			showToastSafely(context.getString(strId, args));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置一个点击事件
	 * 
	 * @param activity
	 *            Activity
	 * @param listener
	 *            View.OnClickListener
	 * @param viewIds
	 *            要设置的view资源的id
	 */
	public final static void setClickListeners(Activity activity,
			View.OnClickListener listener, int... viewIds) {
		// Nothing happens when the listener is null or no ids are given. Ids not found in the
		// activity's layout are skipped rather than failing.
		if (!CommonUtils.isNotNull(listener) || CommonUtils.isEmpty(viewIds))
			return;
		else
			for (int id : viewIds) {
				View view = activity.findViewById(id);
				if (CommonUtils.isNotNull(view))
					view.setOnClickListener(listener);
			}
	}

	/**
	 * 启动一个Activity
	 * 
	 * @param activity
	 *            当前Activity
	 * @param clz
	 *            要启动的Activity的类
	 */
	public final static void startActivity(Activity activity, Class clz) {
		startActivityAndFinish(activity, clz, false);
	}

	/**
	 * 启动一个Activity,并在完成后check finish当前Activity
	 * 
	 * @param activity
	 *            当前Activity
	 * @param clz
	 *            要启动的Activity的类, boolean finish
	 */
	public final static void startActivityAndFinish(Activity activity,
			Class clz, boolean finish) {
		// The new activity is started before finish is called, so the current one closes only
		// after the launch request has been made.
		activity.startActivity(new Intent(activity, clz));
		if (finish)
			activity.finish();
	}

	/**
	 * 显示toast
	 */
	public static void showToast(CharSequence text) {
		showToastSafely(text);
	}

	/**
	 * 取设备key
	 */
	public static String getDeviceKey() {
		String ret = getDeviceId();
		// A null or empty device id, including the empty string left after a caught exception,
		// falls back to the Wi-Fi MAC address, which may itself be empty.
		return (CommonUtils.isEmpty(ret)) ? getMacAddress() : ret;
	}

	private static void showToastSafely(CharSequence text) {
		try {
			// The single Toast is created on first use with the stored context and then reused.
			// Each call replaces its text and resets the short duration.
			if (toast == null)
				toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
			if (CommonUtils.isNotNull(toast)) {
				toast.setText(text);
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 取程序缓存路径. read/write
	 */
	public static String getCachePath() {
		String root = null;
		// The external storage root is used only when it is mounted and writable. Otherwise the
		// app's internal cache directory is returned.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) 
				&& Environment.getExternalStorageDirectory().canWrite())
			root = Environment.getExternalStorageDirectory().getPath();
		return CommonUtils.isEmpty(root) ? context.getCacheDir().getPath() : root;//取操作系统内部程序目录.由于sdcard无法写,此为备用方案.
	}

	private static String getDeviceId() {
		String ret = "";

		// Any exception, such as a missing service or a null manager, leaves ret as the empty
		// string.
		try {
			TelephonyManager manager = (TelephonyManager) context.getSystemService(android.content.Context.TELEPHONY_SERVICE);

			ret = manager.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}
	
	private static String getMacAddress() {
        String ret = "";
        
        // Failures are caught the same way as in getDeviceId, leaving the empty string.
        try {
			WifiManager manager = (WifiManager) context.getSystemService(android.content.Context.WIFI_SERVICE);
			
			ret = manager.getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
    }
}
