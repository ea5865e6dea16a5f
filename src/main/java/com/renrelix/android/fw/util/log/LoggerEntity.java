/*
 * A log record carrying a tag and text. The row id sits in the inherited status and the add time
 * in the inherited key, matching how LoggerDao reads rows and how toString labels them.
 */
package com.renrelix.android.fw.util.log;

import java.util.Date;

import com.renrelix.android.fw.model.BaseModel;

public class LoggerEntity extends BaseModel {

	//日志TAG
	private String tag;
	//日志内容
	private String info;
	
	public LoggerEntity(){ }
	
	public LoggerEntity(String tag, String info){
		// Passes the current time in milliseconds to the base constructor. The empty constructor
		// leaves the fields for LoggerDao to set.
		super(new Date().getTime());
		this.tag = tag;
		this.info = info;
	}
	
	public final void setTag(String tag) {
		this.tag = tag;
	}

	public final void setInfo(String info) {
		this.info = info;
	}
	
	@Override
	public final String getTypeName() {
		return LoggerDao.TABLE_NAME;
	}

	public final String getTag() {
		return tag;
	}

	public final String getInfo() {
		return info;
	}

	@Override
	public String toString() {
		return "LoggerEntity [id=" + this.getStatus() + ", tag=" + tag
				+ ", info=" + info + ", addTime=" + this.getKey()
				+ "]";
	}
}
