/*
 * Robolectric tests for the start-up flow, each starting from AppState.freshInstall() and using
 * the "numinfo" preferences through PrefHelper. Loading picks the next screen from the stored
 * "accept_agree" and "passwordTag" values, and AgreeAccept, LoginActivity and MessageTestActivity
 * write or check those values. The tests chain the screens by reading the class name of the next
 * activity each one started.
 */
package com.renrelix.android.findyou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.renrelix.android.AppState;
import com.renrelix.android.findyou.R;
import com.renrelix.android.fw.util.PrefHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1-4: launch, agreement, login and settings. */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test so that preferences written by an earlier test cannot change
        // where a later launch goes.
        AppState.freshInstall();
    }

    private static PrefHelper prefs() {
        return PrefHelper.getInstance("numinfo");
    }

    private static String opened(Activity activity) {
        // Takes the next intent the activity queued with startActivity; if nothing was started
        // this throws NullPointerException, so missing navigation fails the test.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static String launch() {
        Activity loading = Robolectric.setupActivity(Loading.class);
        // Loading must finish itself once it has routed, so it does not stay behind the next
        // screen.
        assertTrue(loading.isFinishing());
        return opened(loading);
    }

    @Test
    public void launchOnFreshInstallOpensAgreement() {
        assertEquals(AgreeAccept.class.getName(), launch());
    }

    @Test
    public void launchAfterAgreementOpensLoginOnlyWithPassword() {
        prefs().putBoolean("accept_agree", true);
        // With the agreement accepted but no password flag, launch goes straight to the settings
        // screen; only once "passwordTag" is true does it ask for the login.
        assertEquals(MessageTestActivity.class.getName(), launch());
        prefs().putBoolean("passwordTag", true);
        assertEquals(LoginActivity.class.getName(), launch());
    }

    @Test
    public void acceptIsEnabledOnlyWhileTickedAndStoresAgreement() {
        AgreeAccept activity = Robolectric.setupActivity(AgreeAccept.class);
        CheckBox box = activity.findViewById(R.id.che_agree);
        // The button starts disabled and follows the checkbox both ways, so unticking after
        // ticking must disable it again.
        assertFalse(activity.agreeButton.isEnabled());
        box.setChecked(true);
        assertTrue(activity.agreeButton.isEnabled());
        box.setChecked(false);
        assertFalse(activity.agreeButton.isEnabled());
        box.setChecked(true);
        activity.agreeButton.performClick();
        assertTrue(prefs().getBoolean("accept_agree"));
        assertTrue(activity.isFinishing());
        assertEquals(MessageTestActivity.class.getName(), opened(activity));
    }

    @Test
    public void loginChecksThePassword() {
        prefs().putString("password", "abc");
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        EditText input = activity.findViewById(R.id.edt_login);
        // "ABC" differs from the stored "abc" only in case, so the comparison must be
        // case-sensitive for the error toast to appear and the activity to stay open.
        input.setText("ABC");
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.password_error),
                ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        input.setText("abc");
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals(MessageTestActivity.class.getName(), opened(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savingSettingsStoresNumbersAndFlagsThenLaunchAsksLogin() {
        prefs().putBoolean("accept_agree", true);
        MessageTestActivity activity = Robolectric.setupActivity(MessageTestActivity.class);
        ((EditText) activity.findViewById(R.id.edt_relative_num)).setText("13800000001");
        ((EditText) activity.findViewById(R.id.edt_second_num)).setText("13800000002");
        ((EditText) activity.findViewById(R.id.edt_password)).setText("pw");
        activity.findViewById(R.id.btn_save).performClick();
        // Saving opens MainActivity and stores the typed text unchanged; the two flags are read
        // with getFlag, unlike "accept_agree", which is read with getBoolean.
        assertEquals(MainActivity.class.getName(), opened(activity));
        assertEquals("13800000001", prefs().getString("relativeNum", ""));
        assertEquals("13800000002", prefs().getString("secondNum", ""));
        assertEquals("pw", prefs().getString("password", ""));
        assertTrue(prefs().getFlag("numTag"));
        assertTrue(prefs().getFlag("passwordTag"));
        // Saving set "passwordTag", so a new launch now routes to the login screen instead of the
        // settings.
        assertEquals(LoginActivity.class.getName(), launch());

        // 再次打开时显示已保存的值; 清空第一个号码和密码后两个标记都为false
        MessageTestActivity again = Robolectric.setupActivity(MessageTestActivity.class);
        EditText first = again.findViewById(R.id.edt_relative_num);
        assertEquals("13800000001", first.getText().toString());
        first.setText("");
        ((EditText) again.findViewById(R.id.edt_password)).setText("");
        again.findViewById(R.id.btn_save).performClick();
        // numTag turns false even though the second number is still stored, so the flag follows
        // the first number alone.
        assertFalse(prefs().getFlag("numTag"));
        assertFalse(prefs().getFlag("passwordTag"));
    }
}
