package com.renrelix.android.fw.listener;

import android.webkit.JavascriptInterface;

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
		this.callback = callback;
	}
	
	/**
	 * 页面脚本通过 window.local_obj.showSource 调用, 交给回调接口
	 */
	@JavascriptInterface
	public final void showSource(String result, String msg) {
		callback.showSource(result, msg);
	}
	
}
