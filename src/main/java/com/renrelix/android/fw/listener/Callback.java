package com.renrelix.android.fw.listener;

/**
 * 回调接口
 * 
 */
public interface Callback {
 
}
