/*
 * Robolectric tests for BindBlogActivity, which takes a "user_type" extra, loads a sign-in page in
 * its WebView and reports back through setResult. The page reaches the activity through the
 * JavaScript interface registered as "local_obj", whose showSource call ends the activity with
 * RESULT_OK. A load error swaps in a bundled asset page, and back sets result code 1.
 */
package com.renrelix.android.fw.activity.blog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.renrelix.android.AppState;
import com.renrelix.android.fw.StringIds;
import com.renrelix.android.fw.ViewIds;
import com.renrelix.android.fw.cache.LoginUrls;
import com.renrelix.android.fw.listener.Wrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** Job 13: blog binding. */
@RunWith(RobolectricTestRunner.class)
public class BindBlogActivityTest {

    @Before
    public void setUp() throws Exception {
        AppState.freshInstall();
    }

    private static BindBlogActivity start(int userType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindBlogActivity.class)
                .putExtra("user_type", userType);
        return Robolectric.buildActivity(BindBlogActivity.class, intent).setup().get();
    }

    private static ShadowWebView web(BindBlogActivity activity) {
        return shadowOf((WebView) activity.findViewById(ViewIds.webView));
    }

    private static String signInUrl(BindBlogActivity activity, int mode) {
        // Builds the URL the activity is expected to load: a mode value plus the app's sign and id
        // strings appended as query parameters.
        return LoginUrls.loginUrl + "?mode=" + mode + "&access=2&pt="
                + activity.getString(StringIds.app_sign) + "&pid=" + activity.getString(StringIds.app_id);
    }

    @Test
    public void loadsSignInPageAndHandsBackThePageResult() {
        BindBlogActivity activity = start(2);
        ShadowWebView web = web(activity);
        // user_type 2 maps to mode 1 here, and user_type 3 maps to mode 2 in the next test.
        assertEquals(signInUrl(activity, 1), web.getLastLoadedUrl());
        assertTrue(web.getLastLoadedUrl().startsWith("https://"));
        // Calls the chrome client directly with a progress of 40, which the activity must copy
        // into its progress bar.
        web.getWebChromeClient().onProgressChanged(null, 40);
        assertEquals(40, ((ProgressBar) activity.findViewById(ViewIds.progressBar)).getProgress());

        ((Wrapper) web.getJavascriptInterface("local_obj")).showSource("1", "bound");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent data = shadowOf(activity).getResultIntent();
        assertEquals("1", data.getStringExtra("result"));
        assertEquals("bound", data.getStringExtra("msg"));
    }

    @Test
    public void secondUserTypeUsesModeTwoAndErrorShowsNetworkPage() throws Exception {
        BindBlogActivity activity = start(3);
        WebView view = activity.findViewById(ViewIds.webView);
        assertEquals(signInUrl(activity, 2), web(activity).getLastLoadedUrl());
        // Feeds an error code of -2 for the sign-in URL; the activity answers by loading the
        // offline page from assets.
        web(activity).getWebViewClient().onReceivedError(view, -2, "offline", signInUrl(activity, 2));
        assertEquals("file:///android_asset/network.html", web(activity).getLastLoadedUrl());
        // Opening the asset shows network.html is packaged; if the file is absent, open throws and
        // the test fails.
        activity.getAssets().open("network.html").close();
    }

    @Test
    public void backSetsResultOne() {
        BindBlogActivity activity = start(2);
        activity.onBackPressed();
        // Back reports 1, which is neither RESULT_OK (-1) nor RESULT_CANCELED (0), so a caller can
        // tell a back press apart from a finished binding.
        assertEquals(1, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
