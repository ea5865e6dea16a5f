/*
 * Runs on the main looper so timer tasks can change views and start activities: each message type
 * either rewrites a dialog's text with the remaining seconds from arg1, dismisses the send dialog,
 * or dismisses the call dialog and dials.
 */
package com.renrelix.android.findyou.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renrelix.android.findyou.R;

/**
 * 主线程的Handler，定时任务通过它更新、关闭对话框和拨打电话
 */
final class MainHandler extends Handler {

	// 更新发送倒计时，arg1为剩余秒数
	static final int SEND_COUNT = 1;
	// 更新呼叫倒计时，arg1为剩余秒数
	static final int CALL_COUNT = 2;
	// 短信已发送，关闭对话框
	static final int SEND_DONE = 3;
	// 倒计时结束，拨打电话
	static final int CALL = 4;

	final MainActivity activity;

	MainHandler(MainActivity activity) {
		// The main looper, not the creating thread's, keeps handleMessage on the UI thread
		// although messages come from Timer threads.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case SEND_COUNT:
			activity.sendDialogView.setText(activity.getString(
					R.string.send_dialog_body).concat(String.valueOf(msg.arg1)));
			break;
		case CALL_COUNT:
			activity.callDialogView.setText(activity.getString(
					R.string.call_dialog_body).concat(String.valueOf(msg.arg1)));
			break;
		case SEND_DONE:
			activity.sendDialog.dismiss();
			break;
		case CALL:
			activity.callDialog.dismiss();
			// The call always goes to phoneNum1.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ activity.phoneNum1));
			activity.startActivity(intent);
			break;
		default:
			break;
		}
	}
}
