package com.renrelix.android.fw.listener;

/**
 * 回调接口的包装类
 * 
 */
public final class Wrapper {
	
	/**
	 * 标识用户的每一个回调接口.
	 */
	private Callback callback;
	
	/**
	 * 构造函数
	 * 
	 * @param callback
	 */
	public Wrapper(Callback callback) {
		// Only stores the callback; nothing shown reads it.
		this.callback = callback;
	}
	
}
