/*
 * Cancel button of the history dialogs: it only dismisses the dialog it was given, leaving the
 * list and the stored records unchanged.
 */
package com.renrelix.android.findyou.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * 历史记录对话框的取消按钮，只关闭对话框
 */
final class CloseDialogListener implements View.OnClickListener {

	final HistoryActivity activity;
	private final AlertDialog dialog;

	CloseDialogListener(HistoryActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
