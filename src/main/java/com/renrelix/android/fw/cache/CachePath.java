/*
 * Builds the cache directory path once, from AppUtils' cache path plus the configured directory
 * name, and keeps it in a static field for reuse.
 */
package com.renrelix.android.fw.cache;

import com.renrelix.android.fw.AppConstants;
import com.renrelix.android.fw.util.AppUtils;
import com.renrelix.android.fw.util.CommonUtils;

/**
 * 应用程序缓存目录路径
 * 
 */
public final class CachePath {
	
	private static String cachedRoot = null;
	private static String cachedPath = null;
	
	/**
	 * 缓存目录
	 */
	public static String getCachePath() {
		if (CommonUtils.isEmpty(cachedPath)) {
			cachedPath = AppUtils.getCachePath().concat(AppUtils.getString(AppConstants.cacheDirName));
		}
		return cachedPath;
	}

}
