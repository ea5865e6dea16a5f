package com.renrelix.android.fw.cache;

/**
 * 缓存对象基础类
 * 
 */
public abstract class CacheBase {

}
