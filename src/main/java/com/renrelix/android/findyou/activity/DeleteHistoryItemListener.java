/*
 * Confirm button of the delete-one-record dialog: it maps the pressed list row to an adapter item,
 * deletes that record from the database and from the adapter's list, refreshes the list, and
 * closes the dialog whether or not an item was found.
 */
package com.renrelix.android.findyou.activity;

import android.app.AlertDialog;
import android.view.View;

import com.renrelix.android.findyou.history.SmsRecord;

/**
 * 删除单条历史记录对话框的确定按钮
 */
final class DeleteHistoryItemListener implements View.OnClickListener {

	final HistoryActivity activity;
	private final int index;
	private final AlertDialog dialog;

	DeleteHistoryItemListener(HistoryActivity activity, int index, AlertDialog dialog) {
		this.activity = activity;
		this.index = index;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// 列表位置包含头部，减去头部数才是记录的位置
		int position = index - activity.listView.getHeaderViewsCount();
		// Example: with one header view, pressed row 2 becomes item 1, the second record shown.
		SmsRecord record = (SmsRecord) activity.adapter.getItem(position);
		if (record != null) {
			activity.smsStore.delete(record);
			activity.adapter.getItems().remove(position);
			activity.adapter.notifyDataSetChanged();
		}
		dialog.dismiss();
	}
}
