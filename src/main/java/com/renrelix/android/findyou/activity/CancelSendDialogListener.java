/*
 * Handles the send dialog's cancel button: it cancels the send tasks, resets the counter so a new
 * attempt starts from 3, stops location updates in case locating had begun, and closes the dialog.
 */
package com.renrelix.android.findyou.activity;

import android.view.View;

/**
 * 发送短信对话框的取消按钮
 */
final class CancelSendDialogListener implements View.OnClickListener {

	final MainActivity activity;

	CancelSendDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		MainActivity.cancelSendTasks(activity);
		activity.sendCounter = 0;
		activity.locationManager.removeUpdates(activity.locationListener);
		activity.sendDialog.dismiss();
	}
}
