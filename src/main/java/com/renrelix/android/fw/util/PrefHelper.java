/*
 * One shared instance points at either the default SharedPreferences or a named private file, and
 * switches files whenever getInstance gets a different name. Because the instance is shared, a
 * switch also changes what references held earlier read and write. AppUtils.setContext must run
 * first.
 */
package com.renrelix.android.fw.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

public final class PrefHelper {
	private static PrefHelper instance = new PrefHelper();
	private static String currentName = null;
	private SharedPreferences prefs = null;

	/**
	 * 必须在前执行setContext!!!
	 */
	public static PrefHelper getInstance(String name) {
		if (null == instance)
			instance = new PrefHelper();
		// The instance is reused only when a store is open and the requested name equals the
		// current one. For example, getInstance("a") twice reuses it, while an empty name reopens
		// the default store every time.
		if ((null != instance.prefs && (!CommonUtils.isEmpty(name) || !CommonUtils
				.isEmpty(currentName)))
				&& (CommonUtils.isEqual(name, currentName, false)))
			return instance;

		if (CommonUtils.isEmpty(name)) {
			instance.prefs = PreferenceManager.getDefaultSharedPreferences(AppUtils.getContext());
			currentName = null;
		} else {
			instance.prefs = AppUtils.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
			currentName = name;
		}

		return instance;
	}

	public final String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public final void putBoolean(String key, boolean value) {
		Editor editor = prefs.edit();
		editor.putBoolean(key, value);
		// commit writes the change to storage before returning.
		editor.commit();
	}

	public final void putString(String key, String value) {
		Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public final boolean getBoolean(String key) {
		return prefs.getBoolean(key, false);
	}

	/**
	 * Same lookup as getBoolean, also defaulting to false.
	 */
	public final boolean getFlag(String key) {
		return prefs.getBoolean(key, false);
	}
}
