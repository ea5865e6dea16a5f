package com.renrelix.android.fw.listener;

/**
 * 回调接口
 * 
 */
public interface Callback {

	/**
	 * 页面脚本返回的结果
	 * @param result 结果
	 * @param msg 消息
	 */
	void showSource(String result, String msg);
 
}
