/*
 * Keeps the agree button's enabled state equal to the agreement checkbox, so unchecking the box
 * disables the button again.
 */
package com.renrelix.android.findyou.activity;

import android.widget.CompoundButton;

/**
 * 协议选择框的监听器，勾选后才能点击同意按钮
 */
final class AgreeCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final AgreeAccept activity;

	AgreeCheckedListener(AgreeAccept activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.agreeButton.setEnabled(isChecked);
	}
}
