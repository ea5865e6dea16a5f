/*
 * Derives a cache file name by hashing the string with MD5 into lowercase hex.
 */
package com.renrelix.android.fw.util.file;

import java.security.MessageDigest;

/**
 * 由URL等字串生成缓存文件名
 */
public final class FileNameHelper {

	/**
	 * 同一字串总是得到同一个文件名, 只含十六进制字符
	 * @param token 字串
	 * @return MD5的十六进制串
	 */
	public static String getFileName(String token) {
		StringBuilder name = new StringBuilder();
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(token.getBytes("UTF-8"));
			for (byte b : digest) {
				// Masking with 0xff turns a negative byte such as -1 into 255, printed "ff", so
				// every byte gives exactly two digits and a full name has 32.
				name.append(String.format("%02x", b & 0xff));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return name.toString();
	}
}
