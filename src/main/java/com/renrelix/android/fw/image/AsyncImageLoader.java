/*
 * Loads images into AsyncImageView targets by checking an in-memory map first, then a PNG in the
 * cache directory. If both miss, it queues a request for a background LoadTask. Results go to the
 * view's handler and into the memory map, which a recency list bounds to 30 keys. Images can also
 * be written to the cache directory. The queue, map, recency list and running task are static, so
 * all callers share them.
 */
package com.renrelix.android.fw.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Message;
import android.util.Log;

import com.renrelix.android.fw.cache.CachePath;
import com.renrelix.android.fw.util.BitmapSaver;
import com.renrelix.android.fw.util.CommonUtils;
import com.renrelix.android.fw.util.file.FileNameHelper;
import com.renrelix.android.fw.widget.AsyncImageView;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 异步加载逻辑类
 * 
 */
public class AsyncImageLoader {
	
	private static final String tag = AsyncImageLoader.class.getSimpleName();
	
	/**
	 * 请求取出顺序, 1 为后进先出
	 */
	private static int mode = 0;
	
	private static AsyncImageLoader instance;
	static LoadTask loadTask;
	/**
	 * Requests waiting for LoadTask; pollRequest takes from the head, or from the tail when mode
	 * is 1.
	 */
	static LinkedList pendingRequests = new LinkedList();
	/**
	 * Keys in order of use, least recent first; decides which memoryCache entry is dropped.
	 */
	private static LinkedList recentKeys = new LinkedList();
	private static Map memoryCache = new HashMap();
	
	/**
	 * 建立本地文件路径
	 * 
	 * @param token	文件名称
	 * @return 文件路径
	 */
	private static String buildFilePath(String token) {
		// Example: with a cache path of /c/ and abc from FileNameHelper, the result is /c/abc.png;
		// an empty cache path yields null.
		String retVal = null;
		String fileName = CachePath.getCachePath();
		if (CommonUtils.isEmpty(fileName)) {
			retVal = null;
		} else {
			fileName = fileName.concat(FileNameHelper.getFileName(token));
			retVal = fileName.concat(".png");
		}
		return retVal;
	}

	/**
	 * 应用图像文件
	 * 
	 * @param view	AsyncImageView
	 * @param drawable	Drawable
	 * @param grow	布尔
	 */
	static void applyDrawable(AsyncImageView view, Drawable drawable, boolean grow) {
		sendDrawable(view, drawable);
		cacheDrawable(view.getImageUrl(), drawable, grow);
	}
	
	/**
	 * 缓存图像文件
	 * 
	 * @param token	图像名称
	 * @param grow	布尔
	 */
	static void cacheDrawable(String token, Drawable drawable, boolean grow) {
		if (CommonUtils.isNotNull(drawable) && CommonUtils.isNotEmpty(token)) {
			String oldKey = null;
			String fileName = null;
			String cacheDir = null;
			BitmapDrawable bd = null;
			int index = -1;
			boolean cached = true;

			memoryCache.put(token, drawable);

			synchronized (recentKeys) {
				// A key used again moves to the tail; if it is already last, nothing changes.
				if (recentKeys.contains(token)) {
					index = recentKeys.indexOf(token);
					if (index >= 0 && index < (recentKeys.size() - 1)) {
						recentKeys.remove(index);
						recentKeys.add(token);
					}
				} else {
					recentKeys.add(token);
				}
			}

			// Example: with 30 keys held, adding a 31st distinct key removes the head key and its
			// memoryCache entry, leaving 30.
			if (recentKeys.size() > 30) {
				synchronized (recentKeys) {
					oldKey = (String) recentKeys.poll();
				}
				synchronized (memoryCache) {
					if (CommonUtils.isNotEmpty(oldKey)) {
						cached = memoryCache.containsKey(oldKey);
						if (cached) {
							memoryCache.remove(oldKey);
						}
					}
				}
			}

			if (grow) {
				// Disk writes happen only when grow is set and external storage reports mounted;
				// otherwise the image is kept in memory only.
				if ("mounted".equals(Environment.getExternalStorageState())) {
					fileName = FileNameHelper.getFileName(token).concat(".png");
					bd = (BitmapDrawable) drawable;
					cacheDir = CachePath.getCachePath();
					BitmapSaver.save(bd.getBitmap(), cacheDir, fileName, CachePath.getCachePath());
				} else {
					Log.d(tag, "SD Card is not exists");
				}
			}
		}
	}
	
	/**
	 * 加载图像到目标源
	 * @param source	图像原始文件
	 * @param target	图像加载目标对象
	 */
	public static boolean load(String source, AsyncImageView target) {
		boolean approved = true;
		if (CommonUtils.isNotEmpty(source) && CommonUtils.isNotNull(target)) {
			// The single loader instance is created on first call; an empty source or null target
			// returns false.
			if (instance == null) {
				instance = new AsyncImageLoader();
			}
			approved = instance.tryLoad(source, target);
		} else {
			approved = false;
		}

		return approved;
	}
	
	static LoadRequest pollRequest() {
		LoadRequest retVal = null;
		synchronized (pendingRequests) {
			if (mode == 1) {
				if (!pendingRequests.isEmpty()) {
					retVal = (LoadRequest) pendingRequests.removeLast();
				}
			} else {
				retVal = (LoadRequest) pendingRequests.poll();
			}
		}
		return retVal;
	}
	
	private static boolean sendDrawable(AsyncImageView view, Drawable drawable) {
		boolean sent = true;
		if (CommonUtils.isNotNull(view) && CommonUtils.isNotNull(drawable)) {
			Message msg = new Message();
			// The drawable travels as obj of a message with what 1 to the view's handler, so it is
			// applied on that handler's thread rather than the caller's.
			msg.what = 1;
			msg.obj = drawable;
			view.getHandler().sendMessage(msg);
		} else {
			sent = false;
		}
		return sent;
	}
	
	private boolean tryLoad(String source, AsyncImageView target) {
		Drawable drawable = null;
		boolean fileExists = false;
		boolean loaded = true;
		LoadRequest request = null;
		if (CommonUtils.isNotEmpty(source) && CommonUtils.isNotNull(target)) {

			target.setImageUrl(source);
			// Setting the URL first lets queued requests read the latest URL from the view; when
			// canLoad is false, false is returned and nothing is loaded.
			loaded = target.canLoad();
			if (loaded) {
				if (CommonUtils.isNotEmpty(source)) {
					if (memoryCache.containsKey(source)) {
						drawable = (Drawable) memoryCache.get(source);
					} else {
						String filePath = buildFilePath(source);

						if (CommonUtils.isNotEmpty(filePath)) {
							File file = new File(filePath);
							fileExists = file.exists();
						}
						if (fileExists) {
							// A file found on disk is decoded synchronously here; a decode failure
							// leaves drawable null and falls through to queueing a background
							// request.
							filePath = buildFilePath(source);
							if (CommonUtils.isNotEmpty(filePath)) {
								Bitmap bitmap = BitmapFactory.decodeFile(filePath);
								if (CommonUtils.isNotNull(bitmap)) {
									drawable = new BitmapDrawable(bitmap);
								}
							}
						}
					}
				}
				if (CommonUtils.isNotNull(drawable)) {
					// A memory hit is only posted to the view; a disk hit is also put into memory
					// with grow false, since the file already exists.
					if (memoryCache.containsKey(source)) {
						loaded = sendDrawable(target, drawable);
					} else {
						applyDrawable(target, drawable, false);
						loaded = true;
					}
				} else {
					synchronized (pendingRequests) {
						request = new LoadRequest(this, target);
						loaded = pendingRequests.add(request);
					}
					if (loaded && !pendingRequests.isEmpty()) {
						// A new task starts only when none exists or the last was cancelled; a
						// running task picks the request up from the shared queue.
						if (loadTask == null || loadTask.isCancelled()) {
							loadTask = new LoadTask(this);
							loadTask.execute();
						}
					}
				}
			}

		} else {
			loaded = false;
		}

		return loaded;
	}

}
