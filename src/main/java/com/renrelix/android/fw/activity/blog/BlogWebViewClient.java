/*
 * Tracks page loading for BindBlogActivity by showing the progress bar when a page starts and
 * hiding it when it finishes. After each finished page it injects a script. If the page has a
 * hidResult element, the script passes that value and hidMsg's value to the local_obj bridge. Load
 * errors swap in a bundled asset page.
 */
package com.renrelix.android.fw.activity.blog;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class BlogWebViewClient extends WebViewClient {

    final BindBlogActivity activity;

    BlogWebViewClient(BindBlogActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {

        StringBuilder builder = new StringBuilder();
        builder.append("javascript:");
        String jsFunc = "if(document.getElementById('hidResult')!=null) window.local_obj.showSource(document.getElementById('hidResult').value,document.getElementById('hidMsg').value);";
        builder.append(jsFunc);

        view.loadUrl(builder.toString());
        super.onPageFinished(view, url);
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
        // The asset page is itself a finished load, so the injected script runs there too.
        view.loadUrl("file:///android_asset/network.html");
    }
}
