/*
 * Shows stored log entries in a list and lets the user filter them by tag text and by a start and
 * end time picked in a dialog. onCreate binds the views and runs a first query. After that, the
 * checkbox and the query button re-run queryLogs. DateTimeClickListener writes startTime, endTime
 * and dateChosen through shared fields, which the next queryLogs call reads. queryLogs builds an
 * SQL-style selection, asks LoggerDao for LoggerEntity rows newest first, and installs a fresh
 * LoggerAdapter. Times are converted to milliseconds and compared against the addtime column.
 */
package com.renrelix.android.fw.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TimePicker;

import com.renrelix.android.fw.LayoutIds;
import com.renrelix.android.fw.ViewIds;
import com.renrelix.android.fw.adapter.LoggerAdapter;
import com.renrelix.android.fw.util.AppUtils;
import com.renrelix.android.fw.util.CommonUtils;
import com.renrelix.android.fw.util.log.LoggerDao;
import com.renrelix.android.fw.util.log.LoggerEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志工具界面.
 * 
 */
public class GodLogActivity extends AbstractBaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    private CheckBox timeCheckBox;

    /**
     * These fields are package-private so DateTimeClickListener can write the chosen times
     * straight into the buttons and strings.
     */
    Button startTimeButton;
    Button endTimeButton;
    /**
     * These stay null until picked; once set, they hold "yyyy-MM-dd HH:mm:ss" text that is parsed
     * to milliseconds when a condition is built.
     */
    String startTime = null;
    String endTime = null;
    private EditText tagInput;
    private LoggerDao logManager;
    /**
     * Holds the most recently opened picker dialog; the listener dismisses it through this field.
     */
    AlertDialog dialog;
    /**
     * When true, queries are capped at 100 rows; the checkbox toggles it.
     */
    private boolean timeFilterEnabled = true;
    private List logs = new ArrayList();
    private ListView listView;
    private LoggerAdapter logAdapter;

    /**
     * Nothing in this class sets it back to false, not even the reset button.
     */
    boolean dateChosen = false;
    
    /**
     * 弹出日期时间选择对话框，确认后写入对应按钮。
     *
     * @param viewId 触发选择的按钮id
     * @return 总是null
     */
    private String showDateTimePicker(int viewId) {

        dialog = new AlertDialog.Builder(this).create();

        // The content is set after show(), so the custom layout replaces the standard alert layout
        // and findViewById then finds the pickers.
        dialog.show();
        dialog.getWindow().setContentView(LayoutIds.dateTimeDialog);

        DatePicker datePicker = (DatePicker) dialog
                .findViewById(ViewIds.datePicker);
        TimePicker timePicker = (TimePicker) dialog
                .findViewById(ViewIds.timePicker);
        timePicker.setIs24HourView(true);
        Button okButton = (Button) dialog.findViewById(ViewIds.confirmButton);

        DateTimeClickListener listener = new DateTimeClickListener(this,
                datePicker, timePicker, viewId);

        okButton.setOnClickListener(listener);

        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(LayoutIds.godLog);

        tagInput = (EditText) this.findViewById(ViewIds.tagInput);
        startTimeButton = (Button) findViewById(ViewIds.startTimeButton);
        endTimeButton = (Button) findViewById(ViewIds.endTimeButton);

        int[] ids = { ViewIds.startTimeButton, ViewIds.endTimeButton };
        AppUtils.setClickListeners(this, this, ids);

        timeCheckBox = (CheckBox) findViewById(ViewIds.timeCheckBox);
        // The box is checked before the listener is attached, so this initial state does not
        // trigger an extra query.
        timeCheckBox.setChecked(timeFilterEnabled);
        timeCheckBox.setOnCheckedChangeListener(this);

        logManager = new LoggerDao(this);
        // tagInput is bound above because queryLogs reads it. The query, reset and clear buttons
        // get their listeners only after this first query.
        queryLogs();

        int[] btnIds = { ViewIds.queryButton, ViewIds.resetTimeButton, ViewIds.clearTagButton };
        AppUtils.setClickListeners(this, this, btnIds);

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Toggling re-runs the query at once, with or without the 100-row cap.
        timeFilterEnabled = isChecked;
        queryLogs();
    }

    private void queryLogs() {
        String selection = null;
        String tag = null;
        String limit = null;
        if (timeFilterEnabled) {
            limit = "100";
        }
        // 获取查询关键字
        if (CommonUtils.isEmpty(tagInput.getText().toString())) {
            tag = null;
        } else {
            tag = tagInput.getText().toString();
        }

        // 选择过时间时才拼接时间条件
        String timeStr = "";
        // There are three cases once a time was picked. With only a start time, the end becomes
        // now. With only an end time, the start takes a fixed early fallback. With both, a
        // reversed range shows a toast and adds no condition. With neither set, nothing is added.
        if (dateChosen) {
            if (endTime == null) {
                // 但是选择了开始时间
                if (CommonUtils.isNotNull(startTime)) {
                    // 默认到此刻
                    endTime = CommonUtils.getCurrentDateTime();
                    endTimeButton.setText(CommonUtils.getCurrentDateTime());
                    timeStr = buildTimeCondition();
                    AppUtils.showToast("\u4e0d\u8bbe\u7f6e\u7ed3\u675f\u65f6\u95f4,\u5c31\u9ed8\u8ba4\u5230\u73b0\u5728\u54e6~\u4eb2");
                }
            } else {
                // 仅仅设置了endTime
                if (startTime == null) {
                    // Storing the fallback means later queries take the both-set branch.
                    startTime = "1900-01-01 00:00:00";
                    timeStr = buildTimeCondition();
                } else {
                    // 都设置了,比较时间大小
                    long ms_start = CommonUtils.parseDateTimeMillis(startTime);
                    long ms_end = CommonUtils.parseDateTimeMillis(endTime);
                    // 开始时间大于结束时间
                    if (ms_start > ms_end) {
                        AppUtils.showToast("\u65f6\u95f4\u8bbe\u53cd\u4e86\u554a~\u4eb2");
                    } else {
                        timeStr = buildTimeCondition();
                    }
                }

            }
        }
        // 按标签或时间构建查询条件
        if (CommonUtils.isNotEmpty(tag)) {
            // Single quotes in the tag are doubled to keep the text inside the string literal. The
            // time condition, which starts with "and", is appended after the tag condition.
            selection = "tag like '%"
                    + tag.replace("'", "''")
                    + "%' "
                    + timeStr;
        } else if( CommonUtils.isNotEmpty(timeStr)){
            // Without a tag, the condition is rebuilt without the leading "and" so it can stand as
            // the whole selection.
            selection = String.format(" %s between '%d' and '%d'  ", "addtime",
                    CommonUtils.parseDateTimeMillis(startTime),
                    CommonUtils.parseDateTimeMillis(endTime));
       }
        
        // Rows come newest first by _id. The selection stays null when neither a tag nor a time
        // condition applies.
        logs = logManager.query(
                LoggerEntity.class,
                selection,
                "_id desc", limit);

        listView = (ListView) this.findViewById(ViewIds.logListView);
        // An empty result is replaced by one placeholder entry so the list shows a message instead
        // of staying blank.
        if (CommonUtils.isEmpty(logs)) {
            LoggerEntity entry = new LoggerEntity("\u627e\u4e0d\u5230\u554a", "\u627e\u4e0d\u5230");
            logs = new ArrayList();
            logs.add(entry);
        }

        // A new adapter is built on every query rather than updating the old one.
        logAdapter = new LoggerAdapter(this, logs);
        listView.setAdapter(logAdapter);
    }

    /**
     * 构建时间条件语句
     */
    private String buildTimeCondition() {
        // parseDateTimeMillis needs both fields set here, and every caller in queryLogs assigns
        // them first.
        return String.format("and (%s between '%d' and '%d' ) ", "addtime",
                CommonUtils.parseDateTimeMillis(startTime),
                CommonUtils.parseDateTimeMillis(endTime));
    }

    @Override
    public void onClick(View view) {
        // The reset and clear buttons only change inputs; they do not re-run the query.
        if (view.getId() == ViewIds.queryButton) {
            queryLogs();
        } else if (view.getId() == ViewIds.startTimeButton) {
            showDateTimePicker(ViewIds.startTimeButton);
        } else if (view.getId() == ViewIds.endTimeButton) {
            showDateTimePicker(ViewIds.endTimeButton);
        } else if (view.getId() == ViewIds.resetTimeButton) {
            // Reset restores the placeholder text and nulls both times, but dateChosen stays true.
            startTimeButton.setText("0000-00-00\n00:00:00");
            endTimeButton.setText("0000-00-00\n00:00:00");
            startTime = null;
            endTime = null;
        } else if (view.getId() == ViewIds.clearTagButton) {
            tagInput.setText("");
        }
    }

}
