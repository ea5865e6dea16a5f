/*
 * Base for every screen here: forwards create, pause and resume to the tracking gate, switching
 * the gate on again at each create before initialising it.
 */
package com.renrelix.android.findyou.activity;

import android.app.Activity;
import android.os.Bundle;

import com.renrelix.android.tracking.TrackerGate;

/**
 * 所有界面的父类，负责上报生命周期事件
 */
public class BaseActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TrackerGate.enable();
		TrackerGate.init(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		TrackerGate.pause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		TrackerGate.resume(this);
	}
}
