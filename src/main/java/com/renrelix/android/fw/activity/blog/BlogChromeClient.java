/*
 * Forwards the WebView's page-load progress, from 0 to 100, to the host activity's progress bar as
 * pages load.
 */
package com.renrelix.android.fw.activity.blog;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class BlogChromeClient extends WebChromeClient {

    final BindBlogActivity activity;

    BlogChromeClient(BindBlogActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
      activity.progressBar.setProgress(newProgress);
    }
}
