/*
 * Plain holder for one stored text: SmsDao.mapRow fills the number, body and time through the
 * setters and the key inherited from BaseModel, and getTypeName returns the history table name.
 */
package com.renrelix.android.findyou.history;

import com.renrelix.android.findyou.db.SmsDao;
import com.renrelix.android.fw.model.BaseModel;

/**
 * 一条已发送的短信记录，主键为记录的行号
 */
public class SmsRecord extends BaseModel {

	// 亲友号码
	private String relativeNum;
	// 短信内容
	private String body;
	// 发送时间，毫秒数的字符串
	private String receiveTime;

	public SmsRecord() { }

	public final void setRelativeNum(String relativeNum) {
		this.relativeNum = relativeNum;
	}

	public final void setBody(String body) {
		this.body = body;
	}

	public final void setReceiveTime(String receiveTime) {
		this.receiveTime = receiveTime;
	}

	@Override
	public final String getTypeName() {
		return SmsDao.TABLE_NAME;
	}

	public final String getRelativeNum() {
		return relativeNum;
	}

	public final String getBody() {
		return body;
	}

	public final String getReceiveTime() {
		return receiveTime;
	}
}
