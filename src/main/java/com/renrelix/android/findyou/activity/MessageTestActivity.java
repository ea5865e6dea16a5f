/*
 * Settings screen for the two contact numbers and the password: onCreate fills the three inputs
 * from the "numinfo" preferences, and the save button writes them back, sets numTag and
 * passwordTag from whether the first number and the password are non-empty, then opens the main
 * screen and finishes this one. The main-screen tests set numTag to enable sending and calling,
 * and passwordTag to send the settings button to the login screen.
 */
package com.renrelix.android.findyou.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renrelix.android.findyou.R;
import com.renrelix.android.fw.util.AppUtils;
import com.renrelix.android.fw.util.PrefHelper;

/**
 * 设置亲友号码和登录密码的界面
 */
public class MessageTestActivity extends BaseActivity implements View.OnClickListener {

	private EditText relativeNumInput;
	private EditText secondNumInput;
	private EditText passwordInput;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_save:
			String relativeNum = relativeNumInput.getText().toString();
			String password = passwordInput.getText().toString();
			PrefHelper prefs = PrefHelper.getInstance("numinfo");
			prefs.putString("relativeNum", relativeNum);
			// The second number is saved as typed with no flag of its own, so it may be empty.
			prefs.putString("secondNum", secondNumInput.getText().toString());
			prefs.putString("password", password);
			// 第一个号码和密码不为空时才置标记
			prefs.putBoolean("numTag", !relativeNum.equals(""));
			prefs.putBoolean("passwordTag", !password.equals(""));
			AppUtils.startActivityAndFinish(this, MainActivity.class, true);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_message);
		// Gives AppUtils the application context rather than this activity, so the stored context
		// does not hold on to this screen.
		AppUtils.setContext(this.getApplicationContext());
		// 初始化控件，显示已保存的设置
		relativeNumInput = (EditText) findViewById(R.id.edt_relative_num);
		secondNumInput = (EditText) findViewById(R.id.edt_second_num);
		passwordInput = (EditText) findViewById(R.id.edt_password);
		PrefHelper prefs = PrefHelper.getInstance("numinfo");
		relativeNumInput.setText(prefs.getString("relativeNum", ""));
		secondNumInput.setText(prefs.getString("secondNum", ""));
		passwordInput.setText(prefs.getString("password", ""));
		Button saveButton = (Button) findViewById(R.id.btn_save);
		saveButton.setOnClickListener(this);
	}
}
