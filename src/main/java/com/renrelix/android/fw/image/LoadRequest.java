/*
 * Ties a target view to its loader; getUrl returns the view's current image URL at call time,
 * falling back to the url field only when view is null.
 */
package com.renrelix.android.fw.image;

import com.renrelix.android.fw.util.CommonUtils;
import com.renrelix.android.fw.widget.AsyncImageView;

/**
 * 加载请求类
 * 
 */
final class LoadRequest {
	
	AsyncImageView view;
	String url;
	final AsyncImageLoader loader;
	LoadCallback callback;
	
	public LoadRequest(AsyncImageLoader loader, AsyncImageView view) {
		this.loader = loader;
		this.view = view;
	}
	
	public final String getUrl() {
		String retVal = url;
		if (CommonUtils.isNotNull(view)) {
			retVal = view.getImageUrl();
		}
		return retVal;
	}

}
