/*
 * Base activity that, on creation, stores the application context in AppUtils if none is stored
 * yet, so utility code can reach a context. Key presses go straight to the platform's handling.
 */
package com.renrelix.android.fw.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.renrelix.android.fw.util.AppUtils;

/**
 * 对Activity扩展一些公用方法
 *
 */
public abstract class AbstractBaseActivity extends Activity {
	
	@SuppressWarnings("unused")
    private long lastPressTime=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 尚未保存全局Context时记录ApplicationContext
		if( AppUtils.getContext() == null )
		    AppUtils.setContext(getApplicationContext());
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
         return super.onKeyDown(keyCode, event);
	}

}
