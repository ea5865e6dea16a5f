/*
 * Routes the launch. Without the accept_agree flag in the numinfo preferences it opens the
 * agreement screen. With that flag set, a set passwordTag sends the user to login, and an unset
 * one goes straight to MessageTestActivity. This screen finishes in every case.
 */
package com.renrelix.android.findyou.activity;

import android.os.Bundle;

import com.renrelix.android.findyou.R;
import com.renrelix.android.fw.util.AppUtils;
import com.renrelix.android.fw.util.PrefHelper;

/**
 * 判断是否同意协议，并请求输入登陆密码
 */
public class Loading extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_loading);
		AppUtils.setContext(this);
		boolean agree = PrefHelper.getInstance("numinfo").getBoolean(
				"accept_agree");
		boolean isSet = PrefHelper.getInstance("numinfo").getBoolean(
				"passwordTag");
		if (agree) {
			if (isSet) {
				AppUtils.startActivityAndFinish(this, LoginActivity.class,
						true);
			} else {
				AppUtils.startActivityAndFinish(this,
						MessageTestActivity.class, true);
			}
		} else {
			AppUtils.startActivityAndFinish(this, AgreeAccept.class, true);
		}
	}
}
