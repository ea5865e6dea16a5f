/*
 * Downloads an image through a URL stream and decodes it, returning null on any failure and
 * closing the stream in every case.
 */
package com.renrelix.android.fw.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

/**
 * 下载并解码网络图像
 */
public final class BitmapLoader {

	/**
	 * @param url 图像地址
	 * @return 解码后的图像, 失败时为null
	 */
	public static Bitmap loadBitmap(String url) {
		Bitmap bitmap = null;
		InputStream in = null;
		try {
			in = new URL(url).openStream();
			// decodeStream itself returns null for data it cannot decode, so null covers both
			// network and format failures.
			bitmap = BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}
}
