/*
 * Robolectric tests of the history screen: each test starts from a fresh install, writes texts
 * straight into SmsDao, opens the activity and idles the main looper, then checks the adapter, the
 * empty view, the clear button and the stored rows. They cover paging ten at a time with a footer
 * row that loads the rest, deleting one long-pressed row, clearing only after confirmation, and
 * how rows with different body lengths get different labels and icons.
 */
package com.renrelix.android.findyou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.renrelix.android.AppState;
import com.renrelix.android.findyou.R;
import com.renrelix.android.findyou.db.SmsDao;
import com.renrelix.android.findyou.history.SmsRecord;
import com.renrelix.android.fw.AppConstants;
import com.renrelix.android.fw.ViewIds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 8-10: history list, delete one text, clear history. */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    private SmsDao store;

    @Before
    public void setUp() throws Exception {
        AppState.freshInstall();
        store = new SmsDao(RuntimeEnvironment.getApplication());
    }

    /**
     * Saves count texts with bodies "body 1" to "body count"; the number's last digit is i mod 10,
     * and each time string is a base value plus i, so later saves are newer.
     */
    private void saveTexts(int count) {
        for (int i = 1; i <= count; i++) {
            store.save("1380000000" + (i % 10), "body " + i, String.valueOf(1700000000000L + i));
        }
    }

    private static HistoryActivity open() {
        HistoryActivity activity = Robolectric.setupActivity(HistoryActivity.class);
        // Runs pending main-looper messages so work posted during creation has finished before the
        // test reads the adapter.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String bodyAt(HistoryActivity activity, int item) {
        return ((SmsRecord) activity.adapter.getItem(item)).getBody();
    }

    /**
     * ok picks the confirm button (btn_send_sms), otherwise the cancel button (btn_send_cancel);
     * either way the dialog must close.
     */
    private static void confirm(boolean ok) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getWindow().findViewById(ok ? R.id.btn_send_sms : R.id.btn_send_cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void listsNewestFirstTenAPageAndFooterTapBringsTheRest() {
        saveTexts(12);
        HistoryActivity activity = open();
        // 12 saved and the first page holds 10: body 12 down to body 3, newest first.
        assertEquals(10, activity.adapter.getCount());
        assertEquals("body 12", bodyAt(activity, 0));
        assertEquals(View.GONE, activity.emptyView.getVisibility());
        assertEquals(View.VISIBLE, activity.clearButton.getVisibility());
        // 第一页加载完, 头部不再显示刷新中
        View header = activity.listView.getAdapter().getView(0, null, activity.listView);
        assertEquals(activity.getString(AppConstants.IDLE_TEXT),
                ((TextView) header.findViewById(ViewIds.headerText)).getText().toString());

        // 底部是列表的最后一行
        View footer = activity.listView.getAdapter().getView(11, null, activity.listView);
        footer.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tap loads the two remaining records, so body 1 ends up last at item 11.
        assertEquals(12, activity.adapter.getCount());
        assertEquals("body 1", bodyAt(activity, 11));
    }

    @Test
    public void emptyHistoryShowsEmptyViewAndHidesClear() {
        HistoryActivity activity = open();
        // With no rows queryPage returns null, yet the screen must still show an empty adapter.
        assertEquals(0, activity.adapter.getCount());
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
        assertEquals(View.GONE, activity.clearButton.getVisibility());
    }

    @Test
    public void longPressDeletesThePressedRowOnly() {
        saveTexts(3);
        HistoryActivity activity = open();
        // 列表位置2: 头部之后的第二条, 即 "body 2"
        activity.listView.getOnItemLongClickListener().onItemLongClick(activity.listView, null, 2, 2);
        // Cancelling first proves that nothing is deleted unless the dialog is confirmed.
        confirm(false);
        assertEquals(3, activity.adapter.getCount());
        activity.listView.getOnItemLongClickListener().onItemLongClick(activity.listView, null, 2, 2);
        confirm(true);
        assertEquals(2, activity.adapter.getCount());
        // Records were body 3, body 2, body 1; removing body 2 leaves 3 then 1 in both the adapter
        // and the store.
        assertEquals("body 3", bodyAt(activity, 0));
        assertEquals("body 1", bodyAt(activity, 1));
        assertEquals(2, store.queryPage(0).size());
        assertEquals("body 1", store.queryPage(0).get(1).getBody());
    }

    @Test
    public void clearEmptiesListAndStoreOnlyWhenConfirmed() {
        saveTexts(2);
        HistoryActivity activity = open();
        activity.clearButton.performClick();
        // A cancelled clear keeps both the adapter and the store at two records.
        confirm(false);
        assertEquals(2, activity.adapter.getCount());
        assertEquals(2, store.queryPage(0).size());

        activity.clearButton.performClick();
        confirm(true);
        assertEquals(0, activity.adapter.getCount());
        // An emptied store makes queryPage return null, not an empty list.
        assertNull(store.queryPage(0));
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
        assertEquals(View.GONE, activity.clearButton.getVisibility());
    }

    @Test
    public void rowsTellSentFromShortTexts() {
        // The two saves differ in body length, and the second is newer, so it shows first at item
        // 0.
        store.save("13800000001", "where am I", "1700000000000");
        store.save("13800000002", "hi", "1700000000001");
        HistoryActivity activity = open();
        View shortRow = activity.adapter.getView(0, null, activity.listView);
        View longRow = activity.adapter.getView(1, null, activity.listView);
        String sender = activity.getString(R.string.sender);
        String reciver = activity.getString(R.string.reciver);
        // The newer short row gets the reciver label and the incoming icon; the older, longer row
        // gets the sender label and the outgoing icon.
        assertEquals(reciver + "13800000002：",
                ((TextView) shortRow.findViewById(R.id.txv_relative_num)).getText().toString());
        assertEquals(sender + "13800000001：",
                ((TextView) longRow.findViewById(R.id.txv_relative_num)).getText().toString());
        assertEquals(R.drawable.icon_mail_in, shadowOf(
                shortRow.findViewById(R.id.txv_index_id).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.icon_mail_out, shadowOf(
                longRow.findViewById(R.id.txv_index_id).getBackground()).getCreatedFromResId());
    }
}
