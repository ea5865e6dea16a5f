/*
 * Robolectric tests of the main screen with real Timer threads: setup grants location, SMS and
 * call permissions and registers a stub SMS binder service, and each test waits on the main looper
 * through AppState. They check the send and call countdowns after one cancelled try, that without
 * a number neither dialog is created, the history, settings and login navigation, and exit on a
 * second back press.
 */
package com.renrelix.android.findyou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.Process;
import android.telephony.SmsManager;
import android.view.KeyEvent;

import com.android.internal.telephony.ISms;
import com.renrelix.android.AppState;
import com.renrelix.android.findyou.R;
import com.renrelix.android.findyou.db.SmsDao;
import com.renrelix.android.findyou.history.SmsRecord;
import com.renrelix.android.fw.util.PrefHelper;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowToast;

/** Jobs 5-7: send location, emergency call and the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private PrefHelper prefs;

    @Before
    public void setUp() throws Exception {
        AppState.freshInstall();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.SEND_SMS, Manifest.permission.CALL_PHONE);
        prefs = PrefHelper.getInstance("numinfo");
        // 拆分短信时要向短信服务问用哪张卡, 测试里给一个本地的服务
        ShadowServiceManager.addBinderService("isms", ISms.class, new ISms.Default() {
            @Override
            public IBinder asBinder() {
                return new Binder();
            }
        });
    }

    /**
     * Preferences are written before setupActivity, so the new activity sees both numbers and the
     * numTag flag.
     */
    private MainActivity mainWithNumbers() {
        prefs.putBoolean("numTag", true);
        prefs.putString("relativeNum", "13800000001");
        prefs.putString("secondNum", "13800000002");
        return Robolectric.setupActivity(MainActivity.class);
    }

    /**
     * Waits by wall clock while still idling the main looper, so timer tasks keep posting and
     * their messages run.
     */
    private static void pause(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        AppState.waitFor(() -> System.currentTimeMillis() >= end);
    }

    @Test
    public void longPressSendTextsBothNumbersTheMapLinkAfterCancelledTry() throws Exception {
        MainActivity activity = mainWithNumbers();
        ShadowLocationManager locations = shadowOf(activity.locationManager);
        SmsDao store = new SmsDao(activity);
        // GPS is reported as enabled, so SendAskCountdownTask will ask for GPS updates, the
        // provider checked below.
        assertTrue(activity.gpsEnabled);

        // 第一次长按后取消: 倒计时停止, 不定位也不发短信
        activity.sendButton.performLongClick();
        AppState.waitFor(() -> activity.sendCounter > 0);
        activity.sendDialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(activity.sendDialog.isShowing());
        // Waiting 3.5 seconds gives a still-running countdown time to reach locating, which must
        // not happen after the cancel.
        pause(3500);
        assertTrue(locations.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        assertNull(store.queryPage(0));

        // 第二次长按重新从3秒开始, 定位后给两个号码发短信
        activity.sendButton.performLongClick();
        // Text ending in 3 shows that the counter restarted from 0 after the cancel reset it.
        AppState.waitFor(() -> activity.sendDialogView.getText().toString().endsWith("3"));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        // The fix is simulated again every round because location requests start only after the
        // countdown, and earlier fixes reach no listener.
        AppState.waitFor(() -> {
            locations.simulateLocation(fix);
            return store.queryPage(0) != null && store.queryPage(0).size() == 2;
        });
        List<SmsRecord> sent = store.queryPage(0);
        assertEquals(2, sent.size());
        // Newest first: the second number is texted last, so its record is item 0.
        assertEquals("13800000002", sent.get(0).getRelativeNum());
        assertEquals("13800000001", sent.get(1).getRelativeNum());
        // The parts of the last multipart text are joined back into one body, which must end in
        // the map link for 39.9, 116.4 and equal the stored body.
        String body = String.join("",
                shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams().getParts());
        assertTrue(body, body.endsWith("http://maps.google.com/maps?q=39.9,116.4"));
        assertEquals(body, sent.get(0).getBody());
        assertFalse(activity.sendDialog.isShowing());
        // No GPS request remains after sending, since LocationSendTask removed the listener.
        assertTrue(locations.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void longPressCallDialsFirstNumberAfterCancelledTry() throws Exception {
        MainActivity activity = mainWithNumbers();
        activity.findViewById(R.id.btn_call).performLongClick();
        AppState.waitFor(() -> activity.callCounter > 0);
        activity.callDialog.findViewById(R.id.btn_cancel).performClick();
        pause(3500);
        // No activity was started: the cancel kept the dial intent from firing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.btn_call).performLongClick();
        // In this flow the call dialog closes only when the CALL message runs, just before the
        // dial intent starts.
        AppState.waitFor(() -> !activity.callDialog.isShowing());
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000001", call.getDataString());
    }

    @Test
    public void withoutNumberLongPressOnlyAsksToSetOne() {
        // Fresh install with no numTag and no numbers.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.sendButton.performLongClick();
        assertEquals(activity.getString(R.string.please_set), ShadowToast.getTextOfLatestToast());
        // The long press only shows a toast, so neither dialog is ever built.
        assertNull(activity.sendDialog);
        activity.findViewById(R.id.btn_call).performLongClick();
        assertNull(activity.callDialog);
    }

    @Test
    public void buttonsOpenHistorySettingsOrLoginAndBackTwiceExits() {
        MainActivity activity = mainWithNumbers();
        activity.findViewById(R.id.btn_history).performClick();
        assertEquals(HistoryActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btn_set).performClick();
        assertEquals(MessageTestActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // With passwordTag set, a new activity sends the settings button to login instead of
        // MessageTestActivity.
        prefs.putBoolean("passwordTag", true);
        MainActivity locked = Robolectric.setupActivity(MainActivity.class);
        locked.findViewById(R.id.btn_set).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(locked).getNextStartedActivity().getComponent().getClassName());

        locked.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(locked.getString(R.string.back_key_message), ShadowToast.getTextOfLatestToast());
        // The first back press only shows a toast; the second one kills the process.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        locked.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
