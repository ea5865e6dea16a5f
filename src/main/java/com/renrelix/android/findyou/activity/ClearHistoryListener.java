/*
 * Confirm button of the clear-history dialog: it hands the activity to
 * HistoryActivity.clearHistory, then dismisses the dialog it was created for.
 */
package com.renrelix.android.findyou.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * 清空历史记录对话框的确定按钮
 */
final class ClearHistoryListener implements View.OnClickListener {

	final HistoryActivity activity;
	private final AlertDialog dialog;

	ClearHistoryListener(HistoryActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		HistoryActivity.clearHistory(activity);
		dialog.dismiss();
	}
}
