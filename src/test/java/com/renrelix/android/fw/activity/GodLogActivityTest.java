/*
 * Robolectric tests for the log viewer: setUp writes three LoggerEntity rows through LoggerDao,
 * and the tests read what GodLogActivity's list adapter holds after tag and time-range queries.
 * Time bounds are chosen through the activity's dialog, which has a date picker, a time picker and
 * a confirm button, and the chosen moment is written onto the start or end button.
 */
package com.renrelix.android.fw.activity;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TimePicker;

import com.renrelix.android.AppState;
import com.renrelix.android.fw.ViewIds;
import com.renrelix.android.fw.util.CommonUtils;
import com.renrelix.android.fw.util.log.LoggerDao;
import com.renrelix.android.fw.util.log.LoggerEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 12: the log viewer. */
@RunWith(RobolectricTestRunner.class)
public class GodLogActivityTest {

    @Before
    public void setUp() throws Exception {
        AppState.freshInstall();
        LoggerDao dao = new LoggerDao(RuntimeEnvironment.getApplication());
        // Each row is tag, info, time; the info values are distinct, so a joined string such as
        // "down fix up" shows both which rows appear and their order.
        String[][] rows = { { "net", "up", "2024-01-01 10:00:00" },
                { "gps", "fix", "2024-01-02 10:00:00" }, { "net", "down", "2024-01-03 10:00:00" } };
        for (String[] row : rows) {
            ContentValues values = new ContentValues();
            values.put("tag", row[0]);
            values.put("info", row[1]);
            // Stores the time as epoch milliseconds, so range queries compare numbers.
            values.put("addtime", CommonUtils.parseDateTimeMillis(row[2]));
            dao.insert(LoggerEntity.class, values);
        }
    }

    private static String infos(GodLogActivity activity) {
        ListView list = activity.findViewById(ViewIds.logListView);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shown.append(((LoggerEntity) list.getAdapter().getItem(i)).getInfo()).append(' ');
        }
        // Joins the info of every adapter item with single spaces; an empty adapter yields "".
        return shown.toString().trim();
    }

    private static void query(GodLogActivity activity) {
        activity.findViewById(ViewIds.queryButton).performClick();
    }

    private static void pick(GodLogActivity activity, int buttonId, int day, int hour) {
        activity.findViewById(buttonId).performClick();
        ((DatePicker) activity.dialog.findViewById(ViewIds.datePicker)).updateDate(2024, 0, day);
        TimePicker time = activity.dialog.findViewById(ViewIds.timePicker);
        time.setHour(hour);
        time.setMinute(30);
        activity.dialog.findViewById(ViewIds.confirmButton).performClick();
    }

    @Test
    public void listsNewestFirstAndFiltersByTag() {
        GodLogActivity activity = Robolectric.setupActivity(GodLogActivity.class);
        // With no filter all three rows show, newest addtime first.
        assertEquals("down fix up", infos(activity));
        EditText tag = activity.findViewById(ViewIds.tagInput);
        tag.setText("net");
        query(activity);
        assertEquals("down up", infos(activity));
        tag.setText("nothing");
        query(activity);
        // When no row matches the tag, the adapter still holds one entry whose info is this fixed
        // text.
        assertEquals("\u627e\u4e0d\u5230", infos(activity));
        activity.findViewById(ViewIds.clearTagButton).performClick();
        assertEquals("", tag.getText().toString());
    }

    @Test
    public void pickedTimeRangeNarrowsTheList() {
        GodLogActivity activity = Robolectric.setupActivity(GodLogActivity.class);
        pick(activity, ViewIds.startTimeButton, 2, 9);
        pick(activity, ViewIds.endTimeButton, 3, 9);
        assertEquals("2024-01-02 09:30:00", activity.startTimeButton.getText().toString());
        assertEquals("2024-01-03 09:30:00", activity.endTimeButton.getText().toString());
        query(activity);
        // The range from 2 Jan 09:30 to 3 Jan 09:30 holds only the 2 Jan 10:00 row; the 3 Jan
        // 10:00 row falls after the end.
        assertEquals("fix", infos(activity));

        // 只选开始时间时结束时间默认到现在
        activity.findViewById(ViewIds.resetTimeButton).performClick();
        pick(activity, ViewIds.startTimeButton, 2, 9);
        query(activity);
        // From 2 Jan 09:30 with no end, the rows at 2 Jan and 3 Jan 10:00 both match and the 1 Jan
        // row is cut off.
        assertEquals("down fix", infos(activity));
    }
}
