/*
 * Robolectric tests for three custom widgets: AsyncImageView with AsyncImageLoader,
 * AdvancedImageButton and PullToRefreshListView. The image tests run a local JDK HttpServer whose
 * handler counts requests, so a test can prove that a cached image is not fetched twice and can
 * wait for background loads, combining Thread.sleep with AppState.waitFor. The list tests drive
 * the refresh callback by clicking the header and footer views that the list's adapter returns and
 * by feeding scroll events directly.
 */
package com.renrelix.android.fw.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.renrelix.android.AppState;
import com.renrelix.android.findyou.R;
import com.renrelix.android.findyou.adapter.SmsHistoryAdapter;
import com.renrelix.android.findyou.history.SmsRecord;
import com.renrelix.android.fw.AppConstants;
import com.renrelix.android.fw.DrawableIds;
import com.renrelix.android.fw.ViewIds;
import com.renrelix.android.fw.cache.CachePath;
import com.renrelix.android.fw.image.AsyncImageLoader;
import com.renrelix.android.fw.util.file.FileNameHelper;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Jobs 14-16: async image, state image button, pull-to-refresh list. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private Context context;
    private HttpServer server;
    /**
     * Counts of requests answered with the PNG and with 404; the server thread writes them while
     * the test thread reads them, so they are AtomicInteger.
     */
    private final AtomicInteger imageRequests = new AtomicInteger();
    private final AtomicInteger missingRequests = new AtomicInteger();
    private String base;

    @Before
    public void setUp() throws Exception {
        AppState.freshInstall();
        context = RuntimeEnvironment.getApplication();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Encodes a 4 by 3 image as PNG in memory; its width of 4 is how the tests tell a fetched
        // bitmap from the placeholder.
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the system choose a free port, which is read back below to build base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Any path ending in ".png" gets the image; every other path gets 404 with length -1,
            // meaning no body.
            boolean found = exchange.getRequestURI().getPath().endsWith(".png");
            (found ? imageRequests : missingRequests).incrementAndGet();
            exchange.sendResponseHeaders(found ? 200 : 404, found ? png.size() : -1);
            if (found) {
                exchange.getResponseBody().write(png.toByteArray());
            }
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        // Stops with no delay so that each test's server is shut down when the test ends.
        server.stop(0);
    }

    private AsyncImageView imageView(String url) {
        // The URL goes in through the imageUrl attribute, so the view starts loading from its
        // constructor.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.imageUrl, url).build();
        return new AsyncImageView(context, attrs);
    }

    private static int width(AsyncImageView view) {
        Drawable d = view.getDrawable();
        // Returns -1 whenever the drawable is not a BitmapDrawable, such as while the placeholder
        // resource is shown.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getWidth() : -1;
    }

    @Test
    public void asyncImageShowsFetchedImageCachesItAndKeepsPlaceholderOnFailure() throws Exception {
        // Marks external storage as mounted, so the loader writes the fetched file into the cache
        // path checked below.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String url = base + "photo.png";
        AsyncImageView first = imageView(url);
        assertEquals(DrawableIds.defaultImage, shadowOf(first.getDrawable()).getCreatedFromResId());
        first.setGrayscale(true);
        AppState.waitFor(() -> width(first) == 4);
        assertEquals(4, width(first));
        // Grayscale was set before the image arrived and must still be applied to the fetched
        // drawable as a color filter.
        assertNotNull(first.getDrawable().getColorFilter());
        assertTrue(new File(CachePath.getCachePath() + FileNameHelper.getFileName(url) + ".png").exists());

        AsyncImageView second = imageView(url);
        AppState.waitFor(() -> width(second) == 4);
        assertEquals(4, width(second));
        // The second view asked for the same URL, yet the server saw only one image request, so
        // the image came from the cache.
        assertEquals(1, imageRequests.get());

        AsyncImageView broken = imageView(base + "missing");
        AppState.waitFor(() -> missingRequests.get() == 1);
        // Waiting on the request count alone is not enough; the sleep and the extra waitFor give
        // the failed load time to finish before the placeholder is checked.
        Thread.sleep(300);
        AppState.waitFor(() -> true);
        assertEquals(DrawableIds.defaultImage, shadowOf(broken.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void asyncImageLoadsRequestQueuedAsTaskEndsAndShowsOnlyTheViewsCurrentUrl() throws Exception {
        AsyncImageView view = imageView(base + "first.png");
        // 后台任务已取空队列, 主线程还没处理它的结果
        for (int i = 0; i < 500 && imageRequests.get() == 0; i++) {
            Thread.sleep(20);
        }
        // Gives the first response time to be sent before the URL changes.
        Thread.sleep(300);
        // 这时视图换了URL: 新请求要有任务来取, 旧图不再显示
        AsyncImageLoader.load(base + "missing", view);
        AppState.waitFor(() -> missingRequests.get() == 1);
        // Exactly one request for the new URL means it was fetched once, neither dropped nor
        // repeated.
        assertEquals(1, missingRequests.get());
        Thread.sleep(300);
        AppState.waitFor(() -> true);
        // The view keeps the placeholder because its current URL failed, even though first.png was
        // served.
        assertEquals(DrawableIds.defaultImage, shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    private static int shownRes(View view) {
        return shadowOf(((AdvancedImageButton) view).getDrawable()).getCreatedFromResId();
    }

    private static void touch(View view, int action) {
        // Builds an event at x and y zero with no meta state; only the action varies between
        // calls.
        view.onTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    @Test
    public void stateImageButtonShowsEachStateImage() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.normalImage, "@drawable/button_default")
                .addAttribute(R.attr.selectedImage, "@drawable/icon_mail_out")
                .addAttribute(R.attr.pressedImage, "@drawable/icon_mail_in")
                .addAttribute(R.attr.pressedAlpha, "100").build();
        AdvancedImageButton button = new AdvancedImageButton(context, attrs);
        assertEquals(R.drawable.button_default, shownRes(button));
        button.setSelected(true);
        assertEquals(R.drawable.icon_mail_out, shownRes(button));
        touch(button, MotionEvent.ACTION_DOWN);
        // Pressing shows the pressed image at the pressedAlpha of 100; releasing goes back to the
        // selected image, not the normal one, because selection is still on.
        assertEquals(R.drawable.icon_mail_in, shownRes(button));
        assertEquals(100, button.getDrawable().getAlpha());
        touch(button, MotionEvent.ACTION_UP);
        assertEquals(R.drawable.icon_mail_out, shownRes(button));

        // 只有普通图时按下仍是普通图, 透明度降到150
        AdvancedImageButton plain = new AdvancedImageButton(context, Robolectric.buildAttributeSet().build());
        touch(plain, MotionEvent.ACTION_DOWN);
        assertEquals(DrawableIds.buttonDefault, shownRes(plain));
        assertEquals(150, plain.getDrawable().getAlpha());
    }

    @Test
    public void pullListAsksForMoreFromHeaderFooterAndScrollEnd() {
        PullToRefreshListView list = new PullToRefreshListView(context);
        list.setRefreshAdapter(new SmsHistoryAdapter(context));
        AtomicInteger refreshes = new AtomicInteger();
        list.setRefreshListener(refreshes::incrementAndGet);
        // Position 0 of the list's adapter is the header and position 1 the footer, because the
        // SMS adapter is empty.
        View header = list.getAdapter().getView(0, null, list);
        View footer = list.getAdapter().getView(1, null, list);
        TextView headerText = header.findViewById(ViewIds.headerText);

        list.startRefresh();
        assertEquals(1, refreshes.get());
        assertEquals(context.getString(AppConstants.REFRESHING_TEXT), headerText.getText().toString());
        // A header click while a refresh is running does not call the listener again; after
        // onLoadComplete it does.
        header.performClick();
        assertEquals(1, refreshes.get());

        list.onLoadComplete();
        assertEquals(context.getString(AppConstants.IDLE_TEXT), headerText.getText().toString());
        assertEquals(View.GONE, footer.getVisibility());
        header.performClick();
        assertEquals(2, refreshes.get());

        list.onLoadComplete();
        footer.performClick();
        assertEquals(3, refreshes.get());
        // The footer click starts a load and shows the footer's progress area.
        assertEquals(View.VISIBLE, footer.findViewById(ViewIds.footerProgressContainer).getVisibility());
        // Reports two visible rows out of two in total, so the last row is on screen; going idle
        // then asks for a fourth load.
        list.onScroll(list, 0, 2, 2);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(4, refreshes.get());
    }

    private static SmsRecord record() {
        SmsRecord record = new SmsRecord();
        record.setRelativeNum("13800000001");
        record.setBody("where am I");
        record.setReceiveTime("1700000000000");
        return record;
    }

    @Test
    public void pullListWithoutHeaderStartsAtFirstRowAndFollowsAdapterAfterReattach() {
        Activity host = Robolectric.setupActivity(Activity.class);
        PullToRefreshListView list = new PullToRefreshListView(host);
        SmsHistoryAdapter adapter = new SmsHistoryAdapter(host);
        adapter.addItems(Collections.nCopies(30, record()));
        // The header is hidden before attaching, so position 0 is the first data row.
        list.hideHeader();
        list.setRefreshAdapter(adapter);
        host.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getFirstVisiblePosition());

        // Swapping the content view and putting the list back detaches and reattaches it; rows
        // added afterwards must still reach the list.
        host.setContentView(new View(host));
        host.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        adapter.addItems(Collections.singletonList(record()));
        shadowOf(Looper.getMainLooper()).idle();
        // 31条记录加底部
        assertEquals(32, list.getCount());
    }
}
