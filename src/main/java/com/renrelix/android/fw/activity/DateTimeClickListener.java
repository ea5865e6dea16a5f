/*
 * Handles the confirm button of the date-time dialog opened by GodLogActivity. It reads the date
 * and time pickers and builds a zero-padded "yyyy-MM-dd HH:mm:00" string. It writes that string
 * into the activity's start or end field and button, then closes the dialog. It works by writing
 * the activity's package-private fields directly, including the flag that tells queryLogs a time
 * was picked.
 */
package com.renrelix.android.fw.activity;

import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.renrelix.android.fw.ViewIds;

/**
 * 日期时间对话框的确认监听，持有外部Activity的引用.
 */
final class DateTimeClickListener implements View.OnClickListener{

	final GodLogActivity activity;
	private final TimePicker timePicker;
	private final DatePicker datePicker;
	private final int targetViewId;

	DateTimeClickListener(GodLogActivity activity, DatePicker datepicker, TimePicker timePicker,
			int targetId) {
		this.activity = activity;
		this.datePicker = datepicker;
		this.timePicker = timePicker;
		this.targetViewId = targetId;
	}
	
	@Override
    public final void onClick(View view) {
	    // Marks that a time was confirmed, so later queryLogs calls take the time-condition
	    // branch.
	    activity.dateChosen = true;            
            // DatePicker months count from 0, hence the +1, and each part below 10 gets a leading
            // zero. For example, month index 2, day 5, hour 9 and minute 7 become "03", "05", "09"
            // and "07". Seconds are always 00.
            String timeStr = String.format("%d-%s-%s %s:%s:00", datePicker.getYear(),
                (10 > datePicker.getMonth() + 1 ? String.format("0%d", datePicker.getMonth()+1) : String.valueOf(datePicker.getMonth()+1)),
                (10 > datePicker.getDayOfMonth() ? String.format("0%d", datePicker
                    .getDayOfMonth()) : String.valueOf(datePicker
                    .getDayOfMonth())), (10 > timePicker.getCurrentHour() ? String
                    .format("0%d", timePicker.getCurrentHour()) : String
                    .valueOf(timePicker.getCurrentHour())),
                (10 > timePicker.getCurrentMinute() ? String.format("0%d", timePicker
                    .getCurrentMinute()) : String.valueOf(timePicker
                    .getCurrentMinute())));
    
            // Only the start and end button ids are matched; any other target id updates no field
            // but still closes the dialog.
            if (targetViewId == ViewIds.startTimeButton) {
                activity.startTime = timeStr;
                activity.startTimeButton.setText( activity.startTime);
                activity.startTimeButton.setMinWidth(100);
            } else if (targetViewId == ViewIds.endTimeButton) {
                activity.endTime = timeStr;
                activity.endTimeButton.setText(activity.endTime);
                activity.endTimeButton.setMinWidth(100);
            }
       
            // Dismisses whichever dialog the last showDateTimePicker call stored in the activity.
            activity.dialog.dismiss();
    
    }
	
}
