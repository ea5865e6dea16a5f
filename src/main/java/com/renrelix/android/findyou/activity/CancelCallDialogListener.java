/*
 * Handles the call dialog's cancel button: it cancels the call countdown, resets the shared
 * counter so the next long press starts again from 3, and closes the dialog.
 */
package com.renrelix.android.findyou.activity;

import android.view.View;

/**
 * 打电话对话框的取消按钮
 */
final class CancelCallDialogListener implements View.OnClickListener {

	final MainActivity activity;

	CancelCallDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		MainActivity.cancelCallTask(activity);
		activity.callCounter = 0;
		activity.callDialog.dismiss();
	}
}
