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
		boolean finished = true;
		AsyncImageLoader loader = null;
		loader = this.loader;
		do {
			// Drains the queue until empty; requests added before it empties reuse this task.
			request = loader.pollRequest();
			finished = request == null;
			if (finished) {
				break;
			}
			String url = request.getUrl();
			bitmap = BitmapLoader.loadBitmap(url);
			if (CommonUtils.isNotNull(bitmap)) {
				drawable = new BitmapDrawable(bitmap);
			} else {
				drawable = null;
			}
			if (CommonUtils.isNotNull(drawable)) {
				// Display happens on the UI thread; failed loads are skipped silently.
				this.publishProgress(new Object[] { request, drawable, url });
			}
		} while (true);
		return null;
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		AsyncImageLoader l = null;
		l = this.loader;
		if (CommonUtils.isNotNull(l.loadTask)) {
			// Clearing the task lets the next cache miss start a new one.
			l.loadTask = null;
		}
		// 队列取空之后才加入的请求, 由新的任务加载
		if (!AsyncImageLoader.pendingRequests.isEmpty()) {
			l.loadTask = new LoadTask(l);
			l.loadTask.execute(new Void[0]);
		}
		super.onPostExecute((Void) result);
	}
	
	@Override
	protected final void onProgressUpdate(Object... p) {
		LoadRequest request = (LoadRequest) p[0];
		Drawable drawable = (Drawable) p[1];
		String url = (String) p[2];
		AsyncImageLoader loader = null;
		if (CommonUtils.isNotNull(request)) {
			if (CommonUtils.isNotNull(request.view)) {
				loader = this.loader;
				// The view decides whether the image is also saved to disk. A view that has moved on
				// to another URL meanwhile keeps its own; the image is only cached under its URL.
				if (url.equals(request.view.getImageUrl())) {
					loader.applyDrawable(request.view, drawable, request.view.isCacheOnDisk());
				} else {
					loader.cacheDrawable(url, drawable, request.view.isCacheOnDisk());
				}
			} else {
				if (CommonUtils.isNotNull(request.callback)) {
					loader = this.loader;
					// Requests without a view but with a callback are cached to memory and disk.
					loader.cacheDrawable(request.getUrl(), drawable, true);
					request.getUrl();
				}
			}
		}
		super.onProgressUpdate(p);
	}

}
