/*
 * Runs on a background thread to drain AsyncImageLoader's shared queue, loading each request's
 * bitmap and handing successes to the UI thread through publishProgress. onProgressUpdate applies
 * or caches each image. onPostExecute clears the shared task reference and starts a new task if
 * requests arrived after the queue emptied.
 */
package com.renrelix.android.fw.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.renrelix.android.fw.util.BitmapLoader;
import com.renrelix.android.fw.util.CommonUtils;

/**
 * 加载调用逻辑类
 * 
 */
final class LoadTask extends AsyncTask {
	
	final AsyncImageLoader loader;

	LoadTask(AsyncImageLoader loader) {
		this.loader = loader;
	}

	@Override
	protected final Object doInBackground(Object... args) {
		LoadRequest request = null;
		Bitmap bitmap = null;
		BitmapDrawable drawable = null;
		do {
			request = AsyncImageLoader.pollRequest();
			if (request == null) {
				break;
			}
			String url = request.getUrl();
			// The URL is read from the view at this moment, so a view reused for another URL is
			// loaded for its newer one.
			bitmap = BitmapLoader.loadBitmap(url);
			if (CommonUtils.isNotNull(bitmap)) {
				drawable = new BitmapDrawable(bitmap);
			} else {
				drawable = null;
			}
			if (CommonUtils.isNotNull(drawable)) {
				// A null bitmap drops the request without notifying the view.
				publishProgress(request, drawable, url);
			}
		} while (true);
		return null;
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		if (CommonUtils.isNotNull(AsyncImageLoader.loadTask)) {
			AsyncImageLoader.loadTask = null;
		}
		// 队列取空之后才加入的请求, 由新的任务加载
		if (!AsyncImageLoader.pendingRequests.isEmpty()) {
			AsyncImageLoader.loadTask = new LoadTask(loader);
			AsyncImageLoader.loadTask.execute();
		}
		super.onPostExecute(result);
	}
	
	@Override
	protected final void onProgressUpdate(Object... p) {
		LoadRequest request = (LoadRequest) p[0];
		Drawable drawable = (Drawable) p[1];
		String url = (String) p[2];
		if (CommonUtils.isNotNull(request)) {
			if (CommonUtils.isNotNull(request.view)) {
				// The view decides whether the image is also saved to disk. A view that has moved on
				// to another URL meanwhile keeps its own; the image is only cached under its URL.
				if (url.equals(request.view.getImageUrl())) {
					AsyncImageLoader.applyDrawable(request.view, drawable, request.view.isCacheOnDisk());
				} else {
					AsyncImageLoader.cacheDrawable(url, drawable, request.view.isCacheOnDisk());
				}
			} else {
				// With no view, the image is cached, including to disk, only when a callback is
				// set; otherwise it is discarded.
				if (CommonUtils.isNotNull(request.callback)) {
					AsyncImageLoader.cacheDrawable(request.getUrl(), drawable, true);
				}
			}
		}
		super.onProgressUpdate(p);
	}

}
