package com.renrelix.android.fw.model;

/**
 * 数据对象基础类
 * 
 */
public abstract class BaseModel {
	
	/**
	 * 数据状态
	 */
	private int status;
	
	/**
	 * 数据主键
	 */
	private long key;
	
	/**
	 * 获取类型名称
	 */
	public abstract String getTypeName();
	
	/**
	 * 构造函数
	 */
	public BaseModel() {

	}
	
	/**
	 * 构造函数
	 */
	private BaseModel(byte unused) {
		// Status starts at 0 for keyed models; the no-argument constructor also leaves it 0 by
		// default.
		this.status = 0;
	}
	
	/**
	 * 构造函数
	 * @param key 主键编号
	 */
	public BaseModel(long key) {
		// Routes through the private constructor so status is set before the key.
		this((byte) 0);
		this.key = key;
	}
	
	/**
	 * 获取数据状态
	 * @return 数据状态
	 */
	public final int getStatus() {
		return this.status;
	}
	
	/**
	 * 设置数据状态
	 * @param status 状态字
	 */
	public final void setStatus(int status) {
		this.status = status;
	}
	
	/**
	 * 设置数据主键
	 * @param key 主键
	 */
	public final void setKey(long key) {
		this.key = key;
	}
	
	/**
	 * 获取数据主键
	 * @return 主键
	 */
	public final long getKey() {
		return this.key;
	}

}
