package com.renrelix.android.fw.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 把图像保存为PNG文件
 */
public final class BitmapSaver {

	/**
	 * @param bitmap 图像
	 * @param dir 保存的目录
	 * @param fileName 文件名
	 * @param cachePath 缓存目录, 不存在时创建
	 * @return 是否保存成功
	 */
	public static boolean save(Bitmap bitmap, String dir, String fileName, String cachePath) {
		boolean saved = false;
		FileOutputStream out = null;
		try {
			File folder = new File(cachePath);
			if (!folder.exists()) {
				folder.mkdirs();
			}
			out = new FileOutputStream(new File(dir, fileName));
			// PNG is lossless, so the quality 100 is ignored. The method returns false on any
			// exception or a failed compress.
			saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return saved;
	}
}
