/*
 * Hosts a WebView that loads a login page chosen by the "user_type" extra and lets that page
 * report a result back. JavaScript is enabled, and a Wrapper around BlogJsCallback is exposed to
 * pages as "local_obj". After each page load, BlogWebViewClient injects a script that calls this
 * object with values from hidden form fields. BlogJsCallback then returns those values as the
 * activity result and finishes. BlogChromeClient and BlogWebViewClient both drive the shared
 * progressBar.
 */
package com.renrelix.android.fw.activity.blog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.renrelix.android.fw.LayoutIds;
import com.renrelix.android.fw.StringIds;
import com.renrelix.android.fw.ViewIds;
import com.renrelix.android.fw.cache.LoginUrls;
import com.renrelix.android.fw.listener.Wrapper;

public class BindBlogActivity extends Activity {
    private WebView webView;

    /**
     * This field is package-private so the WebView clients can update its progress and visibility.
     */
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.bindBlog);
        progressBar = (ProgressBar) this.findViewById(ViewIds.progressBar);
        webView = (WebView) this.findViewById(ViewIds.webView);
        webView.requestFocus();
        // webview设置区
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // The name "local_obj" must match window.local_obj in the script that BlogWebViewClient
        // injects.
        webView.addJavascriptInterface(
                new Wrapper(new BlogJsCallback(this)), "local_obj");
        // 缓存模式
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 取消支持缩放
        settings.setSupportZoom(false);
        // 支持打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 支持插件
        settings.setPluginsEnabled(true);
        settings.setBuiltInZoomControls(false);
        webView.setWebViewClient(new BlogWebViewClient(this));
        webView.setWebChromeClient(new BlogChromeClient(this));
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        // Only types 2 and 3 load a page. Any other value, including the default 0 when the extra
        // or intent is missing, leaves the WebView empty.
        int userType = 0;
        Intent intent = getIntent();
        if (intent != null)
            userType = intent.getIntExtra("user_type", 0);
        if (userType == 2) {
            // Types 2 and 3 build the same URL except mode=1 versus mode=2; pt and pid come from
            // string resources.
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(LoginUrls.loginUrl)
                    .append("?mode=1&access=2&pt=")
                    .append(getString(StringIds.app_sign))
                    .append("&pid=")
                    .append(getString(StringIds.app_id));
            webView.loadUrl(urlBuilder.toString());
        }
        else if (userType == 3) {
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(LoginUrls.loginUrl)
                    .append("?mode=2&access=2&pt=")
                    .append(getString(StringIds.app_sign))
                    .append("&pid=")
                    .append(getString(StringIds.app_id));
            webView.loadUrl(urlBuilder.toString());
        }

    }

    @Override
    public void onBackPressed() {
        // Result code 1 marks leaving by back press, apart from the RESULT_OK that BlogJsCallback
        // sets.
        setResult(1);
        super.onBackPressed();
    }

}
