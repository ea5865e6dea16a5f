/*
 * Adapts SQLiteOpenHelper to a BaseDao, taking the database name, version and the create and
 * upgrade SQL from the DAO's abstract methods.
 */
package com.renrelix.android.fw.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.renrelix.android.fw.util.CommonUtils;

/**
 * 数据库打开基础类
 * 
 */
final class DatabaseOpener extends SQLiteOpenHelper {
	
	final BaseDao dao;
	
	DatabaseOpener(BaseDao dao, Context context) {
		super(context, dao.getDbName(), null, dao.getDbVersion());
		this.dao = dao;
	}
	
	@Override
	public final void onCreate(SQLiteDatabase db) {
		Log.d(BaseDao.tag, "Create databse");
		String createSql = this.dao.getCreateSql();
		if (CommonUtils.isNotEmpty(createSql)) {
			Log.d(BaseDao.tag, "start create database");
			// execSQL runs a single statement, so the create SQL must be one statement; an empty
			// string creates nothing.
			db.execSQL(createSql);
			Log.d(BaseDao.tag, "end create database");
		}
	}
	
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w(BaseDao.tag, "Upgrading database from version " + oldVersion + " to " + newVersion);
		// The same upgrade SQL runs for any version jump, since oldVersion and newVersion are only
		// logged.
		String upgradeSql = this.dao.getUpgradeSql();
		if (CommonUtils.isNotEmpty(upgradeSql)) {
			Log.d(BaseDao.tag, "start update database");
			db.execSQL(upgradeSql);
			Log.d(BaseDao.tag, "end update database");
		}
	}

}
