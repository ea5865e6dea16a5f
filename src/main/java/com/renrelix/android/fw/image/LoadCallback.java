package com.renrelix.android.fw.image;

/**
 * 加载回调接口
 * 
 */
public interface LoadCallback {

}
