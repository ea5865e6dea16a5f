/*
 * Holds one process-wide static flag that starts as false.
 */
package com.renrelix.android.fw.cache;

/**
 * 设置缓存对象
 * 
 */
public abstract class Settings {
	
	public static boolean enabled = false;

}
