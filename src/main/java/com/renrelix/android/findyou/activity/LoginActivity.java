/*
 * Password screen: on the login button it compares the typed text with the password stored under
 * numinfo, then either opens MessageTestActivity and finishes, or shows an error toast. Touches
 * that reach the activity hide the soft keyboard.
 */
package com.renrelix.android.findyou.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.renrelix.android.findyou.R;
import com.renrelix.android.fw.util.AppUtils;
import com.renrelix.android.fw.util.PrefHelper;

/**
 * 输入密码登录的界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private EditText passwordInput;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			String msgPwd = passwordInput.getText().toString();
			// A missing stored password reads as the empty string, so the typed text is then
			// compared against "".
			String truePwd = PrefHelper.getInstance("numinfo").getString(
					"password", "");
			if (msgPwd.equals(truePwd)) {
				Intent loginIntent = new Intent(this, MessageTestActivity.class);
				startActivity(loginIntent);
				// Finishing removes the login screen, so Back from the next screen does not return
				// to it.
				finish();
			} else {
				AppUtils.showFormattedToast(R.string.password_error );
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_login);
		AppUtils.setContext(this.getApplicationContext());
		// 初始化控件
		passwordInput = (EditText) findViewById(R.id.edt_login);
		Button loginButton = (Button) findViewById(R.id.btn_login);
		loginButton.setOnClickListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Hides the keyboard for the focused view's window before normal touch handling runs.
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		return super.onTouchEvent(event);
	}

}
