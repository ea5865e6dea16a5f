/*
 * Handles the agree button on the agreement screen: it stores "accept_agree" as true in the
 * "numinfo" preferences, then opens the settings screen and finishes the agreement screen.
 */
package com.renrelix.android.findyou.activity;

import android.view.View;

import com.renrelix.android.fw.util.AppUtils;
import com.renrelix.android.fw.util.PrefHelper;

/**
 * 同意按钮的监听器，保存同意标记后进入设置界面
 */
final class AcceptAgreeListener implements View.OnClickListener {

	final AgreeAccept activity;

	AcceptAgreeListener(AgreeAccept activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		PrefHelper.getInstance("numinfo").putBoolean("accept_agree", true);
		AppUtils.startActivityAndFinish(activity, MessageTestActivity.class, true);
	}
}
