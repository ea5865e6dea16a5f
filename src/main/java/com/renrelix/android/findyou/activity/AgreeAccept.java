/*
 * Shows the agreement screen with a checkbox and an accept button; the button starts disabled, and
 * both the checkbox and the button hand this activity to their listeners, so those listeners can
 * act on this screen.
 */
package com.renrelix.android.findyou.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;

import com.renrelix.android.findyou.R;
import com.renrelix.android.fw.util.AppUtils;

/**
 * 同意接受协议的界面
 */
public class AgreeAccept extends BaseActivity {

	Button agreeButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_agree);
		AppUtils.setContext(this);
		CheckBox agreeCheck = (CheckBox) findViewById(R.id.che_agree);
		agreeButton = (Button) findViewById(R.id.btn_agree);
		// 设置按钮不可用
		agreeButton.setEnabled(false);
		agreeButton.setOnClickListener(new AcceptAgreeListener(this));
		// 设置选择方框监听器
		agreeCheck.setOnCheckedChangeListener(new AgreeCheckedListener(this));
	}
}
