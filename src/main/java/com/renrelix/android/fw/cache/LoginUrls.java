package com.renrelix.android.fw.cache;

/**
 * 登录页URL清单
 * 
 */
public final class LoginUrls {
	
	/**
	 * 登录URL
	 */
	public static final String loginUrl = "https://ins.example".concat("/loginweibo2.aspx");

}
