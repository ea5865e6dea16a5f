/*
 * Supplies BaseDao with the name, version and creation SQL of a log database holding one logger
 * table, and maps cursor rows to LoggerEntity objects. The column constants are shared by the
 * create statement and readRow, so a renamed column stays consistent in both.
 */
package com.renrelix.android.fw.util.log;

import android.content.Context;
import android.database.Cursor;

import com.renrelix.android.fw.database.BaseDao;
import com.renrelix.android.fw.model.BaseModel;
import com.renrelix.android.fw.util.CommonUtils;

public final class LoggerDao extends BaseDao {

	public LoggerDao(Context context) {
		super(context);
	}

	private static LoggerEntity readRow(Cursor cursor) {
		LoggerEntity ret = null;
		try {
			// readRow advances the cursor itself and returns null once rows run out or on any
			// exception. The _id column goes into status and addtime goes into key.
			if (CommonUtils.isNotNull(cursor) && cursor.moveToNext()) {
				ret = new LoggerEntity();
				ret.setStatus(cursor.getInt(cursor.getColumnIndex(LoggerDao.KEY_ID)));
				ret.setTag(cursor.getString(cursor.getColumnIndex(LoggerDao.KEY_TAG)));
				ret.setInfo(cursor.getString(cursor.getColumnIndex(LoggerDao.KEY_INFO)));
				ret.setKey(cursor.getLong(cursor.getColumnIndex(LoggerDao.KEY_ADDTIME)));
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	@Override
	protected final BaseModel mapRow(Cursor cursor) {
		return LoggerDao.readRow(cursor);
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
		// Fills the template in column order, giving CREATE TABLE logger(_id INTEGER PRIMARY KEY
		// AUTOINCREMENT, tag TEXT, info TEXT, addtime INTEGER);.
		return String.format(
				CREATE_TABLE_SQL,
				TABLE_NAME,
				KEY_ID,
				KEY_TAG,
				KEY_INFO,
				KEY_ADDTIME
			);
	}

	@Override
	protected final String getUpgradeSql() {
		// No upgrade statement is supplied for this version-1 schema.
		return null;
	}

	private static final String DB_NAME 	= "Project_log";

	public static final String TABLE_NAME 	= "logger";
	private static final String KEY_ID 		= "_id";
	private static final String KEY_TAG		= "tag";
	private static final String KEY_INFO 	= "info";
	private static final String KEY_ADDTIME	= "addtime";
	
	private static final String CREATE_TABLE_SQL = 
			"CREATE TABLE %s(" +
			"%s INTEGER PRIMARY KEY AUTOINCREMENT, " +
			"%s TEXT, " +
			"%s TEXT, " +
			"%s INTEGER" +
			");";
}
