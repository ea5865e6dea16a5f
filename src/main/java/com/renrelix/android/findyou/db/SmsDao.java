/*
 * Stores sent texts in one SQLite table through BaseDao: save inserts a row, queryPage reads a
 * page of ten newest first, and the two delete methods remove one row by id or every row. The
 * overrides give BaseDao the create SQL, database name and version, and mapRow builds an SmsRecord
 * from the cursor.
 */
package com.renrelix.android.findyou.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.renrelix.android.findyou.history.SmsRecord;
import com.renrelix.android.fw.database.BaseDao;
import com.renrelix.android.fw.model.BaseModel;
import com.renrelix.android.fw.util.CommonUtils;

import java.util.List;

/**
 * 短信历史记录的存取
 */
public final class SmsDao extends BaseDao {

	public SmsDao(Context context) {
		super(context);
	}

	/**
	 * 保存一条已发送的短信
	 */
	public final void save(String num, String body, String time) {
		ContentValues values = new ContentValues();
		values.put(KEY_NUM, num);
		values.put(KEY_BODY, body);
		values.put(KEY_TIME, time);
		insert(SmsRecord.class, values);
	}

	/**
	 * 按页查询，新的在前；没有记录时返回null
	 */
	public final List<SmsRecord> queryPage(int page) {
		// The last argument is offset and count: page 0 gives "0,10" and page 2 gives "20,10", so
		// pages are zero-based.
		return query(SmsRecord.class, null, KEY_ID + " desc",
				(page * PAGE_SIZE) + "," + PAGE_SIZE);
	}

	public final void delete(SmsRecord record) {
		// Matches on the key that mapRow copied from the id column, so the record should come from
		// a query.
		delete(SmsRecord.class, KEY_ID + "=?",
				new String[] { String.valueOf(record.getKey()) });
	}

	public final void deleteAll() {
		// Null selection and arguments select every row of the table.
		delete(SmsRecord.class, null, null);
	}

	@Override
	protected final BaseModel mapRow(Cursor cursor) {
		SmsRecord ret = null;
		try {
			// 只读下一行，没有时返回null
			if (CommonUtils.isNotNull(cursor) && cursor.moveToNext()) {
				ret = new SmsRecord();
				ret.setKey(cursor.getLong(cursor.getColumnIndex(KEY_ID)));
				ret.setRelativeNum(cursor.getString(cursor.getColumnIndex(KEY_NUM)));
				ret.setBody(cursor.getString(cursor.getColumnIndex(KEY_BODY)));
				ret.setReceiveTime(cursor.getString(cursor.getColumnIndex(KEY_TIME)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	protected final String getDbName() {
		return DB_NAME;
	}

	@Override
	protected final int getDbVersion() {
		return 1;
	}

	@Override
	protected final String getCreateSql() {
		return String.format(CREATE_TABLE_SQL, TABLE_NAME, KEY_ID, KEY_NUM,
				KEY_BODY, KEY_TIME);
	}

	@Override
	protected final String getUpgradeSql() {
		return null;
	}

	// 每页的记录数
	private static final int PAGE_SIZE = 10;

	private static final String DB_NAME = "findyou_sms";

	public static final String TABLE_NAME = "sms_history";
	/**
	 * The id column is the autoincrement key, so ordering by it descending lists the newest
	 * inserts first.
	 */
	private static final String KEY_ID = "_id";
	private static final String KEY_NUM = "relative_num";
	private static final String KEY_BODY = "body";
	private static final String KEY_TIME = "receive_time";

	/**
	 * Placeholders in order: table name, then the id, number, body and time columns, matching
	 * getCreateSql.
	 */
	private static final String CREATE_TABLE_SQL =
			"CREATE TABLE %s(" +
			"%s INTEGER PRIMARY KEY AUTOINCREMENT, " +
			"%s TEXT, " +
			"%s TEXT, " +
			"%s TEXT" +
			");";
}
